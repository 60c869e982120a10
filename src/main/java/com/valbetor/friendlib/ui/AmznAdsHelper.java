/*
 * Shows an Amazon banner. install registers the app key, builds an AdLayout inside llAds and loads
 * it, with this object as the listener. On a failed load, this object swaps the layout for the
 * AdMob mediation banner. destroy releases the layout and may be called more than once.
 */
package com.valbetor.friendlib.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;

/**
 * Loads an ad into llAds. If it fails, it falls back to the mediation banner from
 * ValbetorAdsHelper.
 */
public class AmznAdsHelper implements AdListener
{
	private Context mContext;
	private LinearLayout mllAds;
	private AdLayout mAdLayout;
	private String mAppkey;
	
	public AmznAdsHelper(Context context, LinearLayout llAds, String appKey)
	{
		mContext = context;
		mllAds = llAds;
		mAppkey = appKey;
	}
	
	public void destroy()
	{
		if (mAdLayout != null)
		{
			mAdLayout.destroy();
			mAdLayout = null;
		}
	}
	
	public void install()
	{
		// The app key is set on the static AdRegistration, so it applies to the whole process, not
		// just this instance.
		AdRegistration.setAppKey(mAppkey);
		// mContext must be an Activity or this cast throws ClassCastException.
		mAdLayout = new AdLayout((Activity)mContext);
		mAdLayout.setListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mllAds.addView(mAdLayout, params);
		AdTargetingOptions adOptions = new AdTargetingOptions();
		// Loads with default targeting options and no extra targeting.
		mAdLayout.loadAd(adOptions);
	}

	/**
	 * Loaded, expanded and collapsed events need no action.
	 */
	@Override public void onAdLoaded(AdLayout adLayout, AdProperties adProperties)
	{
	}

	@Override public void onAdExpanded(AdLayout adLayout)
	{
	}

	@Override public void onAdCollapsed(AdLayout adLayout)
	{
	}

	@Override public void onAdFailedToLoad(AdLayout adLayout, AdError adError)
	{
		// The failed layout is destroyed first. installAds then needs
		// R.id.linearLayoutAdmobMediation in the activity, or it throws IllegalStateException.
		destroy();
		ValbetorAdsHelper valbetorAdsHelper = new ValbetorAdsHelper(mContext);
		valbetorAdsHelper.installAds();
	}
}
