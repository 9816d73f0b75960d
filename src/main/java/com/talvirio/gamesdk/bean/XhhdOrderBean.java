/*
 * Plain mutable holder for the result of creating an order, in which every field is a string that
 * stays null until its setter runs.
 */
package com.talvirio.gamesdk.bean;

/**
 * 下单结果，others为订单页面地址
 */
public class XhhdOrderBean {
    private String flag;
    private String checkY;
    private String extension;
    private String order;
    /**
     * Null until set, so a caller that opens the page should check it before use.
     */
    private String others;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCheckY() {
        return checkY;
    }

    public void setCheckY(String checkY) {
        this.checkY = checkY;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
