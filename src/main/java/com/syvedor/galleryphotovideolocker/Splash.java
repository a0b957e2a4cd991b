/*
 * Shows a full-screen portrait splash, gets storage and network permissions, then downloads a JSON
 * ad feed and sends the user on to StartActivity or Splash_sc_ad. onCreate builds two runnables
 * and starts the flow. Granted permissions and a connection lead through RetrieveFeedTask to
 * get_ad_data, which parses the feed into PrefManager_data, the static ads_data and
 * advertise_size, and the static lists of All_Banner_Data. check_for_ad then preloads
 * interstitials and schedules either the ad gate or the direct route. Every failure path falls
 * back to StartActivity after a delay, so the splash does not wait forever on a bad network or a
 * malformed feed.
 */
package com.syvedor.galleryphotovideolocker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.ConnectionDetector;
import com.ralrirex.app_advertise.AddUtils_1.Intertial_44;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads.type_p;
import com.ralrirex.app_advertise.AddUtils_1.PrefManager_data;
import com.ralrirex.app_advertise.AddUtils_1.advertise_constants;
import com.ralrirex.app_advertise.Intertial.constant.Utils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Splash activity that decides, from permissions, connectivity and the downloaded feed, which
 * screen follows it; each exit goes through openStartActivityTask or through adGateTask.
 */
