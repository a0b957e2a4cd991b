/*
 * Bundles one priority entry's ad groups, exit ads and app_info switches. Of these, only the group
 * list can be read back, through getAdver_pList.
 */
package com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads;

import java.util.List;

/**
 * One "priority" entry of the feed: its groups, exit ads and switches.
 */
public class ads_data_parcels {

    private String priority_id;
    private String app_id;
    private String adver_priority;
    private List<adver_p> adver_pList;
    private List<Exit_ads> exit_adsList;
    private app_info app_info;

    public ads_data_parcels(String priority_id, String app_id, String adver_priority, List<adver_p> adver_pList,
                            List<Exit_ads> exit_adsList, app_info app_info) {
        this.priority_id = priority_id;
        this.app_id = app_id;
        this.adver_priority = adver_priority;
        this.adver_pList = adver_pList;
        this.exit_adsList = exit_adsList;
        this.app_info = app_info;
    }

    /**
     * Returns the very list the constructor received, not a copy, so changes made through it show
     * in this object. It is null if null was passed in.
     */
    public List<adver_p> getAdver_pList() {
        return adver_pList;
    }
}
