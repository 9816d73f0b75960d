/*
 * Records which required host lifecycle calls have happened and checks them against the required
 * sets in InterfaceType. Each setter appends a marker to one of two lists as its callback fires.
 * checkApplicationLifecycle, checkActivityLifecycle and checkSdkInvokeStatus later compare those
 * lists with every enum value, log each gap and pass it to throwException. checkExit sends one
 * simulated back-key press per stored preference state, then reports if setExit was never called.
 * throwException throws only when the user plugin type is unsupported and the signature check
 * returns false; in every other case a failure is only logged.
 */
package com.talvirio.gamesdk.check;

import android.app.Activity;
import android.view.KeyEvent;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.plugin.ChannelFactory;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.phone.SignCheckUt;
import com.talvirio.gamesdk.utils.sp.XhhdSharedPreferencess;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查 SDK 接入的生命周期方法是否完整
 */
public class CheckSelfUtil {
    /**
     * Created lazily by getInstance, which checks for null again inside a lock on the class.
     */
    private static CheckSelfUtil mXhhdDataCenter;
    /**
     * Markers are appended in call order and repeats are kept. The checks only test membership, so
     * order and repeat calls do not change a result.
     */
    private final List<InterfaceType.ApplicationLifecycle> applicationStatus = new ArrayList<>();
    private final List<InterfaceType.ActivityLifecycle> activityStatus = new ArrayList<>();
    /**
     * Stored under the auto_back preference after the simulated back press runs. checkExit skips
     * its work when it reads this value back; the stored default is 0.
     */
    private static final String AUTO_BACK = "100";
    /**
     * Static, so once setExit sets it, it stays true for the process. checkExit reads it to decide
     * whether to report a missing exit() call.
     */
    private static boolean isExitOk = false;

    private CheckSelfUtil() {
    }

    public static CheckSelfUtil getInstance() {
        if (mXhhdDataCenter == null) {
            synchronized (CheckSelfUtil.class) {
                if (mXhhdDataCenter == null) {
                    mXhhdDataCenter = new CheckSelfUtil();
                }
            }
        }
        return mXhhdDataCenter;
    }

    public void setAttachBaseContextApplication() {
        applicationStatus.add(InterfaceType.ApplicationLifecycle.attachBaseContext);
    }

    public void setOnCreateApplication() {
        applicationStatus.add(InterfaceType.ApplicationLifecycle.onCreate);
    }

    public void setInit() {
        XHHDLogger.getInstance().d("setInit");
        activityStatus.add(InterfaceType.ActivityLifecycle.init);
    }

    public void setAttachBaseContext() {
        XHHDLogger.getInstance().d("setAttachBaseContext");
        activityStatus.add(InterfaceType.ActivityLifecycle.attachBaseContext);
    }

    public void setOnCreate() {
        XHHDLogger.getInstance().d("setOnCreate");
        activityStatus.add(InterfaceType.ActivityLifecycle.onCreate);
    }

    public void setOnResume() {
        XHHDLogger.getInstance().d("setOnResume");
        // Each resume also runs the signature check, and its returned result is ignored here.
        activityStatus.add(InterfaceType.ActivityLifecycle.onResume);

        // 签名验证
        SignCheckUt.checkEqual(ApiCenterFuse.getInstance().getApplication(), Constants.XY_SIGN);
    }

    public void setOnStart() {
        XHHDLogger.getInstance().d("setOnStart");
        activityStatus.add(InterfaceType.ActivityLifecycle.onStart);
    }

    public void setExit() {
        XHHDLogger.getInstance().d("setExit");
        isExitOk = true;
    }

    public boolean checkApplicationLifecycle() {
        // Example: if only attachBaseContext was recorded, the loop finds onCreate missing, logs
        // it, may throw, and returns false. An empty list returns false without entering the loop.
        boolean checkResult = false;
        if (applicationStatus.size() > 0) {
            checkResult = true;
            final InterfaceType.ApplicationLifecycle[] values = InterfaceType.ApplicationLifecycle.values();
            for (InterfaceType.ApplicationLifecycle val : values) {
                if (!applicationStatus.contains(val)) {
                    final String tip = "请参考demo及文档接入Application，" + val + "() 为必接方法.";
                    XHHDLogger.getInstance().e(tip);
                    // When throwException returns instead of throwing, the loop goes on, so every
                    // missing method is logged, not just the first.
                    throwException(tip);
                    checkResult = false;
                }
            }
        } else {
            final String tip = "请参考demo及文档接入Application.";
            XHHDLogger.getInstance().e(tip);
            throwException(tip);
        }
        return checkResult;
    }

    /**
     * Same pattern as the Application check, applied to the five Activity markers. All five must
     * appear at least once for the result to be true.
     */
    private boolean checkActivityLifecycle() {
        boolean checkResult = false;
        if (activityStatus.size() > 0) {
            checkResult = true;
            final InterfaceType.ActivityLifecycle[] values = InterfaceType.ActivityLifecycle.values();
            for (InterfaceType.ActivityLifecycle val : values) {
                if (!activityStatus.contains(val)) {
                    final String tip = "请参考demo及文档接入Activity生命周期方法，" + val + "() 为必接方法.";
                    XHHDLogger.getInstance().e(tip);
                    throwException(tip);
                    checkResult = false;
                }
            }
        } else {
            final String tip = "请参考demo及文档接入Activity生命周期方法.";
            XHHDLogger.getInstance().e(tip);
            throwException(tip);
        }
        return checkResult;
    }

    /**
     * Throws IllegalStateException only when the user plugin type is unsupported and
     * SignCheckUt.checkEqual returns false. Otherwise it returns normally, so callers must still
     * return or record the failure themselves.
     */
    public void throwException(String msg) {
        // 未支持用户插件且签名不一致时抛出异常
        if (!ChannelFactory.getInstance().isSupportPlugin(Constants.PLUGIN_TYPE_USER)
                && !SignCheckUt.checkEqual(ApiCenterFuse.getInstance().getApplication(), Constants.XY_SIGN)) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * CheckExitTask calls this after its delay. It does nothing when there is no current Activity,
     * when the user plugin is supported, or once auto_back already holds 100, so the simulated
     * press happens at most once until that preference is cleared.
     */
    final void checkExit() {
        final Activity activity = DataCenterFuse.getInstance().getActivity();
        if (activity != null) {
            final String result = XhhdSharedPreferencess.getSharedPreferences(activity, "auto_back", "0");
            final boolean xyChannel = ChannelFactory.getInstance().isSupportPlugin(Constants.PLUGIN_TYPE_USER);
            if (!xyChannel && !AUTO_BACK.equals(result)) {
                // 主动执行退出
                ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends only a key-down event straight to the Activity's onKeyDown, with
                        // no matching key-up.
                        activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    }
                });

                // 保存退出状态
                XhhdSharedPreferencess.saveSharedPreferences(activity, "auto_back", AUTO_BACK);

                // The preference is saved before this point, so a throw here does not cause a
                // repeat press on a later run. The report runs on the main thread, so any
                // exception surfaces there.
                if (!isExitOk) {
                    final String tip = "请先参考demo及文档接入退出框exit()方法.";
                    XHHDLogger.getInstance().e(tip);
                    ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            throwException(tip);
                        }
                    });
                }
            }
        }
    }

    /**
     * Short-circuits: the Activity list is checked only when the Application check returns true,
     * so Activity gaps go unlogged while Application gaps exist.
     */
    public boolean checkSdkInvokeStatus() {
        return checkApplicationLifecycle() && checkActivityLifecycle();
    }
}
