/*
 * Sends a request to bind a third-party account to the current merged account and handles the
 * server's reply. reqBind stores the login type and the extension JSON in fields, then posts them
 * with the stored xyid and token. The shared listener reads those same fields when the reply
 * arrives, so a second reqBind before the first reply makes the earlier reply use the later
 * values. On success it shows a toast, appends a bind entry to the cached AuthBean for the
 * TWITTER_LOGIN and LINE_LOGIN modes, and redraws the customer-center dialog if it is on screen.
 */
package com.talvirio.overseas.center.sdk.plugin.thirdLogin;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.AuthBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog2;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdBind {
    private int bindState;
    private String extension;
    /**
     * One listener serves every request from this instance, and it reads bindState and extension
     * at reply time rather than capturing them per request.
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpSuccess(JSONObject jsonObject, String extension) throws JSONException {
            // Any exception in this block is printed and dropped, including a malformed extension
            // string or a null activity or AuthBean, so a failure part way through skips the
            // remaining steps.
            try {
                String content = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(DataCenter.getInstance().getActivity(), "xianyugame_uc_bind_success"));
                Toast.makeText(DataCenter.getInstance().getActivity(), content, Toast.LENGTH_SHORT).show();
                // The extension sent with the request is parsed again here to supply the display
                // name and uid, and optString yields a default for a missing key rather than
                // throwing.
                JSONObject dd = new JSONObject(ThirdBind.this.extension);
                if (ThirdBind.this.bindState == XianyuType.UCLoginMode.TWITTER_LOGIN.getValue() || ThirdBind.this.bindState == XianyuType.UCLoginMode.LINE_LOGIN.getValue()) {
                    AuthBean.BindListBean bean = new AuthBean.BindListBean();
                    bean.setType(ThirdBind.this.bindState);
                    bean.setName(dd.optString("userName"));
                    bean.setUserId(dd.optString("uid"));
                    AuthBean bean1 = DataCenter.getInstance().getAuthBean();
                    List<AuthBean.BindListBean> list = bean1.getBindList();
                    // A null bind list is replaced by a new one so the first binding can be added.
                    // Duplicates are not checked, so binding the same account twice adds two
                    // entries.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(bean);
                    bean1.setBindList(list);
                    // Writing the bean back keeps DataCenter's copy in step even when a new list
                    // was created above.
                    DataCenter.getInstance().setAuthBean(bean1);
                }
                CustomerCenterDialog2 cusCenterDialog = DataCenter.getInstance().getCusCenterDialog();
                // Only a dialog that exists and is showing is redrawn; otherwise the change lives
                // only in the cached AuthBean.
                if (cusCenterDialog != null && cusCenterDialog.isShowing()) {
                    cusCenterDialog.changBindUI();
                    cusCenterDialog.refreshListUI();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHttpFailure(String errorCode, String errorMsg) {
            // Failures with no error code are ignored without any message.
            if (StringUtils.isEmpty(errorCode)) {
                return;
            }

            // Only error code 1011 shows the bind-failure toast; every other code is dropped
            // silently.
            if (TextUtils.equals(errorCode, "1011")) {
                String content = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(DataCenter.getInstance().getActivity(), "xianyugame_social_bind_fall"));
                Toast.makeText(DataCenter.getInstance().getActivity(), content, Toast.LENGTH_SHORT).show();

            }

        }
    };

    /**
     * The fields must be set before sending because the listener reads them when the reply
     * arrives. The method name is derived from the bind URL, and checkUpdate is always sent as
     * "0".
     */
    public void reqBind(String extension, int type) {
        this.bindState = type;
        this.extension = extension;
        String url = Api.mFuseUrl.V2_BIND;
        Map<String, String> args = new HashMap<String, String>();
        args.put("method", Api.getMethodName(url));
        args.put("extension", extension);
        args.put("checkUpdate", "0");
        args.put("xyid", DataCenter.getInstance().getMergeXyid());
        args.put("token", DataCenter.getInstance().getMergeToken());
        HttpManagerCreater.createOkhttpManager(httpListener).sendHttpJsonRequest(url, args);
    }

    public void reqBindFail(int type) {
        try {
            XianyuType.UCLoginMode.TWITTER_LOGIN.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
