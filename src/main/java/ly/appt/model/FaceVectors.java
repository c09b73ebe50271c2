package ly.appt.model;

import android.graphics.Point;

/**
 * The marked feature points of a face, in bitmap pixels. Ears may be null when they were not
 * marked.
 */
public class FaceVectors {
    public Point leftEye;
    public Point leftEar;
    public Point rightEye;
    public Point rightEar;
    public Point mouth;

    public FaceVectors(Point leftEye, Point leftEar, Point rightEye, Point rightEar, Point mouth) {
        this.leftEye = leftEye;
        this.leftEar = leftEar;
        this.rightEye = rightEye;
        this.rightEar = rightEar;
        this.mouth = mouth;
    }
}
