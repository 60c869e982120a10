/*
 * Shows one article in a WebView. onCreate reads the title, link and parser id from the intent
 * extras, builds the frame (with scroll buttons only for the "parse_tch_thread" parser) and starts
 * a Feeder task with the link and parser id. Feeder fetches the page and trims it with CSS
 * select/remove rules read from an XML resource. Its onPostExecute then either loads the link
 * directly (fail-safe) or rewrites the trimmed HTML and loads it as data. mLinkDepth, raised in
 * shouldOverrideUrlLoading and lowered in onKeyDown, works with mContent so the back key can
 * return to that first page. Tapping the title opens a dialog whose choices share, copy or open
 * the link.
 */
package com.valbetor.friendlib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.friendlib.dialog.LinkActionDialogFragment;
import com.valbetor.friendlib.http.ValbetorHttpClient;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParserException;

public class BaseReaderActivity extends DefaultFragmentActivity {

	public static final String KEY_ITEM_TITLE = "key_item_title";
	public static final String KEY_ITEM_LINK = "key_item_link";
	public static final String KEY_ITEM_PARSER = "key_item_parser";
	public static final String DEFAULT_PARSER_NAME = "default";

	protected String getItemTitle() {
		return mItemTitle;
	}
	protected String getItemLink() {
		return mItemLink;
	}
	protected String getItemParser() {
		return mItemParser;
	}

	private String mItemTitle;
	private String mItemLink;
	private String mItemParser;
	private boolean mUseButtons;

	private WebView webViewArticle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The three extras drive the whole screen; a missing parser id falls back to "default" so
		// later equals calls and the Feeder always get a non-null id.
		Bundle bundle = getIntent().getExtras();
		mItemTitle = bundle.getString(KEY_ITEM_TITLE);
		mItemLink = bundle.getString(KEY_ITEM_LINK);
		mItemParser = bundle.getString(KEY_ITEM_PARSER);
		if (mItemParser == null) {
			Log.d("@@@", "BaseReaderActivity.parse(): warning: parserId == null.  Using default");
			mItemParser = DEFAULT_PARSER_NAME;
		}
		// Set before super.onCreate; initFrame picks its layout from this flag, and the buttons
		// wired below exist only in that layout.
		mUseButtons = mItemParser.equals("parse_tch_thread");
		super.onCreate(savedInstanceState);

		initReaderPane();
		if (mUseButtons) {
			initReaderButtons();
		}

		// Feeder reads these as params[0] (link) and params[1] (parser id).
		new Feeder().execute(mItemLink, mItemParser);

		configTitleText(mItemTitle, new View.OnClickListener() {
			@Override public void onClick(View v) {
				showDialogFragment(new LinkActionDialogFragment(), "fg_link_action");
			}
		});

