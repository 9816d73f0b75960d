/*
 * A WebView that adds a thin horizontal progress bar as a child view and drives it from page-load
 * progress. The bar fills as the page loads and disappears once progress reaches 100.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f)));
        addView(progressBar);
        setWebChromeClient(new CustomPosterWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again below it, so a new page load brings the bar back.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                // Passes the event on so the parent chrome client still gets it.
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
