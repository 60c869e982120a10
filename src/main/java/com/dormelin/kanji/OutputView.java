/*
 * A WebView that shows conversion output as HTML and turns page-script alerts into dictionary
 * lookups. loadData keeps the tagged text, wraps it with a script read from the assets and renders
 * it. getTextRaw later rebuilds a bracketed plain-text form from the same data. When the script
 * calls alert, onJsAlert checks for dictionary data files and helper packages, then either starts
 * a search activity or asks the hosting Result to show an install dialog. Double taps scroll to
 * the top or bottom, and long presses open Result's context dialog, so the context is cast to
 * Result.
 */
package com.dormelin.kanji;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class OutputView extends WebView {

    /**
     * Joined as DEST_DIR_NAME/LM_CONTENTS_DIR_NAME to form the dictionary path sent with the
     * search intent.
     */
    final private String DEST_DIR_NAME = "LexiqonMedia";
    final private String LM_CONTENTS_DIR_NAME = "jmdict"; // Temporary solution

    private Context mContext;

    public OutputView(Context context) {
        super(context);
        mContext = context;
        configureTouchIf(mContext);
        configureWebView();
    }

    /**
     * Same setup as the one-argument constructor; this two-argument form is the one layout
     * inflation calls.
     */
    public OutputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        configureTouchIf(mContext);
        configureWebView();
    }

    /**
     * Same rule as in Dict: true only for an existing file of exactly sizeExpected bytes.
     */
    private static boolean checkFileExist(String path, long sizeExpected) {
        boolean bFileExist;
        Log.d("checkFileExist()", "path: " + path + " sizeExpected: " + sizeExpected);
        File file = new File(path);
        if (!file.exists()) {
            bFileExist = false;
            Log.d("checkFileExist()", "false: not exist");
        } else if (file.length() == sizeExpected) {
            bFileExist = true;
            Log.d("checkFileExist()", "true");
        } else {
            bFileExist = false;
            Log.d("checkFileExist()", "false: not expected size");
        }
        return bFileExist;
    }

    /**
     * Returning true stops the WebView from loading any URL, so the href="xxx" anchors made by
     * formatToHtml never navigate.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links are not followed
            Log.d("shouldOverrideUrlLoading()", "hello");
            return true;
        }		
    }

    void configureWebView() {
        // Lets the injected setCallbacks script run and raise the alerts handled below.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            // This lets me receive message from JavaScript
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.d("onJsAlert()", "message: " + message);
                result.confirm();
                String pathCatalog = "/sdcard/LexiqonMedia/jmdict/CATALOGS";
                String pathHonmon = "/sdcard/LexiqonMedia/jmdict/JMdict/DATA/HONMON.ebz";
                // Both files must have exactly these byte sizes; any other length counts as
                // missing data.
                boolean bCatalog = checkFileExist(pathCatalog, 2048);
                boolean bHonmon = checkFileExist(pathHonmon, 31202610);
                boolean bJmdictDataOk = bCatalog && bHonmon;
                // Each check is true only if the named activity exists in that package.
                boolean bJmdict = checkPackageInstalled(
                        mContext, "com.dormelin.lm.jmdict", "com.dormelin.lm.jmdict.IntentHandler");
                boolean bJmdict2 = checkPackageInstalled(
                        mContext, "com.valbetor.lm.jmdict2", "com.valbetor.lm.jmdict2.IntentHandler");
                boolean bLq = checkPackageInstalled(
                        mContext, "com.dormelin.lexiqon", "com.dormelin.lexiqon.Andic");
                Log.d("onJsAlert()", "bJmdictDataOk: " + bJmdictDataOk);
                Log.d("onJsAlert()", "bJmdict: " + bJmdict);
                Log.d("onJsAlert()", "bJmdict2: " + bJmdict2);
                Log.d("onJsAlert()", "bLq: " + bLq);
                // Without valid data, the jmdict2 installer is started if jmdict2 is installed;
                // otherwise its install dialog is shown. With the data, Lexiqon looks the word up,
                // or its install dialog is shown.
                if (!bJmdictDataOk) {
                    if (bJmdict2) {
                        mContext.startActivity(new Intent("com.valbetor.lm.jmdict2.INSTALL"));
                    } else {
                        ((Result) mContext).showDialog(Result.ID_DIALOG_INSTALL_JMDICT2);
                    }
                } else {
                    if (bLq) {
                        // Search extras: the alerted word, the dictionary path built from the two
                        // constants, and a wakeup flag set to false.
                        Intent intent = new Intent("com.dormelin.lexiqon.LQMEDIA_SEARCH");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("lqmedia_search_key", message);
                        intent.putExtra("lqmedia_search_dictpath", DEST_DIR_NAME + "/" + LM_CONTENTS_DIR_NAME);
                        intent.putExtra("lqmedia_search_wakeup", false);
                        mContext.startActivity(intent);
                    } else {
                        ((Result) mContext).showDialog(Result.ID_DIALOG_INSTALL_LEXIQON);
                    }
                }
                return true;
            }
        });
    }

    // Double tap scrolls to top or bottom; long press opens the result dialog
    private void configureTouchIf(Context context) {
        final GestureDetector.SimpleOnGestureListener listener
                = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Scroll to Top or Bottom
                // Top: 0 - 0.5; Bottom: 0.5 - 1
                int y = (int) e.getY();
                int h = getHeight();
                // Example: with a height of 800, a tap at y=300 gives 0.375 and scrolls to the
                // top, while a tap at y=600 gives 0.75 and goes to the bottom.
                float ratio = (float) y / (float) h;
                if (ratio < 0.5) {
                    scrollTo(0, 0);
                } else {
                    int scrollOffset = computeVerticalScrollOffset();
                    int scrollRange = computeVerticalScrollRange();
                    // Scrolling by range - offset - h puts the view at offset range - h, the last
                    // screenful. For example, range 3000, offset 500 and height 800 scroll by 1700
                    // to offset 2200.
                    scrollBy(0, scrollRange - scrollOffset - h);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                ((Result) mContext).showDialog(Result.ID_DIALOG_OUTPUTVIEW_CONTEXT);
            }
        };
        final GestureDetector gestureTouchIf = new GestureDetector(context, listener);
        final View.OnTouchListener touchIf = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector returns false, the WebView still handles the event itself, so
                // normal scrolling and taps keep working.
                return gestureTouchIf.onTouchEvent(event);
            }
        };
        setOnTouchListener(touchIf);
    }

    /**
     * A one-argument overload beside WebView's own loadData. The raw text is kept for getTextRaw,
     * the script asset is read again on each call, and no base URL is given.
     */
    public void loadData(String data) {
        mData = data;
        String js = assetTextFileToString(mContext, "setCallbacks.html");
        String html = formatToHtml(data, js);
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Both tag pairs become square brackets, so "漢字<YOMI_L>かんじ<YOMI_R>" yields "漢字[かんじ]".
     * replaceAll drops the backslash and leaves a plain bracket.
     */
    public static String formatToRawText(String data) {
        return data.replaceAll("<SYM_L>", "\\[")
                .replaceAll("<SYM_R>", "\\]")
                .replaceAll("<YOMI_L>", "\\[")
                .replaceAll("<YOMI_R>", "\\]");
    }

    /**
     * Newlines become br tags, symbol tags become brackets and readings become anchors, so
     * "漢字<YOMI_L>かんじ<YOMI_R>" plus a newline turns into 漢字<a href="xxx">かんじ</a><br />. With js
     * null, the text is returned without a body wrapper.
     */
    public static String formatToHtml(String data, String js) {
        String text = data;
        text = text.replaceAll("\n", "<br />");
        text = text.replaceAll("<SYM_L>", "\\[");
        text = text.replaceAll("<SYM_R>", "\\]");
        text = text.replaceAll("<YOMI_L>", "<a href=\"xxx\">");
        text = text.replaceAll("<YOMI_R>", "</a>");
        if (js != null) {
            text = js + "<body onload=\"setCallbacks()\">" + text + "</body>";
        }
        return text;
    }

    public String getTextRaw() {
        // Empty string until loadData has been called.
        return mData == null ? "" : formatToRawText(mData);
    }

    private String mData;

    /**
     * Reads the asset in one read sized by available() and decodes it with the platform default
     * charset. On IOException the error is printed and the text gathered so far is returned.
     */
    private static String assetTextFileToString(Context context, String file) {
        StringBuilder builder = new StringBuilder();
        InputStream in;
        try {
            in = context.getAssets().open(file);
            byte[] stream = new byte[in.available()];
            in.read(stream);
            builder.append(new String(stream));
            in.close();
        } catch (IOException exc) {
            exc.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * The result depends only on getActivityInfo: a NameNotFoundException for the component means
     * false.
     */
    protected static boolean checkPackageInstalled(Context context, String pkgName, String clsName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

        boolean bFound = false;

        try {
            ComponentName cn = new ComponentName(pkgName, clsName);
            packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);

            intent.setComponent(cn);
            bFound = true;
        } catch (PackageManager.NameNotFoundException e) {
            // nothing to do
        }

        return bFound;
    }
}
