/*
 * Creates ad banners from app resources looked up by name at run time. installAdmobOnly,
 * installNendOnly and installMediation each find their own container by id in the activity and
 * throw IllegalStateException when it is absent; they then add and load one banner.
 * createAdmobAdView and createNendAdView build views that are not yet loaded, and CustomAd uses
 * them too. installAds runs installMediation with the stored context.
 */
package com.valbetor.friendlib.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valbetor.friendlib.R;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class ValbetorAdsHelper
{
	/**
	 * Must be an Activity by the time installAds runs, because installMediation casts it.
	 */
	private Context mContext;
	
	public ValbetorAdsHelper(Context context)
	{
		mContext = context;
	}
	
	public void installAds()
	{
		installMediation(mContext);
	}
	
	public static void installAdmobOnly(Context context, AdSize adSize)
	{
		Log.d("@@@", "installAdmobOnly(): hello");
		Activity activity = (Activity)context;
		// findViewById returns null when the activity's current layout has no such view.
		final LinearLayout llAdmob = (LinearLayout)activity.findViewById(R.id.linearLayoutAdmob);
		if (llAdmob == null)
		{
			throw new IllegalStateException();
		}
		AdView admob = createAdmobAdView(activity, adSize);
		// The listener only logs loads and failures; the view stays in place either way.
		admob.setAdListener(new AdListener()
		{
			@Override public void onAdLoaded()
			{
				super.onAdLoaded();
				Log.d("@@@", "admobOnly: onAdLoaded(): hello");
			}
			@Override public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				Log.d("@@@", "admobOnly: onAdFailedToLoad(): hello");
			}
		});
		llAdmob.addView(admob);
		AdRequest req;
		AdRequest.Builder builder = new AdRequest.Builder();
		// Only the emulator is a test device here, unlike installMediation, which also reads
		// app_admob_test_devices.
		builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		req = builder.build();
		admob.loadAd(req);
	}
	
	public static void installNendOnly(Context context)
	{
		Log.d("@@@", "installNendOnly(): hello");
		final Activity activity = (Activity)context;
		final LinearLayout llNend = (LinearLayout)activity.findViewById(R.id.linearLayoutNend);
		if (llNend == null)
		{
			throw new IllegalStateException();
		}
		final NendAdView nend = createNendAdView(activity);
		nend.setListener(new NendAdListener()
		{
			@Override public void onReceiveAd(NendAdView nendAdView)
			{
				Log.d("@@@", "nendOnly: onReceiveAd(): hello");
			}

			// On failure the nend view is removed from its container, so the empty banner takes no
			// space.
			@Override public void onFailedToReceiveAd(NendAdView nendAdView)
			{
				if (nend != null)
				{
					llNend.removeView(nend);
				}
			}

			@Override public void onClick(NendAdView nendAdView)
			{
			}

			@Override public void onDismissScreen(NendAdView nendAdView)
			{
			}
		});
		
		llNend.addView(nend);
		nend.loadAd();
	}
	
	public static void installMediation(Context context)
	{
		final Activity activity = (Activity)context;
		LinearLayout llMediation = (LinearLayout)activity.findViewById(R.id.linearLayoutAdmobMediation);
		if (llMediation == null)
		{
			throw new IllegalStateException();
		}

		// The resource is looked up by name, so the app need not define it. getIdentifier returns
		// 0 when it is missing, and then nothing is installed.
		int idAppMediationIdPublisher = context.getResources().getIdentifier("app_mediation_id_publisher", "string", context.getPackageName());
		if (idAppMediationIdPublisher == 0)
		{
			Log.d("@@@", "failed to get R.string.app_mediation_id_publisher");
		}
		else
		{
			String mediationPublisherId = context.getString(idAppMediationIdPublisher);
			final int idTestDevices = context.getResources().getIdentifier("app_admob_test_devices", "array", context.getPackageName());
			String[] testDevices;
			// Without app_admob_test_devices, AdMobHelper treats only the emulator as a test
			// device.
			if (idTestDevices == 0)
			{
				testDevices = new String[0];
			}
			else
			{
				testDevices = context.getResources().getStringArray(idTestDevices);
			}
			// Both callbacks only call super, so load results change nothing here.
			AdListener listener = new AdListener()
			{
				@Override public void onAdLoaded()
				{
					super.onAdLoaded();
				}
				@Override public void onAdFailedToLoad(int errorCode)
				{
					super.onAdFailedToLoad(errorCode);
				}
			};
			AdMobHelper.installAdMob(activity, llMediation, mediationPublisherId, testDevices, listener);
		}
	}
	
	/**
	 * Returns null if either app_nend_spotid (integer) or app_nend_apikey (string) is missing.
	 * installNendOnly does not check for null.
	 */
	public static NendAdView createNendAdView(Activity activity)
	{
		NendAdView ret = null;
		int idAppNendSpotid = activity.getResources().getIdentifier("app_nend_spotid", "integer", activity.getPackageName());
		if (idAppNendSpotid == 0)
		{
			Log.d("@@@", "failed to get R.integer.app_nend_spotid");
		}
		else
		{
			// The spot id is read as soon as its resource is found, before the key is checked; if
			// the key is missing, null is still returned.
			int spotId = activity.getResources().getInteger(idAppNendSpotid);
			int idAppNendApikey = activity.getResources().getIdentifier("app_nend_apikey", "string", activity.getPackageName());
			if (idAppNendApikey == 0)
			{
				Log.d("@@@", "failed to get R.string.app_nend_apikey");
			}
			else
			{
				String apiKey = activity.getString(idAppNendApikey);
				ret = new NendAdView(activity, spotId, apiKey);
			}
		}
		return ret;
	}
	
	public static AdView createAdmobAdView(Activity activity, AdSize adSize)
	{
		AdView ret;
		// The ad unit id comes from app_admob_id_publisher and the size from the caller. No
		// listener or request is set, so the caller must attach the view and call loadAd.
		int idAppAdmobIdPublisher = activity.getResources().getIdentifier("app_admob_id_publisher", "string", activity.getPackageName());
		if (idAppAdmobIdPublisher == 0)
		{
			Log.d("@@@", "failed to get R.string.app_admob_id_publisher");
			ret = null;
		}
		else
		{
			ret = new AdView(activity);
			ret.setAdUnitId(activity.getString(idAppAdmobIdPublisher));
			ret.setAdSize(adSize);
		}
		return ret;
	}
}
