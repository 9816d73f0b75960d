/*
 * Wraps Android runtime permission checks and requests around a single activity stored by init.
 * init must run first, because every method logs an error and returns early while mainActivity is
 * null. The result callback handles only request code 0: a grant triggers
 * SDKHelper.SaveImageToDisk, and a denial sends an onSaveImage fail event to the JavaScript side.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class PermissionRequest {

    private static String TAG = "PermissionRequest";
    public  static AppActivity mainActivity;
    public static final int PERMISSION_PHOTO_CODE = 0;

    public static void init(AppActivity appActivity){
        mainActivity = appActivity;

    }

    /**
     * 申请权限
     * @param permissionName
     */
    public static void request(String permissionName, int permissionCode, String showOpen, String showDeny){
        if(isNull()){
            return;
        }

        if(ActivityCompat.shouldShowRequestPermissionRationale(mainActivity,permissionName)){
            ActivityCompat.requestPermissions(mainActivity,new String[]{permissionName},permissionCode);
        }else {
            ActivityCompat.requestPermissions(mainActivity,new String[]{permissionName},permissionCode);
        }
    }

    /**
     * 判断权限
     */
    public static boolean checkPermission(String permissionName){
        if(isNull()){
            return false;
        }
        // Returns true when the permission is not yet granted, and false when it is granted or
        // when init has not run.
        return (ContextCompat.checkSelfPermission(mainActivity,permissionName) !=
                PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 申请权限结果回调
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if(isNull()){
            return;
        }

        switch (requestCode){
            case PERMISSION_PHOTO_CODE:
                // An empty grantResults, as when the request is cancelled, is treated as a denial.
                if(grantResults.length>0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "申请权限成功");
                    SDKHelper.SaveImageToDisk();
                }else {
                    Log.d(TAG, "申请权限失败");
                    // The script is queued on the GL thread through runOnGLThread rather than
                    // evaluated on the calling thread.
                    mainActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds window.onJSEvent("onSaveImage","fail"); for the game's script
                            // to handle.
                            String jsstr = String.format("window.onJSEvent(\"%s\",\"%s\");", "onSaveImage", "fail");
                            Cocos2dxJavascriptJavaBridge.evalString(jsstr);
                        }
                    });
                }
                break;
        }
    }

    public static boolean isNull(){
        if(mainActivity == null){
            Log.e(TAG, "mainActivity is null");
            return true;
        }
        return false;
    }
}
