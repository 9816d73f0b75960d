package com.talvirio.overseas.center.sdk.bean;

/**
 * The data of the v1 /merge/order reply. extension is a JSON string holding channelProductId and
 * channelProductName; checkY and flag are checked by PayFKTask before paying.
 */
public class PayFKResDataBean {
    private String extension;
    private String orderNo;
    private String checkY;
    private String flag;
    private String orderUrl;

    public String getExtension() {
        return extension;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCheckY() {
        return checkY;
    }

    public String getFlag() {
        return flag;
    }

    public String getOrderUrl() {
        return orderUrl;
    }
}
