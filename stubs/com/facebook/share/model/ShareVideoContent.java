// Stands in for the Facebook SDK's ShareVideoContent.
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {
    /**
     * A public field here, where the SDK offers getVideo().
     */
    public final ShareVideo video;

    private ShareVideoContent(Builder builder) {
        super(builder);
        video = builder.video;
    }

    public static final class Builder extends ShareContent.Builder<ShareVideoContent, Builder> {
        private ShareVideo video;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        @Override
        public ShareVideoContent build() {
            return new ShareVideoContent(this);
        }
    }
}
