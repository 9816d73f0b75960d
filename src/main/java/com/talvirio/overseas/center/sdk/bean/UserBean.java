/*
 * Holds the account-centre user data that a JSON reply fills in: id, token, names, how the account
 * was registered, and the bound e-mail and phone. type is the only int field and is set either
 * from a UCTaskType in the constructor or through setType. Some fields, such as xyid, userName,
 * password and verified, have no setters, so only parsed data fills them.
 */
package com.talvirio.overseas.center.sdk.bean;

/**
 * The account-centre user, filled by Gson from the data of the login, register, token and lead-code
 * replies. regSource: "0" guest, "1" account, "2" phone, "3" third party; verified "0" means not
 * verified.
 */
public class UserBean {
    private String xyid;
    private String token;
    private String userName;
    private String account;
    /**
     * Read-only here; it can be filled only from the parsed data.
     */
    private String password;
    private String regSource;
    /**
     * An int, so it is 0 when neither the JSON nor a caller sets it.
     */
    private int type;
    private String bindEmail;
    private String bindMobile;
    private String email;
    private String mobile;
    /**
     * Null when the reply omits it, which is different from "0".
     */
    private String verified;

    public UserBean() {
    }

    /**
     * Stores the numeric value of the task type, so the record says which operation created it.
     */
    public UserBean(XianyuType.UCTaskType taskType) {
        this.type = taskType.getValue();
    }

    public String getXyid() {
        return xyid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerified() {
        return verified;
    }
}
