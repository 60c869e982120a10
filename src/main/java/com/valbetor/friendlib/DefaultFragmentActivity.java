/*
 * Serves as a base FragmentActivity that builds a custom-title window, styles its title bar,
 * handles a list view the way ListActivity does, and offers static helpers for dialogs, toasts,
 * package lookups and app metadata. onCreate hands layout setup to the subclass's initFrame, and
 * the static initFrame overload requests the custom title feature before setContentView, an order
 * Android requires. The title and list helpers then look up views in that layout. A launch counter
 * and a rated flag in the default SharedPreferences link checkIfAskRatingPrepare to the rating
 * dialog's positive button, which sets the flag when the market page is opened. The about and
 * rating dialogs take their title and text from getAppName and getSoftwareVersion.
 */
package com.valbetor.friendlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.friendlib.dialog.RatingDialogFragment;
import com.valbetor.friendlib.ui.AmznHelper;
import com.valbetor.friendlib.ui.ValbetorAdsHelper;

public abstract class DefaultFragmentActivity extends FragmentActivity {
	
	
	
	/**
	 * Launch count, read with a default of 0 and raised by one on every checkIfAskRatingPrepare
	 * call.
	 */
	private static final String KEY_SP_LAUNCH_COUNTER = "key_sp_launch_counter";
	/**
	 * Set to true by the rating dialog's positive button, and reset to false when no activity can
	 * open the market URI.
	 */
	private static final String KEY_SP_RATING_DONE = "key_sp_rating_done";
	
	/**
	 * Request code passed to startActivityForResult when the rating dialog opens the market page.
	 */
	protected static final int REQUEST_MARKET = 0;
	
