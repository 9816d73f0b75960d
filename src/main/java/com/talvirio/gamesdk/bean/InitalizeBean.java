/*
 * A plain mutable holder for initialisation settings, filled through setters and read through
 * getters with no checks or conversion. The nested ShareDataBean, AdDataBean and UpdateData group
 * the share, ad and update details and hang off the outer object through their own fields. Unset
 * String and object fields read as null and unset int fields read as 0. As a result, a getter
 * cannot tell an explicit 0 from a value that was never set.
 */
package com.talvirio.gamesdk.bean;

public class InitalizeBean {

    //red packet
    private String redpacket;
    /**
     * Stores the string exactly as given; null and empty values are kept as they are.
     */
    public void setRedPacket(String redpacket) {
        this.redpacket = redpacket;
    }
    public String getRedPacket() {
        return this.redpacket;
    }


    //Customer service URL
    private String customerUrl;
    public String getCustomerUrl() {
        return customerUrl;
    }
    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    //User Agreement URL
    private String agreementUrl;
    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }
    public String getAgreementUrl() {
        return agreementUrl;
    }


    /**
     * Stored as a raw int with no range enforced; what each number means is left to the code that
     * reads it, and it reads 0 until set.
     */
    private int adStatus;
    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }
    public int getAdStatus() {
        return adStatus;
    }

    private String onlineReport;
    public void setOnlineReport(String onlineReport) {
        this.onlineReport = onlineReport;
    }
    public String getOnlineReport() {
        return onlineReport;
    }


    /**
     * Same raw-int rule: any value is accepted and 0 is returned until a setter runs.
     */
    private int verifiedStatus;
    public void setVerifiedStatus(int verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }
    public int getVerifiedStatus() {
        return verifiedStatus;
    }


    /**
     * Any int is accepted unchanged; the default is 0.
     */
    private int shareStatus;
    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }
    public int getShareStatus() {
        return shareStatus;
    }

    /**
     * Any int is accepted unchanged; the default is 0, as with the other status fields.
     */
    private int floatingWindowStatus;
    public void setFloatingWindowStatus(int floatingWindowStatus) {
        this.floatingWindowStatus = floatingWindowStatus;
    }

    public int getFloatingWindowStatus() {
        return floatingWindowStatus;
    }
    /**
     * Any int is accepted, with no check against the update data; the default is 0.
     */
    private int updateForce;
    public void setUpdateForce(int updateForce) {
        this.updateForce = updateForce;
    }
    public int getUpdateForce() {
        return updateForce;
    }

    /**
     * Kept as an int id with no lookup or validation here.
     */
    private int loginStencilId;
    public void setLoginStencilId(int loginStencilId) {
        this.loginStencilId = loginStencilId;
    }
    public int getLoginStencilId() {
        return loginStencilId;
    }

    private String descript;

    /**
     * Null until set, so callers reading the nested ad fields need to check it first.
     */
    private AdDataBean adDataBean;
    public void setAdDataBean(AdDataBean adDataBean) {
        this.adDataBean = adDataBean;
    }
    public AdDataBean getAdDataBean() {
        return adDataBean;
    }


    /**
     * Null until set; callers need to check it before reading the share fields.
     */
    private ShareDataBean shareDataBean;
    public void setShareDataBean(ShareDataBean shareDataBean) {
        this.shareDataBean = shareDataBean;
    }
    public ShareDataBean getShareDataBean() {
        return shareDataBean;
    }


    /**
     * Null until set; callers need to check it before reading the version or download fields.
     */
    private UpdateData updateData;
    public void setUpdateData(UpdateData updateData) {
        this.updateData = updateData;
    }
    public UpdateData getUpdateData() {
        return updateData;
    }

    private String activeCodeMsg;
    public String getActiveCodeMsg() {
        return activeCodeMsg;
    }

    public void setActiveCodeMsg(String activeCodeMsg) {
        this.activeCodeMsg = activeCodeMsg;
    }

    /**
     * Three plain strings with no validation; the URL and image values are not checked for form.
     */
    public static class ShareDataBean {
        private String weixinTitle;
        public void setWeixinTitle(String weixinTitle) {
            this.weixinTitle = weixinTitle;
        }
        public String getWeixinTitle() {
            return weixinTitle;
        }

        private String weixinUrl;
        public void setWeixinUrl(String weixinUrl) {
            this.weixinUrl = weixinUrl;
        }
        public String getWeixinUrl() {
            return weixinUrl;
        }

        private String weixinImg;
        public void setWeixinImg(String weixinImg) {
            this.weixinImg = weixinImg;
        }
        public String getWeixinImg() {
            return weixinImg;
        }
    }

    /**
     * adType is held as a String, unlike the int status fields on the outer class; none of the
     * four values is checked.
     */
    public static class AdDataBean {

        private String adJumpUrl;
        public void setAdJumpUrl(String adJumpUrl) {
            this.adJumpUrl = adJumpUrl;
        }
        public String getAdJumpUrl() {
            return adJumpUrl;
        }


        private String adType;
        public void setAdType(String adType) {
            this.adType = adType;
        }
        public String getAdType() {
            return adType;
        }


        private String adUrl;
        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }
        public String getAdUrl() {
            return adUrl;
        }


        private String adTitle;
        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }
        public String getAdTitle() {
            return adTitle;
        }

    }


    /**
     * Versions and file size are Strings, so nothing here compares versions or turns the size into
     * a number; that is left to whoever reads these values.
     */
    public static class UpdateData {

        private String gameVersion;
        public void setGameVersion(String gameVersion) {
            this.gameVersion = gameVersion;
        }
        public String getGameVersion() {
            return gameVersion;
        }

        private String sdkVersion;
        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }
        public String getSdkVersion() {
            return sdkVersion;
        }

        private String downloadUrl;
        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
        public String getDownloadUrl() {
            return downloadUrl;
        }

        private String fileSize;
        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }
        public String getFileSize() {
            return fileSize;
        }

        private String updateLog;
        public void setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
        }
        public String getUpdateLog() {
            return updateLog;
        }

    }
}
