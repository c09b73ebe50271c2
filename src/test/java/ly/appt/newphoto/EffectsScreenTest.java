/*
 * Tests the effects screen's features by clicking its own views. EffectsScreenBase opens the
 * screen in one of two ways: a new photo with a bitmap and face points handed in, or a saved
 * folder reopened through the load_image extra. Each test then taps strip buttons, top-bar
 * buttons, menus and dialogs, and checks the result in the engine state read through gl(), in the
 * files under DataManager's paths, in the intents Robolectric records, and in the shadow content
 * resolver's gallery inserts. The After method resets the static finishing flag and the Chartboost
 * delegate, which the camera-button and more-apps tests change.
 */
package ly.appt.newphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ly.appt.ALAppController;
import ly.appt.GLView;
import ly.appt.R;
import ly.appt.datamanager.DataManager;
import ly.appt.effectify.effects.Brow2;
import ly.appt.effectpicker.EffectView;
import ly.appt.helper.ByteImageToSquareBitmapConverter;
import ly.appt.home.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The effects screen's features, driven through its own views. */
@RunWith(RobolectricTestRunner.class)
public class EffectsScreenTest extends EffectsScreenBase {

    @After
    public void resetStatics() {
        // The camera button sets this flag; left on, it would change later tests' home screen.
        ALAppController.isFinishing = false;
        // Drops the delegate that recorded more-apps callbacks, so it cannot collect events from
        // another test.
        Chartboost.setDelegate(null);
    }

