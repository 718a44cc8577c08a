/*
 * Keeps the app's settings in one private preferences file: the theme index, a start count, a last
 * impression time in milliseconds, two Wi-Fi names and the notification mode.
 * initSharedPreferences must run first, because every getter and setter uses the static field it
 * fills, and any call before it throws NullPointerException. Setters use apply(), which updates
 * the in-memory values at once and writes to disk in the background, so a get right after a set
 * already sees the new value. Getters fall back to 0 or an empty string when a key has never been
 * written.
 */
package com.NorneRix.testSpeed.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.NorneRix.testSpeed.enums.PushDisplayControllerEnum;

/**
 * Static access to the app's one preferences file. initSharedPreferences must run before any other
 * call.
 */
public class SharedPreferencesFile {

    private static final String NAME_FILE = "speed_test_settings";
    private static final String KEY_CURRENT_NUMBER_THEME = "CURRENT_NUMBER_THEME";
    private static final String KEY_COUNT_START = "COUNT_START";
    private static final String KEY_LAST_IMPRESSION_DATE = "LAST_IMPRESSION_DATE";
    private static final String KEY_LAST_NAME_WIFI = "LAST_NAME_WIFI";
    private static final String KEY_NAME_WIFI = "NAME_WIFI";
    private static final String KEY_PUSH_DISPLAY_CONTROLLER = "PUSH_DISPLAY_CONTROLLER";

    private static SharedPreferences mSharedPreferences;

    public static void initSharedPreferences(Context context) {
        // The application context is taken so that the static field does not keep the Activity or
        // Service that was passed in alive.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(NAME_FILE, Context.MODE_PRIVATE);
    }

    public static int getCurrentNumberTheme() {
        // The theme index is zero-based: ScreensTest expects 1 after the second theme button is
        // pressed, and 0 stands for the first theme before any choice.
        return mSharedPreferences.getInt(KEY_CURRENT_NUMBER_THEME, 0);
    }

    public static void setCurrentNumberTheme(int numberTheme) {
        mSharedPreferences.edit().putInt(KEY_CURRENT_NUMBER_THEME, numberTheme).apply();
    }

    public static int getCountStart() {
        return mSharedPreferences.getInt(KEY_COUNT_START, 0);
    }

    public static void setCountStart(int countStart) {
        mSharedPreferences.edit().putInt(KEY_COUNT_START, countStart).apply();
    }

    public static long getLastImpressionDate() {
        // A value of 0 means no impression has been recorded yet, so any real current time is
        // later than it.
        return mSharedPreferences.getLong(KEY_LAST_IMPRESSION_DATE, 0);
    }

    public static void setLastImpressionDate(long date) {
        mSharedPreferences.edit().putLong(KEY_LAST_IMPRESSION_DATE, date).apply();
    }

    public static String getLastNameWifi() {
        return mSharedPreferences.getString(KEY_LAST_NAME_WIFI, "");
    }

    public static void setLastNameWifi(String name) {
        mSharedPreferences.edit().putString(KEY_LAST_NAME_WIFI, name).apply();
    }

    public static String getNameWifi() {
        return mSharedPreferences.getString(KEY_NAME_WIFI, "");
    }

    public static void setNameWifi(String name) {
        mSharedPreferences.edit().putString(KEY_NAME_WIFI, name).apply();
    }

    /**
     * Stored by the constant's name; NEW_NETWORK until a mode is chosen.
     */
    public static PushDisplayControllerEnum getPushDisplayControllerEnum() {
        // Enum.valueOf throws IllegalArgumentException if the stored text names no current
        // constant, for example after a constant is renamed.
        return PushDisplayControllerEnum.valueOf(mSharedPreferences.getString(
                KEY_PUSH_DISPLAY_CONTROLLER, PushDisplayControllerEnum.NEW_NETWORK.name()));
    }

    public static void setPushDisplayControllerEnum(PushDisplayControllerEnum pushDisplayControllerEnum) {
        mSharedPreferences.edit().putString(KEY_PUSH_DISPLAY_CONTROLLER, pushDisplayControllerEnum.name()).apply();
    }
}
