/*
 * Reports whether the activity's current configuration is landscape; an undefined orientation
 * counts as not landscape.
 */
package com.talvirio.gamesdk.utils.phone;

import android.app.Activity;
import android.content.res.Configuration;

public class DeviceUtils {

	public static boolean isScreenLandscape(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
