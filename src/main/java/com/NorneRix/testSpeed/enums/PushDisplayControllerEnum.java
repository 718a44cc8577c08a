/*
 * Decides whether a push notification should show, and supplies its title and description
 * resources. isShowNotification can return true only while the device is on Wi-Fi. NEW_NETWORK
 * compares against a stored network name and ONCE_DAY against a stored impression time, and each
 * writes its state back during the same call. getStringTitle reads the stored Wi-Fi name, so it is
 * meant to follow isShowNotification.
 */
package com.NorneRix.testSpeed.enums;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.utils.InternetUtils;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

import java.util.Calendar;

public enum PushDisplayControllerEnum {
    NEW_NETWORK(R.string.title_push_connect_wifi, R.string.description_push_connect_wifi),
    ONCE_DAY(R.string.app_name, R.string.description_push_once_day),
    /**
     * NO_DISPLAY has no case in isShowNotification, so it always yields false there; its 0 ids are
     * not resolved in that method.
     */
    NO_DISPLAY(0, 0);

    private int idStringTitle;
    private int idStringDescription;

    PushDisplayControllerEnum(int idStringTitle, int idStringDescription) {
        this.idStringTitle = idStringTitle;
        this.idStringDescription = idStringDescription;
    }

    public boolean isShowNotification(Context context){
        if (InternetUtils.getTypeInternetConnection(context) == TypeInternetConnectionEnum.WIFI) {
            switch (this) {
                case NEW_NETWORK:
                    String currentNetwork = InternetUtils.getNameCurrentWiFi(context);
                    String lastNameWifi = SharedPreferencesFile.getLastNameWifi();

                    Log.d("CW3", currentNetwork + "     " + lastNameWifi);

                    // The stored name is overwritten even when res is false. For example, stored
                    // "A" and current "B" give true and store "B"; the next call on "B" gives
                    // false.
                    boolean res = !TextUtils.isEmpty(currentNetwork) && !currentNetwork.equals(lastNameWifi);

                    SharedPreferencesFile.setLastNameWifi(currentNetwork);

                    return res;
                case ONCE_DAY:
                    long currentDate = System.currentTimeMillis();
                    long lastImpressionDate = SharedPreferencesFile.getLastImpressionDate();

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 10 );
                    calendar.set(Calendar.MINUTE, 0 );
                    calendar.set(Calendar.SECOND, 0 );
                    calendar.set(Calendar.MILLISECOND, 0 );
                    long startTimeMilli = calendar.getTimeInMillis();
                    calendar.set(Calendar.HOUR_OF_DAY, 20 );
                    // Only the hour changes, so the window runs from today's local 10:00 to 20:00,
                    // with both ends excluded by the strict comparisons.
                    long finishTimeMilli = calendar.getTimeInMillis();

                    // at most once per day, between 10:00 and 20:00
                    if(startTimeMilli < currentDate && currentDate < finishTimeMilli) {
                        // Impressions only happen inside the window, so one before today's
                        // local 10:00 was on an earlier local day.
                        if (lastImpressionDate < startTimeMilli) {
                            // Saving the show time makes later calls today fail the check above.
                            // Shown at 12:00, a call at 14:00 finds 12:00 not before 10:00 and
                            // returns false.
                            SharedPreferencesFile.setLastImpressionDate(currentDate);
                            return true;
                        }
                    }
                    return false;
            }
        }
        return false;
    }

    /**
     * Returns the resolved title text. For NEW_NETWORK it appends the stored Wi-Fi
     * name, which isShowNotification has just updated.
     */
    public String getStringTitle(Context context) {
        String res =  context.getResources().getString(idStringTitle);
        if(this == NEW_NETWORK){
            res += " (" + SharedPreferencesFile.getLastNameWifi()+ ")";
        }
        return res;
    }

    public int getIdStringDescription() {
        return idStringDescription;
    }

}
