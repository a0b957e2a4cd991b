package com.ralrirex.app_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.Intertial_44;
import com.ralrirex.app_advertise.AddUtils_1.PrefManager_data;
import com.ralrirex.app_advertise.Intertial.constant.Utils;
import com.syvedor.galleryphotovideolocker.Splash;
import com.syvedor.galleryphotovideolocker.Splash_sc_ad;
import com.syvedor.galleryphotovideolocker.StartActivity;
import com.syvedor.galleryphotovideolocker.TestUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job 2: the launch with the ad feed, from Splash to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class AdFeedTest {

    private final MockWebServer server = new MockWebServer();
    private String host, feedUrl;

    @Before
    public void setUp() throws Exception {
        TestUtil.device();
        server.start();
        host = Utils.host;
        feedUrl = Utils.main_api_adver;
        Utils.host = "localhost";
        Utils.main_api_adver = server.url("/feed.json").toString();
        Splash.advertise_size = 0;
        Intertial_44.myFbInter = null;
        All_Banner_Data.list_intertial_ads = new ArrayList<>();
        All_Banner_Data.list_Banner_ads = new ArrayList<>();
        All_Banner_Data.list_reward_video_ads = new ArrayList<>();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Utils.host = host;
        Utils.main_api_adver = feedUrl;
    }

    @Test
    public void feedIsStoredParsedPreloadedAndOpensTheAdScreen() throws Exception {
        String feed = AdSlotsTest.read("feed.json");
        server.enqueue(new MockResponse().setBody(feed));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals(Splash_sc_ad.class.getName(), next(splash).getComponent().getClassName());
        assertEquals(feed, new PrefManager_data(splash).getJsonData());
        assertEquals("I", All_Banner_Data.list_intertial_ads.get(0).getType());
        assertEquals("B", All_Banner_Data.list_Banner_ads.get(0).getType());
        assertEquals("RV", All_Banner_Data.list_reward_video_ads.get(0).getType());
        assertNotNull(Intertial_44.myFbInter);
    }

    @Test
    public void twoPriorityEntriesOpenTheAdScreenOnce() throws Exception {
        JSONObject feed = new JSONObject(AdSlotsTest.read("feed.json"));
        feed.getJSONArray("priority").put(feed.getJSONArray("priority").getJSONObject(0));
        server.enqueue(new MockResponse().setBody(feed.toString()));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals(Splash_sc_ad.class.getName(), next(splash).getComponent().getClassName());
        TestUtil.idleFor(5000);
        assertNull(TestUtil.started(splash));
    }

    @Test
    public void noPriorityNoAdGroupsOtherStatusBadJsonAndHttpErrorEachEndOnStartActivity() throws Exception {
        JSONObject noPriority = new JSONObject(AdSlotsTest.read("feed.json")).put("priority", new JSONArray());
        JSONObject noGroups = new JSONObject(AdSlotsTest.read("feed.json"));
        noGroups.getJSONArray("priority").getJSONObject(0).put("adver_p", new JSONArray());
        JSONObject off = new JSONObject(AdSlotsTest.read("feed.json")).put("status", "0");
        MockResponse[] answers = {new MockResponse().setBody(noPriority.toString()), new MockResponse().setBody(noGroups.toString()), new MockResponse().setBody(off.toString()),
                new MockResponse().setBody("{\"status\":"), new MockResponse().setResponseCode(500)};
        for (MockResponse answer : answers) {
            server.enqueue(answer);
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            assertEquals(StartActivity.class.getName(), next(splash).getComponent().getClassName());
        }
    }

    /** Runs the looper, its clock with it, until the splash starts its next screen. */
    private static Intent next(Splash splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(TestUtil.waitFor(() -> {
            TestUtil.idleFor(100);
            return (next[0] = TestUtil.started(splash)) != null;
        }, 20000));
        return next[0];
    }
}
