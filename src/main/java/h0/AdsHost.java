/*
 * Declares the calls the game makes on its host, covering banners by integer size code, rewarded
 * video, rating, parameter strings and logging.
 */
package h0;

/**
 * What the game asks of the activity that hosts it: ads, rating and parameters.
 */
public interface AdsHost {
	void release();

	void setRewarded(boolean rewarded);

	boolean isRewarded();

	boolean isVideoReady();

	boolean isAdsEnabled();

	void hideBanners();

	void hideBanner(int sizeCode);

	void showBanner(int sizeCode);

	void showVideoAds();

	void rateApp();

	void parseParams(String params);

	void log(String s1, String s2, Exception e);
}
