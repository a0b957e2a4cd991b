/*
 * Picks and shows one native banner ad from a prioritised list of ad networks, moving on to the
 * next entry when a source is disabled or fails to load. The constructor parses the JSON stored in
 * PrefManager_data with get_data. That call writes per-network on/off flags back into the
 * preferences and rebuilds the static group list in All_Banner_Data, and then the constructor
 * starts load_next_add_native. That method decides from the flags and the counter state whether to
 * start, and load_next_data walks groups and their entries using two static indexes shared with
 * All_Banner_Data. Each AdMob or Facebook failure callback calls load_next_data again, so the walk
 * resumes asynchronously where it stopped.
 */
package com.ralrirex.app_advertise.AddUtils_1;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.type_p;
import com.ralrirex.app_advertise.Banners.NativeBannerClass;
import com.ralrirex.app_advertise.R;
import com.ralrirex.app_advertise.nativetemplet.NativeTemplateStyle;
import com.ralrirex.app_advertise.nativetemplet.TemplateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Native_banner_1 {

    /**
     * Index of the next entry inside the current group. It is static, so every instance shares and
     * advances the same position.
     */
    public static int request_count_n_b = 0;
    /**
     * Alias of All_Banner_Data.list_native_banner_ads. load_next_data bounds its group index by
     * this list's size but reads entries through the All_Banner_Data field, so both must refer to
     * the same list.
     */
    public static List<adver_p> native_ads = new ArrayList<>();
    /**
     * Two-state toggles shared across instances: resetCycleCount flips on each full wrap of the
     * group list and raises is_from_fun on every second wrap, and loadCycleCount flips each time
     * load_next_add_native finds the group index equal to native_count + 1.
     */
    static int loadCycleCount = 0, resetCycleCount = 0;
    /**
     * Raised by load_next_data after two wraps; load_next_add_native reads it at group index 0 to
     * end the walk instead of starting another pass.
     */
    public static boolean is_from_fun = false;
    LinearLayout.LayoutParams ll;
    RelativeLayout app_opti_banner_container;
    /**
     * Group index the caller wants to start from. It is set back to 0 after a wrap with
     * is_from_fun raised, or when it points past the list.
     */
    public int native_count = 0;
    ImageView img_banner;
    /**
     * Created only when the device is online, and the load methods read it, so they may run only
     * after the constructor took the connected branch.
     */
    PrefManager_data prefManager_data;
    ConnectionDetector cd;
    AppCompatActivity activity;

    public Native_banner_1(int request_count_native_banner, AppCompatActivity activity, ImageView img_banner, RelativeLayout add_opti_norm_native_ad_container, int native_count) {
        this.activity = activity;
        this.native_count = native_count;
        // This static field is the shared group index that load_next_data advances, so setting it
        // here makes the walk start at the caller's group.
        All_Banner_Data.ads_count_native_banner = native_count;
        Native_banner_1.request_count_n_b = request_count_native_banner;
        this.app_opti_banner_container = add_opti_norm_native_ad_container;
        this.img_banner = img_banner;
        // Read before get_data runs, then read again below because get_data replaces the
        // static list with a new one.
        native_ads = All_Banner_Data.list_native_banner_ads;

        cd = new ConnectionDetector(activity);

        if (cd.isConnectingToInternet()) {
            /*If Internet is Available*/
            prefManager_data = new PrefManager_data(activity);
            // get_data overwrites the preference flags and replaces
            // All_Banner_Data.list_native_banner_ads with a new list.
            get_data(prefManager_data.getJsonData(), prefManager_data);
            native_ads = All_Banner_Data.list_native_banner_ads;
            // An empty list also passes here; load_next_add_native then loads nothing because it
            // checks the size.
            if (native_ads != null) {
                load_next_add_native();
            }
        }
    }

    /**
     * Parses the ad configuration JSON into preference flags and the native banner group list. Any
     * exception, such as a missing key, a null response or a non-numeric priority, ends the parse
     * silently. Flags already written to cf stay written.
     */
    public void get_data(String response, PrefManager_data cf) {

        try {
            JSONObject obj = new JSONObject(response);
            // Only a status of exactly "1" is processed; any other value leaves the preferences
            // and the lists unchanged.
            if (obj.getString("status").equals("1")) {
                JSONArray priority = obj.getJSONArray("priority");

                for (int i = 0; i < priority.length(); i++) {
                    JSONObject innerObj = priority.getJSONObject(i);

                    String priority_id = innerObj.getString("priority_id");
                    String app_id = innerObj.getString("app_id");
                    // These writes happen once per entry of the priority array, so with several
                    // entries the values of the last one remain in cf.
                    cf.setApp_id(app_id);
                    String adver_priority = innerObj.getString("adver_priority");

                    JSONObject jsonObjectapp_info = innerObj.getJSONObject("app_info");
                    String app_Fb_Banner_ads = jsonObjectapp_info.getString("app_Fb_Banner_ads");
                    String app_Fb_Inter_ads = jsonObjectapp_info.getString("app_Fb_Inter_ads");
                    String app_Fb_Full_Native_ads = jsonObjectapp_info.getString("app_Fb_Full_Native_ads");
                    String app_Fb_Native_Banner_ads = jsonObjectapp_info.getString("app_Fb_Native_Banner_ads");
                    String app_Fb_Reward_Video_ads = jsonObjectapp_info.getString("app_Fb_Reward_Video_ads");
                    String app_Fb_Medium_Rectangle_ads = jsonObjectapp_info.getString("app_Fb_Medium_Rectangle_ads");
                    String app_Admb_Banner_ads = jsonObjectapp_info.getString("app_Admb_Banner_ads");
                    String app_Admb_Inter_ads = jsonObjectapp_info.getString("app_Admb_Inter_ads");
                    String app_Admb_Native_ads = jsonObjectapp_info.getString("app_Admb_Native_ads");
                    String app_Admb_Native_Banner_ads = jsonObjectapp_info.getString("app_Admb_Native_Banner_ads");
                    String app_Admb_Medium_Rectangle_ads = jsonObjectapp_info.getString("app_Admb_Medium_Rectangle_ads");
                    String app_Admb_Reward_Video_ads = jsonObjectapp_info.getString("app_Admb_Reward_Video_ads");
                    String app_Startup_Banner_ads = jsonObjectapp_info.getString("app_Startup_Banner_ads");
                    String app_Startup_Native_ads = jsonObjectapp_info.getString("app_Startup_Native_ads");
                    String app_Startup_Inter_ads = jsonObjectapp_info.getString("app_Startup_Inter_ads");
                    String app_Cust_Banner_ads = jsonObjectapp_info.getString("app_Cust_Banner_ads");
                    String app_Cust_Inter_ads = jsonObjectapp_info.getString("app_Cust_Inter_ads");
                    String app_Cust_Native_ads = jsonObjectapp_info.getString("app_Cust_Native_ads");
                    String app_Cust_Native_Banner_ads = jsonObjectapp_info.getString("app_Cust_Native_Banner_ads");
                    String app_Cust_Medium_Rectangle_ads = jsonObjectapp_info.getString("app_Cust_Medium_Rectangle_ads");

                    String app_web_inter = jsonObjectapp_info.getString("app_web_inter");
                    String app_web_native = jsonObjectapp_info.getString("app_web_native");
                    String app_web_banner = jsonObjectapp_info.getString("app_web_banner");

                    cf.setApp_web_banner(app_web_banner);
                    cf.setApp_web_inter(app_web_inter);
                    cf.setApp_web_native(app_web_native);

                    cf.setApp_fb_banner_ads(app_Fb_Banner_ads);
                    cf.setApp_Fb_Inter_ads(app_Fb_Inter_ads);
                    cf.setApp_Fb_Full_Native_ads(app_Fb_Full_Native_ads);
                    cf.setApp_Fb_Native_Banner_ads(app_Fb_Native_Banner_ads);
                    cf.setApp_Fb_Medium_Rectangle_ads(app_Fb_Medium_Rectangle_ads);
                    cf.setApp_Fb_Reward_Video_ads(app_Fb_Reward_Video_ads);

                    cf.setApp_Admb_Banner_ads(app_Admb_Banner_ads);
                    cf.setApp_Admb_Inter_ads(app_Admb_Inter_ads);
                    cf.setApp_Admb_Native_ads(app_Admb_Native_ads);
                    cf.setApp_Admb_Native_Banner_ads(app_Admb_Native_Banner_ads);
                    cf.setApp_Admb_Reward_Video_ads(app_Admb_Reward_Video_ads);
                    cf.setApp_Admb_Medium_Rectangle_ads(app_Admb_Medium_Rectangle_ads);

                    cf.setApp_Startup_Banner_ads(app_Startup_Banner_ads);
                    cf.setApp_Startup_Native_ads(app_Startup_Native_ads);
                    cf.setApp_Startup_Inter_ads(app_Startup_Inter_ads);
                    cf.setApp_Cust_Banner_ads(app_Cust_Banner_ads);
                    cf.setApp_Cust_Inter_ads(app_Cust_Inter_ads);
                    cf.setApp_Cust_Native_ads(app_Cust_Native_ads);
                    cf.setApp_Cust_Native_Banner_ads(app_Cust_Native_Banner_ads);
                    cf.setApp_Cust_Medium_rectangle_ads(app_Cust_Medium_Rectangle_ads);

                    app_info ob_appinfo = new app_info(app_Fb_Banner_ads, app_Fb_Inter_ads, app_Fb_Full_Native_ads, app_Fb_Native_Banner_ads, app_Fb_Reward_Video_ads, app_Fb_Medium_Rectangle_ads, app_Admb_Banner_ads, app_Admb_Inter_ads, app_Admb_Native_ads, app_Admb_Native_Banner_ads, app_Admb_Reward_Video_ads, app_Admb_Medium_Rectangle_ads, app_Startup_Banner_ads, app_Startup_Native_ads, app_Startup_Inter_ads, app_Cust_Banner_ads, app_Cust_Inter_ads, app_Cust_Native_ads, app_Cust_Native_Banner_ads, app_Cust_Medium_Rectangle_ads);

                    List<adver_p> adver_pList = new ArrayList<adver_p>();
                    JSONArray adver_p_arr = innerObj.getJSONArray("adver_p");
                    for (int j = 0; j < adver_p_arr.length(); j++) {
                        JSONObject adver_p_obj = adver_p_arr.getJSONObject(j);
                        String Ad_p_id = adver_p_obj.getString("Ad_p_id");
                        String adver_p_priority = adver_p_obj.getString("adver_priority");
                        String priority_2 = adver_p_obj.getString("priority");
                        String Type = adver_p_obj.getString("Type");
                        String Type_priority = adver_p_obj.getString("Type_priority");

                        List<type_p> typepList = new ArrayList<type_p>();
                        // Only groups of type NB get entries. Groups of other types are still
                        // added to adver_pList with an empty entry list, and are filtered out
                        // further down.
                        if (Type.equals("NB")) {

                            JSONArray type_p_arr = adver_p_obj.getJSONArray("type_p");


                            for (int k = 0; k < type_p_arr.length(); k++) {

                                JSONObject type_p_ob = type_p_arr.getJSONObject(k);
                                String NB_id = type_p_ob.getString("NB_id");
                                String type_p_Type_priority = type_p_ob.getString("Type_priority");
                                String adver_id = type_p_ob.getString("adver_id");


                                String view_id = type_p_ob.getString("view_id");

                                String apps;
                                View_t view_t = null;
                                // A view id of "0", "null" or empty means there is no view detail.
                                // A View_t of all "0" values and apps "0" are used instead, and
                                // the apps and view_detail keys are not read.
                                if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {

                                    view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");
                                    apps = "0";

                                } else {

                                    apps = type_p_ob.getString("apps");
                                    JSONObject jsonObject_view_detail = type_p_ob.getJSONObject("view_detail");
                                    String view_detail_view_id = jsonObject_view_detail.getString("view_id");
                                    String shown_app_id = jsonObject_view_detail.getString("shown_app_id");
                                    String view = jsonObject_view_detail.getString("view");
                                    String view_app_id = jsonObject_view_detail.getString("app_id");
                                    String is_banner = jsonObject_view_detail.getString("is_banner");
                                    String is_intertial = jsonObject_view_detail.getString("is_intertial");
                                    String is_native_banner = jsonObject_view_detail.getString("is_native_banner");
                                    String is_native_intertial = jsonObject_view_detail.getString("is_native_intertial");
                                    String is_medium_rectangle = jsonObject_view_detail.getString("is_medium_rectangle");


                                    view_t = new View_t(view_detail_view_id, view, view_app_id, is_banner, is_intertial, is_native_banner, is_native_intertial, is_medium_rectangle, shown_app_id);


                                }

                                String NB_priority = type_p_ob.getString("NB_priority");

                                adv_data adv_ob = null;

                                JSONObject advertise = type_p_ob.getJSONObject("advertise");
                                String adv_name = advertise.getString("adv_name");
                                String adv_type = advertise.getString("adv_type");
                                String ad_key = advertise.getString("ad_key");
                                String adv_id = advertise.getString("adv_id");

                                adv_ob = new adv_data(adv_id, adv_name, adv_type, ad_key);


                                // adv_ob carries the network name and key that load_next_data uses
                                // to choose which network to request.
                                typepList.add(new type_p(NB_id, type_p_Type_priority, adver_id, view_id, apps, NB_priority, adv_ob, view_t));


                            }
                        }
                        // Orders entries by their priority as a number: "9" sorts before "10".
                        Collections.sort(typepList, new Comparator<type_p>() {
                            @Override
                            public int compare(type_p o1, type_p o2) {
                                // Integer.parseInt throws on a non-numeric priority, and the outer
                                // catch then stops the whole parse.
                                return Integer.compare(Integer.parseInt(o1.getB_priority()), Integer.parseInt(o2.getB_priority()));
                            }
                        });
                        adver_pList.add(new adver_p(Ad_p_id, adver_p_priority, priority_2, Type, Type_priority, typepList));

                    }

                    // exit_ads is read from the top-level object, so every pass of the priority
                    // loop builds the same list.
                    JSONArray exit_ads = obj.getJSONArray("exit_ads");
                    List<Exit_ads> exit_ads_list = new ArrayList<Exit_ads>();
                    for (int z = 0; z < exit_ads.length(); z++) {
                        JSONObject exit_obj = exit_ads.getJSONObject(z);
                        String exit_id = exit_obj.getString("exit_id");
                        String view_id_exit_ads = exit_obj.getString("view_id");
                        String enabled_exit_ads = exit_obj.getString("enabled");
                        exit_ads_list.add(new Exit_ads(exit_id, view_id_exit_ads, enabled_exit_ads));
                    }

                    All_Banner_Data.exit_add_list = new ArrayList<Exit_ads>();
                    All_Banner_Data.exit_add_list = exit_ads_list;

                    ads_data_parcels adsDataParcels = new ads_data_parcels(priority_id, app_id, adver_priority, adver_pList, exit_ads_list, ob_appinfo);

                    // All four lists are replaced with new empty lists. The loop below fills the
                    // native banner list with the NB groups, in the order they appeared in
                    // adver_p.
                    All_Banner_Data.list_Banner_ads = new ArrayList<adver_p>();
                    All_Banner_Data.list_intertial_ads = new ArrayList<adver_p>();
                    All_Banner_Data.list_native_ads = new ArrayList<adver_p>();
                    All_Banner_Data.list_native_banner_ads = new ArrayList<adver_p>();


                    for (int o = 0; o < adsDataParcels.getAdver_pList().size(); o++) {

                        if (adsDataParcels.getAdver_pList().get(o).getType().equals("NB")) {
                            All_Banner_Data.list_native_banner_ads.add(adsDataParcels.getAdver_pList().get(o));
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decides whether to start a walk, based on the flags and the shared counters. Example
     * starting from fresh counters, native_count 0 and three groups where every source fails: the
     * walk runs through all groups and wraps once, which calls back here at index 0 with
     * is_from_fun still false, so it restarts. After the second wrap is_from_fun is raised, and
     * this method clears it without loading. So two full passes are made before it stops.
     */
    public void load_next_add_native() {

        // Null means the flags were never written, for example when get_data threw before reaching
        // them; no ad is loaded then.
        if (prefManager_data.getApp_Fb_Native_Banner_ads() != null) {

            // A source counts as disabled here only when its flag equals "false", ignoring case.
            // load_next_data, by contrast, requests a source only when its flag equals "true".
            if (prefManager_data.getApp_Admb_Native_Banner_ads().equalsIgnoreCase("false") && prefManager_data.getApp_Fb_Native_Banner_ads().equalsIgnoreCase("false") && prefManager_data.getApp_Cust_Native_Banner_ads().equalsIgnoreCase("false")) {
                // All native banner sources are disabled
            } else {
                if (native_ads.size() != 0) {
                    /*If App_ADS Are Available*/
                    if (All_Banner_Data.ads_count_native_banner < native_ads.size()) {

                        if (All_Banner_Data.ads_count_native_banner != 0) {
                            /*If Not First Data*/
                            if (All_Banner_Data.ads_count_native_banner == native_count + 1) {

                                if (loadCycleCount == 1) {
                                    is_from_fun = false;
                                    loadCycleCount = 0;

                                } else {
                                    loadCycleCount++;
                                    load_next_data();
                                }
                            } else {
                                load_next_data();
                            }


                        } else {

                            // is_from_fun is set by load_next_data on every second wrap; when it is
                            // set and the caller passed native_count 0, nothing is loaded and only
                            // the flag is cleared.
                            if (is_from_fun) {
                                // With a nonzero start group, the walk gets one more run from
                                // group 0 before the flag is cleared. The flag is cleared after
                                // load_next_data returns, so any synchronous wraps made during
                                // that call are included.
                                if (native_count != 0) {
                                    native_count = 0;
                                    load_next_data();
                                }
                                is_from_fun = false;
                            } else {
                                load_next_data();
                            }
                        }
                    } else {
                        /*If All ADS Data Are Finished*/
                        All_Banner_Data.ads_count_native_banner = 0;
                        native_count = 0;
                        request_count_n_b = 0;
                        is_from_fun = false;
                        load_next_add_native();
                    }
                }
            }
        }
    }

    /**
     * Steps through the entries of the current group, then on to the next group, recursing
     * synchronously past disabled or unknown entries until an ad request is made or the list
     * wraps. Example with group A of two entries and group B of one: it requests A0 and the entry
     * index becomes 1. A0's failure callback requests A1, and the index becomes 2. The next call
     * finds 2 is not below 2, so it moves to B0. After B0, the group index reaches 2, equal to the
     * size, and the list wraps.
     */
    public void load_next_data() {

        if (All_Banner_Data.ads_count_native_banner < native_ads.size()) {
            if (request_count_n_b < All_Banner_Data.list_native_banner_ads.get(All_Banner_Data.ads_count_native_banner).getType_pList().size()) {

                adv_data adv_ob = All_Banner_Data.list_native_banner_ads.get(All_Banner_Data.ads_count_native_banner).getType_pList().get(request_count_n_b).getAdvertise_ob();
                String view_id = All_Banner_Data.list_native_banner_ads.get(All_Banner_Data.ads_count_native_banner).getType_pList().get(request_count_n_b).getView_id();

                Log.e("ADDDDDDDDDDD", adv_ob.getAdv_name() + "\tNATIVEBANNERR");

                if (adv_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Cust_Native_Banner)) {
                    // The entry index is advanced before the request, so a failure callback that
                    // calls this method again picks the next entry instead of retrying this one.
                    request_count_n_b++;
                    if (prefManager_data.getApp_Cust_Native_Banner_ads().equalsIgnoreCase("true")) {

                        NativeBannerClass nativeBannerClass = new NativeBannerClass();
                        // No callback is passed here, so this method does not continue the walk
                        // after the custom banner.
                        nativeBannerClass.showDialog(activity, app_opti_banner_container, img_banner, view_id);


                    } else {
                        load_next_data();
                    }
                } else if (adv_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Native_Banner)) {
                    request_count_n_b++;
                    if (prefManager_data.getApp_Fb_Native_Banner_ads().equalsIgnoreCase("true")) {

                        NativeFB_Banner(activity, app_opti_banner_container, img_banner, adv_ob.getAd_key());


                    } else {
                        load_next_data();
                    }

                } else if (adv_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Native_Banner)) {
                    request_count_n_b++;
                    if (prefManager_data.getApp_Admb_Native_Banner_ads().equalsIgnoreCase("true")) {

                        displaynativeadmob(activity, app_opti_banner_container, img_banner, adv_ob.getAd_key(), new ImageView(activity));

                    } else {
                        load_next_data();
                    }
                } else {
                    // Unrecognised network names are skipped.
                    request_count_n_b++;
                    load_next_data();
                }
            } else {
                /*Current group exhausted, move to the next one*/
                request_count_n_b = 0;
                All_Banner_Data.ads_count_native_banner++;

                load_next_data();
            }
        } else {
            /*If All ADS Data Are Finished*/
            All_Banner_Data.ads_count_native_banner = 0;
            request_count_n_b = 0;
            if (resetCycleCount == 1) {
                is_from_fun = true;
                resetCycleCount = 0;
            } else {
                resetCycleCount++;
            }
            load_next_add_native();
        }


    }

    /**
     * Requests one AdMob unified native ad for the given ad unit key and shows it in a template.
     * The layout is inflated up front without a parent and attached to MainContainer only once an
     * ad arrives. A load failure continues the walk through load_next_data.
     */
    public void displaynativeadmob(final Activity activity, final RelativeLayout MainContainer, ImageView img_banner, String adv_id_key, ImageView img_square) {

        final LayoutInflater inflater = activity.getLayoutInflater();
        final View inflatedLayout = inflater.inflate(R.layout.googlemsmalladmob, null);
        AdLoader adLoader = new AdLoader.Builder(activity, adv_id_key).forUnifiedNativeAd
                (new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Show the ad.

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        TemplateView template = inflatedLayout.findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(ad);
                        // Existing children are removed first, so the template replaces whatever
                        // the container showed.
                        MainContainer.removeAllViews();
                        img_banner.setVisibility(View.GONE);
                        MainContainer.addView(inflatedLayout);
                        // img_square is whatever ImageView the caller passed; load_next_data
                        // passes a new one that is not attached to any layout.
                        img_square.setVisibility(View.GONE);
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {


                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Try the next ad source
                        load_next_data();

                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Requests one Facebook native banner for the placement id and renders it with the SDK's
     * HEIGHT_120 template into the container.
     */
    public void NativeFB_Banner(Activity activity, RelativeLayout add_opti_og_native_ad_container, ImageView img_banner,
                                String Native_Banner_ID) {

        // If creating the ad or starting the request throws, the exception is swallowed and no
        // listener method runs, so load_next_data is not called from here.
        try {

            final NativeBannerAd nativeAd = new NativeBannerAd(activity, Native_Banner_ID);

            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                // Continues the walk at the entry after this one, since load_next_data advanced
                // the entry index before calling here.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    load_next_data();

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    img_banner.setVisibility(View.GONE);

                    // Inflate Native Banner Ad into Container
                    View adView = NativeBannerAdView.render(activity, nativeAd, NativeBannerAdView.Type.HEIGHT_120);
                    // Unlike the AdMob path, the container is not cleared before the rendered view
                    // is added.
                    add_opti_og_native_ad_container.addView(adView);

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };


            // load the ad
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());
        } catch (Exception e) {

        }

    }

}
