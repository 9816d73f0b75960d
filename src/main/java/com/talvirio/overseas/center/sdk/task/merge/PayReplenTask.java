/*
 * Sends one payment-verification request off the main thread and manages the stored list of
 * pending replenishment orders. It runs in one of two modes: replay mode resends a stored
 * ReplenishmentBean's signed body, and fresh mode adds device fields and a signature to the given
 * params. After the response, a 200 code removes the matching stored entry and chains a new task
 * for the next one. Any other code stores a fresh request for later and restarts TotalManager's
 * timer.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ReplenishmentBean;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.okhttpenc.IHttpManager;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.utils.ListDataSaveUtil;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 补单任务
 */

public class PayReplenTask extends AsyncTask<Void, Void, String> {

    /**
     * Returned by doInBackground; it stays "" if the request throws.
     */
    private String result = "";

    private String url;

    private Map<String, String> params;

    private HttpListener listener;

    private IHttpManager mIHttpManager;

    private ReplenishmentBean bean;

    /**
     * True for the stored-bean constructor and false for the params constructor; it picks the
     * request body and decides whether a failure is saved.
     */
    private boolean isRep = false;

    public PayReplenTask(String url, ReplenishmentBean bean, HttpListener listener) {
        this.url = url;
        this.bean = bean;
        this.listener = listener;
        isRep = true;
    }

    public PayReplenTask(String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
        isRep = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (null != listener) {
            listener.onHttpStart();
        }
        // In replay mode params is never set, so this always runs there and leaves an empty map.
        if (null == params) {
            Logger.e("---params为空---");
            params = new HashMap<String, String>();
        }

        // Created on the UI thread before the background step; a null listener, as in chained
        // replays, is passed through unchanged.
        mIHttpManager = HttpManagerCreater.createOkhttpManager(listener);
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            if (isRep) {
                // Replay sends the stored sign value as the request body instead of rebuilding the
                // parameters.
                mIHttpManager.sendHttpSynJsonRequest(url, bean.sign);
                result = mIHttpManager.getResult();
            } else {
                // 设置参数
                params.put("cid", "" + DataCenter.getInstance().getChannelId());
                params.put("gameId", DataCenter.getInstance().getAppId() + "");
                params.put("channel", DataCenter.getInstance().getChannelSYID());
                params.put("type", "0");
                params.put("mac", DataCenter.getInstance().getMAC());
                params.put("model", Build.BRAND + Build.MODEL);
                params.put("advertisingId", "");
                params.put("udid", DataCenter.getInstance().getUDID());
                params.put("version", DataCenter.getInstance().getAppVersionName());
                params.put("imei", DataCenter.getInstance().getIMEI());
                params.put("adId", DataCenter.getInstance().getAdvertisingId());

                // The signature is computed from the map after every other field is put, so any
                // new field must be added above this line for getParamsSign to see it.
                params.put("sign", UtilTools.getParamsSign(params));
                mIHttpManager.sendHttpSynJsonRequest(url, params);
                result = mIHttpManager.getResult();
            }
        } catch (Exception e) {
            // Exceptions are swallowed; onPostExecute still runs and decides by the manager's
            // code.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            Logger.i("PayReplenTask_url= " + url);
            Logger.i("PayReplenTask_response= " + s);
            List<ReplenishmentBean> beans = ListDataSaveUtil.getDataList(Consts.REPLENISHMENT);
            // The channel order number identifies the stored entry: it comes from the bean in
            // replay mode and from params otherwise.
            String tmpUID = isRep ? bean.channelOrderNo : params.get("channelOrderNo");
            String delIndex = "";

            // Finds the first stored entry with that number; delIndex stays "" when none matches.
            // Example: with stored A, B, C and tmpUID B, delIndex becomes "1".
            for (int i = 0; i < beans.size(); i++) {
                if (TextUtils.equals(beans.get(i).channelOrderNo, tmpUID)) {
                    delIndex = i + "";
                    break;
                }
            }

            if (mIHttpManager.getCode() == 200) { // 补单成功
                if (!TextUtils.isEmpty(delIndex)) {
                    // intValue makes this List.remove(int), which removes by position: with
                    // delIndex "1", [A, B, C] becomes [A, C].
                    beans.remove(Integer.valueOf(delIndex).intValue());
                    ListDataSaveUtil.putDataList(Consts.REPLENISHMENT, beans);
                }

                // 如果补单没有补完，继续补单
                if (beans.size() > 0) {
                    ReplenishmentBean nextBean = beans.get(0);
                    // Chains a replay of the first remaining entry with no listener. Each task
                    // handles one entry, so the list drains one request at a time; in the example,
                    // A is resent next.
                    new PayReplenTask(nextBean.url, nextBean, null).executeOnExecutor(Executors.newCachedThreadPool());
                }
            } else { // 补单失败，保存补单参数并重新计时
                // Only fresh requests are saved here. A failed replay's entry was never removed,
                // so it is still stored.
                if (!isRep) {
                    beans.add(new ReplenishmentBean(params.get("channelOrderNo"), params.get("xyOrderNo"), mIHttpManager.getSign(), url));
                    ListDataSaveUtil.putDataList(Consts.REPLENISHMENT, beans);
                }
                // Restarts the replenishment timer with fixed arguments so that stored entries are
                // retried later.
                TotalManager.getInstance().onStartTimer(4421, 60000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
