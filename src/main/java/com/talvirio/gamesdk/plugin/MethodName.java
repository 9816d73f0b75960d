/*
 * Method names as enum constants, where name() yields the string; pay sits in a nested enum.
 */
package com.talvirio.gamesdk.plugin;

/**
 * 渠道插件可支持的方法，名称即传给isSupportMethod的字符串
 */
public enum MethodName {
    login, switchLogin, submitExtraData, exit, logout, showAccountCenter;

    public enum Pay {
        pay
    }
}
