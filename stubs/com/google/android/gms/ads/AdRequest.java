/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. A load tells the listener that an ad arrived, and nothing more.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest
{
	public static final String DEVICE_ID_EMULATOR = "emulator";

	private final List<String> mTestDevices;

	private AdRequest(List<String> testDevices)
	{
		mTestDevices = testDevices;
	}

	public List<String> getTestDevices()
	{
		return mTestDevices;
	}

	public static final class Builder
	{
		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId)
		{
			mTestDevices.add(deviceId);
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(mTestDevices);
		}
	}
}
