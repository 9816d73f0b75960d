/*
 * Builds Facebook share content (a link, photos, a video, or mixed media, each optionally tagged
 * with a hashtag) and opens it in a ShareDialog. Every builder ends in shareCallback, which
 * fetches the current IXianYuTotalListener from DataCenter and then shows the dialog. The outcome
 * comes back through the callback registered in the constructor on the shared CallbackManager. The
 * host must forward activity results to that manager for the outcome to be reported.
 */
package com.talvirio.overseas.center.sdk.plugin.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMedia;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FacebookShare {

    private Activity mActivity;
    private ShareDialog mShareDialog;
    private CallbackManager mCallbackManager;
    /**
     * Null until the first share; refreshed on every share, so callbacks reach the adapter that
     * was current when the dialog was opened.
     */
    private IXianYuTotalListener shareListener;

    FacebookShare(ShareDialog shareDialog, CallbackManager callbackManager, Activity activity) {
        mShareDialog = shareDialog;
        mCallbackManager = callbackManager;
        mActivity = activity;

        // Maps the three dialog outcomes onto listener methods; each is dropped when no listener
        // has been fetched yet.
        mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (shareListener != null) {
                    shareListener.onFacebookShareSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (shareListener != null) {
                    // A user cancel is reported through onFacebookShareError, distinct from
                    // onFacebookShareFailure, which carries the SDK's error message.
                    shareListener.onFacebookShareError();
                }
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                if (shareListener != null) {
                    shareListener.onFacebookShareFailure(error.getMessage());
                }
            }
        });
    }

    public void fbShareLink(String url) {

        // The URL string is parsed as given; this variant adds no hashtag.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        shareCallback(content);
    }

    public void fbShareLink(String url, String tag) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(tag).build())
                .build();
        shareCallback(content);
    }

    public void fbSharePhoto(Bitmap bitmap) {
        // Wraps one in-memory bitmap as a single-photo post.
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        shareCallback(content);
    }

    public void fbSharePhoto(Bitmap bitmap, String tag) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(tag).build())
                .build();
        shareCallback(content);
    }

    public void fbShareVideo(String videoPath) {
        // The path is converted to a file URI, so it must name a local file, not a remote URL.
        Uri uri = Uri.fromFile(new File(videoPath));
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(uri).build();
        ShareVideoContent content = new ShareVideoContent.Builder().setVideo(video).build();
        shareCallback(content);
    }

    public void fbShareVideo(String videoPath, String tag) {
        Uri uri = Uri.fromFile(new File(videoPath));
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(uri).build();
        ShareVideoContent content = new ShareVideoContent.Builder().setVideo(video)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(tag).build())
                .build();
        shareCallback(content);
    }

    public void fbShareMedia(List<Bitmap> imageBitmap, List<String> videoPaths) {

        // Photos are added first and videos after them, each group in list order; a null or empty
        // list simply contributes nothing.
        List<ShareMedia> content = new ArrayList<>();
        if (imageBitmap != null && imageBitmap.size() > 0) {
            for (Bitmap item : imageBitmap) {
                SharePhoto photo = new SharePhoto.Builder().setBitmap(item).build();
                content.add(photo);
            }
        }
        if (videoPaths != null && videoPaths.size() > 0) {
            for (String videoPath : videoPaths) {
                Uri uri = Uri.fromFile(new File(videoPath));
                ShareVideo videoItem = new ShareVideo.Builder().setLocalUrl(uri).build();
                content.add(videoItem);
            }
        }
        // With both lists empty or null, this still builds and shows a media content with no
        // items.
        ShareMediaContent shareMediaContent = new ShareMediaContent.Builder().addMedia(content).build();
        shareCallback(shareMediaContent);
    }

    public void fbShareMedia(List<Bitmap> imageBitmap, List<String> videoPaths, String tag) {

        // Same assembly as the untagged overload, followed by a hashtag on the whole post.
        List<ShareMedia> content = new ArrayList<>();
        if (imageBitmap != null && imageBitmap.size() > 0) {
            for (Bitmap item : imageBitmap) {
                SharePhoto photo = new SharePhoto.Builder().setBitmap(item).build();
                content.add(photo);
            }
        }
        if (videoPaths != null && videoPaths.size() > 0) {
            for (String videoPath : videoPaths) {
                Uri uri = Uri.fromFile(new File(videoPath));
                ShareVideo videoItem = new ShareVideo.Builder().setLocalUrl(uri).build();
                content.add(videoItem);
            }
        }
        ShareMediaContent shareMediaContent = new ShareMediaContent.Builder().addMedia(content)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(tag).build())
                .build();
        shareCallback(shareMediaContent);
    }

    private void shareCallback(ShareContent content) {
        try {
            // Fetched before showing, so the callback registered in the constructor sees the
            // current adapter by the time a result comes back.
            shareListener = DataCenter.getInstance().getXianYuTotalAdapter();

            // canShow is only logged, for link, photo and video content; the dialog is shown
            // regardless, and media content is not checked.
            if (content instanceof ShareLinkContent) {
                Logger.e(" ShareLinkContent -isshow-  " + ShareDialog.canShow(ShareLinkContent.class));
            } else if (content instanceof SharePhotoContent) {
                Logger.e("SharePhotoContent -isshow-  " + ShareDialog.canShow(SharePhotoContent.class));
            } else if (content instanceof ShareVideoContent) {
                Logger.e("ShareVideoContent -isshow-  " + ShareDialog.canShow(ShareVideoContent.class));
            }
            // AUTOMATIC lets the SDK choose how to present the dialog for this content.
            mShareDialog.show(content,ShareDialog.Mode.AUTOMATIC);

        } catch (Exception e) {
            // A failure here is only printed; no listener method is called, so the caller receives
            // no share outcome.
            e.printStackTrace();
        }

    }

}
