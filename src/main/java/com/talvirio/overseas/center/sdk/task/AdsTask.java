/*
 * Fetches a list of rewarded ad identifiers from the server, stores it in DataCenter and, when
 * built for preloading, passes it to AdsCore to initialise rewarded ads. start() sends one JSON
 * request, and the listener parses the reply's "data" string for a "rewarded" array. A flag in
 * DataCenter marks success. Once it is set, later successes are ignored. While it is unset,
 * onHttpFinish sends the request again until the attempt counter reaches 3.
 */
package com.talvirio.overseas.center.sdk.task;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.plugin.adscore.AdsCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsTask implements BaseTask {


    private Map<String, String> params;

    private boolean isLoadAd = false;//是不是预加载广告

    /**
     * Counted up before the check in onHttpFinish, so values 1 and 2 resend and 3 stops: at most
     * three requests per task.
     */
    private int second = 0;//请求了几次

    public AdsTask() {
    }

    public AdsTask(boolean isLoadAd) {
        this.isLoadAd = isLoadAd;
    }

    @Override
    public void start() {

        onAds();

    }


    private void onAds() {

        // Built once and reused by every retry, since each retry goes through onAds again.
        if (params == null) {
            params = new HashMap<>();
            params.put("extension", "test");
        }

        HttpManagerCreater.createOkhttpManager(true, httpListener)
                .sendHttpJsonRequest(Api.mFuseUrl.ADREAL, params);

    }


    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHttpSuccess(JSONObject all, String msg) throws JSONException {
            // The flag lives in DataCenter, so a list stored by any AdsTask makes this reply a
            // no-op.
            if (DataCenter.getInstance().getIsAdsTask()){
                return;
            }
            try {

                Logger.d("AdsTask 广告请求成功");

                String code = all.optString("code");
                String data = all.optString("data");

                // "data" holds a JSON-encoded string that is parsed again here. If it has no
                // "rewarded" array, adsArr is null and the loop throws. That is caught below, the
                // flag stays unset, and onHttpFinish asks again.
                JSONObject obj = new JSONObject(data);
                JSONArray adsArr = obj.optJSONArray("rewarded");

                List<String> list = new ArrayList<>();

                for (int k = 0; k < adsArr.length(); k++) {

                    list.add(adsArr.optString(k));

                }

                Logger.d("list.size() : " + list.size());


                // Set before storing the list, which stops both later success handling and further
                // retries from onHttpFinish.
                DataCenter.getInstance().setIsAdsTask(true);

                DataCenter.getInstance().setAdsList(list);

                if (isLoadAd) {
                    //初始化广告
                    AdsCore.getInstance().initRewardedAd(list);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {

            // Only logged; any retry is driven by onHttpFinish, not here.
            Logger.i("AdsTask onHttpFailure  code: " + code + "   errorMsg : " + errorMsg);


        }

        @Override
        public void onHttpFinish() {
            super.onHttpFinish();

            Logger.i("AdsTask onHttpFinish");

            if (!DataCenter.getInstance().getIsAdsTask()) {

                Logger.i("广告请求失败,再请求一次");

                // Example: the first finish without a list makes it 1 and resends, the second
                // makes it 2 and resends, the third makes it 3 and stops.
                second++;


                if (second < 3) {

                    onAds();
                }

            }


        }

        @Override
        public void onHttpException(String errorMsg) {
            Logger.i("AdsTask onHttpFailure   errorMsg : " + errorMsg);

        }
    };


}
