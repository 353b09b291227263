/*
 * Decodes an image from an asset path or a content URI to an exact width and height.
 * BitmapLoader.decodeScaled only shrinks the image by a whole factor, so a() then stretches the
 * result to the exact size and recycles the intermediate bitmap. a() and b() with no arguments
 * report that target size, not the texture size handed to the superclass.
 */
package com.quanevex.alarmpuzzle.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.quanevex.alarmpuzzle.util.BitmapLoader;

import java.io.IOException;

public class FileBitmapSource extends org.anddev.andengine.f.c.e.a implements org.anddev.andengine.f.c.a.a.a.c {
    private final Context context;
    private final String path;
    private final int width;
    private final int height;

    private final boolean fromAssets;

    /**
     * width and height give the exact output size; textureWidth and textureHeight go only to the
     * superclass.
     */
    public FileBitmapSource(Context context, String path, int width, int height, int textureWidth, int textureHeight, boolean fromAssets) {
        super(textureWidth, textureHeight);
        this.context = context;
        this.path = path;
        this.width = width;
        this.height = height;
        this.fromAssets = fromAssets;
    }

    @Override
    public Bitmap a(Bitmap.Config pBitmapConfig) {
        Bitmap bitmap = null;

        try {
            bitmap = BitmapLoader.decodeScaled(context, path, width, height, pBitmapConfig, isFromAssets());

        } catch (IOException e) {
            // A file that cannot be opened or read is logged and returned as null, the same result
            // as a file that is no picture.
            org.anddev.andengine.g.c.c("Failed loading Bitmap in " + FileBitmapSource.class.getName() + path, e);
            return null;
        }

        // the decoder only downsamples by whole factors, so fit the exact size here; a file that
        // is no picture decodes to null, which is returned as it is
        if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            // Aspect ratio is not kept: a 341x256 decode for a 300x300 target comes out 300x300.
            // Filtering is off, so pixels are resized without smoothing.
            Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, false);
            bitmap.recycle();
            return result;
        }

        // When the decoded size already matches, the decoded bitmap itself is returned and nothing
        // is recycled.
        return bitmap;
    }

    @Override
    public int a() {
        return this.width;
    }

    @Override
    public int b() {
        return this.height;
    }

    public boolean isFromAssets() {
        return fromAssets;
    }
}
