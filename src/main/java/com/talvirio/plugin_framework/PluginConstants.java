/*
 * Holds string constants for starting plugin screens: activity class names, the keys under which
 * the plugin APK path, class name and start type are passed, and the values the start type can
 * take.
 */
package com.talvirio.plugin_framework;

/**
 * PLUGIN_LOGIN, PLUGIN_MOBILE_CODE, PLUGIN_ACCOUNT_LOGIN, PLUGIN_EXIT, PLUGIN_VERIFY and
 * PLUGIN_CUSTOMER are start-type values for the PLUGIN_START_TYPE key, while PLUGIN_MAIN_NAME and
 * PLUGIN_H5WEB are class names.
 */
public class PluginConstants {
	
	//插件主activity类名
	public static final String PLUGIN_MAIN_NAME = "com.talvirio.plugin.share.MainActivity";
	
	//插件路径的key
	public static final String PLUGIN_APK_PATH = "xhhdApkPath";
	//插件类名的key
	public static final String PLUGIN_ACTIIVTY_CLASS_NAME = "xhhdClassName";
	//插件启动类型的key
	public static final String PLUGIN_START_TYPE = "startType";
	
	//插件启动的登录的类型
	public static final String PLUGIN_LOGIN = "plugin_login";
	
	//插件启动的手机号码登录的类型
	public static final String PLUGIN_MOBILE_CODE = "plugin_mobile_code";
		
	//插件启动的账号登录的类型
	public static final String PLUGIN_ACCOUNT_LOGIN = "plugin_account_login";
	
	//插件启动的退出的类型
	public static final String PLUGIN_EXIT = "plugin_exit";
	
	//插件启动的实名验证的类型
	public static final String PLUGIN_VERIFY = "plugin_verify";

	//插件启动的客服中心的类型
	public static final String PLUGIN_CUSTOMER = "plugin_customer";
	

	//H5网页activity类名
	public static final String PLUGIN_H5WEB = "com.talvirio.center.sdk.widget.H5WebViewActivity";
	
		
}
