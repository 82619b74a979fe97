/*
 * Reads server response objects. Each check compares a string field, usually status, with one
 * fixed token and returns false when the field is absent, logging the JSONException's stack trace
 * instead of throwing. getMessage reads the message field the same way.
 */
package com.pelvitec.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
	public static boolean isStatusSuccess(JSONObject jsonObject) {	
		boolean isSuccess = false;
		try {
			// The comparison is exact and case-sensitive, so "success" gives false. A null
			// jsonObject throws instead of returning false.
			isSuccess = jsonObject.getString("status").equals("SUCCESS");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return isSuccess;
	}
	/**
	 * key names the field to test in place of status, for responses that report their result under
	 * another name.
	 */
	public static boolean isStatusSuccess(JSONObject jsonObject, String key) {	
		boolean isSuccess = false;
		try {
			isSuccess = jsonObject.getString(key).equals("SUCCESS");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return isSuccess;
	}
	public static boolean isStatusEmailExisted(JSONObject jsonObject) {
		boolean isSuccess = false;
		try {
			isSuccess = jsonObject.getString("status").equals("EMAIL_EXISTED");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	public static boolean isStatusWrongPassword(JSONObject jsonObject) {
		boolean isSuccess = false;
		try {
			isSuccess = jsonObject.getString("status").equals("WRONG_PASSWORD");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	public static boolean isStatusNoResult(JSONObject jsonObject) {	
		boolean isSuccess = false;
		try {
			isSuccess = jsonObject.getString("status").equals("NO_RESULT");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return isSuccess;
	}
	public static boolean isStatusNoResult(JSONObject jsonObject, String key) {	
		boolean isSuccess = false;
		try {
			isSuccess = jsonObject.getString(key).equals("NO_RESULT");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return isSuccess;
	}
	public static boolean isStatusMaintenance(JSONObject jsonObject) {
		boolean isSuccess = false;
		try {
			isSuccess = jsonObject.getString("status").equals("MAINTENANCE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	public static String getMessage(JSONObject jsonObject) {
		// When message is missing, the result is the four-letter text "null" rather than a null
		// reference.
		String msg = "null";
		try {
			msg = jsonObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}
}
