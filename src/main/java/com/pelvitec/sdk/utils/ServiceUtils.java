/*
 * Reports whether any running service's class name exactly matches the fully qualified
 * serviceName, checking at most 100 entries from ActivityManager.getRunningServices.
 */
package com.pelvitec.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {
	public static boolean isServiceLive(Context context, String serviceName){
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(100)){			
			String name = service.service.getClassName();
			if (serviceName.equals(name)){
				return true;
			}
		}
		return false;
	}
}
