// Stands in for the Facebook SDK's FacebookSdk: the SDK-wide switches, kept where tests can read them.
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public final class FacebookSdk {
    public static boolean autoInitEnabled, fullyInitialized, autoLogAppEventsEnabled, advertiserIDCollectionEnabled, debugEnabled;
    public static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    public static void setAutoInitEnabled(boolean flag) {
        autoInitEnabled = flag;
    }

    /**
     * Only sets a flag; no SDK start-up happens.
     */
    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        autoLogAppEventsEnabled = flag;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean flag) {
        advertiserIDCollectionEnabled = flag;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    /**
     * Fixed text, not the SDK's version number.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }
}
