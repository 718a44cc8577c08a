/*
 * Base for the app's screens: a subclass inflates mCurrentView, binds views and runs initView, and
 * hears theme changes as an Observer of Integer. onDestroy releases any view bindings that were
 * made.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.NorneRix.testSpeed.interfaces.IConstants;
import com.NorneRix.testSpeed.ui.activities.MainActivity;

public abstract class BaseFragment extends Fragment implements IConstants, Observer<Integer> {

    protected View mCurrentView;
    protected MainActivity mListenerActivity;
    protected Unbinder mUnbinder;

    @Override
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    // State is intentionally not saved.
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mListenerActivity null, which subclasses check before using it.
        if (context instanceof MainActivity) {
            mListenerActivity = (MainActivity) context;
        }
    }

    /**
     * Call this only after mCurrentView is inflated; the returned Unbinder is kept for onDestroy.
     */
    protected void bindButterKnife() {
        mUnbinder = ButterKnife.bind(this, mCurrentView);
    }

    protected abstract void initView();

    @Override
    public void onDestroy() {
        // Stays null when the subclass never bound views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
