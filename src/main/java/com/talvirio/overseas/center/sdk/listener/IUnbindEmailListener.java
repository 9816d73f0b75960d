/*
 * Contract for unbinding an email: the Presenter sends a code to the user's email and verifies it,
 * and the View reports success through onVerifyCodeSucc.
 */
package com.talvirio.overseas.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.overseas.center.sdk.common.BaseView2;

public interface IUnbindEmailListener {

    interface Presenter {
        @Deprecated
        void onSendCode();

        @Deprecated
        void onVerifyCode();

        void onSendUserEmail();

        void onUnVerifyUserEmail();
    }
    interface  View extends BaseView2<Presenter>{

        TextView getCodeView();

        String getEmail();

        String getCode();

        void onVerifyCodeSucc();
    }

}
