/*
 * Fetches the SDK configuration at startup and publishes it. start sends the request built by
 * InitializeReqInfo, and the listener parses a successful reply into an InitalizeBean stored in
 * DataCenterFuse. The login flow in BaseAuth later reads that bean for real-name, activation, ad
 * and update decisions. Parsing also records the channel and the ad position list, then may open
 * the update dialog and the init pop-up on the main thread. A failed request is retried once per
 * instance.
 */
package com.talvirio.gamesdk.task.init;

import android.text.TextUtils;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.task.popup.PopUpReqInfo;
import com.talvirio.gamesdk.task.popup.PopUpTask;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.sp.XhhdSharedPreferencess;
import com.talvirio.gamesdk.view.UpdateDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求初始化接口，获取配置信息
 */
public class AuthInitializeTask {


    /**
     * Allows one retry: it is cleared on the first failure and never set again, so a second
     * failure on the same instance is only logged.
     */
    private boolean first = true;

    public void start() {

        InitializeReqInfo initializeReqInfo = new InitializeReqInfo();
        Map<String, String> params = initializeReqInfo.toMap();

        // Unlike the auth tasks, this passes a parameter map and false to HttpJsonTask. Each call
        // uses a new cached thread pool.
        new HttpJsonTask(DataCenterFuse.getInstance().getInitUrl(), params, false, listener)
                .executeOnExecutor(Executors.newCachedThreadPool());
    }

    private final HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpSuccess(JSONObject baseJo) {

            parseResult(baseJo);
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {

            if (first) {
                XHHDLogger.getInstance().i("二次请求初始化");
                first = false;
                // Retries with a fresh InitializeReqInfo, so channelType and the other request
                // fields are read again.
                start();
            } else {
                XHHDLogger.getInstance().e("初始化失败 code：" + code + "; errorMsg : " + errorMsg);
            }
        }

        // Exceptions, start and finish events are ignored; only an HTTP failure triggers the
        // retry.
        @Override
        public void onHttpException(String message) {

        }

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHttpFinish() {

        }
    };


