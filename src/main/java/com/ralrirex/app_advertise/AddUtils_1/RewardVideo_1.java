/*
 * Loads and shows rewarded video ads by walking a priority list parsed from JSON stored in
 * PrefManager_data. get_data parses that JSON, copies every flag in app_info into the preferences,
 * and keeps only the groups of Type "RV" in All_Banner_Data.list_reward_video_ads, each with its
 * type_p entries sorted by priority. AdShowQue sets up the two static cursors (group index in
 * All_Banner_Data.ads_count_reward_video, entry index in request_count) and calls loadRewardedAd.
 * load_next_reward_video and load_next_data then step those cursors, loading or showing the
 * RewardedAd for entries named advertise_constants.Admb_Reward_Video and skipping all others. All
 * state is static and shared by every caller, and ShowAdmbRewardAds reports close and reward
 * events to the listener given to setOnCloseListener.
 */
package com.ralrirex.app_advertise.AddUtils_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Fb_details;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.type_p;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method and field is static, so a constructed instance only swaps the shared context.
 */
public class RewardVideo_1 {
    /**
     * Used to build ads, start activities and show toasts. ShowAdmbRewardAds casts it to Activity,
     * so it must hold an Activity whenever an ad is shown.
     */
    static Context mContext;
    /**
     * Assigned in AdShowQue after loadRewardedAd has rebuilt
     * All_Banner_Data.list_reward_video_ads. Each element is one group whose type_p entries are
     * walked in order.
     */
    public static List<adver_p> reward_video_list;
    static PrefManager_data prefManager_data;
    private static Class destination;
    /**
     * Index of the next type_p entry in the current group. load_next_data increases it before
     * acting on an entry and sets it back to 0 when the group runs out.
     */
    public static int request_count = 0;
    /**
     * True from the start of a load in loadRewardedAd until either of that load's callbacks runs.
     */
    static boolean isLoading;
    private static RewardedAd rewardedAd;
    public static  RewardedVideoAd rewardedVideoAd;
    /**
     * Only the value "FAIL", in any case, makes openCustomAd and openAdScreen finish the source
     * activity after starting the next one.
     */
    private static String Fail;
    private static AppCompatActivity source;
    /**
     * load_next_reward_video sets this to 0 when a wrapped walk reaches group 0 again, and when
     * the group index runs past the end.
     */
    public static int reward_video_count;
    /**
     * Read only while the group index is 0. AdShowQue, and each branch that acts on it, set it
     * back to false.
     */
    public static boolean is_from_fun = false;
    /**
     * Counts arrivals at the group just after the start group. The first arrival loads that group,
     * and the second clears the count and stops without loading.
     */
    static int loadCycleCount=0;
    static int resetCycleCount=0;
    public interface OnAdsListener {
        void onAddLoadedListener();

        void onAddErrorListener();
    }


    public OnAdsListener mOnAdsListener;

    /**
     * Writes into the static mContext, so it affects every later static call and not only this
     * instance.
     */
    public RewardVideo_1(Context context) {
        this.mContext = context;
    }


    /**
     * Begins a walk at group position and entry count. source is kept for changeActivity, and fail
     * decides whether the next screen replaces it. prefManager_data must exist before
     * loadRewardedAd runs, because that method reads the stored JSON through it. Example: position
     * 2 and count 0 leave the group index and reward_video_count both at 2 and request_count at 0.
     */
    public static void AdShowQue(int count, Context context, AppCompatActivity source, String fail, int position) {
        mContext = context;
        RewardVideo_1.request_count = count;
        // The starting group index is also kept in reward_video_count, which load_next_reward_video
        // compares against to tell when the walk has come back round.
        All_Banner_Data.ads_count_reward_video = position;
        reward_video_count = All_Banner_Data.ads_count_reward_video;
        RewardVideo_1.source = source;
        Fail = fail;
        prefManager_data = new PrefManager_data(mContext);
        loadRewardedAd();
        // Taken after loadRewardedAd so that it sees the list get_data has just rebuilt.
        reward_video_list = All_Banner_Data.list_reward_video_ads;
        is_from_fun = false;
    }

