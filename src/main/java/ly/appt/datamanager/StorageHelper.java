package ly.appt.datamanager;

import java.io.File;

/**
 * Progress of DataManager's engine data copy, read by the splash screen, and file removal.
 */
public class StorageHelper {

    private static volatile boolean finishedCopying = false;
    private static volatile int progress = 0;

    public static boolean getFinishedCopying() {
        return finishedCopying;
    }

    /**
     * Percentage of the engine data copied so far, 0..100.
     */
    public static int getProgress() {
        return progress;
    }

    static void setFinishedCopying(boolean finished) {
        finishedCopying = finished;
    }

    static void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
    }

    /**
     * Deletes a file, or a folder with everything inside it. Returns false if anything remains.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        return fileOrDirectory.delete();
    }
}
