/*
 * Binds ResultFragment's five value TextViews, three view groups and the next button from the
 * inflated layout, and unbind reverses all of it. Every lookup is required, so a missing id or a
 * wrong view type makes the bind fail immediately. The button is kept in a field only so that
 * unbind can remove its listener.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.NorneRix.testSpeed.R;

public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  private View mBtnNextView;

  @UiThread
  public ResultFragment_ViewBinding(final ResultFragment target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method that needed the view, for the failure
    // message.
    target.mValueNetworkName = Utils.findRequiredViewAsType(source, R.id.value_network_name, "field 'mValueNetworkName'", TextView.class);
    target.mValueConnectionType = Utils.findRequiredViewAsType(source, R.id.value_connection_type, "field 'mValueConnectionType'", TextView.class);
    target.mValuePing = Utils.findRequiredViewAsType(source, R.id.value_ping, "field 'mValuePing'", TextView.class);
    target.mValueDownload = Utils.findRequiredViewAsType(source, R.id.value_download, "field 'mValueDownload'", TextView.class);
    target.mValueUpload = Utils.findRequiredViewAsType(source, R.id.value_upload, "field 'mValueUpload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    mBtnNextView = view;
    // Clicks are debounced, so rapid taps reach onClick once per frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // listOf builds the group in the order given, which is the order ButterKnife.apply visits it.
    target.mStyleColorLine = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_2, "field 'mStyleColorLine'"));
    // The five value views appear here a second time, so each value TextView is referenced both by
    // its own field and by this group.
    target.mStyleColorTextValue = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.title_result_fragment, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_network_name, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_connection_type, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_ping, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_download, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_upload, "field 'mStyleColorTextValue'", TextView.class));
    target.mStyleColorTextUnits = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.units_ping, "field 'mStyleColorTextUnits'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.units_download, "field 'mStyleColorTextUnits'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.units_upload, "field 'mStyleColorTextUnits'", TextView.class));
  }

  @Override
  public void unbind() {
    ResultFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValueNetworkName = null;
    target.mValueConnectionType = null;
    target.mValuePing = null;
    target.mValueDownload = null;
    target.mValueUpload = null;
    // Groups are nulled along with the single fields, so the fragment holds no bound views after
    // unbind.
    target.mStyleColorLine = null;
    target.mStyleColorTextValue = null;
    target.mStyleColorTextUnits = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
  }
}
