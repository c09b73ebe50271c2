package ly.appt.newphoto;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.PurchaseResponse;

import ly.appt.ALAppController;
import ly.appt.R;
import ly.appt.ZaldatixApplication;
import ly.appt.effectpicker.EffectView;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.home.BaseActivity;
import ly.appt.model.Effect;
import ly.appt.model.FaceVectors;
import ly.appt.model.FreeEffectException;

/**
 * Takes a new photo through the camera or gallery, marks its eyes and mouth, then applies effects;
 * with a "load_image" extra it reopens a saved photo straight on the effects screen. Holds what
 * the screens hand on to each other.
 */
public class NewPhotoActivity extends BaseActivity implements ProductInterstitialFragment.OnFragmentInteractionListener {

    private Bitmap mCurrentBitmap;
    private FaceVectors mCurrentFaceVectors;
    private ProgressBar mProgressBar;

    private final PurchasingListener mPurchasingListener = new PurchasingListener() {
        @Override
        public void onPurchaseResponse(PurchaseResponse response) {
            if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
                ALAppController.getSharedPreference().edit().putBoolean(response.getSku(), true).commit();
                EffectsFragment effectsFragment = getEffectsFragment();
                if (effectsFragment != null) {
                    effectsFragment.updateEffectsHorizontalScrollView();
                }
                // That repaint asks Play billing; each button's badge reads this install's flags.
                EffectsHorizontalScrollView strip = (EffectsHorizontalScrollView) findViewById(R.id.effects_scroll_view);
                for (int i = 0; strip != null && i < strip.getContainer().getChildCount(); i++) {
                    ((EffectView) strip.getContainer().getChildAt(i)).updateEffectImageBadge();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (ZaldatixApplication.isAmazonApp()) {
            PurchasingService.registerListener(this, mPurchasingListener);
        }

        if (savedInstanceState == null) {
            Fragment camera;
            if (Build.VERSION.SDK_INT >= 21 && !ALAppController.shouldNotUseCamera2()) {
                camera = new CameraFragment2();
            } else {
                camera = new CameraFragment();
            }
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("load_image")) {
                // The camera lies detached, with no view, under the effects screen: the effects
                // screen's Camera button pops its entry, which attaches the camera again.
                getFragmentManager().beginTransaction().add(android.R.id.content, camera).detach(camera).commit();
                getFragmentManager().beginTransaction().detach(camera)
                        .add(android.R.id.content, new EffectsFragment(), EffectsFragment.class.getName())
                        .addToBackStack(null).commit();
            } else {
                getFragmentManager().beginTransaction().replace(android.R.id.content, camera).commit();
            }
        }
    }

    private EffectsFragment getEffectsFragment() {
        return (EffectsFragment) getFragmentManager().findFragmentByTag(EffectsFragment.class.getName());
    }

    public void setCurrentBitmap(Bitmap bitmap) {
        mCurrentBitmap = bitmap;
    }

    public Bitmap getCurrentBitmap() {
        return mCurrentBitmap;
    }

    public void setCurrentFaceVectors(FaceVectors faceVectors) {
        mCurrentFaceVectors = faceVectors;
    }

    public FaceVectors getCurrentFaceVectors() {
        return mCurrentFaceVectors;
    }

    /**
     * No screen asks for the gender, so every face is treated as male.
     */
    public boolean isMale() {
        return true;
    }

    /**
     * Side of the square effect view: at least the screen width, so the photo fills the width.
     */
    public int getEffectViewHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels * 3 / 5);
    }

    /**
     * The spinner lies on the decor view, above every fragment.
     */
    public void createProgressBar() {
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(this);
            mProgressBar.setVisibility(View.GONE);
            ((ViewGroup) getWindow().getDecorView()).addView(mProgressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Touches stay blocked until the model clears FLAG_NOT_TOUCHABLE once its work is done.
     */
    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Amazon installs: whether the effect's SKU is owned, as stored when its purchase succeeded.
     */
    public boolean onEffectClick(Effect effect, EffectView effectView) throws FreeEffectException {
        return ALAppController.getSharedPreference().getBoolean(effect.getSKU(), false);
    }

    public void startAmazonPurchase(String sku) {
        PurchasingService.purchase(sku);
    }

    public void purchaseEffect(Effect effect) {
        getEffectsFragment().purchaseEffect(effect);
    }

    @Override
    public void onFragmentInteraction(int id) {
        getEffectsFragment().getModel().onFragmentInteraction(id);
    }

    /**
     * True when Messenger opened this screen to pick a reply.
     */
    public boolean isPicking() {
        return Intent.ACTION_PICK.equals(getIntent().getAction());
    }
}
