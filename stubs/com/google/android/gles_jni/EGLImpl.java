/*
 * Device stand-in for Android's EGL, for running GameActivity under Robolectric, where EGL's own
 * classes are native. It reports one config, so that libGDX finds GL ES 2, and draws nothing.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {

    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLConfig CONFIG = new EGLConfig() { };

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        // attribList is ignored, so every request gets the one config, where EGL returns only the
        // configs that match.
        return eglGetConfigs(display, configs, configSize, numConfig);
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        if (configs != null && configSize > 0) {
            configs[0] = CONFIG;
        }
        numConfig[0] = 1;
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        // Always false with value untouched; EGL writes the attribute's value.
        return false;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return new EGLContextImpl(1);
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return new EGLSurface() { };
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return new EGLSurface() { };
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return new EGLSurface() { };
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return true;
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        // Stays EGL_NO_CONTEXT after eglMakeCurrent, where EGL returns the context made current.
        return EGL_NO_CONTEXT;
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return DISPLAY;
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return EGL_NO_SURFACE;
    }

    @Override
    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return DISPLAY;
    }

    @Override
    public int eglGetError() {
        return EGL_SUCCESS;
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        // Empty for every name; EGL gives vendor, version and extension text.
        return "";
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    @Override
    public boolean eglReleaseThread() {
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
