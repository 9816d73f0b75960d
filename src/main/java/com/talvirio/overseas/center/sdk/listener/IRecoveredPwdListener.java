/*
 * Contract for password recovery: the Presenter verifies the account by phone or email, sends
 * codes and runs the forgotten-password flow for either route, while the View supplies the
 * account, the codes and a code-display TextView, and gets a success call for each route.
 */
package com.talvirio.overseas.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.overseas.center.sdk.common.BaseView2;

public interface IRecoveredPwdListener {

    interface Presenter {

        void onAccountVerifyPhone();

        void onAccountVerifyEmail();
        @Deprecated
        void onRecoveredPwdPhone();
        @Deprecated
        void onSendPoneCode(String phoneCode);
        @Deprecated
        void onRecoveredPwdEmail();
        @Deprecated
        void onSendEmailCode(String account);

        void onForgetEmail();

        void onForgetPhone();

        void onSendEmail();

        void onSendPhoneCode();

        void onCurrentCountry();
    }
    interface  View extends BaseView2<Presenter>{

        TextView getCodeView();

        String getCode();

        void onRecPhoneSucc();

        void onRecEmailSucc();

        String getAccount();

        String getPhoneCode();

        /**
         * Receives the current country as an array of strings.
         */
        void onDefault(String[] currentCountry);

        String getBindAccount();
    }

}
