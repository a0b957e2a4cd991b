// Stand-in for Meta Audience Network (com.facebook.ads.Ad and its load-config builder), whose real SDK never
// answers a load under the test host. There is no ad service here: a load made with a config answers its
// listener's onError on the main looper, as the SDK answers asynchronously, and nothing ever loads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public interface Ad {

    /** What x.buildLoadAdConfig().withAdListener(l).build() makes: the listener a load answers. */
    class LoadAdConfig<L extends AdListener> {

        private final L listener;

        LoadAdConfig(L listener) {
            this.listener = listener;
        }

        /** Posts the no-service failure of ad to the listener. */
        void answerFailure(final Ad ad) {
            // Always fails; the real SDK fetches an ad and may call onAdLoaded.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(ad, new AdError(AdError.NETWORK_ERROR_CODE, "No ad service on this machine"));
                    }
                }
            });
        }
    }

    class LoadConfigBuilder<L extends AdListener> {

        private L listener;

        LoadConfigBuilder() {
        }

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
