/*
 * Copies two dictionary assets out of the APK so native code can read them as plain files.
 * prepareKakasiDicts handles each asset in turn. It reads the asset's length and accepts an
 * existing copy under /sdcard/DrKanji only if its size matches. Otherwise it copies the asset
 * there, and if that copy still does not match, it writes the asset into the app's internal files
 * directory instead. checkFileExist is the only test of success, since both copy helpers catch and
 * print their IOExceptions.
 */
package com.dormelin.kanji;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Dict {

    private Context mContext;

    public Dict(Context context) {
        mContext = context;
    }

    /**
     * Handles kanwadict first, then itaijidict. openFd works only on assets stored uncompressed in
     * the APK, and an IOException from it becomes an IllegalStateException that propagates to the
     * caller.
     */
    protected void prepareKakasiDicts() {
        long lengthAssetKanwa = 0;
        long lengthAssetItaiji = 0;
        try {
            AssetFileDescriptor descriptor = mContext.getAssets().openFd("kanwadict.mp3");
            lengthAssetKanwa = descriptor.getLength();
            descriptor.close();
        } catch (IOException e) {
            throw new IllegalStateException();
        }
        {
            String pathDict = "/sdcard/DrKanji/kanwadict";
            // A size mismatch counts as missing, so a 1000-byte partial copy of a 4096-byte asset
            // is copied again. The files-dir copy is written without a check of its own.
            if (!checkFileExist(pathDict, lengthAssetKanwa)) {
                assetToSD("kanwadict.mp3", "kanwadict", "/sdcard/DrKanji/");
                if (!checkFileExist(pathDict, lengthAssetKanwa)) {
                    assetToFilesDir("kanwadict.mp3", "kanwadict");
                }
            }
        }
        try {
            AssetFileDescriptor descriptor = mContext.getAssets().openFd("itaijidict.mp3");
            lengthAssetItaiji = descriptor.getLength();
            descriptor.close();
        } catch (IOException e) {
            throw new IllegalStateException();
        }
        {
            String pathDict = "/sdcard/DrKanji/itaijidict";
            if (!checkFileExist(pathDict, lengthAssetItaiji)) {
                assetToSD("itaijidict.mp3", "itaijidict", "/sdcard/DrKanji/");
                if (!checkFileExist(pathDict, lengthAssetItaiji)) {
                    assetToFilesDir("itaijidict.mp3", "itaijidict");
                }
            }
        }
    }

    /**
     * True only when the file exists and its length equals sizeExpected exactly; the log shows
     * which case applied.
     */
    private boolean checkFileExist(String path, long sizeExpected) {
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

    private void assetToFilesDir(String filenameAsset, String filename) {
        File directory = mContext.getFilesDir();
        File fOut = new File(directory, filename);
        // Overwrites any earlier file; read returns -1 at end of stream, which ends the loop.
        try (InputStream in = mContext.getAssets().open(filenameAsset);
                FileOutputStream out = new FileOutputStream(fOut)) {
	        byte[] buf = new byte[4096];
	        int len;
	        while((len = in.read(buf))>0) {
	        	out.write(buf, 0, len);
	        }
            Log.d("assetToFilesDir()", "Created files/" + filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    private void assetToSD(String filenameAsset, String filename, String pathDirSD) {
        // If the directory cannot be made, opening the output stream fails and the exception is
        // printed; the recheck in prepareKakasiDicts then falls back to the files directory.
        File directory = new File(pathDirSD);
        //noinspection ResultOfMethodCallIgnored
        directory.mkdirs();

        File fOut = new File(directory, filename);
        try (InputStream in = mContext.getAssets().open(filenameAsset);
                FileOutputStream out = new FileOutputStream(fOut)) {
	        byte[] buf = new byte[4096];
	        int len;
	        while((len = in.read(buf))>0) {
	        	out.write(buf, 0, len);
	        }
            Log.d("assetToSD()", "Created " + pathDirSD + filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
