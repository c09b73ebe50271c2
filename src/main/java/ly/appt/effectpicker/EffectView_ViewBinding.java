/*
 * Binds the six annotated fields of EffectView to children of source by id, and clears them again
 * on unbind. Each lookup throws an exception naming the field when its id is absent, or, for the
 * image and the text, when the view has another type.
 */
package ly.appt.effectpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ly.appt.R;

public class EffectView_ViewBinding<T extends EffectView> implements Unbinder {
  protected T target;

  @UiThread
  public EffectView_ViewBinding(T target, View source) {
    this.target = target;

    target.mEffectImage = Utils.findRequiredViewAsType(source, R.id.effect_image, "field 'mEffectImage'", ImageView.class);
    target.mEffectImageBadge = Utils.findRequiredView(source, R.id.effect_image_badge, "field 'mEffectImageBadge'");
    target.mEffectText = Utils.findRequiredViewAsType(source, R.id.effect_text, "field 'mEffectText'", TextView.class);
    target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
    target.mEffectImageBadge1 = Utils.findRequiredView(source, R.id.effect_image_badge1, "field 'mEffectImageBadge1'");
    target.mEffectImageBadgeTopLeft = Utils.findRequiredView(source, R.id.effect_image_badge_topleft, "field 'mEffectImageBadgeTopLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEffectImage = null;
    target.mEffectImageBadge = null;
    target.mEffectText = null;
    target.mOverlay = null;
    target.mEffectImageBadge1 = null;
    target.mEffectImageBadgeTopLeft = null;

    // With its fields now null, the EffectView's init binds again on its next setEffect or
    // setOnClickListener call.
    this.target = null;
  }
}
