/*
 * Connects a CameraFragment to the views of fragment_camera and is built by ButterKnife.bind in
 * onCreateView. Every field CameraFragment reads in onViewCreated, including mPreview, is set here
 * first. Each of four buttons gets a listener that calls one fragment method, and unbind reverses
 * the wiring once.
 */
package ly.appt.newphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ly.appt.R;

public class CameraFragment_ViewBinding<T extends CameraFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners; the same views also sit in the fragment's button
   * fields.
   */
  private View takePictureView;

  private View backClickedView;

  private View flipCameraView;

  private View galleryClickedView;

  @UiThread
  public CameraFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view that is not a Preview fails here, naming the field in the error.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", Preview.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_photo_capture, "field 'mButtonPhotoCapture' and method 'takePicture'");
    target.mButtonPhotoCapture = Utils.castView(view, R.id.btn_photo_capture, "field 'mButtonPhotoCapture'", ImageButton.class);
    takePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
    // Clicks here reach backClicked, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackButton' and method 'backClicked'");
    target.mBackButton = Utils.castView(view, R.id.btn_back, "field 'mBackButton'", ImageButton.class);
    backClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo_flip_camera, "field 'mButtonFlipCamera' and method 'flipCamera'");
    target.mButtonFlipCamera = Utils.castView(view, R.id.btn_photo_flip_camera, "field 'mButtonFlipCamera'", ImageButton.class);
    flipCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipCamera();
      }
    });
    // galleryClicked is also called directly from onViewCreated when the device has no camera, so
    // it runs with or without this listener.
    view = Utils.findRequiredView(source, R.id.btn_gallery, "field 'mButtonGallery' and method 'galleryClicked'");
    target.mButtonGallery = Utils.castView(view, R.id.btn_gallery, "field 'mButtonGallery'", ImageButton.class);
    galleryClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.galleryClicked();
      }
    });
    target.mPictureBox = Utils.findRequiredView(source, R.id.view_window, "field 'mPictureBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment fields stops it from holding views after its layout is gone.
    target.mPreview = null;
    target.mButtonPhotoCapture = null;
    target.mBackButton = null;
    target.mButtonFlipCamera = null;
    target.mButtonGallery = null;
    target.mPictureBox = null;

    takePictureView.setOnClickListener(null);
    takePictureView = null;
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    flipCameraView.setOnClickListener(null);
    flipCameraView = null;
    galleryClickedView.setOnClickListener(null);
    galleryClickedView = null;

    // Cleared last so the guard above catches any later unbind.
    this.target = null;
  }
}
