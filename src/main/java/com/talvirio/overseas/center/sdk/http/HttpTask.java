/*
 * Sends a plain request in the background through the OkHttp-based manager and returns the raw
 * body for BaseHttpTask to parse. Unlike HttpFuseTask, it sends the caller's params unchanged,
 * adding no device fields and no sign.
 */
package com.talvirio.overseas.center.sdk.http;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.okhttpenc.IHttpManager;

import java.util.HashMap;
import java.util.Map;

public class HttpTask extends BaseHttpTask {

    private String body= "";
    private IHttpManager mIHttpManager;
    /**
     * Set only by the third constructor; when it is true, onPreExecute returns before the manager
     * is created.
     */
    private boolean  isParameter = false;
    private boolean isRepeatedly = false;

    public HttpTask(String url, Map<String, String> params,  HttpListener listener ) {
        super(url, params, listener);
    }

    public HttpTask(String url, Map<String, String> params,  HttpListener listener ,boolean isRepeatedly) {
        super(url, params, listener);
        this.isRepeatedly = isRepeatedly;
    }

    public HttpTask(String url, Map<String, String> params,boolean isParameter, HttpListener listener ) {
        super(url, params, listener);
        this.isParameter = isParameter;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(listener!=null){
            listener.onHttpStart();
        }
        if(params==null){
            params = new HashMap<String, String>();
        }
        if(isParameter){
            return;
        }
        mIHttpManager = HttpManagerCreater.createOkhttpManager(isRepeatedly,listener);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            mIHttpManager.sendSynHttpRequest(url, this.params);
            body = mIHttpManager.getResult();
        } catch (Exception e) {
            Logger.e("Exception : " + e.toString());
        }
        return body;
    }
}
