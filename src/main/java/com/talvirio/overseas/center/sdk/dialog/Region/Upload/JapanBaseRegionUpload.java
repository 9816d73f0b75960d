/*
 * Implements the create-role hook with an empty body, so calls do nothing.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Upload;

public class JapanBaseRegionUpload extends BaseRegionUpload {

    @Override
    public void create_role(String extension) {
    }

}
