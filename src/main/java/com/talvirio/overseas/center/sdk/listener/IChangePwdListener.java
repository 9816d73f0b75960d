/*
 * Contract for changing a password: the Presenter sends a code by email or phone and submits the
 * update, while the View supplies the code, the new password, its repeated entry and a
 * code-display TextView.
 */
package com.talvirio.overseas.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.overseas.center.sdk.common.BaseView2;

public interface IChangePwdListener {

    interface Presenter {
        @Deprecated
        void onChangeMobilePwd();
        @Deprecated
        void onSendMobileCode();
        @Deprecated
        void onChangeEmailPwd();
        @Deprecated
        void onSendEmailCode();

        void onUpdatePwd();

        void onSendUserEmailCode();

        void onSendUserPhoneCode();


        void onEmailUpdatePwd();
    }
    interface  View extends BaseView2<Presenter>{

        String getCode();

        String getNewPwd();

        String getRepeatPwd();

        TextView getCodeView();
    }

}
