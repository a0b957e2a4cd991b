package com.ralrirex.app_advertise.Intertial.constant;

import java.net.URL;

/**
 * Where the in-house ad server is: the host the splash looks up, the feed URL and the prefixes of
 * the promo apps' logo and banner images. They point at the server of stubs/ad-server on this
 * machine; tests set them to their own server.
 */
public class Utils {

    public static String host = "localhost";
    public static String main_api_adver = "http://localhost:8765/feed.json";
    public static String app_logo_url = "http://localhost:8765/images/logo/";
    public static String app_banner_url = "http://localhost:8765/images/banner/";

    /** True when url is a full URL of a known scheme (http, https...) that can be loaded as it is. */
    public static boolean urlValidator(String url) {
        try {
            // Either step failing gives false: URL rejects unknown schemes and relative paths, and
            // toURI rejects strings such as ones with spaces.
            new URL(url).toURI();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
