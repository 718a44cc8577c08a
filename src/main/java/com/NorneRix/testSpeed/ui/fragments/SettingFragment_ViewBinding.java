/*
 * Connects a SettingFragment to views found inside a source view. The constructor looks up four
 * buttons by id and gives each a debouncing click listener that passes the clicked view to the
 * fragment's onClick, so one handler serves all four and tells them apart by id. It also fills the
 * fragment's two lists with six divider views and seven TextViews. unbind reverses this once: it
 * clears both lists and every button listener, and a second call throws because the target
 * reference is already gone.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.NorneRix.testSpeed.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Button references are kept only so unbind can detach their listeners; the fragment itself
   * never receives them.
   */
  private View viewPrivacyPolicy;

  private View viewFeedback;

  private View viewNotification;

  private View viewRateUs;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the text names the binding in
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "method 'onClick'");
    viewPrivacyPolicy = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notification, "method 'onClick'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_us, "method 'onClick'");
    viewRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list holds six entries in line_1 to line_6 order, and it is built only after all six
    // lookups succeed.
    target.mStyleColorLine = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_2, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_3, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_4, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_5, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_6, "field 'mStyleColorLine'"));
    // findRequiredViewAsType also casts each view to TextView, failing when the view has another
    // type.
    target.mStyleColorText = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.title_setting_fragment, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_units, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_units, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_push_notification, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_privacy_policy, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_rate_us, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_feedback, "field 'mStyleColorText'", TextView.class));
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so any later call stops at the guard above.
    this.target = null;

    target.mStyleColorLine = null;
    target.mStyleColorText = null;

    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewRateUs.setOnClickListener(null);
    viewRateUs = null;
  }
}
