/*
 * Lets a logged-in user create a code account by choosing a password, then shows the returned code
 * and password and can copy them to the clipboard. The dialog opens on the create panel. A valid
 * password is sent with the merge token and xyid. On success the reply's token replaces the stored
 * merge token, the view switches to the account panel, and the token in the saved login JSON is
 * updated. The password is kept in a field so the asynchronous success callback can show it.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领号码生成
 */
public class LeadCodeCreateDialog extends BaseDialog {
    private ImageView mImageClose;
    private LinearLayout mLinearCreate;
    private LinearLayout mLinearAccount;
    private EditText mEditPass;
    private Button mButCreate;

    private TextView mTextViewAccount;
    private TextView mTextPass;
    private TextView mTextTitle;
    private Button mButCopyCcode;
    /**
     * This class's own context field, set from the constructor argument and used for strings,
     * resources and the clipboard.
     */
    private Context mContext;


    /**
     * mContext is assigned before initView and initData, and initData reads it.
     */
    public LeadCodeCreateDialog(Context context) {
        super(context, "xianyu_dialog_lead_code_create");
        mContext = context;
        initView();
        initData();
    }

    private void initView() {
        mImageClose = getView("xianyugame_id_leadcode_close");
        mLinearCreate = getView("ll_leadcode_create");
        mLinearAccount = getView("ll_leadcode_account");
        mEditPass = getView("xianyugame_lead_code_pass");
        mButCreate = getView("xianyugame_id_but_leadcode_create");
        mTextViewAccount = getView("tv_leadcode_account");
        mTextPass = getView("tv_leadcode_pass");
        mTextTitle = getView("xianyugame_leadcode_create_title");
        mButCopyCcode = getView("but_copy_leadcode_");
    }

    private void initData() {
        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        try {
            mLinearCreate.setVisibility(View.VISIBLE);
            mLinearAccount.setVisibility(View.GONE);
            mTextTitle.setText(mContext.getText(ResourceUtils.getStringId(mContext, "xianyugame_create_leadcode")));
        } catch (Exception e) {
            e.printStackTrace();
        }


        mButCreate.setOnClickListener(createListener);
        mButCopyCcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ccode = mTextViewAccount.getText().toString();
                String pass = mTextPass.getText().toString();

                // The copied text is the localized account label, the code, a full-width comma,
                // the localized password label and the password, with code and password read from
                // the shown text views.
                String stAccount = ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_leadcode_account") + ccode + "，" + ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_leadcode_password") + pass;

                copyToClipboard(mContext,stAccount);

                showToast("xianyugame_dialog_copy_toast");
                Logger.setTesting(1, "复制到剪贴板");
            }
        });
    }


    private View.OnClickListener createListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pass = mEditPass.getText().toString();
            // A password that fails ValidateUtils.checkPassword shows a toast and sends no
            // request.
            if (!ValidateUtils.checkPassword(pass)) {
                showToast("xianyugame_verify_password_format_tip");
                return;
            }
            onCreate(pass);
        }
    };

    /**
     * Holds the last submitted password; a second submit before the reply arrives overwrites it,
     * so the reply shows the newer one.
     */
    private String pass;
    private void onCreate(String pass) {
        this.pass = pass;
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("ccorePass", pass);
        jsonMap.put("token", DataCenter.getInstance().getMergeToken());
        jsonMap.put("xyid", DataCenter.getInstance().getMergeXyid());

        HttpManagerCreater
                .createOkhttpManager(httpListener)
                .sendHttpRequest(Api.mBaseUrl.LEAD_CODE_CREATE, jsonMap);
    }

    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpStart() {
            super.onHttpStart();

        }

        @Override
        public void onHttpSuccess(JSONObject json, String tip) throws JSONException {
            try {
                JSONObject object = json.optJSONObject("data");
                if (object != null) {
                    // optString gives an empty string for a missing key, so a reply without ccore
                    // or token still goes ahead with empty values. The token is stored before the
                    // panel switch. A null data object only logs, leaving the create panel up.
                    String ccode = object.optString("ccore");
                    String token = object.optString("token");
                    DataCenter.getInstance().setMergeToken(token);
                    //显示账号 密码
                    createSucc(ccode, pass);
                    refreshToken("loginUserJson", token);
                } else {
                    Logger.setTesting(4, "data is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Rewrites the token only when the saved JSON exists and its loginMode is XIANYU_LOGIN; an
     * empty value or a parse error leaves the stored data unchanged.
     */
    private void refreshToken(String key, String token) {
        try {
            String string = Ut.getStringParam(DataCenter.getInstance().getActivity(), key, "");
            if (!TextUtils.isEmpty(string)) {
                JSONObject json = new JSONObject(string);
                if (json.optInt("loginMode") == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                    json.put("token", token);
                    Ut.setStringParam(DataCenter.getInstance().getActivity(), key, json.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void createSucc(final String ccode, final String pass) {
        // Posted to the main thread so the panel swap and text updates happen on the UI thread,
        // whatever thread runs the HTTP callback.
        DataCenter.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mLinearCreate.setVisibility(View.GONE);
                mLinearAccount.setVisibility(View.VISIBLE);

                mTextViewAccount.setText(ccode);
                mTextPass.setText(pass);

                mTextTitle.setText(mContext.getText(ResourceUtils.getStringId(mContext, "xianyugame_uc_leadcode_login")));
            }
        });
    }



    /**
     * 复制到剪切板
     */
    private void copyToClipboard(Context context, String copyStr) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // A missing clipboard service skips the copy; any exception is logged instead of
            // thrown.
            if (cm != null)
                cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            Logger.setTesting(4, "复制字串到剪切板异常：" + e.toString());
        }
    }


}
