// GPU stand-in (a renderer is not rebuilt): Robolectric loads javax.* outside its sandbox, where
// the platform's EGLImpl cannot link its natives. This one builds EGLImpl inside the sandbox,
// through the thread's context class loader, where the shadows in gpu.GpuShadows answer for it.
// It has no getGL(): EGLContext.getGL is never reached, as the EglHelper shadow makes the GL.
package javax.microedition.khronos.egl;

public abstract class EGLContext {

	public static EGL getEGL() {
		try {
			return (EGL) Class.forName("com.google.android.gles_jni.EGLImpl", true,
					Thread.currentThread().getContextClassLoader()).getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
