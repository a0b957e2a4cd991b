/*
 * Reads a stored JSON configuration of ad networks, keeps its medium rectangle ("MR") groups in a
 * shared list, and then walks those groups entry by entry, trying to show one medium rectangle ad.
 * The constructor parses the data with get_data and starts load_next_add_native, which decides
 * whether a pass starts or stops. load_next_data picks the current entry and advances the static
 * indexes; it then shows a custom ad, requests an AdMob or Facebook ad, or recurses to the next
 * entry. Failed network loads call load_next_data again from their listeners, so the indexes here
 * and in All_Banner_Data carry the position between callbacks; all counters are shared by every
 * instance.
 */
package com.ralrirex.app_advertise.AddUtils_1;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Fb_details;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.type_p;
import com.ralrirex.app_advertise.Banners.MediumRectangleAdsClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediumRectangle_12 {
    /**
     * Static, so every instance sees the same reference; the constructor points it at
     * All_Banner_Data.list_medium_rectangle_ads, and both load methods use its size as the number
     * of MR groups.
     */
    public static   List<adver_p> mediaumrect_ads         = new ArrayList<>();

    /**
     * Index of the next entry inside the current group's type_p list; load_next_data increments it
     * before each attempt, so a failure callback resumes at the following entry.
     */
    public static  int request_count_n = 0;
    /**
     * Per-instance copy of the starting group index; load_next_add_native compares the shared
     * group index against it and resets it to 0 once a wrapped pass ends.
     */
    public        int native_count;

    /**
     * Lets the branch where the group index equals native_count + 1 load once and stop on the next
     * visit: 0 means load and set 1, 1 means reset to 0 and stop.
     */
    static int  cycleCount       = 0;
    /**
     * Counts full wraps of the group list in load_next_data: the first wrap sets it to 1 and
     * starts another pass, the second resets it to 0 and sets is_from_fun so that
     * load_next_add_native may stop.
     */
    static int  outerCycleCount  = 0;

    /**
     * Set after the second full wrap; when load_next_add_native then sees group index 0, it starts
     * one more pass only if native_count is nonzero, and clears the flag either way.
     */
    public static boolean is_from_fun = false;
    /**
     * Placeholder image, hidden once a network ad has loaded.
     */
    ImageView app_opti_banner_container;
    /**
     * Container that receives the loaded network ad view after its old children are removed.
     */
    RelativeLayout rl_ad_top;

    LinearLayout.LayoutParams  layoutParams;
    ConnectionDetector connectionDetector;
    PrefManager_data  prefManager_data;
    Activity activity;

    /**
     * count seeds the entry index, and countNative seeds both the shared group index and
     * native_count, so a caller can resume where an earlier instance stopped. Without a connection
     * nothing loads and prefManager_data stays null, so the load methods may only run after a
     * construction made while online.
     */
    public MediumRectangle_12(int count, Activity activity, ImageView app_opti_banner_container, RelativeLayout rl_ad_top,int countNative) {
        this. mediaumrect_ads         = All_Banner_Data.list_medium_rectangle_ads;

        this.activity                 = activity;
        this.native_count             = countNative;
        All_Banner_Data.ads_count_medium_rectangle = countNative;
        request_count_n               = count;
        this.app_opti_banner_container = app_opti_banner_container;
        this.mediaumrect_ads          = All_Banner_Data.list_medium_rectangle_ads;
        this.rl_ad_top                = rl_ad_top;

        connectionDetector = new ConnectionDetector(activity);
        if (connectionDetector.isConnectingToInternet()) {
            prefManager_data = new PrefManager_data(activity);
            // Parses the JSON string held by PrefManager_data; the same call writes the parsed
            // flags back into it.
            get_data(prefManager_data.getJsonData(), prefManager_data);
            // get_data allocates a new list in All_Banner_Data, so the reference taken above would
            // be stale; re-reading it here makes the loaders see the parsed groups, or the
            // previous list if parsing stopped early.
            mediaumrect_ads     = All_Banner_Data.list_medium_rectangle_ads;
            load_next_add_native();
        }
    }

    /**
     * Expects a JSON object whose "status" is "1"; any other status leaves everything unchanged.
     * For each element of "priority" it writes the app id and every per-network flag to
     * PrefManager_data, builds the advertiser groups, and replaces the exit ad list and the MR
     * list in All_Banner_Data, so with several priority elements the last one wins. A missing key
     * or a non-numeric priority throws, is caught silently, and stops parsing with whatever was
     * already written left in place.
     */
    public   void     get_data(String jsonData, PrefManager_data prefManager_data){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String statusCode = jsonObject.getString("status");
            if (statusCode.equals("1")) {
                JSONArray priorityArray = jsonObject.getJSONArray("priority");
                for (int j = 0; j < priorityArray.length(); j++) {
                    JSONObject unitObject   = priorityArray.getJSONObject(j);

                    String priorityId       = unitObject.getString("priority_id");
                    String appId            = unitObject.getString("app_id");
                    prefManager_data.setApp_id(appId);
                    String adverPriority    = unitObject.getString("adver_priority");
                    JSONObject appInfo      = unitObject.getJSONObject("app_info");

                    // Each flag is read as a string; load_next_add_native treats any value other
                    // than "false" as enabling the MR chain, while load_next_data uses a network
                    // only when its flag is "true", ignoring case.
                    String app_Fb_Banner_ads            = appInfo.getString("app_Fb_Banner_ads");
                    String app_Fb_Inter_ads             = appInfo.getString("app_Fb_Inter_ads");
                    String app_Fb_Full_Native_ads       = appInfo.getString("app_Fb_Full_Native_ads");
                    String app_Fb_Native_Banner_ads     = appInfo.getString("app_Fb_Native_Banner_ads");
                    String app_Fb_Reward_Video_ads      = appInfo.getString("app_Fb_Reward_Video_ads");
                    String app_Fb_Medium_Rectangle_ads  = appInfo.getString("app_Fb_Medium_Rectangle_ads");

                    String app_Admb_Banner_ads          = appInfo.getString("app_Admb_Banner_ads");
                    String app_Admb_Inter_ads           = appInfo.getString("app_Admb_Inter_ads");
                    String app_Admb_Native_ads          = appInfo.getString("app_Admb_Native_ads");
                    String app_Admb_Native_Banner_ads   = appInfo.getString("app_Admb_Native_Banner_ads");
                    String app_Admb_Medium_Rectangle_ads= appInfo.getString("app_Admb_Medium_Rectangle_ads");
                    String app_Admb_Reward_Video_ads    = appInfo.getString("app_Admb_Reward_Video_ads");

                    String app_Startup_Banner_ads       = appInfo.getString("app_Startup_Banner_ads");
                    String app_Startup_Native_ads       = appInfo.getString("app_Startup_Native_ads");
                    String app_Startup_Inter_ads        = appInfo.getString("app_Startup_Inter_ads");

                    String app_Cust_Banner_ads          = appInfo.getString("app_Cust_Banner_ads");
                    String app_Cust_Inter_ads           = appInfo.getString("app_Cust_Inter_ads");
                    String app_Cust_Native_ads          = appInfo.getString("app_Cust_Native_ads");
                    String app_Cust_Native_Banner_ads   = appInfo.getString("app_Cust_Native_Banner_ads");
                    String app_Cust_Medium_Rectangle_ads= appInfo.getString("app_Cust_Medium_Rectangle_ads");

                    String app_web_inter                = appInfo.getString("app_web_inter");
                    String app_web_native               = appInfo.getString("app_web_native");
                    String app_web_banner               = appInfo.getString("app_web_banner");



                    prefManager_data.setApp_web_banner(app_web_banner);
                    prefManager_data.setApp_web_inter(app_web_inter);
                    prefManager_data.setApp_web_native(app_web_native);

                    prefManager_data.setApp_fb_banner_ads(app_Fb_Banner_ads);
                    prefManager_data.setApp_Fb_Inter_ads(app_Fb_Inter_ads);
                    prefManager_data.setApp_Fb_Full_Native_ads(app_Fb_Full_Native_ads);
                    prefManager_data.setApp_Fb_Native_Banner_ads(app_Fb_Native_Banner_ads);
                    prefManager_data.setApp_Fb_Medium_Rectangle_ads(app_Fb_Medium_Rectangle_ads);
                    prefManager_data. setApp_Fb_Reward_Video_ads(app_Fb_Reward_Video_ads);

                    prefManager_data.setApp_Admb_Banner_ads(app_Admb_Banner_ads);
                    prefManager_data.setApp_Admb_Inter_ads(app_Admb_Inter_ads);
                    prefManager_data.setApp_Admb_Native_ads(app_Admb_Native_ads);
                    prefManager_data.setApp_Admb_Native_Banner_ads(app_Admb_Native_Banner_ads);
                    prefManager_data.setApp_Admb_Reward_Video_ads(app_Admb_Reward_Video_ads);
                    prefManager_data.setApp_Admb_Medium_Rectangle_ads(app_Admb_Medium_Rectangle_ads);

                    prefManager_data.setApp_Startup_Banner_ads(app_Startup_Banner_ads);
                    prefManager_data.setApp_Startup_Native_ads(app_Startup_Native_ads);
                    prefManager_data.setApp_Startup_Inter_ads(app_Startup_Inter_ads);

                    prefManager_data.setApp_Cust_Banner_ads(app_Cust_Banner_ads);
                    prefManager_data.setApp_Cust_Inter_ads(app_Cust_Inter_ads);
                    prefManager_data.setApp_Cust_Native_ads(app_Cust_Native_ads);
                    prefManager_data.setApp_Cust_Native_Banner_ads(app_Cust_Native_Banner_ads);
                    prefManager_data.setApp_Cust_Medium_rectangle_ads(app_Cust_Medium_Rectangle_ads);

                    // App_info
                    app_info app_info = new app_info(app_Fb_Banner_ads,
                            app_Fb_Inter_ads,
                            app_Fb_Full_Native_ads,
                            app_Fb_Native_Banner_ads,
                            app_Fb_Reward_Video_ads,
                            app_Fb_Medium_Rectangle_ads,
                            app_Admb_Banner_ads,
                            app_Admb_Inter_ads,
                            app_Admb_Native_ads,
                            app_Admb_Native_Banner_ads,
                            app_Admb_Reward_Video_ads,
                            app_Admb_Medium_Rectangle_ads,
                            app_Startup_Banner_ads,
                            app_Startup_Native_ads,
                            app_Startup_Inter_ads,
                            app_Cust_Banner_ads,
                            app_Cust_Inter_ads,
                            app_Cust_Native_ads,
                            app_Cust_Native_Banner_ads,
                            app_Cust_Medium_Rectangle_ads
                    );

                    //add_p
                    List<adver_p> adver_p = new ArrayList<>();
                    // Every advertiser group is kept, but only groups of Type "MR" get entries;
                    // other types end up with an empty type_p list and are dropped by the filter
                    // further down.
                    JSONArray addp_body = unitObject.getJSONArray("adver_p");
                    for (int k=0; k<addp_body.length();k++){
                        JSONObject innerobject      = addp_body.getJSONObject(k);

                        String Ad_p_id              = innerobject.getString("Ad_p_id");
                        String adver_priority       = innerobject.getString("adver_priority");
                        String priority             = innerobject.getString("priority");
                        String Type                 = innerobject.getString("Type");
                        String Type_priority        = innerobject.getString("Type_priority");

                        List<type_p> type_p = new ArrayList<>();

                        if (Type.equals("MR")){
                            JSONArray jsonArray_type_p = innerobject.getJSONArray("type_p");
                            for (int l=0; l< jsonArray_type_p.length();l++) {
                                JSONObject priorityobject = jsonArray_type_p.getJSONObject(l);

                                String MR_id = priorityobject.getString("MR_id");
                                String Addp_type_priority = priorityobject.getString("Type_priority");
                                String adver_id = priorityobject.getString("adver_id");
                                String view_id = priorityobject.getString("view_id");

                                View_t view_tt = null;
                                String apps = "0";

                                // A view_id of "0", "null" or empty means the entry has no linked
                                // view, so "apps" and "view_detail" are not read, "apps" stays
                                // "0", and a View_t with every field "0" is used instead.
                                if (!view_id.equals("0") && !view_id.equals("null") && !view_id.equals("")) {
                                    apps = priorityobject.getString("apps");
                                    JSONObject view_t = priorityobject.getJSONObject("view_detail");

                                    String view_detail_view_id = view_t.getString("view_id");
                                    String shown_app_id = view_t.getString("shown_app_id");

                                    String view = view_t.getString("view");
                                    String view_app_id = view_t.getString("app_id");
                                    String is_banner = view_t.getString("is_banner");
                                    String is_intertial = view_t.getString("is_intertial");
                                    String is_native_banner = view_t.getString("is_native_banner");
                                    String is_native_intertial = view_t.getString("is_native_intertial");
                                    String is_medium_rectangle = view_t.getString("is_medium_rectangle");

                                    view_tt = new View_t(view_detail_view_id, view, view_app_id, is_banner, is_intertial, is_native_banner, is_native_intertial, is_medium_rectangle, shown_app_id);
                                } else {
                                    view_tt = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");
                                }

                                // Every entry, with or without a view, must carry MR_priority and
                                // an "advertise" object; adv_name later selects the network and
                                // ad_key is the unit id handed to it.
                                String mr_priority = priorityobject.getString("MR_priority");

                                JSONObject advertise = priorityobject.getJSONObject("advertise");
                                String adv_name = advertise.getString("adv_name");
                                String adv_type = advertise.getString("adv_type");
                                String ad_key = advertise.getString("ad_key");
                                String adv_id = advertise.getString("adv_id");


                                Fb_details fb_details = new Fb_details("0", "0", "false", "false", "false");
                                adv_data advd = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                type_p.add(new type_p(MR_id, Addp_type_priority, adver_id, view_id, apps, mr_priority, advd, view_tt));
                            }


                        }





                        // Sorts networks by getB_priority as a number, so "2" sorts before "10".
                        Collections.sort(type_p, new Comparator<type_p>() {
                            @Override
                            public int compare(type_p lhs, type_p rhs) {
                                // parseInt throws on empty or non-numeric values, and the outer
                                // catch then ends the whole parse.
                                return Integer.compare(Integer.parseInt(lhs.getB_priority()), Integer.parseInt(rhs.getB_priority()));
                            }
                        });

                        adver_p add = new adver_p(Ad_p_id,adver_priority,priority,Type,Type_priority,type_p);
                        adver_p.add(add);

                    }

                    // EXIT ads added in list
                    JSONArray exit_ads       = jsonObject.getJSONArray("exit_ads");
                    // Exit ads come from the top-level object, so the same list is rebuilt for
                    // every priority element.
                    List<Exit_ads> exit_ads_list = new ArrayList<>();
                    for (int m= 0; m < exit_ads.length(); m++) {
                        JSONObject jsonObject2      = exit_ads.getJSONObject(m);
                        String exit_id              = jsonObject2.getString("exit_id");
                        String exit_view_id         = jsonObject2.getString("view_id");
                        String exit_enabled         = jsonObject2.getString("enabled");
                        exit_ads_list.add(new Exit_ads(exit_id,exit_view_id,exit_enabled));
                    }


                    All_Banner_Data.exit_add_list  = new ArrayList<>();
                    All_Banner_Data.exit_add_list  = exit_ads_list;


                    ads_data_parcels ads_data_parcels = new ads_data_parcels(priorityId,appId,adverPriority,adver_p,exit_ads_list, app_info);
                    // A fresh list is allocated here, so earlier references to the old list keep
                    // pointing at its previous contents until they are re-read.
                    All_Banner_Data.list_medium_rectangle_ads    = new ArrayList<>();
                    int x1=0;
                    // Keeps only groups of Type "MR", in JSON order; for example, groups typed
                    // "B", "MR", "MR" give a two-element list.
                    while (x1<ads_data_parcels.getAdver_pList().size()) {
                        if (ads_data_parcels.getAdver_pList().get(x1).getType().equals("MR")) {
                            All_Banner_Data.list_medium_rectangle_ads.add(ads_data_parcels.getAdver_pList().get(x1));
                        }
                        x1++;
                    }

                }
            }





        }  catch (Exception e) {
        }
    }

    // Cycles through the medium rectangle ad entries
    public void load_next_add_native() {

        // Runs only if at least one of the AdMob, custom and Facebook MR flags is not "false";
        // with all three "false", or with an empty list, nothing happens.
        if (!prefManager_data.getApp_Admb_Medium_Rectangle_ads().equalsIgnoreCase("false")  ||
                !prefManager_data.getApp_Cust_Medium_rectangle_ads().equalsIgnoreCase("false")  ||
                !prefManager_data.getApp_Fb_Medium_Rectangle_ads().equalsIgnoreCase("false")){
            if (mediaumrect_ads.size() != 0) {
                // A group index at or past the end, such as a countNative larger than the list,
                // resets every counter to the start and re-enters this method with index 0.
                if (All_Banner_Data.ads_count_medium_rectangle < mediaumrect_ads.size()) {
                    if (All_Banner_Data.ads_count_medium_rectangle != 0) {
                        Log.e("ADSCOUNTMEDIUMRECT", All_Banner_Data.ads_count_medium_rectangle + "\t111\t" + native_count + "1");
                        // Reached only when the shared group index is one past native_count;
                        // cycleCount lets this case load on the first visit and stop on the
                        // second.
                        if (All_Banner_Data.ads_count_medium_rectangle == native_count + 1) {
                            Log.e("ADSCOUNTMEDIUMRECT", All_Banner_Data.ads_count_medium_rectangle + "\t" + native_count + "1");
                            if (cycleCount == 1) {
                                is_from_fun = false;
                                cycleCount = 0;

                            } else {
                                cycleCount++;
                                load_next_data();
                            }
                        } else {
                            load_next_data();

                        }
                    } else {
                        // Index 0 with is_from_fun set means load_next_data has just finished its
                        // second full wrap; with native_count 0 the chain stops here, otherwise
                        // native_count is cleared and one more pass begins.
                        if (is_from_fun) {
                            if (native_count != 0) {
                                native_count = 0;
                                load_next_data();
                            }
                            is_from_fun   = false;

                        } else {
                            load_next_data();
                        }
                    }
                } else {
                    All_Banner_Data.ads_count_medium_rectangle = 0;
                    native_count  = 0;
                    request_count_n = 0;
                    is_from_fun   = false;
                    load_next_add_native();
                }
            }
        }



    }

    /**
     * Tries the entry at request_count_n inside the group at the shared group index. The index is
     * advanced before anything is shown, so when a network reports failure its listener calls back
     * here and gets the next entry, while skipped or disabled entries recurse at once. Example
     * with one group of three entries: positions (0,0), (0,1) and (0,2) are tried in turn; then
     * (0,3) is past the end, so the entry index resets and the group index becomes 1, which is
     * past the list and takes the wrap branch.
     */
    public void load_next_data() {

        // Bounds come from mediaumrect_ads but entries are read from
        // All_Banner_Data.list_medium_rectangle_ads; the two refer to the same list after
        // construction.
        if (All_Banner_Data.ads_count_medium_rectangle < mediaumrect_ads.size()) {
            if (request_count_n < All_Banner_Data.list_medium_rectangle_ads.get(All_Banner_Data.ads_count_medium_rectangle).getType_pList().size()) {

                adv_data advertise_ob = All_Banner_Data.list_medium_rectangle_ads.get(All_Banner_Data.ads_count_medium_rectangle).getType_pList().get(request_count_n).getAdvertise_ob();
                String view_id = All_Banner_Data.list_medium_rectangle_ads.get(All_Banner_Data.ads_count_medium_rectangle).getType_pList().get(request_count_n).getView_id();

                Log.e("ADVERTISEEE", ""+advertise_ob.getAdv_name());
                // adv_name is matched without regard to case against the three advertise_constants
                // names; any other name is skipped.
                if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Cust_Medium_Rectangle)) {
                    {
                        request_count_n++;
                        if (prefManager_data.getApp_Cust_Medium_rectangle_ads().equalsIgnoreCase("true")) {
                            // The custom ad is given the entry's view_id; no failure path returns
                            // here, so the chain ends with this entry.
                            MediumRectangleAdsClass mediumRectangleAdsClass = new MediumRectangleAdsClass();
                            mediumRectangleAdsClass.showDialog((AppCompatActivity)activity,app_opti_banner_container,rl_ad_top,view_id);
                        } else {
                            load_next_data();
                        }

                    }
                } else if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Medium_Rectangle)) {
                    {
                        request_count_n++;
                        if (prefManager_data.getApp_Fb_Medium_Rectangle_ads().equalsIgnoreCase("true")) {
                            // Facebook gets the top container and the placeholder image; its
                            // listener resumes the chain on error.
                            Banner_fbb(activity, rl_ad_top,app_opti_banner_container, advertise_ob.getAd_key());
                        } else {
                            load_next_data();
                        }
                    }
                } else if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Medium_Rectangle)) {
                    {
                        request_count_n++;
                        if (prefManager_data.getApp_Admb_Medium_Rectangle_ads().equalsIgnoreCase("true")) {
                            BannerCommon_admob(activity, rl_ad_top,app_opti_banner_container, advertise_ob.getAd_key());
                        } else {
                            load_next_data();
                        }
                    }
                } else {
                    // Unknown network names are skipped without checking any flag.
                    request_count_n++;
                    load_next_data();
                }
            } else {
                // The group is used up, so the next group starts at its first entry.
                request_count_n = 0;
                All_Banner_Data.ads_count_medium_rectangle++;
                load_next_data();
            }
        } else {
            // Wrapped past the last group; outerCycleCount allows a second pass, and on the next
            // wrap it sets is_from_fun so that load_next_add_native decides whether to stop.
            All_Banner_Data.ads_count_medium_rectangle = 0;
            request_count_n = 0;
            if (outerCycleCount == 1) {
                is_from_fun = true;
                outerCycleCount = 0;

            } else {
                outerCycleCount++;
            }
            load_next_add_native();

        }

    }

    ///AdMob Banner
    public void BannerCommon_admob(Activity activity, final RelativeLayout app_opti_banner_container, final ImageView img_banner, String admobId) {
        // Builds an AdMob medium rectangle view for the given unit id and places it in the
        // container only after it loads, so a failed request leaves the placeholder visible.
        final AdView mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(admobId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The placeholder is hidden and the container cleared before the view is added, so
                // only the newly loaded ad is shown.
                img_banner.setVisibility(View.GONE);
                app_opti_banner_container.removeAllViews();
                app_opti_banner_container.addView(mAdView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("ADMOBFAILLLL",""+i);
                // Because the entry index was advanced before this request, this call tries the
                // next configured entry.
                load_next_data();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    ////banner of FaceBook
    public void Banner_fbb(final Activity activity, final RelativeLayout rl_clcik_ad_top, final ImageView img_banner, String fb_id) {
        // Follows the same pattern for Facebook's rectangle with a height of 250: the view is
        // attached only after it loads, and errors pass control back to load_next_data. An
        // exception while creating or loading is caught silently, which leaves the chain stopped
        // at this entry.
        try {
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, fb_id, com.facebook.ads.AdSize. RECTANGLE_HEIGHT_250);

            com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {


                    load_next_data();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    rl_clcik_ad_top.removeAllViews();

                    img_banner.setVisibility(View.GONE);

                    rl_clcik_ad_top.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Tapping the Facebook ad finishes the hosting activity.
                    activity.finish();

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            // The listener is supplied through a load config built from the same view.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());

        } catch (Exception e) {
        }
    }
}
