package ly.appt.helper;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reads the rendered frame back into a Bitmap.
 */
public class GLSnapshotHelper {

    /**
     * Reads w x h RGBA pixels at (x, y). GL rows run bottom-up, so they are flipped into the
     * bitmap's top-down order, and each pixel goes from RGBA bytes to an ARGB int.
     */
    public static Bitmap savePixels(int x, int y, int w, int h, GL10 gl) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4);
        gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

        int[] pixels = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int i = (row * w + col) * 4;
                int r = buffer.get(i) & 0xff;
                int g = buffer.get(i + 1) & 0xff;
                int b = buffer.get(i + 2) & 0xff;
                int a = buffer.get(i + 3) & 0xff;
                pixels[(h - 1 - row) * w + col] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
