/*
 * Holds server addresses as mutable public static strings: two endpoints that AppConnector posts
 * to, and a fallback photo address.
 */
package com.pelvitec.sdk.connector.serverside;

public class API {

    public static String defaultPhotoCorrupt = "http://apps.example/api/default_photo.png";

    // -------------------------
    // API Webservice (PHP)
    // -------------------------
    public static String appList = "http://apps.example/api/apps_list.php";
    public static String appUpdate = "http://apps.example/api/app_update.php";

}
