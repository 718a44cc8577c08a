/*
 * Tests NetworkService's handling of the connectivity broadcast and the rules in
 * PushDisplayControllerEnum that decide whether to notify. The first test runs the real service:
 * it fakes Wi-Fi, sends CONNECTIVITY_ACTION, and checks the EventBus event, notification 102 and
 * the stored connection count. A second broadcast on the same network must neither notify again
 * nor count again. The other tests call isShowNotification directly and move time with
 * SystemClock.setCurrentTimeMillis.
 */
package com.NorneRix.testSpeed.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.NorneRix.testSpeed.TestApp;
import com.NorneRix.testSpeed.enums.PushDisplayControllerEnum;
import com.NorneRix.testSpeed.enums.TypeInternetConnectionEnum;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The connectivity broadcast, and the rules that decide on a notification. */
@RunWith(RobolectricTestRunner.class)
// instrumented so that System.currentTimeMillis in the rules follows Robolectric's clock
@Config(instrumentedPackages = "com.NorneRix.testSpeed.enums")
public class NetworkServiceTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);

  /**
   * EventBus 2 finds subscriber methods by the name onEvent and the parameter type, so this public
   * method must keep that name.
   */
  public static class Events {
    public final List<TypeInternetConnectionEnum> received = new ArrayList<>();

    public void onEvent(TypeInternetConnectionEnum type) {
      received.add(type);
    }
  }

  /**
   * The main looper is paused, so the 2.5 s advance runs the broadcast and any work it posts with
   * a delay up to that long before the asserts.
   */
  private void broadcastAndWait() {
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
  }

  @Test
  public void wifiBroadcastPostsEventNotifiesAndCountsNetworkOnce() {
    NetworkService service = Robolectric.setupService(NetworkService.class);
    Events events = new Events();
    // EventBus.getDefault is process-wide, so the subscriber is registered before the broadcast
    // and unregistered at the end to keep it out of later tests.
    EventBus.getDefault().register(events);
    TestApp.connectWifi("Home");

    broadcastAndWait();
    // The last event is read because more than one event may have been posted since the service
    // started.
    assertEquals(TypeInternetConnectionEnum.WIFI, events.received.get(events.received.size() - 1));
    assertNotNull(shadowOf(notificationManager).getNotification(102));
    assertEquals(1, service.mHistoryConnectionWifiDAO.getHistoryConnectWifiByName("Home").getCountConnect());

    // Cancelling first lets the null check below show that the second broadcast posted nothing
    // new.
    notificationManager.cancel(102);
    broadcastAndWait();
    assertNull(shadowOf(notificationManager).getNotification(102));
    // The same SSID seen again leaves its count at 1.
    assertEquals(1, service.mHistoryConnectionWifiDAO.getHistoryConnectWifiByName("Home").getCountConnect());
    EventBus.getDefault().unregister(events);
  }

  @Test
  public void noDisplayAndNonWifiShowNothing() {
    // No activity or service starts in this test, so the preferences the rules read are set up
    // here by hand.
    SharedPreferencesFile.initSharedPreferences(app);
    TestApp.connectWifi("Home");
    assertFalse(PushDisplayControllerEnum.NO_DISPLAY.isShowNotification(app));
    TestApp.disconnect();
    // With the active network cleared, NEW_NETWORK also gives false.
    assertFalse(PushDisplayControllerEnum.NEW_NETWORK.isShowNotification(app));
  }

  @Test
  public void onceDayShowsOncePerLocalDayInsideTheWindow() {
    // The default TimeZone is JVM-wide, so it is saved here and restored in finally.
    TimeZone zone = TimeZone.getDefault();
    // New York in winter: 18:30 there is 23:30 UTC, and 19:30 is already the next UTC day
    TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
    try {
      SharedPreferencesFile.initSharedPreferences(app);
      TestApp.connectWifi("Home");
      long hour = 3_600_000L;
      // the rule's window is today's, from the real clock; its current time is Robolectric's
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, 18);
      calendar.set(Calendar.MINUTE, 30);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      // Today at 18:30 in GMT-05:00, which is 23:30 UTC.
      long evening = calendar.getTimeInMillis();
      // The last impression is set to exactly one day earlier, so nothing has been shown yet on
      // today's local date.
      SharedPreferencesFile.setLastImpressionDate(evening - 24 * hour);

      // 18:30 minus 9 hours gives 09:30 local time.
      SystemClock.setCurrentTimeMillis(evening - 9 * hour);
      assertFalse("09:30 is before the window", PushDisplayControllerEnum.ONCE_DAY.isShowNotification(app));
      SystemClock.setCurrentTimeMillis(evening);
      assertTrue("first time today", PushDisplayControllerEnum.ONCE_DAY.isShowNotification(app));
      SystemClock.setCurrentTimeMillis(evening + hour);
      // This false result depends on the true result at 18:30 having recorded today's impression.
      assertFalse("19:30 the same local day", PushDisplayControllerEnum.ONCE_DAY.isShowNotification(app));
      SystemClock.setCurrentTimeMillis(evening + 2 * hour);
      assertFalse("20:30 is after the window", PushDisplayControllerEnum.ONCE_DAY.isShowNotification(app));
    } finally {
      TimeZone.setDefault(zone);
    }
  }
}
