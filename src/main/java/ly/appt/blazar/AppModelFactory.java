package ly.appt.blazar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ly.appt.datamanager.DataManager;
import ly.appt.effectify.EffectifyModel;
import ly.appt.model.Effect;
import ly.appt.model.FaceVectors;

/**
 * Builds this app's Model, for a new photo or for a saved photo folder.
 */
public class AppModelFactory {

    /**
     * The photo is kept in the model's folder too, so a saved copy of the folder shows it.
     */
    public static Model create(Context context, String imageDirPath, Bitmap bitmap, FaceVectors face, Effect effect,
                               boolean isMale) {
        DataManager.saveWorkingBitmap(bitmap);
        return new EffectifyModel(context, imageDirPath, bitmap, face, effect, isMale);
    }

    /**
     * Restores the folder's effect and gender, and marks its face files present, so render
     * rebuilds the face from them instead of from feature points.
     */
    public static Model load(Context context, String imageDirPath) {
        EffectFile effectFile = EffectFile.read(imageDirPath + "/effect");
        Bitmap bitmap = BitmapFactory.decodeFile(imageDirPath + "/" + DataManager.IMAGE_FILE_NAME);

        Model model = new EffectifyModel(context, imageDirPath, bitmap, null, effectFile.effect, effectFile.isMale);
        model.setLoaded();
        model.isSetUp = false;
        return model;
    }
}
