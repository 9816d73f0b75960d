package com.talvirio.plugin_framework;

/**
 * 插件apk与宿主共享的插件基础接口
 */
public interface IPlugin {
}
