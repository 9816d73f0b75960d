/*
 * Holds process-wide SDK state in one lazily created singleton: app and channel settings read by
 * initData, device identifiers fetched on first use, the current user and the registration flags
 * derived from it, bound third-party names, listeners, and the dialogs the login flow shows. Most
 * members are plain getters and setters, but a few setters derive other state, so call order
 * matters. setApplication should come before initData and the device getters, and setCurrLoginMode
 * should come before setAuthBean. The advertising id and the attribution, or a stored channel,
 * decide when an AuthInitializeTask is started. UI work is posted through a Handler bound to the
 * main looper.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.bean.AuthBean;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.CountryCodeBean;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog2;
import com.talvirio.overseas.center.sdk.dialog.LoginingDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginMainDialog;
import com.talvirio.overseas.center.sdk.facilitators.AppLinkDataAdapter;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.listener.IAppLinkDataListener;
import com.talvirio.overseas.center.sdk.listener.IChoiceCountryCodeListener;
import com.talvirio.overseas.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.listener.SplashListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.AuthInitializeTask;
import com.talvirio.overseas.center.sdk.utils.EncryptUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.utils.XianYuParams;
import com.talvirio.overseas.center.sdk.widget.WebViewDialog;

import java.util.ArrayList;
import java.util.List;

public class DataCenter {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DataCenter mDataCenter;
    private            Application   application;
    private InitalizeBean      initalizeBean;//初始化接口下发的数据
    private String             mAppId;
    private String             mAppKey;
    private String             cid;
    private String             google_clientid;
    private String             appVersionName;//版本名称（versionName）
    private String             mUDID;
    private String             imei;
    private String             mac;
    private String             ip;
    private         PayInfoBean  mPayInfoBean;
    private         UserBean     mUserFuseBian;
    private         UserBean     currUserBean;

    /**
     * Clears first and then copies, so the argument must not be null (ArrayList.addAll throws on
     * null). Passing the list returned by getAdsList empties it, because clear runs before the
     * copy.
     */
    public void setAdsList(List<String> adsList) {
        this.adsList.clear();
        this.adsList.addAll(adsList);
    }

    public List<String> getAdsList() {
        return adsList;
    }

    public void setIsAdsTask(boolean adsTask) {
        isAdsTask = adsTask;
    }

    public boolean getIsAdsTask() {
        return isAdsTask;
    }

    /**
     * Never reassigned; setAdsList refills this same list, so a reference returned earlier by
     * getAdsList sees later updates.
     */
    private List<String>       adsList = new ArrayList<>();

    /**
     * Defaults to false until setIsJapan is called; nothing in this class derives it.
     */
    private boolean isJapan               = false;//当前是否是日本地区登录
    /**
     * Defaults to true; initData only changes it when VI_show_thirdlogin holds a non-empty value.
     */
    private boolean isViShowThirdlogin    = true;
    private boolean isADSshow             = false;
    private boolean isAdsTask             = false;

    //控制登录UI弹窗是否显示
    private boolean isShowLogining = true;
    //登录返回监听
    private XianYuTotalAdapter     mXianYuTotalAdapter;
    private AppLinkDataAdapter     mAppLinkDataAdapter;
    private CustomerCenterDialog2  mCustomerCenterDialog;//UC中心弹窗
    private BaseDialog             mEurAmeCustomerDialog;//弹出选择账号登录，或者注册界面的弹窗（主要是欧美地区用）
    private BaseDialog             mainDialog;//控制登录主弹窗
    private WebViewDialog          webViewDialog;
    private      int                    currLoginMode;//当前登录模式

    /**
     * Used as the "0"/"1" flag strings; isTrue treats any non-empty value other than "0" as true.
     */
    private final String FALSE = "0";
    private final String TRUE  = "1";
    /**
     * Set only through setLogined; nothing in this class changes it when a user bean is set.
     */
    private boolean            isLogined            = false;
    private String newChannel;
    private boolean            isSwicthAccount      = false;//判断是否曾经是游客状态，并切换成正式账号登录的状态
    private boolean isEurAmeSwicthAccount = false;//是否是在欧美地区，并且是从游客状态切换为正式账号状态
    private boolean isBind                = false;
    private ILoginUIShowDismissListener mILoginUIShowDismissListener;
    private String             orderNo;//订单存起来
    private ShowToGuestListener showToGuestListener;//返回游客
    private LoginUCListener    loginUCListener;
    private LoginingDialog     loginingDialog;//data 未回来的显示弹窗
    private IChoiceCountryCodeListener mIChoiceCountryCodeListener;
    private SplashListener     mSplashListener;
    private XianyuLoginMainDialog.IOtherListener iOtherListener;
    private String             otherText;
    private String             otherResName;

    private String       advertisingId;// 渠道广告id
    private String       attribution;// 归因参数
    private BindUserBean bindUserBean;//更换绑定的账号显示对象
    private String       googleName;
    private String       facebookName;
    private String       twitterName;
    private String       lineName;
    private String       ucShowName;
    /**
     * These three flags are recomputed together by parseUserState each time setCurrUserBean runs,
     * so at most one of them is true.
     */
    private boolean      isGuestReg = false;
    private boolean      isXianyuReg = false;
    private boolean      isPhoneReg  = false;
    private String AF_DEV_KEY;

    /**
     * isAdid and isAttri record that each of the two inputs has arrived. isInitAuth stops the
     * combined check in setAttribution and setAdvertisingId from starting the task a second time.
     */
    private boolean isInitAuth = false;
    private boolean isAdid     = false;
    private boolean isAttri    = false;

    private AuthBean     authBean;
    private String       bindState;
    private Activity     activity;
    /**唯一表示码*/
    private String       typeLeadCode;
    private String supportThirdPay;
    private String mobile;

    private String channelSYID;//服务器下发的渠道数据，优先用服务器下发的，没有就用工程配置的渠道
    private CountryCodeBean mListCountryCode;

    /**
     * Both start as "" rather than null, so getXyid and getMergeToken return "" until a value is
     * set.
     */
    private String mergeXyid = "";//记录正式登录账号的xyid和token
    private String mergeToken = "";

    /**
     * Created with the main looper at construction, so runnables posted to it run on the UI thread
     * whichever thread calls runOnMainThread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked locking: the unsynchronized check avoids locking after the first call, and
     * the check inside the lock stops two racing threads from each creating an instance.
     */
    public static DataCenter getInstance() {
        if (mDataCenter == null) {
            synchronized (DataCenter.class) {
                if (mDataCenter == null) {
                    mDataCenter = new DataCenter();
                }
            }
        }
        return mDataCenter;
    }

    private DataCenter() {}
    /**
     * Reads each setting by key from the given params. A failure in any read is caught and
     * printed, so fields assigned before the failure keep their new values and later ones keep
     * their old values. application must already be set, because it is passed to Ut.getStringParam
     * below.
     */
    public void initData(XianYuParams appInfo) {
        try{
            mAppId = appInfo.getString("XianYu_APPID");
            mAppKey = appInfo.getString("XianYu_APPKEY");
            cid = appInfo.getString("XianYu_Channel");
            google_clientid = appInfo.getString("google_clientid");
            AF_DEV_KEY = appInfo.getString("XianYu_AF_DEV_KEY");
            channelSYID = appInfo.getString("XHHD_SID_YCHANNELB");
            supportThirdPay = appInfo.getString("SUPPORT_THIRD_PAY");
            String  viThirdlogin =  appInfo.getString("VI_show_thirdlogin");
            // Empty means shown. Otherwise Boolean.parseBoolean returns true only for "true" in
            // any case, so a value such as "1" gives false.
            if (TextUtils.isEmpty(viThirdlogin)){
                isViShowThirdlogin = true;
            }else {
                isViShowThirdlogin = Boolean.parseBoolean(viThirdlogin);
            }

            String  adsShow =  appInfo.getString("ADS_show");
            // Unlike the flag above, an empty ADS_show means hidden.
            if (TextUtils.isEmpty(adsShow)){
                isADSshow = false;
            }else {
                isADSshow = Boolean.parseBoolean(adsShow);
            }
            //已经在线下获取了渠道号，则直接用线下的渠道号
            newChannel = Ut.getStringParam(application ,Consts.NEW_CHANNEL ,"");
            if (!TextUtils.isEmpty(newChannel)){
                channelSYID = newChannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public String getNew_Channel() {
        return newChannel;
    }

    /**
     * 设置归因参数
     *
     * @param attribution
     */
    public void setAttribution(String attribution) {
        // When a stored channel exists, this returns before isAttri is set, and setAdvertisingId
        // starts the task on its own.
        if (!TextUtils.isEmpty(newChannel)) {
            //已经取到线下配置的渠道号，调用线下的渠道号，不在这里做归因了
            return;
        }
        try {
            if (!TextUtils.isEmpty(attribution)) {
                this.attribution = Uri.encode(attribution);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        isAttri = true;
        // Order trace: setAdvertisingId("x") first sets only isAdid, so nothing starts. A later
        // setAttribution sets isAttri, the check passes, the task starts once, and isInitAuth
        // blocks any repeat.
        if (isAdid && isAttri && !isInitAuth) {
            new AuthInitializeTask(application).onStart();
            isInitAuth = true;
        }
    }

    /**
     * Never returns null; it gives "" until a non-empty attribution has been stored.
     */
    public String getAttribution() {
        return TextUtils.isEmpty(attribution) ? "" : attribution;
    }

    /**
     * 获取渠道广告id
     *
     * @return
     */
    public String getAdvertisingId() {
        return TextUtils.isEmpty(advertisingId) ? "" : advertisingId;
    }

    /**
     * 调取广告id
     *
     * @param advertisingId
     */
    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        isAdid = true;
        if (!TextUtils.isEmpty(newChannel)) {
            //已经取到线下配置的渠道号，不等归因，直接初始化
            new AuthInitializeTask(application).onStart();
            isInitAuth = true;
        } else if (isAdid && isAttri && !isInitAuth) {
            new AuthInitializeTask(application).onStart();
            isInitAuth = true;
        }

    }

    public boolean isADSshow() {
        return isADSshow;
    }

    public boolean isViShowThirdLogin() {
        return isViShowThirdlogin;
    }

    public SplashListener getSplashListener() {
        return mSplashListener;
    }

    public void setSplashListener(SplashListener splashListener) {
        mSplashListener = splashListener;
    }

    /**
     * Recomputes the bound-account names from the new bean, so setCurrLoginMode must already hold
     * the mode those names depend on. Changing the mode later does not recompute them.
     */
    public void setAuthBean(AuthBean authBean) {
        this.authBean = authBean;
        onBindName();
    }

    public AuthBean getAuthBean() {
        return authBean;
    }

    /**
     * 获取当前游戏账号绑定的其他三方登录名称
     */
    private void onBindName() {
        // Clears every name and the bind flag first, so a null bean, a null bind list or a
        // different login mode all leave the names null and isBind false.
        googleName = facebookName = twitterName = lineName = null;
        isBind = false;
        if (authBean != null) {
            List<AuthBean.BindListBean> bindList = authBean.getBindList();
            if (bindList != null) {
                // Localized fallback used when a bound entry has an empty name, so the UI still
                // shows that the provider is bound.
                String bindStr = ResourceUtils.getValueStringByResId(application,"xianyugame_bind_account");
                // Names are only filled in while the current mode equals XIANYU_LOGIN. Under any
                // other mode all four stay null, even if entries are bound.
                if (getCurrLoginMode() == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                    // If the list holds two entries of the same type, the later one overwrites the
                    // earlier. Entries whose type is none of the four are skipped.
                    for (AuthBean.BindListBean bean : bindList) {
                        if (bean.getType() == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                            googleName = bean.getName();
                            if (TextUtils.isEmpty(googleName)) {
                                googleName = bindStr;
                            }
                        } else if (bean.getType() == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                            facebookName = bean.getName();
                            if (TextUtils.isEmpty(facebookName)) {
                                facebookName = bindStr;
                            }
                        } else if (bean.getType() == XianyuType.UCLoginMode.TWITTER_LOGIN.getValue()) {
                            twitterName = bean.getName();
                            if (TextUtils.isEmpty(twitterName)) {
                                twitterName = bindStr;
                            }
                        } else if (bean.getType() == XianyuType.UCLoginMode.LINE_LOGIN.getValue()) {
                            lineName = bean.getName();
                            if (TextUtils.isEmpty(lineName)) {
                                lineName = bindStr;
                            }
                        }
                    }
                    // Any non-empty list sets isBind, even one whose entries matched none of the
                    // four types.
                    if (bindList.size() > 0) {
                        isBind = true;
                    }
                }
            }
        }
    }

    public String getGoogleName() {
        return googleName;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public String getTwitterName() {
        return twitterName;
    }

    public String getLineName() {
        return lineName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public IChoiceCountryCodeListener getIChoiceCountryCodeListener() {
        return mIChoiceCountryCodeListener;
    }

    public void setIChoiceCountryCodeListener(IChoiceCountryCodeListener IChoiceCountryCodeListener) {
        mIChoiceCountryCodeListener = IChoiceCountryCodeListener;
    }

    /**
     * 运行主线程，方便在子线程中对ui进行更新
     *
     * @param runnable
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * 运行主线程，方便在子线程中对ui进行更新
     *
     * @param runnable
     */
    public void runOnMainThread(Runnable runnable, int ms) {
        if (mainThreadHandler != null) {
            mainThreadHandler.postDelayed(runnable, ms);
        } else if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * 设置是否显示登录弹窗
     *
     * @param showLogining
     */
    public void setShowLogining(boolean showLogining) {
        isShowLogining = showLogining;
    }


    public boolean isShowLogining() {
        return isShowLogining;
    }



    /***
     * 初始化登陆拿到
     * @param listener
     */
    public void setXianyuTotalListener(XianYuTotalAdapter listener) {
        mXianYuTotalAdapter = listener;
    }

    public IXianYuTotalListener getXianYuTotalAdapter() {
        return mXianYuTotalAdapter;
    }

    /***
     * 初始化登陆拿到
     * @param listener
     */
    public void setXianyuAppLinkDataListener(AppLinkDataAdapter listener) {
        mAppLinkDataAdapter = listener;
    }

    public IAppLinkDataListener getXianyuAppLinkDataListener() {
        return mAppLinkDataAdapter;
    }

    public void setCustomerCenterDialog(CustomerCenterDialog2 dialog) {
        mCustomerCenterDialog = dialog;
    }

    public CustomerCenterDialog2 getCusCenterDialog() {
        return mCustomerCenterDialog;
    }

    public void setIsJapan(boolean isJapan) {
        this.isJapan = isJapan;
    }

    public boolean IsJapan() {
        return isJapan;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Does nothing while a previous web dialog is still showing, so repeated calls do not stack
     * dialogs. Needs setActivity to have been called, because the activity supplies both the
     * dialog context and its "xianyu_h5_pay" title string.
     */
    public void setH5WebView(String url){
        if (webViewDialog != null && webViewDialog.isShowing()){
            return;
        }
        webViewDialog = new WebViewDialog(getActivity(),  url, getActivity().getString(ResourceUtils.getStringId(getActivity() ,"xianyu_h5_pay")));
        webViewDialog.show();
    }

    /**
     * Sets the Google Pay flag on the dialog before dismissing it, then clears the reference so
     * the next setH5WebView builds a new dialog. A second call is a no-op.
     */
    public void onDismissH5WebView() {
        if (webViewDialog != null) {
            webViewDialog.setISGooglePay(true);
            webViewDialog.dismiss();
            webViewDialog = null;
        }
    }

    public int getCurrLoginMode() {
        return currLoginMode;
    }

    public void setCurrLoginMode(int currLoginMode) {
        this.currLoginMode = currLoginMode;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setLogined(boolean logined) {
        isLogined = logined;
    }

    public BaseDialog getMainDialog() {
        return mainDialog;
    }

    public void setMainDialog(BaseDialog mainDialog) {
        this.mainDialog = mainDialog;
    }

    /**
     * The dialog is dismissed and its reference cleared, so repeated calls are harmless. The same
     * pattern is used by dismissEurCusDialog and dismissLoginingDialog.
     */
    public void dismissMainDialog() {
        if (mainDialog != null) {
            mainDialog.dismiss();
            mainDialog = null;
        }
    }

    public void setEurAmeDialog(BaseDialog dialog) {
        mEurAmeCustomerDialog = dialog;
    }

    public void dismissEurCusDialog() {
        if (mEurAmeCustomerDialog != null) {
            mEurAmeCustomerDialog.dismiss();
            mEurAmeCustomerDialog = null;
        }
    }

    public void setIsEurAmeSwicthAccount(boolean isSwicthAccount) {
        isEurAmeSwicthAccount = isSwicthAccount;
    }

    public boolean issEurAmeSwicthAccount() {
        return isEurAmeSwicthAccount;
    }

    public void setILoginUIShowDismissListener(ILoginUIShowDismissListener iLoginUIShowDismissListener) {
        mILoginUIShowDismissListener = iLoginUIShowDismissListener;
    }

    public ILoginUIShowDismissListener getILoginUIShowDismissListener() {
        return mILoginUIShowDismissListener;
    }

    public void setLoginingDialog(LoginingDialog dialog) {
        loginingDialog = dialog;
    }

    public LoginingDialog getLoginingDialog() {
        return loginingDialog;
    }

    public void dismissLoginingDialog() {
        if (loginingDialog != null) {
            loginingDialog.dismiss();
            loginingDialog = null;
        }
    }

    public void setPayInfoBean(PayInfoBean bean) {
        mPayInfoBean = bean;
    }


    public PayInfoBean getPayInfoBean() {
        return mPayInfoBean;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A non-empty channel from the bean replaces channelSYID and is stored under
     * Consts.NEW_CHANNEL for the next initData. An empty one stores the current channelSYID
     * instead. Example: configured "A" and bean channel "" stores "A", while bean channel "B"
     * switches to and stores "B". A null bean changes only initalizeBean.
     */
    public void setInitalizeBean(InitalizeBean bean) {
        initalizeBean = bean;
        if (bean != null) {
            String id = bean.getChannel();
            if (!TextUtils.isEmpty(id)) {
                channelSYID = id;
                Ut.setStringParam(application, Consts.NEW_CHANNEL, id);
            } else {
                Ut.setStringParam(application, Consts.NEW_CHANNEL, channelSYID);
            }
        }
    }

    public InitalizeBean getInitalizeBean() {
        return initalizeBean;
    }

    public String getGoogle_clientid() {
        return google_clientid;
    }

    public String getAF_DEV_KEY() {
        return AF_DEV_KEY;
    }

    /**
     * 获取渠道ID
     * @return
     */
    public String getChannelId() {
        return cid;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getChannelSYID() {
        return channelSYID;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Logs the value on every call through Logger.setTesting before returning it unchanged.
     */
    public String getSupportThirdPay() {
        Logger.setTesting(1, "第三方支付插件状态码 : "+supportThirdPay);
        return supportThirdPay;
    }

    /**
     * 获取初始化SDK的游戏版本号（获取 versionName）
     *
     * @return
     */
    public String getAppVersion() {
        if (application == null) {
            return "1.0";
        }
        if (StringUtils.isEmpty(appVersionName)) {
            appVersionName = UtilTools.getVersionName(application);
        }
        return appVersionName == null ? "" : appVersionName;
    }

    /**
     * 获取版本名称
     *
     * @return
     */
    public String getAppVersionName() {
        if (application == null) {
            return "";
        }
        if (StringUtils.isEmpty(appVersionName)) {
            appVersionName = UtilTools.getVersionName(application);
        }
        return appVersionName == null ? "" : appVersionName;
    }

    /**
     * 设备唯一识别码
     */
    public String getUDID() {
        if (application == null) {
            return "";
        }
        if (StringUtils.isEmpty(mUDID)) {
            mUDID = DataUploadCenter.getInstance().getAFDeviceID();
        }
        return mUDID == null ? "" : mUDID;
    }

    /**
     * 初始化UDID
     */
    private void initUDID() {
        try {
            mUDID = UtilTools.getUDID(application);
        } catch (Exception e) {
            e.printStackTrace();
            mUDID = "";
        }

        if (mUDID == null) {
            mUDID = "";
        }
    }

    /**
     * 获取IMEI
     * @return
     */
    public String getIMEI() {
        if (application == null) {
            return "";
        }
        if (StringUtils.isEmpty(imei)) {
            imei = UtilTools.getIMEI(application);
        }
        return imei == null ? "" : imei;
    }

    /***
     *获取MAC
     * @return
     */
    public String getMAC() {
        if (application == null){
            return "";
        }
        if (StringUtils.isEmpty(mac)){
            mac = EncryptUtils.getMAC(application);
        }
        return mac == null ? "" : mac;
    }

    /**
     * 设置唯一表示码
     * @param typeLeadCode
     */
    public void setTypeLeadCode(String typeLeadCode){
        this.typeLeadCode = typeLeadCode;
    }

    /**
     * 获取唯一表示码
     * @return
     */
    public String getTypeLeadCode(){
        return typeLeadCode;
    }

    public void setLoginUCListener(LoginUCListener loginListener) {
        loginUCListener = loginListener;
    }

    public LoginUCListener getLoginUCListener() {
        return loginUCListener;
    }

    public ShowToGuestListener getShowToGuestListener() {
        return showToGuestListener;
    }

    public void setShowToGuestListener(ShowToGuestListener showToGuestListener) {
        this.showToGuestListener = showToGuestListener;
    }

    /**
     * 记录登录成功或切换的用户信息
     *
     * @return
     */
    public UserBean getCurrUserBean() {
        return currUserBean;
    }

    /**
     * 设置当前用户信息
     */
    public void setCurrUserBean(UserBean oldUserBean) {
        this.currUserBean = oldUserBean;
        parseUserState(oldUserBean);
    }

    public void setFuseUserBean(UserBean userBean) {
        mUserFuseBian = userBean;
    }

    public UserBean getUserFuseBian() {
        return mUserFuseBian;
    }

    /**
     * 获取用户中心ID
     * @return
     */
    public String getXyid() {
        return mergeXyid;
    }

    /**
     * "" when no current user exists. A null token inside the bean is returned as null, and any
     * exception from the bean is printed and also yields "".
     */
    public String getToken() {
        String token = "";
        try {
            if (currUserBean != null){
                token = currUserBean.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * These three accessors return "" only when no user is set. A null field inside the bean
     * passes through as null.
     */
    public String getUserName() {
        return currUserBean != null ? currUserBean.getUserName() : "";
    }

    public String getAccount() {
        return currUserBean != null ? currUserBean.getAccount() : "";
    }

    public String getPassword() {
        return currUserBean != null ? currUserBean.getPassword() : "";
    }

    /**
     * Maps regSource in two steps: first the string to a number, then the number to one flag. For
     * example, "2" gives type 2 and sets isPhoneReg, "0" sets isGuestReg, and "1" sets
     * isXianyuReg. An empty, null or any other value becomes "" or falls to the default, which
     * logs an error and leaves every flag false.
     */
    private void parseUserState(UserBean oldUserBean) {
        int type = 0;
        isGuestReg = false;
        isXianyuReg = false;
        isPhoneReg = false;
        if (oldUserBean != null) {
            String regSource = oldUserBean.getRegSource();
            // The switch on a String below throws on null, so an empty or null source is turned
            // into "" first and reaches the default case.
            if (StringUtils.isEmpty(regSource)) {
                regSource = "";
            }
            switch (regSource) {
                case "0":
                    type = 0;
                    break;
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
                default:
                    type = -1;
                    break;
            }
            switch (type) {
                case 0:
                    isGuestReg = true;
                    break;
                case 1:
                    isXianyuReg = true;
                    break;
                case 2:
                    isPhoneReg = true;
                    break;
                default:
                    Logger.e("regSource is not expected,regSource:" + regSource);
                    break;
            }
        }
    }

    public boolean isGuestReg() {
        return isGuestReg;
    }

    public boolean isXianyuReg() {
        return isXianyuReg;
    }

    public boolean isPhoneReg() {
        return isPhoneReg;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }


    /**
     * Derived in onBindName, not from bindState: true only when the current mode was XIANYU_LOGIN
     * and the bind list was non-empty when setAuthBean last ran.
     */
    public boolean isBind() {
        return isBind;
    }

    public String getUCShowName() {
        return ucShowName;
    }

    public void setUCShowName(String ucShowName) {
        this.ucShowName = ucShowName;
    }

    /**
     * True for any non-empty value other than "0", so "1", "true" and "abc" all count as true,
     * while null, "" and "0" count as false.
     */
    private boolean isTrue(String value) {
        return !StringUtils.isEmpty(value) && !FALSE.equals(value);
    }

    /**
     * 更换绑定的数据
     *
     * @return
     */
    public BindUserBean getBindUserBean() {
        return bindUserBean;
    }

    public void setBindUserBean(BindUserBean bindUserBean) {
        this.bindUserBean = bindUserBean;
    }

    public String getMergeXyid() {
        return mergeXyid;
    }

    public void setMergeXyid(String mergeXyid) {
        this.mergeXyid = mergeXyid;
    }

    public String getMergeToken() {
        return mergeToken;
    }

    public void setMergeToken(String mergeToken) {
        this.mergeToken = mergeToken;
    }

    /**
     * 设置所有语言地区
     */
    public void setAllLocale(CountryCodeBean bean) {
        mListCountryCode = bean;
    }

    /**
     * 获取所有语言地区
     *
     * @return
     */
    public CountryCodeBean getAllLocale() {
        return mListCountryCode;
    }

    public String getOtherText() {
        return otherText;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public String getOtherResName() {
        return otherResName;
    }

    public void setOtherResName(String otherResName) {
        this.otherResName = otherResName;
    }

    public XianyuLoginMainDialog.IOtherListener getiOtherListener() {
        return iOtherListener;
    }

    public void setiOtherListener(XianyuLoginMainDialog.IOtherListener iOtherListener) {
        this.iOtherListener = iOtherListener;
    }

    /**
     * Exposes the "0" and "1" flag strings so callers compare against the same values isTrue uses.
     */
    public String getFALSE() {
        return FALSE;
    }

    public String getTRUE() {
        return TRUE;
    }
}
