/*
 * Runs one POST on a background thread and reports to an optional listener on the UI thread. The
 * listener sees onHttpStart, then a result callback, then onHttpFinish; a cancelled task gets
 * onHttpFinish without a result. The first constructor picks the JSON body and the second picks
 * the map.
 */
package com.talvirio.gamesdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IHttpBackListener;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.https.XyHttpSnc;

import java.util.Map;

import org.json.JSONObject;

/**
 * 后台发送请求，回调在UI线程。JSONObject参数加密后以json发送；Map参数isJson为true时加密以json发送，
 * 为false时以表单发送。返回code等于Constants.SUC_CODE为成功，onHttpSuccess收到整个返回对象
 */
public class HttpJsonTask extends AsyncTask<Void, Void, String> {
    private final String url;
    /**
     * When non-null it decides the request, and map and isJson are ignored.
     */
    private final JSONObject json;
    private final Map<String, String> map;
    /**
     * Consulted only for map requests.
     */
    private final boolean isJson;
    private final IHttpBackListener listener;

    public HttpJsonTask(String url, JSONObject json, boolean isJson, IHttpBackListener listener) {
        this(url, json, null, isJson, listener);
    }

    public HttpJsonTask(String url, Map<String, String> map, boolean isJson, IHttpBackListener listener) {
        this(url, null, map, isJson, listener);
    }

    private HttpJsonTask(String url, JSONObject json, Map<String, String> map, boolean isJson, IHttpBackListener listener) {
        this.url = url;
        this.json = json;
        this.map = map;
        this.isJson = isJson;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onHttpStart();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        XyHttpSnc httpSnc = new XyHttpSnc();
        if (json != null) {
            return httpSnc.httpPostJson(url, json);
        }
        return isJson ? httpSnc.httpPostMap(url, map) : httpSnc.httpPost(url, map);
    }

    @Override
    protected void onPostExecute(String response) {
        // Every response is logged through d, so URLs and bodies appear only in debug mode.
        XHHDLogger.getInstance().d("HttpJsonTask url=" + url + " response=" + response);
        if (listener == null) {
            return;
        }
        // An exception thrown from onHttpSuccess also ends in onHttpException.
        try {
            // A null or empty response is reported as failure code "-1" with a fixed message.
            if (TextUtils.isEmpty(response)) {
                listener.onHttpFailure("-1", "网络异常，请稍后重试");
            } else {
                // A body that is not a JSON object throws here and ends in onHttpException.
                JSONObject result = new JSONObject(response);
                String code = result.optString("code");
                if (Constants.SUC_CODE.equals(code)) {
                    listener.onHttpSuccess(result);
                } else {
                    // A body with code C other than SUC_CODE and msg M gives onHttpFailure(C, M);
                    // a missing msg becomes "".
                    listener.onHttpFailure(code, result.optString("msg"));
                }
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("HttpJsonTask url=" + url + " " + e.toString());
            listener.onHttpException(e.toString());
        }
        // Runs after every result path, including the exception path, so loading UI opened in
        // onHttpStart can close here.
        listener.onHttpFinish();
    }

    @Override
    protected void onCancelled() {
        // A cancelled AsyncTask skips onPostExecute, so only this call closes the start callback.
        if (listener != null) {
            listener.onHttpFinish();
        }
    }
}
