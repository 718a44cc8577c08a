package com.NorneRix.testSpeed.ui.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.enums.ThemeEnum;

/**
 * Asks for a rating; "rate" opens the app's store page and "later" closes the dialog.
 */
public class RateUsDialog {

    public static void showSettingDialog(Activity activity) {
        // The dialog style is read from ThemeEnum each time the dialog is shown, so it follows the
        // theme that is current then.
        new AlertDialog.Builder(activity, ThemeEnum.STYLE_DIALOG.getRes())
                .setTitle(R.string.title_rate_us)
                .setMessage(R.string.description_rate_us)
                .setPositiveButton(R.string.btn_rate, (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton(R.string.btn_later, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
