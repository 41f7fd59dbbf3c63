// Stand-in for the ad SDK com.diamondcore.helper, which no registry serves: only what JewelsActivity calls.
package com.diamondcore.helper;

public enum AdsType {
	Admob, UnityAds
}
