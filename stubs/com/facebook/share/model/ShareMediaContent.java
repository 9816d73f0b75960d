// Stands in for the Facebook SDK's ShareMediaContent: photos and videos in one post.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class ShareMediaContent extends ShareContent {
    /**
     * A public field here, where the SDK offers getMedia().
     */
    public final List<ShareMedia> media;

    private ShareMediaContent(Builder builder) {
        super(builder);
        media = builder.media;
    }

    public static final class Builder extends ShareContent.Builder<ShareMediaContent, Builder> {
        private final List<ShareMedia> media = new ArrayList<>();

        public Builder addMedia(List<ShareMedia> media) {
            this.media.addAll(media);
            return this;
        }

        @Override
        public ShareMediaContent build() {
            return new ShareMediaContent(this);
        }
    }
}
