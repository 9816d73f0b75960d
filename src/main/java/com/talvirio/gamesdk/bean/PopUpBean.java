/*
 * Holds the settings of one popup ad; url is the only field exposed for reading.
 */
package com.talvirio.gamesdk.bean;

/**
 * 弹窗广告位
 */
public class PopUpBean {
    private String url;
    private String type;
    private String title;
    private String content;
    /**
     * A primitive, so it reads 0 until setPopupNum is called.
     */
    private int popupNum;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPopupNum(int popupNum) {
        this.popupNum = popupNum;
    }
}
