/*
 * Loads one native ad into a host screen by walking a priority list of ad sources parsed from
 * stored JSON, and falls through to the next source whenever one is switched off or fails. The
 * constructor parses the saved configuration with get_data, which writes per-network on/off flags
 * into PrefManager_data and rebuilds the shared All_Banner_Data lists, then starts
 * load_next_add_native. The walk keeps a two-level cursor in shared static state:
 * All_Banner_Data.ads_count_native picks a priority entry and request_count_n picks a source
 * inside it. load_next_data sends the current source to the custom, Facebook, StartApp or AdMob
 * loader, and each loader's failure callback calls load_next_data again, so the chain advances one
 * source per failure. Static cycle counters decide when repeated wrapping past the last entry
 * ends.
 */
package com.ralrirex.app_advertise.AddUtils_1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Fb_details;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.type_p;
import com.ralrirex.app_advertise.Banners.NativeAdsClass;
import com.ralrirex.app_advertise.R;
import com.ralrirex.app_advertise.nativetemplet.NativeTemplateStyle;
import com.ralrirex.app_advertise.nativetemplet.TemplateView;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;


public class Native_11 {
    LinearLayout.LayoutParams ll;

    /**
     * Static and public, so every instance shares this one list. The constructor points it at
     * All_Banner_Data.list_native_ads, the same list load_next_data indexes, so sizes checked
     * against it match the rows read there.
     */
    public static List<adver_p> native_ads = new ArrayList<>();
    /**
     * Priority-entry index this instance starts from. The constructor also copies it into
     * All_Banner_Data.ads_count_native, and load_next_add_native compares against it when deciding
     * whether a wrapped walk should stop.
     */
    public  int native_count;
    Activity activity;
    ImageView app_opti_banner_container;
    RelativeLayout rl_ad_top;


    /**
     * Column cursor: index of the next source within the current entry's type_p list. Because it
     * is static, a new instance overwrites the position left by an earlier one.
     */
    public static int request_count_n = 0;

    ConnectionDetector cd;

    PrefManager_data prefManager_data;

    /**
     * Toggles between 0 and 1 on each arrival at entry native_count + 1: on the first arrival
     * loading continues, and on the second it stops and resets.
     */
    static int loadCycleCount = 0;
    /**
     * Counts full wraps past the last entry. Every second wrap sets is_from_fun, which lets
     * load_next_add_native end the loop instead of restarting forever.
     */
    static int resetCycleCount = 0;
    /**
     * Set by load_next_data after a second wrap, and cleared by load_next_add_native once it has
     * acted on it at entry 0.
     */
    public static boolean is_from_fun = false;
    public boolean is_skip_act = false;


    /**
     * Loading needs prefManager_data, which is only created on a connected device. Offline, the
     * object is built with prefManager_data left null and no request is made. request_count seeds
     * the shared column cursor and native_count seeds the shared entry cursor.
     */
    public Native_11(int request_count, Activity activity, ImageView app_opti_banner_container, RelativeLayout rl_ad_top,int native_count,boolean is_skip_act) {

        this.native_ads = All_Banner_Data.list_native_ads;

        this.activity = activity;
        this.native_count = native_count;
        All_Banner_Data.ads_count_native = native_count;
        this.is_skip_act = is_skip_act;
        request_count_n = request_count;
        this.app_opti_banner_container = app_opti_banner_container;
        this.native_ads = All_Banner_Data.list_native_ads;
        this.rl_ad_top = rl_ad_top;

        cd = new ConnectionDetector(activity);
        if (cd.isConnectingToInternet()) {

            prefManager_data = new PrefManager_data(activity);
            get_data(prefManager_data.getJsonData(), prefManager_data);
            // Re-read after parsing because get_data replaces All_Banner_Data.list_native_ads with
            // a new list, and the reference taken at the top of the constructor would still point
            // at the old one.
            native_ads = All_Banner_Data.list_native_ads;
            load_next_add_native();

        }


    }


