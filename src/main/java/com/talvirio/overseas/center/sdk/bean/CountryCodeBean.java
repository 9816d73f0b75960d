/*
 * Holds the country phone-code table and its index by first letter, so a picker can jump to a
 * letter group. The list, the letter-to-position map and the letter list are built together and
 * must agree.
 */
package com.talvirio.overseas.center.sdk.bean;

import java.util.List;
import java.util.Map;

/**
 * The country phone-code table built by SDKTools.onISOCountry: the entries in ISO order, the
 * 1-based position where each first letter starts (mapplace), and those letters.
 */
public class CountryCodeBean {
    private List<CountryPhoneCodeBean> listPhoneCodeBean;
    /**
     * Maps each first letter to its 1-based start; for example, three A entries followed by B
     * entries give A→1 and B→4.
     */
    private Map<String, Integer> mapplace;
    /**
     * Holds the same letters as the keys of mapplace, in list order.
     */
    private List<String> letters;

    public List<CountryPhoneCodeBean> getListPhoneCodeBean() {
        return listPhoneCodeBean;
    }

    public void setListPhoneCodeBean(List<CountryPhoneCodeBean> listPhoneCodeBean) {
        this.listPhoneCodeBean = listPhoneCodeBean;
    }

    public Map<String, Integer> getMapplace() {
        return mapplace;
    }

    public void setMapplace(Map<String, Integer> mapplace) {
        this.mapplace = mapplace;
    }

    public List<String> getLetters() {
        return letters;
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
    }

    /**
     * rankCode is the first letter on the first entry of each letter group, null on the others.
     */
    public static class CountryPhoneCodeBean {
        /**
         * The country code that the entries are ordered by.
         */
        private String country;
        /**
         * The dialling code shown for the entry.
         */
        private String phoneCountryCode;
        /**
         * The name shown in the list.
         */
        private String displayCountry;
        /**
         * The language and CN display fields can be set but have no getters here.
         */
        private String displayLanguage;
        private String displayCountryCN;
        private String displayLanguageCN;
        /**
         * With two A entries, the first holds "A" and the second holds null, so a list can draw a
         * header only where this is not null.
         */
        private String rankCode;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getPhoneCountryCode() {
            return phoneCountryCode;
        }

        public void setPhoneCountryCode(String phoneCountryCode) {
            this.phoneCountryCode = phoneCountryCode;
        }

        public String getDisplayCountry() {
            return displayCountry;
        }

        public void setDisplayCountry(String displayCountry) {
            this.displayCountry = displayCountry;
        }

        public void setDisplayLanguage(String displayLanguage) {
            this.displayLanguage = displayLanguage;
        }

        public void setDisplayCountryCN(String displayCountryCN) {
            this.displayCountryCN = displayCountryCN;
        }

        public void setDisplayLanguageCN(String displayLanguageCN) {
            this.displayLanguageCN = displayLanguageCN;
        }

        public String getRankCode() {
            return rankCode;
        }

        public void setRankCode(String rankCode) {
            this.rankCode = rankCode;
        }
    }
}
