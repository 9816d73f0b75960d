/*
 * Shows a web page in a full-screen dialog that the back key cannot close, using a WebView built
 * from the application context and added into a frame container. The URL given to the constructor
 * is loaded once initWebView has configured the WebView. Each page start and finish shows or hides
 * one shared ProgressDialog, attached to the outermost activity that DataCenter returns. Page
 * scripts can start an in-app purchase through the interface registered as "Javascript", which
 * passes DataCenter's order number to TotalManager. Dismissing destroys the WebView, starts a
 * PayStateTask unless setISGooglePay(true) was called beforehand, and resets BaseRegionPay's pay
 * state to 0.
 */
package com.talvirio.overseas.center.sdk.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.LoadingDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.task.merge.PayStateTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * 显示web页面的dialog
 *
 */
public class WebViewDialog extends BaseDialog {
    private TextView mTvTitle;
    private View mIvBack;
    private WebView mWebView;

    /**
     * Kept so download links can start an external activity and so it can be passed to the
     * JavaScript interface.
     */
    private Context context;
    /**
     * Created lazily on the first page start and reused for later loads; it stays null until a
     * page has started with a non-null activity.
     */
    private ProgressDialog loadingDialog = null;
    /**
     * The back button and the back-to-game button both only call dismiss, so either one runs the
     * full WebView teardown and pay-state handling.
     */
    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private View mBtnBackGame;
    private View.OnClickListener mBackGameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * While false (the default), dismiss starts a PayStateTask; setISGooglePay changes it.
     */
    private boolean isGooglePay = false;

