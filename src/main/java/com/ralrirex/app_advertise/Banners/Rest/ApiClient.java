package com.ralrirex.app_advertise.Banners.Rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/**
 * Retrofit client of the in-house ad server. BASE_URL is a setting (tests point it at their own
 * server); the client is built again when it changed. Answers are handed to the main thread, as
 * Retrofit does by default on a device.
 */
public class ApiClient {

    public static String BASE_URL = "http://localhost:8765/";

    private static Retrofit retrofit;
    private static String retrofit_url;

    public static Retrofit getClient() {
        // Rebuilt only when BASE_URL differs from the URL of the last build; otherwise the cached
        // client is reused.
        if (retrofit == null || !BASE_URL.equals(retrofit_url)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Retrofit rejects a base URL that does not end with "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Callbacks are posted to the main looper so listeners can touch
                            // views.
                            handler.post(command);
                        }
                    })
                    .build();
            // Recorded only after build succeeds, so a rejected URL leaves the old client in place
            // and the next call tries again.
            retrofit_url = BASE_URL;
        }
        return retrofit;
    }
}
