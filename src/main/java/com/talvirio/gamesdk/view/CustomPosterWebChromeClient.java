/*
 * Chrome client whose default video poster is a tiny blank bitmap, used by AdsDialog's WebViews in
 * place of the platform's own poster.
 */
package com.talvirio.gamesdk.view;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;

public class CustomPosterWebChromeClient extends WebChromeClient {
    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        return Bitmap.createBitmap(10,10, Bitmap.Config.ARGB_8888);   //设置Poster显示的背景，此为透明
    }
}
