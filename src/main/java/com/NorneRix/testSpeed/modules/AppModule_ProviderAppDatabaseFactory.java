/*
 * Dagger factory that gets the database by passing the application from its provider to
 * AppModule.providerAppDatabase.
 */
package com.NorneRix.testSpeed.modules;

import android.app.Application;

import com.NorneRix.testSpeed.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProviderAppDatabaseFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    // This factory keeps no cache: each get() fetches the application and runs the module method
    // again, which builds a new Room database.
    return providerAppDatabase(module, applicationProvider.get());
  }

  public static AppModule_ProviderAppDatabaseFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProviderAppDatabaseFactory(module, applicationProvider);
  }

  public static AppDatabase providerAppDatabase(AppModule instance, Application application) {
    // A null result from the module method becomes a NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(
        instance.providerAppDatabase(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
