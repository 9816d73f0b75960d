package com.talvirio.overseas.center.sdk.bean;

import com.talvirio.overseas.center.sdk.common.Consts;

/**
 * The envelope of every reply: {"code":..,"msg":..,"data":..}. data is left out, because it is an
 * object on most endpoints; callers read it from the JSON themselves.
 */
public class BaseResBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuc() {
        return Consts.REQ_SUC.equals(code);
    }
}
