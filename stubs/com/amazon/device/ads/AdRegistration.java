/*
 * Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. The app key is taken and not used, since nothing is fetched.
 */
package com.amazon.device.ads;

public final class AdRegistration
{
	public static void setAppKey(String appKey)
	{
	}
}
