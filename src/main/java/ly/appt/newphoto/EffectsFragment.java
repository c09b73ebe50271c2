/*
 * Drives the effect screen for one photo: onCreateView either restores a rendering Model from the
 * image path given in the activity's "load_image" extra or builds a new one from the hosting
 * NewPhotoActivity's bitmap and face data, picks the starting effect and hands the model to the
 * GLView. onActivityCreated then fills both effect scroll views and routes taps to onEffectClick,
 * which applies free, installed or purchased effects and otherwise starts an Amazon or IABSupport
 * purchase. Save, share and menu actions ask the model for a snapshot, poll hasTakenSnapshot on a
 * background thread every 50 or 500 ms, then save, open Messenger or show a share list, posting UI
 * work back through handler or runOnUiThread. Most methods share mModel, which stays null when
 * setup fails, and isShowingIAP keeps a second billing flow from opening while one is running.
 */
package ly.appt.newphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.zaldatix.glJni.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ly.appt.ALAppController;
import ly.appt.ZaldatixApplication;
import ly.appt.GLView;
import ly.appt.IAB.IABSupport;
import ly.appt.IAB.IABSupportCallback;
import ly.appt.R;
import ly.appt.blazar.AppModelFactory;
import ly.appt.blazar.Model;
import ly.appt.datamanager.DataManager;
import ly.appt.datamanager.StorageHelper;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectpicker.EffectView;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.model.AppEffectFactory;
import ly.appt.model.Effect;
import ly.appt.model.FreeEffectException;

/**
 * Acts as the effect-tap listener for both scroll views and as the click listener of the top-bar
 * popup menu.
 */
