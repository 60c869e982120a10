/*
 * Converts the text passed in the launching intent with kakasi through a native adapter and shows
 * the result, with two mode buttons and share and copy actions. onCreate reads the input and
 * prepares the kakasi dictionaries. It then restores the reading and candidate modes from shared
 * preferences and loads the converted text into the output view. Each mode button flips one flag,
 * stores it back as "1" or "2", retitles the activity and converts again. Share and copy both use
 * the output view's raw text and are reached from buttons, the options menu and a list dialog; the
 * other dialogs open a market page for an app.
 */
package com.dormelin.kanji;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valbetor.friendlib.DefaultFragmentActivity;

public class Result extends DefaultFragmentActivity {
	
	/**
	 * Dialog ids handled by onCreateDialog: 0 is the share/copy list, 1 to 3 are install prompts.
	 */
	protected static final int ID_DIALOG_OUTPUTVIEW_CONTEXT = 0;
	/**
	 * Native bridge used for every kakasi call; created in onCreate before the first conversion.
	 */
	public JNIAdapter mJNIAdapter;
	protected static final int ID_DIALOG_INSTALL_JMDICT = 1;
	protected static final int ID_DIALOG_INSTALL_JMDICT2 = 2;
	protected static final int ID_DIALOG_INSTALL_LEXIQON = 3;
	
	public static final String KEY_STRING_INPUT = "input";

	/**
	 * Stored preference values: "1" maps a mode flag to true, "2" to false, and initModes throws
	 * on anything else.
	 */
	public static final String STRING_LIST_ARRAY_ONE = "1";
	public static final String STRING_LIST_ARRAY_TWO = "2";

	private SharedPreferences mPrefs;

	/**
	 * True selects romaji readings (-Ja), false kana (-JH); boxed, so initModes must set it before
	 * a toggle unboxes it.
	 */
	private Boolean mBoolYomi;

	/**
	 * True runs kakasi without -p (titled Auto), false adds -p (titled Full).
	 */
	private Boolean mBoolCand;

	@Override
	protected void initFrame() {
		// Nothing to do
	}
	
	private OutputView mOutputView;
	/**
	 * Kept so that every mode change converts the same input again.
	 */
	private String mInput;
	
	/**
	 * Called when the activity starts - here the Kanji is input 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		mInput = getIntent().getExtras().getString(KEY_STRING_INPUT);
		Dict dict = new Dict(this);
		// Dictionaries are prepared before the first getKakasiResult call at the end of onCreate.
		dict.prepareKakasiDicts();

		mJNIAdapter = new JNIAdapter();
		
		setTitle(getString(R.string.title_activity_result));
		
		/* set layout */
		setContentView(R.layout.result);
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Must follow setContentView, since it looks up the mode, share and copy buttons, and must
		// precede the first conversion, which reads both flags.
		initModes();
		
		// The listeners set in initModes use mOutputView, but they only fire after onCreate
		// returns, by which point it is assigned.
		mOutputView = (OutputView)findViewById(R.id.output_view);
		mOutputView.loadData(getKakasiResult(mInput, mBoolYomi, mBoolCand));
		
