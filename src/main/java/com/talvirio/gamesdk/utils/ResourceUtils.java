/*
 * Looks up layout and drawable ids by resource name in the app's own package through
 * getIdentifier.
 */
package com.talvirio.gamesdk.utils;

import android.content.Context;

/**
 * 按名称查找资源id，找不到时为0
 */
public class ResourceUtils {

	public static int getLayoutId(Context context, String name) {
		// Takes the name without extension, for example "main" for res/layout/main.xml.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
