// Stands in for the Facebook SDK's ShareMedia: a photo or a video.
package com.facebook.share.model;

public abstract class ShareMedia {
}
