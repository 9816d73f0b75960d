package com.talvirio.gamesdk.plugin.tools;

import com.talvirio.overseas.center.sdk.utils.SDKTools;

/**
 * encodeHex(String) comes from the overseas SDKTools.
 */
public class XianyuDuTools extends SDKTools {
}
