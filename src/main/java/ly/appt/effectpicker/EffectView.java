/*
 * Shows one effect in a picker as a thumbnail, a title and purchase badges. Child views are bound
 * lazily with ButterKnife the first time setEffect or setOnClickListener runs, so one of those
 * must come before update, updateEffectImageBadge or setEffectButtonImage. setEffect keeps the
 * effect both in a field and as the view's tag, which getEffect reads back. Badge visibility
 * depends on the effect's free flag, its purchase state and the app-wide gen mode from
 * ALAppController.
 */
package ly.appt.effectpicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.zaldatix.glJni.Constants;

import ly.appt.ALAppController;
import ly.appt.ZaldatixApplication;
import ly.appt.IAB.IABSupport;
import ly.appt.R;
import ly.appt.model.Effect;

/**
 * Panel view for a single filter. Handles {@link Effect} specific images,
 * updates and names.
 */
public class EffectView extends RelativeLayout {
    private static final String TAG = EffectView.class.getSimpleName();

    private static final int SELECTED_COLOR = Color.parseColor("#c00a09");

    private static final float SCALE = 0.0f;
    private static final float DEFAULT_SCALE = 1.0f;

    @BindView(R.id.effect_text)
    TextView mEffectText;
    @BindView(R.id.effect_image)
    ImageView mEffectImage;
    @BindView(R.id.effect_image_badge)
    View mEffectImageBadge;
    @BindView(R.id.effect_image_badge_topleft)
    View mEffectImageBadgeTopLeft;
    @BindView(R.id.effect_image_badge1)
    View mEffectImageBadge1;
    @BindView(R.id.overlay)
    View mOverlay;

    private Effect mEffect;

    /**
     * Selection flag kept only here; changing it alters no view state.
     */
    private boolean mSelected = false;

    public EffectView(final Context context) {
        super(context);
    }

    public EffectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectView(final Context context, final AttributeSet attrs,
                      final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewHelper.setScaleX(this, DEFAULT_SCALE);
        ViewHelper.setScaleY(this, DEFAULT_SCALE);
    }

    /**
     * Binds only while a bound field is still null, so the repeated calls from setEffect and
     * setOnClickListener bind once.
     */
    private void init() {
        if (mEffectImage == null || mEffectText == null || mOverlay == null) {
            ButterKnife.bind(this, this);
        }
    }

    public Effect getEffect() {
        return (Effect) getTag();
    }

    /**
     * Attaches the listener to the overlay child instead of this view, and reports each click with
     * this EffectView as the source so handlers can call getEffect. A null listener is ignored
     * rather than clearing an earlier one.
     */
    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        if (onClickListener != null) {
            init();
            mOverlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(EffectView.this);
                }
            });
        }
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        // The height spec is passed for both dimensions, so width is measured under the same
        // constraint as height.
        super.onMeasure(heightSpec, heightSpec);
    }

    /**
     * A null effect is ignored and the previous content stays. The text turns white only in the
     * WOLFIFY or ZOMBIFY gen mode; otherwise its current color is kept.
     */
    public void setEffect(final Effect effect) {
        if (effect != null) {
            init();
            mEffect = effect;

            mEffectImage.setImageResource(effect.getImageResource());
            mEffectText.setText(effect.getTitle());
            if (ALAppController.getGenMode() == Constants.WOLFIFY || ALAppController.getGenMode() == Constants.ZOMBIFY) {
                mEffectText.setTextColor(Color.WHITE);
            }
            updateEffectImageBadge();
            setTag(effect);
        }
    }

    /**
     * Reloads the image, title and badges from the stored effect; fails with NullPointerException
     * if setEffect never ran.
     */
    public void update() {
        final Effect effect = mEffect;
        mEffectImage.setImageResource(effect.getImageResource());
        mEffectText.setText(effect.getTitle());
        updateEffectImageBadge();
    }

    /**
     * Hides both badges for a free or owned effect; otherwise shows the standard badge, or the
     * top-left one instead in WOLFIFY mode. The Amazon build reads ownership from shared
     * preferences keyed by SKU, so Zombie counts as owned when the boolean effectifyzombie is
     * true; any exception there leaves the badges as they were.
     */
    public void updateEffectImageBadge() {
        final Effect effect = mEffect;

        if (ZaldatixApplication.isAmazonApp()) {
            SharedPreferences app_preferences = ALAppController.getSharedPreference();

            try {
                boolean is_subscribed = app_preferences
                        .getBoolean(effect.getSKU(), false);

                if (mEffect.isFree() || is_subscribed) {
                    mEffectImageBadge.setVisibility(View.GONE);
                    mEffectImageBadgeTopLeft.setVisibility(View.GONE);
                } else {
                    mEffectImageBadge.setVisibility(View.VISIBLE);
                    if (ALAppController.getGenMode() == Constants.WOLFIFY) {
                        mEffectImageBadge.setVisibility(View.GONE);
                        mEffectImageBadgeTopLeft.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ec) {
            }
        } else {
            if (mEffect.isFree() || isPurchased(effect)) {
                mEffectImageBadge.setVisibility(View.GONE);
                mEffectImageBadgeTopLeft.setVisibility(View.GONE);
            } else {
                mEffectImageBadge.setVisibility(View.VISIBLE);
                if (ALAppController.getGenMode() == Constants.WOLFIFY) {
                    mEffectImageBadge.setVisibility(View.GONE);
                    mEffectImageBadgeTopLeft.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Any exception from IABSupport is logged and counted as not purchased, so a failed lookup
     * still shows the badge.
     */
    private static final boolean isPurchased(final Effect effect) {
        boolean isPurchased = false;
        try {
            final IABSupport iab = IABSupport.getInstance();
            isPurchased = iab.isPurchased(effect);
        } catch (final Exception e) {
            Log.w(TAG, e);
        }
        return isPurchased;
    }

    public void setEffectSelected(final boolean selected) {
        if (mSelected != selected) {
            mSelected = selected;
        }
    }

    public boolean isEffectSelected() {
        return mSelected;
    }

    /**
     * Overrides the effect's image until the next setEffect or update; the views must already be
     * bound.
     */
    public void setEffectButtonImage(int resourceId) {
        mEffectImage.setImageResource(resourceId);
    }
}
