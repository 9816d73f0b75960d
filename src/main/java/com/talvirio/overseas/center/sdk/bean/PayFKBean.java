/*
 * Holds purchase data: a purchase token and product id, an order id, two URLs, an int status and a
 * boolean flag.
 */
package com.talvirio.overseas.center.sdk.bean;

public class PayFKBean {

    private String purchaseToken;
    private String productID;
    /**
     * orderID, url and bindUrl default to their own names as text, idStatus defaults to 1 and flag
     * to false. purchaseToken and productID have no initializer and start null.
     */
    private String orderID = "orderID";
    private String url = "url";

    private String bindUrl = "bindUrl";
    private int idStatus = 1;
    private boolean flag = false;

    public PayFKBean() {

    }

    /**
     * Sets five fields and leaves purchaseToken and productID null. The no-argument constructor
     * keeps every default above.
     */
    public PayFKBean(String orderID, String url, String bindUrl, int idStatus, boolean flag) {
        this.orderID = orderID;
        this.url = url;
        this.bindUrl = bindUrl;
        this.idStatus = idStatus;
        this.flag = flag;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
