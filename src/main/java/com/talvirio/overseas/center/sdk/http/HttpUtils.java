/*
 * Starts HTTP POST requests off the caller's thread and reports their outcome through HttpListener
 * callbacks. The four instance methods check the URL, then hand the url, params, optional enc flag
 * and listener to HttpTask or HttpFuseTask, start it on a new cached thread pool and return it.
 * The static postJson runs its own thread instead. It RSA-encrypts the JSON string with an
 * embedded key through RSAUtils and sends it synchronously through an IHttpManager from
 * HttpManagerCreater. It then parses the reply as a JSON object and calls the listener.
 */
package com.talvirio.overseas.center.sdk.http;

import android.content.Context;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.okhttpenc.IHttpManager;
import com.talvirio.overseas.center.sdk.utils.RSAUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils  {

    /**
     * http post
     * 
     * @param url
     *            地址
     * @param params
     *            参数
     * @param listener
     *            监听器
     */
    public HttpTask post(String url, Map<String, String> params, HttpListener listener) {
        // An empty URL is rejected on the caller's thread: a non-null listener gets
        // onHttpException then onHttpFinish, and null is returned, so callers must null-check the
        // task.
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
            return null;
        }
        HttpTask tas = new HttpTask(url, params, listener);
        // Each call creates its own cached thread pool, so the task starts on a fresh worker right
        // away.
        tas.executeOnExecutor(Executors.newCachedThreadPool());
        return tas;
    }

    /**
     * http post
     * 
     * @param url
     *            地址
     * @param params
     *            参数
     * @param listener
     *            监听器
     */
    public HttpTask post(String url, Map<String, String> params, boolean enc, HttpListener listener) {
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
            return null;
        }
        // Here enc is the last HttpTask constructor argument, whereas HttpFuseTask takes it before
        // the listener.
        HttpTask tas = new HttpTask(url, params, listener, enc);
        tas.executeOnExecutor(Executors.newCachedThreadPool());
        return tas;
    }

    /**
     * http FuseTask postJson
     *
     * @param url
     *            地址
     * @param params
     *            参数
     * @param listener
     *            监听器
     */
    public HttpFuseTask postJson(String url, Map<String, String> params, HttpListener listener) {
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
            // Unlike post, the postJson variants also log the empty-URL rejection as an error.
            Logger.e("http postJson ------url is not null----");
            return null;
        }
        HttpFuseTask tas = new HttpFuseTask(url, params, listener);
        tas.executeOnExecutor(Executors.newCachedThreadPool());
        return tas;
    }

    /**
     * http FuseTask postJson
     *
     * @param url
     *            地址
     * @param params
     *            参数
     * @param listener
     *            监听器
     */
    public HttpFuseTask postJson(String url, Map<String, String> params, boolean enc, HttpListener listener) {
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
            Logger.e("http postJson ------url is not null----");
            return null;
        }
        HttpFuseTask tas = new HttpFuseTask(url, params, enc, listener);
        tas.executeOnExecutor(Executors.newCachedThreadPool());
        return tas;
    }

    /**
     * http postJson
     *
     * @param url
     *            地址
     * @param json
     *            参数json字串
     * @param listener
     *            监听器
     */
    static public void postJson(Context context, String url, String json, HttpListener listener) {
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
            Logger.e("http postJson ------url is not null----");
            return;
        }
        // All listener callbacks below are made from this new thread, not from the caller's
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {

                Logger.setTesting(1, "http postJson请求，url = " + url);

                Logger.setTesting(1, "http postJson请求，json = " + json);
                // 加密
                String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";
                // The whole JSON text is encrypted, and the resulting string, not the plain JSON,
                // becomes the request body.
                String encode = RSAUtils.encrypt(key, json);

                Logger.setTesting(1, "http postJson请求，sign = " + encode);
                IHttpManager mOkHttpManager = HttpManagerCreater.createOkhttpManager(null);
                // The synchronous send blocks this thread until the reply is in, and only then
                // does getResult hold it, so these two calls must stay in this order.
                mOkHttpManager.sendHttpSynJsonRequest(url, encode);
                String result = mOkHttpManager.getResult();
                Logger.setTesting(1, "http postJson响应，result = " + result);
                // A null or empty reply is reported as failure code "-1" with a message looked up
                // by resource name, and no parse is attempted.
                if (StringUtils.isEmpty(result)) {
                    if (listener != null) {
                        listener.onHttpFailure("-1", ResourceUtils.getValueStringByResId(context,
                                "xianyugame_net_server_error"));
                    }
                }else {
                    JSONObject jsonObject = null;
                    try {
                        // A non-empty reply that is not a JSON object throws JSONException and is
                        // reported through onHttpException instead of onHttpSuccess.
                        jsonObject = new JSONObject(result);
                        if (listener != null) {
                            // 将返回的json数据通过回调接口返回
                            listener.onHttpSuccess(jsonObject, "suc");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e("http postJson error =" + e.toString());
                        if (listener != null) {
                            listener.onHttpException(e.toString());
                        }
                    }
                }
                // This runs after success, failure or a parse error, so onHttpFinish is the last
                // callback for every request that passed the URL check.
                if (listener != null) {
                    listener.onHttpFinish();
                }
            }
        }
        ).start();
    }
}
