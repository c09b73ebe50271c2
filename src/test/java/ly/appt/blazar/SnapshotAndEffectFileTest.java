/*
 * Covers two helpers. savePixels receives a GL10 built as a dynamic proxy; the proxy records the x
 * and y passed to glReadPixels and writes two rows of RGBA bytes into its buffer argument. The
 * bitmap must come back with the rows in reverse order and each pixel packed as ARGB. EffectFile
 * is written to and read back from the app's files folder. Reading an unknown class name, or a
 * path that does not exist, yields an object whose effect is null.
 */
package ly.appt.blazar;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import ly.appt.effectify.effects.Brow2;
import ly.appt.helper.GLSnapshotHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The snapshot read back from GL, and the effect file a photo folder reopens with. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotAndEffectFileTest {

    @Test
    public void savePixelsFlipsTheRowsAndTurnsRgbaIntoArgb() {
        final List<Object> read = new ArrayList<>();
        // GL's bottom row is red-ish, its top row blue-ish: RGBA bytes, alpha last.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    // Every other GL call returns null, which is only fine for void methods.
                    if (method.getName().equals("glReadPixels")) {
                        // glReadPixels(x, y, width, height, format, type, pixels): args 0 and 1
                        // are the origin and args[6] is the buffer.
                        read.add(args[0]);
                        read.add(args[1]);
                        ByteBuffer pixels = (ByteBuffer) args[6];
                        // GL fills rows from the bottom up, so this first row is the image's
                        // bottom row.
                        pixels.put(new byte[] {(byte) 0xf0, 0x20, 0x30, (byte) 0xff, (byte) 0xf1, 0x21, 0x31, (byte) 0xff});
                        pixels.put(new byte[] {0x10, 0x20, (byte) 0xe0, (byte) 0xff, 0x11, 0x21, (byte) 0xe1, (byte) 0xff});
                    }
                    return null;
                });

        // Origin (7, 3), width 2, height 2.
        Bitmap bitmap = GLSnapshotHelper.savePixels(7, 3, 2, 2, gl);
        assertEquals(7, read.get(0));
        assertEquals(3, read.get(1));
        // The second row written, with bytes 10 20 e0 ff, becomes the top row; alpha moves to the
        // front, giving 0xff1020e0.
        assertEquals(0xff1020e0, bitmap.getPixel(0, 0));
        assertEquals(0xff1121e1, bitmap.getPixel(1, 0));
        assertEquals(0xfff02030, bitmap.getPixel(0, 1));
        assertEquals(0xfff12131, bitmap.getPixel(1, 1));
    }

    @Test
    public void effectFileKeepsEffectAndGenderAndReadsAnUnknownOrMissingEffectAsNone() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        new EffectFile(new Brow2(), false).writeFile(dir + "/effect");
        EffectFile read = EffectFile.read(dir + "/effect");
        assertTrue(read.effect instanceof Brow2);
        assertFalse(read.isMale);

        FileWriter writer = new FileWriter(dir + "/unknown");
        // The same layout writeFile produces: the effect's class name on the first line, the
        // gender flag on the second.
        writer.write("ly.appt.effectify.effects.Gone\nfalse\n");
        writer.close();
        read = EffectFile.read(dir + "/unknown");
        assertNull(read.effect);
        // A missing file still yields an EffectFile, whose effect is null.
        assertNull(EffectFile.read(dir + "/missing").effect);
    }
}
