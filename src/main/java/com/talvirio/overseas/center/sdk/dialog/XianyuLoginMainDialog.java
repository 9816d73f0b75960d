/*
 * Presents the login choices: account, tourist, Facebook, Google and an optional extra button. A
 * region-specific helper from RegionFactory adjusts the views at creation and performs the login,
 * receiving code 2 for tourist, 1 for Facebook and 0 for Google. Each of those login clicks, and
 * the extra button's click, records this dialog in DataCenter through setMainDialog and leaves it
 * open. The account button instead opens the account dialog and dismisses this one. The extra
 * button appears only when DataCenter supplies its text, a drawable name and a listener.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class XianyuLoginMainDialog extends BaseDialog {
    private IOtherListener iOtherListener;
    private Button mButtonCancel;
    private LinearLayout mButtonAccount;
    private LinearLayout mButtonTourists;
    private Button mButtonFacebook;
    private Button mButtonGoogle;
    private Button mButtonOtherLogin;

    public XianyuLoginMainDialog(Context context) {
        super(context, "xianyu_dialog_login_main");
        initView();
        initData();
    }

    private void initView() {
        mButtonAccount = getView("but_account_login");
        mButtonCancel = getView("but_button_cancel");
        mButtonTourists = getView("but_tourists_login");
        mButtonFacebook = getView("but_facebook_login");
        mButtonGoogle = getView("but_google_login");
        mButtonOtherLogin = getView("but_other_login");

        // RegionFactory may return null; the views then keep their layout state. The lookup runs
        // after the buttons are fetched so the helper works on a populated dialog.
        BaseRegionMain baseRegionMain = RegionFactory.getRegionMain(this);
        if (baseRegionMain != null) {
            baseRegionMain.initRegionView();
        }
        String otherText = DataCenter.getInstance().getOtherText();
        String otherResName = DataCenter.getInstance().getOtherResName();
        iOtherListener = DataCenter.getInstance().getiOtherListener();
        // The extra login mode needs all three values: non-empty text, a non-empty drawable name
        // and a listener.
        if (!TextUtils.isEmpty(otherText) && !TextUtils.isEmpty(otherResName) && iOtherListener != null) {
            setTherLoninMode(otherText, otherResName);
        }
    }

    private void initData() {

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 账号登陆
        mButtonAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next dialog is built on DataCenter's activity rather than this dialog's
                // context, and it is shown before this one is dismissed.
                new XianyuLoginRegistDialog(DataCenter.getInstance().getActivity()).show();
                dismiss();
            }
        });
        // 游客直接登陆
        mButtonTourists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseRegionMain baseRegionMain = RegionFactory.getRegionMain(XianyuLoginMainDialog.this);
                if (baseRegionMain != null) {
                    // The helper is looked up again on each click rather than cached. This dialog
                    // is recorded in DataCenter even when no helper is found.
                    baseRegionMain.initRegionLogin(2, XianyuLoginMainDialog.this);
                }
                DataCenter.getInstance().setMainDialog(XianyuLoginMainDialog.this);
            }
        });
        // Facebook登录
        mButtonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseRegionMain baseRegionMain = RegionFactory.getRegionMain(XianyuLoginMainDialog.this);
                if (baseRegionMain != null) {
                    baseRegionMain.initRegionLogin(1, XianyuLoginMainDialog.this);
                }
                DataCenter.getInstance().setMainDialog(XianyuLoginMainDialog.this);
            }
        });
        // Google登录
        mButtonGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseRegionMain baseRegionMain = RegionFactory.getRegionMain(XianyuLoginMainDialog.this);
                if (baseRegionMain != null) {
                    baseRegionMain.initRegionLogin(0, XianyuLoginMainDialog.this);
                }
                DataCenter.getInstance().setMainDialog(XianyuLoginMainDialog.this);
            }
        });


    }

    private void setTherLoninMode(String thername, String resName) {
        // The whole setup is skipped when the button reference is null.
        if (mButtonOtherLogin != null) {
            mButtonOtherLogin.setVisibility(View.VISIBLE);

            mButtonOtherLogin.setText(thername);
            // resName is resolved as a drawable name through ResourceUtils and used as the button
            // background.
            mButtonOtherLogin.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), resName));

            mButtonOtherLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The main dialog is recorded only when a listener exists, and only after its
                    // onClick has returned.
                    if (iOtherListener != null) {
                        iOtherListener.onClick();
                        DataCenter.getInstance().setMainDialog(XianyuLoginMainDialog.this);
                    }
                }
            });
        }

    }

    /**
     * Supplied by the host through DataCenter and invoked when the extra login button is tapped.
     */
    public interface IOtherListener {
        void onClick();
    }
}
