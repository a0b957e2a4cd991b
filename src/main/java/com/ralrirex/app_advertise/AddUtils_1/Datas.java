package com.ralrirex.app_advertise.AddUtils_1;

/**
 * Flags and values passed between screens.
 */
public class Datas {

    /** Audience Network key of the last full native slot Native_11 read. */
    public static String native_fb_full_key;

    /** Set by DialogActivity's Exit; the start screen finishes on its next resume. */
    public static boolean is_from_dialog_back = false;

    /**
     * Static like the flag above, so it stays set until a screen clears it.
     */
    public static boolean is_from_back = false;
}
