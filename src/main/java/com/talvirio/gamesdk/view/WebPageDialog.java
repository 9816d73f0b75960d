/*
 * Shows a web page, by default a payment page, in a full-screen rotating dialog with a title bar
 * and a back button above a ProgressWebView. newInstance stores the host activity and URL in
 * static fields, which onCreateView and onViewCreated then read. show(Activity, XHHDPayParams)
 * stores the payment parameters before showing, and onDestroy clears the static fields. Navigation
 * is intercepted so payment-app and dialer schemes open outside the WebView, while other pages
 * reload with a Referer header. Page script calls back through a bridge named "Javascript" to
 * close the dialog, store a follow-up URL, or report payment results to registered listeners.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.task.pay.OrderStateQueryTask;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.phone.DeviceUtils;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.view.rotate.BaseFullscreenCustomRotateDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Orientation and full-screen behaviour come from the base class; show passes it a value chosen
 * from the current screen orientation.
 */
@Deprecated
public class WebPageDialog extends BaseFullscreenCustomRotateDialog {

    /**
     * Values for type; only OPEN_TYPE_PAY triggers the order-state query in onDestroy.
     */
    public static final int OPEN_TYPE_PAY = 10001;
    public static final int OPEN_TYPE_OTHERS = 10002;
    /**
     * Private and not reassigned in this class, so onDestroy's query runs for every dialog.
     */
    private int type = OPEN_TYPE_PAY;
    private ProgressWebView pWebView;
    /**
     * Static, so shared by every instance: set in newInstance, read while building the view and
     * bridge, and nulled in onDestroy. newInstance must therefore come before the view is created,
     * and a later call overwrites the value for any dialog still being built.
     */
    private static Activity activity;
    private static String mLoadUrl;
    /**
     * Set by page script through doAlipay; loaded once an external payment app has been launched.
     */
    private String fulfillurl;
    private XHHDPayParams param;
    /**
     * Private and never assigned in this class, so the title bar always falls back to its default
     * text.
     */
    private String title;

    /**
     * The nullable url is stored as given; loadForUrl passes it straight to loadUrl.
     */
    public static WebPageDialog newInstance(@Nullable String url) {
        XHHDLogger.getInstance().d("--WebPageDialog");
        activity = DataCenterFuse.getInstance().getActivity();
        mLoadUrl = url;
        return new WebPageDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Created before setContentViews because that method adds this existing view to the
        // layout.
        pWebView = new ProgressWebView(activity);
        return setContentViews();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings and clients are installed before the first load so the initial page already
        // uses them.
        initWebView();
        loadForUrl(mLoadUrl);
    }

    // 构建页面布局
    private View setContentViews() {

        //底层布局
        LinearLayout relativeLayout = new LinearLayout(activity.getApplicationContext());
        // Vertical stack: a 40dp title bar with a centered title and a right-aligned back button,
        // then the WebView filling the remaining height.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(linearLayoutParams);
        relativeLayout.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.setBackgroundColor(Color.WHITE);

        FrameLayout frameLayout = new FrameLayout(activity.getApplicationContext());
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(activity, 40));
        frameLayout.setLayoutParams(frameLayoutParams);
        frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        //标题
        TextView titleText = new TextView(activity.getApplicationContext());
        if (TextUtils.isEmpty(title)) {
            titleText.setText("支付页面");
        } else {
            titleText.setText(title);
        }


        titleText.setTextSize(13);
        titleText.setTextColor(Color.parseColor("#3c3c3c"));

        FrameLayout.LayoutParams frameLayoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams1.gravity = android.view.Gravity.CENTER;
        titleText.setLayoutParams(frameLayoutParams1);

        //返回按钮

        Button bt_back = new Button(activity.getApplicationContext());
        // A 90dp transparent button; the tab characters around the label are part of its text.
        FrameLayout.LayoutParams frameLayoutParams2 = new FrameLayout.LayoutParams(dip2px(activity, 90), ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutParams2.gravity = android.view.Gravity.RIGHT;
        bt_back.setText("\t返回游戏\t");
        bt_back.setTextSize(13);
        bt_back.setPadding(0, 0, 0, 0);
        bt_back.setTextColor(Color.parseColor("#a38500"));
        // Closes through dismiss, which also tears down the WebView.
        bt_back.setOnClickListener(onBackClick);
        bt_back.setBackgroundColor(Color.parseColor("#00999999"));
        bt_back.setLayoutParams(frameLayoutParams2);

        //添加
        frameLayout.addView(titleText);
        frameLayout.addView(bt_back);
        relativeLayout.addView(frameLayout);

        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pWebView.setLayoutParams(webViewParams);
        relativeLayout.addView(pWebView);

        return relativeLayout;
    }

