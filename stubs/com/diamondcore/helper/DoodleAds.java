// Stand-in for the ad SDK com.diamondcore.helper, which no registry serves: only what JewelsActivity calls.
// No ad is fetched: the banner is a plain coloured placeholder and a video ends as soon as it starts.
package com.diamondcore.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DoodleAds {
	private static DoodleAdsListener listener;
	private static View banner;

	public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
		listener = adsListener;
		BannerConfig[] configs = adsListener.getAdmobBannerConfigs();
		if (configs == null || configs.length == 0) return;
		banner = new View(activity);
		banner.setBackgroundColor(Color.rgb(255, 200, 0));
		banner.setVisibility(View.GONE);
		int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
		activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
	}

	public static void showBanner(boolean show) {
		if (banner != null) banner.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public static boolean isVideoAdsReady() {
		return videoType() != null && listener.isNetworkAvailable();
	}

	public static void showVideoAds() {
		if (listener == null) return;
		AdsType type = videoType();
		if (type != null && listener.isNetworkAvailable()) {
			listener.onVideoShowStart(type);
			listener.onVideoAdsClosed(type);
		} else {
			listener.onVideoAdShowFailed(type);
		}
	}

	private static AdsType videoType() {
		DAdsConfig[] configs = listener == null ? null : listener.getVideoAdsConfigs();
		return configs == null || configs.length == 0 ? null : configs[0].type;
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onDestroy() {
		banner = null;
		listener = null;
	}
}
