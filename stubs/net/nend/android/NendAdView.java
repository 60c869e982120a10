/*
 * Stand-in for the nend ad SDK, which is not rebuilt here: only the members that friendlib
 * calls. A load tells the listener that an ad arrived, and nothing more.
 */
package net.nend.android;

import android.content.Context;
import android.view.View;

public class NendAdView extends View
{
	private final int mSpotId;
	private final String mApiKey;
	private NendAdListener mListener;

	public NendAdView(Context context, int spotId, String apiKey)
	{
		super(context);
		mSpotId = spotId;
		mApiKey = apiKey;
	}

	public int getSpotId()
	{
		return mSpotId;
	}

	public String getApiKey()
	{
		return mApiKey;
	}

	public void setListener(NendAdListener listener)
	{
		mListener = listener;
	}

	public NendAdListener getListener()
	{
		return mListener;
	}

	public void loadAd()
	{
		if (mListener != null)
		{
			mListener.onReceiveAd(this);
		}
	}
}
