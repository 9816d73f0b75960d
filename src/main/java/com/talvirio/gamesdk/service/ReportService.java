/*
 * Bound service that repeats a time report on the main thread. onBind sets the period from the
 * report_time extra, onStartTime schedules the first run after one full period, and each run
 * schedules the next one until onCancel or onDestroy removes it.
 */
package com.talvirio.gamesdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talvirio.gamesdk.task.report.TimeReportTask;

/**
 * 在线时长上报：计时开始后每report_time分钟(默认5)上报一次
 */
public class ReportService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long period = 5 * 60 * 1000L;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // Each run creates a new task, so no state carries over between reports.
            new TimeReportTask().onStartTime();
            // Rescheduling from inside the run keeps the chain going; removeCallbacks stops it
            // between runs.
            handler.postDelayed(this, period);
        }
    };

    /**
     * The value of report_time is in minutes, so 3 gives 3 * 60 * 1000 = 180000 ms, and a missing
     * extra gives 5 minutes.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // At least one minute, so a report_time of 0 cannot make the reports run back to back.
        period = Math.max(1, intent.getIntExtra("report_time", 5)) * 60 * 1000L;
        return new ReportBinder();
    }

    /**
     * 重新开始计时
     */
    public void onStartTime() {
        // Cancelling first means a second start resets the timer instead of running two chains at
        // once.
        onCancel();
        handler.postDelayed(report, period);
    }

    public void onCancel() {
        handler.removeCallbacks(report);
    }

    @Override
    public void onDestroy() {
        onCancel();
        super.onDestroy();
    }

    public class ReportBinder extends Binder {
        public ReportService getService() {
            return ReportService.this;
        }
    }
}
