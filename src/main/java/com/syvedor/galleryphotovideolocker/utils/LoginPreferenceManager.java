package com.syvedor.galleryphotovideolocker.utils;

import android.content.Context;

/**
 * Stored settings of the user, such as the chosen sort; a key never saved reads as null.
 */
public class LoginPreferenceManager {

    private static final String PREFS = "LoginPreference";

    public static String GetStringData(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void SaveStringData(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
