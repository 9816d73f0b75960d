/*
 * Groups four enums used as type codes: login modes, regions, task types and third-party login
 * kinds.
 */
package com.talvirio.overseas.center.sdk.bean;

import android.text.TextUtils;

public class XianyuType {

    public enum UCLoginMode {

        /**
         * The values are not consecutive (0, 1, 2, 6, 7), so use getValue rather than ordinal().
         */
        XIANYU_LOGIN(0),
        GOOGLE_LOGIN(1),
        FACEBOOK_LOGIN(2),
        TWITTER_LOGIN(6),
        LINE_LOGIN(7);

        private int value;

        UCLoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum RegionType {

        JAPAN("japan"),
        DEFAULT("default"),
        EUROPE_AMERICA("europe_america"),
        KONG_MACAO_TAIWAN("kong_macao_taiwan"),
        VIETNAM("vietnam"),
        UNDEF("undef");

        private String mRegion;

        RegionType(String region) {
            mRegion = region;
        }

        /**
         * Matches exact lower-case text with TextUtils.equals, which accepts null, so null,
         * "Japan" or any unknown text returns UNDEF. mRegion is never consulted, so a new constant
         * needs its own branch here.
         */
        public static RegionType obtain(String region) {

            if (TextUtils.equals(region, "japan")) {
                return JAPAN;
            } else if (TextUtils.equals(region, "default")) {
                return DEFAULT;
            } else if (TextUtils.equals(region, "europe_america")) {
                return EUROPE_AMERICA;
            } else if (TextUtils.equals(region, "kong_macao_taiwan")) {
                return KONG_MACAO_TAIWAN;
            } else if (TextUtils.equals(region, "vietnam")) {
                return VIETNAM;
            } else {
                return UNDEF;
            }
        }
    }

    public enum UCTaskType {
        /**
         * Here getValue equals ordinal() only because the values are written as 0 to 2 in
         * declaration order.
         */
        LOGIN(0),
        TOKEN_LOGIN(1),
        REGISTER(2);

        private int value;

        UCTaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum ThirdLoginType{
        LOGIN, // 登录
        BIND, // 绑定第三方
    }
}
