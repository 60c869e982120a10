package com.valbetor.friendlib;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.ZipInputStream;

public class RandomNameFeeder {
    private Context mContext;
    private NameFeeder mNameFeeder;
    private String mAssetZipFilepath;

    public RandomNameFeeder(Context context, String asset_zip_filepath) {
        mContext = context;
        mAssetZipFilepath = asset_zip_filepath;
        mNameFeeder = new NameFeeder(context, asset_zip_filepath);

        int nLines = countLinesZip(context, asset_zip_filepath);
        Log.d("@@@", "# of lines: " + nLines);
        
        if (nLines > 0) {
            Random rand = new Random();
            int iLineRand = rand.nextInt(nLines);
            Log.d("@@@", "iLineRand: " + iLineRand);
            mNameFeeder.skip(iLineRand);
        }
    }
    
    public String getNextName() {
        String name = mNameFeeder.getNextName();
        if (name == null) {
            Log.d("@@@", "rollover...");
            // rollover
            mNameFeeder = new NameFeeder(mContext, mAssetZipFilepath);
            name = mNameFeeder.getNextName();
        }
        if (name == null)
            name = "";
        return name;
    }
    
    public void close() {
        mNameFeeder.close();
    }
    
    public static int countLinesZip(Context context, String asset_zip_filepath) {
        int n;
        InputStream is;
        try {
            is = context.getAssets().open(asset_zip_filepath);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
            zis.getNextEntry();
            n = countLines(zis);
            is.close();
        }
        catch (IOException e) {
            n = -1;
        }
        
        return n;
    }
    
    /**
     * Count the number of line feed characters in a text file.
     * Non-empty content without any line feed is counted as one line.
     * @param filename
     * @return the line count
     */
    public static int countLines(String filename) throws IOException {
        InputStream is = new BufferedInputStream(new FileInputStream(filename));
        return countLines(is);
    }
    
    /**
     * Count the number of line feed characters in a stream, closing it afterwards.
     * Non-empty content without any line feed is counted as one line.
     * @param is
     * @return the line count
     * @throws IOException
     */
    public static int countLines(InputStream is) throws IOException {
        try {
            byte[] b = new byte[1024];
            int count = 0;
            int readChars = 0;
            boolean empty = true;
            while ((readChars = is.read(b)) != -1) {
                empty = false;
                for (int i = 0; i < readChars; ++i) {
                    if (b[i] == '\n') {
                        ++count;
                    }
                }
            }
            return (count == 0 && !empty) ? 1 : count;
        } finally {
            is.close();
        }
    }
    
}
