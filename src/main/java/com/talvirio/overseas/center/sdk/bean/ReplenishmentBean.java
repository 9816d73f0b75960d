/*
 * Bundles a channel order number and an xy order number with a sign and a URL. The only
 * constructor fills all four fields, which stay public and non-final.
 */
package com.talvirio.overseas.center.sdk.bean;

public class ReplenishmentBean {

    public String channelOrderNo;
    public String xyOrderNo;

    public String sign;

    public String url;

    public ReplenishmentBean(String channelOrderNo, String xyOrderNo, String sign,String url) {
        this.channelOrderNo = channelOrderNo;
        this.xyOrderNo = xyOrderNo;
        this.sign = sign;
        this.url = url;
    }
}
