package com.pelvitec.sdk.connector.supporter;

import android.content.Context;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.connector.serverside.KEY;
import com.pelvitec.sdk.controller.LogController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class APIConnector {

    /**
     * Posts form data to the given API and parses the response as JSON.
     *
     * @return the parsed response, or null on any error
     */
    public static JSONObject post(Context c, String API, String data) {

        JSONObject json = null;

        URL url;
        HttpURLConnection conn = null;

        try {

            url = new URL(API);

            conn = (HttpURLConnection) url.openConnection();

            conn.setDoOutput(true);
            // Only connecting is time-limited; no read timeout is set.
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            OutputStream os = conn.getOutputStream();
            // The default params go first and both start and end with '&', giving
            // "&language=<appLanguage>&type=x&page=1".
            data = createDefaultParams(c) + data;
            os.write(data.getBytes());
            os.close();

            // An error HTTP status throws here, so the method returns null.
            String feedback = IOUtils.toString(conn.getInputStream());

            LogController.e(API);
            LogController.e(data);
            LogController.e(feedback);

            // A reply that is not a JSON object also ends in null.
            json = new JSONObject(feedback);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the response stream and the connection, after a reply or a failure.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return json;

    }

    /**
     * @param c
     * @return Default parameter to get data via PHP used in multi language app
     */
    public static String createDefaultParams(Context c) {
        return "&" + KEY.language + "=" + c.getString(R.string.appLanguage) + "&";
    }

}
