/*
 * Shows the stored speed-test history in a list. onCreateView inflates the layout, injects the DAO
 * and binds the RecyclerView. initView then starts an RxJava query on the io scheduler, whose
 * result reaches showData on the main thread. The subscription is disposed in onDestroy, and theme
 * changes recolor the title and the two icons.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.SpeedTestApp;
import com.NorneRix.testSpeed.db.dao.HistoryDAO;
import com.NorneRix.testSpeed.db.entities.HistoryEntity;
import com.NorneRix.testSpeed.enums.ThemeEnum;
import com.NorneRix.testSpeed.ui.adapters.TestHistoryAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class HistoryFragment extends BaseFragment {

    /**
     * Latest list emitted by the DAO; it stays null until the first emission, and showData does
     * nothing while it is null.
     */
    private List<HistoryEntity> mListTestHistory;
    private Disposable subscription;

    @Inject
    HistoryDAO mHistoryDAO;

    @BindView(R.id.list_history_test)
    RecyclerView mListHistoryTest;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.speed_history_fragment, null);
        // Injection must come before initView, which reads mHistoryDAO.
        SpeedTestApp.getAppComponent().inject(this);
        bindButterKnife();
        initView();
        // The fragment is both lifecycle owner and observer, so onChanged runs only while it is
        // started and stops once it is destroyed.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    @Override
    protected void initView() {
        if (mListenerActivity != null) {
            mListenerActivity.setTitle(getResources().getString(R.string.title_history));
        }
        // Each emission replaces mListTestHistory and rebuilds the list; errors are only printed.
        subscription = mHistoryDAO.getAllHistoryEntity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listTestHistory -> {
                    mListTestHistory = listTestHistory;
                    showData();
                }, Throwable::printStackTrace);
    }

    private void showData() {
        if (mListTestHistory != null) {
            mListHistoryTest.setLayoutManager(new LinearLayoutManager(mListenerActivity));
            // The empty onDraw keeps the divider's per-item spacing but paints no line.
            mListHistoryTest.addItemDecoration(new DividerItemDecoration(mListenerActivity, DividerItemDecoration.VERTICAL) {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                }
            });
            // A new adapter is set on every emission rather than updating the existing one.
            mListHistoryTest.setAdapter(new TestHistoryAdapter(mListenerActivity, mListTestHistory));
        }
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        // The emitted value is unused; colors come from ThemeEnum entries, and these views are
        // found by id because they are not bound fields.
        TextView title = ButterKnife.findById(mCurrentView, R.id.title_history_fragment);
        title.setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        ImageView iconDownload = ButterKnife.findById(mCurrentView, R.id.icon_download);
        iconDownload.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_DOWNLOAD.getRes()));
        ImageView iconUpload = ButterKnife.findById(mCurrentView, R.id.icon_upload);
        iconUpload.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_UPLOAD.getRes()));
    }
}
