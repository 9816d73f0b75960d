/*
 * Shows a dialog that cannot be cancelled over DataCenter's current activity. Its constructor
 * starts the frame animation set as the background of iv_loading, and dismiss stops that animation
 * and drops it.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * 加载对话框。
 */
public class LoadingDialog extends BaseDialog {
	/** 动画。 */
	private AnimationDrawable anim;

	public LoadingDialog() {
		super(DataCenter.getInstance().getActivity(),"xianyu_dialog_loading");
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		ImageView loading = findViewById(ResourceUtils.getId(DataCenter.getInstance().getActivity(),"iv_loading"));
		// The background must be an AnimationDrawable, or this cast throws ClassCastException.
		anim = (AnimationDrawable) loading.getBackground();
		anim.start();
	}

	@Override public void dismiss() {
		super.dismiss();
		// The null check keeps a second dismiss from calling stop on a field that was already
		// cleared.
		if (anim != null) {
			anim.stop();
			anim = null;
		}
	}
}
