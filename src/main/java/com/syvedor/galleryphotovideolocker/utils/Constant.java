/*
 * Gathers shared constants in one place: integer codes and string values, most of them spelled
 * like their field names. The class has no methods or state of its own, so every member is read by
 * static reference.
 */
package com.syvedor.galleryphotovideolocker.utils;

public class Constant {

    /**
     * The integer codes here and below all differ (1000, 1001, 2001, 2002, 2005), so a check
     * against one can never match another.
     */
    public static final int ERROR = 2005;

    public static final int PERMISSION_GRANTED = 1001;

    public static final String storeJsonArray = "storeJsonArray";
    public static final String IS_FINISH = "isfinish";
    public static final String albumType = "albumType";
    public static final String folderPath = "folderPath";
    public static final String isLockStatus = "isLockStatus";


    public static final String oldPath = "oldPath";
    public static final String fileName = "fileName";

    public static final String oneTimeRecover = "oneTimeRecover";
    public static final String folderName = "folderName";
    public static final String tempPassword = "tempPassword";
    public static final String useMasterPassword = "useMasterPassword";
    public static final String currentPath = "currentPath";

    public static final String reenterpassword = "reenterpassword";
    public static final String currentPassword = "currentPassword";
    public static final String question = "question";
    public static final String questionAnswer = "questionanswer";
    public static final String newPassword = "newPassword";
    public static final String masterPassword = "masterPassword";

    public static final String email = "email";

    public static final String albumPath = "albumPath";


    /**
     * These six strings are not final, so any code can reassign them at run time. This value has a
     * space inside it, unlike its field name.
     */
    public static String SELECTED_IMAGE = "selected _image";
    public static String currenrtPosition = "currenrtPosition";
    public static String totalimage = "totalimage";
    public static String activityname = "activityname";
    public static String imagePath = "imagePath";
    public static String arrayType = "arrayType";

    public static final int PERMISSION_REQUEST_CODE = 1000;

    /**
     * FETCH_STARTED and FETCH_COMPLETED are consecutive values, 2001 and 2002.
     */
    public static final int FETCH_STARTED = 2001;
    public static final int FETCH_COMPLETED = 2002;
}
