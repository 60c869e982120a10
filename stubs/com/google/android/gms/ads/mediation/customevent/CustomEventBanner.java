/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. A load tells the listener that an ad arrived, and nothing more.
 */
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;

public interface CustomEventBanner
{
	void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter,
		AdSize size, MediationAdRequest request, Bundle customEventExtra);

	void onDestroy();

	void onPause();

	void onResume();
}
