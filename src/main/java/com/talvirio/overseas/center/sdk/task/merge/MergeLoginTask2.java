/*
 * Runs the V2 combined login. It records the login mode in DataCenter at construction, posts
 * params to V2_AUTH, and parses the data string into an AuthBean with Gson. After a good parse it
 * stores the xyid, token and whole bean, calls onCallbackCP directly, picks a display name, and
 * reports a register or login. sdkoperation then closes dialogs, sets up the floating view and ad,
 * may show the guest bind prompt, and starts the connection service. The failure paths notify the
 * adapter, may reopen the login UI, sign out of the provider, and log the reason.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.AuthBean;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.ADPopwindowDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.task.BaseTask;
import com.talvirio.overseas.center.sdk.widget.FloatViewManager;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 綜合登录验证 版本2
 */
public class MergeLoginTask2 implements BaseTask {

    private Map<String, String> params;

    private boolean isAutoLogin = false;
    private int mLoginMode;
    private IXianYuTotalListener mVerifyListener;

    public MergeLoginTask2(Map<String, String> params, boolean isAutoLogin, int loginMode) {
        this.params = params;
        this.isAutoLogin = isAutoLogin;
        this.mLoginMode = loginMode;
        this.mVerifyListener = DataCenter.getInstance().getXianYuTotalAdapter();
        // Written at construction. onHttpFailure reads the mode back from DataCenter rather than
        // from mLoginMode.
        DataCenter.getInstance().setCurrLoginMode(mLoginMode);
    }

    @Override
    public void start() {
        HttpManagerCreater.createOkhttpManager(true, httpListener).sendHttpJsonRequest(Api.mFuseUrl.V2_AUTH, params);
    }

    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpStart() {
            if (!DataCenter.getInstance().isShowLogining()) return;
            if (DataCenter.getInstance().getLoginingDialog() == null)
                super.onHttpStart();
        }

        @Override
        public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
            // Parse problems inside parseDataBean are reported through onHttpFailure.
            try {
                // optString returns an empty string when data is absent, and that case is sent to
                // onHttpFailure with code "-1".
                String dataStr = json.optString("data");
                if (!TextUtils.isEmpty(dataStr)) {
                    parseDataBean(dataStr);
                } else {
                    onHttpFailure("-1", "数据为空");
                }
            } catch (Exception e) {
                // Any exception that escapes parseDataBean is printed and dropped, with no
                // listener callback.
                e.printStackTrace();
            }
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            Logger.d("--MergeLoginTask2--onHttpFailure------code-" + code + "--errorMsg" + errorMsg);
            if (mVerifyListener != null) {
                mVerifyListener.onLoginFailure(code, errorMsg);
            }

            if (isAutoLogin) {
                try {
                    // Called directly on the callback's thread rather than posted to the main
                    // thread. Any exception is printed and dropped.
                    RegionFactory.getRegionMain(null).showLoginUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                TotalManager.getInstance().onGoogleSignOut();
            }
            if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                FacebookManager.getInstance().logout();
            }

            DataUploadCenter.getInstance().setLoginFail("code:" + code + "; errorMsg:" + errorMsg);        //记录登录失败原因

        }

        @Override
        public void onHttpException(String errorMsg) {
            Logger.d("--MergeLoginTask2--onHttpException--------errorMsg-" + errorMsg);
            if (mVerifyListener != null) {
                mVerifyListener.onLoginException(errorMsg);
            }
            DataUploadCenter.getInstance().setLoginFail("onHttpException errorMsg:" + errorMsg);        //记录登录失败原因

        }

        @Override
        public void onHttpFinish() {
            super.onHttpFinish();
            Logger.d("--MergeLoginTask2--onHttpFinish------");
            DataCenter.getInstance().dismissLoginingDialog();
        }
    };


    /**
     * 解析返回数据  转成对象
     *
     * @param dataStr
     */
    private void parseDataBean(String dataStr) {
        try {

            AuthBean authBean = new Gson().fromJson(dataStr, new TypeToken<AuthBean>() {
            }.getType());
            if (authBean != null) {
                // The logged-in flag is set only after a bean has been parsed.
                DataCenter.getInstance().setLogined(true);
                Logger.e("mLoginMode : " + mLoginMode);
                DataCenter.getInstance().setMergeXyid(authBean.getXyid());
                DataCenter.getInstance().setMergeToken(authBean.getToken());
                DataCenter.getInstance().setAuthBean(authBean);

                // Called directly on the current thread, before the display name and upload steps.
                RegionFactory.getRegionMain(null).onCallbackCP(authBean.getXyid(), authBean.getToken());
                Logger.d(authBean.toString());
                List<AuthBean.BindListBean> bindList = authBean.getBindList();
                //如果是xianyu的登录方式
                if (mLoginMode == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                    DataCenter.getInstance().setUCShowName(authBean.getName());
                } else {
                    if (bindList != null && bindList.size() > 0) {
                        for (AuthBean.BindListBean bindListBean : bindList) {
                            int type = bindListBean.getType();
                            if (type == mLoginMode) {
                                DataCenter.getInstance().setUCShowName(bindListBean.getName());
                                break;
                            }
                        }
                    } else {
                        DataCenter.getInstance().setUCShowName(authBean.getName());
                    }
                }
                // "1" is reported as a registration; any other value, or null, is reported as a
                // login.
                if (TextUtils.equals(authBean.getState(), "1")) { // 注册
                    DataUploadCenter.getInstance().setRegister();
                } else {
                    DataUploadCenter.getInstance().setLogin();
                }
                sdkoperation();
            } else {
                Logger.e("-MergeLoginTask2- 解析data的json出错");
                if (mVerifyListener != null) {
                    mVerifyListener.onLoginFailure("-1", "服务器异常");
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            httpListener.onHttpFailure("-1", "服务器异常");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sdkoperation() {


        DataCenter.getInstance().dismissMainDialog();
        DataCenter.getInstance().dismissEurCusDialog();
        InitalizeBean initalizeBean = DataCenter.getInstance().getInitalizeBean();
        // A floating window status of 0 shows the view; any other value, or no init bean, destroys
        // it.
        if (initalizeBean != null && initalizeBean.getFloatingWindowStatus() == 0) {
            FloatViewManager.getInstance().showFloatingView();
        } else {
            FloatViewManager.getInstance().destroy();
        }
        if (initalizeBean != null && initalizeBean.getAdStatus() == 1) {
            // The ad popup appears only when the ad status is 1, and it uses DataCenter's activity
            // as its context.
            new ADPopwindowDialog(DataCenter.getInstance().getActivity(), initalizeBean.getAdData()).show();
        }
        showToGuest();

        TotalManager.getInstance().startConnectionService();                       //开启长连接
    }


    /**
     * 游客登录 彈出綁定框
     */
    private void showToGuest() {

        boolean isGuestReg = DataCenter.getInstance().isGuestReg();
        boolean isBind = DataCenter.getInstance().isBind();
        // The prompt is shown only for a guest registration that is not yet bound. The listener is
        // cleared after showing, so it appears once.
        if (isGuestReg && !isBind) {                                        //游客注册 没有绑定账号
            ShowToGuestListener showToGuestListener = DataCenter.getInstance().getShowToGuestListener();
            if (showToGuestListener != null) {
                showToGuestListener.show();
                DataCenter.getInstance().setShowToGuestListener(null);
            }
        }
    }
}
