package com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads;

/**
 * An entry of the feed's exit_ads. The splash reads its app_id too; the helpers do not.
 */
public class Exit_ads {

    private String exit_id;
    private String view_id;
    private String enabled;
    private String app_id;

    /**
     * This form leaves app_id null.
     */
    public Exit_ads(String exit_id, String view_id, String enabled) {
        this.exit_id = exit_id;
        this.view_id = view_id;
        this.enabled = enabled;
    }

    /**
     * Same fields as the short constructor, plus app_id.
     */
    public Exit_ads(String exit_id, String view_id, String enabled, String app_id) {
        this(exit_id, view_id, enabled);
        this.app_id = app_id;
    }
}
