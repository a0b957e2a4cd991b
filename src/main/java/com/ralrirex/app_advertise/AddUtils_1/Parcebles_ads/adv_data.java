package com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads;

/**
 * The "advertise" object of a feed slot: which network (adv_name, matched against
 * advertise_constants) and its unit, placement or app key.
 */
public class adv_data {

    private String adv_id;
    private String adv_name;
    private String adv_type;
    private String ad_key;

    /**
     * Only adv_name and ad_key have getters. adv_id and adv_type are kept but not read through
     * this class.
     */
    public adv_data(String adv_id, String adv_name, String adv_type, String ad_key) {
        this.adv_id = adv_id;
        this.adv_name = adv_name;
        this.adv_type = adv_type;
        this.ad_key = ad_key;
    }

    public String getAdv_name() {
        return adv_name;
    }

    public String getAd_key() {
        return ad_key;
    }
}
