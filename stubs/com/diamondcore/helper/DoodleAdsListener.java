// Stand-in for the ad SDK com.diamondcore.helper, which no registry serves: only what JewelsActivity calls.
package com.diamondcore.helper;

import android.app.Activity;

public interface DoodleAdsListener {
	Activity getActivity();

	BannerConfig[] getAdmobBannerConfigs();

	DAdsConfig[] getInterstitialConfigs();

	DAdsConfig[] getVideoAdsConfigs();

	boolean isNetworkAvailable();

	int onAdaptiveBannerHeight(int dp);

	void onInterstitialAdClosed();

	void onInterstitialAdLoadError(AdsType type, int errorCode);

	void onInterstitialAdLoaded();

	void onVideoAdLoadError(AdsType type, int errorCode);

	void onVideoAdShowFailed(AdsType type);

	void onVideoAdsClosed(AdsType type);

	void onVideoAdsReady(AdsType type);

	void onVideoAdsSkipped(AdsType type);

	void onVideoShowStart(AdsType type);
}
