/*
 * Static factories that build OkhttpManager instances. One takes a caller-chosen connect timeout
 * with retry turned off. The other two use 15000 ms and either a retry flag or no retry.
 */
package com.talvirio.overseas.center.sdk.okhttpenc;

import com.talvirio.overseas.center.sdk.http.HttpListener;

public class HttpManagerCreater {
	
	/**
	 * A timeout of 3000 or less makes OkhttpManager use OkHttp's default client.
	 */
	public static IHttpManager createOkhttpManager(int timeout, HttpListener listener) {
		IHttpManager httpManager = OkhttpManager.init(timeout, false, listener);
		return httpManager;
	}
	
	public static IHttpManager createOkhttpManager(boolean retryOnFailure, HttpListener listener) {
		IHttpManager httpManager = OkhttpManager.init(15000, retryOnFailure, listener);
		return httpManager;
	}
	
	public static IHttpManager createOkhttpManager(HttpListener listener) {
		IHttpManager httpManager = OkhttpManager.init(15000, false, listener);
		return httpManager;
	}
}
