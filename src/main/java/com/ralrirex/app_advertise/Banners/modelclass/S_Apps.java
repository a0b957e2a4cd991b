/*
 * Holds one app from a promo view's s_apps array as thirteen strings. PromoCard.getLiveApp fills
 * it directly from the JSON fields of the same names, and PromoCard.fill reads it to build a card.
 */
package com.ralrirex.app_advertise.Banners.modelclass;

/**
 * An app that a promo view of the in-house ad server advertises.
 */
public class S_Apps {

    private String app_id;
    private String app_name;
    /**
     * app_logo and app_banner hold only the end of an image address. fill puts Utils.app_logo_url
     * or Utils.app_banner_url in front of them before loading.
     */
    private String app_logo;
    /**
     * app_rate stays a string. fill converts it with Float.parseFloat, so "4.5" becomes 4.5f,
     * while an empty or non-numeric rate throws NumberFormatException there.
     */
    private String app_rate;
    private String app_banner;
    private String app_link;
    private String app_short_desc;
    private String app_fb_ads;
    private String app_admob_ads;
    private String app_startup_ads;
    /**
     * getLiveApp checks app_live with equalsIgnoreCase("true"), so "TRUE" also counts as live.
     * Only apps that pass that check reach this constructor there.
     */
    private String app_live;
    private String app_account_name;
    private String app_update_date;

    /**
     * Thirteen positional strings. Their order must match the getString calls in getLiveApp, or
     * names, logos and links shift into the wrong fields.
     */
    public S_Apps(String app_id, String app_name, String app_logo, String app_rate,
                  String app_banner, String app_link, String app_short_desc, String app_fb_ads,
                  String app_admob_ads, String app_startup_ads, String app_live,
                  String app_account_name, String app_update_date) {
        this.app_id = app_id;
        this.app_name = app_name;
        this.app_logo = app_logo;
        this.app_rate = app_rate;
        this.app_banner = app_banner;
        this.app_link = app_link;
        this.app_short_desc = app_short_desc;
        this.app_fb_ads = app_fb_ads;
        this.app_admob_ads = app_admob_ads;
        this.app_startup_ads = app_startup_ads;
        this.app_live = app_live;
        this.app_account_name = app_account_name;
        this.app_update_date = app_update_date;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public String getApp_rate() {
        return app_rate;
    }

    public String getApp_banner() {
        return app_banner;
    }

    public String getApp_link() {
        return app_link;
    }

    public String getApp_short_desc() {
        return app_short_desc;
    }

    public String getApp_live() {
        return app_live;
    }
}
