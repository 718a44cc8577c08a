/*
 * Binds a SpeedTestFragment to the host_name TextView and the speed SpeedometerView inside a
 * source view, storing them in the fragment's fields and failing if either id is missing or has
 * the wrong type. unbind clears both fields once, and a second call throws.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.ui.views.SpeedometerView;

public class SpeedTestFragment_ViewBinding implements Unbinder {
  private SpeedTestFragment target;

  public SpeedTestFragment_ViewBinding(SpeedTestFragment target, View source) {
    this.target = target;

    target.mHostName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'mHostName'", TextView.class);
    target.mSpeedometerView = Utils.findRequiredViewAsType(source, R.id.speed, "field 'mSpeedometerView'", SpeedometerView.class);
  }

  @Override
  public void unbind() {
    SpeedTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHostName = null;
    target.mSpeedometerView = null;
  }
}
