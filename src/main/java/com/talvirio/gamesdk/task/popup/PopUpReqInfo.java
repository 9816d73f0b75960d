/*
 * Builds the request body for a pop-up query. The constructor turns a POSITION into its numeric
 * code and copies the order id and the DataCenterFuse user id only when they are non-blank. It
 * then calls the inherited sign() once every field is set.
 */
package com.talvirio.gamesdk.task.popup;

import android.text.TextUtils;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;

public class PopUpReqInfo extends BaseReqInfo {

    public String position;
    public String orderID;
    public String xyid;

    /**
     * A blank order id or user id leaves orderID or xyid null rather than empty. For example,
     * PAY_POSITION with an empty order id gives position "7" and orderID null.
     */
    public PopUpReqInfo(POSITION postion, String orderid) {
        this.position = String.valueOf(postion.getValue());
        if (!TextUtils.isEmpty(orderid)) {
            this.orderID = orderid;
        }
        String suid = DataCenterFuse.getInstance().getUid();
        if (!TextUtils.isEmpty(suid)) {
            this.xyid = suid;
        }
        sign();
    }

    public enum POSITION {
        INIT_POSITION(5), LOGIN_POSITION(6), PAY_POSITION(7), EXIT_POSITION(8);

        /** position的输入值 */
        int position;

        private POSITION(int position) {
            this.position = position;
        }

        public int getValue() {
            return position;
        }
    }

    @Override
    public String toString() {
        // Lists this class's own fields first, then the inherited request fields, for logging.
        return "PopUpReqInfo{" +
                "position='" + position + '\'' +
                ", orderID='" + orderID + '\'' +
                ", xyid='" + xyid + '\'' +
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
