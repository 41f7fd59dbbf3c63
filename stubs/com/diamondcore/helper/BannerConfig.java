// Stand-in for the ad SDK com.diamondcore.helper, which no registry serves: only what JewelsActivity calls.
package com.diamondcore.helper;

public class BannerConfig {
	final AdsType type;
	final String unitId;
	final boolean adaptive;
	final BannerSize size;

	public BannerConfig(AdsType type, String unitId, boolean adaptive, BannerSize size) {
		this.type = type;
		this.unitId = unitId;
		this.adaptive = adaptive;
		this.size = size;
	}
}
