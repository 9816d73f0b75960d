/*
 * Holds shared string keys and flags: request parameter names, cache keys, region names and census
 * event keys. The final fields are fixed constants. The non-final statics are process-wide mutable
 * values that any class can reassign, so what they hold depends on earlier writes.
 */
package com.talvirio.overseas.center.sdk.common;

public class Consts {

    public static final String ANIMSG = "animsg";
    /**
     * Non-final, so any class can replace this key at runtime.
     */
    public static String LEAD_CODE = "lead_code_accpass";
    /**
     * Compile-time constant, so it cannot be toggled at runtime.
     */
    public static final boolean DEBUG = false;
    /**
     * Defaults to 0 until assigned.
     */
    public static int LOGIN_USEID;
    /**
     * Shared mutable flag that starts as "0".
     */
    public static String FLAG_LOGIN = "0";
    /**
     * Shared mutable count that starts at 0.
     */
    public static int UNREADMSG = 0;
    public static final String IBTHAND = "ibthand";
    public static final String REQ_SUC = "1";
    public static String NEW_CHANNEL = "new_channel";

    public static String DO_THIRD_LOGIN = "do_third_login";

    public static String SDKUI_FIRSTOPEN = "sdkui_firstopen";

    //存放google广告ID
    public static String GOOGLE_ADVERTISINGID = "google_advertisingId";

    public static String REPLENISHMENT = "replenishment";

    /**
     * Keys for cached values. The two patterns with %1$s take one argument through String.format,
     * so String.format(TOKEN_NAME, "42") gives "token_42", which yields one key per id.
     */
    public static class Cache {
        public static final String UDID = "udid";
        public static final String TOKEN_NAME = "token_%1$s";
        public static final String XYID_NAME = "xyid_%1$s";
        public static final String CONFIG = "xhhd_configuration";
        public static final String SHIELD_LIST = "xhhd_shield_list";
        public static final String ACCOUNT_LIST = "xhhd_account_list";
    }

    public static final String VIETNAM = "vietnam";

    public static final String LOGINED_DEFAULT_PASSWORD = "XHHDSDKPWD";

    public static String AREA_TYPE = "";

    public static final String XIANYU_FLAGLOGIN = "flagLogin";

    /**
     * Parameter and JSON key names. Each constant is the exact key string, so changing a value
     * changes every request or cache entry built from it.
     */
    public static final String XIANYU_API_MODEL = "model";
    public static final String XIANYU_API_VERSION = "version";
    public static final String XIANYU_API_CHANNEL = "channel";
    public static final String XIANYU_API_GAME_ID = "gameId";
    public static final String XIANYU_API_UDID = "udid";
    public static final String XIANYU_API_TYPE = "type";
    public static final String XIANYU_API_XYID = "xyid";
    public static final String XIANYU_API_ACCOUNT = "account";
    public static final String XIANYU_API_PASSWORD = "password";
    public static final String XIANYU_API_CID = "cid";
    public static final String XIANYU_API_SIGN = "sign";
    public static final String XIANYU_API_TOKEN = "token";
    public static final String XIANYU_API_REG_SOURCE = "regSource";
    public static final String XIANYU_API_CHECK_UPDATE = "checkUpdate";
    public static final String XIANYU_API_USERNAME = "userName";
    public static final String XIANYU_API_EXTENSION = "extension";
    public static final String XIANYU_API_IMEI = "imei";
    public static final String XIANYU_API_MAC = "mac";
    public static final String XIANYU_API_IP = "ip";
    public static final String XIANYU_API_USER_ID = "userId";
    public static final String XIANYU_API_OVERSEAS_RANDOM = "overseasRandom";
    public static final String XIANYU_API_IDFA = "idfa";
    public static final String XIANYU_API_IDFV = "idfv";
    public static final String XIANYU_API_METHOD = "method";
    public static final String XIANYU_CACHE_LOGIN_EXTENSION = "loginUserJson";
    public static final String XIANYU_LOGIN_JAPAN_EXTENSION = "japanloginjson";
    public static final String XIANYU_LOGIN_EUROPE_AMERICA = "eurameloginjson";
    public static final String XIANYU_API_UID = "uid";
    public static final String XIANYU_API_ADVERTISING_ID = "advertisingId";
    public static final String XIANYU_API_LOGIN_MODE = "loginMode";
    public static final String XIANYU_TYPE_LEAD_CODE = "typeLeadCode";
    public static final String XIANYU_CHANNEL_TYPE = "channelType";
    public static final String XIANYU_AFCONTENT = "afContent";

    public static final String EUROPE_AMERICA = "europe_america";
    public static final String JAPAN = "japan";
    public static final String KOREA = "korea";
    public static final String KONG_MACAO_TAIWAN = "kong_macao_taiwan";
    public static final String DEFAULT = "default";

    /**
     * 人口普查
     */
    public static class census {
        public static final String HOLD_FIRST_DAY = "hold_first_day";
        public static final String OPEN_FIRST_GAME = "open_first_game";
    }
}
