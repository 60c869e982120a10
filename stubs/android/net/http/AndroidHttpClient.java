/*
 * Stand-in for android.net.http.AndroidHttpClient, which Android no longer ships. It holds only
 * the members that friendlib calls and hands the work on to Apache's httpclient.
 */
package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient
{
	private final DefaultHttpClient mClient = new DefaultHttpClient();

	private AndroidHttpClient(String userAgent)
	{
		HttpProtocolParams.setUserAgent(mClient.getParams(), userAgent);
		// Redirects reach the caller, as with the Android client.
		HttpClientParams.setRedirecting(mClient.getParams(), false);
	}

	public static AndroidHttpClient newInstance(String userAgent)
	{
		return new AndroidHttpClient(userAgent);
	}

	public HttpParams getParams()
	{
		return mClient.getParams();
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException
	{
		return mClient.execute(request);
	}

	public void close()
	{
		mClient.getConnectionManager().shutdown();
	}

	/**
	 * The entity's content, un-gzipped only when its Content-Encoding is gzip.
	 */
	public static InputStream getUngzippedContent(HttpEntity entity) throws IOException
	{
		InputStream in = entity.getContent();
		Header encoding = entity.getContentEncoding();
		if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip"))
		{
			in = new GZIPInputStream(in);
		}
		return in;
	}
}
