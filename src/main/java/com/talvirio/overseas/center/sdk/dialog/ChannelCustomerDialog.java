/*
 * Shows the current account's display name from DataCenter. The back icon only closes the dialog,
 * while the switch button logs out through XoCore and then closes it.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.facilitators.XoCore;

public class ChannelCustomerDialog extends BaseDialog {
    private String account;

    public ChannelCustomerDialog(Context context) {
        super(context, "xianyu_dialog_channel_customer");
        initView();
    }

    private void initView() {
        ImageView ivBack = getView("iv_channel_customer_back");
        TextView tvAccount = getView("tv_channel_customer_account");
        Button butSwitch = getView("but_switch_account");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        butSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is requested before the dismiss; the qualified this is needed because
                // plain this here is the click listener.
                XoCore.getInstance().doLogout();
                ChannelCustomerDialog.this.dismiss();
            }
        });
        // The name is read once at construction, so later changes do not show while the dialog
        // stays open.
        tvAccount.setText(DataCenter.getInstance().getUCShowName());
    }
}