    /**
     * Decides whether the walk goes on. It hands over to changeActivity when the stored Admb flag
     * is null, when both flags read "false", or when there are no groups. Example with start group
     * 2: the first arrival at group 3 loads it and sets loadCycleCount to 1, and the next arrival
     * only clears it. At group 0 with is_from_fun set, a start group of 2 resets
     * reward_video_count to 0 and loads, while a start group of 0 ends the walk there.
     */
    public static void load_next_reward_video() {

        if (prefManager_data.getApp_Admb_Reward_Video_ads() != null) {

            // The walk goes on if either flag is not "false" in any case. The Fb flag is read only
            // when the Admb flag is "false".
            if (!prefManager_data.getApp_Admb_Reward_Video_ads().equalsIgnoreCase("false") || !prefManager_data.getApp_Fb_Reward_Video_ads().equalsIgnoreCase("false")) {

                if (reward_video_list.size() != 0) {
                    if (All_Banner_Data.ads_count_reward_video < reward_video_list.size()) {
                        if (All_Banner_Data.ads_count_reward_video == 0) {
                            if (is_from_fun == true) {
                                if (reward_video_count == 0) {
                                    //finish reward video loop
                                    changeActivity(source);
                                } else {
                                    reward_video_count = 0;
                                    load_next_data();
                                }
                                is_from_fun = false;
                            } else {
                                load_next_data();
                            }

                        } else if (All_Banner_Data.ads_count_reward_video == (reward_video_count + 1)) {
                            if (loadCycleCount==1){
                                loadCycleCount=0;
                                //finish reward video loop
                                is_from_fun = false;
                            }
                            else {
                                loadCycleCount++;
                                load_next_data();
                            }

                        } else {
                            load_next_data();
                        }

                    } else {
                        // If the group index has run past the end, all cursors are cleared and the
                        // method calls itself again. That call takes the group-0 branch with
                        // is_from_fun false, so it goes straight into load_next_data.
                        All_Banner_Data.ads_count_reward_video = 0;
                        reward_video_count = 0;
                        request_count = 0;
                        is_from_fun = false;
                        load_next_reward_video();
                    }
                } else {
                    changeActivity(source);
                }
            } else {
                changeActivity(source);
            }

        } else {
            changeActivity(source);
        }
    }

