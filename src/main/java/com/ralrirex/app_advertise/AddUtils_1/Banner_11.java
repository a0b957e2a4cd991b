/*
 * Turns a cached JSON priority config into a list of banner entries and stores each network's
 * on/off flags in PrefManager_data. It then walks those entries as a waterfall, trying each
 * candidate banner in order until one is shown in the supplied RelativeLayout. The walk position
 * lives in static fields: All_Banner_Data.ads_count_BANNER picks the entry, and request_count
 * picks the candidate inside it. banner_count, loadCycleCount, resetCycleCount and is_from_fun
 * decide when a full pass stops. The constructor sets this state, parses, and calls
 * load_next_add_banner, which hands off to load_next_data. load_next_data either starts a network
 * load or recurses, and the load-failure callbacks re-enter it to try the next candidate.
 */
package com.ralrirex.app_advertise.AddUtils_1;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Fb_details;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.type_p;
import com.ralrirex.app_advertise.Banners.BannerAdsClass;
import com.startapp.sdk.ads.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Banner_11 {




    /**
     * Static, so every instance shares it. The constructor replaces it with
     * All_Banner_Data.list_Banner_ads, which holds only entries of Type "B", sorted internally by
     * B_priority.
     */
    public static List<adver_p> banner_ads=new ArrayList<>();
    Activity activity;
    RelativeLayout app_opti_banner_container;
    /**
     * Index of the next candidate inside the current entry's type_p list. It is static, so writes
     * through this. and Banner_11. reach the same field.
     */
    public static int request_count;
    /**
     * The entry index the walk started from. load_next_add_banner compares the current entry
     * against it to decide whether a pass should stop.
     */
    public static int banner_count;
    ConnectionDetector cd;
    /**
     * Toggles between 0 and 1 each time the walk reaches entry banner_count+1, so only every other
     * arrival there loads.
     */
    static int loadCycleCount=0;
    /**
     * Toggles between 0 and 1 on each wrap past the last entry; every second wrap sets
     * is_from_fun.
     */
    static   int resetCycleCount=0;
    /**
     * Set by load_next_data on every second wrap. When true at entry 0, it limits the walk to at
     * most one more load.
     */
    public static  boolean is_from_fun=false;



    /**
     * Static and assigned only when online, yet load_next_add_banner and load_next_data read it on
     * every call.
     */
    public static PrefManager_data prefManager_data;
    /**
     * Seeds the static indices, then only when connected parses the saved JSON, takes the parsed
     * banner list and starts the walk. Offline, nothing is parsed or loaded.
     */
    public Banner_11(int request_count,Activity activity,RelativeLayout app_opti_banner_container,int banner_count){
        this.activity=activity;
        this.request_count=request_count;
       this.banner_count=banner_count;
       // The walk begins at entry banner_count instead of 0.
       All_Banner_Data.ads_count_BANNER=banner_count;
        Banner_11.request_count=request_count;
       this.app_opti_banner_container=app_opti_banner_container;
        cd = new ConnectionDetector(activity);

        if (cd.isConnectingToInternet()){
        prefManager_data=new PrefManager_data(activity);
      // get_data must run first: it rebuilds All_Banner_Data.list_Banner_ads, which the next line
      // reads.
      get_data(prefManager_data.getJsonData(),prefManager_data);
        banner_ads = All_Banner_Data.list_Banner_ads;
        load_next_add_banner();  }

    }

    LinearLayout.LayoutParams ll;

    /**
     * Gate and wrap-around step of the waterfall. It decides whether to call load_next_data for
     * the current entry or to stop the pass, based on the entry index, banner_count and the cycle
     * flags.
     */
    public void load_next_add_banner(){

        // Proceeds only if the stored AdMob flag exists and at least one of the four banner
        // networks is not "false". Otherwise nothing loads.
        if (prefManager_data.getApp_Admb_Banner_ads()!=null&&(!prefManager_data.getApp_Startup_Banner_ads().equalsIgnoreCase("false")||!prefManager_data.getApp_Admb_Banner_ads().equalsIgnoreCase("false")||!prefManager_data.getApp_Cust_Banner_ads().equalsIgnoreCase("false")||!(prefManager_data.getApp_fb_banner_ads().equalsIgnoreCase("false"))))
        {
            // With no banner entries, the walk ends here.
            if (!(banner_ads.size()==0)){
            // An entry index at or past the list size resets all indices to 0 and re-enters. With
            // a non-empty list, the second call sees index 0 and loads. Example: 3 entries with
            // ads_count_BANNER 3 gives a reset to 0, then load_next_data at entry 0.
            if (!(All_Banner_Data.ads_count_BANNER<banner_ads.size())){

                // all priorities went through, start again from the first one
                All_Banner_Data.ads_count_BANNER=0;
                banner_count=0;
                request_count=0;
                is_from_fun=false;
                load_next_add_banner();
            } else {



                if (All_Banner_Data.ads_count_BANNER==0){

                    // When is_from_fun is true (every second wrap), one more load happens only if
                    // banner_count is non-zero, and banner_count is cleared so it cannot repeat.
                    // Example: banner_count already 0 means no load; is_from_fun is cleared and
                    // the walk stops.
                    if (is_from_fun) {
                        if (!(banner_count==0)){
                            banner_count=0;
                            load_next_data();

                        }
                        is_from_fun=false;


                    } else{
                        load_next_data();
                    }


                }





                else {
                    // On the entry just after banner_count, loadCycleCount alternates. The first arrival
                    // loads, and the next one stops the walk and resets loadCycleCount.
                    if (All_Banner_Data.ads_count_BANNER ==banner_count+1){
                        if (loadCycleCount == 1)
                        {
                            is_from_fun=false;
                            loadCycleCount=0;
                        }
                        else
                        {
                            loadCycleCount++;
                            load_next_data();

                        }

                    }else{
                        // Any other entry index loads without extra checks.
                        load_next_data();


                    }



                }

            }
        }}
    }



    /**
     * Tries the candidate at (ads_count_BANNER, request_count). request_count is bumped before
     * each network call, so a failure callback that re-enters here tries the next candidate.
     * Disabled networks and unknown names recurse at once. An exhausted entry moves on to the next
     * one, and exhausting all entries wraps through load_next_add_banner.
     */
    public void load_next_data() {

        if (All_Banner_Data.ads_count_BANNER<banner_ads.size())
        {

     if (request_count<banner_ads.get(All_Banner_Data.ads_count_BANNER).getType_pList().size())
            {


             // advertise_ob and view_id come from the same type_p, the one request_count points
             // at.
             adv_data advertise_ob = banner_ads.get(All_Banner_Data.ads_count_BANNER).getType_pList().get(request_count).getAdvertise_ob();
                String view_id = banner_ads.get(All_Banner_Data.ads_count_BANNER).getType_pList().get(request_count).getView_id();

                    // Network names are matched against advertise_constants ignoring case. A
                    // network is used only when its stored flag equals "true".
                    if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Cust_Banner)) {
                        request_count++;
                        if (prefManager_data.getApp_Cust_Banner_ads().equalsIgnoreCase("true")) {
                            BannerAdsClass bannerAdsClass=new BannerAdsClass();

                            // The activity must be an AppCompatActivity, or this cast throws
                            // ClassCastException. No load_next_data call follows, so this branch
                            // does not advance the walk by itself.
                            bannerAdsClass.showDialog((AppCompatActivity) activity,app_opti_banner_container,view_id);





                        } else {
                            load_next_data();
                        }

                    } else if
            (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Banner)) {
                request_count++;
                if (prefManager_data.getApp_fb_banner_ads().equalsIgnoreCase("true")) {

                    // On success, the listener puts the view in the container; onError calls
                    // load_next_data for the next candidate.
                    Banner_fbb(activity, app_opti_banner_container,advertise_ob.getAd_key() );
                } else {
                    load_next_data();
                }
            }

            else if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Banner))
            {
                request_count++;

                if (prefManager_data.getApp_Admb_Banner_ads().equalsIgnoreCase("true"))
                {
                    // Same contract as the Facebook branch: a load failure re-enters
                    // load_next_data.
                    BannerCommon_admob(activity, app_opti_banner_container, advertise_ob.getAd_key());
                }else {
                    load_next_data();
                }
            }else if (advertise_ob.getAdv_name().equalsIgnoreCase(advertise_constants.Startup_Banner)){

                request_count++;
                if (prefManager_data.getApp_Startup_Banner_ads().equalsIgnoreCase("true"))
                {
                    // The Banner is added without clearing the container and with no failure
                    // listener, so the walk does not continue from this candidate.
                    Banner banner=new Banner(activity);
                    app_opti_banner_container.addView(banner);
                }else{
                    load_next_data();
                }

            }
            else
            {

                // A name matching no known network is skipped.
                request_count++;

                    load_next_data();


            }

            } else
        {

            // This entry's candidates are used up, so the walk restarts at the first candidate of
            // the next entry.
            request_count=0;

            All_Banner_Data.ads_count_BANNER++;

            load_next_data();

        }

    } else {

            // Every priority entry is exhausted. resetCycleCount toggles, so is_from_fun is set on every
            // second wrap before load_next_add_banner runs again.
            All_Banner_Data.ads_count_BANNER=0;
            request_count=0;
            if (resetCycleCount==1){
                is_from_fun=true;
                resetCycleCount=0;
            } else {
                resetCycleCount++;
            }
            // Example: first wrap moves resetCycleCount from 0 to 1. Second wrap sets is_from_fun
            // and resets the counter, so load_next_add_banner at entry 0 then applies the
            // banner_count check.
            load_next_add_banner();


        }


    }


    /**
     * Parses the config only when status is "1". Any exception (missing key, wrong type,
     * non-numeric B_priority) is swallowed, and the earlier list_Banner_ads stays. A failure
     * part-way leaves only the preferences written so far.
     */
    public void get_data(String response , PrefManager_data prefManager_data){

        try {
            JSONObject obj=new JSONObject(response);
            String status=obj.getString("status");
            if (status.equals("1"))
            {


                // Every element of "priority" is processed in turn. Each overwrites the stored
                // flags and the banner list, so the last element's values win.
                JSONArray jsonArray_itemlist=obj.getJSONArray("priority");
                JSONObject jsonObject_Data_item=null;
                for(int i=0;i<jsonArray_itemlist.length();i++)
                {
                    jsonObject_Data_item=jsonArray_itemlist.getJSONObject(i);


                    String priority_id=jsonObject_Data_item.getString("priority_id");
                    String app_id=jsonObject_Data_item.getString("app_id");
                    prefManager_data.setApp_id(app_id);
                    String adver_priority=jsonObject_Data_item.getString("adver_priority");
                    List<adver_p> adver_p_list=new ArrayList<>();
                    JSONArray jsonArray_adver_p=jsonObject_Data_item.getJSONArray("adver_p");

                    JSONObject jsonObject_app_info=jsonObject_Data_item.getJSONObject("app_info");
                    // getString throws on any missing key, aborting the whole parse before the
                    // banner list is replaced.
                    String app_Fb_Banner_ads =jsonObject_app_info.getString("app_Fb_Banner_ads");
                    String app_Fb_Inter_ads =jsonObject_app_info.getString("app_Fb_Inter_ads");
                    String app_Fb_Full_Native_ads =jsonObject_app_info.getString("app_Fb_Full_Native_ads");
                    String app_Fb_Native_Banner_ads =jsonObject_app_info.getString("app_Fb_Native_Banner_ads");
                    String app_Fb_Reward_Video_ads =jsonObject_app_info.getString("app_Fb_Reward_Video_ads");
                    String app_Fb_Medium_Rectangle_ads =jsonObject_app_info.getString("app_Fb_Medium_Rectangle_ads");
                    String app_Admb_Banner_ads =jsonObject_app_info.getString("app_Admb_Banner_ads");
                    String app_Admb_Inter_ads =jsonObject_app_info.getString("app_Admb_Inter_ads");
                    String app_Admb_Native_ads =jsonObject_app_info.getString("app_Admb_Native_ads");
                    String app_Admb_Native_Banner_ads =jsonObject_app_info.getString("app_Admb_Native_Banner_ads");
                    String app_Admb_Medium_Rectangle_ads =jsonObject_app_info.getString("app_Admb_Medium_Rectangle_ads");
                    String app_Admb_Reward_Video_ads =jsonObject_app_info.getString("app_Admb_Reward_Video_ads");
                    String app_Startup_Banner_ads =jsonObject_app_info.getString("app_Startup_Banner_ads");
                    String app_Startup_Native_ads =jsonObject_app_info.getString("app_Startup_Native_ads");
                    String app_Startup_Inter_ads =jsonObject_app_info.getString("app_Startup_Inter_ads");
                    String app_Cust_Banner_ads =jsonObject_app_info.getString("app_Cust_Banner_ads");
                    String app_Cust_Inter_ads =jsonObject_app_info.getString("app_Cust_Inter_ads");
                    String app_Cust_Native_ads =jsonObject_app_info.getString("app_Cust_Native_ads");
                    String app_Cust_Native_Banner_ads =jsonObject_app_info.getString("app_Cust_Native_Banner_ads");
                    String app_Cust_Medium_rectangle_ads =jsonObject_app_info.getString("app_Cust_Medium_Rectangle_ads");

                    String app_web_inter =jsonObject_app_info.getString("app_web_inter");
                    String app_web_native =jsonObject_app_info.getString("app_web_native");
                    String app_web_banner =jsonObject_app_info.getString("app_web_banner");

                    // Flags are stored as raw strings; load_next_data and load_next_add_banner
                    // compare them with "true" and "false".
                    prefManager_data.setApp_web_banner(app_web_banner);
                    prefManager_data.setApp_web_inter(app_web_inter);
                    prefManager_data.setApp_web_native(app_web_native);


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
                    prefManager_data.setApp_Cust_Medium_rectangle_ads(app_Cust_Medium_rectangle_ads);


                    app_info info = new app_info(app_Fb_Banner_ads, app_Fb_Inter_ads,
                            app_Fb_Full_Native_ads, app_Fb_Native_Banner_ads,
                            app_Fb_Reward_Video_ads, app_Fb_Medium_Rectangle_ads,
                            app_Admb_Banner_ads, app_Admb_Inter_ads, app_Admb_Native_ads,
                            app_Admb_Native_Banner_ads, app_Admb_Reward_Video_ads, app_Admb_Medium_Rectangle_ads,
                            app_Startup_Banner_ads, app_Startup_Native_ads, app_Startup_Inter_ads,
                            app_Cust_Banner_ads, app_Cust_Inter_ads, app_Cust_Native_ads, app_Cust_Native_Banner_ads,
                            app_Cust_Medium_rectangle_ads);




                    JSONObject jsonObject_adver_p=null;
                    for(int j=0;j<jsonArray_adver_p.length();j++){
                        jsonObject_adver_p=jsonArray_adver_p.getJSONObject(j);


                       String Ad_p_id=jsonObject_adver_p.getString("Ad_p_id");
                        String adver_p_priority=jsonObject_adver_p.getString("adver_priority");
                        String priority=jsonObject_adver_p.getString("priority");
                        String Type=jsonObject_adver_p.getString("Type");
                        String Type_priority=jsonObject_adver_p.getString("Type_priority");
                        // Stays empty for any Type other than "B". Such entries still go into
                        // adver_p_list but are filtered out at the end.
                        List<type_p> type_p_List = new ArrayList<>();

                        /// Type = B

                        if (Type.equals("B")) {


                            JSONArray  jsonArray_type_p=jsonObject_adver_p.getJSONArray("type_p");

                            JSONObject jsonObject_type_p=null;

                            for(int k=0;k<jsonArray_type_p.length();k++) {
                                jsonObject_type_p=jsonArray_type_p.getJSONObject(k);

                                String B_id=jsonObject_type_p.getString("B_id");
                                String type_p_Type_priority =jsonObject_type_p.getString("Type_priority");
                                String adver_id=jsonObject_type_p.getString("adver_id");
                                String view_id=jsonObject_type_p.getString("view_id");


                                View_t view_t=null;
                                String shown_app_id;

                                 // A view_id of "0", "null" or empty gets a View_t filled with "0"
                                 // and a shown_app_id of "0". Any other value requires "apps" and
                                 // "view_detail" to be present.
                                 if (view_id.equals("0")||view_id.equals("null")||view_id.equals("")){

                                     view_t = new View_t("0","0","0","0","0"
                                             ,"0","0","0","0");
                                     shown_app_id="0";
                                 }
                                 else {
                                     shown_app_id=jsonObject_type_p.getString("apps");
                                     JSONObject jsonObject_view_detail =jsonObject_type_p.getJSONObject("view_detail");

                                     String inner_view_id=jsonObject_view_detail.getString("view_id");

                                     String inner_shown_app_id=jsonObject_view_detail.getString("shown_app_id");
                                     String view=jsonObject_view_detail.getString("view");
                                     String inner_app_id=jsonObject_view_detail.getString("app_id");
                                     String is_banner=jsonObject_view_detail.getString("is_banner");
                                     String is_intertial=jsonObject_view_detail.getString("is_intertial");
                                     String is_native_banner=jsonObject_view_detail.getString("is_native_banner");
                                     String is_native_intertial=jsonObject_view_detail.getString("is_native_intertial");
                                     String is_medium_rectangle=jsonObject_view_detail.getString("is_medium_rectangle");

                                     view_t=new View_t(inner_view_id,view,inner_app_id,is_banner,is_intertial,
                                             is_native_banner,is_native_intertial,inner_shown_app_id,is_medium_rectangle);

                                 }

                                String B_priority =jsonObject_type_p.getString("B_priority");

                                JSONObject jsonObject_advertise=jsonObject_type_p.getJSONObject("advertise");



                                String adv_name=jsonObject_advertise.getString("adv_name");
                                String adv_type=jsonObject_advertise.getString("adv_type");
                                String ad_key=jsonObject_advertise.getString("ad_key");
                                String adv_id=jsonObject_advertise.getString("adv_id");

                                Fb_details fb_details=new  Fb_details("0","0","false"
                                        ,"false","false");

                                adv_data advertise_ob = new adv_data(adv_id, adv_name, adv_type, ad_key);


                                // view_id is stored as given; load_next_data later passes it to
                                // BannerAdsClass for custom banners.
                                type_p typ = new type_p(B_id,type_p_Type_priority,adver_id,view_id,shown_app_id,
                                        B_priority, advertise_ob,view_t);



                                type_p_List.add(typ);



                            }




                        }

                        // B_priority is compared as a number, so "2" sorts before "10".
                        Collections.sort(type_p_List, new Comparator<type_p>() {
                            @Override
                            public int compare(type_p lhs, type_p rhs) {






                                // Integer.parseInt throws on a non-numeric B_priority. The outer
                                // catch then drops the whole parse.
                                return Integer.compare(Integer.parseInt(lhs.getB_priority()), Integer.parseInt(rhs.getB_priority()));


                            }

                        });

                        adver_p ad_p=new adver_p(Ad_p_id,adver_p_priority,priority,Type,Type_priority,type_p_List);
                        adver_p_list.add(ad_p);


                    }


                    // Read from the root object, so the same exit list is rebuilt for every
                    // priority element.
                    JSONArray jsonArray_exit_ads=obj.getJSONArray("exit_ads");

                    List<Exit_ads> exit_ads_list=new ArrayList<>();


                    JSONObject jsonObject_exit_ads=null;

                    for(int j=0;j<jsonArray_exit_ads.length();j++)
                    {

                        jsonObject_exit_ads=jsonArray_exit_ads.getJSONObject(j);

                        String exit_id=jsonObject_exit_ads.getString("exit_id");
                        String view_id=jsonObject_exit_ads.getString("view_id");
                        String enabled=jsonObject_exit_ads.getString("enabled");

                        Exit_ads exit_ads=new Exit_ads(exit_id,view_id,enabled);



                        exit_ads_list.add(exit_ads);


                    }


                    ads_data_parcels ads_data= new ads_data_parcels(
                            priority_id,  app_id,  adver_priority,  adver_p_list,exit_ads_list,info);


                    // Replaced for each priority element. Example: with two elements, only the
                    // second one's "B" entries remain.
                    All_Banner_Data.list_Banner_ads=new ArrayList<>();

                    for (int k=0;k<ads_data.getAdver_pList().size();k++){

                        if (ads_data.getAdver_pList().get(k).getType().equals("B")){

                            All_Banner_Data.list_Banner_ads.add(ads_data.getAdver_pList().get(k));


                        }
                    }


                }}


        }catch (Exception e){
        }


    }





    /**
     * Loads a com.facebook.ads banner 50dp high. On load, it clears the container first so only
     * one banner is shown. On error, the waterfall continues.
     */
    public void Banner_fbb(Activity mActivity, RelativeLayout view_container,String id) {


        final AdView adView = new AdView(mActivity, id, AdSize.BANNER_HEIGHT_50);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                load_next_data();
                // show next add
            }

            @Override
            public void onAdLoaded(Ad ad) {


                view_container.removeAllViews();
                view_container.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());




    }
    /**
     * Loads a standard-size AdMob banner for the given unit id. On load it replaces the
     * container's contents, and on failure it moves to the next candidate.
     */
    public void BannerCommon_admob(Activity mActivity,final RelativeLayout view_container,String id_admb){

        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(mActivity);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

        mAdView.setAdUnitId(id_admb);


        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {


                view_container.removeAllViews();
                view_container.addView(mAdView);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {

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


}
