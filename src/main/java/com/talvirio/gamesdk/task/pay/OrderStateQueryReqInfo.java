/*
 * Signed request body for asking the server about the payment state of one order. It carries only
 * the order number from the pay params plus the inherited base fields, with extension fixed to an
 * empty string.
 */
package com.talvirio.gamesdk.task.pay;

import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.utils.StringUtil;

class OrderStateQueryReqInfo extends BaseReqInfo {
    public String extension = "";
    public String orderNo;

    public OrderStateQueryReqInfo(XHHDPayParams paramts) {
        // OrderTask and OrderTaskV2 write the server's orderNo into the params with setOrderID, so
        // this is the number to query. sign() follows so that it runs after the field is set.
        orderNo = StringUtil.getStringParameter(paramts.getOrderID());
        sign();
    }

    @Override
    public String toString() {
        return "XianyuPayReqInfo{" +
                "extension='" + extension + '\'' +
                ", orderNo='" + orderNo + '\'' +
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
