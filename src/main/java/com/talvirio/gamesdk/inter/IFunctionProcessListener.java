/*
 * Result callbacks for SDK features: quit confirmation, login and sign-out, account cancellation,
 * rewarded-ad states, init, sharing, AiHelp messages and binding, each a separate method with a
 * small payload.
 */
package com.talvirio.gamesdk.inter;

public interface IFunctionProcessListener {

	void onSureQuitResult();
	
	void onLoginSuccess(String userId, String token);

	void onLoginFailure(String message);

	void onSignOutSuccess();

	void onCancellationAccountSuccess();

	void onCancellationAccountFailure();

	void onAdOpened();

	void onAdClosed();

	void onAdShowFailed();

	void onUserEarnedReward();

	void onAdLoading();

	void onInitCallBack(boolean code, String message);

	void onShareSuccess();

	void onShareFailure();

	void onShareError();

	void onAiHelpMessageArrived(String messageId);

	void bindSuccess(int bindState);
}
