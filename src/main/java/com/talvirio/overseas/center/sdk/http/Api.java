/*
 * Holds the server base URL and builds two tables of full endpoint URLs from it: one for account
 * operations and one for the merged init, login, payment and reporting calls. XianYuDomain must
 * run first, because it sets the static BASE_URL and creates both tables, which other code reads
 * through the static mBaseUrl and mFuseUrl fields. getMethodName turns a full URL back into a
 * dotted name relative to the same base.
 */
package com.talvirio.overseas.center.sdk.http;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;

import java.util.Map;

public class Api {
    /**
     * Null until XianYuDomain runs, and getMethodName depends on it.
     */
    public static String BASE_URL;
    public static final String USER_AGREEMENT = "https://sdk2.game-portal.example/agreement.html";

    /**
     * Both tables stay null until XianYuDomain is called, so code that reads them earlier, such as
     * HttpFuseTask comparing against the payment callback URL, hits a NullPointerException.
     */
    public static BaseUrl mBaseUrl;
    public static FuseUrl mFuseUrl;


    /**
     * Reads the base URL from the map entry keyed XianYu_Domain. BASE_URL is overwritten on every
     * call, but each table is built only the first time. A second call with a different domain
     * therefore changes what getMethodName strips, while the tables keep the first domain. Any
     * exception, such as one from a null map, is printed and swallowed.
     */
    public static void XianYuDomain(Map<String, String> XianYu_Domain) {
        try {
            String url = XianYu_Domain.get("XianYu_Domain");
            BASE_URL = url;
            Logger.d("-BASE_URL- " + BASE_URL);
            if (mFuseUrl == null) {
                mFuseUrl = new FuseUrl(BASE_URL);
            }
            if (mBaseUrl == null) {
                mBaseUrl = new BaseUrl(BASE_URL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getMethodName(String url) {
        String methodName = "";
        if (!StringUtils.isEmpty(url) && url.contains(BASE_URL)) {
            methodName = url.replace(BASE_URL, "").replaceAll("/", ".");
            if (methodName.charAt(0) == '.') {
                methodName = methodName.substring(1);
            }
        }
        return methodName;
    }

    /**
     * Table of account endpoints. Each field is the given base followed by a fixed path and is
     * computed once in the constructor; the fields are public and not final, so callers can
     * reassign them.
     */
    public static final class BaseUrl {
        public String QUICK_LOGIN;
        public String TOKEN_VERIFY;
        public String REG;
        public String LOGIN;
        public String MENU_INIT;
        public String ACCOUNT_VERIFY_EMAIL;
        public String ACCOUNT_VERIFY_PHONE;
        public String LEAD_CODE_LOGIN;
        public String LEAD_CODE_CREATE;
        public String VI_VERIFYIDENTITY;
        public String SEND_CODE;
        public String BIND_MOBILE;
        public String BIND_VCODE;
        public String BIND_VCODE_VERIFY;
        public String CHANGE_PWD;
        public String BIND_USER_EMAIL;
        public String CHONGE_PWD_EMAIL;
        public String SEND_EMAIL_CODE;
        public String BIND_EMAIL;
        public String UN_BIND_EMAIL;
        public String PWD_VCODE_VERIFY_PHONE;
        public String PWD_VCODE_VERIFY_EMAIL;
        public String NEW_VERIFY_MOBILE;
        public String SEND_PHONE_CODE;
        public String ON_BIND_MOBILE;
        public String ON_SEND_USER_PHONE_CODE;
        public String ON_VERIFY_BIND_PHONE;
        public String ON_UPDATA_PWD;
        public String ON_SEND_USER_EMAIL_CODE;
        public String ON_EMAIL_UPDATA_PWD;
        public String ON_SEND_EMAIL_CODE;
        public String ON_BIND_EMAIL;
        public String ON_VERIFY_USER_EMAIL;
        public String ON_FORGET_PHONE;
        public String ON_FORGET_EMAIL;


        public BaseUrl(String mUrl) {
            QUICK_LOGIN = mUrl + "/ucenter/reg/random";
            TOKEN_VERIFY = mUrl + "/ucenter/login/token";
            REG = mUrl + "/ucenter/reg/general";
            LOGIN = mUrl + "/ucenter/login/general";
            MENU_INIT = mUrl + "/init/sdk/menuInit";
            ACCOUNT_VERIFY_EMAIL = mUrl + "/ucenter/operate/accountVerifyEmail";
            ACCOUNT_VERIFY_PHONE = mUrl + "/ucenter/user/phone/verifyAccount";
            LEAD_CODE_LOGIN = mUrl + "/ucenter/codeLogin/login";
            LEAD_CODE_CREATE = mUrl + "/ucenter/codeLogin/create";
            VI_VERIFYIDENTITY = mUrl + "/ucenter/real/vnd";
            SEND_CODE = mUrl + "/ucenter/isoOperateSms/sendvcode";
            BIND_MOBILE = mUrl + "/ucenter/operate/vcodeVerify";
            BIND_VCODE = mUrl + "/ucenter/isoOperateSms/bindVcode";
            BIND_VCODE_VERIFY = mUrl + "/ucenter/operate/bindVcodeVerify";
            CHANGE_PWD = mUrl + "/ucenter/operate/newPwVerify";
            BIND_USER_EMAIL = mUrl + "/ucenter/user/userEamil";
            CHONGE_PWD_EMAIL = mUrl + "/ucenter/user/updatePwdEmail";
            SEND_EMAIL_CODE = mUrl + "/ucenter/user/eamil";
            BIND_EMAIL = mUrl + "/ucenter/user/bindEamil";
            UN_BIND_EMAIL = mUrl + "/ucenter/user/unBindEamil";
            PWD_VCODE_VERIFY_PHONE = mUrl + "/ucenter/operate/iosPwdVcodeVerify";
            PWD_VCODE_VERIFY_EMAIL = mUrl + "/ucenter/user/fgtPwdEmail";
            NEW_VERIFY_MOBILE = mUrl + "/ucenter/operate/newVcodeVerify";
            SEND_PHONE_CODE = mUrl + "/ucenter/user/phone/send";
            ON_BIND_MOBILE = mUrl + "/ucenter/user/phone/bind";
            ON_SEND_USER_PHONE_CODE = mUrl + "/ucenter/user/phone/sendUserPhone";
            ON_VERIFY_BIND_PHONE = mUrl + "/ucenter/user/phone/verify";
            ON_UPDATA_PWD = mUrl + "/ucenter/user/phone/updatePwd";
            ON_SEND_USER_EMAIL_CODE = mUrl + "/ucenter/user/email/sendUserEmail";
            ON_EMAIL_UPDATA_PWD = mUrl + "/ucenter/user/email/updatePwd";
            ON_SEND_EMAIL_CODE = mUrl + "/ucenter/user/email/send";
            ON_BIND_EMAIL = mUrl + "/ucenter/user/email/bind";
            ON_VERIFY_USER_EMAIL = mUrl + "/ucenter/user/email/verify";
            ON_FORGET_PHONE = mUrl + "/ucenter/user/phone/forget";
            ON_FORGET_EMAIL = mUrl + "/ucenter/user/email/forget";
        }
    }

    /**
     * Table of endpoints for init, plus the merged login, order, callback, bind, status, limit,
     * birthday, removal and replenishment calls, with v2 variants alongside the older paths.
     */
    public static final class FuseUrl {
        public String INIT;
        public String AUTH;
        public String V2_AUTH;
        public String PAY_ORDER;
        public String V2_PAY_ORDER;
        public String PAY_CALLBACK;
        public String V2_PAY_CALLBACK;
        public String PAY_BATCH;
        public String BIND;
        public String V2_BIND;
        public String PAY_STATE;
        public String QUERY_LIMIT;
        public String BIND_BIRTHDAY;
        public String CANCEL_USER;
        public String SUBMIT_DATA;
        public String PAY_REPLENISHMENT;
        public String V2_PAY_REPLENISHMENT;
        public String ADREAL;


        public FuseUrl(String mUrl) {
            INIT = mUrl + "/init/sdk/init";
            AUTH = mUrl + "/merge/login";
            V2_AUTH = mUrl + "/merge/v2/login";
            PAY_ORDER = mUrl + "/merge/order";
            V2_PAY_ORDER = mUrl + "/merge/v2/order";
            PAY_CALLBACK = mUrl + "/merge/callback";
            V2_PAY_CALLBACK = mUrl + "/merge/v2/callback";
            PAY_BATCH = mUrl + "/merge/compensate/oneStore";
            BIND = mUrl + "/merge/bind";
            V2_BIND = mUrl + "/merge/v2/bind";
            PAY_STATE = mUrl + "/merge/status";
            QUERY_LIMIT = mUrl + "/merge/amount";
            BIND_BIRTHDAY = mUrl + "/merge/birthday";
            CANCEL_USER = mUrl + "/merge/remove";
            // The reporting path depends on the host. A base containing this marker substring
            // reports to /dotting/dot, and every other base reports to /merge/dot.
            if (mUrl.contains("tomatogames")) {
                SUBMIT_DATA = mUrl + "/dotting/dot";
            } else {
                SUBMIT_DATA = mUrl + "/merge/dot";
            }
            PAY_REPLENISHMENT = mUrl + "/merge/replenish";
            V2_PAY_REPLENISHMENT = mUrl + "/merge/v2/replenish";
            ADREAL = mUrl + "/merge/adreal";
        }
    }
}
