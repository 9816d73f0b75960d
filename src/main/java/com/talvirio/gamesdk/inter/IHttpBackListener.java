/*
 * HTTP callbacks: start and finish hooks, JSON success, status-and-message failure, exception
 * message.
 */
package com.talvirio.gamesdk.inter;

import org.json.JSONObject;

public interface IHttpBackListener {
	void onHttpStart();
	void onHttpSuccess(JSONObject object);
	void onHttpFailure(String status, String error_msg);
	void onHttpException(String message);
	void onHttpFinish();
}
