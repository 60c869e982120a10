/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. A load tells the listener that an ad arrived, and nothing more.
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}

	public void onAdOpened()
	{
	}

	public void onAdClosed()
	{
	}

	public void onAdLeftApplication()
	{
	}
}
