/*
 * Shows a login-in-progress dialog that cannot be cancelled. Its title is a label string followed
 * by the account in red, rendered with Html.fromHtml. A tip string takes the account's place when
 * the account is empty. The constructor starts the frame animation in the background of
 * iv_loading, and dismiss clears the view's animation after closing.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class LoginingDialog extends BaseDialog {
	private ImageView loading;
	private ImageView imgBtnClose;
	TextView title;

	public LoginingDialog(Context context , String account) {
		super(context, "xianyu_dialog_logining");
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		title = findViewById(ResourceUtils.getId(mContext , "xianyu_tv_title"));
		String acc = account;
		// If account is null or empty, the tip resource text goes in the red part instead.
		if(StringUtils.isEmpty(account)){
			acc = ResourceUtils.getValueStringByResId(context,"xianyugame_logining_tip");
		}
		// The string combines the label text with a font tag that colours the account, so only the
		// account appears in red.
		title.setText(Html.fromHtml(ResourceUtils.getValueStringByResId(context,"xiangyugame_login_tv_account") + "<font color='#c30202'>" + acc + "</font>"));

		loading = findViewById(ResourceUtils.getId(context, "iv_loading"));
		((AnimationDrawable) loading.getBackground()).start();
	}

	private View.OnClickListener closeListener = new View.OnClickListener() {
		@Override public void onClick(View view) {
			dismiss();
		}
	};

	@Override public void dismiss() {
		super.dismiss();
		if (loading != null) loading.clearAnimation();
	}
}
