/*
 * Adds a smart-banner AdMob AdView to a container and loads it. The full overload sets the ad unit
 * id and the optional listener, attaches the view, then builds a request that marks the emulator
 * and each given ID as test devices. The shorter overloads pass a null listener or an empty ID
 * array.
 */
package com.valbetor.friendlib.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobHelper
{
	public static void installAdMob(
		final Activity context,
		final ViewGroup container,
		final String publisherId,
		final String[] testDeviceIds,
		final AdListener listener)
	{
		AdView adViewAdmob = new AdView(context);
		adViewAdmob.setAdSize(AdSize.SMART_BANNER);
		adViewAdmob.setAdUnitId(publisherId);
		if (listener != null)
		{
			adViewAdmob.setAdListener(listener);
		}
		// The view is attached before loading, so it stays in the container even if the request
		// fails.
		container.addView(adViewAdmob);

		AdRequest adRequest;
		try
		{
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			// A null testDeviceIds throws here inside the try, so it is caught and printed and no
			// ad is loaded.
			for (String id : testDeviceIds)
			{
				builder.addTestDevice(id);
			}
			adRequest = builder.build();
			adViewAdmob.loadAd(adRequest);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void installAdMob(
		final Activity context,
		final ViewGroup container,
		final String publisherId,
		final String[] testDeviceIds)
	{
		installAdMob(context, container, publisherId, testDeviceIds, null);
	}
	
	public static void installAdMob(
		final Activity context,
		final ViewGroup container,
		final String publisherId)
	{
		// With an empty array, only the emulator is a test device.
		installAdMob(context, container, publisherId, new String[0]);
	}
}
