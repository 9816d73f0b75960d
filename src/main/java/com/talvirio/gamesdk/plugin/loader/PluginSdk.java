/*
 * Loads the plugin's entry object through PluginManager's class loader and connects it both ways
 * with the host SDK. initPlugin must run first and succeed. It creates the entry object, hands it
 * one shared listener, and registers hooks on ApiCenterFuse that pass lifecycle, verification,
 * dialog and merge-login events into the plugin. The plugin answers through that listener, which
 * forwards results to ApiCenterFuse or opens plugin screens. Login, exit, customer-centre and
 * identity screens are all opened the same way: the intent either goes to the plugin activity
 * currently registered in DataCenterFuse or starts a new ProxyActivity.
 */
package com.talvirio.gamesdk.plugin.loader;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.MergeLoginImpl;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.inter.IVerifiedCallback;
import com.talvirio.gamesdk.inter.IVerifiedListener;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.view.ViewShellActivity;
import com.talvirio.plugin_framework.IPluginActivity;
import com.talvirio.plugin_framework.IPluginAllocationCenter;
import com.talvirio.plugin_framework.ISDKTotalListenter;
import com.talvirio.plugin_framework.InitDataConfig;

import org.json.JSONObject;

public class PluginSdk {
    /**
     * Entry object created in initPlugin. doSwitchLogin, doLogoutSdk and the registered hooks call
     * it without a null check, so they rely on an earlier successful initPlugin.
     */
    private IPluginAllocationCenter pluginObj;

    /**
     * Fully qualified name of the plugin entry class. It needs a public no-argument constructor
     * and must implement IPluginAllocationCenter.
     */
    private final String PLUGIN_CLASS = "com.talvirio.plugin.share.AllocationCenter";
    /**
     * Fixed at false, so initSDK always receives false and doLoginSdk always takes the branch that
     * splits the agreement URL.
     */
    private final boolean isXianyuSdk = false;
    private InitDataConfig bean;
    /**
     * Set once the agreement and customer URLs have been pushed to the plugin, so later logins
     * skip that step.
     */
    private boolean isSetUp = false;

    /**
     * Callback and source code from the most recent doXianyuVerified call. The verification
     * callbacks report to this callback, and showVerifyIdentity sends the code to the plugin
     * screen; the status stays 0 until the first request.
     */
    private IVerifiedCallback mVerifiedCallback;
    private int mVerifiedStatus;

