/*
 * Runs as a started service that listens for connectivity-change broadcasts for as long as it
 * lives, and from Android O on it also stays in the foreground with its own notification. Each
 * broadcast reaches the inner NetworkReceiver, which waits 2.5 seconds on the main thread and then
 * does three things: it posts the current connection type on the default EventBus, it may show a
 * notification, and it records Wi-Fi joins through the injected history DAO. The receiver is an
 * inner class, so it uses the service's resources and DAO. For that reason injection must finish
 * in onCreate before the receiver is registered.
 */
package com.NorneRix.testSpeed.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.SpeedTestApp;
import com.NorneRix.testSpeed.db.dao.HistoryConnectionWifiDAO;
import com.NorneRix.testSpeed.db.entities.HistoryConnectWifiEntity;
import com.NorneRix.testSpeed.enums.PushDisplayControllerEnum;
import com.NorneRix.testSpeed.enums.TypeInternetConnectionEnum;
import com.NorneRix.testSpeed.ui.activities.MainActivity;
import com.NorneRix.testSpeed.utils.InternetUtils;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class NetworkService extends Service {

  /**
   * Held statically, so each onCreate overwrites it with a new receiver and onDestroy unregisters
   * whichever instance was stored last.
   */
  private static NetworkReceiver networkReceiver;
  private NotificationCompat.Builder mForegroundBuilder;

  @Inject
  HistoryConnectionWifiDAO mHistoryConnectionWifiDAO;

  @Override
  public void onCreate() {
    super.onCreate();
    // Injection comes first so mHistoryConnectionWifiDAO is set before the receiver registered
    // below can deliver a broadcast.
    SpeedTestApp.getAppComponent().inject(this);
    networkReceiver = new NetworkReceiver();
    registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    // The channel and the foreground notification are built only on Android O and later; on older
    // versions startForeground is never called and mForegroundBuilder stays null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String CHANNEL_ID_FOREGROUND = "check_speedtest_service";
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID_FOREGROUND,
          getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }

      Intent notificationIntent = new Intent(this, MainActivity.class);
      PendingIntent pendingIntent =
          PendingIntent.getActivity(this, 0, notificationIntent, 0);

      mForegroundBuilder =
          new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID_FOREGROUND)
          .setSmallIcon(R.drawable.ic_speed)
          .setLargeIcon(
              ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap())
          .setContentTitle(getResources().getString(R.string.app_name))
          .setContentText(getResources().getString(R.string.description_splash))
          .setAutoCancel(false)
          .setOngoing(false)
          .setPriority(Notification.PRIORITY_MIN)
          .setOnlyAlertOnce(true)
          .setContentIntent(pendingIntent);

      mForegroundBuilder.setChannelId(CHANNEL_ID_FOREGROUND);
      // Id 103 differs from the 102 used by showPushNotification, so the two notifications never
      // replace each other.
      startForeground(103, mForegroundBuilder.build());
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Calls startForeground again on every start request, reusing the builder made in onCreate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (mForegroundBuilder != null) {
        startForeground(103, mForegroundBuilder.build());
      }
    }
    // START_STICKY asks the system to recreate the service after it is killed, so broadcast
    // monitoring resumes without a new start from the app.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind; the service works only as a started service.
    return null;
  }

  @Override
  public void onDestroy() {
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
    }
    super.onDestroy();
    stopForeground(true);
  }

  /**
   * Non-static inner class, so besides the broadcast context it reaches the enclosing service's
   * resources, package name and DAO.
   */
  public class NetworkReceiver extends BroadcastReceiver {

    private final EventBus eventBus = EventBus.getDefault();

    @Override
    public void onReceive(final Context context, Intent intent) {

      // Preferences are initialised from the broadcast context here because the delayed task below
      // reads and writes them.
      SharedPreferencesFile.initSharedPreferences(context);

      final Handler handler = new Handler(Looper.getMainLooper());
      // Each broadcast schedules its own run 2500 ms later on the main looper, so the connection
      // type and Wi-Fi name are read after the delay, not at broadcast time.
      handler.postDelayed(() -> {
        if (eventBus != null){
          eventBus.post(InternetUtils.getTypeInternetConnection(context));
        }
        showPushNotification(context);
        saveDataConnectWiFi(context);

      }, 2500);
    }

    /**
     * Counts Wi-Fi joins per network name. When the current name differs from the one stored in
     * preferences, the row for that name is loaded or created, its count is raised by one and its
     * last-connect time is set, and then it is passed to insert. Example: stored Home, current
     * Office with count 4 gives count 5; a later broadcast while still on Office matches the
     * stored name and changes nothing.
     */
    private void saveDataConnectWiFi(Context context) {
      if (InternetUtils.getTypeInternetConnection(context) == TypeInternetConnectionEnum.WIFI) {
        try {
          String nameLastWifi = SharedPreferencesFile.getNameWifi();
          // Double quotes are stripped, so a name reported as "Office" is compared and stored as
          // Office.
          String nameCurrentWiFi = InternetUtils.getNameCurrentWiFi(context).replaceAll(
              "\"", "");

          if (!nameLastWifi.equals(nameCurrentWiFi)) {

            long currentDateLong = System.currentTimeMillis();

            HistoryConnectWifiEntity historyConnectWifiEntity =
                mHistoryConnectionWifiDAO.getHistoryConnectWifiByName(nameCurrentWiFi);

            if (historyConnectWifiEntity == null) {
              historyConnectWifiEntity =
                  new HistoryConnectWifiEntity(nameCurrentWiFi, currentDateLong);
            }

            historyConnectWifiEntity.setCountConnect(
                historyConnectWifiEntity.getCountConnect() + 1);
            historyConnectWifiEntity.setDateLastConnect(currentDateLong);

            mHistoryConnectionWifiDAO.insert(historyConnectWifiEntity);
          }

          // The name is stored even when unchanged; if anything above throws, the catch skips this
          // line and the previous name stays.
          SharedPreferencesFile.setNameWifi(nameCurrentWiFi);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        // Leaving Wi-Fi clears the stored name, so rejoining the same network later is counted as
        // a new connection.
        SharedPreferencesFile.setNameWifi("");
      }
    }

    /**
     * Shows one tap-to-open notification only when the saved display setting allows it, with that
     * setting's own description string as the text.
     */
    public void showPushNotification(Context context) {
      PushDisplayControllerEnum pushDisplayControllerEnum =
          SharedPreferencesFile.getPushDisplayControllerEnum();

      if (pushDisplayControllerEnum.isShowNotification(context)) {
        // A fixed id means each new notification replaces the previous one instead of stacking.
        int notificationId = 102;
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,
            new Intent(context, MainActivity.class),0);
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "check_speedtest_notification";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          NotificationChannel notificationChannel =
              new NotificationChannel(CHANNEL_ID, getResources().getString(R.string.app_name),
                  NotificationManager.IMPORTANCE_DEFAULT);

          if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
          }
        }

        NotificationCompat.Builder builder;
          builder = new NotificationCompat.Builder(getApplicationContext(),
              CHANNEL_ID)
              .setSmallIcon(context.getResources()
                  .getIdentifier("ic_notification", "drawable", getPackageName()))
              .setLargeIcon(
                  ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_notification))
                      .getBitmap())
              .setContentTitle(getResources().getString(R.string.app_name))
              .setContentText(context.getString(pushDisplayControllerEnum.getIdStringDescription()))
              .setAutoCancel(true)
              .setOngoing(false)
              .setPriority(Notification.PRIORITY_MIN)
              .setOnlyAlertOnce(true)
              .setContentIntent(pendingIntent);

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
          }

        if (notificationManager != null) {
          notificationManager.notify(notificationId, builder.build());
        }
      }
    }
  }
}
