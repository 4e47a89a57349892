// GPU stand-in (a renderer is not rebuilt): EGL10.EGL_NO_CONTEXT is made outside Robolectric's
// sandbox, and needs this plain holder of a context handle there.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}
}
