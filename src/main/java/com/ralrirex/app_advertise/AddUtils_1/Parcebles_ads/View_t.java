/*
 * Holds the view details of one slot as nine plain strings, kept in the order the constructor
 * receives them. The class offers no getters, so nothing outside it reads these values back.
 */
package com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads;

/**
 * The "view_detail" of an in-house slot: which promo view it shows and where.
 */
public class View_t {

    private String view_id;
    private String view;
    private String app_id;
    private String is_banner;
    private String is_intertial;
    private String is_native_banner;
    private String is_native_intertial;
    private String is_medium_rectangle;
    private String shown_app_id;

    /**
     * Every parameter is a String, so a caller that swaps two of the five is_ flags gets no
     * compile error. Each argument simply lands in the field at the same position.
     */
    public View_t(String view_id, String view, String app_id, String is_banner, String is_intertial, String is_native_banner,
                  String is_native_intertial, String is_medium_rectangle, String shown_app_id) {
        this.view_id = view_id;
        this.view = view;
        this.app_id = app_id;
        this.is_banner = is_banner;
        this.is_intertial = is_intertial;
        this.is_native_banner = is_native_banner;
        this.is_native_intertial = is_native_intertial;
        this.is_medium_rectangle = is_medium_rectangle;
        this.shown_app_id = shown_app_id;
    }
}
