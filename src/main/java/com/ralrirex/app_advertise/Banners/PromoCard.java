package com.ralrirex.app_advertise.Banners;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ralrirex.app_advertise.Banners.Rest.ApiClient;
import com.ralrirex.app_advertise.Banners.Rest.ApiInterface;
import com.ralrirex.app_advertise.Banners.modelclass.S_Apps;
import com.ralrirex.app_advertise.Intertial.constant.Utils;
import com.ralrirex.app_advertise.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the in-house ad cards (BannerAdsClass, NativeAdsClass, NativeBannerClass) and
 * custom_advertise_activity share: fetch a promo view with ApiInterface.getviewbyid, take its
 * first live app and fill a card with it. As in MediumRectangleAdsClass, a failed fetch, an HTTP
 * error or a bad answer shows nothing and is not reported back.
 */
public class PromoCard {

    public interface OnAppListener {
        void onApp(S_Apps app);
    }

    /**
     * Fills the given layout with the first live app of view view_id and puts it in the container
     * in place of what it held; placeholder, when given, is hidden then.
     */
    public static void show(final AppCompatActivity context, final RelativeLayout container, final ImageView placeholder,
                            final int layout, String view_id) {
        // No app is skipped, so the first live app of the view is taken.
        getLiveApp(view_id, null, new OnAppListener() {
            @Override
            public void onApp(S_Apps app) {
                // The answer arrives later on the main thread, so the activity may already be
                // closing; nothing is inflated then.
                if (context.isFinishing()) {
                    return;
                }
                // Inflated with attachToRoot false, so the container's layout params apply but the
                // card is added only after fill.
                View l_view = LayoutInflater.from(context).inflate(layout, container, false);
                fill(context, l_view, app);
                if (placeholder != null) {
                    // Hidden only once an app is found; if the fetch fails, the placeholder stays.
                    placeholder.setVisibility(View.GONE);
                }
                // Clearing first means a repeated show replaces the card instead of stacking a
                // second one.
                container.removeAllViews();
                container.addView(l_view);
            }
        });
    }

    /**
     * Fetches view view_id and hands its first live app whose id is not skip_app_id to listener,
     * on the main thread.
     */
    public static void getLiveApp(String view_id, final String skip_app_id, final OnAppListener listener) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getviewbyid(view_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An HTTP error returns without calling the listener.
                if (!response.isSuccessful()) {
                    return;
                }
                try {
                    // string() reads the whole body and closes it; a read error lands in the catch
                    // below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (!jsonObject.getString("status").equals("1")) {
                        return;
                    }
                    JSONArray view_posts = jsonObject.getJSONArray("view_posts");
                    // Posts and apps are walked in feed order. The first match wins and the method
                    // returns, so the listener is called at most once.
                    for (int i = 0; i < view_posts.length(); i++) {
                        JSONArray s_apps = view_posts.getJSONObject(i).getJSONArray("s_apps");
                        for (int j = 0; j < s_apps.length(); j++) {
                            JSONObject app = s_apps.getJSONObject(j);
                            // app_live matches in any case ("TRUE" counts). With skip_app_id null,
                            // equals is never true, so no app is skipped. A missing key in any app
                            // throws and ends the whole walk, not just that app.
                            if (app.getString("app_live").equalsIgnoreCase("true") && !app.getString("app_id").equals(skip_app_id)) {
                                // getString requires all thirteen keys, including those S_Apps
                                // never reads back.
                                listener.onApp(new S_Apps(app.getString("app_id"), app.getString("app_name"), app.getString("app_logo"),
                                        app.getString("app_rate"), app.getString("app_banner"), app.getString("app_link"),
                                        app.getString("app_short_desc"), app.getString("app_fb_ads"), app.getString("app_admob_ads"),
                                        app.getString("app_startup_ads"), app.getString("app_live"), app.getString("app_account_name"),
                                        app.getString("app_update_date")));
                                return;
                            }
                        }
                    }
                } catch (JSONException | IOException e) {
                    // Parse errors are only printed; the listener is not called.
                    e.printStackTrace();
                }
            }

            // A network failure shows nothing and leaves the container as it was.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Shows app in the card's views that it has (txt_app, txt_desc, native_rate, img_icon,
     * img_banner); its txt_install opens the app's link.
     */
    public static void fill(final AppCompatActivity context, View card, final S_Apps app) {
        TextView txt_app = card.findViewById(R.id.txt_app);
        TextView txt_desc = card.findViewById(R.id.txt_desc);
        RatingBar native_rate = card.findViewById(R.id.native_rate);
        ImageView img_icon = card.findViewById(R.id.img_icon);
        ImageView img_banner = card.findViewById(R.id.img_banner);

        // The card layout must have txt_app and txt_install; the other views are optional.
        txt_app.setText(app.getApp_name());
        if (txt_desc != null) {
            txt_desc.setText(app.getApp_short_desc());
        }
        if (native_rate != null) {
            // app_rate must be a number such as "4.5"; parseFloat throws on anything else, and
            // fill does not catch it.
            native_rate.setRating(Float.parseFloat(app.getApp_rate()));
        }
        if (img_icon != null) {
            // The application context ties the load to the app rather than the activity. The URL
            // is a plain concatenation; no separator is added between base and name.
            Glide.with(context.getApplicationContext()).load(Utils.app_logo_url + app.getApp_logo()).into(img_icon);
        }
        if (img_banner != null) {
            Glide.with(context.getApplicationContext()).load(Utils.app_banner_url + app.getApp_banner()).into(img_banner);
        }
        card.findViewById(R.id.txt_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ActivityNotFoundException if nothing on the device handles the link.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getApp_link())));
            }
        });
    }
}
