// Stands in for the Facebook SDK's LoginManager. There is no Facebook here: the stand-in's own signed-in user
// (userId, userName) answers a login, and outcome ("success", "cancel" or "error"), set by a test or the run, picks the answer.
package com.facebook.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final int REQUEST_CODE = 0xface;
    public static String outcome = "success";
    public static String userId = "100000000000001";
    public static String userName = "Stand-in User";
    private static LoginManager instance;
    private CallbackManager callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        callbackManager = manager;
        manager.registerCallback(REQUEST_CODE, callback, data -> {
            AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("userId"), data.getStringArrayListExtra("permissions"));
            AccessToken.setCurrentAccessToken(token);
            // The profile is fetched after the token, so trackers hear of it only after onSuccess.
            Profile profile = new Profile(token.getUserId(), data.getStringExtra("name"));
            new Handler(Looper.getMainLooper()).post(() -> Profile.setCurrentProfile(profile));
            return new LoginResult(token);
        });
    }

    public void unregisterCallback(CallbackManager manager) {
        manager.unregisterCallback(REQUEST_CODE);
        if (manager == callbackManager) {
            callbackManager = null;
        }
    }

    public void logIn(Collection<String> permissions) {
        if (callbackManager != null) {
            Intent data = new Intent().putExtra("userId", userId).putExtra("name", userName)
                    .putExtra("token", "EAA" + UUID.randomUUID().toString().replace("-", ""))
                    .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
            callbackManager.answer(REQUEST_CODE, outcome, data);
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
