/*
 * Typed writers that turn every value into its String.valueOf text and hand it to SharePrefTool
 * through one synchronized setParam, so writes are serialized on this class's lock. Failures are
 * swallowed and the call then has no effect.
 */
package com.talvirio.common.sp;

import android.content.Context;

import com.talvirio.common.StringUtils;

public class SharePrefSet {
  public static void setIntParam(Context context, String spFileName, String nodeName, int nodeVal, int version) {
    setParam(context, spFileName, nodeName, String.valueOf(nodeVal), version);
  }

  public static void setDoubleParam(Context context, String spFileName, String nodeName, double nodeVal, int version) {
    setParam(context, spFileName, nodeName, String.valueOf(nodeVal), version);
  }

  public static void setStringParam(Context context, String spFileName, String nodeName, String nodeVal, int version) {
    setParam(context, spFileName, nodeName, nodeVal, version);
  }

  public static void setBoolParam(Context context, String spFileName, String nodeName, boolean nodeVal, int version) {
    // Stored as "true" or "false", which the bool reader maps back correctly.
    setParam(context, spFileName, nodeName, String.valueOf(nodeVal), version);
  }

  public static void setFloatParam(Context context, String spFileName, String nodeName, float nodeVal, int version) {
    setParam(context, spFileName, nodeName, String.valueOf(nodeVal), version);
  }

  public static void setCharParam(Context context, String spFileName, String nodeName, char nodeVal, int version) {
    setParam(context, spFileName, nodeName, String.valueOf(nodeVal), version);
  }

  public static void setLongParam(Context context, String spFileName, String nodeName, long nodeVal, int version) {
    setParam(context, spFileName, nodeName, String.valueOf(nodeVal), version);
  }

  public static void clearNode(Context context, String spFileName, String nodeName, int version) {
    // Writes the no-value marker "--", which the reader turns into null so that later gets return
    // their default; the key itself stays in the file.
    setParam(context, spFileName, nodeName, "--", version);
  }

  private static synchronized void setParam(Context context, String spFileName, String nodeName,
      String data, int version) {
    // A null value, a null context or an empty file or node name skips the write silently.
    if ((context != null) && (!StringUtils.isEmpty(spFileName)) && (!StringUtils.isEmpty(nodeName)) && (data != null)) {
      try {
        // The int version is passed as text, so 1 becomes "1", matching how the reader parses it
        // back.
        SharePrefTool.putNodeToPre(context, spFileName, nodeName, data, "" + version);
      } catch (Exception err) {
      }
    }
  }

}
