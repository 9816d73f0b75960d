/*
 * Delivers a UserToken login result or a bare failure signal, and exposes show and hide calls for
 * the floating view.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.UserToken;

public interface IMergeLoginListener {

    /**
     * 登录结果回调
     *
     * @param userToken 合作方技术中台登录结果返回
     */
    void onLoginResult(UserToken userToken);

    /**
     * 显示悬浮球
     */
    void showFloatView();


    /**
     * 隐藏悬浮球
     */
    void hideFloatView();

    /**
     * 登录失败回调
     */
    void onLoginFail();
}
