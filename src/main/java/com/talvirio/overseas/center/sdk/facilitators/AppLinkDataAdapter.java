/*
 * Implements every app-link and attribution callback as an empty method. Facebook app-link data
 * and attribution results delivered to this class are therefore accepted and discarded, and a
 * subclass can override only the callbacks that need handling.
 */
package com.talvirio.overseas.center.sdk.facilitators;

import com.facebook.applinks.AppLinkData;
import com.talvirio.overseas.center.sdk.listener.IAppLinkDataListener;

import java.util.Map;

public class AppLinkDataAdapter implements IAppLinkDataListener {
    @Override
    public void onFaceBookAppLinkData(AppLinkData data) {

    }

    @Override
    public void onAFConversionDataSuccess(Map<String, Object> conversionData) {
    }

    @Override
    public void onAFConversionDataFail(String errorMessage) {

    }

    @Override
    public void onAFAppOpenAttribution(Map<String, String> attributionData) {

    }

    @Override
    public void onAFAttributionFailure(String errorMessage) {

    }
}
