package com.NorneRix.testSpeed;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.NorneRix.testSpeed.modules.AppComponent;
import com.NorneRix.testSpeed.modules.AppModule;
import com.NorneRix.testSpeed.modules.DaggerAppComponent;
import com.NorneRix.testSpeed.services.NetworkService;

/**
 * Builds the Dagger component once per process and starts NetworkService, which nothing else
 * starts.
 */
public class SpeedTestApp extends Application {

  private static AppComponent sAppComponent;

  @Override
  public void onCreate() {
    super.onCreate();
    sAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    // The service goes to the foreground itself on API 26+.
    ContextCompat.startForegroundService(this, new Intent(this, NetworkService.class));
  }

  public static AppComponent getAppComponent() {
    return sAppComponent;
  }
}
