/*
 * Holds a configuration tree: a list of settings, a list of third-party login entries and a title.
 * All are public String fields with no accessors.
 */
package com.talvirio.overseas.center.sdk.bean;

import java.util.ArrayList;

public class ConfigurationBean {
    public ArrayList<Setting> setting;
    public ArrayList<ThridPartInfo> thirdPartyLogins;
    public Title title;

    /**
     * This is a non-static inner class, so an instance needs an enclosing ConfigurationBean, as in
     * outer.new Title().
     */
    public class Title{
        public String img;
        public String text;
    }

    public class Setting{
        public String iconUrl;
        public String id;
        public String name;
        public String pos;
        public String url;
    }

    public class ThridPartInfo{
        public String logo;
        public String name;
        public String url;
    }
}
