/*
 * Holds login-result fields as Strings: state, bind state, bound user, token, xyid and an
 * extension, each with a getter and setter.
 */
package com.talvirio.overseas.center.sdk.bean;

public class MergeLoginResDataBean {
    /**
     * state and bindState are stored as text and never parsed here. All six fields start null, and
     * each setter changes only its own field.
     */
    private String state;
    private String bindState;
    private String bindUser;
    private String token;
    private String xyid;
    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getXyid() {
        return xyid;
    }

    public void setXyid(String xyid) {
        this.xyid = xyid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBindState() {
        return bindState;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }

    public String getBindUser() {
        return bindUser;
    }

    public void setBindUser(String bindUser) {
        this.bindUser = bindUser;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
