package com.valbetor.friendlib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The library's example, with Robolectric as the Android host: starts BaseReaderActivity on the
 * link given as -Durl (and -Dparser when given), waits for the page and prints what the WebView
 * shows. Surefire runs it only when named:
 * mvn -q test -Dtest=ReaderExample -Durl=http://127.0.0.1:8000/page.html
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderExample {

    @Test
    public void run() throws Exception {
        String url = System.getProperty("url");
        BaseReaderActivity reader = ReaderTest.open(url, url, System.getProperty("parser"));
        ReaderTest.awaitFeeder(reader);
        ShadowWebView web = ReaderTest.web(reader);
        System.out.println(web.getLastLoadDataWithBaseURL() != null
                ? web.getLastLoadDataWithBaseURL().data : "(the WebView loads " + web.getLastLoadedUrl() + ")");
    }
}
