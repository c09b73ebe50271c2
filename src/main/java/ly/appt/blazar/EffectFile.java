package ly.appt.blazar;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import ly.appt.model.Effect;

/**
 * The effect and gender saved beside a photo: the effect's class name on the first line, the
 * gender on the second.
 */
public class EffectFile {
    private static final String TAG = EffectFile.class.getSimpleName();

    public Effect effect;
    public boolean isMale;

    public EffectFile(Effect effect, boolean isMale) {
        this.effect = effect;
        this.isMale = isMale;
    }

    public void writeFile(String path) {
        try {
            FileWriter writer = new FileWriter(path);
            writer.write((effect == null ? "" : effect.getClass().getName()) + "\n" + isMale + "\n");
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, "Could not write " + path, e);
        }
    }

    /**
     * A missing or unreadable file, or an unknown class, gives a null effect.
     */
    public static EffectFile read(String path) {
        EffectFile effectFile = new EffectFile(null, true);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            String className = reader.readLine();
            effectFile.isMale = !"false".equals(reader.readLine());
            reader.close();
            effectFile.effect = (Effect) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "Could not read the effect in " + path, e);
        }
        return effectFile;
    }
}
