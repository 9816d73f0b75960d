/*
 * Default request callbacks. Start shows a loading dialog and finish dismisses it, while failures
 * and exceptions show a short toast on DataCenter's current activity when there is one. Success
 * does nothing unless a subclass overrides it.
 */
package com.talvirio.overseas.center.sdk.http;

import android.app.Activity;
import android.widget.Toast;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.LoadingDialog;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpListener {

    private BaseDialog mDialog;

    /**
     * A dialog that already exists is reused, so one listener shared by several tasks shares one
     * dialog, and the first finish dismisses it.
     */
    public void onHttpStart() {
        if (mDialog == null) {
            mDialog = new LoadingDialog();
        }
        mDialog.show();
    }

    public void onHttpSuccess(JSONObject data,String msg) throws JSONException {

    }

    /**
     * The server message is shown as is, and a blank one falls back to the fixed text Fail.
     */
    public void onHttpFailure(String code,String msg) {
        Logger.e("onHttpFailure  code :  " + code + "   Err :  " + msg);
        if (!StringUtils.isEmpty(msg)) {
            if (DataCenter.getInstance().getActivity() != null) {
                Toast.makeText(DataCenter.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (DataCenter.getInstance().getActivity() != null) {
                Toast.makeText(DataCenter.getInstance().getActivity(), "Fail.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the server-error string rather than the exception text, and does nothing at all for a
     * blank message.
     */
    public void onHttpException(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            Logger.e("onHttpException Err:" + msg);
            Activity activity = DataCenter.getInstance().getActivity();
            if (activity != null) {
                Toast.makeText(activity, ResourceUtils.getValueStringByResId(activity,"xianyugame_net_server_error"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onHttpFinish() {
        dismissDialog();
    }

    public void onHttpCancelled() {
        Logger.e("onHttpCancelled -请求取消-");
    }

    /**
     * Clearing the field lets the next onHttpStart create a fresh dialog.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
