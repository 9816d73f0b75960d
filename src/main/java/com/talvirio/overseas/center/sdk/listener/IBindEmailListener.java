/*
 * Contract for email binding: the Presenter sends an email code and submits the binding, while the
 * View supplies the entered address, the code and a code-display TextView.
 */
package com.talvirio.overseas.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.overseas.center.sdk.common.BaseView2;

/**
 * title:用户 绑定邮箱
 *
 */
public interface IBindEmailListener {

    interface Presenter {

        @Deprecated
        void onAuthCode();

        @Deprecated
        void onBindEmail();

        void onSendEmailAuthCode();

        void onBindEmailAuth();
    }
    interface  View extends BaseView2<Presenter>{

        TextView getViewCode();

        String getEmail();

        String getCode();

        /**
         * Called with the bound address once binding succeeds.
         */
        void onbindSucc(String email);
    }

}
