/*
 * Picks and shows one interstitial ad from a server-configured priority list, then opens a
 * destination screen, falling back to the destination alone when nothing can be shown. AdShowQue
 * stores the caller, the destination and a start position in static fields, parses the stored JSON
 * through get_data into a list of interstitial groups, and hands off to load_next_intertial.
 * load_next_intertial decides whether to search or navigate at once, and load_next_data walks the
 * slots of the current group in order, trying Facebook, AdMob, custom and StartApp entries. The
 * network loaders create ad objects ahead of time, and their close or hide callbacks finish the
 * navigation after an ad is shown. All position counters live in static fields shared across calls
 * and with All_Banner_Data.
 */
package com.ralrirex.app_advertise.AddUtils_1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Fb_details;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.type_p;
import com.ralrirex.app_advertise.Intertial.activity.custom_advertise_activity;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so only one ad sequence can be in flight: each AdShowQue call overwrites
 * the source, destination and Fail of the previous one, and the ad callbacks use whatever values
 * are current when they fire.
 */
public class Intertial_44 {

    /**
     * Set only by load_next_data1 on every second wrap past the end of the list, and read by
     * load_next_intertial when the cursor is back at position 0 to stop a full cycle that showed
     * nothing.
     */
    public static boolean is_from_fun=false;
    /**
     * Every screen start goes through this context, while the Intent itself may be built from
     * source; it is set only by AdShowQue, unlike mContext, which each loader replaces with its
     * own argument.
     */
    public static Context newContext;
    static Context mContext;
    private static StartAppAd startAppAd;
    private static AppCompatActivity source;
    private static Class destination;
    /**
     * When equal to "FAIL" (any case), each navigation helper finishes the calling screen and the
     * ad progress dialog is not shown; it is cleared to "" once an ad has been shown.
     */
    private static String Fail;

    /**
     * The position AdShowQue started from. load_next_intertial compares the cursor against it to
     * spot a second arrival one past the start, and resets it to 0 when the walk wraps.
     */
    public static int inter_count = 0;
    /**
     * resetCycleCount counts wraps in load_next_data1; loadCycleCount counts how often
     * load_next_intertial has reached inter_count + 1.
     */
    static int resetCycleCount=0,loadCycleCount;
    /**
     * Holds only groups of type "I"; each group's type_p list is the ordered set of ad slots for
     * that position.
     */
    public static List<adver_p> intertial_list;
    private static InterstitialAd AmInterstitialAd;
    public static com.facebook.ads.InterstitialAd myFbInter;
    static PrefManager_data prefManager_data;
    /**
     * Index of the next slot to try within the current group; it grows by one for every slot
     * looked at and returns to 0 when the walk moves to another group.
     */
    public static int request_count=0;
    /**
     * Shared between the show path in load_next_data and the Facebook dismiss listener, which
     * dismisses whichever dialog was created last.
     */
    static ProgressDialog progressDialog;

    /**
     * Entry point: position picks the group to start in and count the slot inside it, so
     * AdShowQue(0, ctx, act, Next.class, "", 2) starts at the first slot of the third group. The
     * stored JSON is parsed again on every call, which also rewrites all ad flags in preferences.
     */
    public static void AdShowQue(int count, Context context, AppCompatActivity source, Class destination, String fail, int position)
    {
        mContext = context;
        newContext = context;
        request_count=count;
        // The cursor lives in All_Banner_Data, so it survives between calls and other ad classes
        // can read it.
        All_Banner_Data.ads_count_Inter = position;
        inter_count=All_Banner_Data.ads_count_Inter;
        Intertial_44.source = source;
        Intertial_44.destination = destination;
        Fail = fail;
        prefManager_data = new PrefManager_data(mContext);
        String json = prefManager_data.getJsonData();

        get_data(json, prefManager_data);
        // Set after get_data, so it refers to the list just built; if parsing failed early, it
        // keeps whatever list All_Banner_Data held before.
        intertial_list = All_Banner_Data.list_intertial_ads;
        is_from_fun=false;
        load_next_intertial();
    }

