/*
 * Drives a GLSurfaceView's renderer by self-reposting frames on the main looper. setRenderer
 * stores the renderer and hooks the view's attach state: attaching posts the frame runnable, and
 * detaching cancels it. The runnable calls onSurfaceCreated once, onSurfaceChanged whenever the
 * view's size differs from the last size it passed, and then onDrawFrame. Detaching clears that
 * surface state, so a later attach starts over with onSurfaceCreated.
 */
package ly.appt.shadows;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for GLSurfaceView's render thread on the test class path: no GL thread or EGL is
 * started; the renderer runs on the main looper instead. Once the view is attached and sized the
 * surface is created and sized, then a frame is drawn about every 16 ms until it is detached. Its
 * GL10 does nothing, except glReadPixels, which reads opaque mid-grey RGBA pixels.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewRenderer extends ShadowGLSurfaceView {
    private static final long FRAME_MILLIS = 16;

    /**
     * One proxy is shared by every view: glReadPixels fills the buffer, boolean methods answer
     * false, int methods answer 0, toString gives a label, and the rest return null.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glReadPixels")) {
                    // Writing through a duplicate leaves the caller's buffer position unchanged.
                    // The loop writes width × height pixels (args[2] × args[3]) from the current
                    // position and stops early once fewer than 4 bytes remain; a 2×2 read fills 16
                    // bytes.
                    ByteBuffer pixels = ((ByteBuffer) args[6]).duplicate();
                    for (int i = (Integer) args[2] * (Integer) args[3]; i > 0 && pixels.remaining() >= 4; i--) {
                        pixels.put((byte) 0x80).put((byte) 0x80).put((byte) 0x80).put((byte) 0xff);
                    }
                    return null;
                }
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                return method.getName().equals("toString") ? "GL10 stand-in" : null;
            });

    @RealObject private GLSurfaceView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GLSurfaceView.Renderer renderer;
    private boolean surfaceCreated;
    private int surfaceWidth;
    private int surfaceHeight;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            int w = view.getWidth();
            int h = view.getHeight();
            // While the view is unsized, no renderer call is made, but the runnable still reposts,
            // so drawing begins once layout gives it a size.
            if (w > 0 && h > 0) {
                if (!surfaceCreated) {
                    surfaceCreated = true;
                    renderer.onSurfaceCreated(GL, null);
                }
                // A resize from 100×200 to 200×100 calls onSurfaceChanged once, and later frames
                // at that size skip it.
                if (w != surfaceWidth || h != surfaceHeight) {
                    surfaceWidth = w;
                    surfaceHeight = h;
                    renderer.onSurfaceChanged(GL, w, h);
                }
                renderer.onDrawFrame(GL);
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        // A second setRenderer call on the same view throws.
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(frame);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Zeroing the stored size makes the next attach call onSurfaceChanged again, even
                // at the same size.
                handler.removeCallbacks(frame);
                surfaceCreated = false;
                surfaceWidth = surfaceHeight = 0;
            }
        });
        // If the view is already attached, the listener won't fire for that attach, so the first
        // frame is posted here.
        if (view.isAttachedToWindow()) {
            handler.post(frame);
        }
    }
}
