/*
 * Holds, for each themed UI element, one resource id per app theme, and picks the id for the
 * stored theme number. getRes indexes that pair with the number kept in SharedPreferencesFile, so
 * it reflects the latest saved choice. A shared MutableLiveData carries the same number to
 * observers. initLiveDataTheme must run first to create and seed it; after that, themeChanged
 * saves a new number and publishes it.
 */
package com.NorneRix.testSpeed.enums;

import android.arch.lifecycle.MutableLiveData;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.utils.SharedPreferencesFile;

public enum  ThemeEnum {
    /**
     * Index 0 of each array is used when the stored theme number is 0, and index 1 when it is 1.
     * An entry that holds the same id twice looks the same in both themes.
     */
    COLOR_STATUS_BAR                (new int[] {R.color.bg_color_status_bar_theme_1, R.color.bg_color_status_bar_theme_2}),
    COLOR_BG                        (new int[] {R.drawable.bg_gradient_theme_1, R.drawable.bg_gradient_theme_2}),
    COLOR_WHITE                     (new int[] {R.color.white, R.color.white}),
    COLOR_CURRENT_THEME             (new int[] {R.color.green, R.color.green}),

    COLOR_TITLE_SPLASH              (new int[] {R.color.color_title_splash, R.color.color_title_splash}),
    COLOR_LINE_SETTING_FRAGMENT     (new int[] {R.color.color_line_setting_fragment_theme_1, R.color.color_line_setting_fragment_theme_2}),
    COLOR_TEXT_SETTING_FRAGMENT     (new int[] {R.color.color_text_setting_fragment, R.color.color_text_setting_fragment}),

    COLOR_LINE_RESULT_FRAGMENT      (new int[] {R.color.color_line_result_fragment_theme_1, R.color.color_line_result_fragment_theme_2}),
    COLOR_TITLE_RESULT_FRAGMENT     (new int[] {R.color.color_title_result_fragment_theme_1, R.color.color_title_result_fragment_theme_2}),
    COLOR_TEXT_VALUE_RESULT_FRAGMENT(new int[] {R.color.color_text_value_result_fragment, R.color.color_text_value_result_fragment}),
    COLOR_TITLE_PING_RESULT_FRAGMENT(new int[] {R.color.color_title_ping_result_fragment, R.color.color_title_ping_result_fragment}),
    COLOR_UNITS_RESULT_FRAGMENT     (new int[] {R.color.color_units_result_fragment, R.color.color_units_result_fragment}),

    COLOR_VALUE_HISTORY_FRAGMENT    (new int[] {R.color.color_value_history_fragment, R.color.color_value_history_fragment}),
    COLOR_UNITS_HISTORY_FRAGMENT    (new int[] {R.color.color_units_history_fragment, R.color.color_units_history_fragment}),
    COLOR_ITEM_HISTORY_FRAGMENT     (new int[] {R.drawable.bg_item_history_theme_1, R.drawable.bg_item_history_theme_2}),

    COLOR_HOST_NAME                 (new int[] {R.color.color_host_name_theme_1, R.color.color_host_name_theme_2}),
    COLOR_UNITS                     (new int[] {R.color.color_units_name, R.color.white}),
    COLOR_DEFAULT_SPEEDOMETER       (new int[] {R.color.color_default_speedometer_theme_1, R.color.color_default_speedometer_theme_2}),

    COLOR_TITLE_PING                (new int[] {R.color.color_title_ping, R.color.white}),
    COLOR_BG_BOTTOM_NAVIGATION      (new int[] {R.color.bg_bottom_navigation_theme_1, R.color.bg_bottom_navigation_theme_2}),

    COLOR_TITLE_DOWNLOAD            (new int[] {R.color.color_title_download_theme_1, R.color.color_title_download_theme_2}),
    COLOR_ICON_DOWNLOAD             (new int[] {R.color.color_icon_download_theme_1, R.color.color_icon_download_theme_2}),
    COLOR_ICON_PING                 (new int[] {R.color.color_icon_ping, R.color.color_icon_ping}),

    COLOR_LINE_DOWNLOAD             (new int[] {R.color.color_line_download, R.color.color_line_download}),

    COLOR_TITLE_UPLOAD              (new int[] {R.color.color_title_upload_theme_1, R.color.color_title_upload_theme_2}),
    COLOR_ICON_UPLOAD               (new int[] {R.color.color_icon_upload_theme_1, R.color.color_icon_upload_theme_2}),
    COLOR_LINE_UPLOAD               (new int[] {R.color.color_line_upload_theme_1, R.color.color_line_upload_theme_2}),

    COLOR_TITLE_SPEED               (new int[] {R.color.color_title_speed, R.color.white}),

    COLOR_ICON_DELETE               (new int[] {R.color.color_icon_delete_theme_1, R.color.color_icon_delete_theme_2}),
    COLOR_UNITS_RESULT_BLOCK     (new int[] {R.color.color_units_result_block, R.color.color_units_result_block}),
    COLOR_BOTTOM_NAVIGATION         (new int[] {R.color.bottom_navigation_colors_theme_1, R.color.bottom_navigation_colors_theme_2}),

    /**
     * The arrays mix colour, drawable and style ids, so callers must load each one with the
     * matching resource call; STYLE_DIALOG, for example, returns a style id.
     */
    STYLE_DIALOG                    (new int[] {R.style.StyleDialog_Theme_1, R.style.StyleDialog_Theme_2}),
    BG_RESULT_FORM                  (new int[] {R.color.bg_result_form, R.color.bg_result_form}),
    ;

    private int[] mIdResource;

    /**
     * One holder for the whole app, which stays null until initLiveDataTheme runs.
     */
    private static MutableLiveData<Integer> mThemeLiveData;

    ThemeEnum(int[] idResource) {
        this.mIdResource = idResource;
    }

    /**
     * After themeChanged(1), COLOR_UNITS.getRes() returns R.color.white. Every array has two
     * entries, so a stored number other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public int getRes() {
        return mIdResource[SharedPreferencesFile.getCurrentNumberTheme()];
    }

    public static void initLiveDataTheme() {
        // The null check makes repeat calls keep the existing instance and its observers.
        // setValue, here as in themeChanged, has to run on the main thread.
        if(mThemeLiveData == null) {
            mThemeLiveData = new MutableLiveData<>();
            mThemeLiveData.setValue(SharedPreferencesFile.getCurrentNumberTheme());
        }
    }

    /**
     * Returns null if initLiveDataTheme has not been called yet.
     */
    public static MutableLiveData<Integer> getLiveDataTheme() {
        return mThemeLiveData;
    }

    public static void themeChanged(int numberTheme) {
        // Before initialisation the call does nothing, so the new number is neither saved nor
        // published.
        if(mThemeLiveData != null) {
            // Saving first means observers that call getRes while handling the update already get
            // the new theme's ids.
            SharedPreferencesFile.setCurrentNumberTheme(numberTheme);
            mThemeLiveData.setValue(numberTheme);
        }
    }
}
