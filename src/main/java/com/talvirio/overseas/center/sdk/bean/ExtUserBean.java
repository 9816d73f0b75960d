/*
 * Holds the profile a third-party sign-in returns: user id, token, display name, photo URL and
 * server auth code. Every field has a setter, but only the id, token and name can be read back.
 */
package com.talvirio.overseas.center.sdk.bean;

/**
 * The third-party (Google, Facebook, plugin) profile of a login or bind.
 */
public class ExtUserBean {
    private String extUid;
    private String extToken;
    private String extName;
    private String photoUrl;
    /**
     * Can be set but never read within this class.
     */
    private String serverAuthCode;

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getExtToken() {
        return extToken;
    }

    public void setExtToken(String extToken) {
        this.extToken = extToken;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setServerAuthCode(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    @Override
    public String toString() {
        // Leaves out the token and server auth code, so they do not appear in the printed text.
        return "ExtUserBean{extUid='" + extUid + "', extName='" + extName + "', photoUrl='" + photoUrl + "'}";
    }
}
