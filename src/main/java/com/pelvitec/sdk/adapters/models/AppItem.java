/*
 * Holds one app entry as plain public strings, all set by a single constructor with no checks, so
 * any field may be null. The download count and time are kept as text, not numbers.
 */
package com.pelvitec.sdk.adapters.models;

public class AppItem {

    public String appId;
    public String appPackage;
    public String appAvatar;
    public String appName;
    public String appInfo;
    public String appCountDownloads;
    public String appTime;

    public AppItem(String appId, String appPackage, String appAvatar,
    String appName, String appInfo, String appCountDownloads, String appTime) {
        this.appId = appId;
        this.appPackage = appPackage;
        this.appAvatar = appAvatar;
        this.appName = appName;
        this.appInfo = appInfo;
        this.appCountDownloads = appCountDownloads;
        this.appTime = appTime;
    }

}
