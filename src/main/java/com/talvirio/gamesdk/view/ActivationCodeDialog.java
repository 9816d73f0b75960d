/*
 * Builds in code a dialog that asks for an activation code, with a title, a prompt message, an
 * input field and two buttons. The constructor builds the views first, then wires them in
 * initData; this order matters because the view builders assign the editTextCode, activationBtn
 * and changeBtn fields that initData uses. Confirming starts ActivationCodeTask with the entered
 * code behind a progress dialog. The task reports back through listenter, which hides the progress
 * and, on code "1", calls ActCodeListtener and closes the dialog. The switch button notifies the
 * activation dialog listener when one is registered, starts an account switch through XUser and
 * closes the dialog.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.inter.IActivationCodeCallback;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.ActivationCodeTask;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.util.concurrent.Executors;

public class ActivationCodeDialog extends BaseDialog {

    /**
     * Told only about success, that is, result code "1"; failures never reach it.
     */
    private final ActCodeListtener actCodeListtener;

    /**
     * Created in initData and used to show and hide the progress dialog on the activity held by
     * DataCenterFuse.
     */
    private BaseFunction baseFunction;

    /**
     * 激活码输入框
     */
    private EditText editTextCode;
    /**
     * 激活按钮
     */
    private Button activationBtn;
    private Button changeBtn;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public ActivationCodeDialog(Context context, boolean isShow, ActCodeListtener actCodeListtener) {
        super(context, isShow);
        this.actCodeListtener = actCodeListtener;

        // Must run before initData, which dereferences the button and input fields this call
        // assigns.
        View view = createContentViews(context);
        setContentView(view);

        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View createContentViews(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setBackground(getFilletDrawable("#ffffff"));


        // Children are stacked top to bottom in this order: title, divider, prompt, input field,
        // underline, then the button row.
        linearLayout.addView(makeTitleText(context));
        linearLayout.addView(makeHorizontalLine(context));
        linearLayout.addView(makeContentText(context));
        linearLayout.addView(makeEditText(context));
        linearLayout.addView(makeOffLine(context));

        LinearLayout buttonLayout = new LinearLayout(context);
        // A 40dp tall row with 20dp above and below; the switch button is added before the
        // activation button, so it sits on the left.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 40));
        buttonLayoutParams.topMargin = dip2px(context, 20);
        buttonLayoutParams.bottomMargin = dip2px(context, 20);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.addView(makeChangeBtn(context));
        buttonLayout.addView(makeActivationBtn(context));

        linearLayout.addView(buttonLayout);

        return linearLayout;
    }

    /**
     * 激活按钮
     *
     * @param context 上下文
     * @return 当前按钮
     */
    private Button makeActivationBtn(Context context) {
        activationBtn = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the switch button's 10dp right margin, this leaves a 20dp gap between the
        // two buttons.
        params.leftMargin = dip2px(context, 10);
        activationBtn.setText("确认激活");
        activationBtn.setTextColor(Color.parseColor("#ffffff"));
        activationBtn.setBackground(getFilletDrawable("#6BABF7"));
        activationBtn.setLayoutParams(params);

        return activationBtn;
    }

    /**
     * 切换按钮
     *
     * @param context 上下文
     * @return 当前按钮
     */

    private Button makeChangeBtn(Context context) {
        changeBtn = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dip2px(context, 10);
        changeBtn.setText("切换账号");
        changeBtn.setTextColor(Color.parseColor("#ffffff"));
        // This is the ARGB form, so the leading 99 gives alpha 0x99 (153 of 255), a
        // semi-transparent version of the activation button's blue.
        changeBtn.setBackground(getFilletDrawable("#996BABF0"));
        changeBtn.setLayoutParams(params);
        return changeBtn;
    }

    private View makeOffLine(Context context) {
        View view = new View(context);
        // Height and side margins are raw pixels (3 px tall, 40 px inset), not dp, and they match
        // the input field's 40 px side margins so the line sits right under it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
        params.setMargins(40, 0, 40, 0);
        view.setBackgroundColor(Color.parseColor("#ff7915"));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 激活码输入框
     *
     * @param context 上下文
     * @return 输入框
     */
    private EditText makeEditText(Context context) {
        editTextCode = new EditText(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 45));
        params.setMargins(40, 5, 40, 0);
        editTextCode.setHint("输入您的激活码");
        editTextCode.setTextColor(Color.parseColor("#666666"));
        editTextCode.setTextSize(14);
        // An alpha of 00 makes the field background fully transparent, so the orange line below is
        // its only visible edge.
        editTextCode.setBackgroundColor(Color.parseColor("#00ffffff"));
        editTextCode.setHintTextColor(Color.parseColor("#BBBBBB"));
        editTextCode.setPadding(10, 0, 0, 0);
        editTextCode.setFilters(new InputFilter[]{filter});
        editTextCode.setLayoutParams(params);

        return editTextCode;
    }

    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Matches only when the inserted text is a String that is exactly one space. Returning
            // "" drops it, while null keeps the input as typed. For example, a typed space is
            // blocked, but pasted "AB CD" is not equal to " " and passes unchanged.
            if (" ".equals(source)) {
                return "";
            }

            return null;
        }
    };

    private TextView makeContentText(Context context) {
        TextView contentTextView = new TextView(context);
        LinearLayout.LayoutParams contentTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 40));
        // Falls back to the built-in prompt unless the init data exists and carries a non-empty
        // message.
        InitalizeBean initalizeBean = DataCenterFuse.getInstance().getInitalizeBean();
        String activeCodeMsg = "请输入激活码以激活游戏！！！";
        if (initalizeBean != null && !StringUtil.isStringEmpty(initalizeBean.getActiveCodeMsg())) {
            activeCodeMsg = initalizeBean.getActiveCodeMsg();
        }
        contentTextView.setText(activeCodeMsg);
        contentTextView.setTextSize(16);
        contentTextView.setTextColor(Color.parseColor("#3c3c3c"));
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setLayoutParams(contentTextViewParams);
        return contentTextView;
    }

    private View makeHorizontalLine(Context context) {
        View horizontalLineView = new View(context);
        // A 1 px full-width divider under the title.
        LinearLayout.LayoutParams horizontalLineViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        horizontalLineView.setBackgroundColor(Color.parseColor("#666666"));
        horizontalLineView.setLayoutParams(horizontalLineViewParams);
        return horizontalLineView;
    }

    private TextView makeTitleText(Context context) {
        TextView titleTextView = new TextView(context);
        LinearLayout.LayoutParams titleTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 50));
        titleTextView.setText("激活码");
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(Color.parseColor("#3c3c3c"));
        titleTextView.setTextSize(18);
        titleTextView.setLayoutParams(titleTextViewParams);
        return titleTextView;
    }

    private void initData() {
        baseFunction = new BaseFunction();
        activationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed here; typed single spaces are already blocked by the
                // input filter.
                String activationCode = editTextCode.getText().toString();
                XHHDLogger.getInstance().d("激活码 : " + activationCode);
                if (TextUtils.isEmpty(activationCode)) {
                    Toast.makeText(getContext(), "请输入激活码!", Toast.LENGTH_LONG).show();
                } else {
                    // The progress dialog is shown before the task starts; it is hidden only in
                    // listenter.onAuthResult, so every task result must come back through that
                    // callback.
                    baseFunction.showProgressDialog(DataCenterFuse.getInstance().getActivity(), "正在登录中，请稍等...");
                    // Each click creates a new cached thread pool to run the task, and listenter
                    // receives the result.
                    new ActivationCodeTask(activationCode, listenter).executeOnExecutor(Executors.newCachedThreadPool());
                }
            }
        });

        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch-login flow runs even when no activation dialog listener is
                // registered.
                IActivationDialogListener activationDialogListener = ApiCenterFuse.getInstance().getActivationDialogListener();
                if (activationDialogListener != null) {
                    activationDialogListener.changeClose();
                }
                XUser.getInstance().switchLogin();
                dismiss();
            }
        });
    }

    /**
     * ActivationCodeTask 的结果回调
     */
    private IActivationCodeCallback listenter = new IActivationCodeCallback() {
        @Override
        public void onAuthResult(String code, String msg) {
            // The input is cleared on every result, including failures, so the user must re-enter
            // the code after an error.
            editTextCode.setText("");
            // The progress dialog is hidden before branching, so it closes for every result code.
            baseFunction.hideProgressDialog(DataCenterFuse.getInstance().getActivity());
            switch (code) {
                // "403" closes the progress silently, "1" reports success and closes the dialog,
                // and any other code shows the server message in a toast while leaving the dialog
                // open.
                case "403"://不提示
                    break;
                case "1"://激活成功
                    actCodeListtener.onSuccess();
                    dismiss();
                    break;
                default:
                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * 根据手机的分辨率从 dp的单位 转成为 px(像素)
     */
    @Override
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 45dp at density 2.75 gives
        // 123.75 + 0.5 = 124.25, so 124 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(Context context, float pxValue) {
        // The inverse with the same rounding: 124 px at density 2.75 gives 45.09 + 0.5 = 45.59, so
        // 45dp.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Passed in by the creator of the dialog; it is called once per successful activation, just
     * before the dialog is dismissed.
     */
    public interface ActCodeListtener {
        public void onSuccess();
    }
}
