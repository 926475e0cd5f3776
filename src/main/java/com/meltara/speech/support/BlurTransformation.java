/*
 * Blurs a bitmap for Glide with a separable box filter. transform copies the pixels into one ARGB
 * array, runs boxPass along every row and then along every column, and writes the result into a
 * pooled bitmap of the source's own size. The radius is fixed at construction and also feeds the
 * disk cache key, equals and hashCode, so blurs of different radii are cached apart.
 */
package com.meltara.speech.support;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs an image: each pixel becomes the mean of the pixels within radius of it, by a horizontal
 * then a vertical box pass.
 */
public class BlurTransformation extends BitmapTransformation {
    public final int radius;

    public BlurTransformation(Context context, float radius) {
        // Rounds the float radius and keeps it at least 1, so 0.3 rounds to 0 and becomes 1, and
        // 2.6 becomes 3.
        this.radius = Math.max(1, Math.round(radius));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        // The inner call treats the array as h rows of w pixels, stepping 1 within a row and w
        // between rows. The outer call treats it as w columns of h pixels, stepping w within a
        // column and 1 between columns.
        pixels = boxPass(boxPass(pixels, w, h, 1, w), h, w, w, 1);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages along lines of length n, stepping step within a line and stride between lines. */
    private int[] boxPass(int[] in, int n, int lines, int step, int stride) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < n; i++) {
                // The window is clipped at the ends of the line, so edge pixels average fewer
                // neighbours: with radius 2, i = 0 averages indices 0 to 2, a count of 3.
                int from = Math.max(0, i - radius);
                int to = Math.min(n - 1, i + radius);
                long a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int p = in[base + j * step];
                    // The unsigned shift keeps the alpha byte non-negative, and each channel is
                    // summed in its own long.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int count = to - from + 1;
                // Integer division truncates each channel's mean before the four bytes are packed
                // back together.
                out[base + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
            }
        }
        return out;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("blur" + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 + radius;
    }
}
