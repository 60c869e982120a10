/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. A load tells the listener that an ad arrived, and nothing more.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;
	private AdRequest mRequest;
	private boolean mDestroyed;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
		mAdSize = adSize;
	}

	public AdSize getAdSize()
	{
		return mAdSize;
	}

	public void setAdUnitId(String adUnitId)
	{
		mAdUnitId = adUnitId;
	}

	public String getAdUnitId()
	{
		return mAdUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		mAdListener = listener;
	}

	public AdListener getAdListener()
	{
		return mAdListener;
	}

	public void loadAd(AdRequest request)
	{
		mRequest = request;
		if (mAdListener != null)
		{
			mAdListener.onAdLoaded();
		}
	}

	/** The last request given to loadAd, or null. */
	public AdRequest getRequest()
	{
		return mRequest;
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
