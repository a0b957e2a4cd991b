/*
 * Carries twenty on/off strings, one per ad kind of four sources: six for Fb, six for Admb, three
 * for Startup and five for Cust. It only stores them and has no getters.
 */
package com.ralrirex.app_advertise.AddUtils_1.Parcebles_ads;

/**
 * The feed's app_info switches ("true"/"false"), in the order the parsers pass them.
 */
public class app_info {

    /**
     * The values stay strings, not booleans, so a reader must compare text. A null, or any text
     * other than the expected one, is kept as it is and not turned into false here.
     */
    private String app_Fb_Banner_ads;
    private String app_Fb_Inter_ads;
    private String app_Fb_Full_Native_ads;
    private String app_Fb_Native_Banner_ads;
    private String app_Fb_Reward_Video_ads;
    private String app_Fb_Medium_Rectangle_ads;
    /**
     * The Admb group repeats the six Fb kinds in the same order; its full native one is named just
     * Native.
     */
    private String app_Admb_Banner_ads;
    private String app_Admb_Inter_ads;
    private String app_Admb_Native_ads;
    private String app_Admb_Native_Banner_ads;
    private String app_Admb_Reward_Video_ads;
    private String app_Admb_Medium_Rectangle_ads;
    /**
     * The Startup group covers only banner, native and inter. It has no native banner, reward
     * video or medium rectangle switch.
     */
    private String app_Startup_Banner_ads;
    private String app_Startup_Native_ads;
    private String app_Startup_Inter_ads;
    /**
     * The Cust group has no reward video switch, so Cust holds five values where Fb and Admb hold
     * six.
     */
    private String app_Cust_Banner_ads;
    private String app_Cust_Inter_ads;
    private String app_Cust_Native_ads;
    private String app_Cust_Native_Banner_ads;
    private String app_Cust_Medium_Rectangle_ads;

    /**
     * Takes twenty positional String parameters, so the compiler cannot catch two swapped
     * switches. Callers must keep this exact order: Fb, then Admb, then Startup, then Cust. Within
     * Fb and Admb, reward video comes before medium rectangle.
     */
    public app_info(String app_Fb_Banner_ads, String app_Fb_Inter_ads, String app_Fb_Full_Native_ads,
                    String app_Fb_Native_Banner_ads, String app_Fb_Reward_Video_ads, String app_Fb_Medium_Rectangle_ads,
                    String app_Admb_Banner_ads, String app_Admb_Inter_ads, String app_Admb_Native_ads,
                    String app_Admb_Native_Banner_ads, String app_Admb_Reward_Video_ads, String app_Admb_Medium_Rectangle_ads,
                    String app_Startup_Banner_ads, String app_Startup_Native_ads, String app_Startup_Inter_ads,
                    String app_Cust_Banner_ads, String app_Cust_Inter_ads, String app_Cust_Native_ads,
                    String app_Cust_Native_Banner_ads, String app_Cust_Medium_Rectangle_ads) {
        this.app_Fb_Banner_ads = app_Fb_Banner_ads;
        this.app_Fb_Inter_ads = app_Fb_Inter_ads;
        this.app_Fb_Full_Native_ads = app_Fb_Full_Native_ads;
        this.app_Fb_Native_Banner_ads = app_Fb_Native_Banner_ads;
        this.app_Fb_Reward_Video_ads = app_Fb_Reward_Video_ads;
        this.app_Fb_Medium_Rectangle_ads = app_Fb_Medium_Rectangle_ads;
        this.app_Admb_Banner_ads = app_Admb_Banner_ads;
        this.app_Admb_Inter_ads = app_Admb_Inter_ads;
        this.app_Admb_Native_ads = app_Admb_Native_ads;
        this.app_Admb_Native_Banner_ads = app_Admb_Native_Banner_ads;
        this.app_Admb_Reward_Video_ads = app_Admb_Reward_Video_ads;
        this.app_Admb_Medium_Rectangle_ads = app_Admb_Medium_Rectangle_ads;
        this.app_Startup_Banner_ads = app_Startup_Banner_ads;
        this.app_Startup_Native_ads = app_Startup_Native_ads;
        this.app_Startup_Inter_ads = app_Startup_Inter_ads;
        this.app_Cust_Banner_ads = app_Cust_Banner_ads;
        this.app_Cust_Inter_ads = app_Cust_Inter_ads;
        this.app_Cust_Native_ads = app_Cust_Native_ads;
        this.app_Cust_Native_Banner_ads = app_Cust_Native_Banner_ads;
        this.app_Cust_Medium_Rectangle_ads = app_Cust_Medium_Rectangle_ads;
    }
}
