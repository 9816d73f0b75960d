/*
 * Returns the shared universal-image-loader instance, initialising it with the default
 * configuration the first time it is asked for.
 */
package com.talvirio.overseas.center.sdk.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The universal-image-loader singleton, initialised with the default configuration on first use.
 */
public class ImageLoaderFactory {

    /**
     * Synchronized so two first callers cannot both run init on the singleton.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // Uses the application context, so the loader does not hold on to the calling
            // activity.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }
}
