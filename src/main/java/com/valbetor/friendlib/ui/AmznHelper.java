package com.valbetor.friendlib.ui;

import android.content.Context;

public class AmznHelper
{
	private static final String PACKAGE_AMAZON_APPSTORE = "com.amazon.venezia";

	/**
	 * True when the app was installed from Amazon's app store.
	 */
	public static boolean isAmazonMode(Context context)
	{
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return PACKAGE_AMAZON_APPSTORE.equals(installer);
	}
}
