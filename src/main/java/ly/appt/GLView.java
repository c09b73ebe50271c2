/*
 * Shows a translucent OpenGL ES 1 surface whose renderer draws one Model each frame and passes
 * touches to that same Model. initRenderer must run before the view is sized or touched, since
 * onSizeChanged and onTouchEvent use the renderer. Sizes from onSizeChanged are what the renderer
 * passes to the model, and drawing waits until both are positive.
 */
package ly.appt;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ly.appt.blazar.Model;

/*
 * GLView holds a renderer that is hard-coded to render Model from the
 * blazar package.
 */

public class GLView extends GLSurfaceView {
	private static String TAG = "GLView";
    private Renderer mRenderer;
    private Context context;

    public GLView(Context context) {
        super(context); this.context = context;
		setEGLContextClientVersion(1);
		// TRANSLUCENT lets views beneath show through transparent pixels of the GL surface.
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	public GLView(Context context, AttributeSet attrs) {
		super(context, attrs); this.context = context;
		setEGLContextClientVersion(1);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

    public GLView(Context context, boolean translucent, int depth, int stencil) {
        super(context); this.context = context;
        setEGLContextClientVersion(1);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

    public void initRenderer(Model model) {
		// GLSurfaceView accepts setRenderer only once, so it is set with the first Renderer, before
		// the view is attached. Later models are ignored because the first Renderer is kept.
		if(mRenderer == null) {
			mRenderer = new Renderer(context, model);
			setRenderer(mRenderer);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if(!isInEditMode()) {
			// The renderer takes its size from here, not from onSurfaceChanged, which is left
			// empty.
			mRenderer.setScreenHeight(h);
			mRenderer.setScreenWidth(w);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The model gets the view's current size with each event, and the view consumes every
		// gesture.
		mRenderer.model.handleAction(context, event, getWidth(),getHeight());
		return true;
	}

    private static class Renderer implements GLSurfaceView.Renderer {
        private Model model = null;
		public int screenWidth = 0;
		public int screenHeight = 0;

        private Context context;

        public Renderer(Context context, Model model) {
            this.model = model;
            this.context = context;
		}

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {}

		@Override
		public void onDrawFrame(GL10 gl) {
			// Frames before the first size change draw nothing.
			if (screenWidth > 0 && screenHeight > 0) {
				model.render(context, gl, screenWidth, screenHeight);
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
		}
		public void setScreenWidth(int screenWidth) {
			this.screenWidth = screenWidth;
		}
		public void setScreenHeight(int screenHeight) {
			this.screenHeight = screenHeight;
		}
    }
}
