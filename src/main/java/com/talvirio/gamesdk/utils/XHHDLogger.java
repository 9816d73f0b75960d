/*
 * Singleton logger under one tag. Errors print unconditionally, and the other levels print only
 * while the public DEBUG_MODES flag is true.
 */
package com.talvirio.gamesdk.utils;

import android.util.Log;

/**
 * 融合层日志。d/i及非错误级别的setTesting只在DEBUG_MODES打开时输出，错误总是输出
 */
public class XHHDLogger {
	private static final String TAG = "GsdkLemon";
	public static boolean DEBUG_MODES = false;
	private static final XHHDLogger INSTANCE = new XHHDLogger();

	public static XHHDLogger getInstance() {
		return INSTANCE;
	}

	public void d(String msg) {
		if (DEBUG_MODES) Log.d(TAG, String.valueOf(msg));
	}

	public void i(String msg) {
		if (DEBUG_MODES) Log.i(TAG, String.valueOf(msg));
	}

	public void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * level: 1调试 2详细 3信息 4及以上错误(也接受Log.VERBOSE/DEBUG/INFO)。tag为调用方的测试标记，不影响输出
	 */
	public void setTesting(int tag, int level, String msg) {
		// Level 1 prints as DEBUG, 2 as VERBOSE and 3 as INFO; any other value, 0 or 5 included,
		// becomes ERROR.
		int priority = level == 1 ? Log.DEBUG : level == 2 ? Log.VERBOSE : level == 3 ? Log.INFO : Log.ERROR;
		// Because of that mapping, unknown levels still print with debugging off.
		if (DEBUG_MODES || priority == Log.ERROR) {
			Log.println(priority, TAG, String.valueOf(msg));
		}
	}
}
