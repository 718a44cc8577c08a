/*
 * Tests the speed test screen against the stub server with Wi-Fi "Home" faked before the app
 * starts. A tap runs the whole test on worker threads; the test polls the main looper until the
 * host label and then the result screen appear, then checks the single saved history row against
 * what the result screen shows. A tap with no connection must show a toast and hide the host
 * label. The result screen shows the strings passed in its bundle, and its next button returns to
 * the speed test.
 */
package com.NorneRix.testSpeed.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.TestApp;
import com.NorneRix.testSpeed.db.entities.HistoryEntity;
import com.NorneRix.testSpeed.enums.FragmentEnum;
import com.NorneRix.testSpeed.ui.activities.MainActivity;

import java.text.DecimalFormat;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The speed test against the stub server, and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestFragmentTest {
  private MainActivity activity;

  @Before
  public void setUp() throws Exception {
    TestApp.startServer();
    // Wi-Fi is faked before startApp, so the tap can reach the stub server and the result can name
    // "Home" and "Wifi".
    TestApp.connectWifi("Home");
    activity = TestApp.startApp();
  }

  @Test
  public void tapRunsWholeTestSavesHistoryAndOpensResult() throws Exception {
    SpeedTestFragment fragment = (SpeedTestFragment) TestApp.currentFragment(activity);
    TextView hostName = activity.findViewById(R.id.host_name);
    activity.findViewById(R.id.speed).performClick();

    TestApp.idleUntil(() -> hostName.getText().toString().startsWith("Hosted by"), 30_000);
    // The stub server places the client at Paris coordinates, so the Berlin server is chosen as
    // the closest.
    assertTrue(hostName.getText().toString().contains("Loopback Berlin (Germany)"));
    // The whole run (ping, download, upload) is given up to 90 s.
    TestApp.idleUntil(() -> TestApp.currentFragment(activity) instanceof ResultFragment, 90_000);

    // blockingFirst waits for the first emission of the DAO's stream, which is the table as it is
    // now.
    List<HistoryEntity> rows = fragment.mHistoryDAO.getAllHistoryEntity().blockingFirst();
    assertEquals(1, rows.size());
    HistoryEntity row = rows.get(0);
    assertTrue(row.getPing() > 0 && row.getDownload() > 0 && row.getUpload() > 0);
    // The row stores "WIFI", while the screen shows "Wifi".
    assertEquals("WIFI", row.getTypeConnection());
    // "#.#" keeps at most one decimal and drops a trailing zero, for example 34.56 becomes "34.6"
    // and 12.0 becomes "12"; the result screen must format its values the same way.
    DecimalFormat format = new DecimalFormat("#.#");
    assertText(R.id.value_network_name, "Home");
    assertText(R.id.value_connection_type, "Wifi");
    assertText(R.id.value_ping, format.format(row.getPing()));
    assertText(R.id.value_download, format.format(row.getDownload()));
    assertText(R.id.value_upload, format.format(row.getUpload()));
  }

  @Test
  public void tapWithoutConnectionShowsToastAndHidesHost() {
    // The network is cleared after startApp, so only the tap sees no connection.
    TestApp.disconnect();
    activity.findViewById(R.id.speed).performClick();

    assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.host_name).getVisibility());
  }

  @Test
  public void resultShowsArgumentsAndNextReturnsToSpeedTest() {
    // These keys must match the ones ResultFragment reads; the checks below show that it displays
    // the values exactly as given, without reformatting.
    Bundle bundle = new Bundle();
    bundle.putString("NETWORK_NAME", "Office");
    bundle.putString("CONNECTION_TYPE", "Mobile network");
    bundle.putString("PING_VALUE", "12");
    bundle.putString("DOWNLOAD_VALUE", "34.5");
    bundle.putString("UPLOAD_VALUE", "6.7");
    activity.switchFragment(FragmentEnum.RESULT_FRAGMENT, bundle);
    shadowOf(Looper.getMainLooper()).idle();

    assertText(R.id.value_network_name, "Office");
    assertText(R.id.value_connection_type, "Mobile network");
    assertText(R.id.value_ping, "12");
    assertText(R.id.value_download, "34.5");
    assertText(R.id.value_upload, "6.7");
    activity.findViewById(R.id.btn_next).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(TestApp.currentFragment(activity) instanceof SpeedTestFragment);
  }

  private void assertText(int id, String expected) {
    assertEquals(expected, ((TextView) activity.findViewById(id)).getText().toString());
  }
}
