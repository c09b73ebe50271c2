/*
 * Drives a native face engine through GL2JNILib from a GL render callback, while the context, cast
 * throughout to NewPhotoActivity, shows dialogs, toasts and views. UI-side calls such as
 * takeSnapshot, saveImageToGallery, setEffect and hideProgressBar only set flags. The next render
 * pass reads those flags, does the GL work, and posts any UI changes back through one shared
 * static Handler. A face is either built fresh from bitmap and face (writeFiles) or reloaded from
 * files under imageDirPath (setUpRenderer). The effect and gender persist in imageDirPath/effect,
 * while potion counts and unlocked SKUs persist in shared preferences.
 */
package ly.appt.blazar;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldatix.glJni.Constants;
import com.zaldatix.glJni.GL2JNILib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

import ly.appt.ALAppController;
import ly.appt.ZaldatixApplication;
import ly.appt.R;
import ly.appt.datamanager.DataManager;
import ly.appt.helper.ByteImageToSquareBitmapConverter;
import ly.appt.helper.GLSnapshotHelper;
import ly.appt.model.Effect;
import ly.appt.model.FaceVectors;
import ly.appt.model.FreeEffectException;
import ly.appt.newphoto.NewPhotoActivity;

/** 
 *  Used by NewPhotoActivity
 */
public abstract class Model
{
  protected static final int SNAPSHOT_DELAY = 2000;
  protected static final String TAG = "BlazarModel";

  protected static final float SNAPSHOT_POINT_X = 0f;
  protected static final float SNAPSHOT_POINT_Y = 0f;

  /**
   * Created with no Looper argument, so it binds to the Looper of the thread that first
   * initializes this class. Every Runnable posted in this class runs there, so the view work below
   * assumes that thread is the UI thread.
   */
  private static final Handler handler = new Handler();

  protected Context mContext = null;

  protected Effect effect;
  protected Effect purchasingEffect;
  protected boolean doFilesExist = false;
  /**
   * With both flags true, the first render pass takes the branch that builds a new face from
   * bitmap and face. setLoaded clears shouldResetEvent so that branch is skipped, and isSetUp
   * false selects reloading from files instead.
   */
  protected boolean isSetUp=true;
  protected boolean shouldResetEvent=true;
  public boolean shouldStartFullmoon = false;

  /**
   * mTakeSnapshot is read by render, mTakeSnapshotForShare picks the pixel source in
   * exportSnapshot, and mHasTakenSnapshot is reported by hasTakenSnapshot.
   */
  protected boolean mInitSnapshot = false;
  protected boolean mTakeSnapshot = false;
  protected boolean mTakeSnapshotForShare = false;
  protected boolean mHasTakenSnapshot = false;

  /**
   * Input to writeFiles on the reset branch of render, so both must be non-null before that pass;
   * bitmap.getHeight is called unguarded.
   */
  public Bitmap bitmap;
  public FaceVectors face;

  protected String imageDirPath;

  protected Engine engine;
  protected boolean isMale=true;

  /**
   * While true, render skips everything, including the draw call.
   */
  boolean isTakingSnapshot=false;

  /**
   * Set by hideProgressBar through the handler, and consumed once by handlePostRenderingActions.
   */
  protected boolean isLoadingFace=false;

  private int screenWidth;
  private int screenHeight;

  public boolean didEdit = false;
  public boolean shouldExitEditMode = false;

  protected boolean shouldAnimateMessengerButton = false;



  /**
   * The context must be a NewPhotoActivity, because render, handlePostRenderingActions and the
   * edit-mode methods cast it.
   */
  protected Model(Context mContext, String imageDirPath)
  {
    this.mContext = mContext;
    this.imageDirPath = imageDirPath;
    this.engine = new Engine(DataManager.getFaceModifyPath(), DataManager.getMasterMeshPath());
  }

  /**
   * Runs the native init sequence of initRenderer without viewport setup, mesh-modify loading or
   * animation init.
   */
  protected void initializeCreate(Bitmap bitmap)
  {
    GL2JNILib gl = engine.getGl2jniLib();
    gl.initJNI();
    gl.setDeviceParam(0);
    gl.initACP();
    gl.setCurrFace(1);
  }

  public String getJPGName() {
    return this.mContext.getResources().getString(R.string.snapshot_image_name);
  }

  public boolean hasTakenSnapshot() {
    return this.mHasTakenSnapshot;
  }

