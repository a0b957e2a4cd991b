package com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads;

/**
 * Audience Network details of a slot; the parsers build it with fixed values only.
 */
public class Fb_details {

    private String fb_id;
    private String fb_key;
    private String is_banner;
    private String is_intertial;
    private String is_native;

    /**
     * All five are kept as given. The is_ fields are strings, not booleans, like the feed's
     * switches.
     */
    public Fb_details(String fb_id, String fb_key, String is_banner, String is_intertial, String is_native) {
        this.fb_id = fb_id;
        this.fb_key = fb_key;
        this.is_banner = is_banner;
        this.is_intertial = is_intertial;
        this.is_native = is_native;
    }
}
