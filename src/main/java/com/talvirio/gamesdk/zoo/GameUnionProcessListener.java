/*
 * Implements every callback of IFunctionProcessListener with an empty body. A caller can pass an
 * instance straight to GameUnionSDK.init, or subclass it and override only the login, share,
 * account, ad, customer-service and binding events it handles.
 */
package com.talvirio.gamesdk.zoo;

import com.talvirio.gamesdk.inter.IFunctionProcessListener;

public class GameUnionProcessListener implements IFunctionProcessListener {


    @Override
    public void onLoginSuccess(String openName, String game_user_token) {

    }

    @Override
    public void onLoginFailure(String des) {

    }

    @Override
    public void onSignOutSuccess() {

    }

    @Override
    public void onShareError() {

    }

    @Override
    public void onShareFailure() {

    }

    @Override
    public void onShareSuccess() {

    }

    /**
     * result and msg carry the outcome of initialisation, but this default ignores both. Nothing
     * reacts to a failed init unless a subclass overrides this method.
     */
    @Override
    public void onInitCallBack(boolean result, String msg) {

    }

    @Override
    public void onSureQuitResult() {

    }

    @Override
    public void onCancellationAccountSuccess() {

    }

    @Override
    public void onCancellationAccountFailure() {

    }

    @Override
    public void onUserEarnedReward() {

    }

    @Override
    public void onAiHelpMessageArrived(String num) {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdShowFailed() {

    }

    @Override
    public void bindSuccess(int bindState) {

    }
}