    //整体接口
    private final ISDKTotalListenter mSdkTotalListenter = new ISDKTotalListenter() {
        @Override
        public void onLoginSuccess(String sessionid, String token) {
            XHHDLogger.getInstance().i("Login success...id:"+sessionid);
            XHHDLogger.getInstance().i("Login success...token received");
            // Wraps the plugin's session id and token as {"uid":..., "token":...} and sets login
            // mode "0" before ApiCenterFuse gets the result. A JSON or forwarding failure is only
            // printed, so the result is then dropped without notice.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", sessionid);
                jsonObject.put("token", token);
                DataCenterFuse.getInstance().setLoginMode("0");
                ApiCenterFuse.getInstance().onChannelLoginResult(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoginCancel() {

        }

        @Override
        public void onLoginFailure() {

        }

        @Override
        public void onSwitchAccount() {
            XHHDLogger.getInstance().i("LogoutListener onLogout:");
            ApiCenterFuse.getInstance().onSwitchAccount();
            XHHDLogger.getInstance().i(" 调用 onSwitchAccount");
        }

        @Override
        public void onSureQuitBack() {
            // Reports the confirmed quit, unbinds the service and finishes the host activity
            // before System.exit(0) ends the process. These steps must stay ahead of the exit call
            // or they never run.
            ApiCenterFuse.getInstance().onSureQuitResult();
            ApiCenterFuse.getInstance().unbindService();
            DataCenterFuse.getInstance().getActivity().finish();
            System.exit(0);
        }

        @Override
        public void onCancelQuitResult() {
            ApiCenterFuse.getInstance().onCancelQuitResult();
        }

        @Override
        public void onVerifiedComplete() {
            // mVerifiedCallback is null until a verification request has run, so this event and
            // the two below are dropped before that.
            if (mVerifiedCallback != null) {
                mVerifiedCallback.onSuccess();
            }
        }

        @Override
        public void onVerifiedCall() {
            if (mVerifiedCallback != null) {
                mVerifiedCallback.onCancel();
            }
        }

        @Override
        public void isVerified() {
            if (mVerifiedCallback != null) {
                mVerifiedCallback.isVerified();
            }
        }

        @Override
        public void showCustomerCenter() {
            // A registered plugin activity means a ProxyActivity is already showing the plugin, so
            // the request goes to it through onNewIntent. Otherwise a new ProxyActivity is started
            // from the host activity with the same extras.
            IPluginActivity pluginActivityListener = DataCenterFuse.getInstance().getPluginActivityListener();
            Intent intent  = new Intent();
            intent.putExtra("startType", "plugin_customer");
            intent.putExtra("xhhdClassName", "com.talvirio.plugin.share.MainActivity");
            if (pluginActivityListener != null) {
                pluginActivityListener.onNewIntent(intent);
            } else {
                intent.setClass(DataCenterFuse.getInstance().getActivity(), ProxyActivity.class);
                DataCenterFuse.getInstance().getActivity().startActivity(intent);
            }
        }

        @Override
        public void showVerifyIdentity() {
            IPluginActivity pluginActivityListener = DataCenterFuse.getInstance().getPluginActivityListener();
            Intent intent  = new Intent();
            intent.putExtra("startType", "plugin_verify");
            intent.putExtra("xhhdClassName", "com.talvirio.plugin.share.MainActivity");
            // Value given as from in the last doXianyuVerified call, or 0 if there has been none.
            intent.putExtra("verifiedStatus", mVerifiedStatus);
            if (pluginActivityListener != null) {
                pluginActivityListener.onNewIntent(intent);
            } else {
                intent.setClass(DataCenterFuse.getInstance().getActivity(), ProxyActivity.class);
                DataCenterFuse.getInstance().getActivity().startActivity(intent);
            }
        }

    @Override
    public void showH5WebView(String url, String title) {
        XHHDLogger.getInstance().e("-打开代理Activity-");
        Intent intent = new Intent(DataCenterFuse.getInstance().getActivity(), ViewShellActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("web_url", url);
        DataCenterFuse.getInstance().getActivity().startActivity(intent);

    }
};

    /**
     * Stores the config, then loads the plugin entry class and hands it the host activity and the
     * shared listener. Any failure is printed and returns false, so the caller drops this object;
     * the do* methods below need an earlier initPlugin that succeeded.
     */
    public boolean initPlugin(InitDataConfig bean, Resources resources, ApkClassLoader apkClassLoader) {
        // Stored before the try, so the config stays set even when loading fails.
        this.bean = bean;
        try {

            //加载插件系统
            Class<?> proxyClassZero = PluginManager.getInstance().getClassLoader().loadClass(PLUGIN_CLASS, false);
            // Throws, and initPlugin returns false, if the class lacks a public no-argument
            // constructor or does not implement IPluginAllocationCenter.
            pluginObj = (IPluginAllocationCenter) proxyClassZero.getConstructor().newInstance();
            // The hooks below are registered only after initSDK returns normally; if it throws,
            // none of them are set.
            pluginObj.initSDK(DataCenterFuse.getInstance().getActivity(), isXianyuSdk,bean, resources, apkClassLoader, mSdkTotalListenter);

            //生命周期监听
            ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {
            @Override
            public void onDestroy() {
                // The host's destroy hook tears down the plugin too, after the base handling.
                super.onDestroy();
                pluginObj.onDestroy();
            }
        });
        ApiCenterFuse.getInstance().setVerifiedListener(new IVerifiedListener() {
            @Override
            public void doXianyuVerified(int from, IVerifiedCallback callback) {
                // Callback and code are saved before the plugin is asked to verify, so its answer
                // through the shared listener reaches this caller. A newer request replaces the
                // older callback.
                mVerifiedCallback = callback;
                mVerifiedStatus = from;
                pluginObj.onVerified(from);
            }
        });
        ApiCenterFuse.getInstance().setActivationDialogListener(new IActivationDialogListener() {
            @Override
            public void changeClose() {
                pluginObj.dismissWholeDialog();
            }
        });

        ApiCenterFuse.getInstance().setMergeLoginListener(new MergeLoginImpl(){
            @Override
            public void onLoginResult(UserToken userToken) {
                // A successful merge login tells the plugin its auth step succeeded. The token
                // itself is not passed on, and failures are ignored.
                pluginObj.onVerifyAuthSuccess();
            }

            @Override
            public void onLoginFail() {

            }
        });

        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void doLoginSdk() {
        // Stops early, launching nothing, if the host activity is missing or the config has no app
        // id or app key. bean comes from initPlugin, so that must have run first.
        if (DataCenterFuse.getInstance().getActivity() == null) {
            XHHDLogger.getInstance().e("activity为空，请参照文档接入init()方法");
            return;
        }

        if (TextUtils.isEmpty(bean.getAppid())) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "AppID错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(bean.getAppkey())) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "请输入AppKey ", Toast.LENGTH_SHORT).show();
            return;
        }

        //设置参数，启动插件
        InitalizeBean initalizeBean = DataCenterFuse.getInstance().getInitalizeBean();
        // Without an InitalizeBean the URL setup is skipped and isSetUp stays false. The setup is
        // then tried again on the next login, and the login screen still opens.
        if (initalizeBean != null) {
            if (isSetUp == false) {
                if (isXianyuSdk) {
                    pluginObj.setAgreement_url(initalizeBean.getAgreementUrl());
                }else {
                    // split takes a regular expression, in which "/?" is an optional slash:
                    // "a/?policy=b" splits at "policy=" into "a/?" and "b". Piece 0 is not used
                    // because the full URL goes in as the agreement URL; piece 1 becomes the
                    // privacy agreement and any further pieces are ignored.
                    String[] aa = initalizeBean.getAgreementUrl().split("/?policy=");
                    if (aa != null) {
                        for (int i=0;i<aa.length;i++) {
                            String str = aa[i];
                            if (i == 0) {
                                pluginObj.setAgreement_url(initalizeBean.getAgreementUrl());
                            }else if (i==1) {
                                pluginObj.setPrivacyAgreement(str);
                            }

                        }
                    }
                }
                pluginObj.setCustomerUrl(initalizeBean.getCustomerUrl());
                isSetUp = true;
        }
    }

        // Same routing as the listener's screen requests: the current plugin activity gets the
        // login intent, or a new ProxyActivity hosts MainActivity.
        Intent intent  = new Intent();
        IPluginActivity pluginActivityListener = DataCenterFuse.getInstance().getPluginActivityListener();
        intent.putExtra("startType", "plugin_login");
        intent.putExtra("xhhdClassName", "com.talvirio.plugin.share.MainActivity");
        if (pluginActivityListener != null) {
            pluginActivityListener.onNewIntent(intent);
        } else {
            intent.setClass(DataCenterFuse.getInstance().getActivity(), ProxyActivity.class);
            DataCenterFuse.getInstance().getActivity().startActivity(intent);
    }

    }

    /**
     * Switching account and logging out make the same plugin call.
     */
    public void doSwitchLogin() {
        pluginObj.doLogout();
    }

    public void doLogoutSdk() {
        pluginObj.doLogout();
    }

    public void doExitSdk() {
        // Needs no plugin call or config, only a host activity; the exit screen is routed the same
        // way as the login screen.
        Intent intent = new Intent();
        intent.putExtra("startType", "plugin_exit");
        intent.putExtra("xhhdClassName", "com.talvirio.plugin.share.MainActivity");
        IPluginActivity pluginActivityListener = DataCenterFuse.getInstance().getPluginActivityListener();
        if (pluginActivityListener != null) {
            pluginActivityListener.onNewIntent(intent);
        } else {
            intent.setClass(DataCenterFuse.getInstance().getActivity(), ProxyActivity.class);
            DataCenterFuse.getInstance().getActivity().startActivity(intent);
        }

}
}
