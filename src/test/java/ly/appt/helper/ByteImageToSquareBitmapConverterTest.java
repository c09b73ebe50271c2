package ly.appt.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ByteImageToSquareBitmapConverterTest {

    /** Both paths give a 512 px square; the camera path turns and centres it and refuses undecodable bytes. */
    @Test
    public void squaresCropsAndRotates() {
        byte[] jpeg = jpeg(1024, 768);
        Bitmap square = ByteImageToSquareBitmapConverter.scaleAndCropBytes(jpeg);
        assertEquals(512, square.getWidth());
        assertEquals(512, square.getHeight());

        assertNull(ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(90, new byte[] {1, 2, 3}));
        Bitmap turned = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(90, jpeg);
        assertEquals(512, turned.getWidth());
        assertEquals(512, turned.getHeight());
        // 90 degrees clockwise: the red top half ends on the right.
        assertTrue(Color.red(turned.getPixel(400, 256)) > 200);
        assertTrue(Color.blue(turned.getPixel(100, 256)) > 200);

        // Unturned, a landscape crop fills the width and a portrait one the height, centred.
        Bitmap wide = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(0, jpeg);
        assertTrue(Color.red(wide.getPixel(10, 150)) > 200);
        assertTrue(Color.blue(wide.getPixel(500, 400)) > 200);
        Bitmap tall = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(0, jpeg(768, 1024));
        assertTrue(Color.red(tall.getPixel(256, 10)) > 200);
        assertTrue(Color.blue(tall.getPixel(256, 500)) > 200);
    }

    /** Top half red, bottom half blue. */
    public static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, width, height / 2);
        canvas.drawColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
        return bytes.toByteArray();
    }
}
