// Stands in for the Facebook SDK's AppLinkData: no install here came through a deferred link, so the fetch answers null.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        // Answered from a worker thread, as the SDK's network fetch is.
        new Thread(() -> completionHandler.onDeferredAppLinkDataFetched(null)).start();
    }
}
