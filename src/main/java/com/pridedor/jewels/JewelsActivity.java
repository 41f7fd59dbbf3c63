/*
 * Hosts a libGDX game in an Android activity, connects it to the DoodleAds ad library, and keeps
 * game audio in step with the activity's pause and window-focus state. Game-facing calls such as
 * showBanner, parseParams, showVideoAds and rateApp post numbered messages to a Handler, and
 * handleMessage runs the matching action on the main looper thread. The paused and hasWindowFocus
 * fields together decide whether audio plays. The videoRewarded and videoSkipped fields track
 * whether a finished video ad should grant a reward. On pause, a single-thread executor queues one
 * extra frame to be drawn.
 */
package com.pridedor.jewels;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import b1.ErrorReporter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.diamondcore.helper.AdsType;
import com.diamondcore.helper.BannerConfig;
import com.diamondcore.helper.BannerSize;
import com.diamondcore.helper.DAdsConfig;
import com.diamondcore.helper.DoodleAds;
import com.diamondcore.helper.DoodleAdsListener;

import h0.AdsHost;
import h0.GameApplicationListener;
import h0.AppModule;

import i0.AudioController;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JewelsActivity extends AndroidApplication implements DoodleAdsListener, AdsHost, Handler.Callback {
	/**
	 * Static switch checked in onPause; while true, each pause submits renderFrameTask to
	 * pauseExecutor.
	 */
	public static boolean pauseRenderEnabled = true;

	private static final AppModule[] EMPTY_MODULES = {};

	/**
	 * Has one worker, so pause-frame tasks run one after another away from the main thread;
	 * onDestroy shuts it down.
	 */
	private final ExecutorService pauseExecutor = Executors.newSingleThreadExecutor();

	private GameApplicationListener gameListener;
	/**
	 * Volatile so that a value written by an ad callback on one thread is seen by isRewarded reads
	 * on another.
	 */
	private volatile boolean videoRewarded;
	/**
	 * Set by onVideoAdsSkipped, then read and cleared by the next onVideoAdsClosed.
	 */
	private boolean videoSkipped;

	private boolean hasWindowFocus = true, paused = false;
	private final Runnable renderFrameTask = () -> renderFrame();
	/**
	 * Created while the activity is constructed, so it is bound to the main looper; every posted
	 * message is handled by handleMessage below.
	 */
	private final Handler handler = new Handler(this);

	/**
	 * A sizeCode of 0 is ignored; any other value hides the banner, including the -1 sent by
	 * hideBanners.
	 */
	private void applyHideBanner(int sizeCode) {
		if (sizeCode == 0) return;
		DoodleAds.showBanner(false);
	}

	/**
	 * Expects "PARAM:route:key:value:...". For example, "PARAM:r:a:1:b" gives route r and the pair
	 * a=1; the lone trailing b is dropped because i+1 < length fails.
	 */
	private void applyParams(String params) {
		if (!params.startsWith("PARAM:")) return;
		String[] sections = params.split(":");
		if (sections.length <= 1) return;
		String route = sections[1];
		HashMap<String, String> parameters = new HashMap<>();

		for (int i = 2; i+1 < sections.length; i += 2) {
			parameters.put(sections[i], sections[i + 1]);
		}
	}

	private void openStorePage() {
		try {
			// Opens the store listing for this app's own package; if no activity can handle the
			// market URI, the error is logged and the app does not crash.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			ErrorReporter.logError(this, "Rating failed", e);
		}
	}

	private void applyShowBanner(int sizeCode) {
		if (sizeCode == 0) return;
		DoodleAds.showBanner(true);
	}

	private boolean isVideoRewarded() {
		return videoRewarded;
	}

	// Draws one more frame on the GL thread shortly after the activity is paused.
	private void renderFrame() {
		try {
			// Runs on the executor thread, so the 100 ms wait never blocks the main thread; an
			// interrupt only ends the wait early.
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		try {
			((GLSurfaceView) graphics.getView()).queueEvent(() -> graphics.onDrawFrame(null));
		} catch (NullPointerException e) {
		}
	}

	private void setVideoRewarded(boolean videoRewarded) {
		this.videoRewarded = videoRewarded;
	}

	private void playVideoAds() {
		DoodleAds.showVideoAds();
	}

	private void updateAudioState() {
		// Audio plays only when the activity is not paused and has window focus; for example,
		// paused=false with focus lost still pauses audio.
		if (!paused && hasWindowFocus) AudioController.resume();
		else AudioController.pause();
	}

	@Override
	public void release() {
	}

	@Override
	public void addLifecycleListener(LifecycleListener listener) {
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
	}

	@Override
	public void setRewarded(boolean rewarded) {
		setVideoRewarded(rewarded);
	}

	@Override
	public boolean isRewarded() {
		return isVideoRewarded();
	}

	@Override
	public boolean isVideoReady() {
		return DoodleAds.isVideoAdsReady();
	}

	@Override
	public boolean isAdsEnabled() {
		return true;
	}

	@Override
	public void hideBanners() {
		// Sends -1, which is nonzero, so it passes the check in applyHideBanner.
		handler.obtainMessage(4, -1, 0).sendToTarget();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public BannerConfig[] getAdmobBannerConfigs() {
		return new BannerConfig[]{new BannerConfig(AdsType.Admob, "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID", true, BannerSize.BANNER)};
	}

	@Override
	public DAdsConfig[] getInterstitialConfigs() {
		return new DAdsConfig[]{
				new DAdsConfig(AdsType.Admob, "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID"), new DAdsConfig(AdsType.UnityAds, "unity...", "rewardedVideo")
		};
	}

	@Override
	public DAdsConfig[] getVideoAdsConfigs() {
		return new DAdsConfig[]{
				new DAdsConfig(AdsType.Admob, "ca-app-pub-XXXXXXXXXXXXXXXX/VIDEO_AD_UNIT_ID"), new DAdsConfig(AdsType.UnityAds, "unity...", "rewardedVideo")
		};
	}

	@Override
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager cf = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cf.getActiveNetworkInfo();
			// On Q and later, the active network's capabilities decide the result; with no active
			// network, cp is null and the NullPointerException catch returns false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				NetworkCapabilities cp = cf.getNetworkCapabilities(cf.getActiveNetwork());
				return cp.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
						|| cp.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
						|| cp.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
			}
			return ni != null && ni.isConnected();
		} catch (NullPointerException e) {
			return false;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Unknown codes return false, so the Handler falls back to its own handleMessage; code 5
		// is accepted but does nothing.
		switch (msg.what) {
			case 1: {
				openStorePage();
				return true;
			}
			case 3: {
				applyShowBanner(msg.arg1);
				return true;
			}
			case 4: {
				applyHideBanner(msg.arg1);
				return true;
			}
			case 5: {
				return true;
			}
			case 6: {
				applyParams((String) msg.obj);
				return true;
			}
			case 7: {
				playVideoAds();
				return true;
			}
		}
		return false;
	}

	@Override
	public void hideBanner(int sizeCode) {
		handler.obtainMessage(4, sizeCode, 0).sendToTarget();
	}

	@Override
	public void log(String s1, String s2, Exception e) {
	}

	@Override
	public int onAdaptiveBannerHeight(int dp) {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLogLevel(LOG_INFO);
		Gdx.app = this;
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		// The listener gets this activity as its host and is also kept in gameListener.
		initialize((gameListener = new GameApplicationListener(this)), cfg);
		DoodleAds.onCreate(this, this);
	}

	@Override
	public void onDestroy() {
		// Managed caches are cleared while graphics is still set up, before super.onDestroy.
		graphics.clearManagedCaches();
		super.onDestroy();
		DoodleAds.onDestroy();
		pauseExecutor.shutdown();
	}

	@Override
	public void onInterstitialAdClosed() {
	}

	@Override
	public void onInterstitialAdLoadError(AdsType type, int errorCode) {
	}

	@Override
	public void onInterstitialAdLoaded() {
	}

	@Override
	public void onPause() {

		if (pauseRenderEnabled) {
			try {
				// submit throws once the executor has been shut down; the catch keeps that failure
				// out of the pause path.
				pauseExecutor.submit(renderFrameTask);
			} catch (Exception e) {
			}
		}
		try {
			// paused is set before super.onPause so that audio stops first; exceptions are printed
			// and not rethrown.
			paused = true;
			updateAudioState();
			super.onPause();
			DoodleAds.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		DoodleAds.onResume();
		// Audio is checked again after resuming, but it stays paused if window focus has not yet
		// returned.
		paused = false;
		updateAudioState();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onVideoAdLoadError(AdsType type, int errorCode) {
	}

	@Override
	public void onVideoAdShowFailed(AdsType type) {
	}

	@Override
	public void onVideoAdsClosed(AdsType type) {
		// Set on a close unless the video was skipped.
		if (!videoSkipped) videoRewarded = true;
		// Cleared so the next video starts out as not skipped; for example, skip then close grants
		// no reward, and a later close with no skip grants one.
		videoSkipped = false;
	}

	@Override
	public void onVideoAdsReady(AdsType type) {
	}

	@Override
	public void onVideoAdsSkipped(AdsType type) {
		videoSkipped = true;
	}

	@Override
	public void onVideoShowStart(AdsType type) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			// The new focus value is stored before updateAudioState reads it.
			this.hasWindowFocus = hasFocus;
			updateAudioState();
			super.onWindowFocusChanged(hasFocus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parseParams(String params) {
		// The string travels as msg.obj and is cast back in case 6.
		handler.obtainMessage(6, params).sendToTarget();
	}

	@Override
	public void showBanner(int sizeCode) {
		handler.obtainMessage(3, sizeCode, 0).sendToTarget();
	}

	@Override
	public void showVideoAds() {
		handler.obtainMessage(7).sendToTarget();
	}

	@Override
	public void rateApp() {
		handler.sendEmptyMessage(1);
	}

}
