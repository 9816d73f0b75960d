/*
 * Shows a full-screen splash with a transparent window background over an activity. When the
 * splash closes, it tells the SplashListener held by DataCenter that the splash is done.
 * show(delay) schedules the close on a Handler, and cancel removes any close still pending before
 * dismissing.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.listener.SplashListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class SplashDialog extends Dialog {
    private Activity mContext;
    private Handler mHandler;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public SplashDialog(Activity context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(ResourceUtils.getLayoutId(context, "xianyu_dialog_splash"));
        mHandler = new Handler();
    }

    public void show(long delay) {
        if (mContext != null) {
            super.show();
            // With a delay of zero or less nothing is scheduled, so the splash stays up until
            // cancel is called from elsewhere.
            if (delay > 0) {
                mHandler.postDelayed(mRunnable,delay);
            }
        }
    }

    @Override
    public void cancel() {
        try {
            mHandler.removeCallbacks(mRunnable);
        } catch (Exception e) {
        }

        // If the dialog is not showing or its activity is finishing, the window is left alone and
        // only the listener step below runs.
        if (isShowing() && null != mContext && !mContext.isFinishing()) {
            super.cancel();
        }
        // Every call notifies the listener, whether it came from the timer or a direct call, and
        // whether or not the dialog was showing.
        SplashListener listener = DataCenter.getInstance().getSplashListener();
        if (listener != null) {
            listener.onSplashComplete();
        }
    }
}
