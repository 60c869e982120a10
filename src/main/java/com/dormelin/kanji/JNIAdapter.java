/*
 * Native entry points; loading this class loads iconv, kakasi, then kanji.
 */
package com.dormelin.kanji;

public class JNIAdapter {

    public native String applyKakasi(String opt, String str);

    public native String stringFromJNI();

    static {
        System.loadLibrary("iconv");
        System.loadLibrary("kakasi");
        System.loadLibrary("kanji");
    }
}
