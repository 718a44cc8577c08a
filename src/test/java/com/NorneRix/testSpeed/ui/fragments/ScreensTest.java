/*
 * Drives the running MainActivity through its bottom navigation, buttons and dialogs, and checks
 * which fragment fills content_frame, the stored preferences, view colours and the intents that
 * were sent. Before each test the stub server is started, the app is run past its splash, and the
 * dialog that follows the splash is dismissed. The navigate and click helpers idle the main looper
 * after each action, so fragment transactions and posted work are finished before any assert.
 * nextStarted takes one recorded activity intent per call, so the tests read intents in the order
 * they were started.
 */
package com.NorneRix.testSpeed.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.TestApp;
import com.NorneRix.testSpeed.db.entities.HistoryEntity;
import com.NorneRix.testSpeed.enums.PushDisplayControllerEnum;
import com.NorneRix.testSpeed.enums.ThemeEnum;
import com.NorneRix.testSpeed.ui.activities.MainActivity;
import com.NorneRix.testSpeed.utils.InternetUtils;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Navigation, history, themes, settings and sharing, through the running app. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  private MainActivity activity;

  @Before
  public void setUp() throws Exception {
    TestApp.startServer();
    activity = TestApp.startApp();
    // startApp leaves open the dialog shown after the splash (see StartTest), and it is closed
    // here so that each test starts on the bare speed test screen.
    ShadowDialog.getLatestDialog().dismiss();
  }

  private void navigate(int itemId) {
    ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Intent nextStarted() {
    // Robolectric removes the intent it returns, so a second call gives the next recorded start.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void bottomNavigationOpensEachScreenAndBackFromHistoryReturns() {
    navigate(R.id.navigation_item_history);
    assertTrue(TestApp.currentFragment(activity) instanceof HistoryFragment);
    navigate(R.id.navigation_item_setting);
    assertTrue(TestApp.currentFragment(activity) instanceof SettingFragment);
    navigate(R.id.navigation_item_theme);
    assertTrue(TestApp.currentFragment(activity) instanceof ThemeFragment);
    navigate(R.id.navigation_item_history);
    // Back from History goes to the speed test and not to the Theme screen opened before it.
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(TestApp.currentFragment(activity) instanceof SpeedTestFragment);
  }

  @Test
  public void recreatedActivityKeepsTheScreenShownAndTracksIt() {
    // A separate controller is built here because the test needs it for recreate.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    navigate(R.id.navigation_item_history);
    // recreate runs the full destroy and create cycle with saved state; the checks below show that
    // the History screen comes back and that Back still leads to the speed test.
    activity = controller.recreate().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(TestApp.currentFragment(activity) instanceof HistoryFragment);
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(TestApp.currentFragment(activity) instanceof SpeedTestFragment);
  }

  @Test
  public void historyListsSavedRowsNewestFirst() throws Exception {
    SpeedTestFragment speedTest = (SpeedTestFragment) TestApp.currentFragment(activity);
    // The two rows are expected newest first: the row with 2_000_000 is listed at the top, showing
    // its 22f as download "22" and its "WIFI" and 3 as "WIFI, signal 3/4".
    speedTest.mHistoryDAO.insert(new HistoryEntity(1_000_000L, 20f, 11f, 5f, "MOBILE", 4));
    speedTest.mHistoryDAO.insert(new HistoryEntity(2_000_000L, 30f, 22f, 6f, "WIFI", 3));
    navigate(R.id.navigation_item_history);

    RecyclerView list = activity.findViewById(R.id.list_history_test);
    // The rows load on worker threads, so the test polls until the adapter is attached and both
    // rows are laid out.
    TestApp.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2, 10_000);
    assertEquals("22", ((TextView) list.getChildAt(0).findViewById(R.id.value_download)).getText().toString());
    assertEquals("WIFI, signal 3/4",
        ((TextView) list.getChildAt(0).findViewById(R.id.value_connection_type)).getText().toString());
    assertEquals("11", ((TextView) list.getChildAt(1).findViewById(R.id.value_download)).getText().toString());
  }

  @Test
  public void choosingThemeTwoStoresItAndRecoloursScreens() {
    navigate(R.id.navigation_item_theme);
    // The expected colour is read from resources before the click, so the check does not depend on
    // what the theme change does.
    int colorNavigation = activity.getResources().getColor(R.color.bg_bottom_navigation_theme_2);
    click(R.id.btn_theme_2);

    // The second theme button stores index 1, because theme numbers start at 0.
    assertEquals(1, SharedPreferencesFile.getCurrentNumberTheme());
    // The theme LiveData holds the same index, and the screens take their new colours from it.
    assertEquals(Integer.valueOf(1), ThemeEnum.getLiveDataTheme().getValue());
    assertEquals(colorNavigation, ((ColorDrawable)
        activity.findViewById(R.id.bottom_navigation).getBackground()).getColor());
    int green = activity.getResources().getColor(R.color.green);
    int white = activity.getResources().getColor(R.color.white);
    // The chosen theme's title turns green while the others stay white.
    assertEquals(green, ((TextView) activity.findViewById(R.id.title_theme_2)).getCurrentTextColor());
    assertEquals(white, ((TextView) activity.findViewById(R.id.title_theme_1)).getCurrentTextColor());
  }

  @Test
  public void settingsButtonsDoTheirPart() {
    navigate(R.id.navigation_item_setting);
    click(R.id.btn_privacy_policy);
    assertTrue(TestApp.currentFragment(activity) instanceof PrivacyPolicyFragment);
    click(R.id.icon_back);
    assertTrue(TestApp.currentFragment(activity) instanceof SettingFragment);

    click(R.id.btn_feedback);
    // Feedback starts a chooser, and the mail intent travels inside it as EXTRA_INTENT.
    Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:", mail.getDataString());
    assertEquals("Speed Test", mail.getStringExtra(Intent.EXTRA_SUBJECT));

    click(R.id.btn_notification);
    AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
    // The second entry in the mode list, index 1, stores ONCE_DAY.
    shadowOf(modes.getListView()).performItemClick(1);
    assertEquals(PushDisplayControllerEnum.ONCE_DAY, SharedPreferencesFile.getPushDisplayControllerEnum());

    click(R.id.btn_rate_us);
    AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
    rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The feedback chooser was already taken at the earlier nextStarted call, so this call returns
    // the store intent.
    Intent store = nextStarted();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.NorneRix.testSpeed", store.getDataString());
  }

  @Test
  public void sendShareStartsChooserAroundText() {
    // sendShare is called directly with the activity, with no button involved.
    InternetUtils.sendShare(activity, "My speed: 42 Mbps");
    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("My speed: 42 Mbps", send.getStringExtra(Intent.EXTRA_TEXT));
  }
}
