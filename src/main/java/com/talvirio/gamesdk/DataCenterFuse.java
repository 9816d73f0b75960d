/*
 * Process-wide holder of SDK state. A lazily created singleton keeps the application, activity,
 * user and device identifiers, the developer configuration, a fallback init config, the login mode
 * and the pop-up flags. Getters that read developer configuration dereference mDevelopInfo, so
 * setDevelopInfo must run before them, and the id getters also need setCpInitDataConfig when
 * developer values are empty. Device getters return "" until setApplication has been called.
 * Endpoint URLs are built by appending a fixed path to the domain from the developer
 * configuration.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.talvirio.gamesdk.bean.DevelopInfo;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.inter.IOverseasModeListener;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.Ut;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.phone.PhoneInfoUtil;
import com.talvirio.plugin_framework.IPluginActivity;
import com.talvirio.plugin_framework.InitDataConfig;

import java.util.List;

public class DataCenterFuse {
    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * locking of getInstance.
     */
    private static volatile DataCenterFuse mDataCenter;
    private DevelopInfo mDevelopInfo;
    private String uid;
    //获取OAID值
    private String oaid;
    private Application application;
    /**
     * Stored as given and never cleared here, so it holds the last activity passed in.
     */
    private Activity activity;
    //是否切换到海外模式
    private boolean isOverseasMode = false;
    //判断是否有广告投放
    public boolean isInitPopUp = false;
    public boolean isLoginPopUp = false;
    public boolean isPayPopUp = false;
    public boolean isDestroyPopUp = false;
    private IOverseasModeListener iOverseasModeListener;
    private IPluginActivity pluginObj;
    private InitDataConfig cpInitDataConfig;
    private InitalizeBean initalizeBean;
    private String loginMode;

    private DataCenterFuse() {
    }

    public static DataCenterFuse getInstance() {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from building two instances.
        if (mDataCenter == null) {
            synchronized (DataCenterFuse.class) {
                if (mDataCenter == null) {
                    mDataCenter = new DataCenterFuse();
                }
            }
        }
        return mDataCenter;
    }

    public boolean isOverseasMode() {
        return isOverseasMode;
    }

    public void setOverseasMode(boolean overseasMode) {
        isOverseasMode = overseasMode;
    }

    public IOverseasModeListener getiOverseasModeListener() {
        // Outside overseas mode the stored listener is hidden, even if one was set earlier while
        // the mode was on.
        if (!isOverseasMode) return null;
        return iOverseasModeListener;
    }

    public void setiOverseasModeListener(IOverseasModeListener iOverseasModeListener) {
        // A listener passed while overseas mode is off is dropped, so setOverseasMode(true) must
        // come first.
        if (!isOverseasMode) return;
        this.iOverseasModeListener = iOverseasModeListener;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }
    //设置application对象
    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //判断是否有广告投放
    public void setAdList(List<Integer> adLists) {
        onAnalysis(adLists);
    }

    private void onAnalysis(List<Integer> adLists) {
        // A null list leaves the previous flags unchanged; a non-null one, even an empty one,
        // clears them before the new codes are applied.
        if (adLists != null) {
            // 重置
            isInitPopUp = false;
            isLoginPopUp = false;
            isPayPopUp = false;
            isDestroyPopUp = false;
            // Each code from 5 to 8 turns on one flag; other codes are ignored and duplicates are
            // harmless. For example, [5, 7, 9] sets only isInitPopUp and isPayPopUp.
            for (int adList : adLists) {
                switch (adList) {
                    case 5:
                        isInitPopUp = true;
                        break;
                    case 6:
                        isLoginPopUp = true;
                        break;
                    case 7:
                        isPayPopUp = true;
                        break;
                    case 8:
                        isDestroyPopUp = true;
                        break;
                }
            }
        }
    }

    public void setCpInitDataConfig(InitDataConfig initDataConfig) {
        cpInitDataConfig = initDataConfig;
    }

    public InitDataConfig getCpInitDataConfig() {
        return cpInitDataConfig;
    }

    public void setInitalizeBean(InitalizeBean initalizeBean) {
        this.initalizeBean = initalizeBean;
    }

    public InitalizeBean getInitalizeBean() {
        return initalizeBean;
    }

    public void setPluginActivityListener(IPluginActivity listener) {
        this.pluginObj = listener;
    }

    public IPluginActivity getPluginActivityListener() {
        return this.pluginObj;
    }

    public String getOaid() {
        // Null and empty both map to "", so callers never receive null.
        if (TextUtils.isEmpty(oaid)) {
            return "";
        } else {
            return oaid;
        }
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getUid() {
        // Replaces a null uid with "" and keeps it, so later reads skip this branch.
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public DevelopInfo getDevelopInfo() {
        return mDevelopInfo;
    }

    public void setDevelopInfo(DevelopInfo developInfo) {
        mDevelopInfo = developInfo;
    }

    public boolean isOpenSignCheck() {
        // Needs setDevelopInfo to have been called first; otherwise this throws
        // NullPointerException.
        return mDevelopInfo.isOpenSignCheck();
    }
    //判断是否检测模拟器，true检测，false不检测
    public boolean isOpenSimulator() {
        return mDevelopInfo.isOpenSimulator();
    }

    public String getVersion() {
        // Without an application there is no context for PhoneInfoUtil, so "" is returned.
        if (application == null) {
            return "";
        }
        String version = PhoneInfoUtil.getPhoneGameVersion(application);
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        return version;
    }

    public String getUdid() {
        if (application == null) {
            return "";
        }
        String udid = PhoneInfoUtil.getUDID(application);
        if (TextUtils.isEmpty(udid)) {
            return "";
        }
        return udid;
    }

    public String getModel() {
        if (application == null) {
            return "";
        }
        String model = PhoneInfoUtil.getPhoneModel();
        if (TextUtils.isEmpty(model)) {
            return "";
        }
        // Appends the API level, so a model "X1" on API 30 gives "X1-android:30".
        return model + "-android:" + Build.VERSION.SDK_INT;
    }

    public String getIP() {
        if (application == null) {
            return "";
        }
        String ip = PhoneInfoUtil.getNetIp();
        if (TextUtils.isEmpty(ip)) {
            return "";
        }
        return ip;
    }

    public String getImei() {
        if (application == null) {
            return "";
        }
        String mei = PhoneInfoUtil.getImei(application);
        if (TextUtils.isEmpty(mei)) {
            return "";
        }
        return mei;
    }

    public String getMac() {
        if (application == null) {
            return "";
        }
        String mac = PhoneInfoUtil.getMac(application);
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        return mac;
    }


    public String getAppId() {
        // The developer configuration wins; cpInitDataConfig is read only when its value is empty,
        // and must then be set.
        String appid = mDevelopInfo.getAppId();
        if (StringUtil.isStringEmpty(appid)) {
            appid = cpInitDataConfig.getAppid();
        }
        return appid;
    }


    public String getAppKey() {
        String appkey = mDevelopInfo.getAppKey();
        if (StringUtil.isStringEmpty(appkey)) {
            appkey = cpInitDataConfig.getAppkey();
        }
        return appkey;
    }

    public String getChannelSyId() {
        String channelSy = mDevelopInfo.getChannelSyId();
        if (StringUtil.isStringEmpty(channelSy)) {
            channelSy = cpInitDataConfig.getChannelSYID();
        }
        return channelSy;
    }

    public String getCurrChannels() {
        String curChannel = mDevelopInfo.getCurrChannels();
        // The init config's cid is used only if it is numeric, so a non-numeric cid leaves the
        // developer value, possibly empty, in place.
        if (StringUtil.isStringEmpty(curChannel) && Ut.isNumeric(cpInitDataConfig.getCid())) {
            curChannel = cpInitDataConfig.getCid();
        }
        return curChannel;
    }

    public int getCurrChannel() {
        // "12" gives 12; an empty or null channel string gives 0.
        int chid = 0;
        String channelStr = getCurrChannels();
        if (!StringUtil.isStringEmpty(channelStr)) {
            chid = Integer.parseInt(channelStr);
        }
        return chid;
    }

    /**
     * These plain getters pass developer configuration through unchanged and share the same
     * setDevelopInfo precondition.
     */
    public String getGameActivityName() {
        return mDevelopInfo.getGameActivityName();
    }

    public String getSdkVersionCode() {
        return mDevelopInfo.getSdkVersionCode();
    }

    public String getActivationTips() {
        return mDevelopInfo.getActivationTips();
    }

    public boolean isActCode() {
        return mDevelopInfo.isActCode();
    }

    public String getAuthUrl() {
        // The path is concatenated to the domain as is; no slash is added or removed.
        return getDomainUrl() + "/merge/login";
    }

    public String getLogEventUrl() {
        String url = getDomainUrl();
        // The dot path depends on whether the domain contains a particular host name; both
        // branches log the chosen domain first.
        if (url.contains("tomatogames")) {
            XHHDLogger.getInstance().setTesting(4086, 1, "---getLogEventUrl():" + url);
            return url + "/dotting/dot";
        } else {
            XHHDLogger.getInstance().setTesting(4086, 1, "---getLogEventUrl():" + url);
            return url + "/merge/dot";
        }
    }

    public String getAuthUrlV2() {
        return getDomainUrl() + "/merge/v2/login";
    }

    public String getInitUrl() {
        return getDomainUrl() + "/init/sdk/init";
    }

    public String getOrderUrl() {
        return getDomainUrl() + "/merge/order";
    }

    public String getOrderUrlV2() {
        return getDomainUrl() + "/merge/v2/order";
    }

    public String getStatusUrl() {
        return getDomainUrl() + "/merge/status";
    }

    public String getQueryLimitUrl() {
        return getDomainUrl() + "/merge/amount";
    }

    public String getPopUpUrl() {
        return getDomainUrl() + "/merge/sdkpopup";
    }

    public String getActCodeUrl() {
        // Goes through getInstance, which returns this same singleton, so the result matches the
        // other URL getters.
        String url = DataCenterFuse.getInstance().getDomainUrl() + "/app/portal";
        return url;
    }

    public String getTimeReport() {
        String url = DataCenterFuse.getInstance().getDomainUrl() + "/ucenter/online/report";
        return url;
    }

    public String getDomainUrl() {
        // Base for every endpoint URL above; requires setDevelopInfo first.
        return mDevelopInfo.getDomainUrl();
    }
}
