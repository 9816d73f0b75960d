/*
 * Shows a login form that takes a lead code and a password and sends them to the lead-code login
 * endpoint. A click on the login button checks the input, then sends both fields; the reply comes
 * back through httpListener. On success the "data" object becomes the current UserBean in
 * DataCenter. If a LoginUCListener is registered, the dialog closes and a JSON summary of the user
 * is passed to it. A reply without "data", an exception while handling the reply, an HTTP failure
 * or an HTTP exception all end in fail(), which reports code "-2" to the total listener.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvirio.common.GsonUtil;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadCodeDialog extends BaseDialog {

    private ImageView mImageClose;
    private EditText mEditUserName;
    private EditText mEditPass;
    private Button mButtonLogin;

    /**
     * The layout name is passed to BaseDialog, which has to inflate it before getView can find
     * views. initView must run before initData, because initData attaches listeners to the views
     * that initView looks up.
     */
    public LeadCodeDialog(Context context) {
        super(context, "xianyu_dialog_lead_code_login");
        initView();
        initData();
    }


    private void initView(){
        mImageClose=getView("xianyugame_id_leadcode_close");
        mEditUserName=getView("xianyugame_lead_code_login");
        mEditPass=getView("xianyugame_lead_code_password");
        mButtonLogin=getView("xianyugame_id_but_leadcode_login");
    }

    private void initData(){
        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mButtonLogin.setOnClickListener(loginListener);
    }

    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checks below use the raw text. Trimming only happens when the values are passed
            // to onLogin, so a password that passes checkPassword is sent without its outer
            // spaces.
            String userName = mEditUserName.getText().toString();
            String pass = mEditPass.getText().toString();

            // Each failed check shows a toast from a string resource name and stops before any
            // request is sent.
            if (TextUtils.isEmpty(userName)) {
                showToast("xianyugame_login_input_leadcode");
                return;
            }

            if (!ValidateUtils.checkPassword(pass)) {
                showToast("xianyugame_verify_password_format_tip");
                return;
            }
            onLogin(userName.trim(), pass.trim());
        }
    };

    private void onLogin(String userName, String pass){
        // The server reads the code under "ccore" and the password under "ccorePass". The request
        // runs asynchronously, and its result arrives in httpListener.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("ccore", userName);
        mapParams.put("ccorePass", pass);
        HttpManagerCreater.createOkhttpManager(httpListener).sendHttpRequest(Api.mBaseUrl.LEAD_CODE_LOGIN, mapParams);
    }

    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpStart() {
            super.onHttpStart();
        }

        @Override
        public void onHttpSuccess(JSONObject jsonObject, String url) throws JSONException {
            try {
                // optJSONObject gives null when "data" is missing or is not an object, and that
                // case goes to fail().
                JSONObject dataJson = jsonObject.optJSONObject("data");
                if (dataJson != null) {
                    UserBean mUserInfoBean = GsonUtil.parseJsonWithGson(dataJson.toString(), UserBean.class);
                    if (mUserInfoBean != null) {
                        // The type is forced to 0 before the bean is stored. The bean is stored
                        // even if parsing returned null.
                        mUserInfoBean.setType(0);
                    }
                    DataCenter.getInstance().setCurrUserBean(mUserInfoBean);

                    LoginUCListener loginUCListener = DataCenter.getInstance().getLoginUCListener();
                    // With no listener registered there is no dismiss and no callback, so the
                    // dialog stays open after a successful reply.
                    if (loginUCListener != null) {
                        dismiss();
                        // uid is taken from the "xyid" field of the reply. optString turns missing
                        // fields into empty strings rather than throwing.
                        JSONObject userJson = new JSONObject();
                        userJson.put("uid", dataJson.optString("xyid"));
                        userJson.put("token", dataJson.optString("token"));
                        userJson.put("userName", dataJson.optString("userName"));
                        userJson.put("loginMode", XianyuType.UCLoginMode.XIANYU_LOGIN.getValue());
                        userJson.put("flagLogin", "0");
                        userJson.put("typeLeadCode", "1");
                        // The lead-code flag is saved in DataCenter before onSuccess is called, so
                        // code run from the callback can already read it.
                        DataCenter.getInstance().setTypeLeadCode("1");
                        loginUCListener.onSuccess(
                                XianyuType.UCLoginMode.XIANYU_LOGIN.getValue(),
                                userJson.toString(), false);
                    }
                } else {
                    fail();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                fail();
            }
        }

        @Override
        public void onHttpFailure(String s, String s1) {
            super.onHttpFailure(s, s1);
            fail();
        }

        @Override
        public void onHttpException(String s) {
            super.onHttpException(s);
            fail();
        }

        @Override
        public void onHttpFinish() {
            super.onHttpFinish();
        }
    };

    /**
     * Reports the failure only when a total listener is set, and does not dismiss the dialog, so
     * the user can try again.
     */
    private void fail() {
        IXianYuTotalListener loginListener = DataCenter.getInstance().getXianYuTotalAdapter();
        if (loginListener != null) {
            loginListener.onLoginFailure("-2", "失败");
        }
    }
}
