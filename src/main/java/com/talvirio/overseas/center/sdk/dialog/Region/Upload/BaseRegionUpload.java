/*
 * Declares a per-region hook that takes a create-role extension string.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Upload;

public abstract class BaseRegionUpload {
    public abstract void create_role(String extension);
}
