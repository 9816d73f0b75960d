/*
 * Single entry point that fixes the file name and version from SharePrefConfig and forwards each
 * call to SharePrefSet or SharePrefGet. Reads compare against the same constant that writes stamp,
 * so values written here read back while SP_VERSION is unchanged. The version is one key for the
 * whole file, so writing any node restamps it for all nodes.
 */
package com.talvirio.common.sp;

import android.content.Context;

/**
 * 使用此类即无需提供xml文件，直接调用即可 SP处理统一入口
 */
public class SharedPrefUtil {

  public static void clearNode(Context context, String nodeName) {
    // Stores the "--" marker, so later getters for this node return their defVal.
    SharePrefSet.clearNode(context, SharePrefConfig.SP_FILE_NAME, nodeName, SharePrefConfig.SP_VERSION);
  }

/**
 * 以下值的放入均为覆盖方式，即nodeName获得值是最后put的值
 * 
 * 参数nodeName为需写入的字段名
 * 参数nodeVal整型值
 */
  public static void setIntParam(Context context, String nodeName, int nodeVal) {
    // Overwrites any earlier value; the int is kept as its decimal text, so 7 is stored as "7".
    SharePrefSet.setIntParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeVal, SharePrefConfig.SP_VERSION);
  }

  public static void setDoubleParam(Context context, String nodeName, double nodeVal) {
    SharePrefSet.setDoubleParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeVal, SharePrefConfig.SP_VERSION);
  }

  /**
   * A null nodeVal is ignored by SharePrefSet, and a value of "--" reads back as the default.
   */
  public static void setStringParam(Context context, String nodeName, String nodeVal) {
    SharePrefSet.setStringParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeVal, SharePrefConfig.SP_VERSION);
  }

  public static void setBoolParam(Context context, String nodeName, boolean nodeVal) {
    SharePrefSet.setBoolParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeVal, SharePrefConfig.SP_VERSION);
  }

  public static void setFloatParam(Context context, String nodeName, float nodeVal) {
    SharePrefSet.setFloatParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeVal, SharePrefConfig.SP_VERSION);
  }

  public static void setLongParam(Context context, String nodeName, long nodeVal) {
    SharePrefSet.setLongParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeVal, SharePrefConfig.SP_VERSION);
  }

/**
 * 以下方法的返回值中，若该名称的值被写入过且有效，则返回被写入的值；若无效或未被写入，则返回参数defVal
 * 参数nodeName为待获取值的字段名
 */
  public static int getIntParam(Context context, String nodeName, int defVal) {
    // Also returns defVal when the stored text is not an int, for example a node last written with
    // setDoubleParam as "2.5".
    return SharePrefGet.getIntParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defVal, SharePrefConfig.SP_VERSION);
  }

  public static long getLongParam(Context context, String nodeName, long defVal) {
    return SharePrefGet.getLongParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defVal, SharePrefConfig.SP_VERSION);
  }

  public static float getFloatParam(Context context, String nodeName, float defVal) {
    return SharePrefGet.getFloatParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defVal, SharePrefConfig.SP_VERSION);
  }

  public static double getDoubleParam(Context context, String nodeName, double defVal) {
    return SharePrefGet.getDoubleParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defVal, SharePrefConfig.SP_VERSION);
  }

  public static boolean getBoolParam(Context context, String nodeName, boolean defVal) {
    // Reads true only from "true" or "1".
    return SharePrefGet.getBoolParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defVal, SharePrefConfig.SP_VERSION);
  }

  public static String getStringParam(Context context, String nodeName, String defVal) {
    return SharePrefGet.getStringParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defVal, SharePrefConfig.SP_VERSION);
  }

}
