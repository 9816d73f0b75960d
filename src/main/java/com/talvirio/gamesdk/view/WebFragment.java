/*
 * Fragment that shows a single page in a ProgressWebView. The URL must be set with setWebUrl
 * before the view is created. onCreateView builds and configures the WebView and loads the URL.
 * In-page navigation to http or https stays inside the WebView, and any other scheme is sent to
 * the system with an ACTION_VIEW intent. onDestroyView destroys the WebView.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvirio.gamesdk.utils.XHHDLogger;

/**
 * 在WebView中打开网页。http(s)页面在内部加载，其他协议(如支付App)交给系统打开
 */
public class WebFragment extends Fragment {
    /**
     * Read only in onCreateView, so setting it after the view exists has no effect until the view
     * is recreated.
     */
    private String webUrl;
    private ProgressWebView webView;

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    public void setWebUrl(String url) {
        webUrl = url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new WebView is made each time the view is created, so a page reloads after the view is
        // recreated.
        webView = new ProgressWebView(requireActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    // Returning false lets the WebView load http and https itself.
                    return false;
                }
                try {
                    // Any other scheme goes to whichever app handles it; if none does,
                    // startActivity throws and the error is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    XHHDLogger.getInstance().e("无法打开:" + uri + " " + e.toString());
                }
                // Returns true even when no app could open the link, so the WebView never tries to
                // load the non-web scheme itself.
                return true;
            }
        });
        // With no URL set, the view stays blank.
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroyed here, and the field cleared, because the view will not be used again after
            // this callback.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
