/*
 * Holds the four init strings (appid, appkey, cid and channelSYID) with plain getters and setters
 * and no checks. Any of them stays null until it is set, and toString prints all but the appkey
 * value.
 */
package com.talvirio.plugin_framework;

/**
 * CP传入的初始化参数
 */
public class InitDataConfig {
	private String appid;
	private String appkey;
	private String cid;
	private String channelSYID;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getChannelSYID() {
		return channelSYID;
	}

	public void setChannelSYID(String channelSYID) {
		this.channelSYID = channelSYID;
	}

	@Override
	public String toString() {
		// appkey is masked, as DevelopInfo does in its log.
		return "InitDataConfig{appid='" + appid + "', appkey='***', cid='" + cid + "', channelSYID='" + channelSYID + "'}";
	}
}
