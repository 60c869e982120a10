/*
 * Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: only the members that
 * friendlib calls. A load tells the listener that an ad arrived, and nothing more.
 */
package com.amazon.device.ads;

public class AdProperties
{
}
