/*
 * Decodes an image from the assets or from a content URI in two passes. The first pass reads only
 * the bounds, calculateSampleSize turns those into a whole reduction factor, and the second pass
 * decodes the pixels at that factor. The result is near the target size but not exact, and a null
 * from BitmapFactory is passed through unchanged.
 */
package com.quanevex.alarmpuzzle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.g.j;

public class BitmapLoader {
    public static Bitmap decodeScaled(Context context, String path, int targetWidth, int targetHeight, Bitmap.Config pBitmapConfig, boolean fromAssets) throws IOException {
        InputStream stream;
        Uri uri = null;

        if (fromAssets) {
            // An IOException from opening either source propagates to the caller.
            stream = context.getAssets().open(path);
        } else {
            uri = Uri.parse(path);
            stream = context.getContentResolver().openInputStream(uri);
        }

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            options.inPurgeable = true;
            options.inPreferredConfig = pBitmapConfig;
            BitmapFactory.decodeStream(stream, null, options);
            options.inSampleSize = calculateSampleSize(options, targetWidth, targetHeight);
            options.inJustDecodeBounds = false;

            // the bounds pass consumed the content stream, so open it again for the real decode
            if (!fromAssets) {
                j.a(stream);
                stream = context.getContentResolver().openInputStream(uri);
            }

            return BitmapFactory.decodeStream(stream, null, options);

        } finally {
            // Runs on both return and exception, and acts on whichever stream is current.
            j.a(stream);
        }
    }

    /**
     * The factor comes from the image's shorter side. A 1024x768 image for 300x300 uses height:
     * round(768/300) = round(2.56) = 3. A 1000x100 image for 200x300 gives round(0.33) = 0, which
     * BitmapFactory treats as 1.
     */
    private static int calculateSampleSize(final BitmapFactory.Options pOptions, final int pTargetWidth, final int pTargetHeight) {
        final int actualHeight = pOptions.outHeight;
        final int actualWidth = pOptions.outWidth;

        if (actualHeight > pTargetHeight || actualWidth > pTargetWidth) {

            if (actualWidth > actualHeight) {
                return Math.round((float) actualHeight / (float) pTargetHeight);
            } else {
                return Math.round((float) actualWidth / (float) pTargetWidth);
            }
        } else {
            return 1;
        }
    }
}
