/*
 * Dagger factory that supplies HistoryDAO by taking a database from its provider and handing it to
 * AppModule.providerHistoryDAO.
 */
package com.NorneRix.testSpeed.modules;

import com.NorneRix.testSpeed.db.AppDatabase;
import com.NorneRix.testSpeed.db.dao.HistoryDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderHistoryDAOFactory implements Factory<HistoryDAO> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProviderHistoryDAOFactory(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public HistoryDAO get() {
    // Each call asks appDatabaseProvider again, so this factory holds no DAO of its own.
    return providerHistoryDAO(module, appDatabaseProvider.get());
  }

  public static AppModule_ProviderHistoryDAOFactory create(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProviderHistoryDAOFactory(module, appDatabaseProvider);
  }

  public static HistoryDAO providerHistoryDAO(AppModule instance, AppDatabase appDatabase) {
    // A null from the module method surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providerHistoryDAO(appDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
