/*
 * Maps each screen constant to a fresh fragment and swaps that fragment into the activity's
 * content frame. switchFragment asks getFragment for a new instance, attaches the caller's bundle
 * as its arguments, replaces whatever sits in R.id.content_frame, and returns the new fragment so
 * the caller keeps a handle to it.
 */
package com.NorneRix.testSpeed.enums;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.ui.fragments.BaseFragment;
import com.NorneRix.testSpeed.ui.fragments.HistoryFragment;
import com.NorneRix.testSpeed.ui.fragments.LoadingScreenFragment;
import com.NorneRix.testSpeed.ui.fragments.PrivacyPolicyFragment;
import com.NorneRix.testSpeed.ui.fragments.ResultFragment;
import com.NorneRix.testSpeed.ui.fragments.SettingFragment;
import com.NorneRix.testSpeed.ui.fragments.SpeedTestFragment;
import com.NorneRix.testSpeed.ui.fragments.ThemeFragment;

public enum FragmentEnum {
    SPLASH_FRAGMENT,
    SPEED_TEST_FRAGMENT,
    SPEED_HISTORY_FRAGMENT,
    THEME_FRAGMENT,
    PRIVACY_POLICY_FRAGMENT,
    RESULT_FRAGMENT,
    SETTING_FRAGMENT;

    /**
     * Builds a new instance on every call, so no fragment is reused. A null argument throws
     * NullPointerException at the switch, and a constant without a case would leave the result
     * null.
     */
    public static BaseFragment getFragment(FragmentEnum e) {
        BaseFragment baseFragment = null;
        switch (e) {
            case SPLASH_FRAGMENT:
                baseFragment = LoadingScreenFragment.newInstance();
                break;
            case SPEED_TEST_FRAGMENT:
                baseFragment = SpeedTestFragment.newInstance();
                break;
            case SPEED_HISTORY_FRAGMENT:
                baseFragment = HistoryFragment.newInstance();
                break;
            case THEME_FRAGMENT:
                baseFragment = ThemeFragment.newInstance();
                break;
            case SETTING_FRAGMENT:
                baseFragment = SettingFragment.newInstance();
                break;
            case PRIVACY_POLICY_FRAGMENT:
                baseFragment = PrivacyPolicyFragment.newInstance();
                break;
            case RESULT_FRAGMENT:
                baseFragment = ResultFragment.newInstance();
                break;
        }
        return baseFragment;
    }

    public static BaseFragment switchFragment(FragmentManager fragmentManager, FragmentEnum e, Bundle bundle) {
        BaseFragment baseFragment = getFragment(e);
        // Arguments are attached before the transaction, so the fragment has them when it is
        // created.
        baseFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, baseFragment);
        // The replace goes through even after the activity has saved its state, but such a late
        // replacement can be missing after a restore.
        transaction.commitAllowingStateLoss();

        return baseFragment;
    }
}
