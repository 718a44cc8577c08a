/*
 * Fills HistoryFragment's injected field from a Dagger Provider: injectMembers asks the provider
 * for a HistoryDAO and passes it to injectMHistoryDAO, which assigns the package-private field
 * directly.
 */
package com.NorneRix.testSpeed.ui.fragments;

import com.NorneRix.testSpeed.db.dao.HistoryDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
    private final Provider<HistoryDAO> mHistoryDAOProvider;

    public HistoryFragment_MembersInjector(Provider<HistoryDAO> mHistoryDAOProvider) {
        this.mHistoryDAOProvider = mHistoryDAOProvider;
    }

    public static MembersInjector<HistoryFragment> create(Provider<HistoryDAO> mHistoryDAOProvider) {
        return new HistoryFragment_MembersInjector(mHistoryDAOProvider);
    }

    @Override
    public void injectMembers(HistoryFragment instance) {
        // Calls get once per injection; whether it returns a shared instance depends on the
        // provider's scope.
        injectMHistoryDAO(instance, mHistoryDAOProvider.get());
    }

    public static void injectMHistoryDAO(HistoryFragment instance, HistoryDAO mHistoryDAO) {
        instance.mHistoryDAO = mHistoryDAO;
    }
}
