/*
 * Entry activity. It first makes sure the conversion dictionaries are on storage, then builds an
 * input screen whose Go button passes the typed text to Result. Other buttons move the cursor to
 * either end of the field or clear it. Each creation also increments a launch counter in the
 * default SharedPreferences, and at one particular count it asks once for a store rating. The
 * options menu opens an info dialog built by onCreateDialog.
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
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.friendlib.DefaultFragmentActivity;

public class Main extends DefaultFragmentActivity {

	protected static final int ACTIVITY_MAIN = 0;
    protected static final int ACTIVITY_RESULT = 1;   //unused so far
    protected static final int ACTIVITY_PREF = 2;     //unused so far

	// For base Dialog Activitiy
    private static final int ID_DIALOG_INFO = 0;
    
    /**
     * Preference keys: a count of activity creations, and a flag set once the user agrees to rate.
     */
    private static final String KEY_SP_LAUNCH_COUNTER = "key_sp_launch_counter";
    private static final String KEY_SP_RATING_DONE = "key_sp_rating_done";
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on the main thread before setContentView, so any copying finishes before the layout
        // appears; an unreadable asset throws out of onCreate.
        Dict dict = new Dict(this);
        dict.prepareKakasiDicts();

        setContentView(R.layout.main);

        // Declared final so the anonymous click listeners below can capture it.
        final EditText etvInput = (EditText) findViewById(R.id.etv_input);
        Button btnCursorTop = (Button) findViewById(R.id.button_cursor_top);
        btnCursorTop.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                etvInput.setSelection(0);
            }
        });
        Button btnCursorBottom = (Button) findViewById(R.id.button_cursor_bottom);
        btnCursorBottom.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                etvInput.setSelection(etvInput.getText().length());
            }
        });
        Button btnClear = (Button) findViewById(R.id.button_clear);
        btnClear.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                etvInput.setText("");
                // Then hide the keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etvInput.getWindowToken(), 0);
            }
        });
        Button btnGo = (Button) findViewById(R.id.button_go);
        btnGo.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = etvInput.getText().toString();
                // Empty input is replaced by the hint text and shown in the field, so Result never
                // receives an empty string and the user sees what was converted.
                if (input.equals("")) {
                    input = getString(R.string.layout_main_etv_input_hint);
                    etvInput.setText(input);
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etvInput.getWindowToken(), 0);

                Intent i = new Intent(Main.this, Result.class);
                // Result reads the text back under its KEY_STRING_INPUT extra.
                i.putExtra(Result.KEY_STRING_INPUT, input);
                startActivity(i);
            }
        });

        // onCreate also runs after configuration changes such as rotation, so the counter counts
        // activity creations, not only app launches.
        checkIfAskRating();

        installAds(this); // For FFL
    }

    private void checkIfAskRating() {
        // Kept for the dialog listeners, where this refers to the listener object.
        final Main main = this;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        {
            // count is the value before this increment, which is committed first. The creation
            // that reads 30 is therefore the 31st, and it is the only one that asks, since later
            // creations read larger counts.
            int count = preferences.getInt(KEY_SP_LAUNCH_COUNTER, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_SP_LAUNCH_COUNTER, count + 1);
            editor.commit();
            if ((preferences.getBoolean(KEY_SP_RATING_DONE, false)) || (count != 30)) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.dialog_rating_message))
                .setPositiveButton(getString(R.string.dialog_rating_positive),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String uri = "market://details?id=com.dormelin.kanji";
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri));
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
                                SharedPreferences.Editor editor = preferences.edit();
                                // The done flag is stored before the store page is opened. If no
                                // app handles the market URI, a toast is shown and the flag is
                                // cleared again.
                                editor.putBoolean(KEY_SP_RATING_DONE, true);
                                editor.commit();
                                try {
                                    startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(main, getString(R.string.rating_toast_no_market), Toast.LENGTH_SHORT).show();
                                    editor.putBoolean(KEY_SP_RATING_DONE, false);
                                    editor.commit();
                                }
                            }
                        }
                )
                .setNegativeButton(getString(R.string.dialog_rating_negative),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Declining only closes the dialog and leaves the done flag unset.
                                dialog.cancel();
                            }
                        }
                );

        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void initFrame() {
        // Intentionally empty.
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);	
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The info item shows the managed dialog ID_DIALOG_INFO; every other item goes to the base
        // class.
        switch (item.getItemId()) {
            case R.id.info:
                showDialog(ID_DIALOG_INFO);
                return true;
            default:
                // for FFL
                return super.onMenuItemSelected(featureId, item);
        }
    }

    private void callPrefActivity() {
        // Opens the preferences screen whose list keys are defined in Pref.
        Intent i = new Intent(this, Pref.class);
        startActivity(i);
    }

    /**
     * showDialog calls this the first time an id is shown, and the platform keeps and reuses the
     * result. Any id other than ID_DIALOG_INFO yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        super.onCreateDialog(id);
        Dialog dialog = null;
        AlertDialog.Builder builder;
        switch (id) {
            case ID_DIALOG_INFO:
                String html = "<p>Credits:</p>" + "<p><b>Kakasi library</b> and <b>iconv library</b></p>";
                // The version, prefixed with "v", is placed ahead of the credits paragraphs, so it
                // renders as the first text.
                html = "v" + getSoftwareVersion(this) + html;

                TextView tv = new TextView(this);
                tv.setText(Html.fromHtml(html));
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dialog_info_title))
                    .setView(tv)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.dialog_info_positive),
                        new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                dialog = builder.create();
                break;
            default:
                break;
        }
        return dialog;
    }
}
