package com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads;

/**
 * One slot of a priority group. id and priority hold the feed's I_/B_/N_/NB_/MR_/RV_ id and
 * priority; the priority is the sort key of the slots (getB_priority).
 */
public class type_p {

    private String id;
    private String Type_priority;
    private String adver_id;
    private String view_id;
    private String apps;
    private String priority;
    private adv_data advertise_ob;
    private View_t view_t;

    /**
     * getB_priority returns the priority parameter, not Type_priority; both are strings, so
     * swapping them compiles and changes the sort.
     */
    public type_p(String id, String Type_priority, String adver_id, String view_id, String apps, String priority, adv_data advertise_ob, View_t view_t) {
        this.id = id;
        this.Type_priority = Type_priority;
        this.adver_id = adver_id;
        this.view_id = view_id;
        this.apps = apps;
        this.priority = priority;
        this.advertise_ob = advertise_ob;
        this.view_t = view_t;
    }

    public adv_data getAdvertise_ob() {
        return advertise_ob;
    }

    public String getView_id() {
        return view_id;
    }

    public String getApps() {
        return apps;
    }

    /**
     * A string: a sort that compares it as text puts "10" before "9", so parse it to sort by
     * number.
     */
    public String getB_priority() {
        return priority;
    }
}
