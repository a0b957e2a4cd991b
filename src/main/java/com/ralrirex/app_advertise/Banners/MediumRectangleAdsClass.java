/*
 * Fetches a medium-rectangle promotion for one view id from a remote API and draws it into a
 * RelativeLayout that the caller supplies. showDialog first stores an inflater and a Glide
 * manager. getallDataofView then enqueues a Retrofit call, parses each view_posts entry into a
 * View_Parceble with its S_Apps list, and sends each post to one of four layout builders. Layouts
 * 1 to 3 fill an inflated card with text and Glide-loaded images and open the app link on tap;
 * layout 4 loads shown_app_id in a WebView. The inflater, glide and shown_app_id fields are shared
 * state that must be set before any builder runs.
 */
package com.ralrirex.app_advertise.Banners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrirex.app_advertise.Banners.Rest.ApiClient;
import com.ralrirex.app_advertise.Banners.Rest.ApiInterface;
import com.ralrirex.app_advertise.Banners.modelclass.S_Apps;
import com.ralrirex.app_advertise.Banners.modelclass.View_Parceble;
import com.ralrirex.app_advertise.Intertial.constant.Utils;
import com.ralrirex.app_advertise.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views of the most recently inflated card in fields. Each openlayout call overwrites
 * them, so they only ever refer to the last render.
 */
public class MediumRectangleAdsClass {

    ImageView img_icon, img_banner, imageView;
    RatingBar native_rate;

    LayoutInflater inflater;
    TextView txt_app, native_rate_txt, txt_install, txt_desc;

    /**
     * Overwritten once per post while parsing and again while dispatching. openlayout4 reads this
     * field rather than a parameter, so it must hold the current post's value when that method
     * runs.
     */
    String shown_app_id;
    String view;
    String view_id;
    /**
     * These keep the flags of the last parsed post only. Dispatch reads the copies stored in each
     * View_Parceble instead.
     */
    String logopath, is_native_intertial, is_native_banner, is_banner, is_medium_rectangle;
    String bannerpath;
    private String is_intertial;
    RequestManager glide;

    /**
     * Rebuilt on every getallDataofView call, in the order the server lists view_posts.
     */
    List<View_Parceble> viewParcebleList;
    RelativeLayout rl_install;
    View l_view;

    WebView webview_native;

    String appid ;

    public MediumRectangleAdsClass() {

    }

