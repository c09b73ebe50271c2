/*
 * Connects a CameraFragment2 to its layout. The constructor stores the frame, the four buttons and
 * the picture box in the fragment by id, and wires each button to one fragment method. unbind
 * clears those fields and listeners, and can run only once.
 */
package ly.appt.newphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ly.appt.R;

public class CameraFragment2_ViewBinding<T extends CameraFragment2> implements Unbinder {
  protected T target;

  /**
   * These hold the clicked views only so unbind can remove their listeners; each is the same view
   * stored in the matching fragment field.
   */
  private View takePictureView;

  private View backClickedView;

  private View flipCameraView;

  private View galleryClickedView;

  @UiThread
  public CameraFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    // Every lookup fails at once if the id is missing or the view has the wrong type; the quoted
    // text names the member in that error.
    target.cameraFragment2 = Utils.findRequiredViewAsType(source, R.id.cameraFragment2, "field 'cameraFragment2'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_photo_capture2, "field 'mButtonPhotoCapture' and method 'takePicture'");
    // The one view found above serves as both the field and the click source, so castView only
    // checks its type.
    target.mButtonPhotoCapture = Utils.castView(view, R.id.btn_photo_capture2, "field 'mButtonPhotoCapture'", ImageButton.class);
    takePictureView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back2, "field 'mBackButton' and method 'backClicked'");
    target.mBackButton = Utils.castView(view, R.id.btn_back2, "field 'mBackButton'", ImageButton.class);
    backClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo_flip_camera2, "field 'mButtonFlipCamera' and method 'flipCamera'");
    target.mButtonFlipCamera = Utils.castView(view, R.id.btn_photo_flip_camera2, "field 'mButtonFlipCamera'", ImageButton.class);
    flipCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gallery2, "field 'mButtonGallery' and method 'galleryClicked'");
    target.mButtonGallery = Utils.castView(view, R.id.btn_gallery2, "field 'mButtonGallery'", ImageButton.class);
    galleryClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.galleryClicked();
      }
    });
    // The picture box is kept as a plain View, so no type check is made.
    target.mPictureBox = Utils.findRequiredView(source, R.id.faceFrame2, "field 'mPictureBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws rather than dereferencing the listener views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraFragment2 = null;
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

    // Cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