    /**
     * Parses the saved configuration string. Only a top-level status of "1" is processed; any
     * other value leaves preferences and lists untouched. A JSON error or missing key is caught
     * below and ends parsing at that point, so values stored before the failure stay stored.
     */
    public void get_data(String result, PrefManager_data prefManager_data) {

        try {

            JSONObject jobj = new JSONObject(result);

            if (jobj.getString("status").equals("1")) {

                JSONArray jsonArray = jobj.getJSONArray("priority");

                // Each priority element overwrites the same preference keys and resets the shared
                // lists further down, so with several elements only the last one's values and
                // native entries remain.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String priority_id = jsonObject.getString("priority_id");
                    String app_id = jsonObject.getString("app_id");
                    prefManager_data.setApp_id(app_id);
                    String s_adver_priority = jsonObject.getString("adver_priority");


                    JSONObject obj_app_info = jsonObject.getJSONObject("app_info");

                    /////// get app_info Data
                    String app_Fb_Banner_ads = obj_app_info.getString("app_Fb_Banner_ads");
                    String app_Fb_Inter_ads = obj_app_info.getString("app_Fb_Inter_ads");
                    String app_Fb_Full_Native_ads = obj_app_info.getString("app_Fb_Full_Native_ads");
                    String app_Fb_Native_Banner_ads = obj_app_info.getString("app_Fb_Native_Banner_ads");
                    String app_Fb_Reward_Video_ads = obj_app_info.getString("app_Fb_Reward_Video_ads");
                    String app_Fb_Medium_Rectangle_ads = obj_app_info.getString("app_Fb_Medium_Rectangle_ads");
                    String app_Admb_Banner_ads = obj_app_info.getString("app_Admb_Banner_ads");
                    String app_Admb_Inter_ads = obj_app_info.getString("app_Admb_Inter_ads");
                    String app_Admb_Native_ads = obj_app_info.getString("app_Admb_Native_ads");
                    String app_Admb_Native_Banner_ads = obj_app_info.getString("app_Admb_Native_Banner_ads");
                    String app_Admb_Medium_Rectangle_ads = obj_app_info.getString("app_Admb_Medium_Rectangle_ads");
                    String app_Admb_Reward_Video_ads = obj_app_info.getString("app_Admb_Reward_Video_ads");
                    String app_Startup_Banner_ads = obj_app_info.getString("app_Startup_Banner_ads");
                    String app_Startup_Native_ads = obj_app_info.getString("app_Startup_Native_ads");
                    String app_Startup_Inter_ads = obj_app_info.getString("app_Startup_Inter_ads");
                    String app_Cust_Banner_ads = obj_app_info.getString("app_Cust_Banner_ads");
                    String app_Cust_Inter_ads = obj_app_info.getString("app_Cust_Inter_ads");
                    String app_Cust_Native_ads = obj_app_info.getString("app_Cust_Native_ads");
                    String app_Cust_Native_Banner_ads = obj_app_info.getString("app_Cust_Native_Banner_ads");
                    String app_Cust_Medium_Rectangle_ads = obj_app_info.getString("app_Cust_Medium_Rectangle_ads");


                    String app_web_inter = obj_app_info.getString("app_web_inter");
                    String app_web_native = obj_app_info.getString("app_web_native");
                    String app_web_banner = obj_app_info.getString("app_web_banner");
                    prefManager_data.setApp_web_banner(app_web_banner);

                    prefManager_data.setApp_web_inter(app_web_inter);
                    prefManager_data.setApp_web_native(app_web_native);

                    // Flags are stored as raw strings. The loaders later treat a network as
                    // enabled only when its flag equalsIgnoreCase "true".
                    prefManager_data.setApp_fb_banner_ads(app_Fb_Banner_ads);
                    prefManager_data.setApp_Fb_Inter_ads(app_Fb_Inter_ads);
                    prefManager_data.setApp_Fb_Full_Native_ads(app_Fb_Full_Native_ads);
                    prefManager_data.setApp_Fb_Native_Banner_ads(app_Fb_Native_Banner_ads);
                    prefManager_data.setApp_Fb_Medium_Rectangle_ads(app_Fb_Medium_Rectangle_ads);
                    prefManager_data.setApp_Fb_Reward_Video_ads(app_Fb_Reward_Video_ads);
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


                    app_info info = new app_info(app_Fb_Banner_ads, app_Fb_Inter_ads, app_Fb_Full_Native_ads, app_Fb_Native_Banner_ads, app_Fb_Reward_Video_ads, app_Fb_Medium_Rectangle_ads, app_Admb_Banner_ads, app_Admb_Inter_ads, app_Admb_Native_ads, app_Admb_Native_Banner_ads, app_Admb_Reward_Video_ads, app_Admb_Medium_Rectangle_ads, app_Startup_Banner_ads, app_Startup_Native_ads, app_Startup_Inter_ads, app_Cust_Banner_ads, app_Cust_Inter_ads, app_Cust_Native_ads, app_Cust_Native_Banner_ads, app_Cust_Medium_Rectangle_ads);


                    /////// get adver_p Data start

                    List<adver_p> adver_pList = new ArrayList<>();

                    JSONArray jArray_adver_p = jsonObject.getJSONArray("adver_p");

                    // Each adver_p element becomes one priority entry. Only entries whose Type is
                    // "N" have their type_p array read; the others keep an empty source list.
                    for (int j = 0; j < jArray_adver_p.length(); ++j) {
                        JSONObject jobj_adver_p = jArray_adver_p.getJSONObject(j);


                        String s_Ad_p_id = jobj_adver_p.getString("Ad_p_id");
                        String s_adver_p_priority = jobj_adver_p.getString("adver_priority");
                        String s_priority = jobj_adver_p.getString("priority");
                        String s_Type = jobj_adver_p.getString("Type");
                        String s_Type_priority = jobj_adver_p.getString("Type_priority");


        /////// get type_p Data start

                        List<type_p> type_pList = new ArrayList<>();

                        if (s_Type.equals("N")) {


                            JSONArray jArray_type_p = jobj_adver_p.getJSONArray("type_p");

                            for (int k = 0; k < jArray_type_p.length(); ++k) {
                                JSONObject jobj_type_p = jArray_type_p.getJSONObject(k);


                                String s_N_id = jobj_type_p.getString("N_id");
                                String s_N_Type_priority = jobj_type_p.getString("Type_priority");
                                String s_adver_id = jobj_type_p.getString("adver_id");
                                String s_view_id = jobj_type_p.getString("view_id");


                                View_t viewTob;

                                String apps = "0";
                                // A view_id of "0", "null" or empty means there is no view detail.
                                // In that case a placeholder View_t with every field "0" is used,
                                // apps stays "0", and neither apps nor view_detail is read, so
                                // those keys may be absent.
                                if (s_view_id.equals("0") || s_view_id.equals("null") || s_view_id.equals("")) {
                                    viewTob = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");

                                } else {
                                    apps = jobj_type_p.getString("apps");

                                    JSONObject jobj_view_detail = jobj_type_p.getJSONObject("view_detail");
                                    String view_id = jobj_view_detail.getString("view_id");
                                    String shown_app_id = jobj_view_detail.getString("shown_app_id");
                                    String view = jobj_view_detail.getString("view");
                                    String view_app_id = jobj_view_detail.getString("app_id");
                                    String is_banner = jobj_view_detail.getString("is_banner");
                                    String is_intertial = jobj_view_detail.getString("is_intertial");
                                    String is_native_banner = jobj_view_detail.getString("is_native_banner");
                                    String is_native_intertial = jobj_view_detail.getString("is_native_intertial");
                                    String is_medium_rectangle = jobj_view_detail.getString("is_medium_rectangle");

                                    viewTob = new View_t(view_id, view, view_app_id, is_banner, is_intertial, is_native_banner, is_native_intertial, is_medium_rectangle, shown_app_id);


                                }


                                String s_N_priority = jobj_type_p.getString("N_priority");

                                // adv_name is what load_next_data matches against
                                // advertise_constants to pick a loader. ad_key becomes the unit or
                                // app key passed to that loader.
                                JSONObject jobj_advertise = jobj_type_p.getJSONObject("advertise");

                                String adv_name = jobj_advertise.getString("adv_name");
                                String adv_type = jobj_advertise.getString("adv_type");
                                String ad_key = jobj_advertise.getString("ad_key");

                                String adv_id = jobj_advertise.getString("adv_id");

                                Fb_details fb_details = new Fb_details("0", "0", "false", "false", "false");

                                adv_data adv_data = new adv_data(adv_id, adv_name, adv_type, ad_key);


                                type_pList.add(new type_p(s_N_id, s_N_Type_priority, s_adver_id, s_view_id, apps, s_N_priority, adv_data, viewTob));
                            }
                        }
                        ////////////////////Sort type data according to B_priority
                        Collections.sort(type_pList, new Comparator<type_p>() {
                            @Override
                            public int compare(type_p u1, type_p u2) {
                                return Integer.compare(Integer.parseInt(u1.getB_priority()), Integer.parseInt(u2.getB_priority()));
                            }
                        });

                        adver_p adver_p = new adver_p(s_Ad_p_id, s_adver_p_priority, s_priority, s_Type, s_Type_priority, type_pList);
                        adver_pList.add(adver_p);
                    }

                    // exit_ads is read from the top-level object, not from the priority element,
                    // so each iteration rebuilds the same exit list.
                    JSONArray jsonArrayExit = jobj.getJSONArray("exit_ads");

                    List<Exit_ads> exit_ads_List = new ArrayList<>();

                    for (int exitCount = 0; exitCount < jsonArrayExit.length(); ++exitCount) {
                        JSONObject jsonObjectExit = jsonArrayExit.getJSONObject(exitCount);

                        String exit_id = jsonObjectExit.getString("exit_id");
                        String view_id = jsonObjectExit.getString("view_id");
                        String enabled = jsonObjectExit.getString("enabled");

                        exit_ads_List.add(new Exit_ads(exit_id, view_id, enabled));
                    }

                    All_Banner_Data.exit_add_list = new ArrayList<>();

                    All_Banner_Data.exit_add_list = exit_ads_List;
                    ads_data_parcels ads_data_parcel = new ads_data_parcels( priority_id, app_id, s_adver_priority, adver_pList,exit_ads_List, info);


                    // All four shared lists are reset on every iteration, but only list_native_ads
                    // is refilled here, so this parse leaves the banner, interstitial and
                    // native-banner lists empty.
                    All_Banner_Data.list_Banner_ads = new ArrayList<>();
                    All_Banner_Data.list_intertial_ads = new ArrayList<>();
                    All_Banner_Data.list_native_banner_ads = new ArrayList<>();
                    All_Banner_Data.list_native_ads = new ArrayList<>();

                    // Copies Type "N" entries in the order they appear in the JSON. Only the
                    // sources inside each entry were sorted, not the entries themselves.
                    for (int c = 0; c < ads_data_parcel.getAdver_pList().size(); c++) {

                        if (ads_data_parcel.getAdver_pList().get(c).getType().equals("N")) {
                            All_Banner_Data.list_native_ads.add(ads_data_parcel.getAdver_pList().get(c));
                        }



                    }


                }

            }

        } catch (Exception e) {

        }


    }


    /**
     * Decides whether to start or continue the walk from the current entry index. It returns at
     * once when all four native networks are flagged "false", and it does nothing with an empty
     * native list. It reads prefManager_data, so it must only run after the constructor's
     * connected branch has created it.
     */
    public void load_next_add_native() {
        if (prefManager_data.getApp_Startup_Native_ads().equalsIgnoreCase("false")
                && prefManager_data.getApp_Admb_Native_ads().equalsIgnoreCase("false")
                && prefManager_data.getApp_Cust_Native_ads().equalsIgnoreCase("false")
                && prefManager_data.getApp_Fb_Full_Native_ads().equalsIgnoreCase("false")){

            return;

        }


        if (native_ads.size()!=0){

            // An index at or past the end goes to the else branch, which rewinds everything to
            // entry 0 and re-enters once.
            if (All_Banner_Data.ads_count_native < native_ads.size()) {

                if (All_Banner_Data.ads_count_native == 0) {
                    // At entry 0 after a second wrap, one more pass is allowed only if this
                    // instance started elsewhere. native_count is then set to 0 so that the next
                    // arrival here stops. Example: native_count 2 gives one extra pass, while
                    // native_count 0 stops immediately.
                    if (is_from_fun) {

                        if (native_count != 0) {
                            native_count = 0;
                            load_next_data();
                        }
                        is_from_fun = false;
                    } else {
                        load_next_data();
                    }

                } else {


                    // Example with native_count 1: if this method is entered with index 2 while
                    // loadCycleCount is 0, the counter goes to 1 and loading continues. On the
                    // next such entry it is 1, so nothing loads and it resets to 0.
                    if (All_Banner_Data.ads_count_native == native_count + 1) {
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

                }

            } else {

                // Resetting also clears is_from_fun, so the recursive call takes the plain entry-0
                // path and starts loading.
                All_Banner_Data.ads_count_native = 0;
                native_count = 0;
                request_count_n = 0;
                is_from_fun = false;
                load_next_add_native();
            }


        }

    }


    // ONE ad is Failed then direct move to next adds data
    public void load_next_data() {


        // Walks entries in order, and sources in order within each entry, until it reaches a
        // source whose network flag is "true". It then starts that request and returns; the
        // request's failure callback re-enters here.
        if (All_Banner_Data.ads_count_native < native_ads.size()) {

            if (request_count_n < All_Banner_Data.list_native_ads.get(All_Banner_Data.ads_count_native).getType_pList().size()) {

                adv_data advertise_ob = All_Banner_Data.list_native_ads.get(All_Banner_Data.ads_count_native).getType_pList().get(request_count_n).getAdvertise_ob();
                String view_id = All_Banner_Data.list_native_ads.get(All_Banner_Data.ads_count_native).getType_pList().get(request_count_n).getView_id();

                if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Cust_Native)) {
                    // The column is advanced before the request, so a later call from a failure
                    // callback resumes at the next source rather than retrying this one.
                    request_count_n++;
                    if (prefManager_data.getApp_Cust_Native_ads().equalsIgnoreCase("true")) {
                        // The custom ad is shown through NativeAdsClass with this source's
                        // view_id.
                        new NativeAdsClass().showDialog((AppCompatActivity) activity, app_opti_banner_container,rl_ad_top,view_id);
                    } else {
                       load_next_data();
                    }

                } else if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Full_Native)) {

                    request_count_n++;
                    // The key is recorded in Datas.native_fb_full_key even when the Facebook flag
                    // is off.
                    Datas.native_fb_full_key = advertise_ob.getAd_key();
                     if (prefManager_data.getApp_Fb_Full_Native_ads().equalsIgnoreCase("true")) {

                        NativeFB_FULL(activity, app_opti_banner_container,rl_ad_top,advertise_ob.getAd_key());


                    } else {
                        load_next_data();
                    }


                } else if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Startup_Native)) {

                    request_count_n++;
                     if (prefManager_data.getApp_Startup_Native_ads().equalsIgnoreCase("true")) {

                        StartUp_Native(activity, app_opti_banner_container,rl_ad_top,advertise_ob.getAd_key());

                    } else {
                        load_next_data();
                    }


                } else if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Native)) {
                    request_count_n++;
                     if (prefManager_data.getApp_Admb_Native_ads().equalsIgnoreCase("true")) {
                        // A fresh, detached ImageView is passed as img_square, so hiding it when
                        // the ad loads has no visible effect.
                        displaynativeadmob(activity, app_opti_banner_container,rl_ad_top,new ImageView(activity),advertise_ob.getAd_key());

                    } else {
                        load_next_data();
                    }

                }else {
                    // An unknown adv_name is skipped without making a request.
                    request_count_n++;
                    load_next_data();
                }
            } else {
                // The current entry is exhausted, so move to the first source of the next entry.
                request_count_n = 0;
                All_Banner_Data.ads_count_native++;
                // The recursion depth grows by one per skipped entry or row.
                load_next_data();
            }

        } else {
            // All entries are exhausted, so both cursors rewind and control returns to
            // load_next_add_native. Example: the first wrap moves resetCycleCount from 0 to 1 and
            // the walk restarts. The second wrap moves it back to 0 and sets is_from_fun, so
            // load_next_add_native stops unless native_count is non-zero.
            All_Banner_Data.ads_count_native = 0;
            request_count_n = 0;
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
     * Requests one AdMob unified native ad for unitid and shows it in the template view of the
     * googlelargeadmob layout. On load, that layout replaces everything in MainContainer and the
     * placeholder views are hidden. On failure, the chain moves on through load_next_data.
     */
    public void displaynativeadmob(Activity activity, ImageView app_opti_banner_container, RelativeLayout MainContainer,
                                    ImageView img_square,String unitid) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated once, before the request, so the load callback can find my_template inside it.
        View inflate = inflater.inflate(R.layout.googlelargeadmob, null);

        AdLoader.Builder builder = new AdLoader.Builder(activity, unitid);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();
                TemplateView template = inflate.findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
                app_opti_banner_container.setVisibility(View.GONE);

                MainContainer.removeAllViews();
                MainContainer.addView(inflate);
                img_square.setVisibility(View.GONE);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                // request_count_n was already advanced by load_next_data, so this call tries the
                // next source.
                load_next_data();

            }

        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }



    /**
     * Requests one Facebook native ad with the given placement Key and renders it with the SDK's
     * built-in template at Type HEIGHT_300. The result goes into the container passed as
     * add_opti_og_native_ad_container, and small_square is hidden.
     */
    public void NativeFB_FULL(final Activity activity, final ImageView small_square, final RelativeLayout
            add_opti_og_native_ad_container, final String Key) {
        // If building or requesting the ad throws, the catch below ends the method without calling
        // load_next_data.
        try {

            // Instantiate a NativeAd object.
            final NativeAd nativeAd = new NativeAd(activity, Key);
            // Set a listener to get notified on changes or when the user interact with the ad.


            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                 // A failure moves the chain on to the next source.
                 load_next_data();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    small_square.setVisibility(View.GONE);


                    // Render the ad.
                    View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300);

                    add_opti_og_native_ad_container.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                    // Clicking the ad closes the hosting activity.
                    activity.finish();

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            };



            // Request an ad
           nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        } catch (Exception e) {

        }

    }


    /**
     * Initialises StartApp with startupkey and shows the native_startup_unit layout in rl straight
     * away. It then fills that layout's icon, title and description from one received ad.
     */
    public void StartUp_Native(final Activity activity, final ImageView app_opti_banner_container, RelativeLayout rl, String startupkey) {
        StartAppSDK.init(activity, startupkey, false);
        StartAppAd.disableSplash();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View nativeView = inflater.inflate(R.layout.native_startup_unit, null);
        // rl is cleared and the unfilled template is added before the request, so the empty layout
        // stays visible until an ad arrives or another loader replaces it.
        rl.removeAllViews();

        AdSettings.setTestMode(true);

        final TextView txt_ad_description, title;
        final ImageView img_s_icon;

        title = nativeView.findViewById(R.id.txt_ad_title);
        img_s_icon = nativeView.findViewById(R.id.img_s_icon);
        txt_ad_description = nativeView.findViewById(R.id.txt_ad_description);


        rl.addView(nativeView);




        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(activity);
        // Asks for up to 10 ads with bitmaps downloaded automatically, so getImageBitmap has an
        // image ready in onReceiveAd.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(10)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2),new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();
                NativeAdDetails n_details = null;


                // One ad is picked at random: nextInt(size) gives an index from 0 to size - 1, so
                // with 4 ads it is 0 to 3. With an empty list, the callback returns without
                // calling load_next_data.
                if (nativeAds.size() > 0) {
                    int randomIndex = new Random().nextInt(nativeAds.size());
                    n_details = nativeAds.get(randomIndex);
                }
                if (n_details == null) {
                    return;
                }


                img_s_icon.setImageBitmap(n_details.getImageBitmap());
                // Concatenating with "" turns a null title or description into the text "null".
                title.setText("" + n_details.getTitle());
                txt_ad_description.setText("" + n_details.getDescription());


                app_opti_banner_container.setVisibility(View.GONE);



                // The whole container, not only the template, is registered, so taps anywhere in
                // rl count as interaction with this ad.
                n_details.registerViewForInteraction(rl);

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad arg0) {
                // A failure moves the chain on to the next source.
                load_next_data();

            }
        });

    }


}
