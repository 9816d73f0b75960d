/*
 * Base class for the SDK's dialogs. The constructor loads a layout by resource name into an
 * untitled, transparent window, and getView looks up children by id name. It also offers toast and
 * warn/fail prompts driven by resource names. A progress dialog registered with
 * buildProgressDialog is later closed by dismissProgressDialog.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * 海外SDK弹窗基类：按名称加载布局、查找控件，并提供提示框。
 * Names passed to showToast/showWarnDialog/showFailDialog are string resource names.
 */
public class BaseDialog extends Dialog {
	protected Context mContext;
	private Dialog mProgressDialog;

	public BaseDialog(Context context, String layoutName) {
		super(context);
		mContext = context;
		// Must come before setContentView; Android rejects a window feature request once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Transparent so the layout's own background and shape show instead of the default dialog
		// frame.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(ResourceUtils.getLayoutId(context, layoutName));
	}

	public <T extends View> T getView(String idName) {
		// The return type is inferred from the assignment, so a wrong target type fails with
		// ClassCastException at the caller.
		return findViewById(ResourceUtils.getId(mContext, idName));
	}

	/**
	 * Looks inside the given view instead of the dialog, which is useful for inflated sub-layouts.
	 */
	public <T extends View> T getView(View view, String idName) {
		return view.findViewById(ResourceUtils.getId(mContext, idName));
	}

	protected void showToast(String msg) {
		// msg is turned into a string resource id first, so passing literal text here will not
		// show that text.
		Toast.makeText(mContext, mContext.getText(ResourceUtils.getStringId(mContext, msg)), Toast.LENGTH_SHORT).show();
	}

	public void showWarnDialog(String content, XianyuDialog.XianyuDialogCallback callback) {
		// The two-argument form always shows the cancel button.
		showWarnDialog(content, true, callback);
	}

	public void showWarnDialog(String content, boolean isShowCancel, XianyuDialog.XianyuDialogCallback callback) {
		new XianyuDialog(mContext, XianyuDialog.DialogType.WARN, ResourceUtils.getValueStringByResId(mContext, content),
				ResourceUtils.getValueStringByResId(mContext, "xianyugame_text_confirm"), isShowCancel, callback).show();
	}

	public void showFailDialog(String content, XianyuDialog.XianyuDialogCallback callback) {
		// Never passes a cancel flag, so it uses whatever XianyuDialog's five-argument constructor
		// does.
		new XianyuDialog(mContext, XianyuDialog.DialogType.FAIL, ResourceUtils.getValueStringByResId(mContext, content),
				ResourceUtils.getValueStringByResId(mContext, "xianyugame_text_confirm"), callback).show();
	}

	/**
	 * text 为已取好的提示文字
	 */
	public void showDialog(String text) {
		// Unlike showWarnDialog, the text is shown as given and not looked up; with a null
		// callback, there is no reaction to the button.
		new XianyuDialog(mContext, XianyuDialog.DialogType.WARN, text,
				ResourceUtils.getValueStringByResId(mContext, "xianyugame_text_confirm"), null).show();
	}

	/**
	 * 记下进度框，由 dismissProgressDialog 关闭
	 */
	public Dialog buildProgressDialog(LoginingDialog dialog) {
		// Only the most recent dialog is remembered; a second call replaces the first, which then
		// has to be closed elsewhere.
		mProgressDialog = dialog;
		return dialog;
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Cleared even if the dialog was not showing, so a repeat call does nothing.
		mProgressDialog = null;
	}
}
