/*
 * Carries the bound-user record parsed from the v1 login reply. xyid and token have getters only,
 * so they come from the parsed JSON. The channel fields and bindState can be set afterwards.
 */
package com.talvirio.overseas.center.sdk.bean;

/**
 * The bindUser JSON string of the v1 /merge/login data.
 */
public class BindUserBean {
    private String channelUserName;
    private String xyid;
    private String token;
    /**
     * A string state, kept as the reply sends it.
     */
    private String bindState;
    private String channelAccessToken;
    private String channelUserId;

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getXyid() {
        return xyid;
    }

    public String getToken() {
        return token;
    }

    public String getBindState() {
        return bindState;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }

    /**
     * The access token and user id can be written but are not read back anywhere in this class.
     */
    public void setChannelAccessToken(String channelAccessToken) {
        this.channelAccessToken = channelAccessToken;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }
}
