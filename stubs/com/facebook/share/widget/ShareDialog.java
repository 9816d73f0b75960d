// Stands in for the Facebook SDK's ShareDialog. Every content type can be shown; what was shown is kept in shown,
// and outcome ("success", "cancel" or "error"), set by a test or the run, picks the answer.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    private static final int REQUEST_CODE = 0xface + 1;
    public static String outcome = "success";
    public static final List<ShareContent> shown = new CopyOnWriteArrayList<>();
    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
        callbackManager = manager;
        manager.registerCallback(REQUEST_CODE, callback, data -> new Sharer.Result(data.getStringExtra("postId")));
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void show(ShareContent content, Mode mode) {
        shown.add(content);
        if (callbackManager != null) {
            callbackManager.answer(REQUEST_CODE, outcome, new Intent().putExtra("postId", UUID.randomUUID().toString()));
        }
    }
}
