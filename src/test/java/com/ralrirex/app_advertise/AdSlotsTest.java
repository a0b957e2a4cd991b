package com.ralrirex.app_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.Banner_11;
import com.ralrirex.app_advertise.AddUtils_1.Intertial_44;
import com.ralrirex.app_advertise.AddUtils_1.MediumRectangle_12;
import com.ralrirex.app_advertise.AddUtils_1.Native_11;
import com.ralrirex.app_advertise.AddUtils_1.Native_banner_1;
import com.ralrirex.app_advertise.AddUtils_1.PrefManager_data;
import com.ralrirex.app_advertise.AddUtils_1.RewardVideo_1;
import com.ralrirex.app_advertise.Banners.MediumRectangleAdsClass;
import com.ralrirex.app_advertise.Banners.Rest.ApiClient;
import com.ralrirex.app_advertise.Intertial.activity.custom_advertise_activity;
import com.ralrirex.app_advertise.Intertial.constant.Utils;
import com.syvedor.galleryphotovideolocker.StartActivity;
import com.syvedor.galleryphotovideolocker.TestUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Jobs 8-13: the ad slots walk a feed stored as Splash stores it. The SDK stand-ins fail every
 * load, so each walk falls through to its in-house slot, whose promo view this server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> views = new HashMap<>();
    private String baseUrl, logoUrl, bannerUrl;
    private AppCompatActivity activity;
    private RelativeLayout container;
    private ImageView placeholder;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.startsWith("/images/")) {
                    try {
                        return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/ad-server" + path))));
                    } catch (Exception e) {
                        return new MockResponse().setResponseCode(404);
                    }
                }
                String view = views.get(request.getRequestUrl().queryParameter("view_id"));
                return view == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(view);
            }
        });
        server.start();
        baseUrl = ApiClient.BASE_URL;
        ApiClient.BASE_URL = server.url("/").toString();
        logoUrl = Utils.app_logo_url;
        bannerUrl = Utils.app_banner_url;
        Utils.app_logo_url = server.url("/images/logo/").toString();
        Utils.app_banner_url = server.url("/images/banner/").toString();
        serve("2", post("1", "true", "2"));
        All_Banner_Data.ads_count_Inter = All_Banner_Data.ads_count_BANNER = All_Banner_Data.ads_count_native = 0;
        All_Banner_Data.ads_count_native_banner = All_Banner_Data.ads_count_medium_rectangle = All_Banner_Data.ads_count_reward_video = 0;
        All_Banner_Data.list_intertial_ads = new ArrayList<>();
        All_Banner_Data.list_Banner_ads = new ArrayList<>();
        All_Banner_Data.list_native_ads = new ArrayList<>();
        All_Banner_Data.list_native_banner_ads = new ArrayList<>();
        All_Banner_Data.list_medium_rectangle_ads = new ArrayList<>();
        All_Banner_Data.list_reward_video_ads = new ArrayList<>();
        Intertial_44.myFbInter = null;

        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new RelativeLayout(activity);
        placeholder = new ImageView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(placeholder);
        root.addView(container);
        activity.setContentView(root);
        TestUtil.idle();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ApiClient.BASE_URL = baseUrl;
        Utils.app_logo_url = logoUrl;
        Utils.app_banner_url = bannerUrl;
    }

    @Test
    public void interstitialQueueOpensItsDestinationThenTheCustPromo() throws Exception {
        store(group("I", "admb_inter", "fb_inter", "cust_inter@2"));
        Intertial_44.AdShowQue(0, activity, activity, StartActivity.class, "", ++All_Banner_Data.ads_count_Inter);
        TestUtil.idle();

        // The promo opened last, over the destination.
        Intent promo = TestUtil.started(activity);
        assertEquals(StartActivity.class.getName(), TestUtil.started(activity).getComponent().getClassName());
        assertEquals("1,2", promo.getStringExtra(Intent.EXTRA_TEXT));
        custom_advertise_activity screen = Robolectric.buildActivity(custom_advertise_activity.class, promo).setup().get();
        assertTrue(TestUtil.waitFor(() -> "Photo Notes".equals(text(screen.findViewById(R.id.rl_custom_ad))), 5000));
    }

    @Test
    public void custSlotOfThisAppItselfIsSkippedAndTheQueueStillEndsOnItsDestination() throws Exception {
        store(group("I", "admb_inter", "cust_inter@2@1"));
        Intertial_44.AdShowQue(0, activity, activity, StartActivity.class, "", 0);
        TestUtil.idle();

        assertEquals(StartActivity.class.getName(), TestUtil.started(activity).getComponent().getClassName());
        assertNull(TestUtil.started(activity));
    }

    @Test
    public void bannerFallsThroughFailingSlotsToTheCustBanner() throws Exception {
        store(group("B", "fb_banner", "admb_banner", "cust_banner@2"));
        new Banner_11(0, activity, container, ++All_Banner_Data.ads_count_BANNER);

        assertTrue(TestUtil.waitFor(() -> "Photo Notes".equals(text(container)), 5000));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void walkStartedAtALaterGroupWrapsToTheFirst() throws Exception {
        store(group("B", "cust_banner@2"), group("B", "fb_banner", "admb_banner"));
        new Banner_11(0, activity, container, ++All_Banner_Data.ads_count_BANNER);

        assertTrue(TestUtil.waitFor(() -> "Photo Notes".equals(text(container)), 5000));
    }

    @Test
    public void nativeStepsOverFailingAndUnknownSlotsToTheCustNative() throws Exception {
        store(group("N", "admb_native", "other_native", "fb_full_native", "cust_native@2"));
        new Native_11(0, activity, placeholder, container, ++All_Banner_Data.ads_count_native, false);

        assertTrue(TestUtil.waitFor(() -> "Photo Notes".equals(text(container)), 5000));
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void nativeBannerStepsOverFailingAndUnknownSlotsToTheCustNativeBanner() throws Exception {
        store(group("NB", "fb_native_banner", "other_native_banner", "admb_native_banner", "cust_native_banner@2"));
        new Native_banner_1(0, activity, placeholder, container, ++All_Banner_Data.ads_count_native_banner);

        assertTrue(TestUtil.waitFor(() -> "Photo Notes".equals(text(container)), 5000));
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void nativeBannerWalkOfFailingSlotsEndsAndLeavesThePlaceholder() throws Exception {
        store(group("NB", "fb_native_banner", "admb_native_banner"));
        new Native_banner_1(0, activity, placeholder, container, 0);

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue("the walk keeps loading", looper.isIdle());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void mediumRectangleShowsTheLayoutNamedByTheView() throws Exception {
        store(group("MR", "fb_medium_rectangle", "other_rectangle", "admb_medium_rectangle", "cust_medium_rectangle@2"));
        for (int view = 1; view <= 4; view++) {
            serve("2", post("" + view, "true", "2"));
            container.removeAllViews();
            new MediumRectangle_12(0, activity, placeholder, container, ++All_Banner_Data.ads_count_medium_rectangle);

            assertTrue(TestUtil.waitFor(() -> container.getChildCount() > 0, 5000));
            assertEquals(view, layoutOf(container.getChildAt(0)));
        }
    }

    @Test
    public void webRectangleLoadsTheShownAppOfItsOwnViewEntry() throws Exception {
        serve("5", post("0", "false", "market://details?id=com.example.promo"), post("0", "false", "7").put("s_apps", new JSONArray()));
        new MediumRectangleAdsClass().showDialog(activity, placeholder, container, "5");

        assertTrue(TestUtil.waitFor(() -> container.getChildCount() > 0, 5000));
        WebView web = container.findViewById(R.id.webview_med_rec);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rectangleCardOfEachLiveAppGetsItsOwnImages() throws Exception {
        List<View> cards = new ArrayList<>();
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                cards.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        new MediumRectangleAdsClass().showDialog(activity, placeholder, container, "2");

        // A card for Photo Notes, then the one shown for Quick Scan: each gets its own logo and banner.
        assertTrue(TestUtil.waitFor(() -> cards.size() == 2 && hasImages(cards.get(0)) && hasImages(cards.get(1)), 5000));
        assertEquals("Quick Scan", text(container.getChildAt(0)));
    }

    @Test
    public void rewardVideoShowsTheFailureOfItsAdMobLoad() throws Exception {
        store(group("RV", "admb_reward_video"));
        RewardVideo_1.AdShowQue(0, activity, activity, "", 0);
        TestUtil.idle();

        assertEquals("onRewardedAdFailedToLoad", ShadowToast.getTextOfLatestToast());
    }

    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/ad-server", name)), StandardCharsets.UTF_8);
    }

    /** Stores, as Splash does, the sample feed (app_id "1", StartApp off) with these groups in place of its own. */
    private void store(JSONObject... groups) throws Exception {
        JSONObject feed = new JSONObject(read("feed.json"));
        feed.getJSONArray("priority").getJSONObject(0).put("adver_p", new JSONArray(Arrays.asList(groups)));
        new PrefManager_data(activity).setJsonData(feed.toString());
    }

    /** A group of Type t; a slot is "adv_name", or "adv_name@view_id[@apps]" for an in-house one (apps "2" by default). */
    private static JSONObject group(String t, String... slots) throws JSONException {
        JSONArray type_p = new JSONArray();
        for (int i = 0; i < slots.length; i++) {
            String[] s = slots[i].split("@");
            String view = s.length > 1 ? s[1] : "0";
            JSONObject slot = new JSONObject().put(t + "_id", "" + i).put("Type_priority", "1").put("adver_id", "" + i)
                    .put("view_id", view).put(t + "_priority", "" + i).put("advertise", new JSONObject()
                            .put("adv_name", s[0]).put("adv_type", s[0].split("_")[0]).put("ad_key", "key" + i).put("adv_id", "" + i));
            if (s.length > 1) {
                slot.put("apps", s.length > 2 ? s[2] : "2").put("view_detail", new JSONObject().put("view_id", view)
                        .put("shown_app_id", "2").put("view", "1").put("app_id", "1").put("is_banner", "true").put("is_intertial", "true")
                        .put("is_native_banner", "true").put("is_native_intertial", "true").put("is_medium_rectangle", "true"));
            }
            type_p.put(slot);
        }
        return new JSONObject().put("Ad_p_id", "1").put("adver_priority", "1").put("priority", "1").put("Type", t)
                .put("Type_priority", "1").put("type_p", type_p);
    }

    /** The sample promo view entry (live apps "Photo Notes" then "Quick Scan") with these values. */
    private static JSONObject post(String view, String isMediumRectangle, String shownAppId) throws Exception {
        return new JSONObject(read("view.json")).getJSONArray("view_posts").getJSONObject(0)
                .put("view", view).put("is_medium_rectangle", isMediumRectangle).put("shown_app_id", shownAppId);
    }

    private void serve(String viewId, JSONObject... posts) throws JSONException {
        views.put(viewId, new JSONObject().put("status", "1").put("view_posts", new JSONArray(Arrays.asList(posts))).toString());
    }

    private static String text(View card) {
        TextView name = card.findViewById(R.id.txt_app);
        return name == null ? null : name.getText().toString();
    }

    private static boolean hasImages(View card) {
        return ((ImageView) card.findViewById(R.id.img_icon)).getDrawable() != null
                && ((ImageView) card.findViewById(R.id.img_banner)).getDrawable() != null;
    }

    /** Which of MediumRectangleAdsClass's layouts the card is, told by the views only it has. */
    private static int layoutOf(View card) {
        if (card.findViewById(R.id.webview_med_rec) != null) return 4;
        if (card.findViewById(R.id.txt_install) != null) return 2;
        return card.findViewById(R.id.txt_desc) != null ? 3 : 1;
    }
}
