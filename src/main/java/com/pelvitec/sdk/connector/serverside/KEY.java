/*
 * Names the form parameters sent to the server and the fields read from its JSON replies. SUCCESS
 * and FAILED are reply values grouped with the status key, not keys themselves. All entries are
 * public and mutable, so changing one changes every request that uses it.
 */
package com.pelvitec.sdk.connector.serverside;

public class KEY {

    // Default key
    public static String language = "language";
    public static String message = "message";

    // App
    public static String type = "type";
    public static String page = "page";

    // Response
    public static String status = "status";
    public static String SUCCESS = "SUCCESS";
    public static String FAILED = "FAILED";

    // Response data
    public static String apps = "apps";
    public static String appId = "appId";
    public static String appPackage = "appPackage";
    public static String appAvatar = "appAvatar";
    public static String appName = "appName";
    public static String appInfo = "appInfo";
    public static String appCountView = "appCountView";
    public static String appTimeLast = "appTimeLast";

}
