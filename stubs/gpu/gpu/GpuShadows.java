// GPU stand-in (a renderer is not rebuilt): Robolectric shadows, named in robolectric.properties,
// that let libGDX's GLThread run with no EGL or GL. A display, context and window surface are
// plain non-zero handles; there is one RGB888 config with a 16-bit depth buffer; shaders compile
// and programs link; drawing does nothing. Swapping buffers waits a frame (about 16 ms).
package gpu;

import android.opengl.GLES20;

import com.google.android.gles_jni.GLImpl;

import java.nio.IntBuffer;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class GpuShadows {

	@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
	public static class Egl {
		@Implementation
		protected long _eglGetDisplay(Object display) {
			return 1;
		}

		@Implementation
		protected long _eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attributes) {
			return 1;
		}

		@Implementation
		protected long _eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes) {
			return 1;
		}

		@Implementation
		protected boolean eglInitialize(EGLDisplay display, int[] version) {
			return true;
		}

		@Implementation
		protected boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
			return true;
		}

		@Implementation
		protected int eglGetError() {
			return EGL10.EGL_SUCCESS;
		}

		@Implementation
		protected boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
			// Any attribute list is accepted and one config is always reported, unlike real EGL,
			// which returns only matching configs and may return none.
			count[0] = 1;
			if (configs != null && size > 0) {
				Class<? extends EGLConfig> type = ReflectionHelpers.loadClass(getClass().getClassLoader(),
						"com.google.android.gles_jni.EGLConfigImpl").asSubclass(EGLConfig.class);
				configs[0] = ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, 1L));
			}
			return true;
		}

		@Implementation
		protected boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
			// Alpha, stencil and every other attribute read 0 here, whatever was asked for.
			switch (attribute) {
			case EGL10.EGL_RED_SIZE:
			case EGL10.EGL_GREEN_SIZE:
			case EGL10.EGL_BLUE_SIZE:
				value[0] = 8;
				break;
			case EGL10.EGL_DEPTH_SIZE:
				value[0] = 16;
				break;
			default:
				value[0] = 0;
			}
			return true;
		}

		@Implementation
		protected boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
			LockSupport.parkNanos(16_000_000);
			return true;
		}
	}

	@Implements(className = "com.google.android.gles_jni.GLImpl", isInAndroidSdk = false)
	public static class Gl {
		@Implementation
		protected String _glGetString(int name) {
			return "OpenGL ES 2.0 stand-in";
		}
	}

	@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
	public static class EglHelper {
		@Implementation
		protected GL createGL() {
			return new GLImpl();
		}
	}

	@Implements(GLES20.class)
	public static class Gles20 extends ShadowGLES20 {
		@Implementation
		protected static String glGetString(int name) {
			return "OpenGL ES 2.0 stand-in";
		}

		@Implementation
		protected static void glGetShaderiv(int shader, int name, IntBuffer params) {
			// Every shader reports compiled, and every other query reads 0, the info log length
			// included; real GL reports the shader's actual state.
			params.put(params.position(), name == GLES20.GL_COMPILE_STATUS ? 1 : 0);
		}

		@Implementation
		protected static void glGetProgramiv(int program, int name, IntBuffer params) {
			params.put(params.position(), name == GLES20.GL_LINK_STATUS ? 1 : 0);
		}
	}
}
