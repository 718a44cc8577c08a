package com.NorneRix.testSpeed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.NorneRix.testSpeed.ui.activities.MainActivity;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stubserver.SpeedTestServer;

/** Helpers shared by the tests: the stub server, the app's start, the network state. */
public class TestApp {

  /** Starts the stub server on the port the surefire setting points at, once per JVM. */
  public static void startServer() throws Exception {
    try {
      // the client stands in Paris, so the Berlin server is the closest
      new SpeedTestServer(8080, 48.86, 2.35).start();
    } catch (BindException alreadyRunning) {
      // started by an earlier test class
    }
  }

  /** Starts MainActivity as the launcher would and lets the 5 s splash pass. */
  public static MainActivity startApp() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    return activity;
  }

  public static Fragment currentFragment(MainActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
  }

  /** Runs the main looper until the condition holds; the worker threads run meanwhile. */
  public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
    long deadline = System.currentTimeMillis() + timeoutMs;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue("condition not met in time", condition.getAsBoolean());
  }

  public static void connectWifi(String ssid) {
    Application app = RuntimeEnvironment.getApplication();
    NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
    shadowOf(connectivityManager).setActiveNetworkInfo(wifi);
    shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
    shadowOf(wifiInfo).setSSID(ssid);
    shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
  }

  public static void disconnect() {
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
        .setActiveNetworkInfo(null);
  }
}
