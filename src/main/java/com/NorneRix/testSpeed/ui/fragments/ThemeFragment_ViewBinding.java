/*
 * Wires ThemeFragment's two theme buttons. The constructor finds btn_theme_1 and btn_theme_2 in
 * the source view, failing if either is missing, and gives each a debouncing click listener that
 * forwards the clicked view to the fragment's OnClick. Both buttons share that one handler, which
 * picks the theme by view id. unbind may run once: it removes both listeners and drops the
 * references, and any later call throws.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.NorneRix.testSpeed.R;

public class ThemeFragment_ViewBinding implements Unbinder {
  private ThemeFragment target;

  private View viewTheme1;

  private View viewTheme2;

  public ThemeFragment_ViewBinding(final ThemeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_theme_1, "method 'OnClick'");
    viewTheme1 = view;
    // Repeat taps in quick succession are filtered, so themeChanged runs once per deliberate
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_theme_2, "method 'OnClick'");
    viewTheme2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTheme1.setOnClickListener(null);
    viewTheme1 = null;
    viewTheme2.setOnClickListener(null);
    viewTheme2 = null;
  }
}
