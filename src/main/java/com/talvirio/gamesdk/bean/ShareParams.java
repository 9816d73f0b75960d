package com.talvirio.gamesdk.bean;

/**
 * 分享参数，原样交给分享插件
 */
public class ShareParams {
}
