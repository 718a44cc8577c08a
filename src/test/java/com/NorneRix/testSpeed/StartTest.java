/*
 * Checks a cold start under Robolectric with real drawing, then saves a PNG screenshot of the
 * speed test screen. Before the activity is built, the application created by the runner has
 * already started NetworkService. The test then passes the 5 s splash on the paused main looper,
 * checks the start count, the dialog and the fragment that follow, and draws the window's decor
 * view into a bitmap.
 */
package com.NorneRix.testSpeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.NorneRix.testSpeed.services.NetworkService;
import com.NorneRix.testSpeed.ui.activities.MainActivity;
import com.NorneRix.testSpeed.ui.fragments.LoadingScreenFragment;
import com.NorneRix.testSpeed.ui.fragments.SpeedTestFragment;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The README's start command: the app as Android starts it, then a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

  @Test
  public void startsOnSplashThenRateDialogAndSpeedTest() throws Exception {
    TestApp.startServer();
    // getNextStartedService returns the first service start recorded since the application was
    // created, so NetworkService must be the first service started.
    assertEquals(NetworkService.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(TestApp.currentFragment(activity) instanceof LoadingScreenFragment);
    // The main looper is paused, so delayed splash tasks run only when its clock is moved forward
    // like this.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

    // Robolectric gives each test fresh preferences, so one launch leaves the count at exactly 1.
    assertEquals(1, SharedPreferencesFile.getCountStart());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(TestApp.currentFragment(activity) instanceof SpeedTestFragment);

    ShadowDialog.getLatestDialog().dismiss();
    View root = activity.getWindow().getDecorView();
    // The decor view's size comes from Robolectric's layout pass; NATIVE graphics mode makes draw
    // produce real pixels instead of an empty bitmap.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The relative path resolves against the JVM's working directory.
    File out = new File("target/screenshots/speed_test_screen.png");
    out.getParentFile().mkdirs();
    try (FileOutputStream os = new FileOutputStream(out)) {
      // PNG is lossless, so Android ignores the quality value of 100.
      assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
    }
    System.out.println("SCREENSHOT " + out.getAbsolutePath());
  }
}
