/*
 * Declares the calls a host makes on a loaded plugin SDK: setup through initSDK, logout and
 * account switching, release on destroy, agreement and customer-service URLs, closing dialogs, and
 * verification results.
 */
package com.talvirio.plugin_framework;

import android.app.Activity;
import android.content.res.Resources;

public interface IPluginAllocationCenter extends IPlugin{

	/**
	 * Takes the host Activity together with the plugin's own Resources and ClassLoader, plus an
	 * ISDKTotalListenter whose methods cover login, quit and verification events.
	 */
	public void initSDK(Activity context, boolean isDebug, InitDataConfig initDataConfig, Resources pluginResource, ClassLoader classLoader, ISDKTotalListenter callBack);

	public void doLogout();
	
	public void doSwitchLogin();
	
	/**
	 * sdk销毁释放内存action
	 * 
	 */
	public void onDestroy();
	
	
	/**
	 * 设置用户协议地址
	 * 
	 */
	public void setAgreement_url(String agreementUrl);
	

	/**
	 * 设置隐私协议地址
	 * 
	 */
	public void setPrivacyAgreement(String agreementUrl);

	/**
	 * 弹窗控制
	 * 
	 */
	public void dismissWholeDialog();
	
	/**
	 * 设置客服接口地址
	 * 
	 */
	public void setCustomerUrl(String url);
	
	/**
	 * 验证回调
	 * @param onlineTime
	 */
	public void onVerified(int onlineTime);
	
	/**
	 * 登录验证成功，并是实名认证
	 */
	public void onVerifyAuthSuccess();	
	
}
