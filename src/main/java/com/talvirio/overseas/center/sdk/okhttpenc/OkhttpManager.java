/*
 * Sends form-encoded or RSA-encrypted JSON POST requests with OkHttp, each carrying an
 * Accept-Language header. The asynchronous methods first add device and app fields plus a sign to
 * the parameter map, then enqueue the call. They turn each outcome into a Message whose what is
 * one of the four HTTP_ constants, and a Handler then calls the HttpListener. When a listener is
 * set, a queued call posts a success, failure or exception message followed by a finish message.
 * The synchronous methods block and store the status and body in fields, which every call on the
 * instance shares.
 */
package com.talvirio.overseas.center.sdk.okhttpenc;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talvirio.common.GsonUtil;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.BaseResBean;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.utils.RSAUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.SDKTools;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * The constructor is private, so instances come only from init; each instance keeps one
 * OkHttpClient and one listener for its lifetime.
 */
public class OkhttpManager implements IHttpManager {
	/**
	 * Holds the last map built by currencyParameter; the async callbacks read it when logging, so
	 * it shows whichever request set it most recently.
	 */
	private Map<String, String> params;
	private HttpListener listener;
	private OkHttpClient client;
	/**
	 * These are Message.what codes dispatched by handler, and the values only need to differ from
	 * each other.
	 */
	private final int HTTP_FAILURE = 11;
	private final int HTTP_SUCCESS = 12;
	private final int HTTP_FINISH = 13;
	private final int HTTP_EXCEPTION = 14;
	/**
	 * Status of the last synchronous call; it stays -1 until one gets a response and is not reset
	 * when a later call throws.
	 */
	private int code = -1;
	/**
	 * result holds the last synchronous body, or null after an exception; sign holds the
	 * ciphertext from the map-based synchronous JSON call.
	 */
	private String result,sign;

	private OkhttpManager(int timeout, boolean retryOnFailure, HttpListener listener) {
		this.listener = listener;
		// Only timeouts above 3000 ms build a custom client. For example, 15000 gives a 15 s
		// connect timeout with fixed 5 s read and write timeouts, while 3000 or less uses OkHttp's
		// defaults and ignores retryOnFailure.
		if (timeout > 3000)
			client = new OkHttpClient.Builder()
				// 设置是否失败重连
				.retryOnConnectionFailure(retryOnFailure)
				// 设置连接超时时间
				.connectTimeout(timeout, TimeUnit.MILLISECONDS)
				// 设置写超时时间
				.writeTimeout(5000, TimeUnit.MILLISECONDS)
				// 设置读超时时间
				.readTimeout(5000, TimeUnit.MILLISECONDS)
				.build();
		else
			client = new OkHttpClient();
	}

	public static OkhttpManager init(int timeout, boolean retryOnFailure, HttpListener listener) {
		OkhttpManager manager = new OkhttpManager(timeout, retryOnFailure, listener);
		return manager;
	}

