package com.talvirio.gamesdk.inter;

/**
 * 插件基本接口<br/>
 * 插件属性如下:<br/>
 * <ol>
 * <li>必须有类型</li>
 * <li>具备是否支持某种Method的行为</li>
 * 
 */
public abstract class IPlugin {

    /**
     * 判断是否支持某种功能
     * 
     * @param funName
     * @return
     */
    public abstract boolean isSupportMethod(String funName);
    
    /**
     * 判断是否是新的支付
     */
    public boolean isNewPayment(){
        // Defaults to false; only a plugin that overrides this reports the new payment flow.
        return false;
    }
   
}
