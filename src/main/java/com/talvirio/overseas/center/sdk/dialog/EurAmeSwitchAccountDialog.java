/*
 * Offers three ways to switch account (a Google row, a Facebook row and a guest row) plus a back
 * button that closes the dialog. Each row asks the main region object to start a login with its
 * own code, then registers this dialog in DataCenter as the main dialog.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;

/**
 * 欧美服切换账号
 */
public class EurAmeSwitchAccountDialog extends BaseDialog {

    private Button but_swac_back;
    private LinearLayout ll_switch_google,ll_switch_fb,ll_switch_guest;
    private BaseRegionMain region;
    /**
     * region is assigned after the listeners are set; they read it only when tapped.
     */
    public EurAmeSwitchAccountDialog(Context context) {
        super(context, "xianyu_dialog_switch_account");

        initView();
        initData();
        region = RegionFactory.getRegionMain(this);
    }

    private void initView() {
        but_swac_back = getView("but_swac_back");
        ll_switch_google = getView("ll_switch_google");
        ll_switch_fb = getView("ll_switch_fb");
        ll_switch_guest = getView("ll_switch_guest");
    }

    private void initData() {
        but_swac_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_switch_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (region != null) {
                    // The Google row passes 0, the Facebook row 1 and the guest row 2, with this
                    // dialog as the caller. With no region object no login starts, but the dialog
                    // is still registered.
                    region.initRegionLogin(0, EurAmeSwitchAccountDialog.this);
                }
                DataCenter.getInstance().setMainDialog(EurAmeSwitchAccountDialog.this);
            }
        });

        ll_switch_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (region != null) {
                    region.initRegionLogin(1, EurAmeSwitchAccountDialog.this);
                }
                DataCenter.getInstance().setMainDialog(EurAmeSwitchAccountDialog.this);
            }
        });

        ll_switch_guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (region != null) {
                    region.initRegionLogin(2, EurAmeSwitchAccountDialog.this);
                }
                DataCenter.getInstance().setMainDialog(EurAmeSwitchAccountDialog.this);
            }
        });
    }
}
