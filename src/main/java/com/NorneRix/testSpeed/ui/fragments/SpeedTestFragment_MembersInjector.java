/*
 * Gives a SpeedTestFragment its HistoryDAO. injectMembers asks the stored provider for an instance
 * on every call and passes it to the static injectMHistoryDAO, which writes it straight into the
 * fragment's field and can also be called with a HistoryDAO directly.
 */
package com.NorneRix.testSpeed.ui.fragments;

import com.NorneRix.testSpeed.db.dao.HistoryDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedTestFragment_MembersInjector
    implements MembersInjector<SpeedTestFragment> {
  private final Provider<HistoryDAO> mHistoryDAOProvider;

  public SpeedTestFragment_MembersInjector(Provider<HistoryDAO> mHistoryDAOProvider) {
    this.mHistoryDAOProvider = mHistoryDAOProvider;
  }

  public static MembersInjector<SpeedTestFragment> create(
      Provider<HistoryDAO> mHistoryDAOProvider) {
    return new SpeedTestFragment_MembersInjector(mHistoryDAOProvider);
  }

  @Override
  public void injectMembers(SpeedTestFragment instance) {
    // A new get call is made each time, so whether fragments share one DAO depends on the
    // provider.
    injectMHistoryDAO(instance, mHistoryDAOProvider.get());
  }

  public static void injectMHistoryDAO(SpeedTestFragment instance, HistoryDAO mHistoryDAO) {
    instance.mHistoryDAO = mHistoryDAO;
  }
}
