// Stands in for the Facebook SDK's ShareContent: what every shared content carries (the hashtag) and its builder.
package com.facebook.share.model;

public abstract class ShareContent {
    public final ShareHashtag shareHashtag;

    ShareContent(Builder<?, ?> builder) {
        shareHashtag = builder.shareHashtag;
    }

    public abstract static class Builder<C extends ShareContent, B extends Builder<C, B>> {
        private ShareHashtag shareHashtag;

        @SuppressWarnings("unchecked")
        public B setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return (B) this;
        }

        public abstract C build();
    }
}
