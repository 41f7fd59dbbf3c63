// Stand-in for the ad SDK com.diamondcore.helper, which no registry serves: only what JewelsActivity calls.
package com.diamondcore.helper;

public class DAdsConfig {
	final AdsType type;
	final String unitId;
	final String placement;

	public DAdsConfig(AdsType type, String unitId) {
		this(type, unitId, null);
	}

	public DAdsConfig(AdsType type, String unitId, String placement) {
		this.type = type;
		this.unitId = unitId;
		this.placement = placement;
	}
}
