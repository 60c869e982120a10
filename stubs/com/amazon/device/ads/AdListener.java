/*
 * Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. A load tells the listener that an ad arrived, and nothing more.
 */
package com.amazon.device.ads;

public interface AdListener
{
	void onAdLoaded(AdLayout adLayout, AdProperties adProperties);

	void onAdExpanded(AdLayout adLayout);

	void onAdCollapsed(AdLayout adLayout);

	void onAdFailedToLoad(AdLayout adLayout, AdError adError);
}
