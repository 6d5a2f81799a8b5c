/*
 * Host stand-in for Android's native EGL context (com.google.android.gles_jni.EGLContextImpl), used
 * only under Robolectric: EGL10's static init builds one, and the android-all class reaches native
 * code. It has no GL of its own; the device stand-in hands libGDX a GL20 instead.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    @Override
    public GL getGL() {
        // Always null here, unlike Android, whose context returns its GL object.
        return null;
    }
}
