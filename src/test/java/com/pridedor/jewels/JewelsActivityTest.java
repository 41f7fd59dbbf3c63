/*
 * Builds JewelsActivity under Robolectric and checks that it hosts the libGDX game, follows
 * connectivity, pauses audio, opens the store page for rating, and drives the stub banner and
 * video. Calls that post work to the main looper are followed by idleMainLooper before asserting.
 */
package com.pridedor.jewels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.diamondcore.helper.AdsType;

import h0.GameApplicationListener;
import i0.AudioController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JewelsActivityTest {
	static {
		// Runs before any libGDX class initialises, so starting the activity on the JVM does not
		// try to load native libraries.
		GdxNativesLoader.disableNativesLoading = true;
	}

	private ActivityController<JewelsActivity> controller;
	private JewelsActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so the game view and stub
		// banner already exist when each test begins.
		controller = Robolectric.buildActivity(JewelsActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void startsGame() {
		assertSame(activity, Gdx.app);
		assertSame(activity, ((GameApplicationListener) activity.getApplicationListener()).host);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game's view is the first content child; the stub banner is added after it, which is
		// why the banner test takes the last child.
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), content.getChildAt(0));
	}

	@Test
	public void leavingDestroysGame() {
		activity.finish();
		controller.pause().stop().destroy();
		// Passes only if destroying the activity let AndroidGraphics log that it was destroyed.
		assertTrue(ShadowLog.getLogsForTag("AndroidGraphics").stream().anyMatch(l -> l.msg.equals("destroyed")));
	}

	@Test
	public void networkFollowsActiveNetwork() {
		assertTrue(activity.isNetworkAvailable());
		noNetwork();
		assertFalse(activity.isNetworkAvailable());
	}

	@Test
	public void audioFollowsResumeAndFocus() {
		assertFalse(AudioController.paused);
		controller.pause();
		assertTrue(AudioController.paused);
		controller.resume();
		assertFalse(AudioController.paused);
		// Losing window focus pauses audio even while the activity stays resumed.
		controller.windowFocusChanged(false);
		assertTrue(AudioController.paused);
	}

	@Test
	public void rateAppOpensStorePageOrLogsFailure() {
		activity.rateApp();
		idleMainLooper();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=com.pridedor.jewels"), intent.getData());

		// From here, starting an intent that no activity resolves throws, so the second call takes
		// the failure path, logged as an error under the package-name tag.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.rateApp();
		idleMainLooper();
		assertTrue(ShadowLog.getLogsForTag("com.pridedor.jewels").stream()
				.anyMatch(l -> l.type == Log.ERROR && l.msg.equals("Rating failed")));
	}

	@Test
	public void parseParamsRunsOnMainLooper() {
		// There are no assertions: the test passes as long as a full, an empty and an unprefixed
		// parameter string raise nothing once the posted work runs.
		activity.parseParams("PARAM:shop:a:1:b");
		activity.parseParams("PARAM:");
		activity.parseParams("shop:a:1");
		idleMainLooper();
	}

	@Test
	public void bannerShowsAndHides() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.GONE, banner.getVisibility());
		activity.showBanner(1);
		idleMainLooper();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// hideBanner(0) leaves the banner shown; only hideBanners hides it.
		activity.hideBanner(0);
		idleMainLooper();
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.hideBanners();
		idleMainLooper();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void rewardedVideoNeedsNetwork() {
		// With the stub, a video starts and closes at once, so showing one sets the reward; skip
		// and close callbacks on their own leave it cleared.
		assertTrue(activity.isVideoReady());
		activity.showVideoAds();
		idleMainLooper();
		assertTrue(activity.isRewarded());
		activity.setRewarded(false);
		assertFalse(activity.isRewarded());
		activity.onVideoAdsSkipped(AdsType.Admob);
		activity.onVideoAdsClosed(AdsType.Admob);
		assertFalse(activity.isRewarded());
		activity.showVideoAds();
		idleMainLooper();
		assertTrue(activity.isRewarded());
		activity.setRewarded(false);

		// With no active network the stub reports a failed show, and the reward stays false.
		noNetwork();
		assertFalse(activity.isVideoReady());
		activity.showVideoAds();
		idleMainLooper();
		assertFalse(activity.isRewarded());
	}

	private void noNetwork() {
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}
}
