package ly.appt.effectpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ly.appt.R;
import ly.appt.model.Effect;

/**
 * Horizontal strip of {@link EffectView}s, one per {@link Effect}, held in a single horizontal
 * LinearLayout. The container holds nothing but EffectViews.
 */
public class EffectsHorizontalScrollView extends HorizontalScrollView {

    public interface OnEffectClickListener {
        /**
         * Returns true when the tapped effect was applied; the strip then marks it selected.
         */
        boolean onEffectClick(Effect effect, EffectView effectView);
    }

    private LinearLayout mContainer;

    private OnEffectClickListener mOnEffectClickListener;

    /**
     * Shared by every EffectView of the strip. The listener is read at click time, so it also
     * serves views added before it was set.
     */
    private final OnClickListener mEffectViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final EffectView effectView = (EffectView) v;
            final OnEffectClickListener listener = mOnEffectClickListener;
            if (listener != null && listener.onEffectClick(effectView.getEffect(), effectView)) {
                setSelectedEffect(effectView.getEffect(), effectView);
            }
        }
    };

    public EffectsHorizontalScrollView(final Context context) {
        super(context);
        init(context);
    }

    public EffectsHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EffectsHorizontalScrollView(final Context context, final AttributeSet attrs,
                                       final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getContainer() {
        return mContainer;
    }

    /**
     * Replaces the strip's views with one EffectView per effect, in order.
     */
    public void addEffects(final Effect[] effects) {
        mContainer.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final Effect effect : effects) {
            final EffectView effectView =
                    (EffectView) inflater.inflate(R.layout.effect_view, mContainer, false);
            effectView.setEffect(effect);
            effectView.setOnClickListener(mEffectViewClickListener);
            mContainer.addView(effectView);
        }
    }

    public void setOnEffectClickListener(final OnEffectClickListener onEffectClickListener) {
        mOnEffectClickListener = onEffectClickListener;
    }

    /**
     * Selects the first view showing this effect; a null or absent effect leaves none selected.
     */
    public void setSelectedEffect(final Effect effect) {
        EffectView selected = null;
        if (effect != null) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                final EffectView effectView = (EffectView) mContainer.getChildAt(i);
                if (effect.equals(effectView.getEffect())) {
                    selected = effectView;
                    break;
                }
            }
        }
        setSelectedEffect(effect, selected);
    }

    /**
     * Marks effectView selected and every other view of the strip not; a null effect clears all.
     */
    public void setSelectedEffect(final Effect effect, final EffectView effectView) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            final EffectView child = (EffectView) mContainer.getChildAt(i);
            child.setEffectSelected(effect != null && child == effectView);
        }
    }
}
