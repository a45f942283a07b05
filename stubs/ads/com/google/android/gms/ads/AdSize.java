// Stand-in for the ad service's banner size: the real ad service can't be had here.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Carries no 320×50 size, unlike the real BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
}
