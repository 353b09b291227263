package com.quanevex.alarmpuzzle.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class MaskedBitmapSource extends org.anddev.andengine.f.c.a.a.a.b implements org.anddev.andengine.f.c.a.a.a.c {
    private org.anddev.andengine.f.c.a.a.a.c base;
    private org.anddev.andengine.f.c.a.a.a.c picture;
    private float offsetX;
    private float offsetY;

    public MaskedBitmapSource(org.anddev.andengine.f.c.a.a.a.c base, org.anddev.andengine.f.c.a.a.a.c picture, float offsetX, float offsetY) {
        // The composed bitmap reports the base source's size.
        super(base.a(), base.b());
        this.base = base;
        this.picture = picture;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Canvas drawing needs a mutable bitmap, so the base is copied into the requested config and
     * the decoded original is recycled.
     */
    private Bitmap copyBase(Bitmap.Config pBitmapConfig) {
        return copyBitmap(base.a(pBitmapConfig), pBitmapConfig);
    }

    private Bitmap loadPicture(Bitmap.Config pBitmapConfig) {
        // It is only read, and a() recycles it.
        return picture.a(pBitmapConfig);
    }

    private Bitmap copyBitmap(Bitmap bitmap, Bitmap.Config pBitmapConfig) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap.copy(pBitmapConfig, true);
        bitmap.recycle();
        return result;
    }

    @Override
    public Bitmap a(Bitmap.Config pBitmapConfig) {
        Bitmap base = copyBase(pBitmapConfig);
        if (base == null) {
            return null;
        }
        Bitmap picture = loadPicture(pBitmapConfig);
        // A picture that failed to decode fails the piece too, as a null bitmap.
        if (picture == null) {
            base.recycle();
            return null;
        }

        Canvas mCanvas = new Canvas(base);

        // SRC_IN keeps the drawn pixels only where the base bitmap is opaque
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        drawPicture(mCanvas, paint, picture);

        // Only the base, now holding the masked result, survives; the caller owns it.
        picture.recycle();
        return base;
    }

    private void drawPicture(Canvas mCanvas, Paint paint, Bitmap picture) {
        // The source window starts at the offset, so that region of the picture lands on the base
        // at 0,0. The casts truncate: 10.7 becomes 10.
        mCanvas.drawBitmap(picture, new Rect((int) offsetX, (int) offsetY, (int)offsetX + base.a(), (int)offsetY + base.b()),
                new Rect(0, 0, base.a(), base.b()), paint);
    }
}