    @Test
    public void mainStripTapOpensTheFamilysDetailsAndDetailTapsToggle() throws Exception {
        openNewPhoto();
        // The view keeps its first renderer; another model is ignored.
        ((GLView) activity.findViewById(R.id.glView)).initRenderer(fragment.getModel());
        // The fifth main-strip button shows its family's detail strip, which must hold seven
        // buttons.
        tap(button(R.id.effects_scroll_view, 4));

        assertEquals(View.VISIBLE, strip(R.id.detail_scroll_view).getVisibility());
        assertEquals(7, strip(R.id.detail_scroll_view).getContainer().getChildCount());
        EffectView unibrow = button(R.id.detail_scroll_view, 0);
        // On entry the first detail, mode 0, is selected and shows its on image.
        assertEquals(0, gl().getDetailMode(4));
        assertEquals(R.drawable.effectify_brows_unibrow_on, imageOf(unibrow));

        tap(unibrow);
        // Tapping the selected detail turns it off: the mode drops to -1 and its image switches to
        // the off drawable.
        assertEquals(-1, gl().getDetailMode(4));
        assertEquals(R.drawable.effectify_brows_unibrow_off, imageOf(unibrow));
        tap(button(R.id.detail_scroll_view, 3));
        // Tapping another detail selects it, and the mode becomes that button's index, 3.
        assertEquals(3, gl().getDetailMode(4));
        assertEquals(R.drawable.effectify_brows_spock_on, imageOf(button(R.id.detail_scroll_view, 3)));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle(50);
        // Up pops only the effects fragment; the eyes-and-mouth fragment below keeps the activity
        // open.
        assertFalse(fragment.isAdded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longPressOrEditEntryEntersEditModeAndApplySavesThePointsBesideTheFolder() throws Exception {
        // A saved folder with a chosen effect and face points, so the screen reopens in its saved
        // state.
        File folder = savedPhoto(new Brow2());
        openSaved(folder);
        View glView = activity.findViewById(R.id.glView);
        // A tap is not a long press.
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The release comes 100 ms after the press, before the long-press delay runs out.
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // 600 ms is past the long-press timeout, so a long press would have fired by now.
        idle(600);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.edit_control_view).getVisibility());
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Here the press is held for 600 ms with no release, so the long press fires.
        idle(600);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_control_view).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.topbar).getVisibility());
        assertTrue(gl().isEditing());

        // The engine writes the edited points into the working folder.
        write(new File(DataManager.getWorkingImagePath(), "FaceCoordinates.txt"), "21 38\n45 38\n32 14\n");
        click(R.id.edit_apply_button);
        // The edit controls close only after some frames, so the test polls for it.
        waitUntil(() -> activity.findViewById(R.id.edit_control_view).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topbar).getVisibility());
        assertFalse(gl().isEditing());
        // The applied points are copied into the saved folder with the same text.
        assertEquals("21 38\n45 38\n32 14\n", new String(Files.readAllBytes(new File(folder, "FaceCoordinates.txt").toPath())));

        // The fourteenth main-strip button is the edit entry and opens the same edit mode.
        tap(button(R.id.effects_scroll_view, 13));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_control_view).getVisibility());
        assertTrue(gl().isEditing());
    }

    @Test
    public void saveStoresTheWorkingPhotoAsANewFolderThatReopensWithItsEffect() throws Exception {
        openNewPhoto();
        tap(button(R.id.effects_scroll_view, 4));
        tap(button(R.id.detail_scroll_view, 2));
        // Nothing is saved until the save button is clicked.
        assertEquals(0, DataManager.getAllImageDirs().length);

        click(R.id.buttonSave);
        // Saving ends the screen with RESULT_OK, which the home list takes as a finished edit.
        waitUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The export JPEG carries the model's currentJpegName.
        assertTrue(new File(DataManager.getExportPath(), fragment.getModel().currentJpegName).isFile());
        File[] dirs = DataManager.getAllImageDirs();
        assertEquals(1, dirs.length);
        // Each of these three files must be in the new folder; the name is the assertion's
        // message.
        for (String name : new String[] {"image.png", "effect", "FaceCoordinates.txt"}) {
            assertTrue(name, new File(dirs[0], name).isFile());
        }

        openSaved(dirs[0]);
        // The reopened folder restores the effect saved with it, and its delete button shows.
        assertTrue(fragment.getModel().getEffect() instanceof Brow2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonDelete).getVisibility());
    }

    @Test
    public void deleteAsksThenRemovesTheFolderAndCloses() throws Exception {
        File folder = savedPhoto(new Brow2());
        // A new photo whose intent has extras of its own, as from Messenger's picker, has no folder.
        openNewPhoto(new Intent(Intent.ACTION_PICK).putExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 20150314));
        click(R.id.buttonDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(activity.isFinishing());
        // Confirming the delete only closes the screen; the unrelated saved folder stays on disk.
        assertTrue(folder.exists());

        openSaved(folder);
        click(R.id.buttonDelete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog only asks; nothing is removed before the positive button.
        assertTrue(folder.exists());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(folder.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheSnapshotThroughTheSheetWithFacebookFirstOrThroughMessenger() throws Exception {
        openNewPhoto();
        // A target whose icon is no bitmap is left out of the sheet.
        addShareTarget("Drive", "com.google.android.apps.docs", new ColorDrawable(Color.BLUE));
        // A null icon gets an 8 by 8 bitmap drawable in addShareTarget, so these two targets stay
        // in the sheet and the one with a ColorDrawable does not.
        addShareTarget("Gmail", "com.google.android.gm", null);
        addShareTarget("Facebook", "com.facebook.katana", null);

        click(R.id.topbar_share_button);
        // Waits until the sheet shows and the exported JPEG has been inserted into the gallery.
        waitUntil(() -> shareSheet() != null && !inserts().isEmpty());
        String jpeg = DataManager.getExportPath() + "/" + fragment.getModel().currentJpegName;
        assertInGallery(jpeg);

        ListView list = shareSheet();
        // Two entries: the target with a color icon is left out, and the com.facebook.katana
        // target is listed first even though it was added last.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Facebook", ((EffectsFragment.CustomData) list.getAdapter().getItem(0)).getTextData());
        list.performItemClick(null, 0, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        // The stream is a file URI pointing at the exported JPEG.
        assertEquals(Uri.parse("file://" + jpeg), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(ALAppController.getAppName() + "!", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text's suffix differs by target: -24 for the first, -12 for the second.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("-24"));
        list.performItemClick(null, 1, 1);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("-12"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.messengerLayout).getVisibility());
        click(R.id.messenger_button);
        // The messenger share prepares its file first, so the test polls until the result-bearing
        // intent is queued.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult messenger = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EffectsFragment.REQUEST_CODE_SHARE_TO_MESSENGER, messenger.requestCode);
        assertEquals("com.facebook.orca", messenger.intent.getPackage());
        // The streamed URI's path must point at a file that exists.
        assertTrue(new File(((Uri) messenger.intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
    }

    @Test
    public void moreMenuOffersMoreAppsAndSavingToTheGalleryAndTheCameraButtonGoesBack() throws Exception {
        final List<String> moreApps = new ArrayList<>();
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
                moreApps.add(location);
            }
        });
        openNewPhoto();
        click(R.id.topbar_more_button);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is invoked directly rather than through a displayed popup.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.action_more_apps)));
        // The more-apps request uses the "Default" location and fails in tests, reaching the
        // delegate.
        assertEquals("Default", moreApps.get(0));
        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.action_save)));
        // Saving ends with a toast after some frames, so the test polls for its text.
        waitUntil(() -> "Image saved!".equals(ShadowToast.getTextOfLatestToast()));
        assertInGallery(DataManager.getExportPath() + "/" + fragment.getModel().currentJpegName);

        cameraButtonShowsTheCameraAndHomeStaysOpen();
    }

    @Test
    public void cameraButtonOnAReopenedPhotoShowsTheCamera() throws Exception {
        openSaved(savedPhoto(new Brow2()));
        cameraButtonShowsTheCameraAndHomeStaysOpen();
    }

    private void cameraButtonShowsTheCameraAndHomeStaysOpen() {
        activity.findViewById(R.id.topbar_camera_button).performClick();
        // The click sets the static flag at once, before any looper turn.
        assertTrue(ALAppController.isFinishing);
        idle(50);
        assertFalse(fragment.isAdded());
        // The effects fragment is replaced by the camera fragment in the content area.
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof CameraFragment2);
        // The camera cleared the request, so the home screen stays open when this screen ends.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    /** The gallery's one entry holds the exported JPEG. */
    private static void assertInGallery(String jpeg) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Asks for two columns: _ID at index 0 and DISPLAY_NAME at index 1.
        Cursor entries = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
        // Exactly one gallery entry exists, so the exported JPEG was inserted only once.
        assertEquals(1, entries.getCount());
        entries.moveToFirst();
        assertEquals(new File(jpeg).getName(), entries.getString(1));
        InputStream entry = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entries.getLong(0)));
        // The entry's bytes must match the file's byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(jpeg).toPath()), ByteImageToSquareBitmapConverter.readBytesFromInputStream(entry));
        entries.close();
    }

    private void addShareTarget(String label, String packageName, Drawable icon) {
        ResolveInfo info = new ResolveInfo();
        // Label, package and activity name are enough for the share sheet to list and launch the
        // target.
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        // Registers the target for the same ACTION_SEND image/jpeg intent the sheet queries.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/jpeg"), info);
        // A null icon becomes a small bitmap drawable, so only a caller-passed non-bitmap icon
        // tests the sheet's filter.
        shadowOf(activity.getPackageManager()).setUnbadgedApplicationIcon(packageName, icon != null ? icon
                : new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** The share sheet's list; the saving progress dialog may show after it. */
    private static ListView shareSheet() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only an AlertDialog whose view is a ListView is the sheet, so the progress dialog is
            // passed over.
            if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getView() instanceof ListView) {
                return (ListView) shadowOf((AlertDialog) dialog).getView();
            }
        }
        // null until the sheet has shown, which waitUntil polls on.
        return null;
    }

    private static List<ShadowContentResolver.InsertStatement> inserts() {
        // The inserts the shadow content resolver has recorded; a gallery save adds one here.
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
    }
}