public class EffectsFragment extends LargeViewFragment
        implements EffectsHorizontalScrollView.OnEffectClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Request code passed to MessengerUtils.shareToMessenger; any result for that share comes back
     * with this code.
     */
    static final int REQUEST_CODE_SHARE_TO_MESSENGER = 0;
    private static final String TAG = EffectsFragment.class.getSimpleName();
    @BindView(R.id.preview)
    View mPlaceHolder;
    @BindView(R.id.effects_scroll_view)
    EffectsHorizontalScrollView mEffectsHorizontalScrollView;
    @BindView(R.id.detail_scroll_view)
    EffectsHorizontalScrollView mDetailHorizontalScrollView;
    @BindView(R.id.glView)
    GLView mGlView;
    @BindView(R.id.buttonSave)
    Button buttonSave;
    @BindView(R.id.buttonDelete)
    ImageButton buttonDelete;
    @BindView(R.id.edit_apply_button)
    ImageButton editApplyButton;
    @BindView(R.id.shareButton)
    ImageButton shareButton;
    @BindView(R.id.topbar_camera_button)
    ImageButton topBarCameraButton;
    @BindView(R.id.topbar_share_button)
    ImageButton topbarShareButton;
    @BindView(R.id.topbar_more_button)
    ImageButton topbarMoreButton;
    Uri imgUri;
    /**
     * Built on the UI thread in launchShareMenu and reused by every row tap, which adds subject,
     * text and package to this same object.
     */
    Intent shareIntent;
    /**
     * Resolved share targets, kept in the same order as the rows shown, because a row tap indexes
     * this list by its position.
     */
    List<ResolveInfo> appInfo;
    String imageDirToShare;
    /**
     * Null until onCreateView succeeds; onViewCreated, onResume and
     * updateEffectsHorizontalScrollView check for null before use.
     */
    private Model mModel;
    private Effect[] mEffects;
    private Effect mSelectedEffect;
    /**
     * Non-null means an existing saved image is being reopened; it chooses load over create, and
     * which saveWorkingImage overload runs.
     */
    private String mPathFromIntent = null;
    private boolean mShared = false;
    /**
     * Set when a billing flow starts and cleared about 500 ms after it ends, through
     * enableShowingIAP, so repeated taps open only one flow.
     */
    private boolean isShowingIAP = false;
    /**
     * A Handler made with no Looper argument binds to the thread that builds the fragment;
     * background threads post UI work through it.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onOptionsItemSelected receives the home and share items.
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_effects, container, false);
        // Views must be bound before scaleLargeView and the rest of setup touch them.
        ButterKnife.bind(this, v);

        scaleLargeView(mGlView);
        // Any exception below is caught and shown as a toast, so the view is still returned,
        // possibly with mEffects or mModel left null.
        try {
            Class<? extends Effect> selectedEffectClass = null;
            // A "load_image" extra means reopening a saved image: the working image is loaded from
            // that path, the model restored from it, and the model's current effect class becomes
            // the one to select.
            if ((getActivity().getIntent().getExtras() != null)
                    && getActivity().getIntent().getExtras().containsKey("load_image")) {
                mPathFromIntent = getActivity().getIntent().getExtras().getString("load_image");
                DataManager.loadWorkingImage(mPathFromIntent);
                mModel = AppModelFactory.load(getActivity(), DataManager.getWorkingImagePath());
                selectedEffectClass = mModel.getEffect().getClass();
            } else if (getString(R.string.default_effect).length() > 0) {
                selectedEffectClass = (Class<? extends Effect>) Class
                        .forName(getResources().getString(R.string.default_effect));
            }

            mEffects = AppEffectFactory.getEffects();
            mSelectedEffect = null;
            // The match is on the exact runtime class and the first one wins; with no match or no
            // class, mSelectedEffect stays null.
            if (selectedEffectClass != null) {
                for (Effect effect : mEffects) {
                    if (effect.getClass().equals(selectedEffectClass)) {
                        mSelectedEffect = effect;
                        break;
                    }
                }
            }

            // A new image: the model is built from the host activity's current bitmap, face
            // vectors and isMale flag, so the host must be a NewPhotoActivity.
            if (null == mPathFromIntent) {
                mModel = AppModelFactory.create(getActivity(), DataManager.getWorkingImagePath(),
                        ((NewPhotoActivity) getActivity()).getCurrentBitmap(),
                        ((NewPhotoActivity) getActivity()).getCurrentFaceVectors(), mSelectedEffect,
                        ((NewPhotoActivity) getActivity()).isMale());
            }

            // Runs last, so any earlier failure leaves the renderer without a model.
            mGlView.initRenderer(mModel);
        } catch (Exception ex) {
            Log.e(TAG, "Could not initialize Blazar rendering", ex);
            Toast.makeText(getActivity(), "An error occurred setting up the animation effect", Toast.LENGTH_LONG)
                    .show();
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (mModel != null) {
            mModel.setupSlideView();
        }

        // Looked up through the activity, not through the bound buttonDelete; it is made visible
        // only when getAllImageDirs returns a non-null, non-empty array.
        View deleteView = getActivity().findViewById(R.id.buttonDelete);
        if ((DataManager.getAllImageDirs() != null)
                && ((DataManager.getAllImageDirs() == null) || (DataManager.getAllImageDirs().length != 0))) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.INVISIBLE);
        }
        ((NewPhotoActivity) getActivity()).createProgressBar();

        // The Messenger share button starts hidden.
        shareButton.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves the item unconsumed, so the activity or other fragments may also
        // handle it.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // In EFFECTIFY mode, home just pops this fragment off the back stack.
                if (ALAppController.getGenMode() == Constants.EFFECTIFY) {
                    getFragmentManager().popBackStack();
                    break;
                }
                // With the detail strip open, home only closes it. Otherwise a new image, or a
                // reopened one whose effect changed, goes through buttonSaveClick, which finishes
                // after the snapshot; a reopened, unchanged image finishes at once with RESULT_OK.
                if (mDetailHorizontalScrollView.getVisibility() == View.VISIBLE) {
                    mModel.closeDetailView();
                } else {
                    boolean saved = false;
                    if (mModel.didChangeEffect()) {
                        saved = true;
                    }
                    mModel.prepareToGoBackToScrollView();
                    if ((mPathFromIntent == null) || saved) {
                        result = false;
                        buttonSaveClick();
                    } else {
                        getActivity().setResult(Activity.RESULT_OK, new Intent());
                        getActivity().finish();
                    }
                }
                break;

            case R.id.action_share:
                // The share item only shows a notice and is left unconsumed.
                Toast.makeText(getActivity(), R.string.notice_taking_snapshot, Toast.LENGTH_LONG).show();
                result = false;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The placeholder is scaled here, after the activity exists, like mGlView was in
        // onCreateView.
        scaleLargeView(mPlaceHolder);

        // mEffects is null when onCreateView failed before reaching the effect factory, and mModel
        // may still be null when it failed after it.
        if ((mEffects != null)) {
            mEffectsHorizontalScrollView.addEffects(mEffects);
            mEffectsHorizontalScrollView.setOnEffectClickListener(this);
            mDetailHorizontalScrollView.setOnEffectClickListener(this);
            // mSelectedEffect may still be null here when no effect class matched.
            if (mEffects.length > 0) {
                mEffectsHorizontalScrollView.setSelectedEffect(mSelectedEffect);
            }
            // Does nothing when mModel is null.
            updateEffectsHorizontalScrollView();
        }
    }

    /**
     * Stores the choice and passes it to the model, then calls onResume so the snapshot flag
     * resets and the next save or share waits for a fresh snapshot; it always returns true.
     */
    boolean applyEffect(Effect effect) {
        mSelectedEffect = effect;
        mModel.setEffect(effect);
        onResume();
        return true;
    }

    @Override
    public boolean onEffectClick(Effect effect, EffectView effectView) {
        boolean applied = false;
        NewPhotoActivity activity = ((NewPhotoActivity) getActivity());
        boolean alreadyInstalled = true;
        if (!effect.isFree()) {
            // getEffectMode(true) selects the companion app whose install unlocks this effect.
            alreadyInstalled = ALAppController.isAppInstalled(effect.getEffectMode(true));
        }
        if (effect.isFree() || alreadyInstalled) {
            applied = applyEffect(effect);
        } else {
            if (ZaldatixApplication.isAmazonApp()) {
                Log.i(TAG, "Amazon");
                try {
                    if (!(activity.onEffectClick(effect, effectView))) {
                        if (mModel.isShowingProductInterstitial() || mModel.showProductInterstitial(effect)) {
                            return false;
                        }
                        purchaseEffect(effect);
                        return applied;
                    }
                } catch (Exception e) {

                }
                applied = applyEffect(effect);
            } else {
                boolean isPurchased;
                IABSupport iabSupport = IABSupport.getInstance();
                try {
                    isPurchased = iabSupport.isPurchased(effect);
                } catch (Exception e) {
                    enableShowingIAP();
                    return applied;
                }
                if (isPurchased) {
                    applied = applyEffect(effect);
                } else {
                    try {
                        if (iabSupport.isPurchased(effect) || mModel.isShowingProductInterstitial()
                                || mModel.showProductInterstitial(effect)) {
                            return false;
                        }
                        purchaseEffect(effect);
                    } catch (Exception e) {

                    }
                }
            }
        }
        return applied;
    }

    /**
     * Amazon builds buy SKETCHIFY in-app by SKU, and for other modes open the Amazon Appstore page
     * of the companion app. Other builds run the IABSupport purchase, guarded by isShowingIAP.
     */
    void purchaseEffect(Effect effect) {
        NewPhotoActivity activity = ((NewPhotoActivity) getActivity());
        if (ZaldatixApplication.isAmazonApp()) {
            if (effect.getEffectMode(true) == Constants.SKETCHIFY) {
                try {
                    // getSKU may throw FreeEffectException, which is only logged, so no purchase
                    // starts.
                    activity.startAmazonPurchase(effect.getSKU());
                } catch (FreeEffectException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    final int effectMode = effect.getEffectMode(true);
                    String appPkgName = ALAppController.getPackageName(effectMode);
                    // Fat, stache and beard modes fall back to fixed package names; any other mode
                    // keeps the empty name in the store link.
                    if (appPkgName.equals("")) {
                        // Fall back to a known store package for effect modes without one
                        switch (effectMode) {
                            case EffectifyModel.FAT3:
                            case EffectifyModel.FAT4:
                            case EffectifyModel.FAT3AND4:
                                appPkgName = "ly.appt.fatify";
                                break;
                            case EffectifyModel.STACHE_IAP:
                                appPkgName = "ly.appt.stacheify";
                                break;
                            case EffectifyModel.BEARD_IAP:
                                appPkgName = "ly.appt.beardify";
                                break;
                            default:
                                break;
                        }
                    }
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "amzn://apps/android?p=" + appPkgName));
                        startActivity(i);
                } catch (ActivityNotFoundException anfe) {}
            }
        } else {
            // A flow is already open, so this tap is ignored.
            if (isShowingIAP) {
                return;
            }
            isShowingIAP = true;
            IABSupport iabSupport = IABSupport.getInstance();
            try {
                // On success the model unlocks the effect, but it is not applied; the user must
                // tap it again.
                iabSupport.purchaseEffect(getActivity(), effect, new IABSupportCallback() {
                    @Override
                    public void success() {
                        Toast.makeText(getActivity(), "Thank you!", Toast.LENGTH_LONG).show();
                        enableShowingIAP();
                        mModel.unlockEffect(effect);
                    }

                    @Override
                    public void error() {
                        enableShowingIAP();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                enableShowingIAP();
            }
        }
    }

    /**
     * A background thread sleeps 500 ms, then posts the reset to handler so the flag is written on
     * the handler's thread; a tap within those 500 ms after an error is still ignored.
     */
    void enableShowingIAP() {
        new Thread(new Runnable() {
            public void run() {
                try { // re-allow the billing flow after a short delay
                    Thread.sleep(500);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isShowingIAP = false;
                        }
                    });

                } catch (Exception e) {

                }
            }
        }).start();
    }

    @OnClick(R.id.buttonDelete)
    public void buttonDeleteClick() {

        // Deletion and finishing are left to ConfirmDialog's buttons.
        DialogFragment confirmDialog = new ConfirmDialog();
        confirmDialog.show(getFragmentManager(), "confirm_delete_dialog");
    }

    @OnClick(R.id.edit_apply_button)
    public void editApplyButtonClick() {
        // Feature points are saved in the model before the native lib applies the edit. For a
        // reopened image they are also written for its path and didEdit is set; shouldExitEditMode
        // tells the model to leave edit mode.
        mModel.showProgressBar();
        this.mModel.saveFeaturePoints();
        mModel.getEngine().getGl2jniLib().applyEditResult();
        if (mPathFromIntent != null) {
            DataManager.saveWorkingFeaturePoints(new File(mPathFromIntent));
            mModel.didEdit = true;
        }
        mModel.shouldExitEditMode = true;
        mModel.hideProgressBar();
    }

    @OnClick(R.id.buttonSave)
    public void buttonSaveClick() {
        // A snapshot is requested, then a background thread polls every 500 ms until the model
        // reports it. It saves the working image to the reopened path or as a new image, stops the
        // native full-moon effect and posts a RESULT_OK finish.
        mModel.takeSnapshot();
        new Thread() {
            public void run() {
                try {
                    // The loop ends only when the model reports a snapshot; an exception from
                    // sleep skips straight to saving.
                    while (!mModel.hasTakenSnapshot()) {
                        Thread.sleep(500);
                        Log.e(TAG, "Wait for snapshot interrupted");
                    }
                } catch (Exception e) {
                }
                if (null != mPathFromIntent) {
                    DataManager.saveWorkingImage(new File(mPathFromIntent));
                } else {
                    DataManager.saveWorkingImage();
                }
                mModel.getEngine().getGl2jniLib().stopWolfifyFullMoon();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached by the time the save thread ends, so
                        // a null activity skips the finish.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, new Intent());
                            getActivity().finish();
                        }
                    }
                });


            }

        }.start();

    }

    @OnClick(R.id.shareButton)
    public void messengerClick() {
        shareButtonClick();
    }

    /**
     * Takes a share snapshot, polls every 500 ms, then calls launchMessenger from this background
     * thread.
     */
    @OnClick(2131493016)
    public void shareButtonClick() {
        mModel.takeSnapshotForShare();
        new Thread() {
            public void run() {
                try {
                    while (!mModel.hasTakenSnapshot()) {
                        Thread.sleep(500);
                        Log.e(TAG, "Wait for snapshot interrupted");
                    }
                } catch (Exception e) {
                }
                launchMessenger();
            }
        }.start();
    }

    @OnClick(R.id.topbar_camera_button)
    public void topBarCameraButtonClick() {
        // The flag is set before popping back to the camera fragment.
        ALAppController.isFinishing = true;
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.topbar_more_button)
    public void topBarMoreButtonClick() {
        // The popup is anchored to the more button, and its clicks come back to onMenuItemClick.
        PopupMenu popup = new PopupMenu(getActivity(), topbarMoreButton);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.actions, popup.getMenu());
        popup.show();

    }

    @OnClick(R.id.topbar_share_button)
    public void topBarShareButtonClick() {
        // Same snapshot wait at 50 ms steps, then a gallery save, then the share list;
        // launchShareMenu switches to the UI thread itself.
        mModel.takeSnapshotForShare();
        new Thread() {
            public void run() {
                try {
                    while (!mModel.hasTakenSnapshot()) {
                        Thread.sleep(50);
                    }
                } catch (Exception e) {

                }

                saveImage();
                launchShareMenu();
            }
        }.start();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        boolean result = true;

        switch (menuItem.getItemId()) {

            case R.id.action_more_apps:
                ((NewPhotoActivity) getActivity()).showMoreApps();
                break;
            case R.id.action_save:
                // Save repeats the snapshot wait without sharing; unknown items return false and
                // stay unconsumed.
                mModel.takeSnapshotForShare();
                new Thread() {
                    public void run() {
                        try {
                            while (!mModel.hasTakenSnapshot()) {
                                Thread.sleep(50);
                            }
                        } catch (Exception e) {

                        }

                        saveImage();
                    }
                }.start();
                break;
            default:
                result = false;
        }

        return result;

    }


    /**
     * Runs on the background polling threads after a snapshot is ready.
     */
    void saveImage() {
        mModel.saveImageToGallery();
    }

    /**
     * Static nested DialogFragment, so the framework can recreate it. Delete removes the
     * "load_image" path recursively when that extra exists and finishes the activity; Cancel only
     * dismisses.
     */
    public static class ConfirmDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.delete_title);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(R.string.delete_message);
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getActivity().getIntent().hasExtra("load_image")) {
                        StorageHelper.deleteRecursive(
                                new File(getActivity().getIntent().getExtras().get("load_image").toString()));
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            return builder.create();
        }
    }

    /**
     * The URI points at the model's currentJpegName in the export directory. Only EFFECTIFY mode
     * shares: when the activity was opened to pick for Messenger, the image is returned with
     * finishShareToMessenger; otherwise Messenger is opened with request code 0. Other modes only
     * set imgUri.
     */
    public void launchMessenger() {
        final Activity activity = getActivity();
        if (activity != null) {
            final String path = "file://" + DataManager.getExportPath() + "/" + mModel.currentJpegName;
            imgUri = Uri.parse(path);

            if (Constants.EFFECTIFY == ALAppController.getGenMode()) {
                String mimeType = "image/jpeg";

                ShareToMessengerParams shareToMessengerParams = ShareToMessengerParams.newBuilder(imgUri, mimeType)
                        .build();

                if (((NewPhotoActivity) activity).isPicking()) {
                    MessengerUtils.finishShareToMessenger(activity, shareToMessengerParams);
                } else {
                    MessengerUtils.shareToMessenger(activity, REQUEST_CODE_SHARE_TO_MESSENGER, shareToMessengerParams);
                }
            }
        }
    }

    /**
     * Builds an image/jpeg ACTION_SEND intent, lists the activities that handle it and shows them
     * in a dialog; tapping a row fills in text and sends the intent to that app.
     */
    public void launchShareMenu() {
        final Activity activity = getActivity();
        if (activity != null) {
            final String path = "file://" + DataManager.getExportPath() + "/" + mModel.currentJpegName;
            imgUri = Uri.parse(path);
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imgUri);

                    final PackageManager pm = activity.getPackageManager();
                    // appInfo and listToShow must stay in the same order. Entries whose icon is
                    // not a BitmapDrawable leave both lists, and Facebook moves to the front of
                    // both. Example: [Mail, Facebook, Chat] becomes [Facebook, Mail, Chat], and a
                    // tap at position 1 picks Mail.
                    appInfo = pm.queryIntentActivities(shareIntent, 0);
                    List<CustomData> listToShow = new ArrayList<CustomData>();
                    ResolveInfo info;
                    CustomData data;
                    ResolveInfo fbInfo = null;
                    CustomData fbData = null;

                    // Facebook is moved to the top of the list
                    for (Iterator<ResolveInfo> iterator = appInfo.iterator(); iterator.hasNext(); ) {
                        info = iterator.next();
                        data = new CustomData();
                        data.setTextData((String) info.loadLabel(pm));
                        Drawable appIcon = info.loadIcon(pm);

                        // instanceof is already false for null, so the null test adds nothing to
                        // which icons are kept.
                        if ((appIcon != null) && (appIcon instanceof BitmapDrawable)) {
                            BitmapDrawable bd = (BitmapDrawable) appIcon;
                            data.setImageData(bd.getBitmap());
                            if (info.loadLabel(pm).equals("Facebook")) {
                                fbInfo = info;
                                fbData = data;
                            } else {
                                listToShow.add(data);
                            }
                        } else {
                            // Not shown, so it leaves appInfo too.
                            iterator.remove();
                        }
                    }
                    if ((fbInfo != null) && (fbData != null)) {
                        appInfo.remove(fbInfo);
                        appInfo.add(0, fbInfo);
                        listToShow.add(0, fbData);
                    }

                    // Every target may have been dropped for lacking a bitmap icon, which leaves
                    // nothing to show.
                    if (listToShow.size() <= 0) {
                        Toast.makeText(getActivity(), "An error occurred setting up the share sheet", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        final ListView lv = new ListView(activity);
                        CustomAdapter ca = new CustomAdapter(activity, 0, listToShow);
                        lv.setAdapter(ca);
                        lv.setScrollingCacheEnabled(false);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                // Valid only because appInfo was kept in the same order as
                                // listToShow above.
                                final ResolveInfo info = appInfo.get(pos);

                                final PackageManager pm = activity.getPackageManager();
                                String name = (String) info.loadLabel(pm);

                                // The subject is the app name plus "!", and the body text ends
                                // with a link whose suffix depends on the exact target label:
                                // Instagram -4, Twitter -0, Email or Gmail -12, anything else -24.
                                final String appName = ALAppController.getAppName();
                                final String appnameTapStream = appName.toLowerCase();
                                final String subject = appName + "!";
                                String shortLink = "";

                                // Each target app gets its own tracking link suffix
                                if (name.equals("Instagram")) {
                                    shortLink = "tap.photoapp.example/" + appnameTapStream + "-4";
                                } else if (name.equals("Twitter")) {
                                    shortLink = "tap.photoapp.example/" + appnameTapStream + "-0";
                                } else if (name.equals("Email") || (name.equals("Gmail"))) {
                                    shortLink = "tap.photoapp.example/" + appnameTapStream + "-12";
                                } else {
                                    shortLink = "tap.photoapp.example/" + appnameTapStream + "-24";
                                }
                                String body = "Made with " + appName + " for Android and iPhone.\n" + "\n";
                                body += (shortLink);

                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                                // setPackage sends the intent straight to the chosen app, with no
                                // system chooser in between.
                                shareIntent.setPackage(info.activityInfo.packageName);
                                startActivity(shareIntent);

                            }
                        });


                        // The DONE button has no listener, so it only dismisses the dialog.
                        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Share image")
                                .setPositiveButton("DONE", null).setView(lv).create();
                        dialog.show();
                    }


                }
            });
        }
    }

    /**
     * One share-list row: the app label and its icon bitmap.
     */
    public class CustomData {
        private Bitmap imageData_;
        private String textData_;

        public void setImageData(Bitmap image) {
            imageData_ = image;
        }

        public Bitmap getImageData() {
            return imageData_;
        }

        public void setTextData(String text) {
            textData_ = text;
        }

        public String getTextData() {
            return textData_;
        }
    }

    /**
     * Row views come from image_list_view in getView, so the resource id 0 passed to ArrayAdapter
     * is never inflated.
     */
    public class CustomAdapter extends ArrayAdapter<CustomData> {
        private LayoutInflater layoutInflater_;

        public CustomAdapter(Context context, int textViewResourceId, List<CustomData> objects) {
            super(context, textViewResourceId, objects);
            layoutInflater_ =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomData item = getItem(position);

            // Reuses a recycled row when the ListView passes one in, and inflates only when none
            // is given.
            if (convertView == null) {
                convertView = layoutInflater_.inflate(R.layout.image_list_view, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            imageView.setImageBitmap(item.getImageData());

            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(item.getTextData());
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mModel != null) {
            mModel.resetSnapshot();
        }
    }

    /**
     * Resets the snapshot flag, then builds an image/jpeg ACTION_SEND for the snapshot_image_name
     * file in the export directory.
     */
    private Intent getDefaultShareIntent() {
        onResume();
        String snapshotImageName = getResources().getString(R.string.snapshot_image_name);
        Uri uri = getContentUri(DataManager.getExportPath() + "/" + snapshotImageName);

        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        imageUris.add(uri);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, R.string.share_text);
        shareIntent.setType("image/jpeg");
        return shareIntent;
    }

    private Uri getContentUri(String imagePath) {
        return Uri.fromFile(new File(imagePath));
    }

    public Model getModel() {
        // Null when onCreateView failed before the model was created.
        return mModel;
    }

    public void updateEffectsHorizontalScrollView() {
        // Left to the model; does nothing before a model exists.
        if (mModel != null) {
            mModel.updateEffectsHorizontalScrollView();
        }
    }
}
