/*
 * Sends a signed JSON request to the merged endpoints. The caller's params are first extended with
 * common device and game fields plus a signature, then sent through an OkHttp-based manager in the
 * background, and the body is handed to BaseHttpTask for parsing. For the v2 payment callback the
 * task also checks the HTTP status. On any status other than 200 it saves the order numbers to a
 * persisted replenishment list and starts a timer before the listener is told the outcome.
 */
package com.talvirio.overseas.center.sdk.http;

import android.os.Build;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ReplenishmentBean;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.okhttpenc.IHttpManager;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.utils.ListDataSaveUtil;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpFuseTask extends BaseHttpTask {
    /**
     * Stays empty when the request throws, which BaseHttpTask reports as a -1 failure.
     */
    private String result = "";

    private IHttpManager mIHttpManager;
    private boolean isRepeatedly = false;


    public HttpFuseTask(String url, Map<String, String> params,
                        HttpListener listener) {
        super(url, params, listener);
    }

    public HttpFuseTask(String url, Map<String, String> params, boolean isRepeatedly,
                        HttpListener listener) {
        super(url, params, listener);
        this.isRepeatedly = isRepeatedly;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onHttpStart();
        }
        // The caller's map is filled in place later on, so a null map is replaced with a new one
        // here.
        if (params == null) {
            Logger.e("---params为空---");
            params = new HashMap<String, String>();
        }
        // The manager is built on the main thread and then reused in doInBackground and
        // onPostExecute, which read its result, status code and sign.
        mIHttpManager = HttpManagerCreater.createOkhttpManager(isRepeatedly,listener);
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {

            // Any entry the caller set under one of these keys is overwritten.
            params.put("cid", DataCenter.getInstance().getChannelId());
            params.put("gameId", DataCenter.getInstance().getAppId());
            params.put("channel", DataCenter.getInstance().getChannelSYID());
            params.put("type", "0");
            params.put("mac", DataCenter.getInstance().getMAC());
            params.put("model", Build.BRAND+Build.MODEL);
            params.put("advertisingId", "");
            params.put("udid", DataCenter.getInstance().getUDID());
            params.put("version", DataCenter.getInstance().getAppVersionName());
            params.put("imei", DataCenter.getInstance().getIMEI());
            params.put("adId", DataCenter.getInstance().getAdvertisingId());
            // The sign is put last, after every other field has been added to the map it is
            // computed from.
            params.put("sign", UtilTools.getParamsSign(params));
            mIHttpManager.sendHttpSynJsonRequest(url, params);
            result = mIHttpManager.getResult();
        } catch (Exception e) {
            Logger.e("Exception : " + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(String response) {
        // Requires Api.mFuseUrl to be set, and the check compares the full URL string exactly.
        if (TextUtils.equals(url,Api.mFuseUrl.V2_PAY_CALLBACK)){
            Logger.e("当前为请求发货");
            try {
                String channelOrderNo = params.get("channelOrderNo");
                String xyOrderNo = params.get("xyOrderNo");
                // Failed delivery requests are queued for a later replenishment retry
                if (mIHttpManager.getCode() != 200){
                    ReplenishmentBean replenishmentBean = new ReplenishmentBean(channelOrderNo,xyOrderNo,mIHttpManager.getSign(),url);
                    List<ReplenishmentBean> replenishmentBeans = ListDataSaveUtil.getDataList(Consts.REPLENISHMENT);
                    replenishmentBeans.add(replenishmentBean);
                    ListDataSaveUtil.putDataList(Consts.REPLENISHMENT, replenishmentBeans);
                    // Starts the timer with 4421 and 60000 ms (1000 * 60). This runs before
                    // super.onPostExecute, so the order is already queued when the listener hears
                    // the outcome.
                    TotalManager.getInstance().onStartTimer(4421, 1000 * 60);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(response);
    }
}
