package com.ralrirex.app_advertise.AddUtils_1;

import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adver_p;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the ad helpers: one cursor per ad kind (the priority group a helper starts at;
 * callers raise it before each use) and the groups of each kind parsed from the feed. The lists
 * start empty, so a helper run before any feed was parsed finds nothing to walk.
 */
public class All_Banner_Data {

    /**
     * Static, so each cursor is shared by every screen and keeps its value for the life of the
     * process.
     */
    public static int ads_count_Inter = 0;
    public static int ads_count_BANNER = 0;
    public static int ads_count_native = 0;
    public static int ads_count_native_banner = 0;
    public static int ads_count_medium_rectangle = 0;
    public static int ads_count_reward_video = 0;

    /**
     * Shared, mutable lists: whatever fills them from a new feed must also clear them, or groups
     * of an older feed stay in the walk.
     */
    public static List<adver_p> list_intertial_ads = new ArrayList<>();
    public static List<adver_p> list_Banner_ads = new ArrayList<>();
    public static List<adver_p> list_native_ads = new ArrayList<>();
    public static List<adver_p> list_native_banner_ads = new ArrayList<>();
    public static List<adver_p> list_medium_rectangle_ads = new ArrayList<>();
    public static List<adver_p> list_reward_video_ads = new ArrayList<>();

    /**
     * Kept apart from the priority groups.
     */
    public static List<Exit_ads> exit_add_list = new ArrayList<>();
}
