/*
 * Connects a PhotoListFragment to its inflated layout. The constructor looks up the photo list and
 * five buttons by id, stores the list in the fragment, and gives each button a listener that calls
 * one fragment method. unbind undoes all of it, and can run only once.
 */
package ly.appt.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ly.appt.R;

public class PhotoListFragment_ViewBinding<T extends PhotoListFragment> implements Unbinder {
  protected T target;

  /**
   * Each button is kept here only so unbind can detach its listener; the fragment itself gets no
   * field for it.
   */
  private View btnCameraView;

  private View btnPromoView;

  private View btnStoreView;

  private View btnMoonView;

  private View btnCameraWolfifyView;

  @UiThread
  public PhotoListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail here, with the quoted text
    // naming the member in the error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview_photos, "field 'mListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onCameraClicked'");
    btnCameraView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_promo, "method 'onPromoClicked'");
    btnPromoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_store, "method 'onStoreClicked'");
    btnStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_moon, "method 'onMoonClicked'");
    btnMoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera_wolfify, "method 'onCameraWolfifyClicked'");
    btnCameraWolfifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraWolfifyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnPromoView.setOnClickListener(null);
    btnPromoView = null;
    btnStoreView.setOnClickListener(null);
    btnStoreView = null;
    btnMoonView.setOnClickListener(null);
    btnMoonView = null;
    btnCameraWolfifyView.setOnClickListener(null);
    btnCameraWolfifyView = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
