package ly.appt.datamanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import ly.appt.ZaldatixApplication;

/**
 * Files of the app under its files folder: the engine data copied from assets/engine, the working
 * folder the model renders into, and one folder per saved photo under photos (named by the time
 * it was saved). Every photo folder holds its picture as IMAGE_FILE_NAME.
 */
public class DataManager {

    private static final String TAG = DataManager.class.getSimpleName();

    public static final String IMAGE_FILE_NAME = "image.png";

    private static final String ENGINE_DIR = "engine";
    private static final String WORKING_DIR = "working";
    private static final String PHOTOS_DIR = "photos";
    private static final String FEATURE_POINTS_FILE_NAME = "FaceCoordinates.txt";
    private static final int BUFFER_SIZE = 8192;

    /**
     * Copies the engine data from assets/engine into the engine folder. Files already there are
     * kept, so only the first start copies. Progress and the finished flag go to StorageHelper.
     */
    public static void initialize(Context context) {
        StorageHelper.setFinishedCopying(false);
        StorageHelper.setProgress(0);
        try {
            copyEngineData(context.getAssets());
        } catch (IOException e) {
            Log.e(TAG, "Could not copy the engine data", e);
        } finally {
            StorageHelper.setFinishedCopying(true);
        }
    }

    private static void copyEngineData(AssetManager assets) throws IOException {
        File engineDir = new File(getMasterMeshPath());
        engineDir.mkdirs();
        String[] names = assets.list(ENGINE_DIR);
        for (int i = 0; i < names.length; i++) {
            File dest = new File(engineDir, names[i]);
            if (!dest.exists()) {
                copy(assets.open(ENGINE_DIR + "/" + names[i]), dest);
            }
            StorageHelper.setProgress((i + 1) * 100 / names.length);
        }
        StorageHelper.setProgress(100);
    }

    /**
     * The saved photo folders, newest first; an empty array when there are none.
     */
    public static File[] getAllImageDirs() {
        File[] dirs = getPhotosDir().listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        if (dirs == null) {
            return new File[0];
        }
        Arrays.sort(dirs, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return b.getName().compareTo(a.getName());
            }
        });
        return dirs;
    }

    public static String getWorkingImagePath() {
        File dir = new File(filesDir(), WORKING_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Writes the photo being edited into the working folder as IMAGE_FILE_NAME.
     */
    public static void saveWorkingBitmap(Bitmap bitmap) {
        try {
            OutputStream out = new FileOutputStream(new File(getWorkingImagePath(), IMAGE_FILE_NAME));
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not save the working image", e);
        }
    }

    /**
     * Empties the working folder and fills it with the files of a saved photo folder.
     */
    public static void loadWorkingImage(String dirPath) {
        File working = new File(getWorkingImagePath());
        File[] old = working.listFiles();
        if (old != null) {
            for (File file : old) {
                StorageHelper.deleteRecursive(file);
            }
        }
        copyFiles(new File(dirPath), working);
    }

    /**
     * Saves the working folder as a new photo folder.
     */
    public static void saveWorkingImage() {
        long name = System.currentTimeMillis();
        while (new File(getPhotosDir(), String.valueOf(name)).exists()) {
            name++;
        }
        saveWorkingImage(new File(getPhotosDir(), String.valueOf(name)));
    }

    /**
     * Copies the working folder's files into dir, replacing those of the same name.
     */
    public static void saveWorkingImage(File dir) {
        copyFiles(new File(getWorkingImagePath()), dir);
    }

    public static void saveWorkingFeaturePoints(File dir) {
        File points = new File(getWorkingImagePath(), FEATURE_POINTS_FILE_NAME);
        if (points.exists()) {
            dir.mkdirs();
            copyFile(points, new File(dir, FEATURE_POINTS_FILE_NAME));
        }
    }

    /**
     * Folder of the JPEG exports (shared and added to the gallery).
     */
    public static String getExportPath() {
        File dir = ZaldatixApplication.context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getFaceModifyPath() {
        return new File(getMasterMeshPath(), "facemodify.dat").getAbsolutePath();
    }

    public static String getMasterMeshPath() {
        return new File(filesDir(), ENGINE_DIR).getAbsolutePath();
    }

    private static File filesDir() {
        return ZaldatixApplication.context().getFilesDir();
    }

    private static File getPhotosDir() {
        return new File(filesDir(), PHOTOS_DIR);
    }

    private static void copyFiles(File from, File to) {
        to.mkdirs();
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                copyFile(file, new File(to, file.getName()));
            }
        }
    }

    private static void copyFile(File from, File to) {
        try {
            copy(new FileInputStream(from), to);
        } catch (IOException e) {
            Log.e(TAG, "Could not copy " + from + " to " + to, e);
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
