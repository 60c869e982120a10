/*
 * Robolectric tests of the conversion screen. Each test starts Result with an input extra, as Main
 * does. It then checks the window title, the HTML loaded into OutputView and its raw text, the
 * stored reading and candidate modes, and sharing and copying. It also checks double-tap scrolling
 * and what a tap on a reading starts. Dictionary presence is simulated in two ways: files of fixed
 * size under DATA_DIR, and activities registered with the package manager. removeDictionaryData
 * deletes those files after each test. Long presses, taps and JavaScript alerts are fed straight
 * into the view's touch listener and chrome client, bypassing normal event dispatch.
 */
package com.dormelin.kanji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Directory in which makeData creates the dictionary files that a lookup needs. Paths below
     * are built by plain concatenation, so the trailing slash matters.
     */
    private static final String DATA_DIR = "/sdcard/LexiqonMedia/jmdict/";

    /** Result as Main starts it. */
    private static Result start(String input) {
        // Built exactly as Main builds it: Result as the component and the text under the "input"
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result.class).putExtra("input", input);
        return Robolectric.buildActivity(Result.class, intent).setup().get();
    }

    private static OutputView output(Result result) {
        return result.findViewById(R.id.output_view);
    }

    /**
     * Returns the data of the last loadDataWithBaseURL call as the shadow records it. It would
     * fail if nothing had been loaded that way.
     */
    private static String html(Result result) {
        return shadowOf(output(result)).getLastLoadDataWithBaseURL().data;
    }

    @After
    public void removeDictionaryData() {
        new File(DATA_DIR + "CATALOGS").delete();
        new File(DATA_DIR + "JMdict/DATA/HONMON.ebz").delete();
    }

    @Test
    public void convertsWithReadingsAsLinks() {
        // Each converted word is followed by its reading in Roman letters. The reading is a link
        // in the HTML and bracketed in the raw text, while the trailing [x] passes through
        // unchanged.
        Result result = start("漢字を読む[x]");
        assertEquals("Result: [ Roman | Auto ]", result.getTitle().toString());
        String html = html(result);
        assertTrue(html, html.contains("漢字<a href=\"xxx\">kanji</a>を読む<a href=\"xxx\">yomu</a>[x]</body>"));
        assertEquals("漢字[kanji]を読む[yomu][x]", output(result).getTextRaw());
    }

    @Test
    public void modeTogglesFlipStoreAndConvertAgain() {
        Result result = start("日本");
        // Each toggle flips one mode, stores it and converts again. Yomi switches Roman to kana.
        // Cand switches the automatic choice to every candidate, in braces and separated by bars.
        result.findViewById(R.id.button_mode_yomi).performClick();
        assertEquals("Result: [ Kana | Auto ]", result.getTitle().toString());
        assertEquals("日本[にっぽん]", output(result).getTextRaw());
        result.findViewById(R.id.button_mode_cand).performClick();
        assertEquals("Result: [ Kana | Full ]", result.getTitle().toString());
        assertEquals("日本[{にっぽん|にほん}]", output(result).getTextRaw());

        // Both preferences now hold "2", and a freshly started Result opens in those modes. This
        // shows that the toggles persist and are not just shown on screen.
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString(Pref.KEY_PREF_LIST_YOMI, null));
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString(Pref.KEY_PREF_LIST_CAND, null));
        assertEquals("Result: [ Kana | Full ]", start("日本").getTitle().toString());

        // Toggling yomi a second time returns to Roman, while the Full candidate mode is kept.
        result.findViewById(R.id.button_mode_yomi).performClick();
        assertEquals("Result: [ Roman | Full ]", result.getTitle().toString());
        assertEquals("日本[{nippon|nihon}]", output(result).getTextRaw());
    }

    @Test
    public void shareFromButtonMenuAndDialog() {
        Result result = start("漢字");
        // Share can be reached three ways. Each way must start a chooser wrapping an ACTION_SEND
        // whose text is the raw output.
        Runnable[] triggers = {
            () -> result.findViewById(R.id.button_share).performClick(),
            () -> shadowOf(result).clickMenuItem(R.id.share),
            () -> contextDialogItem(result, 0),
        };
        for (Runnable trigger : triggers) {
            trigger.run();
            Intent chooser = shadowOf(result).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("漢字[kanji]", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void copyFromButtonMenuAndDialog() {
        Result result = start("漢字");
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        Runnable[] triggers = {
            () -> result.findViewById(R.id.button_copy).performClick(),
            () -> shadowOf(result).clickMenuItem(R.id.copy2cb),
            () -> contextDialogItem(result, 1),
        };
        for (Runnable trigger : triggers) {
            // The clipboard and toast record are reset before each trigger, so every pass must
            // produce its own copy and its own toast.
            clipboard.setText("");
            ShadowToast.reset();
            trigger.run();
            assertEquals("漢字[kanji]", clipboard.getText().toString());
            assertEquals(result.getString(R.string.activity_result_toast_copy2cb_msg), ShadowToast.getTextOfLatestToast());
        }
    }

    /** A long press on the output opens dialog 0; then the item is chosen. */
    private static void contextDialogItem(Result result, int item) {
        OutputView view = output(result);
        // Down, then two seconds of idle main looper so any delayed long-press callback can fire,
        // then up. Together these must leave the output's context dialog showing.
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 10);
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(view, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(result.getString(R.string.activity_result_dialog_output_context_title),
                shadowOf(dialog).getTitle().toString());
        // Choosing the item runs its handler, and idling then lets any posted work, such as a
        // toast, appear.
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long time, int action, float y) {
        // x stays at 10 and only y varies. The double-tap test relies on y alone to pick the upper
        // or lower part of an 800-high view.
        MotionEvent e = MotionEvent.obtain(time, time, action, 10, y, 0);
        // The event goes straight to the view's own touch listener, skipping dispatch, so only
        // that listener's handling is exercised.
        shadowOf(view).getOnTouchListener().onTouch(view, e);
    }

    private static void doubleTap(View view, float y) {
        // Two down-up pairs, with the second down 100 ms after the first up, make a double tap at
        // a single height.
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, y);
        touch(view, t + 50, MotionEvent.ACTION_UP, y);
        touch(view, t + 150, MotionEvent.ACTION_DOWN, y);
        touch(view, t + 200, MotionEvent.ACTION_UP, y);
    }

    @Test
    public void doubleTapScrollsToTopOrEnd() throws Exception {
        // Robolectric's WebView has no size or content of its own: this one is 800 high with
        // 3000 of content.
        OutputView view = new OutputView(start("漢字")) {
            @Override protected int computeVerticalScrollRange() {
                return 3000;
            }
            @Override protected int computeVerticalScrollOffset() {
                return getScrollY();
            }
        };
        // mBottom is set by reflection because layout never runs here. With mTop still at its
        // default 0, getHeight becomes 800.
        Field bottom = View.class.getDeclaredField("mBottom");
        bottom.setAccessible(true);
        bottom.setInt(view, 800);
        // Starting at 1000, neither edge of the page, shows that the scroll really moves in both
        // directions.
        view.scrollTo(0, 1000);
        doubleTap(view, 600);
        // A double tap in the lower part scrolls to the end. The scroll range 3000 minus the
        // height 800 gives 2200.
        assertEquals(2200, view.getScrollY());
        doubleTap(view, 300);
        // A double tap in the upper part scrolls back to 0.
        assertEquals(0, view.getScrollY());
    }

    private static void alert(Result result, String word) {
        OutputView view = output(result);
        // The result callback does nothing, because only the app's reaction to the alert is
        // checked.
        JsResult jsResult = new JsResult(r -> { });
        // A tapped reading arrives as a JavaScript alert carrying the word. onJsAlert must return
        // true, meaning the client handled the alert itself instead of showing the stock one.
        assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, "about:blank", word, jsResult));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void install(String pkg, String cls) {
        // Registering the component makes package-manager lookups for it succeed, so the code
        // takes its installed-app path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName(pkg, cls));
    }

    /**
     * Only the file lengths are set; no content is written. The two sizes are the ones these tests
     * need for the data to count as present.
     */
    private static void makeData() throws Exception {
        new File(DATA_DIR + "JMdict/DATA").mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(DATA_DIR + "CATALOGS", "rw")) {
            f.setLength(2048);
        }
        try (RandomAccessFile f = new RandomAccessFile(DATA_DIR + "JMdict/DATA/HONMON.ebz", "rw")) {
            f.setLength(31202610);
        }
    }

    @Test
    public void tapOnReadingLooksTheWordUp() throws Exception {
        // Confirms that the bundled asset's setCallbacks function reports taps through alert,
        // which is the call the alert helper above imitates.
        String script = new String(RuntimeEnvironment.getApplication().getAssets().open("setCallbacks.html").readAllBytes(), "UTF-8");
        assertTrue(script.contains("function setCallbacks()") && script.contains("alert("));

        makeData();
        // With the data present and the viewer registered, a tap sends a search intent. It carries
        // the word, the data path relative to external storage, and wakeup set to false.
        install("com.dormelin.lexiqon", "com.dormelin.lexiqon.Andic");
        Result result = start("漢字");
        alert(result, "kanji");
        Intent search = shadowOf(result).getNextStartedActivity();
        assertEquals("com.dormelin.lexiqon.LQMEDIA_SEARCH", search.getAction());
        assertEquals("kanji", search.getStringExtra("lqmedia_search_key"));
        assertEquals("LexiqonMedia/jmdict", search.getStringExtra("lqmedia_search_dictpath"));
        assertFalse(search.getBooleanExtra("lqmedia_search_wakeup", true));
    }

    @Test
    public void tapWithoutDataStartsTheJmdict2Installer() {
        // With no data files but with the installer registered, a tap starts the installer's
        // INSTALL action instead of a search.
        install("com.valbetor.lm.jmdict2", "com.valbetor.lm.jmdict2.IntentHandler");
        Result result = start("漢字");
        alert(result, "kanji");
        assertEquals("com.valbetor.lm.jmdict2.INSTALL", shadowOf(result).getNextStartedActivity().getAction());
    }

    @Test
    public void tapShowsInstallDialogsThatOpenTheStore() throws Exception {
        // With neither app registered and no data, the first tap asks for the dictionary, and Yes
        // opens its store page.
        Result result = start("漢字");
        alert(result, "kanji");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(result.getString(R.string.dialog_install_jmdict_message), shadowOf(dialog).getMessage().toString());
        MainTest.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.valbetor.lm.jmdict2", shadowOf(result).getNextStartedActivity().getDataString());

        // Once the data exists, the next tap asks for the viewer instead. Because no activity
        // resolves the store link, Yes ends in the no-market toast.
        makeData();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        alert(result, "kanji");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(result.getString(R.string.dialog_install_lexiqon_message), shadowOf(dialog).getMessage().toString());
        MainTest.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(result.getString(R.string.install_toast_no_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowEntriesAndSetTheModes() {
        // Pref is built directly. Each list's summary shows the entry for its stored value, and a
        // changed value is what the next Result start uses.
        Pref pref = Robolectric.buildActivity(Pref.class).setup().get();
        ListPreference yomi = (ListPreference) pref.findPreference(Pref.KEY_PREF_LIST_YOMI);
        ListPreference cand = (ListPreference) pref.findPreference(Pref.KEY_PREF_LIST_CAND);
        assertEquals("Roman", yomi.getSummary().toString());
        assertEquals("Auto", cand.getSummary().toString());
        yomi.setValue("2");
        assertEquals("Kana", yomi.getSummary().toString());
        assertEquals("Result: [ Kana | Auto ]", start("漢字").getTitle().toString());
    }
}
