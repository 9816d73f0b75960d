/*
 * Binds to ReportService and starts its timer as soon as the binder arrives. onCancel and
 * onStartTime forward to the service only while it is connected, and do nothing before connection
 * or after disconnection.
 */
package com.talvirio.gamesdk.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 绑定ReportService，连接后开始计时
 */
public class TimeReportServiceConnection implements ServiceConnection {
    private ReportService service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast requires a binder from ReportService in this same process.
        service = ((ReportService.ReportBinder) binder).getService();
        service.onStartTime();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    public void onCancel() {
        if (service != null) {
            service.onCancel();
        }
    }

    public void onStartTime() {
        if (service != null) {
            service.onStartTime();
        }
    }
}
