/*
 * Robolectric tests of the shared activity base, run through the TestHost activity. They cover the
 * title bar, list clicks, dialog fragments and toasts, and launching other apps or their store
 * pages. They also cover the once-only rating prompt and the about, confirm and license dialogs.
 * Dialogs shown as fragments are found by tag after pending fragment transactions run. Their
 * buttons are clicked with the main looper idled afterwards, so the results of a press are
 * visible. Confirm, Target and License are small subclasses or fragments: they give the abstract
 * dialogs content and record what those dialogs deliver.
 */
package com.valbetor.friendlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.larswerkman.licenseview.LicenseView;
import com.valbetor.friendlib.dialog.AbsLicenseDialogFragment;
import com.valbetor.friendlib.dialog.ConfirmDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentActivityTest {

    /**
     * Built through the full lifecycle so its title bar views exist.
     */
    private static TestHost host() {
        return Robolectric.buildActivity(TestHost.class).setup().get();
    }

    /**
     * Fragment commits are deferred, so pending transactions run before the lookup. A null result
     * means no fragment is under that tag, as after a dismiss.
     */
    private static Dialog shown(TestHost host, String tag) {
        host.getSupportFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    private static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void titleBarTextIconAndBackground() {
        TestHost host = host();
        TextView title = host.findViewById(R.id.textViewTitle);
        host.configTitleText("Plain");
        // Without a listener the title is plain text and not clickable. With a listener, one
        // underline span covers the four letters and a click reaches the listener.
        assertFalse(title.getText() instanceof Spanned);
        assertFalse(title.hasOnClickListeners());
        boolean[] clicked = {false};
        host.configTitleText("Link", v -> clicked[0] = true);
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, 4, UnderlineSpan.class).length);
        title.performClick();
        assertTrue(clicked[0]);

        host.configTitleIcon(android.R.drawable.ic_menu_info_details);
        ImageView icon = host.findViewById(R.id.titlebar_icon);
        assertEquals(android.R.drawable.ic_menu_info_details, shadowOf(icon.getDrawable()).getCreatedFromResId());

        View bar = host.findViewById(R.id.titlebar);
        host.configTitleBackground(android.R.drawable.btn_default);
        assertEquals(android.R.drawable.btn_default, shadowOf(bar.getBackground()).getCreatedFromResId());
        // With this installer package set, the same background call ends with the orange gradient
        // instead of the requested drawable.
        host.getPackageManager().setInstallerPackageName(host.getPackageName(), "com.amazon.venezia");
        host.configTitleBackground(android.R.drawable.btn_default);
        assertEquals(R.drawable.bg_grad_orange, shadowOf(bar.getBackground()).getCreatedFromResId());
    }

    @Test
    public void listClicksReachOnListItemClick() {
        TestHost host = host();
        // The list carries the standard android.R.id.list id, and the test expects getListView to
        // return exactly this view.
        ListView list = new ListView(host);
        list.setId(android.R.id.list);
        host.addContentView(list, new android.view.ViewGroup.LayoutParams(-1, -1));
        host.setListAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        assertEquals(list, host.getListView());
        assertEquals(2, list.getAdapter().getCount());
        // A click at position 1 must reach the host's item handler, which records it in
        // clickedPosition.
        list.performItemClick(null, 1, 1);
        assertEquals(1, host.clickedPosition);
    }

    @Test
    public void dialogFragmentsAndToasts() {
        TestHost host = host();
        host.showDialogFragment(new Confirm(), "fg");
        assertTrue(shown(host, "fg").isShowing());
        // Dismissing an unknown tag must do nothing. Dismissing the shown tag removes the
        // fragment, so shown then returns null.
        host.dismissDialogFragment("none");
        host.dismissDialogFragment("fg");
        assertNull(shown(host, "fg"));

        // showToast uses the long duration, and showToastShort uses the short one.
        host.showToast("long");
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        host.showToastShort("short");
        assertEquals(android.widget.Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void otherAppsLaunchOrOpenTheStore() {
        TestHost host = host();
        // With the component unregistered, the check returns null and __marketOrLaunch falls back
        // to the package's store page.
        assertNull(DefaultFragmentActivity.checkPackageInstalled(host, "com.example.app", "com.example.app.Main"));
        DefaultFragmentActivity.__marketOrLaunch(host, "com.example.app", "com.example.app.Main");
        assertEquals("market://details?id=com.example.app", shadowOf(host).getNextStartedActivity().getDataString());

        // Once the component is registered, the check returns an intent for that class, and
        // __marketOrLaunch starts it instead of the store.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.app", "com.example.app.Main"));
        Intent launch = DefaultFragmentActivity.checkPackageInstalled(host, "com.example.app", "com.example.app.Main");
        assertEquals("com.example.app.Main", launch.getComponent().getClassName());
        DefaultFragmentActivity.__marketOrLaunch(host, "com.example.app", "com.example.app.Main");
        assertEquals(launch.getComponent(), shadowOf(host).getNextStartedActivity().getComponent());

        // With activity checking on, no store handler resolves, so the fallback ends in the
        // no-market toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DefaultFragmentActivity.__marketOrLaunch(host, "com.example.other", "com.example.other.Main");
        assertEquals(host.getString(R.string.flib_jump_toast_no_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingIsAskedOnceAtTheCount() {
        TestHost host = host();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host);
        // With a threshold of 2, the first two calls return false and the third shows the
        // fg_rating dialog. A fourth call returns false even though the prompt was not yet
        // answered.
        assertFalse(host.checkIfAskRating(2));
        assertFalse(host.checkIfAskRating(2));
        assertTrue(host.checkIfAskRating(2));
        Dialog dialog = shown(host, "fg_rating");
        assertEquals("Thank you for using Dr. Kanji. Would you rate it?", shadowOf((AlertDialog) dialog).getMessage().toString());
        assertFalse(host.checkIfAskRating(2));

        // Accepting stores the done flag and opens the store page through startActivityForResult,
        // so the page is read from the for-result queue.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("key_sp_rating_done", false));
        assertEquals("market://details?id=com.dormelin.kanji",
                shadowOf(host).getNextStartedActivityForResult().intent.getDataString());

        // Once the flag is set, a counter that exactly matches the threshold no longer asks.
        prefs.edit().putInt("key_sp_launch_counter", 5).apply();
        assertFalse(host.checkIfAskRating(5));
    }

    @Test
    public void ratingWithoutStoreShowsToastAndStaysUndone() {
        TestHost host = host();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A threshold of 0 asks on the very first call.
        assertTrue(host.checkIfAskRating(0));
        click(shown(host, "fg_rating"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(host.getString(R.string.flib_rating_toast_no_market), ShadowToast.getTextOfLatestToast());
        // Because the default is true, this passes only if false was actually stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("key_sp_rating_done", true));
    }

    @Test
    public void aboutAndInfoReadTheManifest() {
        Context app = RuntimeEnvironment.getApplication();
        // The version name, version code and label all come from the manifest.
        assertEquals("1.0", DefaultFragmentActivity.getSoftwareVersion(app));
        assertEquals(1, DefaultFragmentActivity.getSoftwareVersionCode(app));
        assertEquals("Dr. Kanji", DefaultFragmentActivity.getAppName(app));

        // With an email address, the about text carries a mailto link. With null, no link span
        // appears in its first ten characters.
        Spanned about = DefaultFragmentActivity.createAboutText(app, "2016", "Co", "a@example.com");
        assertTrue(about.toString().contains("v1.0"));
        assertTrue(about.toString().contains("Copyright (C) 2016 Co"));
        assertEquals("mailto:a@example.com", about.getSpans(0, about.length(), URLSpan.class)[0].getURL());
        assertEquals(0, DefaultFragmentActivity.createAboutText(app, "2016", "Co", null)
                .getSpans(0, 10, URLSpan.class).length);

        TestHost host = host();
        // The about dialog is built directly rather than as a fragment, so it must be shown by
        // hand before it can be clicked.
        AlertDialog dialog = (AlertDialog) DefaultFragmentActivity.createAboutDialog(host);
        dialog.show();
        assertEquals("Dr. Kanji", shadowOf(dialog).getTitle().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // Passing false hides the positive button, leaving only the given view.
        AlertDialog bare = DefaultFragmentActivity.createAlertDialog(host, "t", new View(host), false);
        bare.show();
        assertEquals(View.GONE, bare.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    /**
     * ConfirmDialogFragment leaves its content to subclasses. This one shows a fixed question that
     * the test reads back.
     */
    public static class Confirm extends ConfirmDialogFragment {
        @Override
        public View getContentView(Context context) {
            TextView tv = new TextView(context);
            tv.setText("sure?");
            return tv;
        }
    }

    /**
     * Records the codes that a confirm dialog delivers through onActivityResult.
     */
    public static class Target extends Fragment {
        /**
         * Both codes stay at -1 until a result arrives.
         */
        int requestCode = -1;
        int resultCode = -1;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    @Test
    public void confirmReportsYesAndNoToTheTarget() {
        TestHost host = host();
        Target target = new Target();
        // The target is added to the same fragment manager, so a confirm dialog can report to it.
        host.getSupportFragmentManager().beginTransaction().add(target, "target").commit();
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        int[] codes = {ConfirmDialogFragment.CODE_RESULT_YES, ConfirmDialogFragment.CODE_RESULT_NO};
        for (int i = 0; i < 2; i++) {
            Confirm confirm = new Confirm();
            // Request code 7 must come back unchanged. Yes maps to CODE_RESULT_YES and No maps to
            // CODE_RESULT_NO.
            confirm.setTargetFragment(target, 7);
            host.showDialogFragment(confirm, "fg_confirm");
            AlertDialog dialog = (AlertDialog) shown(host, "fg_confirm");
            assertEquals(host.getString(R.string.flib_dialog_confirm_title), shadowOf(dialog).getTitle().toString());
            assertEquals("sure?", ((TextView) shadowOf(dialog).getView()).getText().toString());
            click(dialog, buttons[i]);
            assertEquals(7, target.requestCode);
            assertEquals(codes[i], target.resultCode);
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * Fills the license dialog's text view and passes a resource id to the license view, keeping
     * the view for the assertions.
     */
    public static class License extends AbsLicenseDialogFragment {
        LicenseView licenseView;

        @Override
        public void onComplete(Context context, TextView tv, LicenseView lv) {
            tv.setText("Licenses");
            licenseView = lv;
            // With this id, the test expects the license view to stay empty.
            setLicenses(lv, 0x7f04ffff);
        }
    }

    @Test
    public void licenseDialogShowsAboutLayout() {
        TestHost host = host();
        License license = new License();
        host.showDialogFragment(license, "fg_license");
        AlertDialog dialog = (AlertDialog) shown(host, "fg_license");
        // The dialog's title is the app name from the manifest, and its content view contains both
        // the text view and the same license view given to onComplete.
        assertEquals("Dr. Kanji", shadowOf(dialog).getTitle().toString());
        View about = shadowOf(dialog).getView();
        assertEquals("Licenses", ((TextView) about.findViewById(R.id.tv_license)).getText().toString());
        assertEquals(license.licenseView, about.findViewById(R.id.licenseview));
        assertEquals(0, license.licenseView.getChildCount());
    }
}
