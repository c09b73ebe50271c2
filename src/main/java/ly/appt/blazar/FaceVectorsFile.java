package ly.appt.blazar;

import android.graphics.Point;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

import ly.appt.model.FaceVectors;

/**
 * The feature-point file the face engine reads: one "x y" line per point (left eye, right eye,
 * mouth, then the ears when marked), with y counted from the bottom of the image as GL does.
 */
public class FaceVectorsFile {
    private static final String TAG = FaceVectorsFile.class.getSimpleName();

    private final StringBuilder text = new StringBuilder();

    public static FaceVectorsFile CreateFromFaceVectors(FaceVectors face, int imageHeight) {
        FaceVectorsFile file = new FaceVectorsFile();
        Point[] points = {face.leftEye, face.rightEye, face.mouth, face.leftEar, face.rightEar};
        for (Point point : points) {
            if (point != null) {
                file.text.append(point.x).append(' ').append(imageHeight - point.y).append('\n');
            }
        }
        return file;
    }

    public void writeFile(String path) {
        try {
            FileWriter writer = new FileWriter(path);
            writer.write(text.toString());
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, "Could not write " + path, e);
        }
    }
}
