/*
 * Holds the login reply: the account id, token, name and registration state, plus the list of
 * third-party accounts bound to it. The fields have no setters except bindList, so they are set
 * only by deserialisation; bindList can also be replaced afterwards. BindListBean describes one
 * bound account.
 */
package com.talvirio.overseas.center.sdk.bean;

import java.util.List;

/**
 * The data of /merge/v2/login. state "1" means the account was just registered; bindList holds the
 * third-party accounts bound to it.
 */
public class AuthBean {
    private String xyid;
    private String token;
    private String name;
    private String state;
    /**
     * May be null when the reply carries no list.
     */
    private List<BindListBean> bindList;

    public String getXyid() {
        return xyid;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here.
     */
    public List<BindListBean> getBindList() {
        return bindList;
    }

    public void setBindList(List<BindListBean> bindList) {
        this.bindList = bindList;
    }

    @Override
    public String toString() {
        // Includes the token and every bound account, through BindListBean.toString.
        return "AuthBean{xyid='" + xyid + "', token='" + token + "', name='" + name + "', state='" + state + "', bindList=" + bindList + "}";
    }

    /**
     * type is an XianyuType.UCLoginMode value.
     */
    public static class BindListBean {
        private int type;
        private String name;
        /**
         * Has a setter but no getter; it appears only in toString.
         */
        private String userId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "BindListBean{type=" + type + ", name='" + name + "', userId='" + userId + "'}";
        }
    }
}
