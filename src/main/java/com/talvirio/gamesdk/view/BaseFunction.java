/*
 * Shows and hides one shared indeterminate progress dialog for an activity. showProgressDialog
 * builds the dialog on first use and reuses it afterwards, only updating its message.
 * hideProgressDialog dismisses it if it is showing. Errors from either call are logged, not
 * thrown.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.ProgressDialog;

import com.talvirio.gamesdk.utils.XHHDLogger;

/**
 * 等待对话框
 */
public class BaseFunction {
    /**
     * Created lazily and kept for the object's life, so it stays bound to the activity it was
     * first built with.
     */
    private ProgressDialog loadingDialog;

    public void showProgressDialog(Activity activity, String msg) {
        if (activity == null) {
            return;
        }
        try {
            // Climbs to the outermost parent so an embedded child activity does not own the dialog
            // window.
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(activity);
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(true);
            }
            // The message is set on every call, so a dialog that is already showing just changes
            // its text.
            loadingDialog.setMessage(msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }

    public void hideProgressDialog(Activity activity) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }
}
