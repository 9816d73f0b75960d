/*
 * Holds server base addresses as constants; DevelopInfo.getDomainUrl falls back to DOMAIN_URL when
 * no XHHD_AUTH_URL is configured.
 */
package com.talvirio.gamesdk;

public class XhhdFuseConfig {

    public static final String XIANYU_DOMAIN = "https://sdk.vendor-cn.example";
    /**
     *  Domain URL
     */
    public static final String DOMAIN_URL = "https://sdk-overseas.gamevendor.example";
    public static final String TOAMTO_DOMAIN = "https://sdk-overseas.gamevendor.example";



}
