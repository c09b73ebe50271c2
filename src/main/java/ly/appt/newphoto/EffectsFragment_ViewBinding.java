/*
 * Binds EffectsFragment's views into its fields by resource id and attaches click listeners that
 * call its handler methods; unbind undoes both. The constructor runs once per inflated view tree,
 * and the fragment's fields and handlers are usable only between it and unbind. Each click-wired
 * view is also kept in a private field so unbind can detach its listener. A second unbind throws,
 * since target is cleared as the last step.
 */
package ly.appt.newphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ly.appt.GLView;
import ly.appt.R;
import ly.appt.effectpicker.EffectsHorizontalScrollView;

/**
 * Binds EffectsFragment's photo views, both effect strips and its buttons, and wires each button to
 * its click method. The messenger button is looked up by its fixed numeric id.
 */
public class EffectsFragment_ViewBinding<T extends EffectsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * These eight fields hold only the views given a listener, so unbind can remove the listeners
   * even after the target's fields are nulled.
   */
  private View buttonSaveClickView;

  private View buttonDeleteClickView;

  private View editApplyButtonClickView;

  private View messengerClickView;

  private View topBarCameraButtonClickView;

  private View topBarShareButtonClickView;

  private View topBarMoreButtonClickView;

  private View shareButtonClickView;

  @UiThread
  public EffectsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The required lookups throw, with the quoted description in the message, when the id is
    // absent from source; the typed variants also throw when the view is not of the given class.
    target.mPlaceHolder = Utils.findRequiredView(source, R.id.preview, "field 'mPlaceHolder'");
    target.mEffectsHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.effects_scroll_view, "field 'mEffectsHorizontalScrollView'", EffectsHorizontalScrollView.class);
    target.mDetailHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.detail_scroll_view, "field 'mDetailHorizontalScrollView'", EffectsHorizontalScrollView.class);
    target.mGlView = Utils.findRequiredViewAsType(source, R.id.glView, "field 'mGlView'", GLView.class);
    View view;
    // The view is looked up once and serves both for the typed field and for the listener.
    view = Utils.findRequiredView(source, R.id.buttonSave, "field 'buttonSave' and method 'buttonSaveClick'");
    target.buttonSave = Utils.castView(view, R.id.buttonSave, "field 'buttonSave'", Button.class);
    buttonSaveClickView = view;
    // The debouncing listener drops a click that arrives before a previous one has finished being
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDelete, "field 'buttonDelete' and method 'buttonDeleteClick'");
    target.buttonDelete = Utils.castView(view, R.id.buttonDelete, "field 'buttonDelete'", ImageButton.class);
    buttonDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_apply_button, "field 'editApplyButton' and method 'editApplyButtonClick'");
    target.editApplyButton = Utils.castView(view, R.id.edit_apply_button, "field 'editApplyButton'", ImageButton.class);
    editApplyButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editApplyButtonClick();
      }
    });
    // The view bound to the field shareButton triggers messengerClick, so its listener holder is
    // messengerClickView.
    view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'messengerClick'");
    target.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", ImageButton.class);
    messengerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messengerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_camera_button, "field 'topBarCameraButton' and method 'topBarCameraButtonClick'");
    target.topBarCameraButton = Utils.castView(view, R.id.topbar_camera_button, "field 'topBarCameraButton'", ImageButton.class);
    topBarCameraButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBarCameraButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_share_button, "field 'topbarShareButton' and method 'topBarShareButtonClick'");
    target.topbarShareButton = Utils.castView(view, R.id.topbar_share_button, "field 'topbarShareButton'", ImageButton.class);
    topBarShareButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBarShareButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_more_button, "field 'topbarMoreButton' and method 'topBarMoreButtonClick'");
    target.topbarMoreButton = Utils.castView(view, R.id.topbar_more_button, "field 'topbarMoreButton'", ImageButton.class);
    topBarMoreButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBarMoreButtonClick();
      }
    });
    // This view gets a listener for shareButtonClick but no field, and is located by a raw numeric
    // id instead of an R.id constant.
    view = Utils.findRequiredView(source, 2131493016, "method 'shareButtonClick'");
    shareButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareButtonClick();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one, or the listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is read into a local first so the fields can be cleared through it while this.target
    // is still set; it is reset only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlaceHolder = null;
    target.mEffectsHorizontalScrollView = null;
    target.mDetailHorizontalScrollView = null;
    target.mGlView = null;
    target.buttonSave = null;
    target.buttonDelete = null;
    target.editApplyButton = null;
    target.shareButton = null;
    target.topBarCameraButton = null;
    target.topbarShareButton = null;
    target.topbarMoreButton = null;

    // Each anonymous listener captures the final target, so removing them stops the views from
    // keeping the fragment reachable after unbind.
    buttonSaveClickView.setOnClickListener(null);
    buttonSaveClickView = null;
    buttonDeleteClickView.setOnClickListener(null);
    buttonDeleteClickView = null;
    editApplyButtonClickView.setOnClickListener(null);
    editApplyButtonClickView = null;
    messengerClickView.setOnClickListener(null);
    messengerClickView = null;
    topBarCameraButtonClickView.setOnClickListener(null);
    topBarCameraButtonClickView = null;
    topBarShareButtonClickView.setOnClickListener(null);
    topBarShareButtonClickView = null;
    topBarMoreButtonClickView.setOnClickListener(null);
    topBarMoreButtonClickView = null;
    shareButtonClickView.setOnClickListener(null);
    shareButtonClickView = null;

    // Cleared last, so a repeated unbind hits the check above instead of dereferencing the
    // already-nulled click views.
    this.target = null;
  }
}
