/*
 * Dagger factory for HistoryConnectionWifiDAO. get() pulls a database from its provider and asks
 * AppModule to take the DAO from it.
 */
package com.NorneRix.testSpeed.modules;

import com.NorneRix.testSpeed.db.AppDatabase;
import com.NorneRix.testSpeed.db.dao.HistoryConnectionWifiDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderHistoryConnectWifiDAOFactory
    implements Factory<HistoryConnectionWifiDAO> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProviderHistoryConnectWifiDAOFactory(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public HistoryConnectionWifiDAO get() {
    // The database provider is queried on every call, so whether the same database is reused
    // depends on the provider passed to create.
    return providerHistoryConnectWifiDAO(module, appDatabaseProvider.get());
  }

  public static AppModule_ProviderHistoryConnectWifiDAOFactory create(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProviderHistoryConnectWifiDAOFactory(module, appDatabaseProvider);
  }

  public static HistoryConnectionWifiDAO providerHistoryConnectWifiDAO(
      AppModule instance, AppDatabase appDatabase) {
    // A null DAO from the module throws a NullPointerException with this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(
        instance.providerHistoryConnectWifiDAO(appDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
