/*
 * Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. A load tells the listener that an ad arrived, and nothing more.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.view.View;

public class AdLayout extends View
{
	private AdListener mListener;
	private boolean mDestroyed;

	public AdLayout(Activity activity)
	{
		super(activity);
	}

	public void setListener(AdListener listener)
	{
		mListener = listener;
	}

	public boolean loadAd(AdTargetingOptions options)
	{
		mListener.onAdLoaded(this, new AdProperties());
		return true;
	}

	public void destroy()
	{
		mDestroyed = true;
	}

	public boolean isDestroyed()
	{
		return mDestroyed;
	}
}
