package com.talvirio.overseas.center.sdk.utils;

import com.talvirio.gamesdk.utils.TimeUtils;

/**
 * The fuse layer's TimeUtils under the name this SDK uses.
 */
public class TimerUtils extends TimeUtils {

    public static long getCurrentTimeMillis() {
        return getCurrentTimeInLong();
    }
}
