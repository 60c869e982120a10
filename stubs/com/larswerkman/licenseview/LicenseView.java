/*
 * Stand-in for the LicenseView library, which no registry serves. It reads an XML resource of the
 * form <licenses><license name="...">text</license>...</licenses> and shows each name and text.
 */
package com.larswerkman.licenseview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LicenseView extends LinearLayout
{
	public LicenseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setLicenses(int xmlId) throws Resources.NotFoundException, XmlPullParserException, IOException
	{
		XmlResourceParser parser = getResources().getXml(xmlId);
		try
		{
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG && parser.getName().equals("license"))
				{
					TextView name = new TextView(getContext());
					name.setText(parser.getAttributeValue(null, "name"));
					name.setTypeface(Typeface.DEFAULT_BOLD);
					addView(name);
					TextView text = new TextView(getContext());
					text.setText(parser.nextText().trim());
					addView(text);
				}
			}
		}
		finally
		{
			parser.close();
		}
	}
}
