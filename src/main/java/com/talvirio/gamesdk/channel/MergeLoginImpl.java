/*
 * Implements IMergeLoginListener with empty methods, so float-view, login-failure and login-result
 * callbacks are accepted and ignored.
 */
package com.talvirio.gamesdk.channel;

import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.inter.IMergeLoginListener;

public class MergeLoginImpl implements IMergeLoginListener {

    @Override
    public void showFloatView() {

    }

    @Override
    public void hideFloatView() {

    }

    @Override
    public void onLoginFail() {

    }

    @Override
    public void onLoginResult(UserToken token) {

    }
}
