/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. Test devices are taken and not used, since nothing is fetched.
 */
package com.google.android.gms.ads;

public final class AdRequest
{
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static final class Builder
	{
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
