/*
 * Application hook that puts the fuse layer into overseas mode and forwards the application's
 * attach and create events to XoCore.
 */
package com.talvirio.overseas.center.sdk.middle;

import android.app.Application;
import android.content.Context;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.application.XhhdAppAdapter;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.facilitators.XoCore;

public class MiddleApplication extends XhhdAppAdapter {

    @Override
    public void onAppAttachBaseContext(Context base) {
        super.onAppAttachBaseContext(base);
        // Overseas mode is switched on before XoCore sees the base context.
        DataCenterFuse.getInstance().setOverseasMode(true);
        Application application = ApiCenterFuse.getInstance().getApplication();
        XoCore.getInstance().onAppAttachBaseContext(application, base);
    }

    @Override
    public void onAppCreate() {
        super.onAppCreate();
        // Here the Application comes from DataCenter, while attach takes it from ApiCenterFuse.
        Application application = DataCenter.getInstance().getApplication();
        XoCore.getInstance().onAppCreate(application, null);
    }
}
