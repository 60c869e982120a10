/*
 * Tests of BaseReaderActivity and ValbetorHttpClient against a local HTTP server that starts on a
 * free port before each test and stops after it. open starts the reader with a title, a link and a
 * parser name as intent extras. The reader's Feeder then fetches the link in the background while
 * the progress bar is visible, and awaitFeeder polls the main looper until the bar hides. The
 * tests check what the WebView receives: extracted HTML through loadDataWithBaseURL, or the link
 * itself through loadUrl. They also check the title bar, link-action dialog, scroll buttons and
 * back navigation, plus the fetcher's charset, gzip, redirect and error handling. ReaderExample
 * reuses open, awaitFeeder and web.
 */
package com.valbetor.friendlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valbetor.friendlib.http.ValbetorHttpClient;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Scripts sit in both head and body. The default rules keep only the paragraph, while the
     * parser name "nomatch" leaves the head script in place.
     */
    private static final String PAGE = "<html><head><script>head()</script></head>"
            + "<body><p>Hello</p><script>body()</script></body></html>";

    private HttpServer server;
    private String base;
    /**
     * Holds /slow's response until a test or stopServer counts it down, so the loading state can
     * be seen. The handler's 10-second wait limits a release that never comes.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /**
     * Headers are passed as name, value pairs, so an odd count would overrun the array. If a gzip
     * Content-Encoding is among them, the encoded bytes are compressed before sending.
     */
    private void serve(String path, int status, String charset, String body, String... headers) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(charset);
            for (int i = 0; i < headers.length; i += 2) {
                exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
            }
            if ("gzip".equals(exchange.getResponseHeaders().getFirst("Content-Encoding"))) {
                java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(bytes);
                }
                bytes = zipped.toByteArray();
            }
            // A length of -1 means no body follows, because the server treats 0 as chunked. The
            // 404 paths use an empty body to get -1.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        serve("/page", 200, "UTF-8", PAGE);
        serve("/text", 200, "UTF-8", "日本");
        // The same text is sent in Shift_JIS and in EUC-JP with no charset header. The fetcher
        // must choose the decoding from the URL alone.
        serve("/x.2ch.net/", 200, "Shift_JIS", "日本");
        serve("/livedoor.com/", 200, "EUC-JP", "日本");
        serve("/gzip", 200, "UTF-8", "a\nb", "Content-Encoding", "gzip");
        serve("/missing", 404, "UTF-8", "");
        // A 404 at a thread-style path makes the reader fall back to loading the link itself.
        serve("/test/read.cgi/b/1/l50", 404, "UTF-8", "");
        // A redirect to /text with no body, used to check that redirects are followed.
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", base + "/text");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/slow", exchange -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Length 0 makes the server send this body chunked.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(PAGE.getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Counting down first lets any /slow handler still waiting finish before the server stops.
        release.countDown();
        server.stop(0);
    }

    static BaseReaderActivity open(String title, String link, String parser) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseReaderActivity.class)
                .putExtra(BaseReaderActivity.KEY_ITEM_TITLE, title)
                .putExtra(BaseReaderActivity.KEY_ITEM_LINK, link)
                .putExtra(BaseReaderActivity.KEY_ITEM_PARSER, parser);
        return Robolectric.buildActivity(BaseReaderActivity.class, intent).setup().get();
    }

    /** Idles the main looper until the Feeder has posted its result (the progress bar hides). */
    static void awaitFeeder(BaseReaderActivity reader) throws InterruptedException {
        View progress = reader.findViewById(R.id.progressBarLoad);
        // Up to 500 rounds of 20 ms, about ten seconds, give the background fetch time to finish
        // and post its result.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    static ShadowWebView web(BaseReaderActivity reader) {
        return shadowOf((WebView) reader.findViewById(R.id.webViewReaderArticle));
    }

    @Test
    public void readsThePageThroughTheDefaultRules() throws Exception {
        // /slow holds its response, so the progress bar must still be showing until release.
        BaseReaderActivity reader = open("Title", base + "/slow", null);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.progressBarLoad).getVisibility());
        release.countDown();
        awaitFeeder(reader);
        assertEquals("<p>Hello</p>", web(reader).getLastLoadDataWithBaseURL().data.trim());
        TextView title = reader.findViewById(R.id.textViewTitle);
        assertEquals("Title", title.getText().toString());
        // The title is underlined over its five letters, which configTitleText does only when it
        // is given a listener.
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, 5, UnderlineSpan.class).length);

        reader = open("Title", base + "/page", "nomatch");
        awaitFeeder(reader);
        assertTrue(web(reader).getLastLoadDataWithBaseURL().data.contains("head()"));
    }

    @Test
    public void unknownHostShowsToastAndLoadsNothing() throws Exception {
        // The reserved .invalid domain never resolves. The connection therefore fails, ending in a
        // toast with nothing loaded at all.
        BaseReaderActivity reader = open("Title", "http://nohost.invalid/", null);
        awaitFeeder(reader);
        assertEquals(reader.getString(R.string.flib_newsreader_error_connection_problem), ShadowToast.getTextOfLatestToast());
        assertNull(web(reader).getLastLoadDataWithBaseURL());
        assertNull(web(reader).getLastLoadedUrl());
    }

    @Test
    public void failSafeAndOtherErrorsLetTheWebViewLoadTheLink() throws Exception {
        // The fail_safe parser skips extraction and has the WebView load the link directly.
        BaseReaderActivity reader = open("Title", base + "/page", "fail_safe");
        awaitFeeder(reader);
        assertEquals(base + "/page", web(reader).getLastLoadedUrl());
        WebView webView = reader.findViewById(R.id.webViewReaderArticle);
        // Back after following a link is consumed, but no extracted page is loaded again.
        web(reader).getWebViewClient().shouldOverrideUrlLoading(webView, base + "/a");
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(web(reader).getLastLoadDataWithBaseURL());
        // A 404 also makes the reader hand the link to the WebView.
        reader = open("Title", base + "/missing", null);
        awaitFeeder(reader);
        assertEquals(base + "/missing", web(reader).getLastLoadedUrl());
    }

    @Test
    public void threadPagesHaveButtonsAndRevisedContent() throws Exception {
        String link = base + "/test/read.cgi/b/1/l50";
        BaseReaderActivity reader = open("Thread", link, "parse_tch_thread");
        awaitFeeder(reader);
        assertEquals(link, web(reader).getLastLoadedUrl());
        // With the thread parser, mailto links lose their href and relative thread links are
        // resolved against the page. The content is wrapped above and below by a link to the
        // thread root, and six line breaks are added at the end. Any other parser returns the
        // content unchanged.
        String revised = reader.reviseContent(
                "<a href=\"mailto:x@example.com\">x</a><a href=\"../test/read.cgi/b/2/\">2</a>",
                "parse_tch_thread", link);
        String anchor = "<a href=\"" + base + "/test/read.cgi/b/1/\">全部表示</a>";
        assertEquals(anchor + "<hr><a >x</a><a href=\"" + base + "/test/read.cgi/b/2/\">2</a><hr>" + anchor
                + "<br><br><br><br><br><br>", revised);
        assertEquals("same", reader.reviseContent("same", "default", link));

        WebView webView = reader.findViewById(R.id.webViewReaderArticle);
        // Top scrolls to 0 and both top and bottom show a toast. Up and down are only pressed.
        webView.scrollTo(0, 300);
        reader.findViewById(R.id.button_top).performClick();
        assertEquals(0, webView.getScrollY());
        assertEquals(reader.getString(R.string.reader_toast_top), ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.button_bottom).performClick();
        assertEquals(reader.getString(R.string.reader_toast_bottom), ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.button_up).performClick();
        reader.findViewById(R.id.button_down).performClick();
    }

    @Test
    public void backGoesBackThroughFollowedLinksThenLeaves() throws Exception {
        BaseReaderActivity reader = open("Title", base + "/page", null);
        awaitFeeder(reader);
        WebView webView = reader.findViewById(R.id.webViewReaderArticle);
        ShadowWebView shadow = shadowOf(webView);
        String first = shadow.getLastLoadDataWithBaseURL().data;
        // Three links are followed, and the last one must be the URL the WebView loads.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, base + "/a");
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://rd.yahoo.co.jp/r");
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, base + "/b");
        assertEquals(base + "/b", shadow.getLastLoadedUrl());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back stays in the reader without clearing the cache. The second clears it and
        // restores the first extracted page. A further back, sent as a full down-up pair, finishes
        // the activity.
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(!shadow.wasClearCacheCalled() && !reader.isFinishing());
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(shadow.wasClearCacheCalled());
        assertEquals(first, shadow.getLastLoadDataWithBaseURL().data);
        reader.dispatchKeyEvent(back);
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void titleTapOffersShareCopyAndOpen() throws Exception {
        String link = base + "/page";
        BaseReaderActivity reader = open("Title", link, null);
        awaitFeeder(reader);

        // The three items of the title's dialog do the following: share the title and link, copy
        // the link with a toast, and open the link in a viewer.
        linkAction(reader, 0);
        Intent send = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Title\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));

        linkAction(reader, 1);
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getText().toString());
        assertEquals(link, ShadowToast.getTextOfLatestToast());

        linkAction(reader, 2);
        Intent view = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
    }

    private static void linkAction(BaseReaderActivity reader, int item) {
        reader.findViewById(R.id.textViewTitle).performClick();
        // Tapping the title shows the dialog as a fragment tagged fg_link_action, which can be
        // found only after pending transactions run.
        reader.getSupportFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("fg_link_action");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertEquals(reader.getString(R.string.flib_dialog_link_action_title), shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        // Running the transactions again lets the chosen item's dismissal settle before the next
        // tap shows the dialog again.
        reader.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void rawTextFetchDecodesByUrlUngzipsAndFollowsRedirects() throws Exception {
        // A trailing CR LF is tolerated. Plain UTF-8, both URL-chosen charsets and a redirect all
        // yield the same text.
        assertEquals("日本", ValbetorHttpClient.rawTextFetch(base + "/text\r\n"));
        assertEquals("日本", ValbetorHttpClient.rawTextFetch(base + "/x.2ch.net/"));
        assertEquals("日本", ValbetorHttpClient.rawTextFetch(base + "/livedoor.com/"));
        // The expected "a\nb\n" shows that the fetched text ends each line, including the last,
        // with a newline.
        assertEquals("a\nb\n", ValbetorHttpClient.rawTextFetch(base + "/gzip"));
        assertEquals("日本", ValbetorHttpClient.rawTextFetch(base + "/moved"));
        try {
            // An error status surfaces as an HttpResponseException carrying the code.
            ValbetorHttpClient.rawTextFetch(base + "/missing");
            fail();
        } catch (HttpResponseException e) {
            assertEquals(404, e.getStatusCode());
        }
    }
}
