/*
 * Contract for the SDK's HTTP senders. The asynchronous methods report their outcome through a
 * listener. The blocking methods return nothing and instead leave the status and body for getCode
 * and getResult to read afterwards. getSign returns the ciphertext produced by the map-based
 * synchronous JSON call.
 */
package com.talvirio.overseas.center.sdk.okhttpenc;

import java.util.Map;

public interface IHttpManager {
	
	/**
	 * 发送okhttp异步请求
	 * url:请求的url
	 * params请求的参数
	 * */
	void sendHttpRequest(String url, Map<String, String> params);

	/**
	 * 发送okhttp同步表单请求
	 * */
	void sendSynHttpRequest(String url, Map<String, String> params);


	/**
	 * 发送http-json异步请求
	 * 说明：参数组成JSON后加密，以Content-Type=application/json（UTF-8）提交密文；加密结果为空时不发送请求。
	 *
	 * */
	void sendHttpJsonRequest(String url, Map<String, String> params);

	/**
	 * 发送http-json同步请求
	 * 说明：参数组成JSON后加密，以Content-Type=application/json（UTF-8）提交密文；加密结果为空时不发送请求。
	 */
	void sendHttpSynJsonRequest(String url, Map<String, String> params);

	/**
	 * 发送http-json同步请求
	 * 说明：将传入的文本原样以Content-Type=application/json（UTF-8）提交。
	 *
	 */
	void sendHttpSynJsonRequest(String url, String params);
	
	/*同步情况下用返回状态码*/
	int getCode();
	
	/*同步情况下用返回数据*/
	String getResult();


	/**
	 * 获取加密后的参数
	 * */
	String getSign();
}
