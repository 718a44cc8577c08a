/*
 * Binds the policy TextView and wires the back icon's clicks to onClick; unbind reverses both. The
 * icon reference is kept only so that unbind can remove its listener.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.NorneRix.testSpeed.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  private View mIconBackView;

  @UiThread
  public PrivacyPolicyFragment_ViewBinding(final PrivacyPolicyFragment target, View source) {
    this.target = target;

    View view;
    target.mTextPolicy = Utils.findRequiredViewAsType(source, R.id.text_policy, "field 'mTextPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    mIconBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one's frame ends, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPolicy = null;

    mIconBackView.setOnClickListener(null);
    mIconBackView = null;
  }
}
