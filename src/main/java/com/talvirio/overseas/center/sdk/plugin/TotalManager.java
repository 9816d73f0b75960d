/*
 * Process-wide singleton that brings several features together. It holds a management float view,
 * created only when a marker file exists in external storage. It forwards calls to Google sign-in
 * and Play billing helpers, and it binds a TimerService. It also tracks retention from the first
 * launch. Timer calls do nothing until the service connection has delivered the binder. The float
 * view methods do nothing until onManageToolInit has found the file. holdFirstDay stores the first
 * launch date in preferences and compares it with today's date. From that it sets the first-day
 * and seven-day flags and triggers retention uploads.
 */
package com.talvirio.overseas.center.sdk.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ManageToolBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleLogin;
import com.talvirio.overseas.center.sdk.plugin.google.GooglePlay;
import com.talvirio.overseas.center.sdk.verify.TimerService;
import com.talvirio.overseas.center.sdk.widget.ManageToolFloatView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 管理类
 */
public class TotalManager {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile TotalManager instance;
    private TimerService mTimerService;
    private ManageToolFloatView manageToolFloatView;

    /**
     * Set to true by onManageShow and back to false only by onCancelManage.
     */
    private boolean isShow = false;

    private TotalManager() {
    }

    /**
     * The lock is taken only while instance is still null, and the second check stops two racing
     * threads from each creating a manager.
     */
    public static TotalManager getInstance() {
        if (instance == null) {
            synchronized (TotalManager.class) {
                if (instance == null) {
                    instance = new TotalManager();
                }
            }
        }
        return instance;
    }

