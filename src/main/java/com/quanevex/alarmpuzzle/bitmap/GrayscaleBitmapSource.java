/*
 * Produces a desaturated copy of the image that FileBitmapSource decodes and fits to size.
 * toGrayscale draws the colour bitmap into a mutable copy through a saturation-zero colour matrix,
 * then recycles the colour bitmap.
 */
package com.quanevex.alarmpuzzle.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GrayscaleBitmapSource extends FileBitmapSource {
    public GrayscaleBitmapSource(Context context, String path, int width, int height, int textureWidth, int textureHeight, boolean fromAssets) {
        super(context, path, width, height, textureWidth, textureHeight, fromAssets);
    }

    @Override
    public Bitmap a(Bitmap.Config pBitmapConfig) {
        // Receives the bitmap already fitted to size; the original is recycled, so callers only
        // get the gray copy. A failed decode stays null.
        return toGrayscale(super.a(pBitmapConfig));
    }

    private Bitmap toGrayscale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The copy keeps the source config and must be mutable, because a Canvas only draws into a
        // mutable bitmap.
        Bitmap result = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps R, G and B to one weighted luminance value and leaves alpha unchanged.
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The source is recycled only after it has been drawn; recycling it earlier would leave
        // nothing to draw.
        bitmap.recycle();
        return result;
    }
}