		// enable ad
		DefaultFragmentActivity.installAds(this);
	}

	@Override
	protected void configTitleText(String title, View.OnClickListener listener) {
		super.configTitleText(title, listener);
		TextView tv = (TextView)findViewById(R.id.textViewTitle);
		tv.setTextSize(18);
		tv.setPadding(5, 0, 0, 0);
	}

	@Override protected void initFrame() {
		DefaultFragmentActivity.initFrame(this, 
				mUseButtons ? R.layout.flib_reader_activity_with_buttons : R.layout.flib_reader_activity, R.layout.flib_titlebar);
	}

	/**
	 * The item order is the contract with the switch: index 0 shares, 1 copies, 2 opens. The
	 * context is cast to BaseReaderActivity, so it must be one.
	 */
	public static Dialog createLinkActionDialog(final Context context) {
		final CharSequence[] items = {
				context.getString(R.string.flib_dialog_link_action_share),
				context.getString(R.string.flib_dialog_link_action_copy),
				context.getString(R.string.flib_dialog_link_action_open),
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.flib_dialog_link_action_title));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					((BaseReaderActivity)context).doShareLink();
					break;
				case 1:
					((BaseReaderActivity)context).doCopyLink();
					break;
				case 2:
					((BaseReaderActivity)context).doOpenLink();
					break;
				default:
					throw new IllegalStateException();
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(context.getString(R.string.flib_dialog_link_action_negative),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		return builder.create();    
	}

	private void doShareLink() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		i.setType("text/plain");
		String text = mItemTitle + "\n" + mItemLink;
		i.putExtra(Intent.EXTRA_TEXT, text);
		Intent iChooser = Intent.createChooser(i, getString(R.string.flib_dialog_link_action_share));
		startActivity(iChooser);
	}

	private void doCopyLink() {
		String text = mItemLink;
		ClipboardManager clipboard =
				(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();		
	}

	private void doOpenLink() {
		Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(mItemLink));
		startActivity(i);
	}

	private void initReaderPane() {
		webViewArticle = (WebView)findViewById(R.id.webViewReaderArticle);
		webViewArticle.setWebViewClient(new WebViewClient() {
			View progress = findViewById(R.id.progressBarLoad);
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!(url.contains("rd.yahoo.co.jp") || url.contains("rdsig.yahoo.co.jp") ||
						url.contains("headlines.yahoo.co.jp") ||
						url.contains("baseball.yahoo.co.jp") ||
						url.contains("soccer.yahoo.co.jp") ||
						url.contains("m.sports.yahoo.co.jp"))) {
					Log.d("@@@", "mLinkDepth++ with: " + url);
					mLinkDepth++;
				} else {
					Log.d("@@@", "mLinkDepth no count with: " + url);
				}

				if (url.contains(".2ch.net/")) {
					webViewArticle.getSettings().setJavaScriptEnabled(false);
					if (!url.contains(".2ch.net/live.html")) {
						Log.d("@@@", "shouldOverrideUrlLoading(): enforcing pc-version...");
						url += url.endsWith("/") ? "?v=pc" : "/?v=pc";
					}
				}
				Log.d("@@@", "shouldOverrideUrlLoading(): url: " + url);
				view.loadUrl(url);
				return true;
			}
			@Override public void onLoadResource(WebView view, String url) {
			}
			@Override public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}
			@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progress.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		});
		webViewArticle.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * Uses v = sqrt(2·g·h), the start speed at which a fling slowing at g covers about h pixels,
	 * one view height. For example, g = 1000 and h = 800 give sqrt(1,600,000) ≈ 1264.9, truncated
	 * to 1264.
	 */
	private int getFlingScrollVelocity(float gravity, int heightView) {
		float velocity = FloatMath.sqrt(2 * gravity * heightView);
		return (int)velocity;
	}

	private float getGravity() {
		// The deceleration scales with the screen's pixel density (density × 160 per inch) and
		// with the platform scroll friction.
		float ppi = getResources().getDisplayMetrics().density * 160.0f;		
		return 386.0878f * ppi * ViewConfiguration.getScrollFriction();
	}

	private void initReaderButtons() {
		Button buttonTop = (Button)findViewById(R.id.button_top);
		buttonTop.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				showToastShort(getString(R.string.reader_toast_top));
				webViewArticle.scrollTo(0, 0);
			}
		});
		Button buttonBottom = (Button)findViewById(R.id.button_bottom);
		buttonBottom.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				showToastShort(getString(R.string.reader_toast_bottom));
				// The bottom scroll offset is the scaled content height minus the view height. For
				// example, scale 1.5, content 2000 and view 800 give 3000 − 800 = 2200.
				float offset = webViewArticle.getScale() * webViewArticle.getContentHeight() -
						webViewArticle.getHeight();
				webViewArticle.scrollTo(0, (int)offset);
			}
		});
		// Computed once here; both fling buttons share it and only read the view height at click
		// time.
		final float gravity = getGravity();
		Button buttonDown = (Button)findViewById(R.id.button_down);
		buttonDown.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				int velocity = getFlingScrollVelocity(gravity, webViewArticle.getHeight());
				webViewArticle.flingScroll(0, velocity);
			}
		});
		Button buttonUp = (Button)findViewById(R.id.button_up);
		buttonUp.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				int velocity = getFlingScrollVelocity(gravity, webViewArticle.getHeight());
				webViewArticle.flingScroll(0, -velocity);
			}
		});
	}

	private String mContent = "";
	private int mLinkDepth = 0;
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A first page loaded as data, not as a URL, is not in the history, so once the depth
			// returns to 0 it is redrawn from mContent.
			if (mLinkDepth > 0) {
				Log.d("@@@", "mLinkDepth-- with: [back]");
				mLinkDepth--;
				Log.d("@@@", ".goBack(): mLinkDepth: " + mLinkDepth);
				webViewArticle.goBack();
				// mContent is null after a fail-safe load, so no redraw happens then.
				if (mLinkDepth <= 0 && mContent != null) {
					webViewArticle.clearCache(true);
					// reload title-page
					webViewArticle.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
				}
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	// remove href="mailto:...", and convert relative link to absolute link
	protected String reviseContent(String content, String parser, String link) {
		Log.d("@@@", "BaseReaderActivity::reviseContent(): parserId: " + parser);
		if (parser != null) {
			if (parser.equals("parse_tch_thread") ||
					parser.equals("parse_tch_machi_thread")) {
				// remove email link
				content = content.replaceAll("href=\"mailto:[^\"]+\"", "");

				// revise href up
				{
					String httpDomain = link.split("test")[0];
					content = content.replaceAll("href=\"../", 
							"href=\"" + httpDomain);

					content = content.replaceAll("ime.nu/", "");

					// skip the jump.2ch.net redirect
					content = content.replaceAll("jump.2ch.net/\\?", "");
				}

				// read all
				{
					// Drops the last path segment after the final slash. For example, ".../b/1/50"
					// becomes ".../b/1/". A link already ending in "/" does not match and is kept.
					String linkAll = link.replaceAll("\\/[^\\/]+$", "\\/");
					String anchorAll = "<a href=\"" + linkAll + "\">全部表示</a>";
					// The same anchor is placed above and below the posts, followed by blank lines
					// of padding.
					content = anchorAll + "<hr>" + content + "<hr>" + anchorAll + "<br><br><br><br><br><br>";
				}
			}
		}
		return content;
	}

	/**
	 * The result is either HTML or a URL; mUseFailsafe, set in the background, tells onPostExecute
	 * which one, and null means an error was already shown.
	 */
	private class Feeder extends ValbetorAsyncTask<String, String, String> {
		private boolean mUseFailsafe;

		@Override protected String doInBackground(String... params) {
			String link = params[0];
			String parseId = params[1];
			String content = "";

			// With the "fail_safe" parser id nothing is fetched; the link itself is returned and
			// loaded by URL.
			final boolean fail_safe = (parseId != null && parseId.equals("fail_safe")); 
			if (fail_safe) {
				mUseFailsafe = true;
				content = link;
				return content;
			}

			// Starting at 1 means one attempt: the first timeout or socket error drops retry to 0,
			// shows the toast and leaves content null.
			int retry = 1;
			while (retry > 0) {
				try {
					content = ValbetorHttpClient.rawTextFetch(link);
					retry = 0;
				} catch (SocketTimeoutException e) {
					if (--retry == 0) {
						publishProgress(getString(R.string.flib_newsreader_error_connection_slow));
						content = null;
						break;
					}
				} catch (SocketException e) {
					if (--retry == 0) {
						publishProgress(getString(R.string.flib_newsreader_error_connection_slow));
						content = null;
						break;
					}
				} catch (UnknownHostException e) {
					publishProgress(getString(R.string.flib_newsreader_error_connection_problem));
					content = null;
					break;
				} catch (IOException e) {
					// let WebView load the link itself
					Log.d("@@@", "..........");
					mUseFailsafe = true;
					return link;
				}
			}

			// A null content from a network error skips parsing, and onPostExecute then loads
			// nothing.
			if (content != null) {
				final Document doc = Jsoup.parse(content);
				content = parse(doc, parseId);
			}

			return content;
		}

		/**
		 * Rule file choice: a package whose name contains "investor" always uses xml/reader. Any
		 * other uses xml/reader_default for the default parser and xml/reader otherwise. A
		 * "tchnews" package treats "yahoo" as default. If no <parse> element has this id, the
		 * whole document's HTML is returned. On an XML error, the rules applied so far stand.
		 */
		private String parse(Document doc, String parserId) {
			int rcid;
			if (parserId == null) {
				parserId = DEFAULT_PARSER_NAME;
			}

			String pkgName = getPackageName();

			if (pkgName.contains("tchnews") && parserId.equals("yahoo")) {
				Log.d("@@@", "kludge: (parserId) yahoo -> default");
				parserId = DEFAULT_PARSER_NAME;
			}

			if (pkgName.contains("investor")) {
				rcid = getApplicationContext().getResources().getIdentifier("reader", "xml",
						pkgName);
			} else {
				String xmlName = (parserId.equals(DEFAULT_PARSER_NAME)) ? "reader_default" : "reader";
				rcid = getApplicationContext().getResources().getIdentifier(xmlName, "xml", pkgName);
			}

			XmlResourceParser parser = getResources().getXml(rcid);

			Log.d("@@@", "BaseReaderActivity: parserId :" + parserId);

			// Rules narrow this set in order. For example, <select value="div#main"/> then <remove
			// value="script"/> keeps div#main and strips its scripts.
			Elements article = doc.children();
			try {
				while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlResourceParser.START_TAG &&
							parser.getName().equals("reader")) {
						if (parser.getEventType() == XmlResourceParser.START_TAG) {
							// skip to the <parse> element with the matching id
							do {
								parser.next();
							} while (parser.getEventType() != XmlResourceParser.END_DOCUMENT &&
									(!"parse".equals(parser.getName()) ||
									parser.getAttributeValue(null, "id") == null ||
									!parser.getAttributeValue(null, "id").equals(parserId)));

							if (parser.getEventType() == XmlResourceParser.END_DOCUMENT) {
								break;
							}
							// Steps past the <parse> start tag so the inner loop begins on its
							// first child.
							parser.next();	
							do {
								//<select>
								if (parser.getName().equals("select")) {
									if (parser.getEventType() == XmlResourceParser.START_TAG) {
										String cssQuery = parser.getAttributeValue(null, "value");
										article = article.select(cssQuery);						
									}
								}  
								//<remove>
								if (parser.getName().equals("remove")) {
									if (parser.getEventType() == XmlResourceParser.START_TAG) {
										String cssQuery = parser.getAttributeValue(null, "value");
										article.select(cssQuery).remove();
									}
								}
								parser.next();
								//</parse>
							} while (!parser.getName().equals("parse") ||
									parser.getEventType() != XmlResourceParser.END_TAG);
						}
					}
					parser.next();
				}
			} catch (XmlPullParserException e) {
				Log.d("@@@", "warning: file is ill-format");
				e.printStackTrace();
			} catch (IOException e) {
				Log.d("@@@", "warning: Unknown exception");
				e.printStackTrace();
			}
			parser.close();
			// Joins the inner HTML of every element still selected.
			return article.html();
		}

		private void setLoading(boolean enable) {
			int visi = View.INVISIBLE;
			if (enable) {
				visi = View.VISIBLE;
			}
			findViewById(R.id.progressBarLoad).setVisibility(visi);
		}

		@Override protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			showToast(values[0]);
		}

		@Override protected void onPostExecute(String result) {
			super.onPostExecute(result);
			setLoading(false);
			if (result != null) {
				if (mUseFailsafe) {
					webViewArticle.loadUrl(result);  // result == url
				} else {
					// Only fetched HTML is rewritten; it is loaded with no base URL.
					result = reviseContent(result, mItemParser, mItemLink);
					webViewArticle.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
				}
				// Kept so the back key can redraw the first page; a page loaded by URL is in the
				// WebView's history, so there is nothing to redraw.
				mContent = mUseFailsafe ? null : result;
			}
		}

		@Override protected void onPreExecute() {
			super.onPreExecute();
			setLoading(true);
		}
	}

	/**
	 * Returns "" when the document has no <base> element, which is the value
	 * resolveRelativeLinkGeneric tests for.
	 */
	public static String getBaseHref(Document doc) {
		String href = "";
		Elements baseElems = doc.select("base");
		if (baseElems.size() > 0) {
			Element baseElem = baseElems.first();
			href = baseElem.attr("href");
		}
		return href;
	}

	private static String applyPrefixToLink(String linkNaked, String prefix) {
		if (!prefix.startsWith("http://")) {
			Log.d("@@@", "resolve_relative_link_generic(): WARNING: prefix not start with http://");
		}

		String linkAbs = null;
		if (prefix.endsWith("/")) {
			linkAbs = prefix + linkNaked;
		} else {
			linkAbs = prefix + "/" + linkNaked;
		}
		return linkAbs;
	}

	/**
	 * Prefers the document's base href over the site and falls back to the site when it is "".
	 * baseHref must not be null.
	 */
	public static String resolveRelativeLinkGeneric(String linkNaked, String site, String baseHref) {
		if (baseHref.equals("")) {
			Log.d("@@@", "warning: base element not found for naked URL: " + linkNaked);
		}
		return applyPrefixToLink(linkNaked, (!baseHref.equals("")) ? baseHref : site);
	}

}
