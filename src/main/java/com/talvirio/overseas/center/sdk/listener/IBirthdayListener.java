/*
 * Contract for a birthday screen: the Presenter binds the birthday and queries a limit for a given
 * game field and server.
 */
package com.talvirio.overseas.center.sdk.listener;

import com.talvirio.overseas.center.sdk.common.BaseView2;

public interface IBirthdayListener {

    interface Presenter {
        void bindBirthday();

        void queryLimit(String gameField, String serverId, ICheckPaymenListener listener);
    }

    interface View extends BaseView2<Presenter> {
        String getBirthday();

        /**
         * Takes the same arguments as queryLimit, including the listener called on success.
         */
        void startAvoidAddition(String gameField, String serverId, ICheckPaymenListener listener);

    }
}
