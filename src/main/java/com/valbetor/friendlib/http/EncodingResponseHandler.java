/*
 * Turns an HTTP response into a String body. Statuses below 300 return the entity decoded with
 * mCharSet as the fallback charset. The four redirect codes are resolved by looking up the
 * Location of mUrlCurrent and fetching it with ValbetorHttpClient.rawTextFetch, which builds
 * another handler and so can follow further redirects recursively. Every other status of 300 or
 * more throws HttpResponseException.
 */
package com.valbetor.friendlib.http;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

public class EncodingResponseHandler implements ResponseHandler<String>
{
	private String mCharSet;
	/**
	 * Used only on redirects, both to request the page again and to build replacement URLs.
	 */
	private String mUrlCurrent;
	public EncodingResponseHandler(final String charSet, final String urlCurrent)
	{
		mCharSet = charSet;
		mUrlCurrent = urlCurrent;
	}
	
	@Override public String handleResponse(final HttpResponse response) throws ClientProtocolException, IOException
	{
		String content = null;
		StatusLine statusLine = response.getStatusLine();
		int statCode = statusLine.getStatusCode();
		if (statCode >= HttpStatus.SC_MULTIPLE_CHOICES)
		{
			Log.d("@@@", "statCode: " + statCode);
			switch (statCode)
			{
				case HttpStatus.SC_MOVED_PERMANENTLY:
				case HttpStatus.SC_MOVED_TEMPORARILY:
				case HttpStatus.SC_SEE_OTHER:
				case HttpStatus.SC_TEMPORARY_REDIRECT:
				{
					// The Location header is not read from response. Instead mUrlCurrent is
					// requested a second time with redirects turned off, and the header is taken
					// from that reply.
					URL url = new URL(mUrlCurrent);
					HttpURLConnection con = (HttpURLConnection)url.openConnection();
					con.setInstanceFollowRedirects(false);
					String loc = con.getHeaderField("location");
					con.disconnect();
					Log.d("@@@", "redirected location: " + loc);
					
					// A reply without a Location header gives an empty body instead of an error.
					if (loc == null)
					{
						Log.d("@@@", "warning: location: null, returning empty string as body...");
						content = "";
					}
					else if (loc.contentEquals("http://www2.2ch.net/live.html"))
					{
						Log.d("@@@", "hito-oo-sugi detected.");
						// Nothing is fetched on this path. The returned body is the marker
						// FAIL_SAFE_OPEN: followed by the current URL, with its scheme prefix
						// replaced and subback.html removed.
						String urlBintan = mUrlCurrent
							.replace("http://", "http://bintan.ula.cc/test/read.cgi/")
							.replace("subback.html", "");
						Log.d("@@@", "Try: " + urlBintan);
						content = "FAIL_SAFE_OPEN:" + urlBintan;
					}
					else
					{
						if (loc.contains("itest.2ch.net"))
						{
							Log.d("@@@", "itest.2ch.net not supported.  Enforcing pc-version page...");
							// The target becomes the current URL plus a v=pc query; for example
							// "a/b/" becomes "a/b/?v=pc" and "a/b" also becomes "a/b/?v=pc".
							String addition = mUrlCurrent.endsWith("/") ? "?v=pc" : "/?v=pc";
							loc = mUrlCurrent + addition;
						}
						
						content = ValbetorHttpClient.rawTextFetch(loc);
					}
					break;
				}

				default:
				{
					throw new HttpResponseException(statusLine.getStatusCode(),
						statusLine.getReasonPhrase());
				}
			}
		}
		else
		{
			final HttpEntity entity = response.getEntity();
			// EntityUtils uses the charset from the response's Content-Type when it has one and
			// falls back to mCharSet otherwise; a response without an entity returns null.
			content = entity == null ? null : EntityUtils.toString(entity, mCharSet);
		}
		return content;
	}
	
}