	/*发送异步请求 okhttp*/
	public void sendHttpRequest(final String url, Map<String, String> params) {
		// onHttpStart runs on the caller's thread before the call is queued; every later callback
		// goes through handler.
		if (listener != null) {
			listener.onHttpStart();
		}
		// currencyParameter writes into the given map, so the caller's own map gains the common
		// fields and sign.
		this.params = currencyParameter(params);
		Request.Builder builder = new Request.Builder();
		/*头部加上语言*/
		builder.addHeader("Accept-Language", SDKTools.getLanguageHead());
		/*请求的参数对*/
		FormBody.Builder formBuilder = new FormBody.Builder();
		for (Map.Entry<String, String> entry : this.params.entrySet()) {
			formBuilder.add(entry.getKey(), entry.getValue());
		}
		builder.post(formBuilder.build());
		builder.url(url);
		Request request = builder.build();
		// enqueue runs these callbacks on an OkHttp worker thread, which is why results reach the
		// listener as Messages rather than direct calls.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(@NotNull Call call, @NotNull IOException e) {
				e.printStackTrace();
				//开始请求失败了
				String error = "okhttp 请求失败，请重试!";
				/*===============添加判断网络超时的条件============*/
				Throwable cause = e.getCause();
				// Only a SocketTimeoutException as the direct cause changes the logged text; the
				// listener gets the same generic failure either way.
				if (cause != null) {
					//判断是否是网络超时
					if (cause instanceof SocketTimeoutException) {
						error = "okhttp 网络超时，请重试!";
					}
				}
				Logger.e(error);
				try {
					if (listener != null) {
						sendMessageFailure();

						// This is posted after the failure message, and handler processes messages
						// in order, so onHttpFailure comes before onHttpFinish.
						Message msgFinish = new Message();
						msgFinish.what = HTTP_FINISH;
						handler.sendMessage(msgFinish);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
				int code = response.code();//获取结果码
				// string() reads and closes the body, so it can be read only once; the text is
				// kept for logging and for the success bundle.
				String result = response.body().string();
				// Any status other than 200, 201 included, is reported as a failure with the
				// status as the code string, e.g. "500". This path posts even with no listener,
				// and handler then drops the message.
				if (code != 200) {
					sendMessageFailure(code + "", "okhttp 请求失败，请重试!");
					Logger.e("okhttp 请求失败，请重试! code: " + code);
					Logger.i("OkhttpManager url : " + url);
					Logger.e("OkhttpManager result : " + result);

					Message msgFinish = new Message();
					msgFinish.what = HTTP_FINISH;
					handler.sendMessage(msgFinish);
					return;
				}
				Application application = DataCenter.getInstance().getApplication();
				if (listener != null) {
					// An empty body counts as a failure with code "-1" and the server-error text
					// from sendMessageFailure().
					if (TextUtils.isEmpty(result)) {//没有返回数据
						Logger.e("okhttp 反台返回的数据为空");
						sendMessageFailure();
					} else {
						try {
							BaseResBean responseBean = GsonUtil.parseJsonWithGson(result, BaseResBean.class);
							if (responseBean != null) {
								String msg = responseBean.getMsg();
								// A blank server message is replaced by a localized resource
								// string.
								if (StringUtils.isEmpty(msg))
									msg = ResourceUtils.getValueStringByResId(application, "xianyugame_net_error");
								/*如果数据成功*/
								if (responseBean.isSuc()) {
									// The raw body, not the parsed bean, goes into the bundle;
									// handler turns it into a JSONObject on its own thread.
									Message msgSuccess = new Message();
									msgSuccess.what = HTTP_SUCCESS;
									Bundle bundle = new Bundle();
									bundle.putString("result", result);
									bundle.putString("msg", msg);
									msgSuccess.setData(bundle);
									handler.sendMessage(msgSuccess);
								}
								/*如果数据失败*/
								else {
									// For a business failure, the server's own code and message
									// reach onHttpFailure.
									sendMessageFailure(responseBean.getCode(), msg);
								}
							} else {
								// A null parse result is handled like an empty body.
								sendMessageFailure();
							}
						} catch (Exception e) {
							// Parse or resource errors become onHttpException with the exception
							// text, and the finish message below is still sent.
							e.printStackTrace();
							Logger.e("OkhttpManager Exception =" + e.toString());
							Message msg = new Message();
							msg.what = HTTP_EXCEPTION;
							Bundle bundle = new Bundle();
							bundle.putString("errorMsg", e.toString());
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
					//发送结束
					Message msgFinish = new Message();
					// This is reached on every path inside the listener check, after the outcome
					// message.
					msgFinish.what = HTTP_FINISH;
					handler.sendMessage(msgFinish);
				}
				Logger.i("OkhttpManager code : " + code);
				Logger.i("OkhttpManager result : " + result);
				Logger.i("OkhttpManager url : " + url);
				Logger.i("OkhttpManager params : " + OkhttpManager.this.params.toString());
			}
		});
	}

	/*发送异步请求 okhttp*/
	public void sendHttpJsonRequest(final String url, Map<String, String> params) {
		// Errors while building the JSON, encrypting or queuing are only printed; no listener
		// message is posted for them.
		try {
			if (listener != null) {
				listener.onHttpStart();
			}
			// Unlike the synchronous JSON method, this one adds the common fields and sign before
			// encrypting.
			this.params = currencyParameter(params);
			JSONObject jsonObject = new JSONObject();
			/*请求的参数对*/
			for (Map.Entry<String, String> entry : this.params.entrySet()) {
				jsonObject.put(entry.getKey(), entry.getValue());
			}
			String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";
			// The whole JSON text is encrypted with the key literal above, and the ciphertext
			// string becomes the request body.
			String encrypt = RSAUtils.encrypt(pubKey, jsonObject.toString());
			// When encryption yields null or empty text, nothing is sent and no listener call
			// follows onHttpStart.
			if (StringUtils.isEmpty(encrypt)) {
				Logger.setTesting(1, "httpjson post请求json 报错：加密为空");
				return;
			}
			Logger.setTesting(1, "httpjson post请求json：" + jsonObject);
			Logger.setTesting(1, "httpjson post请求encrypt：" + encrypt);
			Request.Builder builder = new Request.Builder();
			/*头部加上语言*/
			builder.addHeader("Accept-Language", SDKTools.getLanguageHead());
			// The ciphertext is posted as the raw body under an application/json label; the
			// callbacks below handle the response the same way as the form request.
			RequestBody requestBody = RequestBody.create(encrypt,
				MediaType.parse("application/json; charset=utf-8"));
			builder.post(requestBody);

			builder.url(url);
			Request request = builder.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(@NotNull Call call, @NotNull IOException e) {
					e.printStackTrace();
					//开始请求失败了
					String error = "okhttp 请求失败，请重试!";
					/*===============添加判断网络超时的条件============*/
					Throwable cause = e.getCause();
					if (cause != null) {
						//判断是否是网络超时
						if (cause instanceof SocketTimeoutException) {
							error = "okhttp 网络超时，请重试!";
						}
					}
					Logger.e(error);
					try {
						if (listener != null) {
							sendMessageFailure();

							Message msgFinish = new Message();
							msgFinish.what = HTTP_FINISH;
							handler.sendMessage(msgFinish);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				@Override
				public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
					int code = response.code();//获取结果码
					String result = response.body().string();
					// Non-200 handling matches the form request: a failure message, then finish,
					// with no body parsing.
					if (code != 200) {
						sendMessageFailure(code + "", "okhttp 请求失败，请重试!");
						Logger.e("okhttp 请求失败，请重试! code: " + code);
						Logger.i("OkhttpManager url : " + url);
						Logger.i("OkhttpManager result : " + result);

						Message msgFinish = new Message();
						msgFinish.what = HTTP_FINISH;
						handler.sendMessage(msgFinish);
						return;
					}
					Application application = DataCenter.getInstance().getApplication();
					if (listener != null) {
						if (TextUtils.isEmpty(result)) {//没有返回数据
							Logger.e("okhttp 反台返回的数据为空");
							sendMessageFailure();
						} else {
							try {
								BaseResBean responseBean = GsonUtil.parseJsonWithGson(result, BaseResBean.class);
								if (responseBean != null) {
									String msg = responseBean.getMsg();
									if (StringUtils.isEmpty(msg))
										msg = ResourceUtils.getValueStringByResId(application, "xianyugame_net_error");
									/*如果数据成功*/
									if (responseBean.isSuc()) {
										Message msgSuccess = new Message();
										msgSuccess.what = HTTP_SUCCESS;
										Bundle bundle = new Bundle();
										bundle.putString("result", result);
										bundle.putString("msg", msg);
										msgSuccess.setData(bundle);
										handler.sendMessage(msgSuccess);
									}
									/*如果数据失败*/
									else {
										sendMessageFailure(responseBean.getCode(), msg);
									}
								} else {
									sendMessageFailure();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Logger.e("OkhttpManager Exception =" + e.toString());
								Message msg = new Message();
								msg.what = HTTP_EXCEPTION;
								Bundle bundle = new Bundle();
								bundle.putString("errorMsg", e.toString());
								msg.setData(bundle);
								handler.sendMessage(msg);
							}
						}
						//发送结束
						Message msgFinish = new Message();
						msgFinish.what = HTTP_FINISH;
						handler.sendMessage(msgFinish);
					}
					Logger.i("OkhttpManager code : " + code);
					Logger.i("OkhttpManager result : " + result);
					Logger.i("OkhttpManager url : " + url);
					Logger.i("OkhttpManager params : " + OkhttpManager.this.params.toString());
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*发送okhttp同步请求*/
	public void sendSynHttpRequest(String url, Map<String, String> params) {
		// This blocks the calling thread, so it cannot run on Android's main thread. The listener
		// is never called, and the outcome is read afterwards through getCode and getResult.
		try {
			// This also writes the common fields and sign into the caller's map.
			this.params = currencyParameter(params);
			//创建一个Request 请求的参数结合中心
			Request.Builder builder = new Request.Builder();
			//头部加上语言
			builder.addHeader("Accept-Language", SDKTools.getLanguageHead());
			FormBody.Builder formBuilder = new FormBody.Builder();
			for (Map.Entry<String, String> entry : this.params.entrySet()) {
				formBuilder.add(entry.getKey(), entry.getValue());
			}
			builder.post(formBuilder.build());

			builder.url(url);
			Request request = builder.build();
			//发出请求
			Response response = client.newCall(request).execute();
			code = response.code();//获取结果码
			result = response.body().string();
		} catch (Exception ex) {
			// On any exception, result becomes null while code keeps its previous value, so check
			// result before relying on code.
			result = null;
			ex.printStackTrace();
		}
	}

	/*发送okhttp同步请求*/
	public void sendHttpSynJsonRequest(String url, Map<String, String> params) {
		// The map is used as given, without currencyParameter; a null map throws here and the
		// exception is only printed.
		try {
			JSONObject jsonObject = new JSONObject();
			/*请求的参数对*/
			for (Map.Entry<String, String> entry : params.entrySet()) {
				jsonObject.put(entry.getKey(), entry.getValue());
			}
			String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";
			String encrypt = RSAUtils.encrypt(pubKey, jsonObject.toString());
			// sign is set before the empty check, so getSign returns whatever encrypt produced,
			// even empty text.
			sign = encrypt;
			if (StringUtils.isEmpty(encrypt)) {
				Logger.setTesting(1, "httpjson post请求json 报错：加密为空");
				return;
			}
			Logger.d("httpjson post请求json：" + jsonObject);
			// Delegates to the text overload, which fills code and result.
			sendHttpSynJsonRequest(url, encrypt);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void sendHttpSynJsonRequest(String url, String params) {
		try {
			Logger.d("httpjson post请求encrypt：" + params);
			Request.Builder builder = new Request.Builder();
			/*头部加上语言*/
			builder.addHeader("Accept-Language", SDKTools.getLanguageHead());
			// The text is sent unchanged; callers of this overload supply any encryption
			// themselves.
			RequestBody requestBody = RequestBody.create(params,
				MediaType.parse("application/json; charset=utf-8"));
			builder.post(requestBody);

			builder.url(url);
			Request request = builder.build();
			Response response = client.newCall(request).execute();
			code = response.code();//获取结果码
			result = response.body().string();
		} catch (Exception ex) {
			// As with the form call, a failure nulls result and leaves code unchanged.
			result = null;
			ex.printStackTrace();
		}
	}

	/*返回码 同步情况下*/
	public int getCode() {
		return code;
	}

	/*返回数据 同步情况下*/
	public String getResult() {
		return result;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * new Handler() binds to the Looper of the thread that constructs the manager, so that thread
	 * needs a Looper, and listener callbacks run on it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(@NonNull Message msg) {
			// Messages posted while no listener is set are discarded here.
			if (listener == null) return;
			Bundle bundle = msg.getData();
			switch (msg.what) {
				case HTTP_FAILURE:
					String codeFailure = bundle.getString("code");
					String msgFailure = bundle.getString("msg");
					listener.onHttpFailure(codeFailure, msgFailure);
					break;
				case HTTP_SUCCESS:
					String codeSuccess = null;
					try {
						codeSuccess = bundle.getString("result");
						String msgSuccess = bundle.getString("msg");
						// The body is parsed again as a JSONObject; if that fails, the exception
						// is printed and onHttpSuccess is skipped, though the separate finish
						// message still arrives.
						JSONObject jsonObject = new JSONObject(codeSuccess);
						listener.onHttpSuccess(jsonObject, msgSuccess);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case HTTP_FINISH:
					listener.onHttpFinish();
					break;
				case HTTP_EXCEPTION:
					String errorMsg = bundle.getString("errorMsg");
					listener.onHttpException(errorMsg);
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Generic failure with code "-1" and the localized server-error text.
	 */
	private void sendMessageFailure() {
		sendMessageFailure("-1", ResourceUtils.getValueStringByResId(DataCenter.getInstance().getApplication(), "xianyugame_net_server_error"));
	}

	/**
	 * Failures travel as strings in the bundle under "code" and "msg", which the HTTP_FAILURE case
	 * reads back.
	 */
	private void sendMessageFailure(String code, String msg) {
		Message msgFailure = new Message();
		msgFailure.what = HTTP_FAILURE;
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("msg", msg);
		msgFailure.setData(bundle);
		handler.sendMessage(msgFailure);
	}

	/**
	 * 添加通用参数和sign
	 */
	private Map<String, String> currencyParameter(Map<String, String> params) {
		/*如果传递过来的为空*/
		if (params == null) {
			// A null map is replaced by a new one, so the common fields and sign are added even
			// when the caller passed no parameters.
			params = new HashMap<>();
		}
		// These puts overwrite any same-named keys the caller passed.
		params.put("cid", DataCenter.getInstance().getChannelId());
		params.put("gameId", DataCenter.getInstance().getAppId());
		params.put("channel", DataCenter.getInstance().getChannelSYID());
		params.put("type", "0");
		params.put("mac", DataCenter.getInstance().getMAC());
		params.put("model", Build.BRAND + Build.MODEL);
		params.put("advertisingId", DataCenter.getInstance().getAdvertisingId());
		params.put("udid", DataCenter.getInstance().getUDID());
		params.put("version", DataCenter.getInstance().getAppVersionName());
		// imei is filled with the advertising id, the same value stored under advertisingId.
		params.put("imei", DataCenter.getInstance().getAdvertisingId());
		// The sign is computed before it is put, so it covers the common and caller fields but not
		// itself; any field added after this line lies outside the sign.
		String sign = UtilTools.getParamsSign(params);
		Logger.d("---sign-----" + sign);
		params.put("sign", sign);
		return params;
	}
}
