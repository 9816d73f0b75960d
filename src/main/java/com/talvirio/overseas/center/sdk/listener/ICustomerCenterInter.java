package com.talvirio.overseas.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.common.BaseView2;

/**
 * title:个人中心
 *
 */
public interface ICustomerCenterInter {

    interface Presenter {
        // FB 授权
        void bindFacebook();

        // Google 授权
        void bindGoogle();

        // 未验证 邮箱 弹框
        void bindEmailDialog();
        // 去绑定 手机
        void bindMobileDialog();
        // 解绑 邮箱
        void unbindEmailDialog();
        // 解绑 手机
        void unbindMobileDialog();
        // 变更密码
        void changePwd();
        // 退出
        void onLogout();


        /**
         * Takes the account bean, a free-form bindType string and a TextView from the caller.
         */
        void reqBind(ExtUserBean bean, String bindType, TextView topView);
    }
    /**
     * setBinding takes a boxed Boolean, so implementations must allow for a null argument.
     */
    interface View extends BaseView2<Presenter>{
        // 授权成功后刷新列表
        void refreshListUI();
        // 绑定 邮箱成功
        void bindEmailSucc();
        // 解绑 邮箱成功
        void untieEmailSucc();
        // 是否在绑定中
        void setBinding(Boolean binding);
        // 绑定手机 成功
        void bindMobileSucc();

        void changBindUI();

    }
}
