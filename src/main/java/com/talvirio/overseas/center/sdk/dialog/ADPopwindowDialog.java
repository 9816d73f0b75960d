/*
 * Shows an ad popup built from an AdDataBean, with a title, a banner image loaded from the ad URL
 * and a close button. Each show reports an ad view to DataUploadCenter. Tapping the banner closes
 * the popup, reports a click and opens the ad's jump URL in H5WebViewActivity.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.utils.ImageLoaderFactory;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.widget.H5WebViewActivity;

public class ADPopwindowDialog extends BaseDialog {

    private ImageLoader mImageLoader;
    private ImageView mBanner;
    private InitalizeBean.AdDataBean mBean;
    private View mClose;

    public ADPopwindowDialog(Context context, InitalizeBean.AdDataBean bean) {
        super(context, "xianyu_dialog_adpop");
        this.mBean = bean;
        mImageLoader = ImageLoaderFactory.getImageLoader(getContext());
        mBanner = findViewById(ResourceUtils.getId(mContext, "iv_adpop"));
        mBanner.setClickable(true);
        mBanner.setOnClickListener(new PopuptListener());
        mClose = findViewById(ResourceUtils.getId(mContext, "pj_main_title_close"));
        TextView mTitle = findViewById(ResourceUtils.getId(mContext, "pj_main_title_text"));
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(bean.getAdTitle());
        mClose.setVisibility(View.VISIBLE);
        // Caching in memory and on disk lets a repeated popup reuse the banner instead of
        // downloading it again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        mImageLoader.displayImage(mBean.getAdUrl(), mBanner, options);
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    class PopuptListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
            DataUploadCenter.getInstance().ad_click();
            // The extras carry the jump URL, the fixed query prefix "?", url_type 5 and the ad
            // title to the web activity.
            Intent mIntent = new Intent(mContext, H5WebViewActivity.class);
            mIntent.putExtra("url", mBean.getAdJumpUrl());
            mIntent.putExtra("params", "?");
            mIntent.putExtra("url_type", 5);
            mIntent.putExtra("title", mBean.getAdTitle());
            // Needed because mContext is a plain Context, and starting an Activity from outside an
            // Activity requires a new task.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // The view is reported after super.show on every call, so showing the same dialog twice
        // counts two views.
        super.show();
        DataUploadCenter.getInstance().ad_view();
    }
}