		installAds(this);
	}

	/**
	 * Returns kakasi output for the given flag pair, with every bracket kakasi added turned into a
	 * reading tag.
	 */
	private String getKakasiResult(String input, boolean bYomi, boolean bCand) {
		/* Escape brackets in the input; brackets in the kakasi output mark readings */
		String converted = input.replaceAll("\\[", "<SYM_L>").replaceAll("\\]", "<SYM_R>");

		String output;
		
		// Yomi chooses -Ja (romaji) or -JH (hiragana), -f is always passed, and cand false adds
		// -p; the four branches cover every pair.
		if (bYomi && bCand) {
			output = mJNIAdapter.applyKakasi("-Ja -f", converted);
		} else if (bYomi && !bCand) {
			output = mJNIAdapter.applyKakasi("-Ja -f -p", converted);
		} else if (!bYomi && bCand) {
			output = mJNIAdapter.applyKakasi("-JH -f", converted);
		} else if (!bYomi && !bCand) {
			output = mJNIAdapter.applyKakasi("-JH -f -p", converted);
		} else {
			throw new IllegalStateException();
		}
		
		// Example: input "a[b]" goes in as "a<SYM_L>b<SYM_R>", so an output "X[y]" can only carry
		// kakasi's own brackets and comes back as "X<YOMI_L>y<YOMI_R>".
		return output.replaceAll("\\[", "<YOMI_L>").replaceAll("\\]", "<YOMI_R>");
	}

	/**
	 * Currently only sets the title  
	 */
	private void setTitleWithModes(boolean bYomi, boolean bCand) {
		// Titles mirror getKakasiResult's options: yomi true is Roman, cand true is Auto (no -p),
		// cand false is Full (-p).
		if (bYomi && bCand) {
			setTitle("Result: [ Roman | Auto ]");
		} else if (bYomi && !bCand) {
			setTitle("Result: [ Roman | Full ]");
		} else if (!bYomi && bCand) {
			setTitle("Result: [ Kana | Auto ]");
		} else if (!bYomi && !bCand) {
			setTitle("Result: [ Kana | Full ]");
		} else {
			throw new IllegalStateException();
		}
	}

	private void initModes() {
		// A missing preference defaults to "1", so a first launch shows Roman and Auto.
		String modeYomi = mPrefs.getString(Pref.KEY_PREF_LIST_YOMI, STRING_LIST_ARRAY_ONE);
		if (modeYomi.equals(STRING_LIST_ARRAY_ONE)) {
			mBoolYomi = true;
		} else if (modeYomi.equals(STRING_LIST_ARRAY_TWO)) {
			mBoolYomi = false;
		} else {
			throw new IllegalStateException();
		}

		String modeCand = mPrefs.getString(Pref.KEY_PREF_LIST_CAND, STRING_LIST_ARRAY_ONE);
		if (modeCand.equals(STRING_LIST_ARRAY_ONE)) {
			mBoolCand = true;
		} else if (modeCand.equals(STRING_LIST_ARRAY_TWO)) {
			mBoolCand = false;
		} else {
			throw new IllegalStateException();
		}

		setTitleWithModes(mBoolYomi, mBoolCand);

		/* setup listeners for button click */
		Button btnYomi = (Button)findViewById(R.id.button_mode_yomi);
		// Flips the flag, retitles, saves it with apply so the next initModes restores it, then
		// converts mInput again with the new pair.
		btnYomi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mBoolYomi = !mBoolYomi;
				setTitleWithModes(mBoolYomi, mBoolCand);
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString(Pref.KEY_PREF_LIST_YOMI, (mBoolYomi) ? STRING_LIST_ARRAY_ONE : STRING_LIST_ARRAY_TWO);
				editor.apply();
				mOutputView.loadData(getKakasiResult(mInput, mBoolYomi, mBoolCand));
			}
		});
		Button btnCand = (Button)findViewById(R.id.button_mode_cand);
		// Same sequence as the yomi button, applied to the candidate flag and its preference key.
		btnCand.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mBoolCand = !mBoolCand;
				setTitleWithModes(mBoolYomi, mBoolCand);
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString(Pref.KEY_PREF_LIST_CAND, (mBoolCand) ? STRING_LIST_ARRAY_ONE : STRING_LIST_ARRAY_TWO);
				editor.apply();
				mOutputView.loadData(getKakasiResult(mInput, mBoolYomi, mBoolCand));
			}
		});
		findViewById(R.id.button_share).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doShare();
			}
		});
		findViewById(R.id.button_copy).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doCopy2ClipBoard();
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the share and copy entries that onMenuItemSelected handles.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_result, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean handled;
		// Share and copy are consumed here; any other item goes to the superclass, whose result is
		// returned.
		switch (item.getItemId()) {
		case R.id.share:
			doShare();
			handled = true;
			break;
		case R.id.copy2cb:
			doCopy2ClipBoard();
			handled = true;
			break;
		default:
			handled = super.onMenuItemSelected(featureId, item);
			break;
		}
		return handled;
	}

	/**
	 * Sends the output view's raw text as a plain-text ACTION_SEND through a chooser, so the user
	 * picks the receiving app each time.
	 */
	private void doShare() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		i.setType("text/plain");
		String textRaw = mOutputView.getTextRaw();
		i.putExtra(Intent.EXTRA_TEXT, textRaw);
		Intent iChooser = Intent.createChooser(i, getString(R.string.activity_result_chooser_title));
		startActivity(iChooser);
	}

	/**
	 * Puts the raw output text on the clipboard through the android.text ClipboardManager, then
	 * confirms with a short toast.
	 */
	private void doCopy2ClipBoard() {
		String textRaw = mOutputView.getTextRaw();
		ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(textRaw);
		Toast.makeText(this, getString(R.string.activity_result_toast_copy2cb_msg), Toast.LENGTH_SHORT).show();
	}

	private void callPrefActivity() {
		Intent i = new Intent(this, Pref.class);
		startActivity(i);
	}
	
	/**
	 * Builds the dialog for one of the four ids; any other id yields null, so no dialog is created
	 * for it.
	 */
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		
		Dialog dialog;
		final Context activity = this;
		
		switch (id) {
			case ID_DIALOG_OUTPUTVIEW_CONTEXT:
				AlertDialog.Builder builder2Ctx = new AlertDialog.Builder(this);
				builder2Ctx.setTitle(getString(R.string.activity_result_dialog_output_context_title));
				CharSequence[] items = {
					getString(R.string.activity_result_dialog_output_context_share),
					getString(R.string.activity_result_dialog_output_context_copy2cb)
				};
				// Item indexes follow the order of the items array: 0 shares, 1 copies; the dialog
				// is dismissed after either action.
				builder2Ctx.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                        case 0:
                        	doShare();
                        	break;
                        case 1:
                        	doCopy2ClipBoard();
                        	break;
                        default:
                        	throw new IllegalStateException();
                        }
                        dialog.dismiss();
                    }
                });
				dialog = builder2Ctx.create();				
				break;
			// Install prompts 1 to 3 share one pattern: the positive button opens a market page
			// with a VIEW intent, and the negative button cancels the dialog.
			case ID_DIALOG_INSTALL_JMDICT:
				
				AlertDialog.Builder builder3 = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.dialog_install_jmdict_message))
					.setPositiveButton(getString(R.string.dialog_install_positive), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							String VIEWER_URI = "market://details?id=com.dormelin.lm.jmdict";
							
							Intent goToMarket = new Intent("android.intent.action.VIEW").setData(Uri.parse(VIEWER_URI));
							try{
							    startActivity(goToMarket);
							} catch(ActivityNotFoundException e){
							    Toast.makeText(activity, getString(R.string.install_toast_no_market), Toast.LENGTH_SHORT).show();
							}
						}
					})
					.setNegativeButton(getString(R.string.dialog_install_negative), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					});
				dialog = builder3.create();
				break;
			case ID_DIALOG_INSTALL_JMDICT2:
				
				AlertDialog.Builder builder5 = new AlertDialog.Builder(this)
				.setMessage(getString(R.string.dialog_install_jmdict_message))
				.setPositiveButton(getString(R.string.dialog_install_positive), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String VIEWER_URI = "market://details?id=com.valbetor.lm.jmdict2";
						Intent goToMarket = new Intent("android.intent.action.VIEW").setData(Uri.parse(VIEWER_URI));
						try{
						    startActivity(goToMarket);
						} catch(ActivityNotFoundException e){
						    Toast.makeText(activity, getString(R.string.install_toast_no_market), Toast.LENGTH_SHORT).show();
						}
					}
				})
				.setNegativeButton(getString(R.string.dialog_install_negative), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
				dialog = builder5.create();
			break;
			case ID_DIALOG_INSTALL_LEXIQON:
				AlertDialog.Builder builder4 = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.dialog_install_lexiqon_message))
					.setPositiveButton(getString(R.string.dialog_install_positive), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							String VIEWER_URI = "market://details?id=com.dormelin.lexiqon";
							Intent goToMarket = new Intent("android.intent.action.VIEW").setData(Uri.parse(VIEWER_URI));
							try{
							    startActivity(goToMarket);
							} catch(ActivityNotFoundException e){
							    Toast.makeText(activity, getString(R.string.install_toast_no_market), Toast.LENGTH_SHORT).show();
							}
						}
					})
					.setNegativeButton(getString(R.string.dialog_install_negative), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					});
				dialog = builder4.create();
				break;
			// Unknown ids return null, so callers should pass only the ID_DIALOG constants.
			default:
				dialog = null;
				break;
		}
		return dialog;
	}
}
