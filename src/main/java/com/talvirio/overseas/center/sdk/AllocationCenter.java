/*
 * Runs SDK start-up in two Application-bound steps. onAppAttachBaseContext loads developer
 * parameters and the config map from PluginFactory into DataCenter and records the first-launch
 * date. onAppCreate then sets the API domain and starts data upload, Google Play and login setup,
 * third-party login, advertising-id lookup, country detection and, when enabled, ads. onAppCreate
 * reads configMap and the Google client id prepared by the first step, so the two must be called
 * in that order.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.facilitators.AppLinkDataAdapter;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.adscore.AdsCore;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.task.AdsTask;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;
import com.talvirio.overseas.center.sdk.utils.SDKTools;
import com.talvirio.overseas.center.sdk.utils.XianYuParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AllocationCenter {
    /**
     * Developer parameters read from PluginFactory in onAppAttachBaseContext; it stays null until
     * that read succeeds.
     */
    private XianYuParams     developInfo;
    /**
     * SDK config map from PluginFactory, later handed to Api.XianYuDomain in onAppCreate.
     */
    private Map<String,String> configMap;
    public AllocationCenter() {

    }

    /**
     * Application attachBaseContext 在onCreate前执行
     * 用于获取基本的参数信息
     * @param application
     * @param base
     */
    public void onAppAttachBaseContext(Application application,
                                       Context base) {
        if(application != null && base != null) {
            DataCenter.getInstance().setApplication(application);
            // If getSDKParams or getSDKConfig throws, the exception is only printed. The fields
            // keep their prior values, which are null on the first call, and initData below still
            // runs with them.
            try {
                developInfo = PluginFactory.getInstance().getSDKParams(application);
                configMap = PluginFactory.getInstance().getSDKConfig();
                Logger.d("---developInfo--[" + developInfo.toString() + "]");
            } catch (Exception e) {
                e.printStackTrace();
            }
            DataCenter.getInstance().initData(developInfo);
            // Records the date of the first launch once, formatted as yyyy-MM-dd under
            // open_first_game. Later launches find a non-empty value and leave it unchanged.
            String pro = Ut.getStringParam(application, "open_first_game", "");
            if(TextUtils.isEmpty(pro)){
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String str = dateFormat.format(date);
                Ut.setStringParam(application, "open_first_game", str);
            }
        }else{
            Logger.e("请确认是否按文档接入Application");
        }
    }

    public void onAppCreate(Application application, AppLinkDataAdapter appLinkDataAdapter) {
        if(application != null) {
            // configMap is filled by onAppAttachBaseContext, so this line depends on that method
            // having run first.
            Api.XianYuDomain(configMap);
            DataCenter.getInstance().setXianyuAppLinkDataListener(appLinkDataAdapter);
            DataUploadCenter.getInstance().init();
            TotalManager.getInstance().onGooglePlayInit();
            TotalManager.getInstance().onGoogleLoginInit(DataCenter.getInstance().getGoogle_clientid());
            try {
                // Uses the advertising id cached under GOOGLE_ADVERTISINGID when it is non-empty;
                // otherwise SDKTools.getGoogleID is asked to obtain it. Any exception on either
                // path is swallowed.
                String ads = Ut.getStringParam(application, Consts.GOOGLE_ADVERTISINGID, "");
                if(TextUtils.isEmpty(ads)) {
                    SDKTools.getGoogleID(application);
                }else{
                    DataCenter.getInstance().setAdvertisingId(ads);
                }
            } catch(Exception ex) {}
            //初始化三方登录相关数据
            ThirdLoginManager.getInstance().init(application, PluginFactory.getInstance().getSDKParamsMap());
            // Country lookup runs on its own thread, so onAppCreate returns without waiting for
            // it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SDKTools.onISOCountry();
                }
            }).start();
            Logger.getkey(application);
            // Ads start only when DataCenter reports ads as shown and PluginFactory names a
            // non-empty AdsCore class.
            if(DataCenter.getInstance().isADSshow() && !TextUtils.isEmpty(PluginFactory.getInstance().getAdsCoreClassName())) {
                AdsCore.getInstance().init(application);
                AdsTask adsTask = new AdsTask();
                adsTask.start();
            }
        }else{
            Logger.e("请确认是否按文档接入Application");
        }
    }

    /**
     * 打印所有安装的程序
     * @param context
     */
    private void AppProcessName(Context context){
        // Walks every package returned by getInstalledPackages with no extra flags, logging each
        // one's label, package name, version name and version code.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for(int i = 0;i < packageInfos.size();i++){
            PackageInfo packageInfo = packageInfos.get(i);
            String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            String packageName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            Drawable icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
            Logger.e("-appName-  : "+appName);
            Logger.e("-packageName-  : "+packageName);
            Logger.e("-versionName-  : "+versionName);
            Logger.e("-versionCode-  : "+versionCode);
        }
    }
}
