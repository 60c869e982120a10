/*
 * Stand-in for the nend ad SDK, which is not rebuilt here: only the members that friendlib
 * calls. A load tells the listener that an ad arrived, and nothing more.
 */
package net.nend.android;

public interface NendAdListener
{
	void onReceiveAd(NendAdView nendAdView);

	void onFailedToReceiveAd(NendAdView nendAdView);

	void onClick(NendAdView nendAdView);

	void onDismissScreen(NendAdView nendAdView);
}
