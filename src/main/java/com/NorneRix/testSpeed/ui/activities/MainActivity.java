/*
 * Single-activity host that swaps screen fragments into content_frame through FragmentEnum and
 * keeps the bottom navigation in step with them: hidden for the splash and privacy-policy screens,
 * visible otherwise. A fresh launch starts on the splash screen, while a recreated activity
 * recovers whichever fragment the fragment manager restored. The activity also observes the theme
 * LiveData and recolours the status bar, background and navigation bar each time a value arrives.
 */
package com.NorneRix.testSpeed.ui.activities;

import android.arch.lifecycle.Observer;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.enums.FragmentEnum;
import com.NorneRix.testSpeed.enums.ThemeEnum;
import com.NorneRix.testSpeed.ui.fragments.HistoryFragment;
import com.NorneRix.testSpeed.ui.fragments.LoadingScreenFragment;
import com.NorneRix.testSpeed.ui.fragments.PrivacyPolicyFragment;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

public class MainActivity extends AppCompatActivity implements Observer<Integer> {

  /**
   * Tracks the displayed fragment so back handling and restored visibility can check its type.
   */
  private Fragment currentFragment;

  @BindView(R.id.bottom_navigation)
  BottomNavigationView mBottomNavigation;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    SharedPreferencesFile.initSharedPreferences(this);
    initView();
    if (savedInstanceState == null) {
      switchFragment(FragmentEnum.SPLASH_FRAGMENT, null);
    } else {
      // A recreated activity keeps the screen that the fragment manager restored.
      currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
      // Visibility is decided from the restored fragment's type, matching the rule that
      // switchFragment applies by enum.
      setVisibilityBottomNavigation(currentFragment instanceof LoadingScreenFragment
          || currentFragment instanceof PrivacyPolicyFragment ? View.GONE : View.VISIBLE);
    }
    ThemeEnum.initLiveDataTheme();
    // Bound to this activity's lifecycle, with the activity itself as observer, so onChanged runs
    // only while it is active.
    ThemeEnum.getLiveDataTheme().observe(this, this);
  }

  public void switchFragment(FragmentEnum fragmentEnum, Bundle arguments) {
    if (fragmentEnum == FragmentEnum.SPLASH_FRAGMENT || fragmentEnum == FragmentEnum.PRIVACY_POLICY_FRAGMENT) {
      setVisibilityBottomNavigation(View.GONE);
    } else {
      setVisibilityBottomNavigation(View.VISIBLE);
    }
    // Keeps the fragment returned by FragmentEnum so onBackPressed can test what is shown.
    currentFragment = FragmentEnum.switchFragment(getSupportFragmentManager(), fragmentEnum, arguments);
  }

  public void setVisibilityBottomNavigation(int visibility) {
    if (mBottomNavigation != null) {
      mBottomNavigation.setVisibility(visibility);
    }
  }

  private void initView() {
    // Each menu id maps to one screen; returning true for every item, including ids not listed,
    // marks the tapped item as selected.
    mBottomNavigation.setOnNavigationItemSelectedListener(item -> {
      switch (item.getItemId()) {
        case R.id.navigation_item_speed:
          switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
          break;
        case R.id.navigation_item_history:
          switchFragment(FragmentEnum.SPEED_HISTORY_FRAGMENT, null);
          break;
        case R.id.navigation_item_setting:
          switchFragment(FragmentEnum.SETTING_FRAGMENT, null);
          break;
        case R.id.navigation_item_theme:
          switchFragment(FragmentEnum.THEME_FRAGMENT, null);
          break;
      }

      return true;
    });
  }

  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  public void onBackPressed() {
    // Back from history returns to the speed test screen instead of leaving; every other screen
    // uses the default back behaviour.
    if (currentFragment instanceof HistoryFragment) {
      switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onChanged(Integer theme) {
    if (getWindow() != null) {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        getWindow().setStatusBarColor(getResources().getColor(ThemeEnum.COLOR_STATUS_BAR.getRes()));
      }
    }

    findViewById(R.id.root).setBackground(getResources().getDrawable(ThemeEnum.COLOR_BG.getRes()));
    mBottomNavigation.setBackgroundColor(getResources().getColor(ThemeEnum.COLOR_BG_BOTTOM_NAVIGATION.getRes()));
    mBottomNavigation.setItemTextColor(getResources().getColorStateList(ThemeEnum.COLOR_BOTTOM_NAVIGATION.getRes()));
    mBottomNavigation.setItemIconTintList(getResources().getColorStateList(ThemeEnum.COLOR_BOTTOM_NAVIGATION.getRes()));
  }
}
