/*
 * Shows this region's user-center dialog: Google and Facebook bind rows, a switch-account row, and
 * a role card with name, ID, server and avatar. The constructor builds the views and listeners and
 * gives each bind row a bound look from the login data in DataCenter. Only then does it fetch the
 * region center, which the click handlers read when tapped. bindGoogleSucc and bindFacebookSucc
 * apply the same bound look after a later bind, and setRoleData fills the role card.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.AuthBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.EurAmeRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * 欧美服用户中心页面
 */
public class EurAmeCustomerDialog extends BaseDialog {

    private Button but_uc_back;
    private LinearLayout ll_bind_google, ll_bind_fb, ll_switch_account;
    private TextView tv_bindgoogle_copywriting, tv_facebookbind_copywriting;
    private ImageView iv_google_head_portrait,iv_facebook_head_portrait;
    private ImageView iv_role_head_portrait;
    private TextView tv_role_name, tv_role_id, tv_server_name;
    private BaseRegionCenter regionCenter;
    /**
     * regionCenter is assigned last; the click handlers read it only when tapped, after
     * construction has finished.
     */
    public EurAmeCustomerDialog(Context context) {
        super(context, "xianyu_dialog_customer");

        initView();
        initData();
        regionCenter = RegionFactory.getRegionUserCenter(this);
    }

    private void initView() {
        but_uc_back = getView("but_uc_back");
        ll_bind_google = getView("ll_bind_google");
        ll_bind_fb = getView("ll_bind_fb");
        ll_switch_account = getView("ll_uc_switch_account");
        tv_bindgoogle_copywriting = getView("tv_google_bind_copywriting");
        tv_facebookbind_copywriting = getView("tv_facebook_bind_copywriting");
        //头像
        iv_google_head_portrait = getView("iv_google_head_portrait");
        iv_facebook_head_portrait = getView("iv_facebook_head_portrait");
        iv_role_head_portrait = getView("iv_role_head_portrait");
        //名字，ID，服务器
        tv_role_name = getView("tv_role_name");
        tv_role_id = getView("tv_role_id");
        tv_server_name = getView("tv_server_name");

    }

    private void initData() {
        but_uc_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_bind_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an EurAmeRegionCenter offers bindGoogle here; with any other region center
                // the tap does nothing.
                if (regionCenter != null && regionCenter instanceof EurAmeRegionCenter) {
                    ((EurAmeRegionCenter) regionCenter).bindGoogle();
                }
            }
        });

        ll_bind_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (regionCenter != null && regionCenter instanceof EurAmeRegionCenter) {
                    ((EurAmeRegionCenter) regionCenter).bindFacebook();
                }
            }
        });

        ll_switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is stored in DataCenter before the switch dialog opens, and the
                // switch dialog takes DataCenter's activity as its context rather than this
                // dialog's.
                DataCenter.getInstance().setEurAmeDialog(EurAmeCustomerDialog.this);
                new EurAmeSwitchAccountDialog(DataCenter.getInstance().getActivity()).show();
            }
        });

        // There are four cases. A bound account under XIANYU_LOGIN marks each provider whose
        // stored name is non-empty as bound. A Google or Facebook login always marks its own
        // provider as bound. Any other mode leaves both rows as the layout defines them.
        if (DataCenter.getInstance().isBind() && DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            //已绑定账号
            if (!TextUtils.isEmpty(DataCenter.getInstance().getGoogleName())) {
                tv_bindgoogle_copywriting.setText(DataCenter.getInstance().getGoogleName());
                // Disabling the row stops further taps, so a provider that is already bound cannot
                // be bound again.
                ll_bind_google.setEnabled(false);
                iv_google_head_portrait.setImageResource(ResourceUtils.getDrawableId(mContext,"xianyu_google_bound_state"));
            }
            if (!TextUtils.isEmpty(DataCenter.getInstance().getFacebookName())) {
                tv_facebookbind_copywriting.setText(DataCenter.getInstance().getFacebookName());
                ll_bind_fb.setEnabled(false);
                iv_facebook_head_portrait.setImageResource(ResourceUtils.getDrawableId(mContext,"xianyu_facebook_bound_state"));
            }
        } else if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
            // The stored Google name is preferred; if it is empty, the AuthBean's name is shown
            // instead, so the AuthBean must then be non-null.
            if (!TextUtils.isEmpty(DataCenter.getInstance().getGoogleName())) {
                tv_bindgoogle_copywriting.setText(DataCenter.getInstance().getGoogleName());
            } else {
                AuthBean authBean = DataCenter.getInstance().getAuthBean();
                tv_bindgoogle_copywriting.setText(authBean.getName());
            }
            ll_bind_google.setEnabled(false);
            iv_google_head_portrait.setImageResource(ResourceUtils.getDrawableId(mContext,"xianyu_google_bound_state"));
        } else if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
            if (!TextUtils.isEmpty(DataCenter.getInstance().getFacebookName())) {
                tv_facebookbind_copywriting.setText(DataCenter.getInstance().getFacebookName());
            } else {
                AuthBean authBean = DataCenter.getInstance().getAuthBean();
                tv_facebookbind_copywriting.setText(authBean.getName());
            }
            ll_bind_fb.setEnabled(false);
            iv_facebook_head_portrait.setImageResource(ResourceUtils.getDrawableId(mContext,"xianyu_facebook_bound_state"));
        }
    }
    /**
     * Null arguments become empty strings, since string concatenation would turn null into the
     * word "null". Each value is wrapped in a font tag and rendered with Html.fromHtml. A null
     * netpic keeps the current avatar. Any exception is printed, and views already set before it
     * keep their new text.
     */
    public void setRoleData(String roleName, String roleId, String ServerName, Bitmap netpic) {
        try {
            if (null == roleName){
                roleName = "";
            }
            if (null == roleId){
                roleId = "";
            }
            if (null == ServerName){
                ServerName = "";
            }
            tv_role_name.setText(Html.fromHtml("Name：   " + "<font color='#434343'>" + roleName + "</font>"));
            tv_role_id.setText(Html.fromHtml("ID：       " + "<font color='#434343'>" + roleId + "</font>"));
            tv_server_name.setText(Html.fromHtml("Server：" + " <font color='#434343'>" + ServerName + "</font>"));
            if (netpic!=null) {
                iv_role_head_portrait.setImageBitmap(netpic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Gives the Google row the same bound look as at startup: the stored name, a disabled row and
     * the bound-state icon.
     */
    public void bindGoogleSucc() {
        tv_bindgoogle_copywriting.setText(DataCenter.getInstance().getGoogleName());
        ll_bind_google.setEnabled(false);
        iv_google_head_portrait.setImageResource(ResourceUtils.getDrawableId(mContext,"xianyu_google_bound_state"));
    }
    /**
     * Facebook counterpart of bindGoogleSucc.
     */
    public void bindFacebookSucc() {
        tv_facebookbind_copywriting.setText(DataCenter.getInstance().getFacebookName());
        ll_bind_fb.setEnabled(false);
        iv_facebook_head_portrait.setImageResource(ResourceUtils.getDrawableId(mContext,"xianyu_facebook_bound_state"));
    }

    public void setRoleData() {
    }
}
