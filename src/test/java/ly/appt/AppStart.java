/*
 * Walks through the app's launch inside Robolectric. It finds the launcher activity's class from
 * the package manager's launch intent, sets that activity up and saves a picture of it. It then
 * alternately drains a paused background executor and advances the main looper until the activity
 * starts another one, or until 300 rounds pass. AsyncTasks are routed to that executor first, so
 * the splash picture is taken before any background work runs. show prints the activity and the
 * fragment in its content container, then draws the decor view into a bitmap saved as PNG.
 */
package ly.appt;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as Android does it: the application, then the manifest's launcher activity,
 * the splash until it hands over, then the screen it opens. Prints what shows and writes a PNG of
 * each window under target/. Not part of the test run: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The splash's copy task waits until its picture is taken.
        PausedExecutorService background = new PausedExecutorService();
        // Must come before buildActivity so tasks submitted during setup are queued on the paused
        // executor instead of running.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry; without one this is null and the next
        // statement throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity; setup()
        // takes it through create, start and resume and makes it visible.
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(main, "target/start-splash.png");
        background.runAll();

        Intent next = null;
        // Each round sleeps 20 ms of wall time, runs queued background work and moves the looper
        // clock on by 20 ms, so posted work up to about 6 s of looper time can fire. The loop
        // stops as soon as a started activity is recorded.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(20);
            background.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Removes the recorded intent from the queue, so each start is seen once.
            next = shadowOf(main).getNextStartedActivity();
        }
        // Taken whether or not the splash handed over; when nothing started, only two PNGs are
        // written.
        show(main, "target/start-home.png");
        if (next != null) {
            Activity opened = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Lets the opened screen's posted work run before its picture is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            show(opened, "target/start-screen.png");
        }
    }

    private static void show(Activity activity, String png) throws Exception {
        // Only a fragment placed directly in the content container is found; any other prints "no
        // fragment".
        Fragment fragment = activity.getFragmentManager().findFragmentById(android.R.id.content);
        System.out.println("Showing " + activity.getClass().getSimpleName() + " / "
                + (fragment == null ? "no fragment" : fragment.getClass().getSimpleName()) + " -> " + png);
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out decor view: createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or this throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
