/*
 * Shows a list of HistoryEntity rows in item_history views for a RecyclerView. The adapter keeps a
 * reference to the caller's list, so changes to that list appear only after the caller notifies
 * the adapter. Each bind formats the stored epoch time with the device locale and prints numbers
 * with at most one decimal. It also recolours the row from the current ThemeEnum values, so a
 * theme change reaches a row the next time that row is bound.
 */
package com.NorneRix.testSpeed.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.db.entities.HistoryEntity;
import com.NorneRix.testSpeed.enums.ThemeEnum;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row per saved test: date and time, connection type with its signal level, ping, download
 * and upload.
 */
public class TestHistoryAdapter extends RecyclerView.Adapter<TestHistoryAdapter.ViewHolder> {

    private final Context mContext;
    private final List<HistoryEntity> mListTestHistory;
    /**
     * At most one decimal, and a trailing zero is dropped: 12.34 becomes "12.3" and 40.0 becomes
     * "40".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("#.#");
    /**
     * Both formats use the default locale read when the adapter is built. dd.MM.yyyy gives day,
     * month and year with leading zeros, and HH:mm gives a 24-hour clock.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public TestHistoryAdapter(Context context, List<HistoryEntity> listTestHistory) {
        mContext = context;
        mListTestHistory = listTestHistory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the stored list directly, and getItemCount reports that list's
        // size, so the two agree only while the list is unchanged between notifications.
        HistoryEntity historyEntity = mListTestHistory.get(position);
        Date date = new Date(historyEntity.getDate());
        holder.mValueDate.setText(mDateFormat.format(date));
        holder.mValueTime.setText(mTimeFormat.format(date));
        // The format resource takes two arguments, the stored connection type name and the signal
        // level from 0 to 4, in that order.
        holder.mValueConnectionType.setText(mContext.getString(R.string.value_connection_type_history,
                historyEntity.getTypeConnection(), historyEntity.getSignalStrength()));
        holder.mValuePing.setText(mDecimalFormat.format(historyEntity.getPing()));
        holder.mValueDownload.setText(mDecimalFormat.format(historyEntity.getDownload()));
        holder.mValueUpload.setText(mDecimalFormat.format(historyEntity.getUpload()));

        // Holders are recycled, so background and colours are set on every bind. A holder last
        // bound under another theme takes the current colours here.
        holder.itemView.setBackgroundResource(ThemeEnum.COLOR_ITEM_HISTORY_FRAGMENT.getRes());
        int colorValue = mContext.getResources().getColor(ThemeEnum.COLOR_VALUE_HISTORY_FRAGMENT.getRes());
        int colorUnits = mContext.getResources().getColor(ThemeEnum.COLOR_UNITS_HISTORY_FRAGMENT.getRes());
        for (TextView textView : new TextView[] {holder.mValueDate, holder.mValueTime, holder.mValueConnectionType,
                holder.mValuePing, holder.mValueDownload, holder.mValueUpload}) {
            textView.setTextColor(colorValue);
        }
        // Only the three unit labels get the units colour; the six value views above get the value
        // colour.
        for (TextView textView : holder.mUnits) {
            textView.setTextColor(colorUnits);
        }
    }

    @Override
    public int getItemCount() {
        return mListTestHistory.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mValueDate;
        final TextView mValueTime;
        final TextView mValueConnectionType;
        final TextView mValuePing;
        final TextView mValueDownload;
        final TextView mValueUpload;
        /**
         * The unit labels are collected in an array so that bind can colour them in one loop.
         */
        final TextView[] mUnits;

        ViewHolder(View itemView) {
            super(itemView);
            mValueDate = itemView.findViewById(R.id.value_date);
            mValueTime = itemView.findViewById(R.id.value_time);
            mValueConnectionType = itemView.findViewById(R.id.value_connection_type);
            mValuePing = itemView.findViewById(R.id.value_ping);
            mValueDownload = itemView.findViewById(R.id.value_download);
            mValueUpload = itemView.findViewById(R.id.value_upload);
            mUnits = new TextView[] {itemView.findViewById(R.id.units_ping),
                    itemView.findViewById(R.id.units_download), itemView.findViewById(R.id.units_upload)};
        }
    }
}
