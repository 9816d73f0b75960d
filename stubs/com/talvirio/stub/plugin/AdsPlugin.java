// Stands in for the rewarded-ads plugin AdsCore loads by class name and calls by reflection: ad units load at once,
// and showing one runs opened -> reward -> closed through the SDK's AdsDataAdapter (no units loaded: failed to show).
package com.talvirio.stub.plugin;

import android.app.Activity;
import android.app.Application;

import com.talvirio.overseas.center.sdk.facilitators.AdsDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdsPlugin {
	private final AdsDataAdapter adapter = new AdsDataAdapter();
	private final List<String> loaded = new ArrayList<>();
	private Application application;

	public void initAds(Application application) {
		this.application = application;
	}

	public void initRewardedAd(List<String> adUnitIds) {
		adapter.onAdLoading();
		loaded.clear();
		if (application != null && adUnitIds != null) loaded.addAll(adUnitIds);
	}

	/** Each loaded unit shows once, as a rewarded ad does; load again for the next. */
	public void showRewardedAd(Activity activity) {
		if (activity == null || loaded.isEmpty()) {
			adapter.onAdFailedToShow();
			return;
		}
		loaded.remove(0);
		adapter.onAdOpened();
		adapter.onUserEarnedReward();
		adapter.onAdClosed();
	}
}
