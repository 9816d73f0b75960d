/*
 * Shared constant values: plugin type codes, initialization and request key names, a signature
 * fingerprint that CheckSelfUtil compares against, and version values.
 */
package com.talvirio.gamesdk.constants;

public class Constants {
    // 签名证书指纹
    public static final String XY_SIGN = "55:E9:20:12:14:0C:11:FB:9B:38:A9:48:F6:AB:B4:BC:18:51:A4:6F";
    /**
     * Holds the same four key strings as the XIANYU_ constants below, gathered in one array. When
     * adding or renaming a key, change both places.
     */
    public static final String[] INIT_PARAMS = {"xianyu_gameid","xianyu_cid","xianyu_channel","xianyu_clientkey"};

    public static final String XIANYU_GAMEID = "xianyu_gameid";
    public static final String XIANYU_CID = "xianyu_cid";
    public static final String XIANYU_CHANNEL = "xianyu_channel";
    public static final String XIANYU_CLIENTKEY = "xianyu_clientkey";

    public static final String SUC_CODE = "1";

    // 插拔式api调用类型
    public static final int PLUGIN_TYPE_USER = 1;
    /**
     * Together with PLUGIN_TYPE_USER above, these codes run from 1 to 6. CheckSelfUtil queries
     * only the user code, and that result decides whether its checks throw and whether the
     * simulated back press runs.
     */
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;

    // 插拔式api调用类型
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;

    public static final String VERSION_NAME = "2.4.2";

    public static final int PLUGIN_TYPE_VERSION = 2191;

    // 是否合并resource资源文件，true合并，false不合并
    public static final boolean COMBINE_RESOURCES = false;

    /**
     * Each constant's value is the key string itself, such as gameId for XIANYU_API_GAME_ID.
     * Changing a value changes the key used, while renaming a constant does not.
     */
    public static final String XIANYU_API_IP = "ip";
    public static final String XIANYU_API_XYID = "xyid";
    public static final String XIANYU_API_GAME_ID = "gameId";
    public static final String XIANYU_API_CHANNEL = "channel";
    public static final String XIANYU_API_MAC = "mac";
    public static final String XIANYU_API_IMEI = "imei";
    public static final String XIANYU_API_UDID = "udid";
    public static final String XIANYU_API_MODEL = "model";
    public static final String XIANYU_API_CID = "cid";
    public static final String XIANYU_API_EXTENSION = "extension";
    public static final String XIANYU_API_METHOD = "method";
    public static final String XIANYU_API_VERSION = "version";
    public static final String XIANYU_API_SIGN = "sign";
    public static final String XIANYU_API_TYPE = "type";
    public static final String XIANYU_API_MONEY = "money";
    public static final String XIANYU_API_IDFA = "idfa";
    public static final String XIANYU_API_IDFV = "idfv";
}
