/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. It shows as a plain banner-sized placeholder; a load tells the listener that
 * an ad arrived, and nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private AdListener mAdListener;

	public AdView(Context context)
	{
		super(context);
		setBackgroundColor(0xFF4A78B8);
	}

	/** A banner: the width it is given and 50dp high. */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
			Math.round(50 * getResources().getDisplayMetrics().density));
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		mAdListener = listener;
	}

	public void loadAd(AdRequest request)
	{
		if (mAdListener != null)
		{
			mAdListener.onAdLoaded();
		}
	}

	public void destroy()
	{
	}
}
