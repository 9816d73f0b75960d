/*
 * Carries initialization settings as a mutable bean: channel, customer and agreement URLs, a login
 * stencil id, ad, verification, forced-update and floating-window switches, plus two nested beans
 * for update details and ad content. Each field is read and written through a matching getter and
 * setter. Nothing here validates or converts values, so the int flags keep whatever number is set.
 * UpdateDataBean and AdDataBean are static nested classes, so they can be built without an outer
 * instance and attached with setUpdateData and setAdData.
 */
package com.talvirio.overseas.center.sdk.bean;

public class InitalizeBean {

    private String channel;
    private String customerUrl;
    /**
     * loginStencilId, adStatus and verifiedStatus have no initializer, so they start at 0.
     */
    private int loginStencilId;
    private String agreementUrl;
    private UpdateDataBean updateData;
    private int adStatus;
    private int verifiedStatus;
    //广告数据
    private AdDataBean adData;
    /**
     * updateForceApp starts at 0 and floatingWindowStatus at 1. A bean whose setters are never
     * called therefore reports 1 for the floating window rather than 0.
     */
    private int updateForceApp = 0;
    //浮空icon开关
    private int floatingWindowStatus = 1;


    public void setChannel(String channel){
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public int getLoginStencilId() {
        return loginStencilId;
    }

    public void setLoginStencilId(int loginStencilId) {
        this.loginStencilId = loginStencilId;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public UpdateDataBean getUpdateData() {
        return updateData;
    }

    public void setUpdateData(UpdateDataBean updateData) {
        this.updateData = updateData;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setVerifiedStatus(int verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public AdDataBean getAdData() {
        return adData;
    }

    public void setAdData(AdDataBean adData) {
        this.adData = adData;
    }

    public int getUpdateForceApp() {
        return updateForceApp;
    }

    public void setUpdateForceApp(int updateForceApp) {
        this.updateForceApp = updateForceApp;
    }

    public int getFloatingWindowStatus() {
        return floatingWindowStatus;
    }

    public void setFloatingWindowStatus(int floatingWindowStatus) {
        this.floatingWindowStatus = floatingWindowStatus;
    }

    @Override
    public String toString() {
        // Leaves out channel. updateData and adData print as null when unset. Otherwise they print
        // through Object's default toString, because neither nested class overrides it: the full
        // class name ending in $UpdateDataBean or $AdDataBean, then @ and a hex hash.
        return "InitalizeBean{" +
                "customerUrl='" + customerUrl + '\'' +
                ", loginStencilId=" + loginStencilId +
                ", agreementUrl='" + agreementUrl + '\'' +
                ", updateData=" + updateData +
                ", adStatus=" + adStatus +
                ", verifiedStatus=" + verifiedStatus +
                ", adData=" + adData +
                ", updateForceApp=" + updateForceApp +
                ", floatingWindowStatus=" + floatingWindowStatus +
                '}';
    }

    public static class UpdateDataBean {
        /**
         * All update fields are Strings, including fileSize and both versions, so no size or
         * version comparison happens here.
         */
        private String fileSize;
        private String updateLog;
        private String downloadUrl;
        private String gameVersion;
        private String sdkVersion;

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getGameVersion() {
            return gameVersion;
        }

        public void setGameVersion(String gameVersion) {
            this.gameVersion = gameVersion;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public void setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
        }
    }

    public static class AdDataBean {
        //广告类型
        private String adType;
        //广告图片
        private String adUrl;
        /**
         * All four ad fields start null and are kept exactly as given.
         */
        private String adJumpUrl;
        //广告标题
        private String adTitle;

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getAdJumpUrl() {
            return adJumpUrl;
        }

        public void setAdJumpUrl(String adJumpUrl) {
            this.adJumpUrl = adJumpUrl;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }
    }
}