  /**
   * The worker thread only posts, so the dialog is always built on the handler's thread. Any
   * dialog already open is dismissed first, so progressDialog refers to one dialog at a time.
   */
  public void showProgressDialog(final String msg)
  {
    new Thread(new Runnable() {
        public void run() {
          handler.post(new Runnable() {
              public void run()
              {
                dismissProgressDialog();

                progressDialog = ProgressDialog.show(mContext, "", msg, true, true);
                progressDialog.setCancelable(false);
                progressDialog.show();
              }
            });
        }
    }).start();
  }

  /**
   * Nulling the field makes repeated calls no-ops. Any exception from dismiss is caught and
   * printed, so callers never see it.
   */
  public void dismissProgressDialog()
  {
    try {
      if (progressDialog != null) {
        progressDialog.dismiss();
        progressDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Read and cleared by render inside its isSetUp block.
   */
  boolean mSaveImageToGallery = false;

  /**
   * The actual save happens on the next render pass through doSaveImageToGallery, which copies the
   * file from the last exportSnapshot; that pass also dismisses this dialog.
   */
  public void saveImageToGallery()
  {
    showProgressDialog("Saving image...");

    mSaveImageToGallery = true;
  }

  /**
   * The next render pass exports the frame, dismisses this dialog and clears FLAG_NOT_TOUCHABLE on
   * the window.
   */
  public void takeSnapshot()
  {
    showProgressDialog(mContext.getResources().getString(R.string.please_wait));
    mTakeSnapshot = true;
  }

  /**
   * Shows no dialog, and routes exportSnapshot through getPixels, which subclasses can override.
   */
  public void takeSnapshotForShare() {
    mTakeSnapshot = true;
    mTakeSnapshotForShare = true;
  }

  /**
   * Reads the same path saveEffect writes, restoring both the effect and isMale.
   */
  protected void readEffectFile() {
    EffectFile effectFile = EffectFile.read(imageDirPath + "/effect");

    this.effect = effectFile.effect;
    this.isMale = effectFile.isMale;
  }

  protected void saveEffect(Effect effect) {
    this.effect = effect;
    EffectFile ef = new EffectFile(effect, this.isMale);
    ef.writeFile(imageDirPath + "/effect");
  }

  /**
   * Persists the effect, then resets the snapshot flags as resetSnapshot does, so any pending
   * snapshot request is dropped.
   */
  public void setEffect(Effect effect) {
    saveEffect(effect);
    this.mInitSnapshot=true;
    this.mTakeSnapshot=false;
    this.mHasTakenSnapshot=false;
  }

  public Effect getEffect()
  {
    return this.effect;
  }

  public boolean isMale() {
    return this.isMale;
  }

  public Engine getEngine()
  {
    return this.engine;
  }

  public void resetSnapshot()
  {
    this.mInitSnapshot = true;
    this.mTakeSnapshot = false;
    this.mHasTakenSnapshot = false;
  }

  /**
   * The face coordinates file must be written first because faceInitializeRaw reads it by path. A
   * zero return is only logged, and makeFatReq still runs.
   */
  public void writeFiles(Bitmap bitmap, FaceVectors face)
  {
    FaceVectorsFile newFile = FaceVectorsFile.CreateFromFaceVectors(face, bitmap.getHeight());
    newFile.writeFile( imageDirPath + "/FaceCoordinates.txt" );

    // getPixels fills row-major with stride equal to the width; a 640x480 bitmap gives 307,200
    // ints.
    int[] imageArray = new int[ bitmap.getWidth() * bitmap.getHeight() ];
    bitmap.getPixels( imageArray, 0, bitmap.getWidth() , 0, 0, bitmap.getWidth(), bitmap.getHeight() );

    GL2JNILib gl = engine.getGl2jniLib();

    if (gl.faceInitializeRaw(  engine.getFace_meshpath(),
                               engine.getFatb_mesh_path(),
                               engine.getMrph_mesh_path(),
                               engine.getMrph_point_path(),
                               engine.getTeeth_texture_path(),
                               imageDirPath + "/fatb.tga",
                               imageDirPath + "/fats.tga",
                               imageDirPath + "/Ufat.tga",
                               imageDirPath + "/wig2.tga",
                               imageDirPath + "/face.tga",
                               engine.getTeeth2_texture_path(),
                               imageDirPath + "/FaceCoordinates.txt",
                               imageArray,
                               bitmap.getWidth(),
                               bitmap.getHeight()) == 0)
      {
        Log.e(TAG, "Error in Creating Face");
      }

    gl.makeFatReq();
  }

  /**
   * Overwrites the same FaceCoordinates.txt that writeFiles and setUpRenderer use, so a later
   * reload picks up edited points.
   */
  public void saveFeaturePoints() {
    engine.getGl2jniLib().saveFeaturePoints( imageDirPath + "/FaceCoordinates.txt" );
  }

  /**
   * Called from render's reset branch just before writeFiles. setEffect rewrites the effect file
   * and resets the snapshot flags. In WOLFIFY mode this.effect is dereferenced, so it must be set
   * by then.
   */
  public void initRenderer(int width, int height) {
    GL2JNILib gl = engine.getGl2jniLib();

    this.screenWidth = width;
    this.screenHeight = height;

    gl.setViewport( width, height );
    gl.initJNI();
    gl.loadmodify( engine.getFaceModifyPath() , 0);
    gl.setDeviceParam(0);
    gl.initACP();
    gl.setCurrFace(1);
    gl.initAnimate(1);

    setEffect(this.effect);

    if (ALAppController.getGenMode() == Constants.WOLFIFY) {
      gl.setWolfMode( this.effect.getEffectMode(isMale) );
    }
  }

  /**
   * Same native init as initRenderer, but faceInitialize loads a saved face from imageDirPath
   * without a pixel array. setEffect is not called, so the effect file and snapshot flags stay as
   * they are.
   */
  public void setUpRenderer(int width, int height)
  {
    GL2JNILib gl = engine.getGl2jniLib();

    this.screenWidth = width;
    this.screenHeight = height;

    gl.setViewport( width, height );
    gl.initJNI();
    gl.loadmodify( engine.getFaceModifyPath() , 0);
    gl.setDeviceParam(0);
    gl.initACP();
    gl.setCurrFace(1);
    gl.initAnimate(1);

    if ( gl.faceInitialize(  engine.getFace_meshpath(),
                             engine.getFatb_mesh_path(),
                             engine.getMrph_mesh_path(),
                             engine.getMrph_point_path(),
                             engine.getTeeth_texture_path(),
                             imageDirPath + "/fatb.tga",
                             imageDirPath + "/fats.tga",
                             imageDirPath + "/Ufat.tga",
                             imageDirPath + "/wig2.tga",
                             imageDirPath + "/face.tga",
                             engine.getTeeth2_texture_path() ,
                             imageDirPath + "/FaceCoordinates.txt" ) == 0)
      {
        Log.e(TAG, "Error in initializing existing face");
      }

    if (ALAppController.getGenMode() == Constants.WOLFIFY) {
      gl.setWolfMode( this.effect.getEffectMode(isMale) );
    }
  }

  /**
   * Step order is: pending reveal action, one-time face setup, draw, snapshot or gallery save,
   * then post-render UI work. Reading pixels after faceDraw makes a snapshot capture the frame
   * just drawn.
   */
  public void render(Context context, GL10 mGl, int width, int height)
  {
    if (!isTakingSnapshot)
      {
        handleRevealActions();

        if (!isSetUp)
          {
            isSetUp = true;
            shouldResetEvent = false;

            this.setUpRenderer(width, height);
          }
        else if (shouldResetEvent) {
          shouldResetEvent = false;
          isSetUp=true;

          initRenderer(width, height);
          this.writeFiles(this.bitmap, this.face);
          shouldDoAction=true;
        }

        engine.getGl2jniLib().faceDraw(width , height);

        if (isSetUp) {
          // The capture width is the full display width in pixels, and the height comes from the
          // activity's effect view.
          DisplayMetrics metrics = new DisplayMetrics();

          WindowManager wm = (WindowManager) mContext
            .getSystemService(Context.WINDOW_SERVICE);
          wm.getDefaultDisplay().getMetrics(metrics);

          int effectViewWidth = metrics.widthPixels;
          int effectViewHeight = ((NewPhotoActivity)mContext).getEffectViewHeight();

          // Clearing the flag right after export limits each takeSnapshot request to one file.
          if (this.mTakeSnapshot){
            exportSnapshot(mGl, effectViewWidth, effectViewHeight);
            mTakeSnapshot=false;

            mHasTakenSnapshot=true;

            // Window and widget changes are posted to the handler rather than made inside render.
            // The dismiss goes the same way, after the dialog that showProgressDialog posted.
            handler.post(new Runnable() {
              public void run() {
                Model.this.dismissProgressDialog();
                ((NewPhotoActivity)mContext).getWindow().clearFlags(
                                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
              }
            });
          }

          // The file copy runs on the render thread, and only the toast and dismissal are posted.
          // The dialog is dismissed whether or not the save succeeded.
          if (mSaveImageToGallery) {
            mSaveImageToGallery = false;
            final boolean isSaved = doSaveImageToGallery();

            handler.post(new Runnable() {
              public void run()
              {
                if (isSaved) {
                  Toast.makeText(mContext,"Image saved!" , Toast.LENGTH_LONG).show();
                }
                Model.this.dismissProgressDialog();
              }
            });
          }
        }

        handlePostRenderingActions();
      }
  }

  /**
   * Marks the face files as present and the snapshot as done, and clears shouldResetEvent so
   * render will not rebuild the face from bitmap.
   */
  protected void setLoaded()
  {
    this.doFilesExist=true;
    this.mInitSnapshot = false;
    this.mTakeSnapshot = false;
    this.mHasTakenSnapshot = true;
    shouldResetEvent=false;
  }

  /**
   * Touches are normalized to 0..1 with y flipped to a bottom-left origin; on a 540x480 view,
   * (270, 120) becomes mx 0.5, my 0.75. Action types other than down, up and move are ignored.
   */
  public void handleAction(Context context, MotionEvent event, float width, float height)
  {
    GL2JNILib gl = engine.getGl2jniLib();

    float mx = event.getX()/width; // converting the coordinates between 0.0 to 1.0
    float my = 1f - event.getY()/height;

    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      gl.handleActionDown(mx, my);
      handleActionDown();
      break;

    case MotionEvent.ACTION_UP:
      gl.handleActionUp(mx, my);
      handleActionUp();
      break;

    case MotionEvent.ACTION_MOVE:
      gl.handleActionMove(mx, my);
      break;

    default:
      break;
    }
  }

  /**
   * The x offset centers the capture horizontally: a 720-wide, 960-high view gives offsetx (960 -
   * 720) / 2 = 120. The entry is titled getJPGName with an empty description.
   */
  public void saveImageToGallery(GL10 gl, int effectViewWidth, int effectViewHeight) {
    int offsetx = (effectViewHeight - effectViewWidth)/2;
    int offsety = 0;
    int width = effectViewWidth;
    int height = effectViewHeight;

    Bitmap bmp = GLSnapshotHelper.savePixels(offsetx, offsety, width,
                                             height, gl);

    MediaStore.Images.Media.insertImage(
                                        ZaldatixApplication.context().getContentResolver(),
                                        bmp,
                                        getJPGName(),
                                        ""
                                        );
  }

  /**
   * Set by exportSnapshot to the bare file name, which doSaveImageToGallery joins with the export
   * directory.
   */
  public String currentJpegName = null;

  /**
   * Adds an already exported file to MediaStore under its name and copies its bytes into the new
   * entry, since MediaStore refuses a DATA path from Android 10 on. With no earlier export,
   * currentJpegName is null and the method returns false.
   */
  public boolean doSaveImageToGallery() {
    boolean isSaved = false;


    String dir = DataManager.getExportPath();

    if (currentJpegName == null) {
      Log.e(TAG, "error: currentJpegName is null");
    } else {

      ContentValues values = new ContentValues();

      values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
      values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
      values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
      values.put( MediaStore.Images.Media.DISPLAY_NAME, currentJpegName);

      ContentResolver cr = ZaldatixApplication.context().getContentResolver();

      try {
        // insert returns the new entry's Uri, which is opened for writing. The whole exported file
        // is read into memory, then written. Any exception from these steps leaves isSaved false.
        OutputStream out = cr.openOutputStream(cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        out.write(ByteImageToSquareBitmapConverter.readBytesFromInputStream(new FileInputStream(dir + "/" + currentJpegName)));
        out.close();
        isSaved = true;
      } catch (Exception e) {
        Log.e(TAG, "error: failed to insert URI");
      }
    }

    return isSaved;
  }

  public ProgressDialog progressDialog = null;


  /**
   * Takes the capture region as in the overload above. The share path uses getPixels and clears
   * its flag, so the next export uses savePixels again. The file is written as a JPEG at quality
   * 50 under the export directory, which is created if absent. The method returns the full path,
   * or null if writing fails; the bitmap is recycled either way.
   */
  public String exportSnapshot(GL10 gl, int effectViewWidth, int effectViewHeight)
  {
    int offsetx = (effectViewHeight - effectViewWidth)/2;
    int offsety = 0;
    int w = effectViewWidth;
    int h = effectViewHeight;

    Bitmap bmp;

    if (this.mTakeSnapshotForShare) {
      this.mTakeSnapshotForShare = false;
      bmp = getPixels(offsetx, offsety, w, h, gl);
    }
    else {
      bmp = GLSnapshotHelper.savePixels(offsetx, offsety, w, h, gl);
    }

    String path = DataManager.getExportPath() + "/";

    // Names resolve only to the second, so two exports within the same second target the same
    // file.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    Date now = new Date();
    String filename = df.format(now) + ".jpg";

    currentJpegName = filename;

    File f_path = new File(path);

    if (!f_path.exists()) {
      f_path.mkdirs();
    }

    File f = new File(f_path, filename);

    try {
      FileOutputStream out = new FileOutputStream(f);
      bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
      out.close();
      bmp.recycle();

      bmp = null;

      path += filename;
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      bmp.recycle();
      return null;
    }

    return path;
  }



  /**
   * An overridable hook for the share capture; by default it reads pixels exactly as a normal
   * snapshot does.
   */
  public Bitmap getPixels(int offsetx, int offsety, int width, int height, GL10 gl)
  {
    return GLSnapshotHelper.savePixels(offsetx, offsety, width,
                                       height, gl);
  }

  /**
   * Returns 0 when nothing has been stored yet.
   */
  public static int getNumberOfPotions() {
    SharedPreferences app_preferences=ALAppController.getSharedPreference();
    return app_preferences.getInt("PREFERENCE_WOLFIFY_POTION_NUM", 0);
  }

  /**
   * A negative argument subtracts, and the result is clamped at zero: 2 plus -5 stores 0. commit
   * writes synchronously.
   */
  public static void addNumberOfPotions(int numberOfPotions) {
    SharedPreferences app_preferences=ALAppController.getSharedPreference();
    int currentNumberOfPotions = app_preferences.getInt("PREFERENCE_WOLFIFY_POTION_NUM", 0);

    SharedPreferences.Editor editor=app_preferences.edit();

    int newNumberOfPotions = currentNumberOfPotions + numberOfPotions;
    if (newNumberOfPotions < 0)
      newNumberOfPotions = 0;

    editor.putInt("PREFERENCE_WOLFIFY_POTION_NUM", newNumberOfPotions);
    editor.commit();
  }

  /**
   * The hooks from here on are empty so subclasses override only what they need. handleActionDown
   * and handleActionUp run after the engine has received the same touch.
   */
  public void handleActionDown() {
  }

  public void handleActionUp() {
  }

  public boolean didChangeEffect() {
    return false;
  }

  public boolean showProductInterstitial(Effect effect) {
    return false;
  }

  public boolean isShowingProductInterstitial = false;

  public boolean isShowingProductInterstitial() {
    return this.isShowingProductInterstitial;
  }

  public void consumeConsumableProducts() {
  }

  public void updateEffectsHorizontalScrollView() {
  }

  public void showEffectDemo(Effect effect) {
  }

  public void prepareToGoBackToScrollView() {
  }

  public void switchFragments() {
  }

  public void closeDetailView() {
  }

  public void updateEffectViews(int position) {
  }

  public void setupSlideView() {
  }

  /**
   * Set by render's reset branch, and consumed at the start of the following pass.
   */
  private boolean shouldDoAction=false;

  public void startFullMoon() {
    this.shouldStartFullmoon = true;
  }

  /**
   * In WOLFIFY mode it runs engine action 34 immediately. A worker thread then sleeps four seconds
   * and posts action 20 through the handler, so the second action runs on the handler's thread.
   */
  void handleRevealActions()
  {
    if (shouldDoAction) {
      shouldDoAction = false;

      int appMode = ALAppController.getGenMode();

      if(appMode == Constants.WOLFIFY)
        {
          engine.getGl2jniLib().makeAction(34);

          try {
            new Thread(new Runnable() {
                public void run() {
                  try {
                    Thread.sleep(4000L);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }

                  handler.post(new Runnable() {
                      public void run() {
                        engine.getGl2jniLib().makeAction(20);
                      }
                    });
                }

              }).start();
          }
          catch(Exception e){
            e.printStackTrace();
          }
        }
    }
  }


  /**
   * In EFFECTIFY mode, a pending messenger request slides the messenger layout in from 300 px
   * right over 300 ms, hides the choose-effect text and shows the share button. Each view is
   * null-checked because the current layout may not contain it.
   */
  void handlePostRenderingActions()
  {
    int appMode = ALAppController.getGenMode();

    if (appMode == Constants.EFFECTIFY && this.shouldAnimateMessengerButton) {
      this.shouldAnimateMessengerButton = false;

      Model.handler.post(new Runnable() {
          public void run()
          {
            AnimationSet set = new AnimationSet(true);
            TranslateAnimation translate = new TranslateAnimation(300, 0, 0, 0);
            set.addAnimation(translate);

            set.setDuration(300);

            View view;

            view = ((NewPhotoActivity)mContext).findViewById(R.id.messengerLayout);

            if (view != null)
              {
                view.startAnimation(set);
                view.setVisibility(View.VISIBLE);
              }

            view = ((NewPhotoActivity)mContext).findViewById(R.id.chooseEffectTextFrameLayout);

            if (view != null)
              view.setVisibility(View.INVISIBLE);

            view = ((NewPhotoActivity)mContext).findViewById(R.id.topbar_share_button);

            if (view != null)
              view.setVisibility(View.VISIBLE);
          }
        });
    }

    // Clears isLoadingFace so the hide runs once per hideProgressBar call. exitEditMode runs only
    // when shouldExitEditMode was set. Touches are re-enabled last.
    if(isLoadingFace)
      {
        isLoadingFace=false;

        try {
          new Thread(new Runnable() {
              public void run() {

                handler.post(new Runnable() {
                    public void run()
                    {
                      ((NewPhotoActivity) mContext).hideProgressBar();

                      if (Model.this.shouldExitEditMode) {
                        Model.this.shouldExitEditMode = false;

                        Model.this.exitEditMode();
                      }

                      ((NewPhotoActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }});
              }
            }).start();
        }
        catch (Exception e) {

        }
      }
  }

  /**
   * Posts through the handler so callers on any thread can use it.
   */
  public void showProgressBar() {
    new Thread(new Runnable() {
        public void run() {
          handler.post(new Runnable() {
              public void run() {
                ((NewPhotoActivity) mContext).showProgressBar();
              }

            });
        }
    }).start();
  }

  /**
   * Does not hide anything directly: after 100 ms it sets isLoadingFace, and the bar is hidden
   * after the next render pass in handlePostRenderingActions.
   */
  public void hideProgressBar() {
    new Thread(new Runnable() {
        public void run() {
          try {  Thread.sleep(100);  }
          catch (Exception e) { }

          handler.post(new Runnable() {
              public void run() {
                Model.this.isLoadingFace = true;
              }
            });

        }
      }).start();
  }

  public void onFragmentInteraction(int position) {

  }

  /**
   * Touches views directly, so it must run on the UI thread. It switches the apply button image,
   * shows the edit controls, then puts the engine into edit mode.
   */
  public void prepareEditMode() {
    ((ImageView)((NewPhotoActivity)mContext)
     .findViewById(R.id.edit_apply_button))
      .setBackgroundResource(R.drawable.oldify_kiosk_check_circle_bttn);

    ((NewPhotoActivity)mContext)
      .findViewById(R.id.edit_control_view)
      .setVisibility(View.VISIBLE);

    GL2JNILib gl = this.engine.getGl2jniLib();
    gl.enterToEditMode();
  }

  /**
   * Restores only the views; the engine is not told to leave edit mode here. Each view is
   * null-checked before its visibility changes.
   */
  public void exitEditMode() {
    if (((NewPhotoActivity)mContext).findViewById(R.id.edit_control_view) != null)
      {
        ((NewPhotoActivity)mContext).findViewById(R.id.edit_control_view).setVisibility(View.INVISIBLE);
      }

    if (((NewPhotoActivity)mContext).findViewById(R.id.topbar) != null)
      {
        ((NewPhotoActivity)mContext).findViewById(R.id.topbar).setVisibility(View.VISIBLE);
      }
  }

  /**
   * Stores true under the effect's SKU key. If getSKU throws FreeEffectException, sku keeps its
   * initial value, the check below logs that case, and the put still runs.
   */
  public void unlockEffect(Effect effect) {
    String sku = "";
    try {
      sku = effect.getSKU();
    } catch (FreeEffectException e) {
      e.printStackTrace();
    }

    if (sku.equals(""))
      Log.e("Model", "sku is null!");

    SharedPreferences app_preferences=ALAppController.getSharedPreference();
    SharedPreferences.Editor editor=app_preferences.edit();
    editor.putBoolean(sku, true);
    editor.commit();
  }
}