    private void parseResult(JSONObject baseJo) {
        InitalizeBean initalizeBean = new InitalizeBean();

        try {

            // Saved before the data check, so any successful reply switches later init requests to
            // channelType "0", while InitializeReqInfo defaults to "1" until then.
            XhhdSharedPreferencess.saveSharedPreferences(ApiCenterFuse.getInstance().getApplication(), "channelType", "0");

            JSONObject data = baseJo.optJSONObject("data");
             // With no data object, the bean is never published and neither dialog opens.
             if (data == null){
                 XHHDLogger.getInstance().e( "初始化失败 data为空");
                  return;
             }

            // optInt gives 0 for missing fields, so an absent status reads as 0 and the update
            // dialog opens only when updateForceApp is exactly 1.
            int verifiedStatus = data.optInt("verifiedStatus");
            int shareStatus = data.optInt("shareStatus");
            int floatingWindowStatus = data.optInt("floatingWindowStatus");
            int adStatus = data.optInt("adStatus");
            int updateForce = data.optInt("updateForceApp");
            int loginStencilId = data.optInt("loginStencilId");
            String agreementUrl = data.optString("agreementUrl");
            String customerUrl = data.optString("customerUrl");
            String channel = data.optString("channel");
            // Recorded before the rest is parsed, so the channel persists even if later parsing
            // throws.
            updateChannel(channel);

            String ext = data.optString("ext");
            XHHDLogger.getInstance().d("配置 ext:" + ext);
            // A non-JSON ext throws here and aborts the parse before the bean is published. The
            // saved channelType and channel remain.
            parseExtensionData(initalizeBean, ext);
            InitalizeBean.UpdateData updateData = parseUpdateData(data);
            InitalizeBean.AdDataBean adDataBean = parseAdData(data);
            InitalizeBean.ShareDataBean shareDataBean = parseShareData(data);

            initalizeBean.setUpdateData(updateData);
            initalizeBean.setAdDataBean(adDataBean);
            initalizeBean.setShareDataBean(shareDataBean);

            initalizeBean.setVerifiedStatus(verifiedStatus);                        //实名状态
            initalizeBean.setUpdateForce(updateForce);                              //升级配置
            initalizeBean.setFloatingWindowStatus(floatingWindowStatus);            //浮标
            initalizeBean.setLoginStencilId(loginStencilId);                        //激活码验证
            initalizeBean.setShareStatus(shareStatus);                              //分享状态
            initalizeBean.setAdStatus(adStatus);                                    //广告状态
            initalizeBean.setAgreementUrl(agreementUrl);                            //用户协议
            initalizeBean.setCustomerUrl(customerUrl);                              //在线客服

            // Published before any dialog is scheduled, so dialog code and the later login flow
            // read the same fully built bean.
            DataCenterFuse.getInstance().setInitalizeBean(initalizeBean);
            XHHDLogger.getInstance().d("updateForce=" + updateForce);
            openUpdateDialog(initalizeBean, updateForce);                        //升级弹窗展示

            // The init pop-up is attempted whether or not the update dialog was scheduled.
            openPopUpDialog();                                              //弹窗展示信息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openPopUpDialog() {
        // Gated by the data center flag; PopUpTask is started from the main thread.
        if (DataCenterFuse.getInstance().isInitPopUp) {
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    XHHDLogger.getInstance().setTesting(4086, 3, "-----执行弹框,初始化------");
                    new PopUpTask().start(PopUpReqInfo.POSITION.INIT_POSITION,"");
                }
            });
        }
    }

    /**
     * Only updateForce 1 schedules the dialog; openDialog then needs update data from the reply.
     */
    private void openUpdateDialog(final InitalizeBean initalizeBean, int updateForce) {

        //升级
        if (updateForce == 1) { //1 开启
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    XHHDLogger.getInstance().setTesting(4086, 3, "-----------执行升级-----------");
                    openDialog(initalizeBean);
                }
            });
        }

    }

    /**
     * Reads optional fields from the ext JSON string. An empty ext changes nothing, and the ad
     * position list in DataCenterFuse is replaced only when adPosition is present.
     */
    private void parseExtensionData(InitalizeBean initalizeBean, String ext) throws JSONException {
        if (!TextUtils.isEmpty(ext)) {
            JSONObject jsonObject = new JSONObject(ext);
            String onlineReport = jsonObject.optString("onlineReport");
            String activeCodeMsg = jsonObject.optString("activeCodeMsg");
            String redPacket = jsonObject.optString("redpacket");
            initalizeBean.setOnlineReport(onlineReport);
            initalizeBean.setActiveCodeMsg(activeCodeMsg);
            initalizeBean.setRedPacket(redPacket);


            JSONArray adPosition = jsonObject.optJSONArray("adPosition");
            if (adPosition != null) {
                XHHDLogger.getInstance().d("adPosition :" + adPosition.toString());
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < adPosition.length(); i++) {
                    // getInt throws for a non-numeric entry, which aborts the whole init parse
                    // through the caller's catch.
                    int postition = adPosition.getInt(i);
                    list.add(postition);
                }
                DataCenterFuse.getInstance().setAdList(list);
            }


        }

    }

    /**
     * Stores the channel only the first time: an existing saved value is never overwritten, and an
     * empty channel from the server is not saved.
     */
    private void updateChannel(String  channel) {
        try {
            String cha = XhhdSharedPreferencess.getSharedPreferences(ApiCenterFuse.getInstance().getApplication(), "channeliqdpvsdfwe", "");
            if (TextUtils.isEmpty(cha)) {
                if (!TextUtils.isEmpty(channel)) {                        //渠道号原值保存
                    XhhdSharedPreferencess.saveSharedPreferences(ApiCenterFuse.getInstance().getApplication(), "channeliqdpvsdfwe", channel);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 升级数据
     */
    private InitalizeBean.UpdateData parseUpdateData(JSONObject baseJo) {
        // Each section parser returns null when its object is absent, and the bean then holds null
        // for that section.
        JSONObject updateDataJsonObject = baseJo.optJSONObject("updateData");
        InitalizeBean.UpdateData updateData = null;
        if (updateDataJsonObject != null) {
            String gameVersion = updateDataJsonObject.optString("gameVersion");
            String sdkVersion = updateDataJsonObject.optString("sdkVersion");
            String downloadUrl = updateDataJsonObject.optString("downloadUrl");
            String fileSize = updateDataJsonObject.optString("fileSize");
            String updateLog = updateDataJsonObject.optString("updateLog");

            updateData = new InitalizeBean.UpdateData();
            updateData.setDownloadUrl(downloadUrl);
            updateData.setFileSize(fileSize);
            updateData.setGameVersion(gameVersion);
            updateData.setSdkVersion(sdkVersion);
            updateData.setUpdateLog(updateLog);
        }
        return updateData;
    }

    /**
     * 广告数据
     */
    private InitalizeBean.AdDataBean parseAdData(JSONObject baseJo) {
        JSONObject adJsonObject = baseJo.optJSONObject("adData");
        InitalizeBean.AdDataBean adDataBean = null;
        if (adJsonObject != null) {
            String adJumpUrl = adJsonObject.optString("adJumpUrl");
            String adType = adJsonObject.optString("adType");
            String adUrl = adJsonObject.optString("adUrl");
            String adTitle = adJsonObject.optString("adTitle");
            adDataBean = new InitalizeBean.AdDataBean();
            adDataBean.setAdJumpUrl(adJumpUrl);
            adDataBean.setAdTitle(adTitle);
            adDataBean.setAdType(adType);
            adDataBean.setAdUrl(adUrl);
        }
        return adDataBean;
    }

    /**
     * 分享数据
     */
    private InitalizeBean.ShareDataBean parseShareData(JSONObject baseJo) {
        JSONObject shareJsonObject = baseJo.optJSONObject("shareData");
        InitalizeBean.ShareDataBean shareDataBean = null;
        if (shareJsonObject != null) {
            String weixinTitle = shareJsonObject.optString("weixinTitle");
            String weixinUrl = shareJsonObject.optString("weixinUrl");
            String weixinImg = shareJsonObject.optString("weixinImg");
            shareDataBean = new InitalizeBean.ShareDataBean();
            shareDataBean.setWeixinImg(weixinImg);
            shareDataBean.setWeixinTitle(weixinTitle);
            shareDataBean.setWeixinUrl(weixinUrl);
        }
        return shareDataBean;
    }

    /**
     * Runs on the main thread via openUpdateDialog. Without updateData in the reply it logs and
     * shows nothing.
     */
    private void openDialog(InitalizeBean initalizeBean) {
        InitalizeBean.UpdateData updateData = initalizeBean.getUpdateData();
        if (updateData == null) {
            XHHDLogger.getInstance().e("升级数据为空");
            return;
        }
        new UpdateDialog(DataCenterFuse.getInstance().getActivity(), updateData.getUpdateLog(),
                updateData.getDownloadUrl()).show();
    }

}
