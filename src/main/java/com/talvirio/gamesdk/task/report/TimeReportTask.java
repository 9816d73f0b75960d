/*
 * Reports play time. onStartTime builds a TimeReportReqInfo and posts it as a map to the
 * time-report URL, passing false as the third HttpJsonTask argument where the JSON-based tasks
 * pass true. The outcome is only logged.
 */
package com.talvirio.gamesdk.task.report;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TimeReportTask {

    private HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpSuccess(JSONObject object) {
            // Both callbacks run the HttpBackImpl handling first and then log.
            super.onHttpSuccess(object);
            XHHDLogger.getInstance().i("时长上报成功");
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            super.onHttpFailure(code, errorMsg);
            XHHDLogger.getInstance().i("时长上报失败");
        }
    };

    public void onStartTime() {
        TimeReportReqInfo info = new TimeReportReqInfo();
        new HttpJsonTask(DataCenterFuse.getInstance().getTimeReport(), info.toMap(), false, listener).executeOnExecutor(Executors.newCachedThreadPool());
    }
}
