/*
 * Receives the activation-code authorization result as code and message strings.
 */
package com.talvirio.gamesdk.inter;

/**
 * @Description :激活码授权回调接口
 */
public interface IActivationCodeCallback {

    public void onAuthResult( String code,String msg);
}
