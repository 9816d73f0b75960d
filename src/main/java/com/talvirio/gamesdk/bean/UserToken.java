/*
 * Carries the outcome of a login: user identifiers, token, username, state, message, extra strings
 * and a success flag.
 */
package com.talvirio.gamesdk.bean;

/**
 * 融合登录结果
 */
public class UserToken {
    /**
     * Numeric id that reads 0 until set, unlike the string fields, which stay null.
     */
    private int userId;
    private String suid;
    private String token;
    private String extension;
    private String state;
    private String msg;
    private String username;
    private String others;
    /**
     * False until setSuc(true) is called, so a fresh instance reads as a failed login.
     */
    private boolean suc;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    /**
     * Null until setToken is called; callers should check isSuc before relying on it.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }
}
