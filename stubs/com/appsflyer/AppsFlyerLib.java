// Stands in for the AppsFlyer SDK's AppsFlyerLib. There is no attribution server here: start answers the conversion
// listener with an organic install. Every event is kept in events (its values plus "_eventName") for tests to read.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public static final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    public String devKey, customerUserId, currencyCode, uninstallToken;
    public String[] userEmails;
    public boolean debugLog;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored; only the key and the listener are kept.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        SharedPreferences prefs = prefs(context);
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        AppsFlyerConversionListener listener = conversionListener;
        if (devKey != null && listener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", firstLaunch);
            // Answered from a worker thread, as the SDK's network answer is.
            new Thread(() -> listener.onConversionDataSuccess(data)).start();
        }
    }

    /**
     * Only records the flag; nothing is logged.
     */
    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> event = eventValues == null ? new HashMap<>() : new HashMap<>(eventValues);
        event.put("_eventName", eventName);
        events.add(event);
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /** Made once per install, as "<first-use time>-<random digits>". */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setUserEmails(String... emails) {
        userEmails = emails;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Only stored; no token reaches a server.
     */
    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
    }

    /**
     * Fixed text, not the SDK's version number.
     */
    public String getSdkVersion() {
        return "stand-in";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
    }
}
