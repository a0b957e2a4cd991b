package com.ralrirex.app_advertise.RateLib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.ralrirex.app_advertise.R;

/**
 * Asks the user to rate the app. app_launched counts the start screen's launches; once there were
 * LAUNCHES_UNTIL_PROMPT of them and DAYS_UNTIL_PROMPT days passed since the first, it shows the
 * prompt when the user comes back from the app (goes() was called on the way in), so a screen
 * that is just opening is not covered. "Rate" (market link) and "No, thanks" end the prompts;
 * "Later" asks again on a later return.
 */
public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 2;
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    private final static String PREF_NAME = "apprater";

    private static boolean went = false;
    private static AlertDialog dialog;

    /** The user went on into the app. */
    public static void goes() {
        went = true;
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static void app_launched(Context mContext, Drawable icon, String app_name) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // came_back is true only if goes() ran since the last call. It is cleared before the early
        // return, so each trip into the app counts once.
        boolean came_back = went;
        went = false;
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        // Counting starts at 1 and is stored before the check, so the third launch is the earliest
        // that can prompt.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means no first launch is stored yet; the time is written once and never moved.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        editor.apply();

        // 2 days is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms. The 24L keeps the product in long
        // arithmetic.
        if (came_back && launch_count >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(mContext, icon, app_name, prefs);
        }
    }

    private static void showRateDialog(final Context mContext, Drawable icon, String app_name, final SharedPreferences prefs) {
        // Closes a dialog still open from an earlier return, so at most one rate dialog exists.
        dismiss();
        // "Later" has no listener: the dialog closes and nothing is stored, so the next return
        // asks again. "Rate" stores dontshowagain before opening the market link, so the prompts
        // end even if that link cannot be opened.
        dialog = new AlertDialog.Builder(mContext)
                .setIcon(icon)
                .setTitle(mContext.getString(R.string.rate_title, app_name))
                .setMessage(mContext.getString(R.string.rate_message, app_name))
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .show();
    }
}
