/*
 * Serves two separate layouts. The first constructor shows the tourist account name and password
 * from DataCenter with a confirm button that only dismisses. The other constructors build a
 * generic message dialog: they store the type, message, confirm text, cancel flag and callback,
 * then call initView. initView chooses the message text, sets the confirm label, applies the state
 * icon and the visibility rules for the type, and wires the buttons. Confirm runs the callback and
 * then dismisses, while cancel only dismisses.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class XianyuDialog extends BaseDialog {
    /**
     * This constructor never calls initView, so the fields declared below stay null for tourist
     * dialogs.
     */
    public XianyuDialog(Context context) {
        super(context, "xianyu_dialog_tourist_hint");
        TextView textView_title = getView("xianyugame_id_tv_title");
        textView_title.setText("プレイヤーのアカウント名とパスワードは以下となります。");
        TextView textView_account = getView("tv_xianyu_tourist_account");
        // Html.fromHtml lets the account value be shown in a distinct font color after the plain
        // label; the password line uses the same pattern.
        textView_account.setText(Html.fromHtml("アカウント名：" + "<font color='#D81B60'>" + DataCenter.getInstance().getAccount() + "</font>"));
        TextView textView_password = getView("tv_xianyu_tourist_password");
        textView_password.setText(Html.fromHtml("パスワード：" + "<font color='#D81B60'>" + DataCenter.getInstance().getPassword() + "</font>"));
        TextView textView_content = getView("tv_xianyu_tourist_content");
        textView_content.setText("このデータは重要となりますので、速やかにスクリーンショットし、またはパスワード変更して、適切に保管ください。");
        Button button_confirm = getView("xianyugame_id_button_confirm");
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The type picks the state icon and whether the divider and cancel button are shown.
     */
    public enum DialogType {
        WARN,
        FAIL,
        SUCCESS
    }

    private DialogType mDialogType;
    private String mMessage;
    private Spanned contentmessage;
    private String mComfirmText;
    private XianyuDialogCallback mCallback;
    private Button mExecuteButton;
    private Button mCancelButton;
    private View mDivideView;
    private ImageView mIvState;
    /**
     * Defaults to true, so constructors without the flag keep the cancel button unless the dialog
     * type hides it.
     */
    private boolean isShowCancel = true;

    /**
     * Only this constructor sets the Spanned content; mMessage stays null, so initView falls back
     * to contentmessage.
     */
    public XianyuDialog(Context context, DialogType dialogType, Spanned message, String comfirmText, boolean isShowCancel, XianyuDialogCallback callback) {
        super(context, "xianyugame_dialog");
        this.isShowCancel = isShowCancel;
        mDialogType = dialogType;
        contentmessage = message;
        mComfirmText = comfirmText;
        this.mCallback = callback;
        initView();
    }

    /**
     * Here mDialogType stays null, so setStateIcon returns early. The three hide calls after
     * initView override initView's visibility settings, including the icon it just made visible.
     */
    public XianyuDialog(Context context, String message, XianyuDialogCallback callback) {
        super(context, "xianyugame_queen_eurame_dialog");
        mCallback = callback;
        mMessage = message;
        initView();
        mCancelButton.setVisibility(View.GONE);
        mDivideView.setVisibility(View.GONE);
        mIvState.setVisibility(View.GONE);
    }

    /**
     * Without a cancel flag, cancel visibility depends only on the type: it is shown for WARN and
     * hidden for FAIL and SUCCESS.
     */
    public XianyuDialog(Context context, DialogType dialogType, String message, String comfirmText, XianyuDialogCallback callback) {
        super(context, "xianyugame_dialog");
        mDialogType = dialogType;
        mMessage = message;
        mComfirmText = comfirmText;
        mCallback = callback;
        initView();
    }

    public XianyuDialog(Context context, DialogType dialogType, String message, String comfirmText, boolean isShowCancel, XianyuDialogCallback callback) {
        super(context, "xianyugame_dialog");
        this.isShowCancel = isShowCancel;
        mDialogType = dialogType;
        mMessage = message;
        mComfirmText = comfirmText;
        mCallback = callback;
        initView();
    }

    private void initView() {
        mExecuteButton = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_confirm"));
        mCancelButton = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_cancel"));
        mDivideView = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_divide"));
        mIvState = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_iv_state"));
        TextView mTextView = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_message"));
        // A null or empty String message falls back to the Spanned content. For the String
        // constructors that content is null, so the text view ends up empty.
        if (TextUtils.isEmpty(mMessage)) {
            mTextView.setText(contentmessage);

        } else {
            mTextView.setText(mMessage);
        }
        mExecuteButton.setText(mComfirmText);
        // 设置TextView可滚动
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // setStateIcon runs before the isShowCancel check, so the flag can only hide cancel, never
        // show it. For example, a FAIL dialog built with isShowCancel true still has cancel hidden
        // by setStateIcon.
        setStateIcon();
        clickEvents();
        if (!isShowCancel) {
            mCancelButton.setVisibility(View.GONE);
        }
        // The icon is made visible even when no type was given and no image was set.
        mIvState.setVisibility(View.VISIBLE);
    }

    private void clickEvents() {
        mExecuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional and runs before dismiss; cancel never notifies it.
                if (mCallback != null) {
                    mCallback.onComfirm();
                }
                dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    private void setStateIcon() {
        // A null type leaves the icon image, divider and cancel button as the layout or the
        // constructor set them.
        if (mDialogType == null) {
            return;
        }
        mDivideView.setVisibility(mDialogType == DialogType.WARN ? View.VISIBLE : View.GONE);
        mCancelButton.setVisibility(mDialogType == DialogType.WARN ? View.VISIBLE : View.GONE);
        switch (mDialogType) {
            case WARN:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_warn"));
                break;
            case FAIL:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_fail"));
                break;
            case SUCCESS:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_success"));
                break;
            default:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_warn"));
                break;
        }
    }

    public interface XianyuDialogCallback {
        void onComfirm();
    }
}
