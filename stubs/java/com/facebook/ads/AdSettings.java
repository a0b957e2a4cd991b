// Stand-in for Meta Audience Network (com.facebook.ads.AdSettings): only the test-mode switch, kept as a flag.
package com.facebook.ads;

public class AdSettings {

    private static boolean testMode;

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }
}
