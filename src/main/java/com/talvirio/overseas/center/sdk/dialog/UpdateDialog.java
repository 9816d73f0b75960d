/*
 * Shows an update prompt whose message can replace the layout's default text. Cancel closes the
 * dialog, finishes the activity held by DataCenter and exits the process. Confirm looks up the
 * download URL in the initialize data held by DataCenter and opens it with an ACTION_VIEW intent.
 * It then disables the button and reports the update through DataUploadCenter. Missing update data
 * or an empty URL dismisses the dialog instead, and any exception shows a toast.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class UpdateDialog extends BaseDialog {
    private TextView tv_content;

    public UpdateDialog(Context context, String message) {
        super(context, "xianyu_dialog_update");
        tv_content = findViewById(ResourceUtils.getId(mContext, "tv_update_content"));
        Button button = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_cancel"));
        final Button but_confirm = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_confirm"));
        // A null or empty message keeps whatever text the layout already defines.
        if (!StringUtils.isEmpty(message)) {
            tv_content.setText(message);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                DataCenter.getInstance().getActivity().finish();
                // System.exit(0) runs after the activity is finished, so declining the update ends
                // the whole process rather than just closing the screen.
                System.exit(0);
            }
        });
        but_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InitalizeBean initalizeBean = DataCenter.getInstance().getInitalizeBean();
                    // When there is no initialize bean, the click does nothing at all: the dialog
                    // stays open and nothing is logged.
                    if (initalizeBean != null) {
                        InitalizeBean.UpdateDataBean updateData = initalizeBean.getUpdateData();
                        if (updateData != null) {
                            String downloadUrl = updateData.getDownloadUrl();
                            if (!StringUtils.isEmpty(downloadUrl)) {
                                Uri uri = Uri.parse(downloadUrl);
                                Logger.i("----更新地址-----uri--" + uri);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                DataCenter.getInstance().getActivity().startActivity(intent);
                                // Disabling the button after a successful launch stops repeated
                                // taps from opening the page and reporting the update again. The
                                // dialog itself is left open.
                                but_confirm.setClickable(false);
                                DataUploadCenter.getInstance().update();
                            } else {
                                Logger.e("更新地址url为空.");
                                dismiss();
                            }
                        } else {
                            Logger.e("更新信息UpdateDataBean为空");
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Unable to open the download page.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
