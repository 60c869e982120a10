/*
 * Fetches a URL as text with an AndroidHttpClient created for the call. The charset is picked from
 * substrings of the URL. A gzip-encoded body is unzipped and read line by line; any other body
 * goes through EncodingResponseHandler for status and redirect handling. The client is closed in
 * finally, so it is released on normal return and on thrown exceptions alike.
 */
package com.valbetor.friendlib.http;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;

public class ValbetorHttpClient
{
	public static String rawTextFetch(String url) throws IOException
	{
		// CR and LF are stripped before the URL is used, so a value carrying a line break is
		// requested as a single line.
		url = url.replace("\r", "").replace("\n", "");
		AndroidHttpClient httpClient = AndroidHttpClient.newInstance("Android");
		// Connection and socket read timeouts are both 15000 ms (15 s).
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);
		try
		{
			Log.d("@@@", "u: " + url);
			String charSet = "UTF-8";
			// The first matching rule wins. For example, a URL matching only the second rule is
			// read as Shift_JIS, and one matching no rule stays UTF-8.
			if (url.contains("npb.or.jp") || url.contains("ime.nu/"))
			{
				charSet = "shift-jis";
			}
			else if (url.contains(".bbspink.com/") || url.contains(".machi.to/") || url.contains(".2ch.net/"))
			{
				charSet = "shift-jis";
			}
			else if (url.contains("livedoor.com/") || url.contains("jsports.co.jp/"))
			{
				charSet = "EUC-JP";
			}

			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpGet);
			Header content_encoding = response.getFirstHeader("Content-Encoding");
			String ret;
			// This branch reads the stream directly, so the status check and redirect handling in
			// EncodingResponseHandler do not apply to gzip responses.
			if (content_encoding != null && content_encoding.getValue().equalsIgnoreCase("gzip"))
			{
				Log.d("@@@", "handling gzip content encoding...");
				InputStream in = AndroidHttpClient.getUngzippedContent(response.getEntity());
				ret = fromStream(in, charSet);
				in.close();
			}
			else
			{
				EncodingResponseHandler erHandler = new EncodingResponseHandler(charSet, url);
				ret = erHandler.handleResponse(response);
			}
			return ret;
		}
		finally
		{
			httpClient.close();
		}
	}
	
	/**
	 * readLine drops line terminators, so each line gets a line feed back. For example, "a\nb"
	 * becomes "a\nb\n".
	 */
	private static String fromStream(InputStream in, String charSet) throws IOException
	{
		BufferedReader r = new BufferedReader(new InputStreamReader(in, charSet));
		StringBuilder total = new StringBuilder();
		// readLine also ends lines at CR and at CRLF, so those endings come out as a single LF.
		for (String line; (line = r.readLine()) != null;)
		{
			total.append(line).append('\n');
		}
		return total.toString();
	}
}
