/*
 * Contract for unbinding a phone: the Presenter sends a code to the user's phone and verifies the
 * bound number, while the View supplies the code.
 */
package com.talvirio.overseas.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.overseas.center.sdk.common.BaseView2;

public interface IUnbindMobileListener {

    interface Presenter {
        @Deprecated
        void onSendCode();

        void onVerifyBindPhone();

        @Deprecated
        void onVerifyCode();

        void onSendUserPhoneCode();
    }
    interface  View extends BaseView2<Presenter>{

        TextView getCodeView();

        String getCode();

        void onVerifyCodeSucc();
    }

}
