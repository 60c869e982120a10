/*
 * Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. It shows as a plain banner-sized placeholder; a load tells the listener that
 * an ad arrived, and nothing is fetched.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.view.View;

public class AdLayout extends View
{
	private AdListener mListener;

	public AdLayout(Activity activity)
	{
		super(activity);
		setBackgroundColor(0xFFE08A2C);
	}

	/** A banner: the width it is given and 50dp high. */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
			Math.round(50 * getResources().getDisplayMetrics().density));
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
	}
}
