/*
 * Low-level access to a private SharedPreferences file: every write also stamps the version key,
 * and every read checks that stamp before returning the node.
 */
package com.talvirio.common.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.common.StringUtils;

/**
 * 用于SharedPreferences操作的工具
 */
class SharePrefTool {
	static void putNodeToPre(Context context, String fileName, String nodeName, String nodeVal,
			String version) {
		Context tcxt = context;
		if ((tcxt != null) && (!StringUtils.isEmpty(fileName)) && (!StringUtils.isEmpty(nodeName))
				&& (nodeVal != null)) {
      SharedPreferences sp = tcxt.getSharedPreferences(fileName, Context.MODE_PRIVATE);
      SharedPreferences.Editor e = sp.edit();
      e.putString(SharePrefConfig.VERS_ID, version);
      e.putString(nodeName, nodeVal);
      // commit blocks until the file is written; its boolean result is ignored.
      e.commit();
		}
	}

	/**
   * 若验证失败,或内部发生崩溃时,则返回null.此方法不会受到外部的崩溃
	 */
  static String getString(Context context, String fileName, String nodeName, int version) {
		Context tcxt = context;
		String result = null;
		if ((tcxt != null) && (!StringUtils.isEmpty(fileName)) && (!StringUtils.isEmpty(nodeName))) {
      SharedPreferences sp = tcxt.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			try {
        String ver = sp.getString(SharePrefConfig.VERS_ID, "0");
				// A file never written has no version key, so "0" is read and no node value is
				// returned unless version is 0.
				if (Integer.parseInt(ver) == version) {
					String resultStr = sp.getString(nodeName, SharePrefConfig.DEF_VAR);
					// The marker "--" stands for no value, so a stored "--" comes back as null.
					result = (SharePrefConfig.DEF_VAR.equals(resultStr) ? null : resultStr);
				}
			} catch (NumberFormatException err) {
			} catch (ClassCastException err) {
			}
    }
    return result;
  }

}
