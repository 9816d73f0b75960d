package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.XHHDPayParams;

/**
 * SDK的充值接口
 */

public abstract class IPay extends IPlugin {

    /**
     * Plugin type number for payment; distinct from IUser (1) and IShare (4).
     */
    public static final int PLUGIN_TYPE = 2;

    /**
     * @Title: pay
     * @Description: 支付
     * @param payParams 支付参数
     * @return void  
     */ 
    public abstract void pay(XHHDPayParams payParams);

   
}
