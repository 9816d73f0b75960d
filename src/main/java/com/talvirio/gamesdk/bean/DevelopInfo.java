/*
 * Reads SDK settings from an XhhdParams holder, using a fixed key per setting. Each getter checks
 * that the holder exists and contains its key, then returns the stored value. Otherwise it falls
 * back to an empty string, to false, or, for the domain, to the DOMAIN_URL constant. Several
 * getters also send the value to XHHDLogger's setTesting, with the app key masked. getChannelSyId
 * alone also needs the Application from ApiCenterFuse and consults preferences and SdkTools in a
 * fixed priority.
 */
package com.talvirio.gamesdk.bean;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.XhhdFuseConfig;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.utils.SdkTools;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.sp.XhhdSharedPreferencess;

public class DevelopInfo {

    /**
     * Public and possibly null; a null holder makes the getters return their defaults.
     */
    public XhhdParams developInfo;

    /**
     * Prefix handed to SdkTools.getLogicChannel when looking up the logic channel.
     */
    private static final String LOGIC_CHANNEL_PREFIX = "xyuchannel_";

    public DevelopInfo(XhhdParams developInfo) {
        this.developInfo = developInfo;
    }

    // Channel
    public String getCurrChannels() {
        if (developInfo != null && developInfo.contains("XHHD_Channel")) {
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG,"XHHD_Channel"+": " + developInfo.getInt("XHHD_Channel"));
            return developInfo.getString("XHHD_Channel" );
        }
        return "";
    }

    // GameActivity name
    public String getGameActivityName() {
        if (developInfo != null && developInfo.contains("XH_GAME_ACTIVITY")) {
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG,"XH_GAME_ACTIVITY: " + developInfo.getString("XH_GAME_ACTIVITY"));
            return developInfo.getString("XH_GAME_ACTIVITY");
        }
        return "";
    }


    // SDK Version code
    public String getSdkVersionCode() {
        if (developInfo != null && developInfo.contains("XHHD_SDK_VERSION_CODE")) {
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG,"XHHD_SDK_VERSION_CODE:"+developInfo.getString("XHHD_SDK_VERSION_CODE" ));
            return developInfo.getString("XHHD_SDK_VERSION_CODE");
        }
        return "";
    }


    // Activate code switch
    public boolean isActCode() {

        // Any exception from getBoolean is printed and reported as false, so a missing or
        // unreadable switch counts as off.
        try {
            if (developInfo != null && developInfo.contains("SHOW_ACTIVATION_CODE")) {
                    return developInfo.getBoolean("SHOW_ACTIVATION_CODE");

            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }


    // Signature verification default false no verification
    public boolean isOpenSignCheck() {

        // Same pattern as isActCode: a missing key or a read that throws gives false.
        try {
            if (developInfo != null && developInfo.contains("open_sign_check")) {
                return developInfo.getBoolean("open_sign_check");

            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }


    // Simulator verification is not verified by default
    public boolean isOpenSimulator() {

        // Same pattern again: a missing key or a read that throws gives false, so the check stays
        // off.
        try {
            if (developInfo != null && developInfo.contains("open_simulator")) {
                return developInfo.getBoolean("open_simulator");

            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }


    // APPID
    public String getAppId() {
        if (developInfo != null && developInfo.contains("XHHD_APPID")) {
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG,"XHHD_APPID: " + developInfo.getString("XHHD_APPID"));
            return developInfo.getString("XHHD_APPID");
        }
        return "";
    }


    // APPKEY
    public String getAppKey() {
        if (developInfo != null && developInfo.contains("XHHD_APPKEY")) {
            // The log prints *** in place of the key so its value stays out of the log.
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG,"XHHD_APPKEY: ***");
            return developInfo.getString("XHHD_APPKEY");
        }
        return "";
    }



    /**
     * Picks a channel id by priority. When xy_channel_type is 1, it first takes the value saved in
     * shared preferences under the channeliqdpvsdfwe key. If that is empty, it tries SdkTools'
     * logic channel for LOGIC_CHANNEL_PREFIX, then SdkTools.getChannelS, and finally the
     * xy_channelSYID parameter. For example, with type 0, no logic channel and an empty
     * getChannelS result, it returns xy_channelSYID if present, else an empty string.
     */
    public String getChannelSyId() {
        String channels = "";

        String logic = "";

        Application application = ApiCenterFuse.getInstance().getApplication();
        // Without an Application none of the lookups can run, so the result is empty.
        if (application == null)
            return "";

        try {

            // This read has no null or contains check; a null holder throws here into the catch
            // below, so the method returns an empty string.
            if (developInfo.getInt("xy_channel_type") == 1) {
                logic = XhhdSharedPreferencess.getSharedPreferences(ApiCenterFuse.getInstance().getApplication(), "channeliqdpvsdfwe", "");
            }

            if (TextUtils.isEmpty(logic)) {
                logic = SdkTools.getLogicChannel(ApiCenterFuse.getInstance().getApplication(), LOGIC_CHANNEL_PREFIX);
                if (TextUtils.isEmpty(logic)) {

                    channels = SdkTools.getChannelS(ApiCenterFuse.getInstance().getApplication());
                    if (TextUtils.isEmpty(channels) && developInfo != null && developInfo.contains("xy_channelSYID")) {
                        channels = developInfo.getString("xy_channelSYID");
                    }

                } else {
                    channels = logic;
                }
            } else {
                channels = logic;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return channels;

    }


    // Activation method prompt
    public String getActivationTips() {
        if (developInfo != null && developInfo.contains("activation_tips")) {
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG,"activation_tips: " + developInfo.getString("activation_tips"));
            return developInfo.getString("activation_tips");
        }
        return "";
    }


    // Domain name address

    public String getDomainUrl() {
        if (developInfo != null && developInfo.contains("XHHD_AUTH_URL")) {
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG,"XHHD_AUTH_URL: " + developInfo.getString("XHHD_AUTH_URL"));
            return developInfo.getString("XHHD_AUTH_URL");
        }
        // Falls back to the DOMAIN_URL constant instead of an empty string, so a missing key still
        // yields a usable address.
        return XhhdFuseConfig.DOMAIN_URL;
    }

}
