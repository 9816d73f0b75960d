/*
 * Builds the init request from the base device fields plus a fixed SDK version and a channelType
 * read from preferences. channelType is "1" until a successful init reply saves "0".
 */
package com.talvirio.gamesdk.task.init;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.utils.sp.XhhdSharedPreferencess;

public class InitializeReqInfo extends BaseReqInfo {
    public final String sdkVersion = "2.4.2";
    public final String channelType ;

    InitializeReqInfo() {
        super();
        channelType = XhhdSharedPreferencess.getSharedPreferences(ApiCenterFuse.getInstance().getApplication(),"channelType","1");
    }
}
