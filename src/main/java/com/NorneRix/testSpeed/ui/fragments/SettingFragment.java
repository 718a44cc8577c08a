/*
 * Inflates the settings layout, binds its views, sets the activity title and then observes the
 * theme LiveData with itself as observer. onChanged therefore recolours the separator lines and
 * texts on every theme change, and also when the fragment becomes active if a theme value is
 * already set. Clicks go to one handler that checks the view id. Privacy policy asks the host
 * activity to switch fragments, feedback opens a mail chooser, notification opens the push-mode
 * dialog, and rate us shows RateUsDialog.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.enums.FragmentEnum;
import com.NorneRix.testSpeed.enums.PushDisplayControllerEnum;
import com.NorneRix.testSpeed.enums.ThemeEnum;
import com.NorneRix.testSpeed.ui.dialogs.RateUsDialog;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

import java.util.List;

/**
 * Settings: privacy policy, feedback by mail, push notification mode and rate us.
 */
public class SettingFragment extends BaseFragment {

    /**
     * The six separator lines, recoloured together in onChanged.
     */
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3, R.id.line_4, R.id.line_5, R.id.line_6})
    List<View> mStyleColorLine;
    @BindViews({R.id.title_setting_fragment, R.id.title_units, R.id.value_units, R.id.title_push_notification,
            R.id.title_privacy_policy, R.id.title_rate_us, R.id.title_feedback})
    List<TextView> mStyleColorText;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.setting_fragment, null);
        bindButterKnife();
        initView();
        // The fragment is also the lifecycle owner, so LiveData stops delivering when the fragment
        // is inactive and removes the observer when the fragment is destroyed.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    @Override
    protected void initView() {
        // Skips the title when no activity listener is attached.
        if (mListenerActivity != null) {
            mListenerActivity.setTitle(getResources().getString(R.string.title_setting));
        }
    }

    @OnClick({R.id.btn_privacy_policy, R.id.btn_feedback, R.id.btn_notification, R.id.btn_rate_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_privacy_policy:
                mListenerActivity.switchFragment(FragmentEnum.PRIVACY_POLICY_FRAGMENT, null);
                break;
            case R.id.btn_feedback:
                // A mailto: uri with no address sends the intent to mail apps and leaves the
                // recipient empty. The subject is filled with the app name.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(Intent.createChooser(intent, getString(R.string.title_feedback)));
                break;
            case R.id.btn_notification:
                showPushDisplayDialog();
                break;
            case R.id.btn_rate_us:
                RateUsDialog.showSettingDialog(mListenerActivity);
                break;
        }
    }

    /**
     * Single choice of the three modes; the chosen one is stored at once.
     */
    private void showPushDisplayDialog() {
        // The list items come from the push_display_modes array, and the tapped index selects
        // values[which]. So that array must list the modes in the enum's declaration order. The
        // preselected item is the stored mode's ordinal.
        PushDisplayControllerEnum[] values = PushDisplayControllerEnum.values();
        new AlertDialog.Builder(mListenerActivity, ThemeEnum.STYLE_DIALOG.getRes())
                .setTitle(R.string.title_push_notification)
                .setSingleChoiceItems(R.array.push_display_modes,
                        SharedPreferencesFile.getPushDisplayControllerEnum().ordinal(), (dialog, which) -> {
                            SharedPreferencesFile.setPushDisplayControllerEnum(values[which]);
                            dialog.dismiss();
                        })
                .show();
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        // Both lists are recoloured from ThemeEnum on every call; the Integer argument is not
        // read.
        ButterKnife.apply(mStyleColorLine, (view, i) ->
                view.setBackgroundResource(ThemeEnum.COLOR_LINE_SETTING_FRAGMENT.getRes()));
        ButterKnife.apply(mStyleColorText, (textView, i) ->
                textView.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT_SETTING_FRAGMENT.getRes())));
    }
}
