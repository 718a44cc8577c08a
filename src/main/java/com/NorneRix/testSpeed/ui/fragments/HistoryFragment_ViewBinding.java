/*
 * Binds HistoryFragment's RecyclerView from the inflated view and clears it on unbind.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.NorneRix.testSpeed.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Fails at once if no view has this id or the view is not a RecyclerView.
    target.mListHistoryTest = Utils.findRequiredViewAsType(source, R.id.list_history_test, "field 'mListHistoryTest'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListHistoryTest = null;
  }
}
