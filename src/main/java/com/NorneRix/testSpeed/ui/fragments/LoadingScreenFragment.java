/*
 * Splash screen that counts app starts and, after a five-second delay, shows the rate dialog and
 * switches the host to the speed-test screen. The delay is a Handler post created in initView and
 * cancelled in onDestroy, so leaving early stops the switch. The splash title is recolored on
 * theme changes.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.enums.FragmentEnum;
import com.NorneRix.testSpeed.enums.ThemeEnum;
import com.NorneRix.testSpeed.ui.dialogs.RateUsDialog;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

public class LoadingScreenFragment extends BaseFragment {

    private Handler mSwitchFragmentHandler;
    private Runnable mSwitchFragmentRunnable;

    public static LoadingScreenFragment newInstance() {
        return new LoadingScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentView = inflater.inflate(R.layout.splash_fragment, null);
        // Each time this view is created, the stored start count goes up by one.
        SharedPreferencesFile.setCountStart(SharedPreferencesFile.getCountStart() + 1);
        initView();
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    @Override
    public void initView() {
        // Handler() binds to the creating thread's looper, here the main thread, so the runnable
        // runs on the UI thread.
        mSwitchFragmentHandler = new Handler();
        mSwitchFragmentRunnable = () -> {
            // Clears every other pending post on this handler before navigating.
            mSwitchFragmentHandler.removeCallbacksAndMessages(null);
            mSwitchFragmentHandler.removeCallbacks(mSwitchFragmentRunnable, null);
            // Without a MainActivity host the delay ends without navigating.
            if (mListenerActivity != null) {
                RateUsDialog.showSettingDialog(mListenerActivity);
                mListenerActivity.switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
            }
        };
        mSwitchFragmentHandler.postDelayed(mSwitchFragmentRunnable, 5000);
    }

    @Override
    public void onDestroy() {
        // The handler is null if the view was never created; otherwise the pending switch is
        // removed so it cannot fire on a destroyed fragment.
        if (mSwitchFragmentHandler != null) {
            mSwitchFragmentHandler.removeCallbacksAndMessages(null);
            mSwitchFragmentHandler.removeCallbacks(mSwitchFragmentRunnable, null);
        }
        super.onDestroy();
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        TextView title = ButterKnife.findById(mCurrentView, R.id.title_splash);
        title.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_SPLASH.getRes()));
    }
}