	public static enum RootApp { PODCAST, BASEBALL, SOCCER, GEINOU, INVESTOR, NEWSHD, AH }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs right after super.onCreate, so the content view and title exist before any config
		// or list helper calls findViewById.
		initFrame();
	}
	
	protected abstract void initFrame();
	
	protected static void initFrame(Activity activity, int idContentView, int idTitleView) {
		// requestWindowFeature throws if called after setContentView, so this must stay first;
		// setFeatureInt then installs idTitleView as the title layout.
		activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		activity.setContentView(idContentView); 
		activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, idTitleView);
	}
	
	protected void configTitleBackground(int idDrawableNonAmazon) {
		// The title layout must contain R.id.titlebar; otherwise findViewById returns null and
		// setBackgroundResource throws.
		View bar = findViewById(R.id.titlebar);
		if (AmznHelper.isAmazonMode(this)) {
			bar.setBackgroundResource(R.drawable.bg_grad_orange);
		} else {
			bar.setBackgroundResource(idDrawableNonAmazon);
		}
	}
	
	protected void configTitleText(String title, View.OnClickListener listener) {
		TextView tv = (TextView) findViewById(R.id.textViewTitle);
		
		// With no listener the title is plain text; with one, the whole title is underlined so it
		// reads as tappable.
		if (listener == null) {
			tv.setText(title);
		} else {
			SpannableString ss = new SpannableString(title);
			ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
			tv.setText(ss);
			tv.setOnClickListener(listener);
		}
	}
	
	protected void configTitleText(String title) {
		configTitleText(title, null);
	}
	
	protected void configTitleIcon(int idDrawableIcon) {
		ImageView ivIcon = (ImageView) findViewById(R.id.titlebar_icon);
		ivIcon.setImageResource(idDrawableIcon);
	}
	
	
	
	private ListAdapter mListAdapter;
	private ListView mListView;
	
	public final ListView getListView() {
		// Looked up once and cached; the layout must hold a ListView with android.R.id.list.
		if (mListView == null) {
			mListView = (ListView) findViewById(android.R.id.list);
		}
		
		return mListView;
	}
	
	public final ListAdapter getListAdapter() {
		return mListAdapter;
	}
	
	/**
	 * Empty hook for subclasses; setListAdapter routes every item tap here.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
	}
	
	public final void setListAdapter(ListAdapter la) {
		mListAdapter = la;
		
		final ListView lv = getListView();
		lv.setAdapter(la);
		// parent is always the ListView the listener is set on, so the cast holds.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView< ? > parent, View v, int position, long id) {
				onListItemClick((ListView) parent, v, position, id);
			}
		});
	}
	
	
	
	public void showDialogFragment(DialogFragment df, String tag) {
		df.show(getSupportFragmentManager(), tag);
	}
	
	protected void dismissDialogFragment(String tag) {
		// Finds the dialog by the tag given to showDialogFragment; does nothing when none is
		// showing.
		DialogFragment df = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
		if (df != null) {
			df.dismiss();
		}
	}
	
	public final void showToast(String msg) {
		// Uses the application context so the toast is not tied to this activity.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
	
	public final void showToastShort(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Returns a launcher intent aimed at the explicit component, or null when getActivityInfo
	 * throws NameNotFoundException because the package or that activity class is not installed.
	 */
	public static Intent checkPackageInstalled(Context context, String pkgName, String clsName) {
		final PackageManager packageManager = context.getPackageManager();
		
		Intent intent = new Intent(Intent.ACTION_MAIN)
			.addCategory(Intent.CATEGORY_LAUNCHER);
		final ComponentName cn = new ComponentName(pkgName, clsName);
		try {
			packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
			intent.setComponent(cn);
		} catch (final PackageManager.NameNotFoundException e) {
			intent = null;
		}

		return intent;
	}
	
	protected static void __marketOrLaunch(Context context,
			String pkgName, String clsName) {
		// Launches the app if it is installed, otherwise opens its market details page; if nothing
		// can handle the market URI, shows a toast instead of crashing.
		final Intent intent = checkPackageInstalled(context, pkgName, clsName);
		if (intent != null) {
			context.startActivity(intent);
		} else {
			final String JUMP_URI = "market://details?id=" + pkgName;
			final Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(JUMP_URI));
			try {
				context.startActivity(goToMarket);
			} catch (final ActivityNotFoundException e) {
				Toast.makeText(context, context.getString(R.string.flib_jump_toast_no_market), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	protected boolean checkIfAskRatingPrepare(int countThresh) {
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The old count is compared, not the new one. With countThresh 3, calls read 0, 1, 2, 3,
		// so only the fourth call can return true, and later calls never match again.
		final int count = preferences.getInt(KEY_SP_LAUNCH_COUNTER, 0);

		final SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_SP_LAUNCH_COUNTER, count + 1);
		// apply persists in the background; the in-memory preferences already hold the new value.
		editor.apply();

		final boolean boolRated = preferences.getBoolean(KEY_SP_RATING_DONE, false);
		
		// Once the rated flag is set, the prompt is suppressed even on the threshold launch.
		return !boolRated && (count == countThresh);
	}
	
	protected boolean checkIfAskRating(int countThresh, DialogFragment df) {
		if (checkIfAskRatingPrepare(countThresh)) {
			// The fixed tag lets dismissDialogFragment("fg_rating") close this dialog.
			showDialogFragment(df, "fg_rating");
			return true;
		} else {
			return false;
		}
	}
	
	protected boolean checkIfAskRating(int countThresh) {
		return checkIfAskRating(countThresh, new RatingDialogFragment());
	}
	
	public static AlertDialog.Builder createRatingDialogBuilder(final Context context, String msg, final String uri) {
		// Not cancelable, so the user must choose one of the two buttons.
		return new AlertDialog.Builder(context)
		.setCancelable(false)
		.setMessage(msg)
		.setPositiveButton(context.getString(R.string.flib_dialog_rating_positive),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						
						Log.d("@@@", "uri: "+ uri);
						
						final Intent goToMarket = new Intent(
								Intent.ACTION_VIEW).setData(Uri
								.parse(uri));

						final SharedPreferences preferences = PreferenceManager
								.getDefaultSharedPreferences(context);
						final SharedPreferences.Editor editor = preferences.edit();
						// The flag is set before launching and rolled back in the catch block if
						// no activity handles the URI.
						editor.putBoolean(KEY_SP_RATING_DONE, true);
						editor.apply();
						try {
							((Activity) context).startActivityForResult(goToMarket, REQUEST_MARKET);
						} catch (final ActivityNotFoundException e) {
							Toast.makeText(context,
									context.getString(R.string.flib_rating_toast_no_market),
									Toast.LENGTH_SHORT).show();
							editor.putBoolean(KEY_SP_RATING_DONE, false);
							editor.apply();
						}

						dialog.dismiss();
					}
				})
		.setNegativeButton(context.getString(R.string.flib_dialog_rating_negative),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Leaves the flag unset, but the counter has already passed the threshold,
						// so the prompt does not return.
						dialog.cancel();
					}
				});
	}
	
	public static Dialog createRatingDialog(final Context context) {
		String msg_template = context.getString(R.string.flib_dialog_rating_message_template);
		// Replaces every __TITLE_APP__ placeholder with the app label, so the template "Rate
		// __TITLE_APP__" becomes "Rate Foo" for an app labelled Foo.
		final String msg = msg_template.replace("__TITLE_APP__",
				getAppName(context));

		// Points the rating button at this app's own market page.
		final String uri = ("market://details?id=" + context.getPackageName());
		return createRatingDialogBuilder(context, msg, uri).create();
	}
	
	public static void marketOrLaunch(Context context, RootApp app) {
		switch (app) {
		default: 		Log.d("@@@", "warning: no App matches found...");
		}
	}
	
	public static Spanned createAboutText(Context context, String year, String company, String email) {
		// (2) soft
		String html = "<p>v"+ getSoftwareVersion(context) +"</p>";

		// (3) copyright
		html += "<p>Copyright (C) "+ year +" "+ company +"</p>";
		
		// (4) contact
		if (email != null) {
			html += "<p>"+ context.getString(R.string.flib_dialog_info_inquiry) +": <a href=\"mailto:"+ email +"\">"+ email +"</a></p>";
		}
		
		// fromHtml turns the anchor into a link span inside the returned Spanned.
		return Html.fromHtml(html);
	}
	
	public static Dialog createAboutDialog(Context context) {
		TextView tv = new TextView(context);
		Spanned text = createAboutText(context, "2016", "Examplesoft", "support@examplesoft.example");
		tv.setText(text);
		// Without LinkMovementMethod the mailto link would display but not respond to taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		return createAlertDialog(context, getAppName(context), tv, true);
	}
	
	public static Dialog createGenericAboutDialog(Context context, View v) {
		// Shows the caller's view under the app label as the title, with no OK button.
		return createAlertDialog(context, getAppName(context), v, false);
	}
	
	public static AlertDialog createConfirmDialog(Context context, String title, View contentView,
			DialogInterface.OnClickListener yesListener,
			DialogInterface.OnClickListener noListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null title falls back to the default confirm title string.
		builder.setTitle(title != null ? title : context.getString(R.string.flib_dialog_confirm_title))
			.setView(contentView)
			.setCancelable(false)
			.setPositiveButton(context.getString(R.string.flib_dialog_confirm_yes),
					yesListener)
			.setNegativeButton(context.getString(R.string.flib_dialog_confirm_no),
					noListener);

		return builder.create();
	}
	
	public static AlertDialog createAlertDialog(Context context, String title, View contentView, boolean hasOk) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title)
			.setView(contentView)
			.setCancelable(false);
		if (hasOk) {
			builder.setPositiveButton(context.getString(R.string.flib_dialog_info_positive),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
		}

		return builder.create();
	}
	
	public static int getSoftwareVersionCode(Context context) {
		// -1 is returned when the package lookup fails.
		int versionCode = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("getSoftwareVersionCode", "Package name not found", e);
		}
		return versionCode;
	}
	
	public static String getSoftwareVersion(Context context) {
		String version = null;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("getSoftwareVersion()", "Package name not found", e);
			// Returns the same "(unknown)" text that getAppName uses when the lookup fails.
			version = "(unknown)";
		}
		return version;
	}
	
	public static String getAppName(Context context) {
		String appName = "(unknown)";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(
					context.getPackageName(), 0);
			// The empty catch keeps "(unknown)" as the result.
			appName = (String) pm.getApplicationLabel(ai);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appName;
	}
	
	protected static void installAds(Context context) {
		ValbetorAdsHelper adsHelper = new ValbetorAdsHelper(context);
		// Ad setup is left entirely to ValbetorAdsHelper.
		adsHelper.installAds();
	}

}
