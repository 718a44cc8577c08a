/*
 * Builds the object graph from AppModule's factories as a chain: the application feeds the
 * database, and the database feeds each DAO. Each provider is wrapped in DoubleCheck, which
 * creates its object on the first get and returns that same object afterwards. So the database is
 * built only when the first inject asks for a DAO. The Builder must receive an AppModule before
 * build() is called. Each inject method then copies the cached DAO into its target's single field.
 */
package com.NorneRix.testSpeed.modules;

import android.app.Application;

import com.NorneRix.testSpeed.db.AppDatabase;
import com.NorneRix.testSpeed.db.dao.HistoryConnectionWifiDAO;
import com.NorneRix.testSpeed.db.dao.HistoryDAO;
import com.NorneRix.testSpeed.services.NetworkService;
import com.NorneRix.testSpeed.services.NetworkService_MembersInjector;
import com.NorneRix.testSpeed.ui.fragments.HistoryFragment;
import com.NorneRix.testSpeed.ui.fragments.HistoryFragment_MembersInjector;
import com.NorneRix.testSpeed.ui.fragments.SpeedTestFragment;
import com.NorneRix.testSpeed.ui.fragments.SpeedTestFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AppComponent over AppModule. Every binding is a DoubleCheck singleton, so the whole app shares
 * one database and one instance of each DAO.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> providerApplicationProvider;

  private Provider<AppDatabase> providerAppDatabaseProvider;

  private Provider<HistoryDAO> providerHistoryDAOProvider;

  private Provider<HistoryConnectionWifiDAO> providerHistoryConnectWifiDAOProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider takes the ones above it, so the application and database
   * providers must exist before the DAO providers are created.
   */
  private void initialize(final Builder builder) {
    this.providerApplicationProvider =
        DoubleCheck.provider(AppModule_ProviderApplicationFactory.create(builder.appModule));
    this.providerAppDatabaseProvider =
        DoubleCheck.provider(
            AppModule_ProviderAppDatabaseFactory.create(builder.appModule, providerApplicationProvider));
    this.providerHistoryDAOProvider =
        DoubleCheck.provider(
            AppModule_ProviderHistoryDAOFactory.create(builder.appModule, providerAppDatabaseProvider));
    this.providerHistoryConnectWifiDAOProvider =
        DoubleCheck.provider(
            AppModule_ProviderHistoryConnectWifiDAOFactory.create(
                builder.appModule, providerAppDatabaseProvider));
  }

  @Override
  public void inject(NetworkService networkService) {
    // The service receives only the Wi-Fi connection DAO. The history DAO is never created for it.
    NetworkService_MembersInjector.injectMHistoryConnectionWifiDAO(
        networkService, providerHistoryConnectWifiDAOProvider.get());
  }

  @Override
  public void inject(SpeedTestFragment speedTestFragment) {
    SpeedTestFragment_MembersInjector.injectMHistoryDAO(
        speedTestFragment, providerHistoryDAOProvider.get());
  }

  @Override
  public void inject(HistoryFragment historyFragment) {
    HistoryFragment_MembersInjector.injectMHistoryDAO(
        historyFragment, providerHistoryDAOProvider.get());
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Fails at once with an IllegalStateException naming AppModule when appModule() was never
     * called, because every factory reads the module.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module throws here, at the call that passes it, instead of later inside build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
