/*
 * Dagger member injector that sets NetworkService's DAO field from a provider. The service
 * triggers this through the app component's inject call in onCreate, and the provider's get is
 * called once per injection.
 */
package com.NorneRix.testSpeed.services;

import com.NorneRix.testSpeed.db.dao.HistoryConnectionWifiDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkService_MembersInjector implements MembersInjector<NetworkService> {
  private final Provider<HistoryConnectionWifiDAO> mHistoryConnectionWifiDAOProvider;

  public NetworkService_MembersInjector(
      Provider<HistoryConnectionWifiDAO> mHistoryConnectionWifiDAOProvider) {
    this.mHistoryConnectionWifiDAOProvider = mHistoryConnectionWifiDAOProvider;
  }

  public static MembersInjector<NetworkService> create(
      Provider<HistoryConnectionWifiDAO> mHistoryConnectionWifiDAOProvider) {
    return new NetworkService_MembersInjector(mHistoryConnectionWifiDAOProvider);
  }

  @Override
  public void injectMembers(NetworkService instance) {
    injectMHistoryConnectionWifiDAO(instance, mHistoryConnectionWifiDAOProvider.get());
  }

  /**
   * Assigns the field directly, which works only because the field is package-private and this
   * class shares the service's package.
   */
  public static void injectMHistoryConnectionWifiDAO(NetworkService instance,
      HistoryConnectionWifiDAO mHistoryConnectionWifiDAO) {
    instance.mHistoryConnectionWifiDAO = mHistoryConnectionWifiDAO;
  }
}
