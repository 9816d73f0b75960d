/*
 * Builds the signed request for an event report. dotType carries the event code, and xyid carries
 * the user id when the current token reports success, or "" otherwise. extension holds a JSON
 * string of the role and server fields of the given UserExtraData. sign() runs after all three are
 * set.
 */
package com.talvirio.gamesdk.task.report;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DataReportReqInfo extends BaseReqInfo {

    public String xyid;
    public String dotType;
    public String extension;

    public DataReportReqInfo(String code, UserExtraData data) {
        UserToken userToken = ApiCenterFuse.getInstance().getToken();
        this.xyid = userToken.isSuc() ? userToken.getSuid() : "";
        this.dotType = code;
        this.extension = getExtension(data);
        sign();
    }

    /**
     * Returns "" for null data. Otherwise it returns a JSON object with the keys roleID, roleName,
     * serverID and serverName, each value passed through StringUtil.getStringParameter.
     */
    private String getExtension(UserExtraData data) {
        if (data == null) {
            return "";
        }
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("roleID", StringUtil.getStringParameter(data.getRoleID()));
            mObject.put("roleName", StringUtil.getStringParameter(data.getRoleName()));
            mObject.put("serverID", StringUtil.getStringParameter(data.getServerID()));
            mObject.put("serverName", StringUtil.getStringParameter(data.getServerName()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mObject.toString();
    }

    @Override
    public String toString() {
        // Lists this class's own fields first, then the inherited request fields, for logging.
        return "DataReportReqInfo{" +
                "xyid='" + xyid + '\'' +
                ", dotType='" + dotType + '\'' +
                ", extension='" + extension + '\'' +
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
