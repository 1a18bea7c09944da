package com.alrevan.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads large drawables (the welcome pages) as RGB_565 bitmaps, half the memory of ARGB_8888.
 */
public class BitmapHelper {

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 has no alpha channel, so any transparent parts of the drawable come out opaque.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			// decodeStream returns null, not an exception, when the data cannot be decoded.
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				// The close sits in finally, so the stream is released even when decoding throws.
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
