/*
 * Device stand-in for Android's EGL context, for running GameActivity under Robolectric, where
 * EGL's own classes are native. It holds no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    /**
     * EGL10 builds its EGL_NO_CONTEXT through this. No native context stands behind the handle.
     */
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // Null here; Android's gives the context's GL object.
        return null;
    }
}
