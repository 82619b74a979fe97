/*
 * Builds form bodies for the app list and app update endpoints and posts them through
 * APIConnector, returning the parsed JSON or null. For example, get(c, "game", 2) sends
 * "type=game&page=2" after the default language parameters.
 */
package com.pelvitec.sdk.connector;

import android.content.Context;

import com.pelvitec.sdk.connector.serverside.API;
import com.pelvitec.sdk.connector.serverside.KEY;
import com.pelvitec.sdk.connector.supporter.APIConnector;

import org.json.JSONObject;

public class AppConnector {

    public static JSONObject get(Context mContext, String mAppType, int mPage) {
        String params = KEY.type + "=" + mAppType;
        params += "&" + KEY.page + "=" + mPage;
        return APIConnector.post(mContext, API.appList, params);
    }

    public static JSONObject update(Context mContext, String mAppId) {
        String params = KEY.appId + "=" + mAppId;
        return APIConnector.post(mContext, API.appUpdate, params);
    }

}
