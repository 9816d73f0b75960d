/*
 * Guesses whether the app runs on an emulator. It checks build properties and a qemu device file
 * first, then the mobile operator name.
 */
package com.talvirio.gamesdk.plugin.tools;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;

/**
 * 模拟器检测：系统构建信息、qemu设备文件和模拟器的运营商名
 */
public class SimulatorTool {

    public boolean simulator(Context context) {
        // All five fields are joined and lowercased, so startsWith("generic") tests only the
        // fingerprint, which comes first, while contains tests every field.
        String build = (Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.HARDWARE + "|" + Build.PRODUCT + "|" + Build.MANUFACTURER)
                .toLowerCase(Locale.ROOT);
        if (build.startsWith("generic") || build.contains("emulator") || build.contains("android sdk built for")
                || build.contains("goldfish") || build.contains("ranchu") || build.contains("sdk_gphone")
                || build.contains("genymotion") || new File("/dev/qemu_pipe").exists()) {
            return true;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as a real device.
        return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
    }
}
