/*
 * Region account-center variant whose four hooks are all empty, so this region adds no view, data,
 * bind or login-callback behaviour.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter;

public class VietnamRegionCenter extends BaseRegionCenter {

    @Override
    public void initRegionView() {
    }

    @Override
    public void initRegionData() {

    }

    @Override
    public void updateRegionBindInfo(String bindType) {
    }

    @Override
    public void regionLoginCallback(String extension) {

    }
}