    public WebViewDialog(Context context, String url, String title) {
        super(context, "xianyu_activity_h5_webview");
        // With cancel disabled and the key listener below, only the two buttons or a direct
        // dismiss() call close the dialog.
        setCancelable(false);
        this.context = context;
        mTvTitle = getView("tv_title");
        mIvBack = getView("pj_ll_back");
        mBtnBackGame=getView("pj_ll_back_game");
        FrameLayout webviewBack = getView("fl_web_back");
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The WebView is built from the application context, not the dialog's context, and fills
        // fl_web_back through MATCH_PARENT params.
        mWebView = new WebView(context.getApplicationContext());
        mWebView.setLayoutParams(params);
        webviewBack.addView(mWebView);

        mTvTitle.setText(title);
        mIvBack.setOnClickListener(mBackListener);
        mBtnBackGame.setOnClickListener(mBackGameListener);
        // initWebView must run before loadForURL, so the first request already has JavaScript,
        // no-cache mode and the page callbacks in place.
        initWebView();
        loadForURL(url);

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A first back press (repeat count 0) is consumed, so the dialog stays open; other
                // keys and repeated back events go to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initWebView() {
        // This call needs API 17, which is why the method is marked with TargetApi for
        // JELLY_BEAN_MR1.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every page load fetch from the network instead of the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Downloads are not handled in the WebView; the URL is opened with ACTION_VIEW in another
        // app, and any failure, such as no app to handle it, is logged and dropped.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String mimetype,
                                        String content, String disposition, long contentlength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception localException) {
                    Logger.e("Download error:" + localException.toString());
                }
            }
        });
        // 注册一个js 方法
        mWebView.addJavascriptInterface(new JavascriptInterface(context), "Javascript");
        // Density picks the default zoom: exactly 240 dpi gives FAR, exactly 160 gives MEDIUM, and
        // any other value, such as 320 or 480, gives CLOSE.
        int mDensity = context.getResources().getDisplayMetrics().densityDpi;

        if (mDensity == 240) {
            mWebView.getSettings().setDefaultZoom(ZoomDensity.FAR);
        } else if (mDensity == 160) {
            mWebView.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);

        } else {
            mWebView.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
        }

        // Returning the default from shouldOverrideUrlLoading keeps link navigation inside this
        // WebView, so each new page triggers the progress callbacks again.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Every finished page hides the progress dialog, and errors are only printed,
                    // so a failed hide never breaks page loading.
                    hideProgressDialog(DataCenter.getInstance().getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // showProgressDialog returns at once when DataCenter has no activity, so then no
                // progress is shown.
                showProgressDialog(DataCenter.getInstance().getActivity());
            }
        });
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void show() {
        // The window attributes are read and changed after super.show(), then pushed back with
        // setAttributes, giving a full-width, full-height window anchored to the bottom with no
        // decor padding.
        super.show();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getWindow().getAttributes();
        // 设置Window显示位置
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        Logger.e("---WebViewDialog---show--------");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Methods annotated with JavascriptInterface are callable from page scripts through the object
     * registered under the name Javascript.
     */
    public class JavascriptInterface {
        public JavascriptInterface(Context context) {
        }

        @android.webkit.JavascriptInterface
        public void purchaseInApp(String channelProductId){
            Logger.e("--channelProductId-- : "+channelProductId);
            if (TextUtils.isEmpty(channelProductId)) {
                Logger.e("--没有商品id  无法支付--");
            }else {
                Logger.i("purchaseInApp : google支付");
                LoadingDialog mLoadindDialog = new LoadingDialog();
                mLoadindDialog.show();
                TotalManager.getInstance().purchaseInApp(channelProductId, DataCenter.getInstance().getOrderNo(), mLoadindDialog);
            }
        }
    }

    /**
     * 显示等待对话框
     */
    public void showProgressDialog(Activity mActivity) {
        // Without an activity no dialog can be built, so the call does nothing.
        if (mActivity == null) {
            return;
        }
        try {
            // Walks getParent() up to the outermost activity so the dialog attaches to the
            // top-level window.
            while (mActivity.getParent() != null) {
                mActivity = mActivity.getParent();
            }
            // The dialog is bound to whichever activity it was first built with; later calls reuse
            // it even if a different activity is passed.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(mActivity);
            }
            // Setup and show run only when the dialog is not already visible, so repeated page
            // starts never stack dialogs.
            if (!loadingDialog.isShowing()) {
                loadingDialog.setIndeterminate(true);
                // The user may cancel the spinner; the cancel listener does nothing, so the page
                // keeps loading.
                loadingDialog.setCancelable(true);
                loadingDialog.setMessage(ResourceUtils.getValueStringByResId(mActivity, "xianyu_loading"));
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface paramDialogInterface) {
                    }
                });
                loadingDialog.show();
            }
        } catch (Exception e) {
            Logger.e("Dialog error:" + e.toString());
        }
    }

    public void hideProgressDialog(Activity mActivity) {
        try {
            // A hide before any page start finds no dialog and only logs.
            if (loadingDialog == null) {
                Logger.e("hideProgressDialog loadingDialog is null");
                return;
            }
            // The dialog is closed only when it is showing; the object is kept so the next page
            // start can show it again.
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
                loadingDialog.dismiss();
                return;
            } else {
                Logger.e("hideProgressDialog loadingDialog is null");
            }
        } catch (Exception e) {
            Logger.e("Dialog error:" + e.toString());
        }
    }

    @Override
    public void dismiss() {
        // The WebView is torn down in order: blank content is loaded, history is cleared, the view
        // is detached from its container and destroyed, then the field is nulled so a second
        // dismiss skips this block.
        try {
            if (mWebView != null) {
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView.clearHistory();
                ((ViewGroup)mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the teardown above threw, because that exception is caught and printed.
        super.dismiss();
        // The payment-status task starts only when the flag was left false, so
        // setISGooglePay(true) must be called before dismiss.
        if (!isGooglePay){
            new PayStateTask().start();
        }
        // The pay state is reset to 0 on every dismiss, whatever the flag is.
        BaseRegionPay.setPay_state(0);
        Logger.e("---WebViewDialog---dismiss--------");
    }
    public void setISGooglePay(boolean isGooglePay){
        this.isGooglePay = isGooglePay;
    }
    private void loadForURL(String url) {
        mWebView.loadUrl(url);
    }

}
