/*
 * Wraps one private SharedPreferences file so the feed JSON, the app id, an inter count and the
 * per-network switches survive restarts. Each setter writes one key with apply, and each getter
 * reads it back with a fixed default. apply writes to disk later, but it updates the in-memory
 * values at once, so a get right after a set in the same process sees the new value.
 */
package com.ralrirex.app_advertise.AddUtils_1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad feed and its per-network switches in SharedPreferences. The switches are the
 * strings "true"/"false" of the feed's app_info and read "false" until a feed set them, so
 * every network counts as off before the first feed; the raw feed and the app id read null.
 */
public class PrefManager_data {

    /**
     * Every instance opens this same file name, so any two PrefManager_data objects share their
     * values. Renaming it would leave the values stored under the old name unread.
     */
    private static final String PREF_NAME = "app_advertise_data";

    private SharedPreferences pref;

    /**
     * Needs a non-null Context. Any Context of the app reaches the same file, since the name and
     * mode are fixed.
     */
    public PrefManager_data(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call opens its own editor and applies it, so n setter calls make n separate writes.
     * Passing null as the value removes the key, and the matching getter then returns its default
     * again.
     */
    private void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public void setJsonData(String json) {
        put("JsonData", json);
    }

    /**
     * Returns null when no feed was ever stored, so a caller must check for null before parsing
     * the result as JSON.
     */
    public String getJsonData() {
        return pref.getString("JsonData", null);
    }

    public void setApp_id(String app_id) {
        put("App_id", app_id);
    }

    public String getApp_id() {
        return pref.getString("App_id", null);
    }

    /**
     * Stored with putInt, so it must be read with getInt. Reading this key with getString throws
     * ClassCastException.
     */
    public void setInter_size(int inter_size) {
        pref.edit().putInt("Inter_size", inter_size).apply();
    }

    public void setApp_web_banner(String value) {
        put("App_web_banner", value);
    }

    public void setApp_web_native(String value) {
        put("App_web_native", value);
    }

    public void setApp_web_inter(String value) {
        put("App_web_inter", value);
    }

    /**
     * A stored value comes back exactly as written. For example, "True" is returned as "True",
     * which equals("true") rejects and only equalsIgnoreCase accepts.
     */
    public String getApp_web_inter() {
        return pref.getString("App_web_inter", "false");
    }

    /**
     * This key spells fb in lower case, while the other Fb keys use Fb. SharedPreferences keys are
     * case-sensitive, so the setter and getter must keep this exact spelling.
     */
    public void setApp_fb_banner_ads(String value) {
        put("App_fb_banner_ads", value);
    }

    public String getApp_fb_banner_ads() {
        return pref.getString("App_fb_banner_ads", "false");
    }

    /**
     * The setter and getter of each pair share a literal key. Changing the text in only one of
     * them would make the getter always return "false".
     */
    public void setApp_Fb_Inter_ads(String value) {
        put("App_Fb_Inter_ads", value);
    }

    public String getApp_Fb_Inter_ads() {
        return pref.getString("App_Fb_Inter_ads", "false");
    }

    public void setApp_Fb_Full_Native_ads(String value) {
        put("App_Fb_Full_Native_ads", value);
    }

    public String getApp_Fb_Full_Native_ads() {
        return pref.getString("App_Fb_Full_Native_ads", "false");
    }

    public void setApp_Fb_Native_Banner_ads(String value) {
        put("App_Fb_Native_Banner_ads", value);
    }

    public String getApp_Fb_Native_Banner_ads() {
        return pref.getString("App_Fb_Native_Banner_ads", "false");
    }

    public void setApp_Fb_Medium_Rectangle_ads(String value) {
        put("App_Fb_Medium_Rectangle_ads", value);
    }

    public String getApp_Fb_Medium_Rectangle_ads() {
        return pref.getString("App_Fb_Medium_Rectangle_ads", "false");
    }

    public void setApp_Fb_Reward_Video_ads(String value) {
        put("App_Fb_Reward_Video_ads", value);
    }

    public String getApp_Fb_Reward_Video_ads() {
        return pref.getString("App_Fb_Reward_Video_ads", "false");
    }

    public void setApp_Admb_Banner_ads(String value) {
        put("App_Admb_Banner_ads", value);
    }

    public String getApp_Admb_Banner_ads() {
        return pref.getString("App_Admb_Banner_ads", "false");
    }

    public void setApp_Admb_Inter_ads(String value) {
        put("App_Admb_Inter_ads", value);
    }

    public String getApp_Admb_Inter_ads() {
        return pref.getString("App_Admb_Inter_ads", "false");
    }

    public void setApp_Admb_Native_ads(String value) {
        put("App_Admb_Native_ads", value);
    }

    public String getApp_Admb_Native_ads() {
        return pref.getString("App_Admb_Native_ads", "false");
    }

    public void setApp_Admb_Native_Banner_ads(String value) {
        put("App_Admb_Native_Banner_ads", value);
    }

    public String getApp_Admb_Native_Banner_ads() {
        return pref.getString("App_Admb_Native_Banner_ads", "false");
    }

    public void setApp_Admb_Reward_Video_ads(String value) {
        put("App_Admb_Reward_Video_ads", value);
    }

    public String getApp_Admb_Reward_Video_ads() {
        return pref.getString("App_Admb_Reward_Video_ads", "false");
    }

    public void setApp_Admb_Medium_Rectangle_ads(String value) {
        put("App_Admb_Medium_Rectangle_ads", value);
    }

    public String getApp_Admb_Medium_Rectangle_ads() {
        return pref.getString("App_Admb_Medium_Rectangle_ads", "false");
    }

    /**
     * The Startup keys exist only for banner, native and inter, the same three kinds as app_info's
     * Startup group.
     */
    public void setApp_Startup_Banner_ads(String value) {
        put("App_Startup_Banner_ads", value);
    }

    public String getApp_Startup_Banner_ads() {
        return pref.getString("App_Startup_Banner_ads", "false");
    }

    public void setApp_Startup_Native_ads(String value) {
        put("App_Startup_Native_ads", value);
    }

    public String getApp_Startup_Native_ads() {
        return pref.getString("App_Startup_Native_ads", "false");
    }

    public void setApp_Startup_Inter_ads(String value) {
        put("App_Startup_Inter_ads", value);
    }

    public String getApp_Startup_Inter_ads() {
        return pref.getString("App_Startup_Inter_ads", "false");
    }

    /**
     * Cust has five switch pairs, and none of them is for reward video.
     */
    public void setApp_Cust_Banner_ads(String value) {
        put("App_Cust_Banner_ads", value);
    }

    public String getApp_Cust_Banner_ads() {
        return pref.getString("App_Cust_Banner_ads", "false");
    }

    public void setApp_Cust_Inter_ads(String value) {
        put("App_Cust_Inter_ads", value);
    }

    public String getApp_Cust_Inter_ads() {
        return pref.getString("App_Cust_Inter_ads", "false");
    }

    public void setApp_Cust_Native_ads(String value) {
        put("App_Cust_Native_ads", value);
    }

    public String getApp_Cust_Native_ads() {
        return pref.getString("App_Cust_Native_ads", "false");
    }

    public void setApp_Cust_Native_Banner_ads(String value) {
        put("App_Cust_Native_Banner_ads", value);
    }

    public String getApp_Cust_Native_Banner_ads() {
        return pref.getString("App_Cust_Native_Banner_ads", "false");
    }

    /**
     * This key spells rectangle with a lower-case r, unlike the Fb and Admb medium rectangle keys.
     * The setter and getter share that spelling, so renaming only one of them would make the
     * getter always read "false".
     */
    public void setApp_Cust_Medium_rectangle_ads(String value) {
        put("App_Cust_Medium_rectangle_ads", value);
    }

    public String getApp_Cust_Medium_rectangle_ads() {
        return pref.getString("App_Cust_Medium_rectangle_ads", "false");
    }
}
