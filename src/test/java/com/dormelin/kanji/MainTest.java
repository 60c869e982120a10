/*
 * Robolectric tests of the start screen. Each test builds Main through its full lifecycle, then
 * drives its views, menu and dialogs. It then checks the dictionary files, started intents,
 * dialogs, toasts and default preferences that Main leaves behind. Dialog buttons are pressed
 * through click, which runs pending main-looper work so the results of a press can be asserted at
 * once; ResultTest reuses that helper. The rating tests seed key_sp_launch_counter before starting
 * Main. That way the next start lands at or past the prompt's count, instead of needing dozens of
 * real starts.
 */
package com.dormelin.kanji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Runs create, start and resume so that the views and any dialog shown at start-up exist
     * before the test touches them.
     */
    private static Main start() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /**
     * Package-private so ResultTest can share it. A click may leave main-looper work pending, such
     * as the dismissal, a started intent or a toast. Idling runs that work so the assertions that
     * follow see the state after the click, not before it.
     */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Main and the test share the application's default preferences file, so a value written here
     * is the value the next start of Main sees.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensWithTheDictionariesInPlace() {
        // Deleting the small dictionary first shows that starting Main recreates it. Both files
        // must then have their exact expected byte lengths.
        new File("/sdcard/DrKanji/itaijidict").delete();
        Main main = start();
        assertEquals(2180967, new File("/sdcard/DrKanji/kanwadict").length());
        assertEquals(2820, new File("/sdcard/DrKanji/itaijidict").length());
        // With the launch counter unset, a normal start shows no dialog of any kind.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Robolectric does not lay the window out on its own, so the decor view is measured and
        // laid out at 480 by 800 to get real heights. The input must then fill most of the screen,
        // and the ad container must be exactly 50 high.
        View decor = main.getWindow().getDecorView();
        decor.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        View input = main.findViewById(R.id.etv_input);
        assertTrue(input instanceof EditText);
        assertTrue("input " + input.getHeight(), input.getHeight() > 500);
        assertEquals(50, main.findViewById(R.id.linearLayoutAdmobMediation).getHeight());
    }

    @Test
    public void cursorButtonsAndClearEditTheField() {
        Main main = start();
        EditText input = main.findViewById(R.id.etv_input);
        // This input is five characters long, so the bottom button must put the cursor at index 5
        // and the top button at 0.
        input.setText("漢字を読む");
        main.findViewById(R.id.button_cursor_top).performClick();
        assertEquals(0, input.getSelectionStart());
        main.findViewById(R.id.button_cursor_bottom).performClick();
        assertEquals(5, input.getSelectionStart());
        main.findViewById(R.id.button_clear).performClick();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void goStartsResultWithTheInputOrTheHint() {
        Main main = start();
        EditText input = main.findViewById(R.id.etv_input);
        input.setText("漢字");
        main.findViewById(R.id.button_go).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Result.class.getName(), next.getComponent().getClassName());
        assertEquals("漢字", next.getStringExtra("input"));

        // With an empty field, Go falls back to the hint string. It sends the hint as the input
        // extra and also writes it into the field.
        input.setText("");
        main.findViewById(R.id.button_go).performClick();
        String hint = main.getString(R.string.layout_main_etv_input_hint);
        assertEquals(hint, shadowOf(main).getNextStartedActivity().getStringExtra("input"));
        assertEquals(hint, input.getText().toString());
    }

    @Test
    public void infoShowsVersionAndCredits() {
        Main main = start();
        // The info item must be reported as handled and must open a titled dialog whose text
        // starts with the version name and names the conversion library.
        assertTrue(shadowOf(main).clickMenuItem(R.id.info));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_info_title), shadowOf(dialog).getTitle().toString());
        String text = ((TextView) shadowOf(dialog).getView()).getText().toString();
        assertTrue(text, text.startsWith("v1.0") && text.contains("Kakasi library"));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingPromptOnlyAtTheThirtiethStart() {
        // Seeded at 29, the next start shows no prompt but the one after it does. So the prompt
        // follows the stored count, not simply any start.
        prefs().edit().putInt("key_sp_launch_counter", 29).commit();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Main main = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Accepting the prompt stores the done flag and opens the store page for the app's own
        // package.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("key_sp_rating_done", false));
        assertEquals("market://details?id=com.dormelin.kanji",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratingWithoutStoreShowsToastAndStaysUndone() {
        // With activity checking on, startActivity fails when nothing resolves the intent. The
        // store link therefore cannot open, which exercises the fallback path.
        prefs().edit().putInt("key_sp_launch_counter", 30).commit();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Main main = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.rating_toast_no_market), ShadowToast.getTextOfLatestToast());
        // Because the default here is true, this passes only if the flag was actually written as
        // false, not merely left unset.
        assertFalse(prefs().getBoolean("key_sp_rating_done", true));

        // Seeding 30 again brings the prompt back. This time declining only closes it.
        prefs().edit().putInt("key_sp_launch_counter", 30).commit();
        start();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }
}
