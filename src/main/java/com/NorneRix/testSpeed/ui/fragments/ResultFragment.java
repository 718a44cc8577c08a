/*
 * Displays the results of one finished test, passed in the fragment arguments as preformatted
 * strings: network name, connection type, ping, download and upload. After binding, initView
 * copies each present argument into its TextView. The next button returns to the speed-test
 * screen. Every theme change recolors the divider lines, values, units, titles and the three icons
 * from ThemeEnum.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.enums.FragmentEnum;
import com.NorneRix.testSpeed.enums.ThemeEnum;

import java.util.List;

public class ResultFragment extends BaseFragment {

    @BindView(R.id.value_network_name)
    TextView mValueNetworkName;
    @BindView(R.id.value_connection_type)
    TextView mValueConnectionType;
    @BindView(R.id.value_ping)
    TextView mValuePing;
    @BindView(R.id.value_download)
    TextView mValueDownload;
    @BindView(R.id.value_upload)
    TextView mValueUpload;
    /**
     * Grouped views let ButterKnife.apply recolor each group in one call.
     */
    @BindViews({R.id.line_1, R.id.line_2})
    List<View> mStyleColorLine;
    /**
     * The title shares the value colour, so it is listed with the five value fields.
     */
    @BindViews({R.id.title_result_fragment, R.id.value_network_name
            , R.id.value_connection_type, R.id.value_ping
            , R.id.value_download, R.id.value_upload})
    List<TextView> mStyleColorTextValue;
    @BindViews({R.id.units_ping, R.id.units_download, R.id.units_upload})
    List<TextView> mStyleColorTextUnits;

    public static ResultFragment newInstance() {
        return new ResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.result_fragment, null);
        bindButterKnife();
        initView();
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    @Override
    protected void initView() {
        // With no arguments every field keeps its layout text; each key is applied only if
        // present, so a missing key leaves that field unchanged.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(KEY_NETWORK_NAME)) {
                // Here a key mapped to null yields the empty default, while the fields below pass
                // null through to setText.
                mValueNetworkName.setText(bundle.getString(KEY_NETWORK_NAME, ""));
            }
            if (bundle.containsKey(KEY_CONNECTION_TYPE)) {
                mValueConnectionType.setText(bundle.getString(KEY_CONNECTION_TYPE));
            }
            if (bundle.containsKey(KEY_PING_VALUE)) {
                mValuePing.setText(bundle.getString(KEY_PING_VALUE));
            }
            if (bundle.containsKey(KEY_DOWNLOAD_VALUE)) {
                mValueDownload.setText(bundle.getString(KEY_DOWNLOAD_VALUE));
            }
            if (bundle.containsKey(KEY_UPLOAD_VALUE)) {
                mValueUpload.setText(bundle.getString(KEY_UPLOAD_VALUE));
            }
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        // Only the next button is wired to this handler; it opens a new test screen with no
        // arguments.
        if (view.getId() == R.id.btn_next) {
            mListenerActivity.switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
        }
    }

    /**
     * The emitted theme value is ignored; all colours come from ThemeEnum getRes at call time.
     * LiveData calls this only after onCreateView has bound the views.
     */
    @Override
    public void onChanged(@Nullable Integer integer) {
        // Lines take a background resource id directly, whereas the text groups resolve a colour
        // value first.
        ButterKnife.apply(mStyleColorLine, (view, i) ->
                view.setBackgroundResource(ThemeEnum.COLOR_LINE_RESULT_FRAGMENT.getRes()));
        ButterKnife.apply(mStyleColorTextValue, (textView, i) ->
                textView.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT_VALUE_RESULT_FRAGMENT.getRes())));
        ButterKnife.apply(mStyleColorTextUnits, (textView, i) ->
                textView.setTextColor(getResources().getColor(ThemeEnum.COLOR_UNITS_RESULT_FRAGMENT.getRes())));

        // These views are not bound fields, so each is looked up in mCurrentView on every change.
        TextView titleNetworkName = ButterKnife.findById(mCurrentView, R.id.title_network_name);
        titleNetworkName.setTextColor(getResources()
                .getColor(ThemeEnum.COLOR_TITLE_RESULT_FRAGMENT.getRes()));
        TextView titleConnectionType = ButterKnife.findById(mCurrentView, R.id.title_connection_type);
        titleConnectionType.setTextColor(getResources()
                .getColor(ThemeEnum.COLOR_TITLE_RESULT_FRAGMENT.getRes()));

        // Icons are tinted through setColorFilter, and their titles get matching per-metric
        // colours.
        ImageView iconPing = ButterKnife.findById(mCurrentView, R.id.icon_ping);
        iconPing.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_PING.getRes()));
        TextView titlePing = ButterKnife.findById(mCurrentView, R.id.title_ping);
        titlePing.setTextColor(getResources()
                .getColor(ThemeEnum.COLOR_TITLE_PING_RESULT_FRAGMENT.getRes()));

        ImageView iconDownload = ButterKnife.findById(mCurrentView, R.id.icon_download);
        iconDownload.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_DOWNLOAD.getRes()));
        TextView titleDownload = ButterKnife.findById(mCurrentView, R.id.title_download);
        titleDownload.setTextColor(getResources()
                .getColor(ThemeEnum.COLOR_TITLE_DOWNLOAD.getRes()));

        ImageView iconUpload = ButterKnife.findById(mCurrentView, R.id.icon_upload);
        iconUpload.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_UPLOAD.getRes()));
        TextView titleUpload = ButterKnife.findById(mCurrentView, R.id.title_upload);
        titleUpload.setTextColor(getResources()
                .getColor(ThemeEnum.COLOR_TITLE_UPLOAD.getRes()));
    }

}