public class Splash extends AppCompatActivity {
    /**
     * Created in onCreate and queried at several points: before starting the feed, after the
     * permission result, and again when adGateTask fires, so the answer can change between those
     * calls.
     */
    ConnectionDetector connectionDetector;
    /**
     * Wraps app preferences; get_ad_data writes the raw feed and one ad setting per key, and
     * check_for_ad reads four of those settings back to choose the next screen.
     */
    PrefManager_data prefData;
    /**
     * Both runnables are assigned in onCreate before anything can post them, because
     * onRequestPermissionsResult and the Volley callbacks post them later and would find null
     * otherwise.
     */
    Runnable adGateTask, openStartActivityTask;
    /**
     * Set only by get_ad_data; it stays null when the feed is never requested, such as when the
     * device is offline or the host does not resolve.
     */
    RequestQueue requestQueue;

    
    /**
     * Static, so the parsed feed outlives this activity for other screens; it holds the last
     * priority entry parsed, since each loop pass replaces it.
     */
    public static ads_data_parcels ads_data;
    /**
     * Delay in milliseconds before the route is chosen on the offline path, on the unresolved-host
     * path and after check_for_ad, giving the splash about three seconds on screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /**
     * hasPermissions checks all five entries, and if any one is missing, all five are requested
     * together under request code 200.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.FOREGROUND_SERVICE,
    };
    /**
     * Static count of adver_p entries in the last parsed priority entry; adGateTask reads it, and
     * because it is static, a value from an earlier feed in the same process is still seen on a
     * later splash.
     */
    public static int advertise_size=0;
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before setContentView so the splash layout is drawn full screen
        // with the screen kept on.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // These helpers need a Context, so they are built here rather than in field initializers.
        connectionDetector = new ConnectionDetector(this);
        prefData = new PrefManager_data(this);
        openStartActivityTask = new Runnable() {
            @Override
            public void run() {
                // This posts one more time to the main looper, so the navigation runs after
                // whatever is already queued. Every route out of the splash ends here, and
                // finish() removes Splash from the back stack. A splash the user has left opens
                // nothing.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;
                        Intent mainIntent = new Intent(Splash.this, StartActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                });
            }
        };
        // Runs after a delay on the main thread and re-checks connectivity at that time. Offline,
        // it falls back to openStartActivityTask. Online, an advertise_size of 0 also goes to
        // StartActivity, and any other value finishes Splash and opens Splash_sc_ad directly,
        // without passing through openStartActivityTask.
        adGateTask = new Runnable() {
            @Override
            public void run() {
                // Returns early when the activity was already destroyed during the delay, so no
                // screen is opened for a splash the user has left.
                if (isDestroyed()) return;
                if (connectionDetector.isConnectingToInternet()) {
                    if(advertise_size==0) {
                        new Handler().post(openStartActivityTask);
                    } else{
                        // finish() is called before startActivity so Splash leaves the back stack;
                        // Splash_sc_ad is started only here.
                        finish();
                        Intent mainIntent = new Intent(Splash.this, Splash_sc_ad.class);
                        startActivity(mainIntent);
                    }
                } else {
                    new Handler().post(openStartActivityTask);
                }
            }
        };
        // Missing permissions defer the whole flow to onRequestPermissionsResult; nothing else is
        // posted from onCreate in that case.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
        } else {
            // Online, the feed path runs; offline, adGateTask fires after SPLASH_DISPLAY_LENGTH
            // and re-checks the connection itself.
            if (connectionDetector.isConnectingToInternet()) {
                new RetrieveFeedTask().execute();
            } else {
                new Handler().postDelayed(adGateTask, SPLASH_DISPLAY_LENGTH);
            }
        }


    }
    /**
     * Releases the Volley queue with the activity, so a queue made for this splash does not keep
     * running after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers starts where get_ad_data never ran.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Returns false at the first permission not granted and true otherwise; a null context, a null
     * array or an empty array all give true without checking anything.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Continues the flow that onCreate paused for the permission request, choosing between the
     * feed and StartActivity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200, the one used in onCreate, is handled; other codes fall through
        // and leave the splash waiting.
        switch (requestCode) {
            case 200:
                // The branch depends on the first entry of grantResults, which corresponds to the
                // first permission in PERMISSIONS; an empty result array takes the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (connectionDetector.isConnectingToInternet()) {
                        new RetrieveFeedTask().execute();
                    } else {
                        // Offline after a grant, the user goes straight to StartActivity with no
                        // display delay and no ad gate.
                        new Handler().post(openStartActivityTask);
                    }
                } else {
                    Toast.makeText(Splash.this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
                    // The return value is ignored; after a denial the app goes on to StartActivity
                    // without the ad feed, and the gallery tabs ask for storage again.
                    hasPermissions(Splash.this, PERMISSIONS);
                    new Handler().post(openStartActivityTask);
                }
                break;
        }
    }
    /**
     * Runs the host lookup in the background, because a DNS lookup on the main thread is refused
     * by Android, and then returns to the main thread to start the Volley request or fall back.
     */
    class RetrieveFeedTask extends AsyncTask<Void, Void, Boolean> {

        protected Boolean doInBackground(Void... urls) {
            // Succeeds whenever the ad host resolves; the reachability result is not used
            try {
                // getByName throws when the host does not resolve, which lands in the catch block
                // and reports false.
                InetAddress inetAddress = InetAddress.getByName(Utils.host);
                // Waits up to 3000 ms for a reply; its boolean result is discarded.
                inetAddress.isReachable(3000);
                return true;

            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Runs on the main thread, where get_ad_data can build its handlers and the request queue.
         */
        protected void onPostExecute(Boolean isReachable) {
            if (isReachable) {
                get_ad_data();
            } else {
                // When the host does not resolve, the user reaches StartActivity after the normal
                // splash delay instead of waiting for a request that would fail.
                new Handler().postDelayed(openStartActivityTask, SPLASH_DISPLAY_LENGTH);
            }
        }
    }
    /**
     * Sends a GET to Utils.main_api_adver and parses the reply on the main thread inside one try
     * block. A missing key makes getString or getJSONObject throw a JSONException, and any
     * exception, including one from check_for_ad, goes to the catch path. Settings written before
     * the throw stay in the preferences.
     */
    public void get_ad_data() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Utils.main_api_adver, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw response is stored before parsing, so even a feed that later fails to
                // parse is kept.
                prefData.setJsonData(response);
                try {
                    JSONObject feed = new JSONObject(response);
                    // A non-empty fb_app_id is passed to the Facebook SDK; an empty one makes the
                    // SDK receive the literal text "fb_app_id" instead.
                    if (!feed.getString("fb_app_id").equals(""))
                        FacebookSdk.setApplicationId(feed.getString("fb_app_id"));
                    else
                        FacebookSdk.setApplicationId("fb_app_id");
                    // The SDK and Audience Network are initialized on every successful response,
                    // before the status check, so this also happens when status is not "1".
                    FacebookSdk.sdkInitialize(Splash.this);
                    AudienceNetworkAds.initialize(Splash.this);

                    // Status is compared as the string "1"; any other value skips parsing and
                    // check_for_ad and goes to StartActivity after 1500 ms.
                    if (feed.getString("status").equals("1")) {

                        // Each entry overwrites the same prefs and static fields, so only the last
                        // priority entry is kept. check_for_ad() runs once, after the last entry.
                        JSONArray priority_array = feed.getJSONArray("priority");
                        for (int i = 0; i < priority_array.length(); i++) {

                            // One priority entry: its app_id and app_info settings go to the
                            // preferences, and its adver_p array builds the typed ad lists below.
                            JSONObject priority_object = priority_array.getJSONObject(i);
                            String app_id = priority_object.getString("app_id");
                            prefData.setApp_id(app_id);
                            JSONObject jsonObject = priority_object.getJSONObject("app_info");
                            prefData.setApp_web_banner(jsonObject.getString("app_web_banner"));
                            prefData.setApp_web_inter(jsonObject.getString("app_web_inter"));
                            prefData.setApp_web_native(jsonObject.getString("app_web_native"));
                            prefData.setApp_fb_banner_ads(jsonObject.getString("app_Fb_Banner_ads"));
                            prefData.setApp_Fb_Inter_ads(jsonObject.getString("app_Fb_Inter_ads"));
                            prefData.setApp_Fb_Full_Native_ads(jsonObject.getString("app_Fb_Full_Native_ads"));
                            prefData.setApp_Fb_Native_Banner_ads(jsonObject.getString("app_Fb_Native_Banner_ads"));
                            prefData.setApp_Fb_Reward_Video_ads(jsonObject.getString("app_Fb_Reward_Video_ads"));
                            prefData.setApp_Fb_Medium_Rectangle_ads(jsonObject.getString("app_Fb_Medium_Rectangle_ads"));

                            prefData.setApp_Admb_Banner_ads(jsonObject.getString("app_Admb_Banner_ads"));
                            prefData.setApp_Admb_Inter_ads(jsonObject.getString("app_Admb_Inter_ads"));
                            prefData.setApp_Admb_Native_ads(jsonObject.getString("app_Admb_Native_ads"));
                            prefData.setApp_Admb_Native_Banner_ads(jsonObject.getString("app_Admb_Native_Banner_ads"));
                            prefData.setApp_Admb_Medium_Rectangle_ads(jsonObject.getString("app_Admb_Medium_Rectangle_ads"));
                            prefData.setApp_Admb_Reward_Video_ads(jsonObject.getString("app_Admb_Reward_Video_ads"));

                            prefData.setApp_Startup_Banner_ads(jsonObject.getString("app_Startup_Banner_ads"));
                            prefData.setApp_Startup_Native_ads(jsonObject.getString("app_Startup_Native_ads"));
                            prefData.setApp_Startup_Inter_ads(jsonObject.getString("app_Startup_Inter_ads"));

                            prefData.setApp_Cust_Banner_ads(jsonObject.getString("app_Cust_Banner_ads"));
                            prefData.setApp_Cust_Inter_ads(jsonObject.getString("app_Cust_Inter_ads"));
                            prefData.setApp_Cust_Native_ads(jsonObject.getString("app_Cust_Native_ads"));
                            prefData.setApp_Cust_Native_Banner_ads(jsonObject.getString("app_Cust_Native_Banner_ads"));
                            prefData.setApp_Cust_Medium_rectangle_ads(jsonObject.getString("app_Cust_Medium_Rectangle_ads"));
                            // Builds the same app_info values into an app_info object, reading the
                            // keys a second time; it becomes part of ads_data.
                            app_info a_info = new app_info(
                                    jsonObject.getString("app_Fb_Banner_ads"),
                                    jsonObject.getString("app_Fb_Inter_ads"),
                                    jsonObject.getString("app_Fb_Full_Native_ads"),
                                    jsonObject.getString("app_Fb_Native_Banner_ads"),
                                    jsonObject.getString("app_Fb_Reward_Video_ads"),
                                    jsonObject.getString("app_Fb_Medium_Rectangle_ads"),

                                    jsonObject.getString("app_Admb_Banner_ads"),
                                    jsonObject.getString("app_Admb_Inter_ads"),
                                    jsonObject.getString("app_Admb_Native_ads"),
                                    jsonObject.getString("app_Admb_Native_Banner_ads"),
                                    jsonObject.getString("app_Admb_Reward_Video_ads"),
                                    jsonObject.getString("app_Admb_Medium_Rectangle_ads"),

                                    jsonObject.getString("app_Startup_Banner_ads"),
                                    jsonObject.getString("app_Startup_Native_ads"),
                                    jsonObject.getString("app_Startup_Inter_ads"),

                                    jsonObject.getString("app_Cust_Banner_ads"),
                                    jsonObject.getString("app_Cust_Inter_ads"),
                                    jsonObject.getString("app_Cust_Native_ads"),
                                    jsonObject.getString("app_Cust_Native_Banner_ads"),
                                    jsonObject.getString("app_Cust_Medium_Rectangle_ads")
                            );
                            // Collects one adver_p per entry of this priority's adver_p array, in
                            // feed order.
                            List<adver_p> adver_ps = new ArrayList<>();
                            JSONArray adver_p_array = priority_object.getJSONArray("adver_p");
                            // Set before the inner loop, so advertise_size counts every entry of
                            // the array even when a later entry fails to parse.
                            advertise_size=adver_p_array.length();
                            for (int j = 0; j < adver_p_array.length(); j++) {

                                JSONObject adver_p_object = adver_p_array.getJSONObject(j);
                                String Ad_p_id = adver_p_object.getString("Ad_p_id");
                                String adver_priority = adver_p_object.getString("adver_priority");
                                String priority = adver_p_object.getString("priority");
                                // Type picks the key prefix read for each type_p entry: I, B, N,
                                // NB and MR each have their own branch, and any other value is
                                // read with the RV prefix.
                                String type = adver_p_object.getString("Type");
                                String type_p_ = adver_p_object.getString("Type_priority");
                                List<type_p> type_ps = new ArrayList<>();
                                // For Type "I", each type_p entry supplies I_id and I_priority.
                                // For example, an entry with view_id "7" reads apps and
                                // view_detail, while one with view_id "0" reads neither.
                                if (type.equals("I")) {
                                    JSONArray type_p_array = adver_p_object.getJSONArray("type_p");
                                    for (int k = 0; k < type_p_array.length(); k++) {

                                        JSONObject type_p_object = type_p_array.getJSONObject(k);
                                        View_t view_t;
                                        String I_id = type_p_object.getString("I_id");
                                        String I_Type_priority = type_p_object.getString("Type_priority");
                                        String adver_id = type_p_object.getString("adver_id");
                                        String view_id = type_p_object.getString("view_id");
                                        String apps;
                                        // A view_id of "0", the four-character text "null" or an
                                        // empty string means no view: View_t gets nine "0"
                                        // strings, apps becomes "0", and the apps and view_detail
                                        // keys are not read, so they may be absent.
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");
                                            apps = "0";
                                        } else {
                                            apps = type_p_object.getString("apps");
                                            JSONObject view_detail = type_p_object.getJSONObject("view_detail");
                                            view_t = new View_t(view_detail.getString("view_id"), view_detail.getString("view"), view_detail.getString("app_id"),
                                                    view_detail.getString("is_banner"), view_detail.getString("is_intertial"),
                                                    view_detail.getString("is_native_banner"), view_detail.getString("is_native_intertial"),
                                                    view_detail.getString("is_medium_rectangle"), view_detail.getString("shown_app_id"));
                                        }
                                        String I_priority = type_p_object.getString("I_priority");
                                        // The advertise object carries the ad network name and
                                        // key; check_for_ad later matches adv_name and loads with
                                        // ad_key.
                                        JSONObject advertise_ob = type_p_object.getJSONObject("advertise");
                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);
                                        // The id and priority read with this branch's prefix fill
                                        // the first and sixth constructor arguments, so every
                                        // type_p has the same shape whatever the Type.
                                        type_p type_p1 = new type_p(I_id, I_Type_priority, adver_id, view_id, apps, I_priority, adv_d, view_t);
                                        type_ps.add(type_p1);
                                    }
                                } else if (type.equals("B")) {
                                    JSONArray type_p_array = adver_p_object.getJSONArray("type_p");
                                    for (int k = 0; k < type_p_array.length(); k++) {

                                        JSONObject type_p_object = type_p_array.getJSONObject(k);
                                        View_t view_t;
                                        String B_id = type_p_object.getString("B_id");
                                        String B_Type_priority = type_p_object.getString("Type_priority");
                                        String adver_id = type_p_object.getString("adver_id");
                                        String view_id = type_p_object.getString("view_id");
                                        String apps;
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");
                                            apps = "0";
                                        } else {
                                            apps = type_p_object.getString("apps");
                                            JSONObject view_detail = type_p_object.getJSONObject("view_detail");
                                            view_t = new View_t(view_detail.getString("view_id"), view_detail.getString("view"), view_detail.getString("app_id"),
                                                    view_detail.getString("is_banner"), view_detail.getString("is_intertial"),
                                                    view_detail.getString("is_native_banner"), view_detail.getString("is_native_intertial"),
                                                    view_detail.getString("is_medium_rectangle"), view_detail.getString("shown_app_id"));
                                        }
                                        String B_priority = type_p_object.getString("B_priority");
                                        JSONObject advertise_ob = type_p_object.getJSONObject("advertise");
                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);
                                        type_p type_p1 = new type_p(B_id, B_Type_priority, adver_id, view_id, apps, B_priority, adv_d, view_t);
                                        type_ps.add(type_p1);
                                    }
                                } else if (type.equals("N")) {
                                    JSONArray type_p_array = adver_p_object.getJSONArray("type_p");
                                    for (int k = 0; k < type_p_array.length(); k++) {

                                        JSONObject type_p_object = type_p_array.getJSONObject(k);
                                        View_t view_t;
                                        String N_id = type_p_object.getString("N_id");
                                        String N_Type_priority = type_p_object.getString("Type_priority");
                                        String adver_id = type_p_object.getString("adver_id");
                                        String apps;

                                        String view_id = type_p_object.getString("view_id");
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");
                                            apps = "0";
                                        } else {
                                            apps = type_p_object.getString("apps");
                                            JSONObject view_detail = type_p_object.getJSONObject("view_detail");
                                            view_t = new View_t(view_detail.getString("view_id"), view_detail.getString("view"), view_detail.getString("app_id"),
                                                    view_detail.getString("is_banner"), view_detail.getString("is_intertial"),
                                                    view_detail.getString("is_native_banner"), view_detail.getString("is_native_intertial"),
                                                    view_detail.getString("is_medium_rectangle"), view_detail.getString("shown_app_id"));
                                        }
                                        String N_priority = type_p_object.getString("N_priority");
                                        JSONObject advertise_ob = type_p_object.getJSONObject("advertise");
                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);
                                        type_p type_p1 = new type_p(N_id, N_Type_priority, adver_id, view_id, apps, N_priority, adv_d, view_t);
                                        type_ps.add(type_p1);
                                    }
                                } else if (type.equals("NB")) {
                                    JSONArray type_p_array = adver_p_object.getJSONArray("type_p");
                                    for (int k = 0; k < type_p_array.length(); k++) {

                                        JSONObject type_p_object = type_p_array.getJSONObject(k);
                                        View_t view_t;
                                        String NB_id = type_p_object.getString("NB_id");
                                        String NB_Type_priority = type_p_object.getString("Type_priority");
                                        String adver_id = type_p_object.getString("adver_id");
                                        String apps;
                                        String view_id = type_p_object.getString("view_id");
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");
                                            apps = "0";
                                        } else {
                                            apps = type_p_object.getString("apps");
                                            JSONObject view_detail = type_p_object.getJSONObject("view_detail");
                                            view_t = new View_t(view_detail.getString("view_id"), view_detail.getString("view"), view_detail.getString("app_id"),
                                                    view_detail.getString("is_banner"), view_detail.getString("is_intertial"),
                                                    view_detail.getString("is_native_banner"), view_detail.getString("is_native_intertial"),
                                                    view_detail.getString("is_medium_rectangle"), view_detail.getString("shown_app_id"));
                                        }
                                        String NB_priority = type_p_object.getString("NB_priority");
                                        JSONObject advertise_ob = type_p_object.getJSONObject("advertise");
                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);
                                        type_p type_p1 = new type_p(NB_id, NB_Type_priority, adver_id, view_id, apps, NB_priority, adv_d, view_t);
                                        type_ps.add(type_p1);
                                    }
                                } else if (type.equals("MR")) {
                                    JSONArray type_p_array = adver_p_object.getJSONArray("type_p");
                                    for (int k = 0; k < type_p_array.length(); k++) {

                                        JSONObject type_p_object = type_p_array.getJSONObject(k);
                                        View_t view_t;
                                        String MR_id = type_p_object.getString("MR_id");
                                        String MR_Type_priority = type_p_object.getString("Type_priority");
                                        String adver_id = type_p_object.getString("adver_id");
                                        String apps;
                                        String view_id = type_p_object.getString("view_id");
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");
                                            apps = "0";
                                        } else {
                                            apps = type_p_object.getString("apps");
                                            JSONObject view_detail = type_p_object.getJSONObject("view_detail");
                                            view_t = new View_t(view_detail.getString("view_id"), view_detail.getString("view"), view_detail.getString("app_id"),
                                                    view_detail.getString("is_banner"), view_detail.getString("is_intertial"),
                                                    view_detail.getString("is_native_banner"), view_detail.getString("is_native_intertial"),
                                                    view_detail.getString("is_medium_rectangle"), view_detail.getString("shown_app_id"));
                                        }
                                        String MR_priority = type_p_object.getString("MR_priority");
                                        JSONObject advertise_ob = type_p_object.getJSONObject("advertise");
                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);
                                        type_p type_p1 = new type_p(MR_id, MR_Type_priority, adver_id, view_id, apps, MR_priority, adv_d, view_t);
                                        type_ps.add(type_p1);
                                    }
                                } else {
                                    JSONArray type_p_array = adver_p_object.getJSONArray("type_p");
                                    for (int k = 0; k < type_p_array.length(); k++) {

                                        JSONObject type_p_object = type_p_array.getJSONObject(k);
                                        View_t view_t;
                                        String RV_id = type_p_object.getString("RV_id");
                                        String RV_Type_priority = type_p_object.getString("Type_priority");
                                        String adver_id = type_p_object.getString("adver_id");
                                        String apps;
                                        String view_id = type_p_object.getString("view_id");
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0", "0");
                                            apps = "0";
                                        } else {
                                            apps = type_p_object.getString("apps");
                                            JSONObject view_detail = type_p_object.getJSONObject("view_detail");
                                            view_t = new View_t(view_detail.getString("view_id"), view_detail.getString("view"), view_detail.getString("app_id"),
                                                    view_detail.getString("is_banner"), view_detail.getString("is_intertial"),
                                                    view_detail.getString("is_native_banner"), view_detail.getString("is_native_intertial"),
                                                    view_detail.getString("is_medium_rectangle"), view_detail.getString("shown_app_id"));
                                        }
                                        String RV_priority = type_p_object.getString("RV_priority");
                                        JSONObject advertise_ob = type_p_object.getJSONObject("advertise");
                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);
                                        type_p type_p1 = new type_p(RV_id, RV_Type_priority, adver_id, view_id, apps, RV_priority, adv_d, view_t);
                                        type_ps.add(type_p1);
                                    }
                                }
                                // Wraps the parsed type_p list with its outer fields; the raw Type
                                // string is kept and is used again below to sort the entry into a
                                // list.
                                adver_p adver_p = new adver_p(Ad_p_id, adver_priority, priority, type, type_p_, type_ps);
                                adver_ps.add(adver_p);
                            }
                            // exit_ads is read from the top-level feed, not from the priority
                            // entry, so every pass of the outer loop rebuilds the same list.
                            JSONArray exit_ad = feed.getJSONArray("exit_ads");
                            List<Exit_ads> exit_adsList = new ArrayList<>();
                            for (int l = 0; l < exit_ad.length(); l++) {
                                JSONObject exit_adObject = exit_ad.getJSONObject(l);
                                String exit_id = exit_adObject.getString("exit_id");
                                // The value stored as imgUrl comes from the view_id key, and
                                // status comes from the enabled key.
                                String imgUrl = exit_adObject.getString("view_id");
                                String status = exit_adObject.getString("enabled");
                                String exit_app_id = exit_adObject.getString("app_id");
                                Exit_ads exit_ads1 = new Exit_ads(exit_id, imgUrl, status, exit_app_id);
                                exit_adsList.add(exit_ads1);
                            }
                            // The static exit list is replaced with the freshly built list; the
                            // empty list made first is discarded at once.
                            All_Banner_Data.exit_add_list = new ArrayList<>();
                            All_Banner_Data.exit_add_list = exit_adsList;
                            // Replaces the static ads_data with this priority entry's data, so
                            // after the loop it holds only the last entry.
                            ads_data = new ads_data_parcels(priority_object.getString("priority_id"), priority_object.getString("app_id"),
                                    priority_object.getString("adver_priority"), adver_ps, exit_adsList, a_info);
                            // All six static lists are recreated on each pass, so entries from an
                            // earlier priority entry or an earlier splash do not carry over.
                            All_Banner_Data.list_Banner_ads = new ArrayList<>();
                            All_Banner_Data.list_intertial_ads = new ArrayList<>();
                            All_Banner_Data.list_native_ads = new ArrayList<>();
                            All_Banner_Data.list_native_banner_ads = new ArrayList<>();
                            All_Banner_Data.list_medium_rectangle_ads = new ArrayList<>();
                            All_Banner_Data.list_reward_video_ads = new ArrayList<>();
                            // Sorts each adver_p by its Type string into the matching list;
                            // anything other than I, B, N, NB or MR goes to the reward video list,
                            // matching the catch-all parse branch above.
                            for (int m = 0; m < ads_data.getAdver_pList().size(); m++) {
                                if (ads_data.getAdver_pList().get(m).getType().equals("I")) {
                                    All_Banner_Data.list_intertial_ads.add(ads_data.getAdver_pList().get(m));
                                } else if (ads_data.getAdver_pList().get(m).getType().equals("B")) {
                                    All_Banner_Data.list_Banner_ads.add(ads_data.getAdver_pList().get(m));
                                } else if (ads_data.getAdver_pList().get(m).getType().equals("N")) {
                                    All_Banner_Data.list_native_ads.add(ads_data.getAdver_pList().get(m));
                                } else if (ads_data.getAdver_pList().get(m).getType().equals("NB")) {
                                    All_Banner_Data.list_native_banner_ads.add(ads_data.getAdver_pList().get(m));
                                } else if (ads_data.getAdver_pList().get(m).getType().equals("MR")) {
                                    All_Banner_Data.list_medium_rectangle_ads.add(ads_data.getAdver_pList().get(m));
                                } else {
                                    All_Banner_Data.list_reward_video_ads.add(ads_data.getAdver_pList().get(m));
                                }
                            }
                            // Stores the interstitial count; for example, a feed with two adver_p
                            // entries of Type "I" stores 2.
                            prefData.setInter_size(All_Banner_Data.list_intertial_ads.size());
                        }
                        // Runs once after the loop. With an empty priority array the lists are not
                        // rebuilt here, so check_for_ad sees whatever they held before, and an
                        // exception there takes the catch path.
                        check_for_ad();
                    } else {
                        // Leaves after 1500 ms through openStartActivityTask, which posts once
                        // more before opening StartActivity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().post(openStartActivityTask);
                            }
                        }, 1500);
                    }

                } catch (Exception e) {
                    // Parse and check failures take the same 1500 ms route as a non-"1" status, so
                    // a bad feed still reaches StartActivity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().post(openStartActivityTask);
                        }
                    }, 1500);
                }
            }
        }, new Response.ErrorListener() {
            // Called when Volley gives up after its retries; the user reaches StartActivity after
            // 1500 ms.
            @Override
            public void onErrorResponse(VolleyError error) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().post(openStartActivityTask);
                    }
                }, 1500);
            }
        });
        // Each attempt may take up to 60 seconds, and Volley's default retry count and backoff
        // multiplier add attempts, so the error path can take well over a minute before its 1500
        // ms delay starts.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // A new request queue is made on every call; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Preloads the interstitials listed in the feed and then schedules the next screen. It must
     * run after get_ad_data has filled All_Banner_Data and the preferences, since it reads both.
     */
    public void check_for_ad() {
        // Each type_p whose adv_name equals one of three advertise_constants values, ignoring
        // case, starts one load with its own ad_key. Two matching Fb entries start two Facebook
        // loads, and names matching none of the three start nothing.
        if (All_Banner_Data.list_intertial_ads.size() != 0) {
            List<Boolean> fb_list=new ArrayList<>();
            List<Boolean> admd_list=new ArrayList<>();
            List<Boolean> start_list=new ArrayList<>();
            for (int j = 0; j < All_Banner_Data.list_intertial_ads.size(); j++) {
                for (int w = 0; w < All_Banner_Data.list_intertial_ads.get(j).getType_pList().size(); w++) {
                    // The advertise object is fetched again inside each branch after matching the
                    // name, so the key passed always comes from the same type_p that matched.
                    if ((All_Banner_Data.list_intertial_ads.get(j).getType_pList().get(w).getAdvertise_ob().getAdv_name()).equalsIgnoreCase(advertise_constants.Fb_Inter)) {
                        fb_list.add(true);
                        adv_data advertise = All_Banner_Data.list_intertial_ads.get(j).getType_pList().get(w).getAdvertise_ob();
                        if(fb_list.contains(true)) {
                            Intertial_44.loadFbInterstitialAd(Splash.this, advertise.getAd_key());
                        }
                    } else if ((All_Banner_Data.list_intertial_ads.get(j).getType_pList().get(w).getAdvertise_ob().getAdv_name()).equalsIgnoreCase(advertise_constants.Admb_Inter)) {
                        admd_list.add(true);
                        adv_data advertise = All_Banner_Data.list_intertial_ads.get(j).getType_pList().get(w).getAdvertise_ob();
                        if(admd_list.contains(true)) {
                            Intertial_44.loadAdmobInterstitialAd(Splash.this, advertise.getAd_key());
                        }

                    } else if ((All_Banner_Data.list_intertial_ads.get(j).getType_pList().get(w).getAdvertise_ob().getAdv_name()).equalsIgnoreCase(advertise_constants.Startup_Inter)) {
                        start_list.add(true);
                        adv_data advertise = All_Banner_Data.list_intertial_ads.get(j).getType_pList().get(w).getAdvertise_ob();
                        if(start_list.contains(true)) {
                            Intertial_44.StartAppLoadAds(Splash.this, advertise.getAd_key());
                        }
                    }
                }
            }

        }
        // When the stored startup-inter value is null, neither task is posted here, so nothing in
        // this method moves the user on.
        if (prefData.getApp_Startup_Inter_ads() != null) {
            // All four stored interstitial settings must equal "false", ignoring case, for the
            // direct route. For example, Fb "true" with the other three "false" posts adGateTask,
            // which then routes by connectivity and advertise_size rather than by which setting
            // was true.
            if (prefData.getApp_Startup_Inter_ads().equalsIgnoreCase("false") && prefData.getApp_Admb_Inter_ads().equalsIgnoreCase("false") && prefData.getApp_Cust_Inter_ads().equalsIgnoreCase("false") && prefData.getApp_Fb_Inter_ads().equalsIgnoreCase("false")) {
                // With every interstitial setting off, the user goes straight to StartActivity
                // after the normal 3000 ms delay, skipping the ad gate.
                new Handler().postDelayed(openStartActivityTask, SPLASH_DISPLAY_LENGTH);
            } else {
                // With any interstitial setting on, adGateTask runs after 3000 ms, which gives the
                // preloads started above that long before Splash_sc_ad may open.
                new Handler().postDelayed(adGateTask, SPLASH_DISPLAY_LENGTH);
            }
        }
    }
}
