/*
 * Request for a play-time report that adds only the user id to the inherited fields. xyid is taken
 * from DataCenterFuse when non-blank and left null otherwise, and sign() is called after it is
 * set.
 */
package com.talvirio.gamesdk.task.report;

import android.text.TextUtils;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;

public class TimeReportReqInfo extends BaseReqInfo {

    public String xyid;

    public TimeReportReqInfo() {
        String suid = DataCenterFuse.getInstance().getUid();
        if (!TextUtils.isEmpty(suid)) {
            xyid = suid;
        }
        sign();
    }

    @Override
    public String toString() {
        // Prints xyid first, then the inherited request fields.
        return "TimeReportReqInfo{" +
                "xyid='" + xyid + '\'' +
                ", gameId='" + gameId + '\'' +
                ", imei='" + imei + '\'' +
                ", version='" + version + '\'' +
                ", mac='" + mac + '\'' +
                ", cid='" + cid + '\'' +
                ", udid='" + udid + '\'' +
                ", type='" + type + '\'' +
                ", channel='" + channel + '\'' +
                ", model='" + model + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