    /**
     * Decides between searching and navigating. A null startup flag means the settings were never
     * stored, so the destination opens directly. An index past the end resets everything and
     * re-enters, for example cursor 3 in a 3-group list becomes 0 and the walk starts at group 0.
     */
    public static void load_next_intertial() {

        if (prefManager_data.getApp_Startup_Inter_ads() != null) {
        // Search is skipped only when all four interstitial flags read "false" in any case; "true"
        // or any other text for one of them keeps the search going.
        if (prefManager_data.getApp_Startup_Inter_ads().equalsIgnoreCase("false") &&
                prefManager_data.getApp_Admb_Inter_ads().equalsIgnoreCase("false") && prefManager_data.getApp_Cust_Inter_ads().equalsIgnoreCase("false") &&
                prefManager_data.getApp_Fb_Inter_ads().equalsIgnoreCase("false")) {
                changeActivity(newContext, destination);

        } else {
            if (intertial_list.size() != 0) {
                if (All_Banner_Data.ads_count_Inter < intertial_list.size()) {
                    if (All_Banner_Data.ads_count_Inter != 0) {
                        // inter_count holds the position AdShowQue was called with. When the
                        // cursor sits exactly one past that start, the first arrival only bumps loadCycleCount
                        // and keeps searching, and the second arrival (loadCycleCount == 1) opens the
                        // destination and resets loadCycleCount to 0.
                        if (All_Banner_Data.ads_count_Inter == inter_count + 1) {
                            if (loadCycleCount == 1) {
                                changeActivity(newContext, destination);
                                is_from_fun=false;
                                loadCycleCount = 0;
                            } else {
                                loadCycleCount++;
                                load_next_data();
                            }
                        } else {
                            load_next_data();
                        }
                    }  else {
                        // Back at position 0: after a full cycle flagged by load_next_data1, a
                        // search that began elsewhere restarts once from 0, while one that began
                        // at 0 stops and navigates, so a list with no showable ad still reaches
                        // the destination.
                        if (is_from_fun) {
                            if (inter_count != 0) {
                                inter_count = 0;
                                load_next_data();
                            }  else {
                                changeActivity(newContext, destination);
                            }
                            is_from_fun=false;
                        } else {
                            load_next_data();
                        }
                    }
                } else {
                    // Cursor past the last group: all counters go back to the start and the method
                    // re-enters itself, now with the cursor at 0 and is_from_fun false, so it
                    // proceeds straight into load_next_data.
                    All_Banner_Data.ads_count_Inter = 0;
                    inter_count = 0;
                    request_count = 0;
                    is_from_fun=false;
                    load_next_intertial();
                }
            } else {
                // An empty list means no slots were configured, so navigation happens without an
                // ad.
                changeActivity(newContext, destination);
            }
            }
        } else {
             changeActivity(newContext, destination);
        }

    }


