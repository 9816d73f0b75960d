/*
 * Callback interface for SDK events: quit confirmed or cancelled, login success, failure or
 * cancel, account switch, identity verification steps, and requests to open the customer center or
 * an H5 page.
 */
package com.talvirio.plugin_framework;

public interface ISDKTotalListenter {
	
	/**
	 * 退出回调
	 */
	abstract void onSureQuitBack();
	abstract void onCancelQuitResult();

	/**
	 *  登录回调
	 *  @param token	token
	 *  @param userInfo	用户信息json
	 */
	abstract void onLoginSuccess(String token, String userInfo);
	
	/**
	 * 切换帐号回调
	 */
	abstract void onSwitchAccount();
	abstract void onLoginFailure();
	abstract void onLoginCancel();


	public abstract void isVerified();

	/**
	 * 登录认证用户信息
	 * 
	 */
	public abstract void showVerifyIdentity();
	
	/**
	 * 登录验证成功，并是实名认证
	 */
	public void onVerifiedComplete();
	
	/**
	 * 登录验证回调
	 * 
	 */
	public void onVerifiedCall();
	
	/**
	 * 打开客服中心
	 * 
	 */
	public void showCustomerCenter();
	
	
	/**
	 * Receives the page address and the title to show with it.
	 */
	public void showH5WebView(String targetUrl,String title);
}