    private View.OnClickListener onBackClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };


    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface"})
    private void initWebView() {
        // Text zoom fixed at 100% plus wide viewport and overview mode make pages fit the dialog
        // width; LOAD_NO_CACHE makes each load fetch fresh content.
        pWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        pWebView.getSettings().setTextZoom(100);
        pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        pWebView.getSettings().setDisplayZoomControls(false);
        pWebView.getSettings().setBuiltInZoomControls(true);
        // JavaScript is required for the bridge added below.
        pWebView.getSettings().setJavaScriptEnabled(true);
        pWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        pWebView.getSettings().setUseWideViewPort(true); // 自适应触屏
        pWebView.getSettings().setLoadWithOverviewMode(true);
        pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        pWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        pWebView.getSettings().setDomStorageEnabled(true); // 设置适应Html5的一些方法

        // Downloads are not handled inside the WebView. The URL goes to whatever app handles
        // ACTION_VIEW, and a failure such as having no handler is only printed.
        pWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Exposes back2Game, doAlipay and payState to page script under the name Javascript;
        // WebView calls these off the UI thread.
        pWebView.addJavascriptInterface(new JavascriptInterface(activity), "Javascript");
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final int mDensity = metrics.densityDpi;
        // Default zoom depends on screen density: 240dpi gets FAR, 160dpi gets MEDIUM, and any
        // other value, such as 320 or 480, gets CLOSE.
        if (mDensity == 240) {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        XHHDLogger.getInstance().setTesting(4086, 2, "-------------new BaseFunction()--------------");
        pWebView.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String mUrl = String.valueOf(request.getUrl());
                try {
                    XHHDLogger.getInstance().e("--调起支付--url : " + mUrl);
                    if (mUrl.startsWith("tel:") || mUrl.startsWith("alipays:") || mUrl.startsWith("upwrp:") || mUrl.startsWith("weixin")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(mUrl));
                            activity.startActivity(intent);
                            if (!TextUtils.isEmpty(fulfillurl)) {
                                pWebView.loadUrl(fulfillurl.trim());
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity,
                                    "请先安装客户端App后再支付！", Toast.LENGTH_LONG).show();
                            return true;
                        }
                        return true;
                    }

                    // Other URLs containing both substrings are parsed as intent URIs. BROWSABLE
                    // is added and the component cleared, so the system resolves the target from
                    // the intent's data and category. If launching fails, control falls through to
                    // loading the URL in the WebView.
                    if (parseScheme(mUrl)) {
                        XHHDLogger.getInstance().e("--调起支付--02");

                        try {
                            Intent intent = Intent.parseUri(mUrl, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            activity.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    XHHDLogger.getInstance().e("-跑这里来-调起支付--");
                    // Every remaining URL loads here with a Referer of the domain URL; returning
                    // true stops the WebView from loading it again without the header.
                    Map<String, String> extraHeaders = new HashMap<>(5);
                    extraHeaders.put("Referer", DataCenterFuse.getInstance().getDomainUrl());
                    view.loadUrl(mUrl, extraHeaders);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Reached only when an exception escapes the branches above; false lets the
                // WebView load the URL itself.
                return false;
            }

            // True when both substrings appear anywhere, e.g. "a/platformapi/b/startapp", as well
            // as in the adjacent form checked first.
            public boolean parseScheme(String url) {
                if (url.contains("platformapi/startapp")) {
                    return true;
                }
                return url.contains("platformapi") && url.contains("startapp");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                    // Each page start creates its own Timer, which logs once after 6000 ms.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            XHHDLogger.getInstance().setTesting(4086, 2, "baseFunction进度框在定时器作用下进行隐藏");
                        }
                    }, 6000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void loadForUrl(String loadUrl) {
        pWebView.loadUrl(loadUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XHHDLogger.getInstance().d("-WebPageDialog- : onDestroy()");
        // Always true here, so the query starts with param, which is null unless the dialog was
        // shown through show(Activity, XHHDPayParams).
        if (type == OPEN_TYPE_PAY) {
            //开启上报订单状态
            OrderStateQueryTask task = new OrderStateQueryTask();
            task.start(param);
        }
        // Clears the static fields, so the next dialog has to go through newInstance again.
        activity = null;
        mLoadUrl = null;
    }

    @Override
    public void dismiss() {
        try {

            // pWebView is null after the first teardown, so repeated calls go straight to
            // super.dismiss.
            if (pWebView != null) {

                // Blanks the page and history before detaching and destroying the view; any
                // exception is only printed, so super.dismiss still runs.
                pWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                pWebView.clearHistory();
                ((ViewGroup) pWebView.getParent()).removeView(pWebView);
                pWebView.destroy();
                pWebView = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.dismiss();

    }

    /**
     * Bridge object given to the WebView; it reaches the enclosing dialog's fields and its
     * dismiss.
     */
    public class JavascriptInterface {

        /**
         * Holds the static activity as it was when initWebView ran; each method returns early if
         * it was null.
         */
        private Activity context;

        public JavascriptInterface(Activity context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void back2Game() {
            if (context == null) {
                return;
            }

            // Bridge calls arrive on a WebView thread, so dismiss is posted to the UI thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void doAlipay(String fulfillurl) {
            if (context == null) {
                XHHDLogger.getInstance().e("doAlipaycontext=null:");
                return;
            }
            try {
                // Only stores the URL; shouldOverrideUrlLoading loads it the next time it launches
                // an external payment scheme.
                WebPageDialog.this.fulfillurl = fulfillurl;
                XHHDLogger.getInstance().e("doAlipay : " + WebPageDialog.this.fulfillurl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void payState(String isState) {
            try {

                if (context == null) {
                    XHHDLogger.getInstance().e("payState context=null:");
                    return;
                }
                XHHDLogger.getInstance().e("payState : " + isState);
                // With no listeners, whether the list is null or empty, there is nothing to
                // notify.
                List<IPayStateByGone> arrays = ApiCenterFuse.getInstance().getPayState();
                if (arrays == null || arrays.size() == 0) {
                    return;
                }
                // "1" means success. Any other value, including null, reports failure to every
                // listener, with the same param in both cases.
                if (TextUtils.equals(isState, "1")) {//付款成功
                    for (IPayStateByGone iPayState : arrays) {
                        iPayState.getPayResultBySuc(param);
                    }
                } else {
                    for (IPayStateByGone iPayState : arrays) {
                        iPayState.getPayResultByFailed(param);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show(Activity activity, XHHDPayParams param) {
        this.param = param;
        // Passes 3 to the base class in landscape and 0 otherwise; param is stored first because
        // onDestroy and payState read it.
        super.show(activity, DeviceUtils.isScreenLandscape(activity) ? 3 : 0);
    }
}
