/*
 * Lists the theme choices and highlights the one in use. onCreateView inflates the layout, binds
 * its views, records the id of the current theme's title, and then observes the shared theme
 * LiveData. A click on either theme button sends index 0 or 1 to ThemeEnum.themeChanged. Each
 * later change reaches onChanged, which turns the header and the previous title white and gives
 * the new title the current-theme colour.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.enums.ThemeEnum;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

public class ThemeFragment extends BaseFragment {
    private int mIdCurrentViewTheme;
    private int mIdOldViewTheme;

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.theme_fragment, null);
        bindButterKnife();
        initView();
        // Registered after initView, so both id fields are set before any value is delivered.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    @Override
    protected void initView() {
        // Title ids are 1-based by name, so saved theme 0 looks up title_theme_1. Both fields
        // start equal so that the first onChanged has a valid old id.
        mIdOldViewTheme =
                mIdCurrentViewTheme =
                        getResources().getIdentifier(
                                "title_theme_" + (SharedPreferencesFile.getCurrentNumberTheme() + 1), "id",
                                mListenerActivity.getPackageName());
    }

    /**
     * Reached through the binding's listeners. Ids other than the two theme buttons do nothing.
     */
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_theme_1:
                ThemeEnum.themeChanged(0);
                break;
            case R.id.btn_theme_2:
                ThemeEnum.themeChanged(1);
                break;
        }
    }

    @Override
    public void onChanged(Integer integer) {
        // The old current id is saved before recomputing, so the title just left is turned back to
        // white.
        mIdOldViewTheme = mIdCurrentViewTheme;
        mIdCurrentViewTheme =
                getResources().getIdentifier(
                        "title_theme_" + (SharedPreferencesFile.getCurrentNumberTheme() + 1), "id",
                        mListenerActivity.getPackageName());

        ((TextView) ButterKnife.findById(mCurrentView, R.id.title_themes_fragment))
                .setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, mIdOldViewTheme))
                .setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, mIdCurrentViewTheme))
                .setTextColor(getResources().getColor(ThemeEnum.COLOR_CURRENT_THEME.getRes()));
    }
}
