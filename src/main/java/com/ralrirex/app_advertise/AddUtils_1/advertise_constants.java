/*
 * Holds shared static strings: the adv_name values that RewardVideo_1 compares entries against
 * with equalsIgnoreCase, and the fields openAdScreen writes for the screen it starts.
 */
package com.ralrirex.app_advertise.AddUtils_1;

public class advertise_constants {

    public static boolean is_activity_changed = false;
    /**
     * Written by openAdScreen before it starts the next activity, and read from here by that
     * screen.
     */
    public static String adname = "b";
    /**
     * Paired with adname: openAdScreen sets it to the key of the ad that the started screen should
     * use.
     */
    public static String ad_key = "b";
    public static String Fb_Inter = "fb_inter";
    public static String Fb_Full_Native = "fb_full_native";
    /**
     * loadRewardedAd also checks for this name, but in that branch it only queries the existing
     * rewardedVideoAd.
     */
    public static String Fb_Reward_Video = "fb_reward_video";
    public static String Fb_Banner = "fb_banner";
    public static String Fb_Medium_Rectangle = "fb_medium_rectangle";
    public static String Fb_Native_Banner = "fb_native_banner";
    public static String Admb_Inter = "admb_inter";
    public static String Admb_Native = "admb_native";
    /**
     * This is the only name for which load_next_data loads or shows an ad. Entries with any other
     * adv_name are skipped.
     */
    public static String Admb_Reward_Video = "admb_reward_video";
    public static String Admb_Banner = "admb_banner";
    public static String Admb_Medium_Rectangle = "admb_medium_rectangle";
    public static String Admb_Native_Banner = "admb_native_banner";
    public static String Cust_Inter = "cust_inter";
    public static String Cust_Native = "cust_native";
    public static String Cust_Banner = "cust_banner";
    public static String Cust_Medium_Rectangle = "cust_medium_rectangle";
    public static String Cust_Native_Banner = "cust_native_banner";
    public static String Startup_Inter = "startup_inter";
    public static String Startup_Native = "startup_native";
    public static String Startup_Banner = "startup_banner";



    public static String view_id = "b";

}
