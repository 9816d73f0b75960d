/*
 * Opens a URL in a WebView added at runtime to the layout's frame, with JavaScript and DOM storage
 * on; downloads are handed to another app through ACTION_VIEW. Back, from either the title bar or
 * the key, walks the page history first and closes the screen once the history is empty. The
 * second title-bar button closes at once.
 */
package com.talvirio.overseas.center.sdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

/**
 * 显示H5页面（广告、悬浮窗菜单、协议）。
 * Extras: url, params ("?" asks for the public params and their sign to be appended), title.
 */
public class H5WebViewActivity extends Activity {
    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "xianyu_activity_h5_webview"));
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String params = intent.getStringExtra("params");
        // Signing needs both extras. If the URL already contains "?", the public params are joined
        // with "&"; otherwise the params extra itself (normally "?") starts the query. "sign="
        // then follows the public params directly, and its value is computed over the whole URL
        // built so far.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params)) {
            url = url + (url.contains("?") ? "&" : params) + UtilTools.getPublicParams();
            url = url + "sign=" + UtilTools.getSignByParams(url);
        }
        Logger.d("打开H5Webview : url : " + url);
        ((TextView) findViewById(ResourceUtils.getId(this, "tv_title"))).setText(intent.getStringExtra("title"));
        findViewById(ResourceUtils.getId(this, "pj_ll_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        findViewById(ResourceUtils.getId(this, "pj_ll_back_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created on the application context rather than on this activity; onDestroy detaches it
        // from the frame before destroying it.
        mWebView = new WebView(getApplicationContext());
        ((FrameLayout) findViewById(ResourceUtils.getId(this, "fl_web_back"))).addView(mWebView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Fixed at 100 so the page's text ignores the system font-size setting.
        settings.setTextZoom(100);
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String disposition, String mimetype, long length) {
                try {
                    // A failure, such as no app able to open the URL, is logged and the page stays
                    // open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Logger.e("download error : " + e.toString());
                }
            }
        });
        // With no URL the WebView stays blank, and only the title bar responds.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
