/*
 * Builds a license dialog. createDialog inflates the flib_about layout and passes its license
 * TextView and LicenseView to the subclass through onComplete. It then wraps the view in the
 * generic about dialog from DefaultFragmentActivity.
 */
package com.valbetor.friendlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.larswerkman.licenseview.LicenseView;
import com.valbetor.friendlib.DefaultFragmentActivity;
import com.valbetor.friendlib.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class AbsLicenseDialogFragment extends DefaultDialogFragment
{
	@Override protected Dialog createDialog(Context context)
	{
		View about = View.inflate(context, R.layout.flib_about, null);
		TextView tv = (TextView)about.findViewById(R.id.tv_license);
		LicenseView lv = (LicenseView)about.findViewById(R.id.licenseview);
		// Runs before the Dialog is built, so the subclass fills both views here, for example by
		// calling setLicenses with an XML resource.
		onComplete(context, tv, lv);
		// LinkMovementMethod makes link spans in tv respond to taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		return DefaultFragmentActivity.createGenericAboutDialog(context, about);
	}
	
	public static void setLicenses(LicenseView lv, int resXml)
	{
		try
		{
			// A missing resource, an XML parse error or a read error is caught and dropped, so the
			// caller is not told and the view is left without licenses.
			lv.setLicenses(resXml);
		}
		catch (Resources.NotFoundException e)
		{
		}
		catch (XmlPullParserException e)
		{
		}
		catch (IOException e)
		{
		}
	}
	
	public abstract void onComplete(Context context, TextView tv, LicenseView lv);
}
