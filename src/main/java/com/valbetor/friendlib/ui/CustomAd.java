/*
 * Custom-event banner for AdMob mediation that serves either an AdMob or a nend banner, chosen by
 * the server parameter. On the AdMob path the AdView itself goes to the mediation listener, so
 * mediation displays it. On the nend path the nend view is placed in R.id.linearLayoutNend, and
 * mediation gets an invisible placeholder instead. Both views are kept in fields so onDestroy can
 * release them, and the inner listener classes turn each network's callbacks into
 * CustomEventBannerListener calls.
 */
package com.valbetor.friendlib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.valbetor.friendlib.R;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class CustomAd implements CustomEventBanner
{
	private static final String SERVER_PARAM_ADMOB = "admob";
	private static final String SERVER_PARAM_NEND = "nend";
	/**
	 * Set by requestBannerAd for whichever network was chosen; null before that or when the view
	 * could not be created.
	 */
	private AdView mAdViewAdmob;
	private NendAdView mAdViewNend;
	/**
	 * Parent of the nend view, looked up on each request.
	 */
	private LinearLayout mLlNend;
	
	@Override public void requestBannerAd(Context context,
		CustomEventBannerListener bannerListener,
		String serverParameter,
		AdSize size, MediationAdRequest request, Bundle customEventExtra)
	{
		Log.d("@@@", "serverParameter: " + serverParameter);
		// context must be an Activity, because views are looked up by id in it.
		Activity activity = (Activity)context;

		mLlNend = (LinearLayout)activity.findViewById(R.id.linearLayoutNend);
		// This layout is required even when serverParameter selects AdMob, because the check runs
		// before the branch.
		if (mLlNend == null)
		{
			throw new IllegalStateException();
		}

		// A serverParameter other than the two constants requests nothing and is reported as a
		// failed load. A null serverParameter throws.
		if (serverParameter.equals(SERVER_PARAM_ADMOB))
		{
			mAdViewAdmob = requestAdmob(bannerListener, activity, size, request);
		}
		else if (serverParameter.equals(SERVER_PARAM_NEND))
		{
			mAdViewNend = requestNend(bannerListener, activity);
		}
		else
		{
			// 0 is the error code for every failure this class reports on its own.
			bannerListener.onAdFailedToLoad(0);
		}
	}
	
	/**
	 * Needs the app_nend_spotid and app_nend_apikey resources. Without them, createNendAdView
	 * returns null and a failed load is reported.
	 */
	private NendAdView requestNend(CustomEventBannerListener bannerListener, Activity activity)
	{
		NendAdView nend = ValbetorAdsHelper.createNendAdView(activity);
		if (nend == null)
		{
			bannerListener.onAdFailedToLoad(0);
			return null;
		}
		// The listener reports back to mediation, while the view itself goes into mLlNend rather
		// than being returned to mediation.
		nend.setListener(new CustomNendListener(bannerListener, activity));
		mLlNend.addView(nend);
		nend.loadAd();
		return nend;
	}
	
	private AdView requestAdmob(CustomEventBannerListener bannerListener, Activity activity, AdSize adSize, MediationAdRequest request)
	{
		// Needs the app_admob_id_publisher resource. Without it, createAdmobAdView returns null
		// and a failed load is reported.
		AdView adView = ValbetorAdsHelper.createAdmobAdView(activity, adSize);
		if (adView == null)
		{
			bannerListener.onAdFailedToLoad(0);
			return null;
		}
		adView.setAdListener(new CustomAdmobListener(bannerListener, adView));
		// Only the emulator is marked as a test device.
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();
		adView.loadAd(adRequest);
		return adView;
	}
	
	@Override public void onDestroy()
	{
		Log.d("@@@", "CustomAd.destroy(): hello");
		if (mAdViewAdmob != null)
		{
			// The AdMob view is destroyed, while the nend view is only detached from its layout.
			mAdViewAdmob.destroy();
		}
		if (mAdViewNend != null)
		{
			mLlNend.removeView(mAdViewNend);
		}
	}
	
	@Override public void onPause()
	{
	}
	
	@Override public void onResume()
	{
	}
	
	
	/**
	 * Forwards AdMob events to the mediation listener and passes the AdView itself on load, so
	 * mediation displays it.
	 */
	public class CustomAdmobListener extends AdListener
	{
		private View mmAdView;
		private CustomEventBannerListener mmBannerListener;
		
		CustomAdmobListener(CustomEventBannerListener bannerListener, View adView)
		{
			mmBannerListener = bannerListener;
			mmAdView = adView;
		}
		
		@Override public void onAdLoaded()
		{
			super.onAdLoaded();
			Log.d("@@@", "CustomAdmobListener.onReceiveAd(): hello");
			mmBannerListener.onAdLoaded(mmAdView);
		}
		@Override public void onAdFailedToLoad(int errorCode)
		{
			super.onAdFailedToLoad(errorCode);
			Log.d("@@@", "CustomAdmobListener.onFailedToReceiveAd(): hello");
			mmBannerListener.onAdFailedToLoad(errorCode);
		}
		@Override public void onAdOpened()
		{
			super.onAdOpened();
			Log.d("@@@", "CustomAdmobListener.onPresentScreen(): hello");
			// Opening an ad is reported both as a click and as an open.
			mmBannerListener.onAdClicked();
			mmBannerListener.onAdOpened();
		}
		@Override public void onAdClosed()
		{
			super.onAdClosed();
			Log.d("@@@", "CustomAdmobListener.onDismissScreen(): hello");
			mmBannerListener.onAdClosed();
		}
		@Override public void onAdLeftApplication()
		{
			super.onAdLeftApplication();
			Log.d("@@@", "CustomAdmobListener.onLeaveApplication(): hello");
			mmBannerListener.onAdLeftApplication();
		}
	}
	
	public class CustomNendListener implements NendAdListener
	{
		private CustomEventBannerListener mmBannerListener;
		private Activity mmActivity;
		
		CustomNendListener(CustomEventBannerListener listener, Activity activity)
		{
			mmBannerListener = listener;
			mmActivity = activity;
		}
		
		@Override public void onReceiveAd(NendAdView nendAdView)
		{
			Log.d("@@@", "CustomNendListener.onReceiveAd(): hello");
			// The nend ad is already visible in mLlNend, so mediation gets a GONE view that takes
			// no space in its own banner slot.
			View goneFakeView = new View(mmActivity);
			goneFakeView.setVisibility(View.GONE);
			mmBannerListener.onAdLoaded(goneFakeView);
		}

		@Override public void onFailedToReceiveAd(NendAdView nendAdView)
		{
			Log.d("@@@", "CustomNendListener.onFailedToReceiveAd(): hello");
			// nend gives no error code here, so 0 is reported.
			mmBannerListener.onAdFailedToLoad(0);
		}

		/**
		 * Clicks and screen dismissals are not forwarded to mediation.
		 */
		@Override public void onClick(NendAdView nendAdView)
		{
		}

		@Override public void onDismissScreen(NendAdView nendAdView)
		{
		}
	}
}