    /**
     * Moves through the entries of the current group, calling itself after each one. It stops at
     * the first entry named Admb_Reward_Video while the stored Admb flag is "true". If that
     * RewardedAd is loaded it is shown; otherwise a load starts for the entry's key. Other
     * entries, and Admb entries while the flag is not "true", are skipped after request_count is
     * increased. Example: for entries [fb, admb] with request_count 0, the fb entry is skipped,
     * request_count becomes 2 on the admb entry, and that entry is shown or loaded.
     */
    public static void load_next_data() {

        if (All_Banner_Data.ads_count_reward_video < reward_video_list.size()) {
            if (request_count < reward_video_list.get(All_Banner_Data.ads_count_reward_video).getType_pList().size()) {

                adv_data advertise_ob = reward_video_list.get(All_Banner_Data.ads_count_reward_video).getType_pList().get(request_count).getAdvertise_ob();
                if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Reward_Video)) {
                    // The count goes up before the flag check, so an Admb entry with its flag off
                    // is still passed over on the next call.
                    request_count = request_count + 1;
                    if (prefManager_data.getApp_Admb_Reward_Video_ads().equalsIgnoreCase("true")) {
                        if (rewardedAd != null) {
                            if (rewardedAd.isLoaded()) {
                                ShowAdmbRewardAds();
                                // Clearing Fail after a show means openCustomAd and
                                // openAdScreen will not finish the source activity.
                                Fail = "";
                            } else {
                                // This only starts a request. The recursive call moves to the next
                                // entry right away and does not wait for the load.
                                loadAdmobRewardedAd(mContext, advertise_ob.getAd_key());
                                load_next_data();

                            }
                        } else {
                            loadAdmobRewardedAd(mContext, advertise_ob.getAd_key());
                            load_next_data();
                        }
                    } else {
                        load_next_data();
                    }
                } else {
                    request_count = request_count + 1;
                    load_next_data();
                }
            } else {
                // When a group runs out, the entry cursor goes back to 0 and the next group is
                // tried.
                request_count = 0;
                All_Banner_Data.ads_count_reward_video = All_Banner_Data.ads_count_reward_video + 1;
                load_next_data();
            }
        } else {
            // Past the last group: both cursors go back to zero. resetCycleCount sets is_from_fun on every
            // second wrap, so load_next_reward_video knows a full round has run.
            All_Banner_Data.ads_count_reward_video = 0;
            request_count = 0;
            if (resetCycleCount == 1) {
                resetCycleCount = 0;
                is_from_fun = true;
            } else {
                resetCycleCount++;
            }
            load_next_reward_video();
        }
    }

    /**
     * Parses the JSON only when "status" is "1". For each object in "priority" it writes app_id
     * and every app_info flag to prefmanager, builds the adver_p groups with their type_p entries,
     * and reads "exit_ads". All_Banner_Data.list_reward_video_ads is replaced on each pass, so
     * afterwards it holds only the "RV" groups of the last priority object. A missing key or a
     * parse error is caught at the end, and whatever was already written to prefmanager and
     * All_Banner_Data stays in place.
     */
    public static void get_data(String json, PrefManager_data prefmanager) {


        try {
            JSONObject jsonObject = new JSONObject(json);


            if (jsonObject.getString("status").equals("1")) {

                JSONArray priority = jsonObject.getJSONArray("priority");

                for (int p = 0; p < priority.length(); p++) {

                    JSONObject jsonObject_p = priority.getJSONObject(p);

                    String priority_id = jsonObject_p.getString("priority_id");
                    String app_id = jsonObject_p.getString("app_id");
                    prefmanager.setApp_id(app_id);

                    String adver_priority = jsonObject_p.getString("adver_priority");

                    JSONObject app_info = jsonObject_p.getJSONObject("app_info");

                    String app_Fb_Banner_ads = app_info.getString("app_Fb_Banner_ads");
                    String app_Fb_Inter_ads = app_info.getString("app_Fb_Inter_ads");
                    String app_Fb_Full_Native_ads = app_info.getString("app_Fb_Full_Native_ads");
                    String app_Fb_Native_Banner_ads = app_info.getString("app_Fb_Native_Banner_ads");
                    String app_Fb_Reward_Video_ads = app_info.getString("app_Fb_Reward_Video_ads");
                    String app_Fb_Medium_Rectangle_ads = app_info.getString("app_Fb_Medium_Rectangle_ads");
                    String app_Admb_Banner_ads = app_info.getString("app_Admb_Banner_ads");
                    String app_Admb_Inter_ads = app_info.getString("app_Admb_Inter_ads");
                    String app_Admb_Native_ads = app_info.getString("app_Admb_Native_ads");
                    String app_Admb_Native_Banner_ads = app_info.getString("app_Admb_Native_Banner_ads");
                    String app_Admb_Medium_Rectangle_ads = app_info.getString("app_Admb_Medium_Rectangle_ads");
                    String app_Admb_Reward_Video_ads = app_info.getString("app_Admb_Reward_Video_ads");
                    String app_Startup_Banner_ads = app_info.getString("app_Startup_Banner_ads");
                    String app_Startup_Native_ads = app_info.getString("app_Startup_Native_ads");
                    String app_Startup_Inter_ads = app_info.getString("app_Startup_Inter_ads");
                    String app_Cust_Banner_ads = app_info.getString("app_Cust_Banner_ads");
                    String app_Cust_Inter_ads = app_info.getString("app_Cust_Inter_ads");
                    String app_Cust_Native_ads = app_info.getString("app_Cust_Native_ads");
                    String app_Cust_Native_Banner_ads = app_info.getString("app_Cust_Native_Banner_ads");
                    String app_Cust_Medium_Rectangle_ads = app_info.getString("app_Cust_Medium_Rectangle_ads");

                    String app_web_inter = app_info.getString("app_web_inter");
                    String app_web_native = app_info.getString("app_web_native");
                    String app_web_banner = app_info.getString("app_web_banner");

                    prefmanager.setApp_web_banner(app_web_banner);
                    prefmanager.setApp_web_inter(app_web_inter);
                    prefmanager.setApp_web_native(app_web_native);
                    prefmanager.setApp_fb_banner_ads(app_Fb_Banner_ads);
                    prefmanager.setApp_Fb_Inter_ads(app_Fb_Inter_ads);
                    prefmanager.setApp_Fb_Full_Native_ads(app_Fb_Full_Native_ads);
                    prefmanager.setApp_Fb_Native_Banner_ads(app_Fb_Native_Banner_ads);
                    prefmanager.setApp_Fb_Medium_Rectangle_ads(app_Fb_Medium_Rectangle_ads);
                    prefmanager.setApp_Fb_Reward_Video_ads(app_Fb_Reward_Video_ads);
                    prefmanager.setApp_Admb_Banner_ads(app_Admb_Banner_ads);
                    prefmanager.setApp_Admb_Inter_ads(app_Admb_Inter_ads);
                    prefmanager.setApp_Admb_Native_ads(app_Admb_Native_ads);
                    prefmanager.setApp_Admb_Native_Banner_ads(app_Admb_Native_Banner_ads);
                    prefmanager.setApp_Admb_Reward_Video_ads(app_Admb_Reward_Video_ads);
                    prefmanager.setApp_Admb_Medium_Rectangle_ads(app_Admb_Medium_Rectangle_ads);
                    prefmanager.setApp_Startup_Banner_ads(app_Startup_Banner_ads);
                    prefmanager.setApp_Startup_Native_ads(app_Startup_Native_ads);
                    prefmanager.setApp_Startup_Inter_ads(app_Startup_Inter_ads);
                    prefmanager.setApp_Cust_Banner_ads(app_Cust_Banner_ads);
                    prefmanager.setApp_Cust_Inter_ads(app_Cust_Inter_ads);
                    prefmanager.setApp_Cust_Native_ads(app_Cust_Native_ads);
                    prefmanager.setApp_Cust_Native_Banner_ads(app_Cust_Native_Banner_ads);
                    prefmanager.setApp_Cust_Medium_rectangle_ads(app_Cust_Medium_Rectangle_ads);

                    app_info parcels_app = new app_info(app_Fb_Banner_ads, app_Fb_Inter_ads, app_Fb_Full_Native_ads, app_Fb_Native_Banner_ads, app_Fb_Reward_Video_ads, app_Fb_Medium_Rectangle_ads, app_Admb_Banner_ads, app_Admb_Inter_ads, app_Admb_Native_ads, app_Admb_Reward_Video_ads, app_Admb_Native_Banner_ads, app_Admb_Medium_Rectangle_ads, app_Startup_Banner_ads, app_Startup_Native_ads, app_Startup_Inter_ads, app_Cust_Banner_ads, app_Cust_Inter_ads, app_Cust_Native_ads, app_Cust_Native_Banner_ads, app_Cust_Medium_Rectangle_ads);


                    JSONArray adver_p = jsonObject_p.getJSONArray("adver_p");

                    List<adver_p> adver_pList = new ArrayList<>();

                    for (int ad_p = 0; ad_p < adver_p.length(); ad_p++) {

                        JSONObject jsonObject_add_p = adver_p.getJSONObject(ad_p);

                        String Ad_p_id = jsonObject_add_p.getString("Ad_p_id");
                        String adver_p_priority = jsonObject_add_p.getString("adver_priority");

                        String priority1 = jsonObject_add_p.getString("priority");
                        String type = jsonObject_add_p.getString("Type");
                        String Type_priority = jsonObject_add_p.getString("Type_priority");

                        List<type_p> type_pList = new ArrayList<type_p>();

                        // Entries are parsed only for groups of Type "RV". Other groups are still
                        // added to adver_pList, each with an empty type_p list.
                        if (type.equals("RV")) {

                            JSONArray type_p = jsonObject_add_p.getJSONArray("type_p");

                            for (int t = 0; t < type_p.length(); t++) {

                                JSONObject jsonObject_t = type_p.getJSONObject(t);


                                String RV_id = jsonObject_t.getString("RV_id");
                                String Type_priority1 = jsonObject_t.getString("Type_priority");
                                String adver_id = jsonObject_t.getString("adver_id");
                                String view_id = jsonObject_t.getString("view_id");
                                String apps = "0";

                                View_t view_t = null;
                                // A view_id of "0", "null" or empty means no view, so a View_t of
                                // all "0" is used and apps stays "0". Any other view_id requires
                                // both "apps" and "view_detail" to be present.
                                if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                    view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");

                                } else {
                                    apps = jsonObject_t.getString("apps");

                                    JSONObject view_detail = jsonObject_t.getJSONObject("view_detail");

                                    String view_id1 = view_detail.getString("view_id");
                                    String shown_app_id = view_detail.getString("shown_app_id");
                                    String view = view_detail.getString("view");
                                    String app_id_vt = view_detail.getString("app_id");
                                    String is_banner = view_detail.getString("is_banner");
                                    String is_intertial = view_detail.getString("is_intertial");
                                    String is_native_banner = view_detail.getString("is_native_banner");
                                    String is_native_intertial = view_detail.getString("is_native_intertial");
                                    String is_medium_rectangle = view_detail.getString("is_medium_rectangle");

                                    view_t = new View_t(view_id1, view, app_id_vt, is_banner, is_intertial, is_native_banner, is_native_intertial, is_medium_rectangle, shown_app_id);
                                }
                                String RV_priority = jsonObject_t.getString("RV_priority");

                                JSONObject advertise = jsonObject_t.getJSONObject("advertise");

                                String adv_name = advertise.getString("adv_name");
                                String adv_type = advertise.getString("adv_type");
                                String ad_key = advertise.getString("ad_key");
                                String adv_id = advertise.getString("adv_id");

                                Fb_details fb_details = new Fb_details("0", "0", "false", "false", "false");
                                adv_data adv_data = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                type_pList.add(new type_p(RV_id, Type_priority1, adver_id, view_id, apps, RV_priority, adv_data, view_t));

                            }
                        }

                        // Entries are sorted by getB_priority as numbers: "9" sorts before "10".
                        Collections.sort(type_pList, new Comparator<type_p>() {
                            @Override
                            public int compare(type_p lhs, type_p rhs) {
                                // A priority that is not a number makes Integer.parseInt throw.
                                // The outer catch then ends the parse at this point.
                                return Integer.compare(Integer.parseInt(lhs.getB_priority()), Integer.parseInt(rhs.getB_priority()));
                            }
                        });

                        adver_p adver_ob = new adver_p(Ad_p_id, adver_p_priority, priority1, type, Type_priority, type_pList);
                        adver_pList.add(adver_ob);
                    }

                    // Read from the top-level object rather than the priority entry, so the same
                    // list is rebuilt on every pass.
                    JSONArray exitads = jsonObject.getJSONArray("exit_ads");


                    List<Exit_ads> exit_adsList = new ArrayList<>();

                    for (int e = 0; e < exitads.length(); e++) {

                        JSONObject jsonObject_ex = exitads.getJSONObject(e);

                        String exit_id = jsonObject_ex.getString("exit_id");
                        String exit_viewid = jsonObject_ex.getString("view_id");

                        String enabled = jsonObject_ex.getString("enabled");

                        Exit_ads exit_data = new Exit_ads(exit_id, exit_viewid, enabled);

                        exit_adsList.add(exit_data);

                    }

                    ads_data_parcels ads_data_parcels = new ads_data_parcels(priority_id, app_id, adver_priority, adver_pList, exit_adsList, parcels_app);


                    All_Banner_Data.list_reward_video_ads = new ArrayList<>();


                    // Only groups whose Type is "RV" are kept, and these are the groups
                    // load_next_data walks.
                    for (int i = 0; i < ads_data_parcels.getAdver_pList().size(); i++) {


                        if (ads_data_parcels.getAdver_pList().get(i).getType().equals("RV")) {
                            All_Banner_Data.list_reward_video_ads.add(ads_data_parcels.getAdver_pList().get(i));
                        }
                    }


                }


            }


        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds the lists from the stored JSON and then looks at the entry under the current
     * cursors. Those cursors must name an existing group and entry, because the get calls index
     * the lists directly. For an Admb_Reward_Video entry with no loaded RewardedAd, a new one is
     * created with that entry's key. When it has loaded, load_next_data runs and can show it.
     */
    public static void loadRewardedAd() {


        get_data(prefManager_data.getJsonData(), prefManager_data);


        adv_data advertise_ob = All_Banner_Data.list_reward_video_ads.get(All_Banner_Data.ads_count_reward_video).getType_pList().get(request_count).getAdvertise_ob();
        if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Reward_Video)) {
            //ADMOB REWARDED ADS
            if (rewardedAd == null || !rewardedAd.isLoaded()) {
                isLoading = true;
                rewardedAd = new RewardedAd(mContext, advertise_ob.getAd_key());
                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        // Ad successfully loaded.
                        isLoading = false;
                        load_next_data();
                        Toast.makeText(mContext, "onRewardedAdLoaded", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int errorCode) {
                        // Ad failed to load.
                        isLoading = false;
                        Toast.makeText(mContext, "onRewardedAdFailedToLoad", Toast.LENGTH_SHORT).show();
                    }
                };
                rewardedAd.loadAd(new PublisherAdRequest.Builder().build(), adLoadCallback);
            }
        } else if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Reward_Video)) {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.isAdLoaded();
            }

        }
    }



    /**
     * Gets the events from ShowAdmbRewardAds: onAdsCloseClick when the shown ad closes, and
     * onAdsEarnedRewardClick when the user earns the reward.
     */
    public interface OnCloseListener {
        void onAdsCloseClick();
        void onAdsEarnedRewardClick();
    }







    /**
     * A single listener is shared by every show, and a later call replaces it. Set it before any
     * ad is shown, because the callbacks call it without a null check.
     */
    public static void setOnCloseListener(OnCloseListener listener) {
        mOnPositiveListener = listener;
    }

    public static OnCloseListener mOnPositiveListener;

    private static void changeActivity(AppCompatActivity activity) {
    }


    /**
     * Starts destination with an ACTION_SEND text/plain intent. Its EXTRA_TEXT is the stored app
     * id and action joined by a comma, so app id 7 and action "x" give "7,x".
     */
    private static void openCustomAd(AppCompatActivity activity, Class destination, String action) {

        PrefManager_data prefManager_data = new PrefManager_data(mContext);

        Intent next = new Intent(activity, destination);
        String str = prefManager_data.getApp_id() + "," + action;
        next.setAction(Intent.ACTION_SEND);
        next.putExtra(Intent.EXTRA_TEXT, str);
        next.setType("text/plain");

        mContext.startActivity(next);
        if (Fail.equalsIgnoreCase("FAIL")) {
            activity.finish();
        }
    }

    /**
     * name and key reach the started screen through static fields in advertise_constants, not
     * intent extras. They must be written before startActivity, and the next call overwrites them.
     */
    private static void openAdScreen(AppCompatActivity activity, Class destination, String name,String key) {

        Intent next = new Intent(activity, destination);
        advertise_constants.adname=name;
        advertise_constants.ad_key=key;

        mContext.startActivity(next);
        if (Fail.equalsIgnoreCase("FAIL")) {
            activity.finish();
        }
    }

    /////// FB ADS  //////

    public static void loadFbRewardedVideoAd(Context activity, String ad_key) {
        // Replaces both the shared context and rewardedVideoAd, then starts a load through the
        // config builder. Every listener method has an empty body.
        mContext = activity;
        rewardedVideoAd = new RewardedVideoAd(mContext, ad_key);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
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

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoClosed() {

            }

        };
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }


    ///// ADMOB ADS
    public static void loadAdmobRewardedAd(Context activity, String ad_key) {
        // Replaces rewardedAd with a new instance for ad_key, so any ad that had already loaded is
        // dropped. load_next_data can show the new one only on a later pass, once isLoaded is
        // true.
        mContext = activity;
        rewardedAd = new RewardedAd(mContext, ad_key);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);


    }

    /**
     * Shows the current rewardedAd, which should be loaded by this point. mContext is cast to
     * Activity, so it must hold one.
     */
    public static void ShowAdmbRewardAds() {
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                // Ad opened.
            }

            @Override
            public void onRewardedAdClosed() {
                mOnPositiveListener.onAdsCloseClick();
                // Ad closed.
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                mOnPositiveListener.onAdsEarnedRewardClick();
                // User earned reward.
            }

        };
        rewardedAd.show((Activity) mContext, adCallback);

    }


}