    /**
     * A variant of load_next_data. It opens the destination before showing a Facebook ad, does not
     * check connectivity for custom ads, and skips StartApp when it has no ad object yet. When it
     * wraps past the end, resetCycleCount sets is_from_fun on every second wrap.
     */
    public static void load_next_data1()  {

        // Same cursor and slot checks as load_next_data, but each skip hands over to
        // load_next_data rather than to this method, so only the first slot is handled with these
        // rules.
        if (All_Banner_Data.ads_count_Inter < intertial_list.size()) {
            if (request_count < intertial_list.get(All_Banner_Data.ads_count_Inter).getType_pList().size()) {
                adv_data model = intertial_list.get(All_Banner_Data.ads_count_Inter).getType_pList().get(request_count).getAdvertise_ob();
                String view_id = "0";

                if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Cust_Inter)) {
                    view_id = intertial_list.get(All_Banner_Data.ads_count_Inter).getType_pList().get(request_count).getView_id();
                }

                if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Inter)) {
                    // The slot counter is moved past this slot before any outcome, so a later call
                    // resumes at the next slot even if this one shows an ad.
                    request_count++;


                    if (prefManager_data.getApp_Fb_Inter_ads().equalsIgnoreCase("true")) {
                        // The destination opens here whether or not a Facebook ad is ready; the
                        // delayed show then appears over it after 1500 ms.
                        changeActivity(newContext, destination);

                        if (myFbInter != null) {
                            if (myFbInter.isAdLoaded()) {
                                progressDialog = new ProgressDialog(newContext);
                                progressDialog.setMessage("Showing Ad...");
                                if (!Fail.equalsIgnoreCase("FAIL")) {
                                    progressDialog.show();
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        myFbInter.show();
                                    }
                                },1500);

                                Fail = "";
                            } else {
                                loadFbInterstitialAd(mContext,  model.getAd_key());
                                load_next_data();
                            }
                        } else {
                            loadFbInterstitialAd(mContext,  model.getAd_key());
                            load_next_data();
                        }
                    } else {
                        load_next_data();
                    }
                } else if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Inter)) {
                    request_count++;
                    if (prefManager_data.getApp_Admb_Inter_ads().equalsIgnoreCase("true")) {
                        if (AmInterstitialAd != null) {
                            if (AmInterstitialAd.isLoaded()) {
                                AmInterstitialAd.show();
                                Fail = "";
                            } else {

                                loadAdmobInterstitialAd(mContext,  model.getAd_key());
                                load_next_data();
                            }
                        } else {
                            loadAdmobInterstitialAd(mContext,  model.getAd_key());
                            load_next_data();
                        }
                    } else {
                        load_next_data();
                    }
                } else if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Cust_Inter)) {
                    request_count++;
                    if (prefManager_data.getApp_Cust_Inter_ads().equalsIgnoreCase("true")) {

                        // A view_id of "1" opens the custom ad from newContext with no check
                        // against this app's id, while other ids go through the app id check
                        // first.
                        if (view_id.equals("1")) {
                            openCustomAd(newContext, custom_advertise_activity.class, view_id);

                        } else {
                            PrefManager_data prefManager_data = new PrefManager_data(mContext);
                            if (intertial_list.get(All_Banner_Data.ads_count_Inter).getType_pList().get(request_count - 1).getApps().equals(prefManager_data.getApp_id())) {
                                load_next_data();
                            } else {
                                openCustomAd(source, custom_advertise_activity.class, view_id);
                            }
                        }
                    } else {
                        load_next_data();
                    }
                } else if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Startup_Inter)) {
                    request_count++;

                    if (prefManager_data.getApp_Startup_Inter_ads().equalsIgnoreCase("true")) {
                        String key = model.getAd_key();
                        if (startAppAd != null) {
                            if (startAppAd.isReady()) {
                                StartAppShowAds();
                            } else {
                                StartAppLoadAds(mContext, key);
                                load_next_data();
                            }
                        } else {
                            // No StartApp object exists yet, so no load is started here and the
                            // walk moves on.
                            load_next_data();
                        }
                    } else {
                        load_next_data();
                    }
                } else {
                    request_count++;
                    load_next_data();
                }
            } else {
                // This group's slots are used up: the cursor moves to the next group and the walk
                // continues there instead of navigating.
                request_count = 0;
                All_Banner_Data.ads_count_Inter++;
                load_next_data();
            }

        } else {
            // The cursor is past the last group, so both counters restart before the wrap is
            // counted.
            All_Banner_Data.ads_count_Inter = 0;
            request_count = 0;
            // resetCycleCount counts wraps. On the second wrap it marks is_from_fun and starts counting again,
            // so load_next_intertial can tell that a full cycle was tried.
            if(resetCycleCount==1)
            {
                is_from_fun=true;
                resetCycleCount=0;
            }
            else
            {
                resetCycleCount++;
            }
            load_next_intertial();
        }
    }

    /**
     * Tries the slots of the current group from request_count onward by calling itself once per
     * skipped slot, so the recursion depth is at most the number of remaining slots. An ad is
     * shown only if its network flag is "true" and the ad object is already loaded; loads started
     * on the way are for later calls. If the group runs out, the destination opens without an ad.
     */
    public static void load_next_data() {

        if (All_Banner_Data.ads_count_Inter < intertial_list.size()) {
            if (request_count < intertial_list.get(All_Banner_Data.ads_count_Inter).getType_pList().size() ) {
                adv_data model = intertial_list.get(All_Banner_Data.ads_count_Inter).getType_pList().get(request_count).getAdvertise_ob();
                String view_id = "0";

                // Only custom slots carry a view id; others keep "0", which the custom branch
                // never sees.
                if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Cust_Inter)) {
                    view_id = intertial_list.get(All_Banner_Data.ads_count_Inter).getType_pList().get(request_count).getView_id();
                }
                if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Inter)) {
                    // Incremented before the flag check, so a disabled or unready slot is never
                    // retried within this walk.
                    request_count++;
                    if (prefManager_data.getApp_Fb_Inter_ads().equalsIgnoreCase("true")) {

                        if (myFbInter != null) {
                            if (myFbInter.isAdLoaded()) {
                                // For a loaded Facebook ad, the destination opens first. Then, 500
                                // ms later, a progress dialog appears on newContext unless it was
                                // finished, and 1500 ms after that it is dismissed and the ad is
                                // shown, so the ad shows over the new screen.
                                changeActivity(newContext, destination);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog = new ProgressDialog(newContext);
                                        progressDialog.setMessage("Showing Ad...");
                                        if (!Fail.equalsIgnoreCase("FAIL")) {
                                            progressDialog.show();
                                        }
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                myFbInter.show();
                                            }
                                        }, 1500);

                                        Fail = "";
                                    }
                                },500);

                            } else {
                                // The walk to later slots runs first and the new Facebook load is
                                // started afterwards, replacing myFbInter; the ad it fetches can
                                // only be shown by a later call.
                                load_next_data();
                                loadFbInterstitialAd(mContext, model.getAd_key());
                            }
                        } else {
                            // With no Facebook object this branch starts no load, so one must
                            // first be created by loadFbInterstitialAd, as load_next_data1 does.
                            load_next_data();
                        }
                    } else {
                        load_next_data();
                    }
                } else if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Inter)) {
                    request_count++;
                    if (prefManager_data.getApp_Admb_Inter_ads().equalsIgnoreCase("true")) {
                        if (AmInterstitialAd != null) {
                            // AdMob shows only when already loaded. Otherwise a load starts for
                            // the next time and the walk moves on. Navigation after a shown ad
                            // happens in onAdClosed inside loadAdmobInterstitialAd.
                            if (AmInterstitialAd.isLoaded()) {
                                AmInterstitialAd.show();
                                Fail = "";
                            } else {

                                loadAdmobInterstitialAd(mContext,  model.getAd_key());
                                load_next_data();
                            }
                        } else {
                            loadAdmobInterstitialAd(mContext,  model.getAd_key());
                            load_next_data();
                        }
                    } else {
                        load_next_data();
                    }
                } else if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Cust_Inter)) {
                    request_count++;
                    if (prefManager_data.getApp_Cust_Inter_ads().equalsIgnoreCase("true")) {
                        if (view_id.equals("1")) {
                            // View id "1" opens both screens back to back: the destination first,
                            // then the custom ad screen started after it.
                            changeActivity(source, destination);
                            openCustomAd(source, custom_advertise_activity.class, view_id);
                        } else {
                            PrefManager_data manager_data = new PrefManager_data(mContext);
                            // request_count has already been incremented, so request_count - 1 is
                            // the slot being handled; a slot whose apps value equals the stored
                            // app id is skipped.
                            if (intertial_list.get(All_Banner_Data.ads_count_Inter).getType_pList().get(request_count - 1).getApps().equals(manager_data.getApp_id())) {
                                load_next_data();
                            } else {
                                // With the web interstitial flag "true", the custom ad opens only
                                // while a network connection is reported; offline, the walk moves
                                // to the next slot.
                                if (prefManager_data.getApp_web_inter().equalsIgnoreCase("true")) {

                                    ConnectionDetector connectionDetector = new ConnectionDetector(mContext);
                                    boolean isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if (isInternetPresent) {
                                        changeActivity(source, destination);
                                        openCustomAd(source, custom_advertise_activity.class, view_id);
                                    } else {
                                        load_next_data();
                                    }
                                } else if (prefManager_data.getApp_Cust_Inter_ads().equalsIgnoreCase("true")) {
                                    changeActivity(source, destination);
                                    openCustomAd(source, custom_advertise_activity.class, view_id);
                                } else {
                                    load_next_data();
                                }

                            }
                        }
                    } else {
                        load_next_data();
                    }
                }
                else if (model.getAdv_name().equalsIgnoreCase(advertise_constants.Startup_Inter)) {
                    // Handled like AdMob, except that the load here has no completion callback and
                    // readiness is checked later with isReady.
                    request_count++;

                    if (prefManager_data.getApp_Startup_Inter_ads().equalsIgnoreCase("true")) {
                        String key = model.getAd_key();
                        if (startAppAd != null) {
                            if (startAppAd.isReady()) {
                                StartAppShowAds();
                            } else {
                                StartAppLoadAds(mContext, key);
                                load_next_data();
                            }
                        } else {
                            // Unlike load_next_data1, this creates the StartApp object on first
                            // use, so the next call can find it ready.
                            StartAppLoadAds(mContext, key);
                            load_next_data();
                        }
                    } else {
                        load_next_data();
                    }
                }
                else {
                    // Unknown ad names are skipped without looking at any flag.
                    request_count++;
                    load_next_data();


                }
            } else {
                // The group is used up: the cursor is moved on for the next AdShowQue or walk, and
                // navigation happens now without an ad, so one call never goes past the current
                // group.
                request_count = 0;
                All_Banner_Data.ads_count_Inter++;
                changeActivity(source, destination);
            }
        } else {
            // Cursor past the end: counters reset and load_next_intertial takes over, which may
            // start a new walk from group 0.
            All_Banner_Data.ads_count_Inter = 0;
            request_count = 0;
            load_next_intertial();
        }
    }


    /**
     * Reads the stored JSON only when status is "1". For each priority entry it saves every ad
     * flag into preferences, builds the groups with their slots sorted, and rebuilds
     * All_Banner_Data.list_intertial_ads from the groups of type "I".
     */
    public static void get_data(String json, PrefManager_data prefManager_data) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {

                JSONArray jsonArray = jsonObject.getJSONArray("priority");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_priority = jsonArray.getJSONObject(i);

                    String priority_id = jsonObject_priority.getString("priority_id");
                    String app_id = jsonObject_priority.getString("app_id");
                    // Written per priority entry, so when there are several, the last entry's
                    // app_id is the one that stays stored and that the custom-ad checks compare
                    // with.
                    prefManager_data.setApp_id(app_id);
                    String adver_priority = jsonObject_priority.getString("adver_priority");

                    JSONObject jsonObject_app_info = jsonObject_priority.getJSONObject("app_info");

                    String ads_data_info_app_fb_banner_ads = jsonObject_app_info.getString("app_Fb_Banner_ads");
                    String ads_data_info_app_fb_Inter_ads = jsonObject_app_info.getString("app_Fb_Inter_ads");
                    String ads_data_info_app_fb_full_native_ads = jsonObject_app_info.getString("app_Fb_Full_Native_ads");
                    String ads_data_info_app_fb_native_banner_ads = jsonObject_app_info.getString("app_Fb_Native_Banner_ads");
                    String ads_data_info_app_fb_reward_Video_ads = jsonObject_app_info.getString("app_Fb_Reward_Video_ads");
                    String ads_data_info_app_fb_medium_rectangle_ads = jsonObject_app_info.getString("app_Fb_Medium_Rectangle_ads");

                    String ads_data_info_app_admb_banner_ads = jsonObject_app_info.getString("app_Admb_Banner_ads");
                    String ads_data_info_app_admb_Inter_ads = jsonObject_app_info.getString("app_Admb_Inter_ads");
                    String ads_data_info_app_Admb_Native_ads = jsonObject_app_info.getString("app_Admb_Native_ads");
                    String ads_data_info_app_Admb_Native_Banner_ads = jsonObject_app_info.getString("app_Admb_Native_Banner_ads");
                    String ads_data_info_app_Admb_Medium_Rectangle_ads = jsonObject_app_info.getString("app_Admb_Medium_Rectangle_ads");
                    String ads_data_info_app_Admb_Reward_Video_ads = jsonObject_app_info.getString("app_Admb_Reward_Video_ads");
                    String ads_data_info_app_Startup_Banner_ads = jsonObject_app_info.getString("app_Startup_Banner_ads");
                    String ads_data_info_app_Startup_Native_ads = jsonObject_app_info.getString("app_Startup_Native_ads");
                    String ads_data_info_app_Startup_Inter_ads = jsonObject_app_info.getString("app_Startup_Inter_ads");

                    String ads_data_info_app_Cust_Banner_ads = jsonObject_app_info.getString("app_Cust_Banner_ads");
                    String ads_data_info_app_Cust_Inter_ads = jsonObject_app_info.getString("app_Cust_Inter_ads");
                    String ads_data_info_app_Cust_Native_ads = jsonObject_app_info.getString("app_Cust_Native_ads");
                    String ads_data_info_app_Cust_Native_Banner_ads = jsonObject_app_info.getString("app_Cust_Native_Banner_ads");
                    String ads_data_info_app_Cust_Medium_Rectangle_ads = jsonObject_app_info.getString("app_Cust_Medium_Rectangle_ads");

                    String ads_data_info_app_web_inter = jsonObject_app_info.getString("app_web_inter");
                    String ads_data_info_app_web_native = jsonObject_app_info.getString("app_web_native");

                    //setting shared preference
                    String ads_data_info_app_web_banner = jsonObject_app_info.getString("app_web_banner");
                    prefManager_data.setApp_web_banner(ads_data_info_app_web_banner);

                    prefManager_data.setApp_web_inter(ads_data_info_app_web_inter);
                    prefManager_data.setApp_web_native(ads_data_info_app_web_native);

                    prefManager_data.setApp_fb_banner_ads(ads_data_info_app_fb_banner_ads);
                    prefManager_data.setApp_Fb_Inter_ads(ads_data_info_app_fb_Inter_ads);
                    prefManager_data.setApp_Fb_Full_Native_ads(ads_data_info_app_fb_full_native_ads);
                    prefManager_data.setApp_Fb_Native_Banner_ads(ads_data_info_app_fb_native_banner_ads);
                    prefManager_data.setApp_Fb_Medium_Rectangle_ads(ads_data_info_app_fb_medium_rectangle_ads);
                    prefManager_data.setApp_Fb_Reward_Video_ads(ads_data_info_app_fb_reward_Video_ads);

                    prefManager_data.setApp_Admb_Banner_ads(ads_data_info_app_admb_banner_ads);
                    prefManager_data.setApp_Admb_Inter_ads(ads_data_info_app_admb_Inter_ads);
                    prefManager_data.setApp_Admb_Native_ads(ads_data_info_app_Admb_Native_ads);
                    prefManager_data.setApp_Admb_Native_Banner_ads(ads_data_info_app_Admb_Native_Banner_ads);
                    prefManager_data.setApp_Admb_Reward_Video_ads(ads_data_info_app_Admb_Reward_Video_ads);
                    prefManager_data.setApp_Admb_Medium_Rectangle_ads(ads_data_info_app_Admb_Medium_Rectangle_ads);

                    prefManager_data.setApp_Startup_Banner_ads(ads_data_info_app_Startup_Banner_ads);
                    prefManager_data.setApp_Startup_Native_ads(ads_data_info_app_Startup_Native_ads);
                    prefManager_data.setApp_Startup_Inter_ads(ads_data_info_app_Startup_Inter_ads);

                    prefManager_data.setApp_Cust_Banner_ads(ads_data_info_app_Cust_Banner_ads);
                    prefManager_data.setApp_Cust_Inter_ads(ads_data_info_app_Cust_Inter_ads);
                    prefManager_data.setApp_Cust_Native_ads(ads_data_info_app_Cust_Native_ads);
                    prefManager_data.setApp_Cust_Native_Banner_ads(ads_data_info_app_Cust_Native_Banner_ads);
                    prefManager_data.setApp_Cust_Medium_rectangle_ads(ads_data_info_app_Cust_Medium_Rectangle_ads);


                    app_info ad_info_model = new app_info(ads_data_info_app_fb_banner_ads, ads_data_info_app_fb_Inter_ads, ads_data_info_app_fb_full_native_ads,
                            ads_data_info_app_fb_native_banner_ads, ads_data_info_app_fb_reward_Video_ads, ads_data_info_app_fb_medium_rectangle_ads,
                            ads_data_info_app_admb_banner_ads, ads_data_info_app_admb_Inter_ads, ads_data_info_app_Admb_Native_ads,
                            ads_data_info_app_Admb_Native_Banner_ads, ads_data_info_app_Admb_Reward_Video_ads, ads_data_info_app_Admb_Medium_Rectangle_ads,
                            ads_data_info_app_Startup_Banner_ads, ads_data_info_app_Startup_Native_ads, ads_data_info_app_Startup_Inter_ads,
                            ads_data_info_app_Cust_Banner_ads, ads_data_info_app_Cust_Inter_ads, ads_data_info_app_Cust_Native_ads,
                            ads_data_info_app_Cust_Native_Banner_ads, ads_data_info_app_Cust_Medium_Rectangle_ads);

                    List<adver_p> list_adv_p = new ArrayList<adver_p>();

                    JSONArray jsonArray_adver_p = jsonObject_priority.getJSONArray("adver_p");
                    for (int m = 0; m < jsonArray_adver_p.length(); m++) {
                        JSONObject jsonObject_adver_p = jsonArray_adver_p.getJSONObject(m);

                        String Ad_p_id = jsonObject_adver_p.getString("Ad_p_id");
                        String real_adver_priority = jsonObject_adver_p.getString("adver_priority");
                        String priority = jsonObject_adver_p.getString("priority");
                        String type = jsonObject_adver_p.getString("Type");
                        String Type_priority = jsonObject_adver_p.getString("Type_priority");

                        List<type_p> list_type_p = new ArrayList<type_p>();

                        type_p type_p_model;
                        // Only type "I" groups get their slots parsed; groups of other types keep
                        // an empty slot list and are filtered out later.
                        if (type.equals("I")) {
                            JSONArray jsonArray_type_p = jsonObject_adver_p.getJSONArray("type_p");
                            for (int n = 0; n < jsonArray_type_p.length(); n++) {
                                JSONObject jsonObject_type_p = jsonArray_type_p.getJSONObject(n);

                                String type_p_i_id = jsonObject_type_p.getString("I_id");
                                String type_p_Type_priority = jsonObject_type_p.getString("Type_priority");
                                String adver_id = jsonObject_type_p.getString("adver_id");
                                String view_id = jsonObject_type_p.getString("view_id");
                                View_t view_tModel;
                                String apps;
                                // A view_id of "0", "null" or "" means the slot has no custom
                                // view, so neither "apps" nor "view_detail" is read and both are
                                // filled with "0".
                                if ((!view_id.equals("0")) && (!view_id.equals("null")) && (!view_id.equals(""))) {
                                    apps = jsonObject_type_p.getString("apps");
                                    JSONObject jsonObject_view_detail = jsonObject_type_p.getJSONObject("view_detail");
                                    String view_detail_view_id = jsonObject_view_detail.getString("view_id");
                                    String view_detail_shown_app_id = jsonObject_view_detail.getString("shown_app_id");
                                    String view_title = jsonObject_view_detail.getString("view");
                                    String view_detail_app_id = jsonObject_view_detail.getString("app_id");
                                    String is_banner = jsonObject_view_detail.getString("is_banner");
                                    String is_intertial = jsonObject_view_detail.getString("is_intertial");
                                    String is_native_banner = jsonObject_view_detail.getString("is_native_banner");
                                    String is_native_intertial = jsonObject_view_detail.getString("is_native_intertial");
                                    String is_medium_rectangle = jsonObject_view_detail.getString("is_medium_rectangle");
                                    view_tModel = new View_t(view_detail_view_id, view_title, view_detail_app_id,
                                            is_banner, is_intertial, is_native_banner,
                                            is_native_intertial, is_medium_rectangle,    view_detail_shown_app_id);
                                } else {
                                    apps = "0";
                                    view_tModel = new View_t("0", "0", "0",
                                            "0", "0", "0", "0",
                                            "0", "0");
                                }

                                String type_p_I_priority = jsonObject_type_p.getString("I_priority");


                                JSONObject jsonObject_advertise = jsonObject_type_p.getJSONObject("advertise");

                                String adv_name = jsonObject_advertise.getString("adv_name");
                                String adv_type = jsonObject_advertise.getString("adv_type");
                                String ad_key = jsonObject_advertise.getString("ad_key");
                                String adv_id = jsonObject_advertise.getString("adv_id");

                                Fb_details fb_detailsModel = new Fb_details("0", "0", "false", "false", "false");

                                adv_data adv_dataModel = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                type_p_model = new type_p(type_p_i_id, type_p_Type_priority, adver_id, view_id, apps, type_p_I_priority, adv_dataModel, view_tModel);
                                list_type_p.add(type_p_model);
                            }
                        }


                        // Slots are ordered by getB_priority as numbers, so "9" sorts before "10".
                        // The walk in load_next_data follows this order.
                        Collections.sort(list_type_p, new Comparator<type_p>() {
                            @Override
                            public int compare(type_p type_p, type_p t1) {
                                return Integer.compare(Integer.parseInt(type_p.getB_priority()), Integer.parseInt(t1.getB_priority()));
                            }
                        });


                        adver_p adver_pModel = new adver_p(Ad_p_id, real_adver_priority, priority, type, Type_priority, list_type_p);
                        list_adv_p.add(adver_pModel);
                    }

                    // Read from the top-level object rather than the priority entry, so the same
                    // exit list is rebuilt for each entry.
                    JSONArray jsonArray_exit_ads = jsonObject.getJSONArray("exit_ads");
                    List<Exit_ads> list_exit_ads = new ArrayList<Exit_ads>();
                    for (int k = 0; k < jsonArray_exit_ads.length(); k++) {
                        JSONObject jsonObject_exit_ads = jsonArray_exit_ads.getJSONObject(k);

                        String exit_id = jsonObject_exit_ads.getString("exit_id");
                        String view_id = jsonObject_exit_ads.getString("view_id");
                        String enabled = jsonObject_exit_ads.getString("enabled");

                        Exit_ads exit_adsModel = new Exit_ads(exit_id, view_id, enabled);
                        list_exit_ads.add(exit_adsModel);

                    }
                    ads_data_parcels ads_data_model = new ads_data_parcels(priority_id, app_id, adver_priority, list_adv_p, list_exit_ads, ad_info_model);

                    // The list is replaced for every priority entry, so with two entries only the
                    // second entry's type "I" groups remain.
                    All_Banner_Data.list_intertial_ads = new ArrayList<>();
                     for (int j = 0; j < ads_data_model.getAdver_pList().size(); j++) {
                        if (ads_data_model.getAdver_pList().get(j).getType().equals("I")) {
                            All_Banner_Data.list_intertial_ads.add(ads_data_model.getAdver_pList().get(j));
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Builds the Intent from the given context but starts it through newContext. When Fail is
     * "FAIL", the given context must be an AppCompatActivity, because it is cast and finished
     * before the new screen starts.
     */
    private static void changeActivity(Context context, Class destination) {
        Intent intent = new Intent(context, destination);

        if (Fail.equalsIgnoreCase("FAIL")) {
            ((AppCompatActivity) context).finish();
        }
        newContext.startActivity(intent);
    }

    /**
     * Sends "appId,viewId" as EXTRA_TEXT with ACTION_SEND and type text/plain, so with app id 12
     * and view id 3 the screen receives "12,3". Unlike changeActivity, it finishes the caller
     * after the start.
     */
    private static void openCustomAd(Context context, Class cls, String view_id) {

        PrefManager_data prefManager_data = new PrefManager_data(mContext);
        Intent intent = new Intent(context, cls);
        String data = prefManager_data.getApp_id() + "," + view_id;
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, data);
        intent.setType("text/plain");
        newContext.startActivity(intent);

        if (Fail.equalsIgnoreCase("FAIL")) {
            ((AppCompatActivity) context).finish();
        }

    }

    /**
     * The ad name and key are passed through static fields in advertise_constants instead of
     * Intent extras, so the opened screen must read them before another call replaces them.
     */
    private static void openAdScreen(AppCompatActivity context, Class cls, String adname, String ad_key) {
        Intent intent = new Intent(context, cls);
        advertise_constants.adname = adname;
        advertise_constants.ad_key = ad_key;
        mContext.startActivity(intent);
        if (Fail.equalsIgnoreCase("FAIL")) {
            context.finish();
        }
    }


    /**
     * Each call replaces myFbInter with a fresh object and drops any earlier one, so only the
     * newest load can later be shown.
     */
    public static void loadFbInterstitialAd(final Context context, final String key) {
        mContext = context;

        myFbInter = new com.facebook.ads.InterstitialAd(mContext, key);


        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // The only callback that acts: closing the ad removes the progress dialog from the
                // show path, which must exist by then because it is created before the ad is
                // shown.
                progressDialog.dismiss();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        };


        myFbInter.loadAd(myFbInter.buildLoadAdConfig().withAdListener(interstitialAdListener).build());


    }


    /**
     * Creates a new AdMob object with the given unit id and starts loading at once; construction
     * errors are printed and loading errors ignored, so a failure leaves no loaded ad and the walk
     * simply skips AdMob.
     */
    public static void loadAdmobInterstitialAd(final Context context, final String key) {

        mContext = context;
        try {
            AmInterstitialAd = new InterstitialAd(context);
            AmInterstitialAd.setAdUnitId(key);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            AmInterstitialAd.loadAd(adRequest);
            // The listener is attached after loadAd is called; only onAdClosed acts, all other
            // callbacks only call the parent method.
            AmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // After the user closes a shown ad, navigation uses the source and destination
                    // current at that moment, and a new load with the same key prepares the next
                    // show.
                    changeActivity(source, destination);
                    loadAdmobInterstitialAd(context, key);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception ignored) {
        }
    }


    public static void StartAppLoadAds(Context context, String key) {
        mContext = context;
        // The SDK is initialised with the slot's key on every call, before the ad object is
        // created.
        StartAppSDK.init(mContext, key, false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        startAppAd = new StartAppAd(mContext);
        // Splash and automatic interstitials are disabled both before and after creating the ad
        // object, so the SDK shows only ads requested here.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        // Both load callbacks are empty: readiness is checked later through isReady in the walk.
        startAppAd.loadAd(StartAppAd.AdMode.FULLPAGE, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        });
    }


    /**
     * Requires startAppAd to exist; both callers check isReady on it first. Navigation happens
     * only when the ad is hidden.
     */
    private static void StartAppShowAds() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                // Navigates with the source and destination current when the ad closes, then
                // closes the StartApp ad.
                changeActivity(source, destination);
                startAppAd.close();
            }

            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {

            }
        });
    }


}
