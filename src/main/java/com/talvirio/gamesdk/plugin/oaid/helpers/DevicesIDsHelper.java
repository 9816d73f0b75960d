package com.talvirio.gamesdk.plugin.oaid.helpers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleAdvertisingIdClient;

/**
 * Reads the device's advertising id off the main thread (through the system advertising-id
 * service) and always calls back, with "" when none can be had.
 */
public class DevicesIDsHelper {
    private final AppIdsUpdater updater;

    public DevicesIDsHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getOaid(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = "";
                try {
                    id = GoogleAdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    XHHDLogger.getInstance().e("获取oaid失败: " + e.toString());
                }
                if (updater != null) {
                    updater.onIdsAvalid(id == null ? "" : id);
                }
            }
        }).start();
    }

    public interface AppIdsUpdater {
        void onIdsAvalid(@NonNull String ids);
    }
}
