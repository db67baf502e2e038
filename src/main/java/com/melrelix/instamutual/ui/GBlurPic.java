package com.melrelix.instamutual.ui;

import android.graphics.Bitmap;

/**
 * Box blur: each pixel becomes the mean of the pixels up to radius away, first along its row and
 * then along its column. Border pixels repeat past the edge.
 */
public class GBlurPic {

    /**
     * Returns a blurred copy of the same size; the given bitmap is left as it is. A radius below
     * 1 returns a plain copy.
     */
    public Bitmap fastblur(Bitmap sentBitmap, int radius) {
        // Copying leaves the caller's bitmap untouched and gives a mutable ARGB_8888 bitmap whose
        // pixels can be written.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Rows have length w, neighbours 1 apart, and start w apart. Columns have length h,
        // neighbours w apart, and start 1 apart.
        pix = blurLines(pix, w, h, radius, 1, w);
        pix = blurLines(pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs lines of len pixels: step is the distance between neighbours in a line, lineStep the
     * distance between the starts of two lines.
     */
    private static int[] blurLines(int[] in, int len, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        // Edges are clamped, so the window always counts 2*radius+1 pixels. Radius 3 averages 7.
        int count = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Clamping counts the border pixel once for each step past the edge. At i=0
                    // with radius 3, pixel 0 is counted four times.
                    int p = in[start + Math.min(len - 1, Math.max(0, i + k)) * step];
                    // >>> keeps alpha unsigned. With >> an opaque pixel would add a negative
                    // value.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Integer division rounds down, so 7 values summing to 1000 give 142.
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return out;
    }
}
