/*
 * Cocos2d-x host activity that connects the game to the SDK and to JavaScript. JS can show or hide
 * a Skip button, ask whether the OBB is unpacked, and start the unpack; progress and the result
 * come back as window.onJSEvent calls run on the GL thread. Lifecycle, result, configuration and
 * permission callbacks are passed to the SDK after super.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talvirio.gamesdk.zoo.GameUnionSDK;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. Every lifecycle call reaches the SDK through GameUnionSDK, except onCreate,
 * which SDKHelper.init forwards after registering its listeners.
 */
public class AppActivity extends Cocos2dxActivity {
    private static String TAG = "AppActivity";
    /**
     * Set in onCreate and never cleared here, so getIns returns null before the first onCreate and
     * the latest instance afterwards.
     */
    private static AppActivity ins;
    private Button skipBtn;

    public static AppActivity getIns() {
        return ins;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Passed on after super, so the SDK receives the base context before onCreate runs.
        GameUnionSDK.getInstance().attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ins = this;
        SDKHelper.init(this, savedInstanceState);
        // Shown over the game view while JS wants it; a tap only hides it, as no JS call is named for it.
        skipBtn = new Button(this);
        skipBtn.setText("Skip");
        skipBtn.setVisibility(View.GONE);
        skipBtn.setOnClickListener(v -> skipBtn.setVisibility(View.GONE));
        addContentView(skipBtn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void hideSkipBtn() {
        // Posted to the UI thread so callers on other threads, such as the GL thread, can use it.
        runOnUiThread(() -> skipBtn.setVisibility(View.GONE));
    }

    public void showSkipBtn() {
        runOnUiThread(() -> skipBtn.setVisibility(View.VISIBLE));
    }

    /** "true" once this version's OBB is unpacked, as the marker at FileUtils.configPath says. */
    public String getIsUnZip() {
        try {
            return FileUtils.readConfig(FileUtils.configPath);
        } catch (IOException e) {
            // A missing or unreadable marker reads as "false", which lets startUnZipObb unpack
            // again.
            return "false";
        }
    }

    /** Unpacks the OBB into the writable path on a worker thread; JS hears onJSEvent("onUnZipProgress", percent) and ("onUnZipObb", "success"/"fail"). */
    public void startUnZipObb() {
        // Unpacked before (the marker says so): files are in place, and unzipFile refuses to overwrite them.
        if ("true".equals(getIsUnZip())) {
            toJS("onUnZipObb", "success");
            return;
        }
        // Set before the worker starts. onDestroy clears it, and a cleared flag turns even a
        // completed unpack into "fail" with no marker written.
        FileUtils.ThreadisRunning = true;
        new Thread(() -> {
            boolean ok;
            try {
                ok = FileUtils.unzipFile(FileUtils.getObbFilepath(), Cocos2dxHelper.getWritablePath(), new FileUtils.IProgress() {
                    // Starts at -1 so the first report always goes out; repeats are dropped, so
                    // reports 0, 0, 1, 1, 2 reach JS as 0, 1, 2.
                    int last = -1;

                    @Override
                    public void onProgress(int progress) {
                        if (progress != last) {
                            last = progress;
                            toJS("onUnZipProgress", String.valueOf(progress));
                        }
                    }

                    @Override
                    public void onDone() {
                        Log.d(TAG, "unzip done");
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(TAG, error);
                    }
                }) && FileUtils.ThreadisRunning;
                if (ok) {
                    // Written only after a full, uninterrupted unpack; if writing it throws, the
                    // catch below reports "fail" even though the files are unpacked.
                    FileUtils.writeConfig(FileUtils.configPath, "true");
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "unzip obb fail", e);
                ok = false;
            }
            toJS("onUnZipObb", ok ? "success" : "fail");
        }).start();
    }

    private void toJS(String event, String value) {
        // Runs on the GL thread, where the Cocos JS engine runs. The event and value are placed
        // inside double quotes unescaped, so only fixed words and digits are passed in.
        runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(String.format("window.onJSEvent(\"%s\",\"%s\");", event, value)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameUnionSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUnionSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameUnionSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUnionSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameUnionSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so that an unpack still running reports "fail".
        FileUtils.ThreadisRunning = false;
        super.onDestroy();
        GameUnionSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameUnionSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameUnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameUnionSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GameUnionSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionRequest sees the result before the SDK does.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameUnionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // There is no JS call for exit: the back key opens the SDK's exit prompt, and JS hears window.onSureQuitResult().
    // CheckSelfUtil.checkExit presses it with a null event.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameUnionSDK.getInstance().exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
