/*
 * Dagger factory that returns the application held by an AppModule, and fails with a
 * NullPointerException if the module returns null.
 */
package com.NorneRix.testSpeed.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProviderApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProviderApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Delegates to the static method, so the instance path and the static path share the same null
    // check.
    return providerApplication(module);
  }

  public static AppModule_ProviderApplicationFactory create(AppModule module) {
    return new AppModule_ProviderApplicationFactory(module);
  }

  public static Application providerApplication(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providerApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
