/*
 * Stand-in for the nend ad SDK, which is not rebuilt here: only the members that friendlib
 * calls. It shows as a plain banner-sized placeholder; a load tells the listener that an ad
 * arrived, and nothing is fetched.
 */
package net.nend.android;

import android.content.Context;
import android.view.View;

public class NendAdView extends View
{
	private NendAdListener mListener;

	public NendAdView(Context context, int spotId, String apiKey)
	{
		super(context);
		setBackgroundColor(0xFF4E9A5A);
	}

	/** A banner: the width it is given and 50dp high. */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
			Math.round(50 * getResources().getDisplayMetrics().density));
	}

	public void setListener(NendAdListener listener)
	{
		mListener = listener;
	}

	public void loadAd()
	{
		if (mListener != null)
		{
			mListener.onReceiveAd(this);
		}
	}
}
