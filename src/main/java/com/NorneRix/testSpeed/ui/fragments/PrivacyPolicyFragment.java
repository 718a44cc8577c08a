/*
 * Static privacy-policy screen: it sets the activity title, returns to the settings screen when
 * the back icon is clicked, and turns the policy text white on any theme change.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.enums.FragmentEnum;
import com.NorneRix.testSpeed.enums.ThemeEnum;

public class PrivacyPolicyFragment extends BaseFragment {

    @BindView(R.id.text_policy)
    TextView mTextPolicy;

    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.privacy_policy_fragment, null);
        bindButterKnife();
        initView();
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    @OnClick(R.id.icon_back)
    public void onClick(View view) {
        // The id check ties the handler to the back icon, the only view wired to it.
        if (view.getId() == R.id.icon_back) {
            mListenerActivity.switchFragment(FragmentEnum.SETTING_FRAGMENT, null);
        }
    }

    @Override
    protected void initView() {
        // The title is set only when the fragment is attached to a MainActivity.
        if (mListenerActivity != null) {
            mListenerActivity.setTitle(getResources().getString(R.string.title_privacy_policy));
        }
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        // The colour is fixed white whatever theme value arrives.
        mTextPolicy.setTextColor(getResources().getColor(android.R.color.white));
    }
}
