/*
 * Models a whole promo view: its layout number, its placement flags as strings and its S_Apps.
 * PromoCard, by contrast, reads the server answer straight from JSON and builds only single
 * S_Apps.
 */
package com.ralrirex.app_advertise.Banners.modelclass;

import java.util.List;

/**
 * A promo view of the in-house ad server: its layout number (view), where it may show and the
 * apps it advertises.
 */
public class View_Parceble {

    private String view_id;
    private String view;
    private String shown_app_id;
    private String is_intertial;
    private String is_native_intertial;
    private String is_banner;
    private String is_native_banner;
    private String is_medium_rectangle;
    private List<S_Apps> s_appsList;

    /**
     * The flags arrive in the order inter, native inter, banner, native banner, medium rectangle,
     * with shown_app_id before them. View_t's constructor puts banner first and shown_app_id last,
     * so values copied between the two must be matched by name, not position.
     */
    public View_Parceble(String view_id, String view, String shown_app_id, String is_intertial, String is_native_intertial,
                         String is_banner, String is_native_banner, String is_medium_rectangle, List<S_Apps> s_appsList) {
        this.view_id = view_id;
        this.view = view;
        this.shown_app_id = shown_app_id;
        this.is_intertial = is_intertial;
        this.is_native_intertial = is_native_intertial;
        this.is_banner = is_banner;
        this.is_native_banner = is_native_banner;
        this.is_medium_rectangle = is_medium_rectangle;
        this.s_appsList = s_appsList;
    }

    public String getView() {
        return view;
    }

    public String getShown_app_id() {
        return shown_app_id;
    }

    public String getIs_medium_rectangle() {
        return is_medium_rectangle;
    }

    /**
     * Returns the list passed to the constructor, so changes made through it alter this object. It
     * is null if null was passed in.
     */
    public List<S_Apps> getS_appsList() {
        return s_appsList;
    }
}
