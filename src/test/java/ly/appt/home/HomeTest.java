/*
 * Drives the home activity under Robolectric through its start, the hand-over from splash to photo
 * list, the list's rows, the buttons, the options menu and back. setUp routes every AsyncTask to a
 * paused executor, so background work runs only inside idleAndSleep, which runs the queued tasks,
 * advances the main looper 20 ms and sleeps 20 ms of real time. waitFor repeats that step until a
 * condition holds. Saved photos are folders under files/photos named by a number, each holding a
 * one-colour PNG, so a row's colour shows which folder it is. start stores the controller that
 * returnFrom later uses to step the lifecycle, and tearDown resets the statics that would
 * otherwise carry over to the next test.
 */
package ly.appt.home;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ly.appt.ALAppController;
import ly.appt.R;
import ly.appt.ZaldatixApplication;
import ly.appt.datamanager.DataManager;
import ly.appt.datamanager.StorageHelper;
import ly.appt.newphoto.NewPhotoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: start with the splash, the photo list, its buttons and menu, back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The application Robolectric builds for the test; photo folders are written under its files
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    // AsyncTasks (the splash's copy, the list's folder scan) run when the test says so.
    private final PausedExecutorService background = new PausedExecutorService();
    /**
     * Set by start, so returnFrom always acts on the activity started last.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // This must run before any activity starts, or the splash's task would go to the default
        // executor and runAll could not hold it back.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        // Static fields outlive a single test, so a flag left on here would change how the next
        // test's home screen behaves.
        ALAppController.isFinishing = false;
        Chartboost.setDelegate(null);
        // Drops any tasks still queued, so none of them runs against a later test's files.
        background.shutdownNow();
    }

    @Test
    public void startShowsSplashThenPhotoListAndOpensNewPhoto() throws Exception {
        // The static context accessor must return this test's application.
        assertSame(app, ZaldatixApplication.context());
        MainActivity activity = start();
        // Right after setup no background task has run yet, so the splash still fills the content
        // area.
        assertTrue(content(activity) instanceof SplashScreenFragment);
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progressBar);
        assertEquals(100, progress.getMax());

        // waitForList keeps running tasks and looper turns until the list fragment has replaced
        // the splash and built its adapter.
        PhotoListFragment list = waitForList(activity);
        // The splash's task copied the engine data before handing over.
        assertTrue(new File(DataManager.getFaceModifyPath()).isFile());
        // No folder exists under files/photos, so the adapter has no rows.
        assertEquals(0, list.mAdapter.getCount());
        // Gen mode 12: the new-photo screen opens at once, for the activity's result.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewPhotoActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_CODE_NO_PHOTOS, opened.requestCode);
        // Without a load_image extra the new-photo screen starts on a fresh photo instead of a
        // saved folder.
        assertFalse(opened.intent.hasExtra("load_image"));
    }

    @Test
    public void photoListShowsFoldersNewestFirstReopensOneAndRefreshesAfterEdit() throws Exception {
        // Folder names are numbers: 1000 is the older folder and 2000 the newer one, so the blue
        // folder is expected in row 0.
        File older = photo("1000", Color.RED);
        photo("2000", Color.BLUE);
        MainActivity activity = start();
        PhotoListFragment list = waitForList(activity);
        assertEquals(2, list.mAdapter.getCount());
        assertEquals(Color.BLUE, rowColour(list, 0));
        assertEquals(Color.RED, rowColour(list, 1));

        // Clears the intents queued by the start, so the next read returns the one the click
        // starts.
        drain(activity);
        // Row 1 is the older, red folder, so its path must travel in the load_image extra.
        list.mListView.performItemClick(list.mListView.getChildAt(1), 1, 1);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(older.getPath(), edit.getStringExtra("load_image"));
        drain(activity);

        // The edit saves into the same folder and ends with RESULT_OK: same count, new picture.
        writePng(new File(older, DataManager.IMAGE_FILE_NAME), Color.GREEN);
        returnFrom(activity, edit, Activity.RESULT_OK);
        // The reload happens in a background task, so the check polls until row 1 shows the green
        // picture that replaced the red one.
        waitFor(() -> rowColour(list, 1) == Color.GREEN);
        assertEquals(2, list.mAdapter.getCount());
        // A RESULT_OK return with the folder still on disk starts no further screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deletingTheLastPhotoOpensNewPhotoScreen() throws Exception {
        File only = photo("1000", Color.RED);
        MainActivity activity = start();
        PhotoListFragment list = waitForList(activity);
        drain(activity);
        list.mListView.performItemClick(list.mListView.getChildAt(0), 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        drain(activity);

        // The delete confirm removes the folder and finishes without a result.
        StorageHelper.deleteRecursive(only);
        // With the only folder gone and no result, the home screen starts the new-photo screen by
        // plain startActivity.
        returnFrom(activity, edit, Activity.RESULT_CANCELED);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("load_image"));
        // The rescan runs in the background, so the empty list is polled for.
        waitFor(() -> list.mAdapter.getCount() == 0);
    }

    @Test
    public void homeButtonsAndMenu() throws Exception {
        photo("1000", Color.RED);
        // The newest folder is the one the store button is expected to open.
        File newest = photo("2000", Color.BLUE);
        MainActivity activity = start();
        waitForList(activity);

        drain(activity);
        activity.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPhotoActivity.class.getName(), camera.getComponent().getClassName());
        // The camera button opens a fresh photo, so no folder path is passed.
        assertFalse(camera.hasExtra("load_image"));

        final List<String> moreApps = new ArrayList<>();
        // The delegate records each failed more-apps load; one click must produce exactly one such
        // callback.
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
                moreApps.add(location);
            }
        });
        // Runs the main-thread work already posted before the promo click.
        idle();
        activity.findViewById(R.id.btn_promo).performClick();
        assertEquals(1, moreApps.size());

        idle();
        drain(activity);
        activity.findViewById(R.id.btn_store).performClick();
        Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The store button opens the newest folder, named 2000, not the older one.
        assertEquals(newest.getPath(), store.getStringExtra("load_image"));

        // The window builds the options menu from the activity and its fragments.
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        // items and hosts are paired by index: each menu item must open a VIEW intent whose data
        // has the host at the same index.
        int[] items = {R.id.action_follow, R.id.action_like, R.id.action_join_us};
        String[] hosts = {"twitter.com", "www.facebook.com", "www.instagram.com"};
        for (int i = 0; i < items.length; i++) {
            // Drains before each item, so getNextStartedActivity returns that item's intent and
            // not one left over.
            drain(activity);
            assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(items[i])));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(hosts[i], view.getData().getHost());
        }
    }

    @Test
    public void backOnFirstRunClosesOnceTheExitAdFails() throws Exception {
        // No preference is set here, so this is the first launch: back waits on the exit ad, and
        // the activity finishes once that ad fails.
        MainActivity activity = start();
        activity.onBackPressed();
        waitFor(activity::isFinishing);
    }

    @Test
    public void laterRunKeepsHomeOpenWhenCachingFailsAndBackStillCloses() throws Exception {
        // commit writes synchronously, so the activity started next already reads the later-run
        // value.
        ALAppController.getSharedPreference().edit().putBoolean("ISFIRSTLAUNCH2", false).commit();
        // Back before the ad setup (2 s after start) has no exit ad to wait for.
        MainActivity early = start();
        early.onBackPressed();
        // The activity finishes at once, with no waiting on the looper.
        assertTrue(early.isFinishing());

        MainActivity activity = start();
        // Waits until the activity has run its ad setup.
        waitFor(() -> activity.bInitializedLeadBolt);
        // Twenty rounds give about 400 ms of looper and real time for caching to fail, after which
        // the screen must still be open.
        for (int i = 0; i < 20; i++) {
            idleAndSleep();
        }
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        waitFor(activity::isFinishing);
    }

    private MainActivity start() {
        // setup takes the activity through create, start and resume, so its views and first
        // fragment exist on return.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static Fragment content(Activity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private PhotoListFragment waitForList(final MainActivity activity) throws Exception {
        // Both checks are needed because the fragment appears before its adapter is set, and
        // mAdapter would be read while still null.
        waitFor(() -> content(activity) instanceof PhotoListFragment
                && ((PhotoListFragment) content(activity)).mAdapter != null);
        return (PhotoListFragment) content(activity);
    }

    /** The result of a screen opened from the list reaches it; then the home screen resumes. */
    private void returnFrom(MainActivity activity, Intent request, int resultCode) {
        // Stopping before the result and resuming after it mirrors coming back from the opened
        // screen, so result handling and resume both run.
        controller.pause().stop();
        shadowOf(activity).receiveResult(request, resultCode, new Intent());
        controller.start().resume();
    }

    private static void drain(Activity activity) {
        // The empty loops discard every queued intent of each kind until the queue returns null.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
    }

    private static int rowColour(PhotoListFragment list, int position) {
        ImageView row = (ImageView) list.mListView.getChildAt(position);
        // 0 stands for a row or picture not yet present; it matches none of the colours compared,
        // so waitFor keeps polling.
        if (row == null || !(row.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        // Every pixel holds the same colour, so the corner pixel is enough.
        return ((BitmapDrawable) row.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** A saved photo folder as the app writes it: photos/&lt;time&gt;/image.png. */
    private File photo(String name, int colour) throws Exception {
        File dir = new File(new File(app.getFilesDir(), "photos"), name);
        dir.mkdirs();
        writePng(new File(dir, DataManager.IMAGE_FILE_NAME), colour);
        return dir;
    }

    private static void writePng(File file, int colour) throws Exception {
        // Wide and low, so the rows fit the list one under the other.
        Bitmap bitmap = Bitmap.createBitmap(40, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the pixel read back equals the Color constant exactly, which
        // assertEquals in the tests needs.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void idle() {
        // Advances the paused main looper's clock by 20 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void idleAndSleep() throws Exception {
        // Runs the queued background tasks on the test thread.
        background.runAll();
        idle();
        // Real sleep lets threads the activity started itself make progress.
        Thread.sleep(20);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds, about six seconds of real sleep, before giving up.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            idleAndSleep();
        }
        // Checks once more after the loop, so a timeout fails the test rather than passing
        // quietly.
        assertTrue(condition.call());
    }
}
