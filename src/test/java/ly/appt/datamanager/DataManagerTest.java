/*
 * Works on DataManager and StorageHelper in the Robolectric app's files folder. The copy test
 * compares every asset under engine/ byte for byte with the copied files. It then overwrites the
 * face-modify file, deletes one other file and initializes again; only the missing file is copied
 * and the existing one is kept. The folder tests save the working folder into photo folders named
 * by number, list them newest first, load one back over the working folder and save back into the
 * same folder. StorageHelper's copy flag and progress are static, so each test captures them at
 * construction and restores them afterwards.
 */
package ly.appt.datamanager;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Files of the app: the engine data copy, the working folder and the saved photo folders.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit creates the instance for each test, so every test restores the values it
     * started with.
     */
    private final boolean finished = StorageHelper.getFinishedCopying();
    private final int progress = StorageHelper.getProgress();

    @After
    public void tearDown() {
        StorageHelper.setFinishedCopying(finished);
        StorageHelper.setProgress(progress);
    }

    @Test
    public void initializeCopiesEngineDataOnceAndReportsProgress() throws Exception {
        // False makes initialize copy instead of skipping.
        StorageHelper.setFinishedCopying(false);
        DataManager.initialize(app);
        String[] names = app.getAssets().list("engine");
        assertTrue(names.length > 0);
        File engine = new File(DataManager.getMasterMeshPath());
        for (String name : names) {
            InputStream in = app.getAssets().open("engine/" + name);
            // Sized by available(); the read count is asserted too, so a short read fails here
            // instead of in the comparison.
            byte[] asset = new byte[in.available()];
            assertEquals(asset.length, in.read(asset));
            in.close();
            // The asset name is the failure message, so a mismatch names the file.
            assertArrayEquals(name, asset, read(new File(engine, name)));
        }
        assertTrue(StorageHelper.getFinishedCopying());
        assertEquals(100, StorageHelper.getProgress());

        // The next start keeps what is there and copies only what is missing.
        write(new File(DataManager.getFaceModifyPath()), "kept");
        // Picks an asset other than facemodify.dat, so the kept file and the deleted file differ.
        File missing = new File(engine, names[0].equals("facemodify.dat") ? names[1] : names[0]);
        assertTrue(missing.delete());
        StorageHelper.setFinishedCopying(false);
        StorageHelper.setProgress(0);
        DataManager.initialize(app);
        assertEquals("kept", new String(read(new File(DataManager.getFaceModifyPath()))));
        assertTrue(missing.isFile());
        // Same count as the assets: nothing extra appeared and nothing is missing.
        assertEquals(names.length, engine.list().length);
        assertTrue(StorageHelper.getFinishedCopying());
        assertEquals(100, StorageHelper.getProgress());
    }

    @Test
    public void savedFoldersHoldTheWorkingFilesNewestFirst() throws Exception {
        // Needs a files folder with no saved photos at the start of the test.
        assertEquals(0, DataManager.getAllImageDirs().length);

        File working = new File(DataManager.getWorkingImagePath());
        write(new File(working, DataManager.IMAGE_FILE_NAME), "first");
        DataManager.saveWorkingImage();
        write(new File(working, DataManager.IMAGE_FILE_NAME), "second");
        write(new File(working, "FaceCoordinates.txt"), "points");
        DataManager.saveWorkingImage();
        // A stray file beside the folders is no photo.
        write(new File(working.getParentFile(), "photos/stray.txt"), "x");

        File[] dirs = DataManager.getAllImageDirs();
        assertNotNull(dirs);
        assertEquals(2, dirs.length);
        assertEquals("second", new String(read(new File(dirs[0], DataManager.IMAGE_FILE_NAME))));
        assertEquals("points", new String(read(new File(dirs[0], "FaceCoordinates.txt"))));
        assertEquals("first", new String(read(new File(dirs[1], DataManager.IMAGE_FILE_NAME))));
        // Folder names parse as longs, and the newer folder has the larger number.
        assertTrue(Long.parseLong(dirs[0].getName()) > Long.parseLong(dirs[1].getName()));
        // Saving copies the working folder and leaves it in place.
        assertEquals("second", new String(read(new File(working, DataManager.IMAGE_FILE_NAME))));
    }

    @Test
    public void loadingReplacesTheWorkingFolderAndSavingBackUpdatesTheSameFolder() throws Exception {
        File working = new File(DataManager.getWorkingImagePath());
        write(new File(working, DataManager.IMAGE_FILE_NAME), "saved");
        DataManager.saveWorkingImage();
        File saved = DataManager.getAllImageDirs()[0];

        write(new File(working, DataManager.IMAGE_FILE_NAME), "other photo");
        write(new File(working, "old.txt"), "old");
        write(new File(working, "sub/inner.txt"), "old");
        // Loading clears the working folder, subfolders included, before copying the saved files
        // in.
        DataManager.loadWorkingImage(saved.getPath());
        String[] files = working.list();
        Arrays.sort(files);
        assertArrayEquals(new String[] {DataManager.IMAGE_FILE_NAME}, files);
        assertEquals("saved", new String(read(new File(working, DataManager.IMAGE_FILE_NAME))));

        write(new File(working, DataManager.IMAGE_FILE_NAME), "edited");
        // The overload with a target writes into that folder rather than adding a new one, so the
        // count stays 1.
        DataManager.saveWorkingImage(saved);
        assertEquals(1, DataManager.getAllImageDirs().length);
        assertEquals("edited", new String(read(new File(saved, DataManager.IMAGE_FILE_NAME))));
    }

    @Test
    public void deleteRecursiveRemovesAFolderWithItsContent() throws Exception {
        File dir = new File(app.getFilesDir(), "photos/1000");
        write(new File(dir, "image.png"), "x");
        write(new File(dir, "sub/deeper/file.txt"), "x");
        assertTrue(StorageHelper.deleteRecursive(dir));
        assertFalse(dir.exists());
        // A second call on a path that no longer exists returns false.
        assertFalse(StorageHelper.deleteRecursive(dir));
    }

    private static void write(File file, String text) throws Exception {
        // Creates all missing parent folders; an existing parent is fine.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes());
        out.close();
    }

    private static byte[] read(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }
}
