/*
 * Contract for phone binding: the Presenter sends a phone code and binds the number, while the
 * View supplies the entered number, the phone and auth codes, and a code-display TextView.
 */
package com.talvirio.overseas.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.overseas.center.sdk.common.BaseView2;

public interface IBindMobileListener {

    interface Presenter {

        @Deprecated
        void onAuthCode();

        @Deprecated
        void onBindMobile();

        void onSendPhoneCode();

        void onBindMobilePhone();

        @Deprecated
        void onBindNewMobile();
    }
    interface  View extends BaseView2<Presenter>{

        TextView getCodeView();

        String getMobile();

        String getPhoneCode();

        String getAuthCode();

        void bindSucc(String message);

        /**
         * Receives the current country as an array of strings.
         */
        void onDefault(String[] currentCountry);
    }

}