    public void onManageToolInit() {
        try {
            // Only the file's existence matters here; its contents are not read. If storage access
            // throws, the view stays null.
            String filePath = Ut.getExStoragePath() + File.separator + "j41s2gsh5d1w5fd9.ab";
            if (Ut.isFileExist(filePath)) {
                manageToolFloatView = new ManageToolFloatView(DataCenter.getInstance().getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onManageShow() {
        // isShow is cleared by onCancelManage, so show() runs at most once per float view.
        if (manageToolFloatView != null && !isShow) {
            isShow = true;
            manageToolFloatView.show();
        }
    }

    public void setManageListData(List<ManageToolBean> list) {
        if (manageToolFloatView != null) {
            manageToolFloatView.setListData(list);
        }
    }

    /**
     * This returns true only after the view has been created and shown, and before it has been
     * cancelled.
     */
    public boolean isManage() {
        return manageToolFloatView != null && isShow;
    }

    /**
     * Setting the view to null after destroy turns later show and list calls into no-ops until
     * onManageToolInit runs again.
     */
    public void onCancelManage() {
        if (manageToolFloatView != null) {
            manageToolFloatView.destroy();
            manageToolFloatView = null;
            isShow = false;
        }
    }

    /**
     * googlePlay
     */
    private GooglePlay googlePlay = new GooglePlay();

    /**
     * Google登录支付
     */
    public void onGoogleLoginInit(String googleClientId) {
        // googleLogin is declared further down, but field initializers run at construction, so it
        // is set before any method can use it.
        googleLogin.init(DataCenter.getInstance().getApplication(), googleClientId);
    }
    public void onGooglePlayInit() {
        googlePlay.init(DataCenter.getInstance().getApplication());
    }

    public void purchaseInApp(String sku, String skuId, Dialog dialog) {
        googlePlay.purchaseInApp(sku, skuId, dialog);
    }

    /**
     * The same activity is handed to both the billing helper and the login helper.
     */
    public void setActivity(Activity activity) {
        googlePlay.setActivity(activity);
        googleLogin.setActivity(activity);
    }

    public void queryPurchases(String skuId) {
        googlePlay.queryPurchases(skuId);
    }

    public void onCheckBoughtPurchased() {
        googlePlay.onCheckBoughtPurchased();
    }

    private GoogleLogin googleLogin = new GoogleLogin();

    public void onGoogleSignOut() {
        googleLogin.signOut();
    }

    public void onLoginGoogle() {
        googleLogin.isLoginGoogle();
    }

    public void onGoogleSignIn(ReadProfileListener readProfileListener, XianyuType.ThirdLoginType thirdLoginType) {
        googleLogin.signIn(readProfileListener, thirdLoginType);
    }

    /**
     * Forwards the activity result so the login helper can finish a sign-in flow.
     */
    public void onLoginCall(int requestCode, int resultCode, Intent data) {
        googleLogin.onLoginCall(requestCode, resultCode, data);
    }

    /**
     * 定时服务
     */
    public void startConnectionService() {
        Activity activity = DataCenter.getInstance().getActivity();
        if (activity != null) {
            // Binding is asynchronous. mTimerService stays null until onServiceConnected runs, so
            // timer calls made before then are silently dropped. BIND_AUTO_CREATE creates the
            // service if it is not running.
            activity.bindService(new Intent(activity, TimerService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mTimerService = ((TimerService.TimerServiceBinder) binder)
                    .getService();
            // The timer starts as soon as the binder arrives, so no caller has to wait for the
            // connection.
            onStartTimer(4141);//计算在线时长
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference turns the timer methods into no-ops after an unexpected
            // disconnect.
            mTimerService = null;
        }
    };

    public void onStartTimer(int timerType) {
        if (mTimerService != null) {
            mTimerService.onStart(timerType);
        }
    }

    public void onStartTimer(int timerType, int dueTime) {
        if (mTimerService != null) {
            mTimerService.onStart(timerType, dueTime);
        }
    }

    public void onCancelTimer() {
        if (mTimerService != null) {
            mTimerService.onCancel();
        }
    }

    public void onCancel(int timerType) {
        if (mTimerService != null) {
            mTimerService.onCancel(timerType);
        }
    }

    /**
     * Unbinding uses the same connection object that was bound. If no activity is available, the
     * service stays bound and mTimerService is kept.
     */
    public void unbindService() {
        if (mTimerService != null) {
            Activity activity = DataCenter.getInstance().getActivity();
            if (activity != null) {
                activity.unbindService(mServiceConnection);
                mTimerService = null;
            }
        }
    }

    /**
     * 保存第一次启动时间；
     */
    private boolean isFirstDay = false;
    private boolean isSevenDay = false;

    /**
     * On the first call no date is saved, so today's date is stored and isFirstDay is set. Later
     * calls compare the saved date with today. For example, a date saved three days earlier gives
     * 3: no upload is made and isSevenDay is set.
     */
    public void holdFirstDay() {
        Activity activity = DataCenter.getInstance().getActivity();
        String startTime = Ut.getStringParam(activity, "hold_first_day", "");
        Logger.d("startTime : " + startTime);
        if (TextUtils.isEmpty(startTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Ut.setStringParam(activity, "hold_first_day", sdf.format(new Date()));
            isFirstDay = true;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String endTime = sdf.format(new Date());
            Logger.d("endTime : " + endTime);
            int dateDiff = (int) dateDiff(startTime, endTime, "yyyy-MM-dd");
            // Only differences of 1 and 6 trigger an upload. The upload runs on each call made on
            // such a day, because this method keeps no record of earlier uploads.
            switch (dateDiff) {
                case 0:
                    //第一天；
                    isFirstDay = true;
                    break;
                case 1:
                    //次日留存
                    DataUploadCenter.getInstance().retentionDay1();
                    break;
                case 6:
                    //七日留存
                    DataUploadCenter.getInstance().retentionDay6();
                    break;
                default:
                    break;
            }
            // This covers days 0 through 6 and also any negative difference, such as when the
            // device clock has been moved back.
            if (dateDiff <= 6) {
                isSevenDay = true;
            }
        }
    }

    /**
     * Both flags are false until holdFirstDay runs in this process; they are not persisted.
     */
    public boolean isFirstDays() {
        return isFirstDay;
    }

    public boolean isSevenDays() {
        return isSevenDay;
    }

    /**
     * Both dates are parsed in UTC, so a daylight-saving change cannot make a day 23 hours long.
     * Integer division drops any part day. A ParseException leaves the result at 0, which
     * holdFirstDay treats as the first day.
     */
    private long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        sd.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 1000 * 24 * 60 * 60 = 86,400,000.
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long diff;
        long day = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            day = diff / nd;// 计算差多少天
            // 输出结果
            Logger.e("时间相差：" + day + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }
}
