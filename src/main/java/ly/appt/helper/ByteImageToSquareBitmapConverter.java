package ly.appt.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class will get the size of a bitmap from the OS, load it from a byte aray of a certain size
 * then scale and crop it using the ThumbnailUtils class and return it.
 */
public class ByteImageToSquareBitmapConverter {

    private static final String TAG = ByteImageToSquareBitmapConverter.class.getSimpleName();

    /**
     * Sets the BitmapFactory Options required so that we do not have to load the entire bitmap to memory just to get its size.
     *
     * @param inputBitmapData byte[] of the actual bitmap
     * @return options to be passed when loading the bitmap to memory or calculating the sample size
     */
    private static BitmapFactory.Options decodeBitmapForOptions(byte[] inputBitmapData){

        // Bounds-only pass: with inJustDecodeBounds set, decodeByteArray returns no bitmap and
        // only fills outWidth and outHeight, so the size is known without allocating pixels. A
        // null array throws here on length.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Set here because the same options object is reused for the full decode in
        // getSourceBitmap, so that decode also uses RGB_565.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeByteArray(inputBitmapData, 0, inputBitmapData.length, options);
        return options;
    }

    /**
     * Returns the source bitmap using correct options that we set earlier to avoid Out Of memory Exception.
     *
     * @param options to be passed
     * @param dimension of the scaled and final image that we want to achieve to decide the sampling that we should use
     * @param inputBitmapData byte[] of the actual bitmap
     * @return source bitmap of the given dimensions
     */
    private static Bitmap getSourceBitmap(BitmapFactory.Options options, int dimension, byte[] inputBitmapData){

        int sampleFactor = 1;
        // Only the height decides the factor, and the division is integer before rounding: an
        // outHeight of 1536 gives 1536 / 512 = 3, and an outHeight of 768 gives 1.
        if (options.outHeight > dimension) {
             sampleFactor = Math.round(options.outHeight / dimension);
        }

        // The factor is then halved with integer division, so 3 becomes 1 and 5 becomes 2, while 1
        // stays 1. The decoded image is therefore usually larger than dimension, and the later
        // scaling shrinks it the rest of the way.
        options.inSampleSize = sampleFactor;
        // We will attempt to half the sample size to give more qualtiy to the scaled and cropped bitmap
        if (options.inSampleSize >= 2)
            options.inSampleSize /= 2;
        // Must be cleared, or the second decode would again return no bitmap. The result is null
        // when the bytes are not a decodable image.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(inputBitmapData, 0, inputBitmapData.length, options);
    }

    /**
     * Given the byte array of an image, it will scale it and crop it using a ThumbnailUtils method to given dimensions.
     * @param inputBitmapData byte[] of the actual bitmap
     * @return bitmap with scaled and cropped dimensions
     */
    public static Bitmap scaleAndCropBytes(byte[] inputBitmapData){

        int dimension = 512;
        // Get the Default options without loading the bitmap
        final BitmapFactory.Options options = decodeBitmapForOptions(inputBitmapData);
        // Get the Source Bitmap with correct options needed to read the bitmap without getting Out of memory Error.
        Bitmap bitmap = getSourceBitmap(options, dimension, inputBitmapData);
        // OPTIONS_RECYCLE_INPUT recycles the decoded source once the 512x512 thumbnail is made, so
        // bitmap must not be used after this call.
        return ThumbnailUtils.extractThumbnail(bitmap, dimension, dimension, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Given the byte array of an image, it will scale, crop and rotate it into a square bitmap of given dimensions.
     * @param degrees angle of the image
     * @param inputBitmapData byte[] of the actual bitmap
     * @return bitmap with scaled and cropped dimensions
     */
    public static Bitmap scaleCropAndRotateBytes(float degrees, byte[] inputBitmapData){

        int dimension = 512;
        // Default options options without loading the bitmap
        final BitmapFactory.Options options = decodeBitmapForOptions(inputBitmapData);
        Bitmap bmp = null;
        Bitmap bitmap = getSourceBitmap(options, dimension, inputBitmapData);
        if (bitmap != null) {
            // crop it
            int origWidth = bitmap.getWidth();
            int origHeight = bitmap.getHeight();
            int x = 0;
            int y = 0;
            int cropWidth = origWidth;
            int cropHeight = origHeight;
            int cropSize;
            // Only a quarter of the size difference is trimmed from each side, so the crop is not
            // square. Example: a decoded 1024x768 gives x = 64, cropWidth 896, cropHeight 768 and
            // cropSize 896. A square image takes the else branch with y = 0.
            if (origWidth > origHeight) {
                x = (origWidth - origHeight)/4;
                cropWidth = origWidth - (2*x);
                cropHeight = origHeight;
                cropSize = cropWidth;
            }
            else {
                y = (origHeight - origWidth)/4;
                cropWidth = origWidth;
                cropHeight = origHeight - (2*y);
                cropSize = cropHeight;
            }

            bmp = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            Matrix matrix = new Matrix();
            // Scales the longer crop side to dimension: 512 / 896 ≈ 0.571 in the example, which
            // turns the 896x768 crop into about 512x439.
            float scale = (float) dimension / cropSize;

            // Both calls pre-concatenate, so rotation is applied before scaling; with a uniform
            // scale either order gives the same result.
            matrix.preScale(scale, scale);
            matrix.preRotate(degrees);

            Bitmap newResult = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight, matrix, true);
            // The scaled and turned crop is centred on the canvas: in the example its 439 px side
            // starts about 36.5 px in. The horizontal offset is clamped at 0.
            float originX = (dimension - newResult.getWidth())/2.0F;
            float originY = (dimension - newResult.getHeight())/2.0F;
            if (originX < 0)
                originX = 0;

            canvas.drawBitmap(newResult, originX, originY, null);
        }
        // Null when the bytes could not be decoded.
        return bmp;
    }

    /**
     * Gets the input stream of the file and writes it as byte array and returns it.
     *
     * @param fileIS input stream of that file
     * @return byte array of the file
     */
    public static byte[] readBytesFromInputStream(InputStream fileIS) {
        DataInputStream dataIS = null;
        byte[] fileByteArr;
        try {
            dataIS = new DataInputStream(fileIS);
            int len;
            byte buffer[] = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until the end of the stream; an empty stream yields an
            // empty array, not null.
            while ((len = dataIS.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            fileByteArr = output.toByteArray();
        } catch (Exception e) {
            fileByteArr = null;
            Log.w(TAG, e);
        } finally {
            // Closing the wrapper also closes fileIS, so callers must not read from it afterwards;
            // errors on close are ignored.
            if (dataIS != null) { try { dataIS.close(); } catch (IOException e) { } }
        }
        return fileByteArr;
    }

}
