/*
 * Connects the JavaScript game layer to the GameUnionSDK and to Android device services through
 * static methods. init must run first: it stores the activity that every other method reads, sets
 * up PermissionRequest, registers the SDK's login, sign-out, quit and payment listeners, and then
 * forwards onCreate to the SDK. Login, sign-out, purchase and event logging are posted to the UI
 * thread and return an empty string at once; their outcomes arrive later, when the listeners post
 * window.* script calls to the GL thread. The remaining methods are device helpers: gallery
 * saving, clipboard, store link, locale, memory logging and screen-notch detection through
 * reflection and system properties.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.provider.MediaStore;
import android.util.Log;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.zoo.GameUnionProcessListener;
import com.talvirio.gamesdk.zoo.GameUnionSDK;
import com.talvirio.gamesdk.zoo.PayParams;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SDKHelper {
    private static String TAG = "SDKHelper";
    /**
     * Set by init and read by every other method. It is declared as AppActivity, so each
     * instanceof AppActivity check below only tests for null, and those methods do nothing if init
     * has not run.
     */
    private static AppActivity myAppActivity;
    /**
     * The activity must be stored before InitSdk, because the SDK init call and every listener
     * read myAppActivity; PermissionRequest is set up before any image save can ask for storage
     * access.
     */
    public static void init(AppActivity appActivity, Bundle savedInstanceState) {
        myAppActivity = appActivity;
        printLog(TAG, "onInitBackSuccess");
        PermissionRequest.init(appActivity);
        InitSdk(savedInstanceState);
    }

    public static AppActivity GetAppActivity() {
        return myAppActivity;
    }

    /**
     * These delegate to the AppActivity.getIns() singleton rather than the stored activity; the
     * returned empty string carries no data.
     */
    public static String hideSkipBtn(){
        AppActivity.getIns().hideSkipBtn();
        return "";
    }
    public static String showSkipBtn(){
        AppActivity.getIns().showSkipBtn();
        return "";
    }

    /**
     * Returns the unzip state string exactly as AppActivity reports it, with no conversion here.
     */
    public static String getIsUnzipObb() {
        printLog(TAG, "---getIsUnzipObb----");
        return AppActivity.getIns().getIsUnZip();
    }

    public static String startUnZipObb() {
        printLog(TAG, "---startUnZipObb----");
        AppActivity.getIns().startUnZipObb();
        return "";
    }

    /**
     * Has no body beyond the return and always yields an empty string, as does openUserCenter.
     */
    public static String getStartupData() {
        return "";
    }

    public static String openUserCenter() {
        return "";
    }


    /**
     * Registers both SDK listeners before calling the SDK's onCreate, so no login or payment event
     * can occur before a handler exists.
     */
    private static void InitSdk( Bundle savedInstanceState)
    {
        /* step-1 游戏sdk入口类 */

        // 测试初始化
        XHHDLogger.getInstance().e("开始初始化");

        // Each listener callback either logs or turns an SDK event into a window.* script call;
        // only login success passes data to the script side.
        GameUnionSDK.getInstance().init(myAppActivity, new GameUnionProcessListener() {
            @Override
            public void onInitCallBack(boolean succ, String msg) {
                super.onInitCallBack(succ, msg);
                if (succ){
                    printLog(TAG, "onInitBackSuccess");
                } else {
                    printLog(TAG, "onInitBackFailed:" +msg);
                }
            }

            @Override
            public void onLoginSuccess(String fuserID, String token) {
                super.onLoginSuccess(fuserID, token);
                printLog(TAG, "onVerifyResult:" + fuserID +", token:" + token);
                // 登录成功
                if (myAppActivity instanceof AppActivity) {
                    final String userid = fuserID;
                    // The script engine runs on the GL thread, so the call is posted there instead
                    // of being made on the SDK's callback thread. userid and token are placed
                    // between double quotes as given: user 42 with token abc yields
                    // window.login_fromSDK("42","abc");.
                    myAppActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // 调用cocos导出的JS方法  传递userid过去给H5
                            String jsCallStr = String.format("window.login_fromSDK(\"%s\",\"%s\");", userid, token);
                            printLog(TAG, "window.login_fromSDK:" + userid +", token:" + token);
                            Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                        }
                    });

                }
            }

            @Override
            public void onLoginFailure(String msg) {
                // A login failure is only logged; the script side receives no callback for it.
                super.onLoginFailure(msg);
                Log.d("MainActivity", "登录失败了 msg:" + msg);
            }

            @Override
            public void onSignOutSuccess() {
                super.onSignOutSuccess();
                // A sign-out reported by the SDK reaches the script as window.onSwitchAccount(),
                // whether it was requested through loginOut_sdk or started inside the SDK.
                if (myAppActivity instanceof AppActivity) {
                    myAppActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // 调用cocos导出的JS方法
                            printLog(TAG, "window.onSwitchAccount:");
                            Cocos2dxJavascriptJavaBridge.evalString("window.onSwitchAccount();");
                        }
                    });

                }
            }

            @Override
            public void onSureQuitResult() {
                // Unlike the other callbacks, this one does not call the superclass method; it
                // only forwards the quit confirmation to the script.
                if (myAppActivity instanceof AppActivity) {
                    myAppActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // 调用cocos导出的JS方法
                            Cocos2dxJavascriptJavaBridge.evalString("window.onSureQuitResult();");
                        }
                    });

                }
            }
        });

        // Each purchase ends in exactly one of these three callbacks, and each maps to its own
        // script function; this is how recharge_xy's result reaches the game.
        GameUnionSDK.getInstance().setPayState(new IPayStateByGone() {
            @Override
            public void getPayResultBySuc(XHHDPayParams xhhdPayParams) {
                if (myAppActivity instanceof AppActivity) {
                    // Success passes the game order id, product id and role id read from the SDK's
                    // params; order A1, product p6 and role r9 give
                    // window.SDKPaySuccess("A1","p6","r9");.
                    myAppActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // 调用cocos导出的JS方法  传递订单信息过去给H5
                            String jsCallStr = String.format("window.SDKPaySuccess(\"%s\",\"%s\",\"%s\");", xhhdPayParams.getCpOrderId(),xhhdPayParams.getProductId(), xhhdPayParams.getRoleId());
                            Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                            XHHDLogger.getInstance().d("----支付状态----支付成功");
                        }
                    });

                }
            }

            @Override
            public void getPayResultByFailed(Object o) {
                if (myAppActivity instanceof AppActivity) {
                    myAppActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // 调用cocos导出的JS方法
                            String jsCallStr = String.format("window.SDKPayFailed();");
                            // The failure object and the caught exception are not forwarded, so
                            // SDKPayFailed and SDKPayError take no arguments.
                            Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                            XHHDLogger.getInstance().d("----支付状态----支付失败");
                        }
                    });

                }
            }

            @Override
            public void getPayResultByErrCatch(Exception e) {
                if (myAppActivity instanceof AppActivity) {
                    myAppActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // 调用cocos导出的JS方法
                            String jsCallStr = String.format("window.SDKPayError();");
                            Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                            XHHDLogger.getInstance().d("----支付状态----支付错误");
                        }
                    });

                }
            }
        });
        // Called last, after both listeners are registered.
        GameUnionSDK.getInstance().onCreate(savedInstanceState);
    }
    /**
     * 登录
     * @return
     */
    public static String  Login_sdk(){
        // The SDK login is started on the UI thread; the result returns asynchronously through
        // onLoginSuccess or onLoginFailure, not through this return value.
        printLog(TAG, "Login_sdk=========");
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    /* step-2 调用游戏层sdk 登录功能 */
                    GameUnionSDK.getInstance().login();
                }
            });
        }
        return "";
    }

    /**
     * 退出登录
     * @return
     */
    public static String  loginOut_sdk(){
        // Completion is reported to the script only through the onSignOutSuccess listener.
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    /* step-3 调用游戏层sdk注销功能  */
                    GameUnionSDK.getInstance().doSignOut();
                }
            });
        }
        return "";
    }
    /**
     * 充值
     * @return
     */
    public static String recharge_xy(final String strOrderId,final String strCpExtension,
                                     final String strMoney, final String strRoleId, final String strServerId,
                                     final String strProductId,final String strProductName,
                                     final String fserverName,final String fuserName,
                                     final String currencytype){
        // The purchase is started on the UI thread; its outcome comes back through the setPayState
        // callbacks registered in InitSdk.
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //下单页面参数封装======================================================游戏接口PayParams（每次下单传入）
                    printLog(TAG, "strOrderId: " + strOrderId +
                            ", strCpExtension: " + strCpExtension +
                            ", strMoney: " + strMoney +
                            ", strRoleId" + strRoleId +
                            ", strServerId" + strServerId +
                            ", strProductId" + strProductId +
                            ", strProductName" + strProductName +
                            ", fserverName" + fserverName +
                            ", fuserName" + fuserName);
                    // A fresh PayParams is built per call. fuserName becomes the role name,
                    // fserverName the server name and currencytype the currency; money passes as a
                    // string unchanged, so "6.00" stays "6.00".
                    PayParams payParams = new PayParams();
                    payParams.setCpOrderId(strOrderId);
                    payParams.setCpExtension(strCpExtension);
                    payParams.setMoney(strMoney);
                    payParams.setCurrency(currencytype);
                    payParams.setRoleId(strRoleId);
                    payParams.setRoleName(fuserName);
                    payParams.setServerId(strServerId);
                    payParams.setServerName(fserverName);
                    payParams.setProductId(strProductId);
                    payParams.setProductName(strProductName);
                    // 支付
                    GameUnionSDK.getInstance().purchase(payParams);
                }
            });
        }
        return "";
    }
    public static String getPreferredLanguage(){
        // Locale.toString joins language and country with an underscore, for example "en_US", or
        // gives just "fr" when no country is set.
        String systemLanguage = Locale.getDefault().toString();
        return systemLanguage;
    }

    //open app store link
    public static String openAppStore(){
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Tries the market: scheme first, then falls back to the web store page for
                    // the same package name.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + myAppActivity.getPackageName()));
                        // resolveActivity returns null when no app can handle the intent; checking
                        // first avoids the ActivityNotFoundException that startActivity would
                        // throw.
                        if (marketIntent.resolveActivity(myAppActivity.getPackageManager()) != null) {
                            myAppActivity.startActivity(marketIntent);
                        } else {
                            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + myAppActivity.getPackageName()));
                                if (marketIntent.resolveActivity(myAppActivity.getPackageManager()) != null) {
                                    myAppActivity.startActivity(marketIntent);
                                }
                                else {
                                    printLog(TAG, "You don't have an app market installed, not even a browser!");
                                }
                        }
                }
            });
        }
        return "";
    }

    /***
     * 存图相关操作
     */
    public static String photoImgPath = "";
    /**
     * The path is stored and the permission check runs on the UI thread; the script is told of
     * success only from SaveImageToDisk.
     */
    public static String SaveImageToLocal(final String path){
        printLog(TAG, "SaveImageToLocal:" + (path == null ? "" : path));
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    photoImgPath = path;
                    //corss request permission to write file
                    if(PermissionRequest.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        // When checkPermission returns true, a request with code 0 is started and
                        // the save is not performed here; otherwise the image is saved
                        // immediately.
                        PermissionRequest.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,0,"申请权限","需要存储读写权限");//发起请求
                    }else{
                        SaveImageToDisk();
                    }

                }
            });
        }
        return "";
    }
    /**
     * Every argument is logged, then the event is reported to the SDK on the UI thread under the
     * type name fextraDataType.
     */
    public static String sendEventLog(String fextraDataType,
                                      String fserverId,
                                      String fserverName,
                                      String fplayerName,
                                      String fuId,
                                      String fcash,
                                      String fvip,
                                      String flevel)
    {
        printLog(TAG,"sendEventLog====>fextraDataType: " + fextraDataType +
                ",fserverId: " + fserverId +
                ",fserverName: " + fserverName +
                ",fplayerName: " + fplayerName +
                ",fuId: " + fuId +
                ",fcash: " + fcash +
                ",fvip: " + fvip +
                ",flevel: " + flevel);

        // 启动事件上报
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //事件上报参数封装======================================================游戏接口UserExtraData（非登录或支付情况下事件上报）
                    UserExtraData userExtraData = new UserExtraData();
                    // fuId is used as the role ID and fplayerName as the role name; flevel and
                    // fvip are passed as strings unchanged.
                    userExtraData.setServerID(fserverId);
                    userExtraData.setServerName(fserverName);
                    userExtraData.setRoleID(fuId);
                    userExtraData.setRoleName(fplayerName);
                    userExtraData.setRoleLevel(flevel);
                    userExtraData.setRoleVIP(fvip);
                    GameUnionSDK.getInstance().logEvent(fextraDataType,userExtraData);
                }
            });
        }

        return "";
    }
    /**
     * Reads photoImgPath, so it saves whatever path the latest SaveImageToLocal call stored.
     */
    public static void SaveImageToDisk(){
        printLog(TAG, "SaveImageToDisk:" + ( photoImgPath == null ? "" :photoImgPath));
        try {
            // insertImage copies the file at the path into the media store and returns the new
            // content URI as a string, or null on failure; a missing file throws
            // FileNotFoundException, caught below.
            final String retpath = MediaStore.Images.Media.insertImage(myAppActivity.getContentResolver(),
                    photoImgPath,"title", "description");
        printLog(TAG, "retpath:" + ( retpath == null ? "" :retpath));
        // A null URI ends the method without any script callback, so the script hears only of
        // successful saves.
        if (retpath == null) {
            return;
        }
        // From KITKAT on, the file path is scanned, and the broadcast uses the URI from the scan
        // or, if that is null, the URI from insertImage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            MediaScannerConnection.scanFile(myAppActivity, new String[] { photoImgPath }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            if(uri !=null){
                                mediaScanIntent.setData(uri);
                            }else{
                                mediaScanIntent.setData(Uri.parse(retpath));
                            }
                            myAppActivity.sendBroadcast(mediaScanIntent);
                        }
                    });
        }else{
            // Below KITKAT, a media-mounted broadcast carrying the inserted URI is sent instead.
            myAppActivity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse(retpath)
                    ));
        }

        // 通知H5存图成功
        if (myAppActivity instanceof AppActivity) {
            // scanFile is asynchronous, so this success event is posted right after the scan is
            // requested, not after onScanCompleted runs.
            myAppActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String jsCallStr = String.format("window.onJSEvent(\"%s\",\"%s\");", "onSaveImage", "success");
                    Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                }
            });
        }

        } catch (IOException e) {
            // Failures only print a stack trace; the script receives no failure event.
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only logs the message, location and traceback, each null replaced by an empty string.
     */
    public static void reportException(int level,String location,String msg, String traceback) {
        printLog(TAG, "reportException msg:" + (msg == null ? "" : msg));
        printLog(TAG, "reportException location:" + (location == null ? "" : location));
        printLog(TAG, "reportException traceback:" + (traceback == null ? "" : traceback));
    }

    /**
     * MODE_PRIVATE without append truncates the file, so each call replaces its whole contents.
     */
    private static void writeToFile(String data) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(myAppActivity.openFileOutput("cdmlog.txt", Activity.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Returns the channel string from the SDK, or an empty string when an Error is thrown.
     */
    public static String getCurrChannel(){
        String res = "";
        try {
            // 获取当前支付渠道
            String currChannel = GameUnionSDK.getInstance().getCurrChannel();
            printLog(TAG, "currChannel is: " + currChannel);
            // String concatenation turns a null channel into the text "null" rather than an empty
            // string.
            res = "" + currChannel;
        } catch (Error e) {
            // Only Error, such as a linkage failure from the SDK, is caught; an Exception
            // propagates to the caller.
            Log.e("printCurrChannel", "get curChannel failed !" + e.toString());
        }
        return res;
    }

    /**
     * The task runs at once and then every 5000 ms. Each call creates its own Timer thread, so
     * calling this twice logs twice per period.
     */
    public static void timerPrintMemory()
    {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // RuntimeException is caught because an uncaught exception in a TimerTask
                    // cancels the whole Timer and stops later runs.
                    printAppMemory();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task,0,5000);
    }

    /**
     * Logs the heap limit (getMemoryClass, in megabytes) and this process's total PSS, which is
     * reported in kilobytes and divided by 1024 to give megabytes.
     */
    public static void printAppMemory() {
        try {
            ActivityManager manager = (ActivityManager) myAppActivity.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = manager.getMemoryClass();
            Debug.MemoryInfo[] memoryInfo = manager.getProcessMemoryInfo(new int[] { android.os.Process.myPid() });
            if (memoryInfo.length > 0) {
                int totalPss = memoryInfo[0].getTotalPss();
                if (totalPss >= 0) {
                        // For example, a PSS of 153600 kB becomes 153600 / 1024 = 150.0 MB.
                        double Pss = Double.valueOf(totalPss);
                        Pss = Pss/1024;
                        printLog(TAG, "maxMemory:" + Integer.toString(memoryClass)  + ", "+ "Pss:" + Double.toString(Pss));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every message in this class goes through here at error level.
     */
    public static void printLog(String tag, String info) {
        Log.e(tag, info);
    }

    /**
     * Both branches pass the same value as vips, so the SDK receives the user's choice unchanged.
     */
    public static void onUserAgreed(boolean vips){
        printLog(TAG, "onUserAgreed" +vips);
        if (vips) {
            /**
             * 已同意用户协议
             */
            GameUnionSDK.getInstance().onUserAgreed(true);
        } else {
            /**
             * 未同意用户协议
             */
            GameUnionSDK.getInstance().onUserAgreed(false);
        }

    }

    /**
     * Unlike most methods here, there is no null check; the call is posted to the UI thread.
     */
    public static void showCustomerCenter(){
        printLog(TAG, "showCustomerCenter");
        myAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameUnionSDK.getInstance().showCustomerCenter();
            }
        });
    }

    /**
     * The try covers only posting the task; an exception inside run on the UI thread is not caught
     * here. A null activity throws before posting and is logged as an error.
     */
    public static void copyToClipboard(final String text){
        try {
            printLog(TAG, "copyToClipboard " + text);
            myAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) myAppActivity.getSystemService(myAppActivity.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", text);
                clipboard.setPrimaryClip(clip);
            }
        });
     }catch (Exception e)
     {
         printLog(TAG, "copyToClipboard error");
     }
    }

	/**
     * 反射 Android.os.SystemProperties
     * @param context
     * @param key
     * @return
     * @throws IllegalArgumentException
     */
    public static String getSystemProperties(Context context, String key) throws IllegalArgumentException {
        // Calls the hidden SystemProperties.get(String) through reflection and returns its value,
        // or an empty string on failure.
        String ret = "";
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");

            //参数类型
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;

            //参数
            Object[] params = new Object[1];
            // A null key makes new String throw NullPointerException, which the generic catch
            // turns into an empty result.
            params[0] = new String(key);

            Method get = SystemProperties.getMethod("get", typeArgs);
            ret = (String) get.invoke(SystemProperties, params);

        } catch (IllegalArgumentException iAe) {
            // IllegalArgumentException is rethrown to match the throws clause; every other
            // exception yields "".
            throw iAe;
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    /**
     * 判断手机是否是刘海屏
     * @return bool
     */
    public static boolean hasNotch() {
        // The || chain stops at the first check that returns true, so later checks run only when
        // earlier ones report no notch.
        AppActivity activity = SDKHelper.GetAppActivity();
        return hasNotchAtHuawei(activity) || hasNotchAtXiaoMi(activity) || hasNotchAtOPPO(activity) || hasNotchAtVivo(activity);
    }

    /**
     * 华为刘海屏判断
     * @param context
     * @return bool
     */
    public static boolean hasNotchAtHuawei(Context context) {
        // Loads a device-specific class by name and invokes its static method; on devices without
        // that class, loading fails and the result stays false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            Log.d("Notch", "hasNotchAtHuawei Exception");
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 小米刘海屏判断.
     * @param activity
     * @return
     */
    public static boolean hasNotchAtXiaoMi(Activity activity) {
        // Starts at true and becomes false only for an empty property value, so any non-empty
        // value, including one from a failed lookup only if it is non-empty, counts as a notch.
        boolean ret = true;
        String ro = getSystemProperties(activity, "ro.miui.notch");
        if (ro.equals("")) {
            ret = false;
        }
        return ret;
    }

    /**
     * OPPO刘海屏判断
     * @param context
     * @return bool
     */
    public static boolean hasNotchAtOPPO(Context context) {
        // A plain package-manager feature lookup, with no reflection and no exception handling.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * VIVO刘海屏判断
     * @param context
     * @return bool
     */
    public static boolean hasNotchAtVivo(Context context) {
        // Invokes the static isFeatureSupport(int) through reflection with the given flag value; a
        // missing class or method leaves the result false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (Boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            Log.d("Notch", "hasNotchAtVivo Exception");
        } catch (Throwable e) {
        }
        return ret;
    }
}
