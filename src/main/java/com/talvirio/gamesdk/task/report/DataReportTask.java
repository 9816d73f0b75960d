/*
 * Sends event reports. logEvent records the code, builds a DataReportReqInfo and posts it as JSON
 * to the log-event URL on a new cached thread pool. The listener only logs the outcome together
 * with that code.
 */
package com.talvirio.gamesdk.task.report;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DataReportTask {

    /**
     * This field is shared with the listener. With overlapping calls, the log line shows the code
     * of the latest logEvent, not necessarily the request that finished.
     */
    private String dotType;

    private HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpSuccess(JSONObject object) {
            XHHDLogger.getInstance().d("submit - 上报数据成功  type : " + dotType);
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            XHHDLogger.getInstance().d("submit - 上报数据失败  type : " + dotType);
        }
    };

    public void logEvent(String code, UserExtraData data) {
        dotType = code;
        DataReportReqInfo requestInfo = new DataReportReqInfo(code, data);
        new HttpJsonTask(DataCenterFuse.getInstance().getLogEventUrl(), requestInfo.toJson(), true, listener).executeOnExecutor(Executors.newCachedThreadPool());
    }
}
