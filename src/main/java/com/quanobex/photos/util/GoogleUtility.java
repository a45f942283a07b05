/*
 * Both ad setup methods have empty bodies, so calling them returns without any effect.
 */
package com.quanobex.photos.util;

import android.app.Activity;

public class GoogleUtility {
	
	public static void initInterstitialAdMobOnActivity(Activity act, int layoutBannerAdsId){
	}
	
	public static void initBannerAdsOnActivity(Activity act, int layoutBannerAdsId) {
	}
}
