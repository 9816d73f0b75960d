/*
 * Constants shared by the preference helpers: the default file, the current version, the no-value
 * marker and the version key.
 */
package com.talvirio.common.sp;

/**
 * preference配置
 */
class SharePrefConfig {

  /**
   * preference文件名,非访问首选项
   */
  final static String SP_FILE_NAME = "xianyugame_data";

  /**
   * 接口版本
   */
  final static int SP_VERSION = 1;

  /**
   * 默认值
   */
  final static String DEF_VAR = "--";

  /**
   * 无效版本
   */
  final static int DEF_VER = 0;

  static final String VERS_ID = "id";

}