    /**
     * Entry point. The inflater and Glide manager go into fields before the request starts because
     * the layout builders read them when the response arrives. Glide is bound to the application
     * context, so image loads are not cancelled with the activity; the isDestroyy checks in the
     * callbacks guard the UI instead. imageView is the caller's placeholder, hidden once a card is
     * shown.
     */
    public void showDialog(AppCompatActivity context, ImageView imageView, RelativeLayout relativeLayout, String viewid) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        glide = Glide.with(context.getApplicationContext());
        getallDataofView(inflater, context, relativeLayout, viewid, imageView);
    }

    /**
     * Returns true when the activity can no longer take view changes: null, finishing, or already
     * destroyed. isDestroyed exists only from API 17, so on older devices only the first two
     * checks apply.
     */
    public boolean isDestroyy(AppCompatActivity activity) {
        if (activity == null) {
            return true;
        }

        if (activity.isFinishing()) {
            return true;
        }

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Runs asynchronously. The response callback parses every post first and only then renders, so
     * a parse error stops all drawing. Nothing is returned; the visible result is the card added
     * to relativeLayout.
     */
    private void getallDataofView(LayoutInflater inflater, AppCompatActivity context, RelativeLayout relativeLayout, String viewid, ImageView imageView) {
        viewParcebleList = new ArrayList<>();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call =
                apiInterface.getviewbyid(viewid);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response does nothing. The container stays as it was and the
                // placeholder stays visible.
                if (response.isSuccessful()) {

                    try {
                        // The body is read once as a string. Every getString or getJSONArray below
                        // throws JSONException when its key is missing, which abandons the whole
                        // response before anything is drawn.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.e("JSONNNN",""+jsonObject);
                        String status = jsonObject.getString("status");
                        // Only status "1" is processed; any other value renders nothing.
                        if (status.equals("1")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("view_posts");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataobj = jsonArray.getJSONObject(i);

                                // Each key is required; a post missing any one of these fields
                                // ends parsing for the whole response.
                                view_id = dataobj.getString("view_id");
                                view = dataobj.getString("view");
                                shown_app_id = dataobj.getString("shown_app_id");
                                is_intertial = dataobj.getString("is_intertial");
                                is_banner = dataobj.getString("is_banner");
                                is_native_banner = dataobj.getString("is_native_banner");
                                is_native_intertial = dataobj.getString("is_native_intertial");
                                is_medium_rectangle = dataobj.getString("is_medium_rectangle");

                                JSONArray jsonArraySApps = dataobj.getJSONArray("s_apps");

                                List<S_Apps> s_appsList = new ArrayList<>();

                                for (int j = 0; j < jsonArraySApps.length(); j++) {
                                    JSONObject jsonObject1 = jsonArraySApps.getJSONObject(j);
                                    String app_id = jsonObject1.getString("app_id");
                                    String app_name = jsonObject1.getString("app_name");
                                    String app_logo = jsonObject1.getString("app_logo");
                                    String app_rate = jsonObject1.getString("app_rate");
                                    String app_banner = jsonObject1.getString("app_banner");
                                    String app_link = jsonObject1.getString("app_link");
                                    String app_short_desc = jsonObject1.getString("app_short_desc");
                                    String app_fb_ads = jsonObject1.getString("app_fb_ads");
                                    String app_admob_ads = jsonObject1.getString("app_admob_ads");
                                    String app_startup_ads = jsonObject1.getString("app_startup_ads");
                                    String app_live = jsonObject1.getString("app_live");
                                    String app_account_name = jsonObject1.getString("app_account_name");
                                    String app_update_date = jsonObject1.getString("app_update_date");
                                    s_appsList.add(new S_Apps(app_id, app_name, app_logo, app_rate, app_banner, app_link, app_short_desc, app_fb_ads, app_admob_ads, app_startup_ads, app_live, app_account_name, app_update_date));

                                }

                                // The View_Parceble constructor takes the native-interstitial flag
                                // before the banner flags, which differs from the order the fields
                                // are read above.
                                viewParcebleList.add(new View_Parceble(view_id, view, shown_app_id, is_intertial, is_native_intertial, is_banner, is_native_banner, is_medium_rectangle, s_appsList));

                            }

                            // Posts are dispatched in list order. Each builder clears the
                            // container before adding its view, so when several posts render, the
                            // last one to draw wins.
                            for (int i = 0; i < viewParcebleList.size(); i++) {
                                shown_app_id = viewParcebleList.get(i).getShown_app_id();
                                List<S_Apps> s_appsList = viewParcebleList.get(i).getS_appsList();

                                // The layout is chosen by view plus a case-insensitive "true" in
                                // is_medium_rectangle. For example, view "2" with "TRUE" goes to
                                // openlayout2, and view "2" with "false" falls through to the
                                // shown_app_id test below.
                                if (viewParcebleList.get(i).getView().equals("1") && viewParcebleList.get(i).getIs_medium_rectangle().equalsIgnoreCase("true")) {
                                    openlayout1(s_appsList, relativeLayout, context, imageView);
                                }
                                else if (viewParcebleList.get(i).getView().equals("2") && viewParcebleList.get(i).getIs_medium_rectangle().equalsIgnoreCase("true")) {
                                    openlayout2(s_appsList, relativeLayout, context, imageView);

                                }
                                else if (viewParcebleList.get(i).getView().equals("3") && viewParcebleList.get(i).getIs_medium_rectangle().equalsIgnoreCase("true")) {
                                    openlayout3(s_appsList, relativeLayout, context, imageView);

                                }
                                else if (viewParcebleList.get(i).getView().equals("4") && viewParcebleList.get(i).getIs_medium_rectangle().equalsIgnoreCase("true")) {
                                    openlayout4(s_appsList, relativeLayout, context, imageView);

                                }
                                else {
                                    // Fallback when no numbered layout applies. An all-digit
                                    // shown_app_id means the card layout is used with the app
                                    // list; anything else is treated as an address for the WebView
                                    // layout.
                                    if (isNumber(viewParcebleList.get(i).getShown_app_id())) {
                                        for (int j = 0; j < s_appsList.size(); j++) {
                                            if (s_appsList.get(j).getApp_live().equalsIgnoreCase("true")) {
                                                // openlayout1 walks the whole list by itself, so
                                                // this call runs once per live app. Each call clears
                                                // the container and redraws the same final card.
                                                openlayout1(s_appsList, relativeLayout, context, imageView);
                                            }
                                        }

                                    } else {
                                        if (!isNumber(viewParcebleList.get(i).getShown_app_id())) {
                                            openlayout4(s_appsList, relativeLayout, context, imageView);
                                        }

                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {

                        // Parse and body-read errors are only logged; the two suffixes tell the
                        // failure kinds apart in the log.
                        e.printStackTrace();
                        Log.e("JSONNNN",e.getMessage() + "11111");

                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("JSONNNN",e.getMessage() + "2222");

                    }

                }
            }

            // Network failures are ignored, leaving the placeholder in place.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Returns true when every character passes Character.isDigit, which also accepts non-ASCII
     * digits. "123" gives true and "12a" gives false. An empty string gives true because the loop
     * never runs. A null value throws.
     */
    static boolean isNumber(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Shows shown_app_id as a web page instead of an app card. The s_appsList parameter is not
     * read here. The container is cleared up front, so this replaces any earlier card even before
     * the page loads.
     */
    private void openlayout4(List<S_Apps> s_appsList, RelativeLayout relativeLayout, AppCompatActivity context, ImageView imageView) {
        relativeLayout.removeAllViews();
        l_view = inflater.inflate(R.layout.medium_rectangle_4, null);
        webview_native = l_view.findViewById(R.id.webview_med_rec);

        imageView.setVisibility(View.GONE);

        // JavaScript and a wide viewport let ordinary pages lay out at their intended width inside
        // the rectangle. Zoom controls let the user scale the page.
        webview_native.getSettings().setJavaScriptEnabled(true);
        webview_native.getSettings().setUseWideViewPort(true);
        webview_native.getSettings().setBuiltInZoomControls(true);

        // When Utils.urlValidator accepts the string, it is loaded exactly as given.
        if (Utils.urlValidator(shown_app_id)) {
            webview_native.loadUrl(shown_app_id);
        } else {
            if (shown_app_id.contains("market://")) {
                String[] urls = shown_app_id.split("id=");
                String url = urls[1];
                webview_native.loadUrl("https://play.google.com/store/apps/details?id=" + url);

            } else {
                webview_native.loadUrl("http://" + shown_app_id);
            }
        }
        // The view is attached only while the activity is alive. The WebView has already started
        // loading either way.
        if (!isDestroyy(context)) {
            relativeLayout.addView(l_view);
        }
    }

    /**
     * Card with icon, banner, name and short description. The install area opens the app's link.
     * Only apps whose app_live is "true" (any case) are drawn.
     */
    private void openlayout3(List<S_Apps> s_appsList, RelativeLayout relativeLayout, AppCompatActivity context, ImageView imageView) {
        for (int j = 0; j < s_appsList.size(); j++) {
            // Logo and banner paths are built for every app, live or not. Only the values from the
            // live iteration are loaded.
            logopath = Utils.app_logo_url + s_appsList.get(j).getApp_logo();
            bannerpath = Utils.app_banner_url + s_appsList.get(j).getApp_banner();

            // Non-live apps are skipped. If none are live, the container keeps whatever it held
            // and the placeholder stays visible.
            if (s_appsList.get(j).getApp_live().equalsIgnoreCase("true")) {
                relativeLayout.removeAllViews();

                l_view = inflater.inflate(R.layout.medium_rectangle_3, null);
                imageView.setVisibility(View.GONE);

                img_icon = l_view.findViewById(R.id.img_icon);

                txt_app = l_view.findViewById(R.id.txt_app);
                native_rate = l_view.findViewById(R.id.native_rate);
                txt_desc = l_view.findViewById(R.id.txt_desc);

                txt_app.setText(s_appsList.get(j).getApp_name());
                txt_desc.setText(s_appsList.get(j).getApp_short_desc());
                img_banner = l_view.findViewById(R.id.img_banner);

                // Local copies captured by the click listener and the Glide callbacks. The fields
                // they come from are overwritten on the next live iteration.
                int finalJ = j;
                ImageView finalImg_icon = img_icon;
                ImageView finalImg_banner = img_banner;
                rl_install = l_view.findViewById(R.id.rl_install);
                rl_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = s_appsList.get(finalJ).getApp_link();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(i);
                    }
                });

                txt_app.setText(s_appsList.get(j).getApp_name());
                txt_desc.setText(s_appsList.get(j).getApp_short_desc());

                // submit() starts a load with no view target, so the listener places the drawable
                // itself. Memory and disk caching are off, so every render downloads the image
                // again. Returning false leaves Glide's own completion handling in place.
                glide.load(logopath)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Posting through runOnUiThread keeps the view update on the main
                                // thread whichever thread Glide reports on. Loads that finish
                                // after the activity ends are dropped.
                                if (!isDestroyy(context))
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalImg_icon.setImageDrawable(resource);
                                        }
                                    });
                                return false;
                            }
                        }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit();

                glide.load(bannerpath)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (!isDestroyy(context))
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalImg_banner.setImageDrawable(resource);
                                        }
                                    });
                                return false;
                            }
                        }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit();

                // Each live app replaces the previous card, so after the loop only the last live
                // app in the list remains visible.
                if (!isDestroyy(context)) {
                    relativeLayout.addView(l_view);
                }
            }
        }
    }

    /**
     * Same loop as openlayout3, but with a banner-only card: name, description, banner and an
     * install text. No logo or rating is loaded.
     */
    private void openlayout2(List<S_Apps> s_appsList, RelativeLayout relativeLayout, AppCompatActivity context, ImageView imageView) {
        for (int j = 0; j < s_appsList.size(); j++) {
            logopath = Utils.app_logo_url + s_appsList.get(j).getApp_logo();
            bannerpath = Utils.app_banner_url + s_appsList.get(j).getApp_banner();
            if (s_appsList.get(j).getApp_live().equalsIgnoreCase("true")) {
                relativeLayout.removeAllViews();

                l_view = inflater.inflate(R.layout.medium_rectangle_2, null);
                imageView.setVisibility(View.GONE);

                txt_app = l_view.findViewById(R.id.txt_app);

                txt_desc = l_view.findViewById(R.id.txt_desc);
                txt_install = l_view.findViewById(R.id.txt_install);
                img_banner = l_view.findViewById(R.id.img_banner);

                txt_app.setText(s_appsList.get(j).getApp_name());
                txt_desc.setText(s_appsList.get(j).getApp_short_desc());

                int finalJ = j;
                ImageView finalImg_banner = img_banner;
                // Tapping install fires an ACTION_VIEW intent with this app's app_link. The system
                // picks the browser or store that handles the URI.
                txt_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = s_appsList.get(finalJ).getApp_link();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(i);
                    }
                });
                glide.load(bannerpath)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (!isDestroyy(context))
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalImg_banner.setImageDrawable(resource);
                                        }
                                    });
                                return false;
                            }
                        }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit();

                if (!isDestroyy(context)) {
                    relativeLayout.addView(l_view);
                }
            }
        }
    }

    /**
     * Card with logo, banner, name and star rating; the install area opens app_link. As in the
     * other card layouts, only the last live app stays visible.
     */
    private void openlayout1(List<S_Apps> s_appsList, RelativeLayout relativeLayout, AppCompatActivity context, ImageView imageView) {
        for (int j = 0; j < s_appsList.size(); j++) {
            logopath = Utils.app_logo_url + s_appsList.get(j).getApp_logo();
            bannerpath = Utils.app_banner_url + s_appsList.get(j).getApp_banner();
            if (s_appsList.get(j).getApp_live().equalsIgnoreCase("true")) {
                relativeLayout.removeAllViews();

                l_view = inflater.inflate(R.layout.medium_rectangle_1, null);
                img_icon = l_view.findViewById(R.id.img_icon);
                imageView.setVisibility(View.GONE);

                img_banner = l_view.findViewById(R.id.img_banner);
                txt_app = l_view.findViewById(R.id.txt_app);
                native_rate = l_view.findViewById(R.id.native_rate);

                txt_app.setText(s_appsList.get(j).getApp_name());

                int finalJ = j;
                ImageView finalImg_icon = img_icon;
                ImageView finalImg_banner = img_banner;
                rl_install = l_view.findViewById(R.id.rl_install);
                rl_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = s_appsList.get(finalJ).getApp_link();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(i);
                    }
                });

                glide.load(logopath)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (!isDestroyy(context))
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalImg_icon.setImageDrawable(resource);
                                        }
                                    });
                                return false;
                            }
                        }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit();

                glide.load(bannerpath)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (!isDestroyy(context))
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalImg_banner.setImageDrawable(resource);
                                        }
                                    });
                                return false;
                            }
                        }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit();
                // app_rate must parse as a float. "4.5" shows four and a half stars; a non-numeric
                // value throws NumberFormatException.
                native_rate.setRating((Float.parseFloat(s_appsList.get(j).getApp_rate())));
                if (!isDestroyy(context)) {
                    relativeLayout.addView(l_view);
                }
            }
        }
    }


    /**
     * WebViewClient that keeps navigation inside the WebView. shouldOverrideUrlLoading loads each
     * requested URL in the same view and returns true, so the system does not pass the link to
     * another app. The other two overrides only call the base class.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            super.onReceivedError(view, req, rerr);
        }
    }

}
