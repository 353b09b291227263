package org.anddev.andengine.f.c.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the engine's bitmap source read from an asset (context, asset path): it takes the
 * asset's size when made (a missing asset fails there) and decodes the asset when asked.
 */
public class a extends org.anddev.andengine.f.c.e.a {
	private final Context context;
	private final String path;
	private final int width, height;

	public a(Context context, String path) {
		super(0, 0);
		this.context = context;
		this.path = path;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		decode(bounds);
		width = bounds.outWidth;
		height = bounds.outHeight;
	}

	@Override
	public int a() {
		return width;
	}

	@Override
	public int b() {
		return height;
	}

	@Override
	public Bitmap a(Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		return decode(options);
	}

	private Bitmap decode(BitmapFactory.Options options) {
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read asset " + path, e);
		}
	}
}
