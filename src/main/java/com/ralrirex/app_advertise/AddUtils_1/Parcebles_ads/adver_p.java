package com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads;

import java.util.List;

/**
 * A priority group of the feed: its Type (I, B, N, NB, MR or RV) and its slots.
 */
public class adver_p {

    private String Ad_p_id;
    private String adver_priority;
    private String priority;
    private String Type;
    private String Type_priority;
    private List<type_p> type_pList;

    /**
     * Type keeps the feed's spelling and case; nothing here checks that it is one of the six.
     */
    public adver_p(String Ad_p_id, String adver_priority, String priority, String Type, String Type_priority, List<type_p> type_pList) {
        this.Ad_p_id = Ad_p_id;
        this.adver_priority = adver_priority;
        this.priority = priority;
        this.Type = Type;
        this.Type_priority = Type_priority;
        this.type_pList = type_pList;
    }

    public String getType() {
        return Type;
    }

    /**
     * Returns the stored list, not a copy; it is null if the parser passed null.
     */
    public List<type_p> getType_pList() {
        return type_pList;
    }
}
