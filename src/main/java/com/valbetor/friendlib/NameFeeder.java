/*
 * Reads names line by line from the first entry of a zipped asset, and obsEncFile can write such
 * encoded lines from a plain asset. The constructor opens the asset, the zip stream and a
 * LineNumberReader over the first entry, keeping all three so close can release them. skip and
 * getNextName both consume lines from that shared reader. Each line is Base64 text whose bytes
 * pass through obsDec keyed by the line's 1-based number, so reading lines in order keeps the key
 * matching the one obsEncFile used.
 */
package com.valbetor.friendlib;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NameFeeder {
	private InputStream mIs;
	private ZipInputStream mZis;
	private LineNumberReader mLnr;
	
	public NameFeeder(Context context, String assetZipFilepath) {
		try {
			InputStream is = context.getAssets().open(assetZipFilepath);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze = zis.getNextEntry();
			Log.d("@@@", "ze.getName(): "+ ze.getName());
			
			LineNumberReader lnr = null;
			// A directory entry leaves mLnr null, so skip then returns false and getNextName
			// returns null.
			if (!ze.isDirectory()) {
				lnr = new LineNumberReader(new InputStreamReader(zis));
			}
			
			mIs = is;
			mZis = zis;
			mLnr = lnr;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean skip(int n) {
		boolean found = false;
		if (mLnr != null) {
			try {
				int i = 0;
				String line = "sth";
				// Reads up to n lines and succeeds only if the last read got one. With n 0, line
				// keeps its initial value and the result is true; with n 3 and two lines left, the
				// third read is null and the result is false.
				for ( ;(i < n) && (line != null); i++) {
					line = mLnr.readLine();
				}
				
				if (line != null) {
					found = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		}
		
		return found;
	}
	
	public String getNextName() {
		String s = null;
		
		if (mLnr != null) {
			try {
				String line = mLnr.readLine();
				if (line != null) {
				   // Read after readLine, so the first line gives 1, the same number obsEncFile
				   // used.
				   int n = mLnr.getLineNumber();
				   byte[] lineDecBytes = Base64.decode(line, Base64.DEFAULT);
				   s = new String(obsDec(lineDecBytes, n), "UTF-8");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return s;
	}
	
	public void close() {
		try {
			if (mLnr != null) {
				mLnr.close();
			}

			if (mZis != null) {
				mZis.closeEntry();
				mZis.close();
			}

			if (mIs != null) {
				mIs.close();
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Reverses the bit order of a single byte
	public static byte bitsRev(byte b) {
		// Integer.reverse moves the byte's bits into the top 8 bits and the sign-extended bits
		// into the low 24, which >>> 24 drops, so 0x01 becomes 0x80.
		return (byte)(Integer.reverse((int) b) >>> 24);
	}
	
	public static void obsEncFile(Context context, String assetFilepath, String outFilepath) {
		try {
			InputStream is = context.getAssets().open(assetFilepath);
			
			FileWriter fw = new FileWriter(outFilepath);
			LineNumberReader lnr = new LineNumberReader(new InputStreamReader(is));
			
			String line;
			for ( ;(line = lnr.readLine()) != null; ) {
				int n = lnr.getLineNumber();
				
				byte[] bytes = line.getBytes("UTF-8");
				String lineEnc = Base64.encodeToString(obsEnc(bytes, n),
						Base64.DEFAULT);
				
				Log.d("@@@", n +": "+ line +" -> "+ lineEnc);
				
				fw.write(lineEnc);
				
				
				// Decodes the line just written and logs it as a round-trip check.
				byte[] lineDecBytes = Base64.decode(lineEnc, Base64.DEFAULT);
				String lineDec = new String(obsDec(lineDecBytes, n), "UTF-8");
				Log.d("@@@", " -> "+ lineDec);
				
			}
			
			lnr.close();
			fw.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static byte[] bitsRev(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = bitsRev(bytes[i]);
		}
		
		return bytes;
	}
	
	// Salt byte derived from the line number and the byte position
	private static byte getSalt(int seed, int i) {
		// With seed 1 and i 0: (14 % 4096) * (17 % 256) = 238, which casts to byte 0xEE (-18);
		// with i 1 it is 14 * 18 = 252, or 0xFC.
		return(byte)(((((seed + 13) % 4096) * ((i + 17) % 256)) >> 0));
	}
	
	// Bit-reverses each byte and XORs it with the salt, in place
	public static byte[] obsEnc(byte[] bytes, int seed) {
		for (int i = 0; i < bytes.length; i++) {
			// Works in place on the caller's array; reverses first, then XORs.
			bytes[i] = (byte) (bitsRev(bytes[i]) ^ getSalt(seed, i));
		}
		
		return bytes;
	}
	
	public static byte[] obsDec(byte[] bytes, int seed) {
		for (int i = 0; i < bytes.length; i++) {
			// Undoes obsEnc in the reverse order: XOR with the same salt cancels it, and bitsRev
			// is its own inverse.
			bytes[i] = bitsRev((byte) (bytes[i] ^ getSalt(seed, i)));
		}
		
		return bytes;
	}
}
