package com.ralrirex.app_advertise.Banners.Rest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls of the in-house ad server (see stubs/ad-server).
 */
public interface ApiInterface {

    /** The promo view with this id: {"status":"1","view_posts":[{..., "s_apps":[...]}]}. */
    @GET("view.json")
    Call<ResponseBody> getviewbyid(@Query("view_id") String viewid);
}
