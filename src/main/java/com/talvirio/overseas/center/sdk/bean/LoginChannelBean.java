/*
 * Describes a login channel entry: its name, an int background id, and a hot flag exposed as
 * isHot() and setHot().
 */
package com.talvirio.overseas.center.sdk.bean;

public class LoginChannelBean {

    private String channelName;
    private int bgId;
    private boolean isHot;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }
}
