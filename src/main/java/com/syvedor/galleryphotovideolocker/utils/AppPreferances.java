/*
 * Keeps one private SharedPreferences store named USER_PREFS and a single editor for it, used to
 * read and write one string flag stored under the key isFirstTimeLoading.
 */
package com.syvedor.galleryphotovideolocker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferances {

    public static final String USER_PREFS = "USER PREFS";
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;
    public String isFirstTimeLoading = "isFirstTimeLoading";

    public AppPreferances(Context context) {
        appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    public String getIsFirstTimeLoading() {
        // Returns an empty string until a value has been stored.
        return appSharedPref.getString(isFirstTimeLoading, "");
    }

    public void setIsFirstTimeLoading(String isFirstTime) {
        // commit() writes at once and waits until the value is saved.
        prefEditor.putString(isFirstTimeLoading, isFirstTime).commit();
    }
}
