/*
 * Holds the menu-init reply: the floating-window logo URL and the list of menu entries, each with
 * an icon, id, name and jump URL. All fields are read-only, so only parsed data fills them.
 */
package com.talvirio.overseas.center.sdk.http.response;

import java.util.List;

/**
 * The data of /init/sdk/menuInit: the floating-window logo and its menu entries. menuId is a
 * numeric string.
 */
public class MenuInitResDataBean {
    private String floatingWindowLogoUrl;
    /**
     * May be null when the reply has no menu.
     */
    private List<MenuListBean> menuList;

    public String getFloatingWindowLogoUrl() {
        return floatingWindowLogoUrl;
    }

    public List<MenuListBean> getMenuList() {
        return menuList;
    }

    @Override
    public String toString() {
        return "MenuInitResDataBean{floatingWindowLogoUrl='" + floatingWindowLogoUrl + "', menuList=" + menuList + "}";
    }

    public static class MenuListBean {
        private String menuIconUrl;
        /**
         * Kept as a string; callers that need a number must parse it themselves.
         */
        private String menuId;
        private String menuName;
        private String menuJumpUrl;

        public String getMenuIconUrl() {
            return menuIconUrl;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getMenuJumpUrl() {
            return menuJumpUrl;
        }

        @Override
        public String toString() {
            // Leaves out the icon URL.
            return "MenuListBean{menuId='" + menuId + "', menuName='" + menuName + "', menuJumpUrl='" + menuJumpUrl + "'}";
        }
    }
}
