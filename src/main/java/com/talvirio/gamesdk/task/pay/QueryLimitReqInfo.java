/*
 * Signed request body for a product limit check. It carries the amount and extension from the pay
 * params, the uid from DataCenterFuse as xyid, and an empty method, and calls sign() after all
 * four are set. Unlike OrderReqInfo, the values are used as they are, without
 * StringUtil.getStringParameter.
 */
package com.talvirio.gamesdk.task.pay;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.task.BaseReqInfo;

class QueryLimitReqInfo extends BaseReqInfo {
    public String money;
    public String xyid;
    public String method;
    public String extension;

    public QueryLimitReqInfo(XHHDPayParams paramts) {
        money = paramts.getMoney();
        xyid = DataCenterFuse.getInstance().getUid();
        method = "";
        extension = paramts.getExtension();
        sign();
    }

    @Override
    public String toString() {
        return "QueryLimitReqInfo{" +
                "money='" + money + '\'' +
                ", xyid='" + xyid + '\'' +
                ", method='" + method + '\'' +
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
