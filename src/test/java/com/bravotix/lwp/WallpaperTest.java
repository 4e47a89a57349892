/*
 * Drives the wallpaper service through the engine callbacks the platform would make, then checks
 * scene movement, drawing, colour steps, gestures, settings and teardown by reading the launcher's
 * fields. start() creates the service and engine, sizes a 1080x1920 surface and makes it visible.
 * stop() undoes that in reverse, and tearDown() runs it for any test that did not. Settings are
 * written to shared preferences before start(), so they are already stored when the wallpaper
 * starts. Scene state is read and written through onGl(), so it happens on libGDX's GL thread
 * between frames instead of racing it.
 */
package com.bravotix.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService.AndroidWallpaperEngine;
import com.norvefen.bit.scenic.beauty.Wallpaper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Runs the wallpaper from its service as the platform does; libGDX's GLThread draws the frames. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private Wallpaper service;
	private AndroidWallpaperEngine engine;
	private WallpaperLauncher launch;

	/**
	 * Commits are synchronous, so a value written here is stored before the service is started or
	 * shown again.
	 */
	private SharedPreferences.Editor prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("scenicb", Context.MODE_PRIVATE).edit();
	}

	private void start() throws Exception {
		service = Robolectric.setupService(Wallpaper.class);
		engine = (AndroidWallpaperEngine) service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		// As the platform's reportVisibility() does; libGDX drops the call as fake otherwise.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		launch = ReflectionHelpers.getField(service, "launch");
		// The launcher is taken from the service's private field; this empty task waits until the
		// GL thread runs posted work, so the app is running before any test reads it.
		onGl(() -> null);
	}

	private void stop() {
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
		service.onDestroy();
		// Cleared so tearDown() does not stop a second time after a test has called stop() itself.
		service = null;
	}

	@After
	public void tearDown() {
		if (service != null) stop();
	}

	/** Runs on the GLThread between frames, so a crash there fails the test instead of hanging it. */
	private <T> T onGl(Callable<T> callable) throws Exception {
		// A failure in the callable, assertion errors included, is kept by the FutureTask and
		// rethrown from get() as an ExecutionException. A GL thread that never runs the task ends
		// in a TimeoutException after 20 seconds.
		FutureTask<T> task = new FutureTask<>(callable);
		Gdx.app.postRunnable(task);
		return task.get(20, TimeUnit.SECONDS);
	}

	/** Reads after a whole frame has run: its input events, update and drawing. */
	private <T> T afterFrame(Callable<T> callable) throws Exception {
		// libGDX runs posted runnables at the start of a frame, before input and rendering.
		// Waiting for this empty task reaches one frame, so the next task runs at the start of the
		// following one, after that frame's events, update and drawing.
		onGl(() -> null);
		return onGl(callable);
	}

	private void touch(int action, float x) {
		// Events are fed straight to onTouchEvent, so this first checks that the engine has asked
		// for touches; on a device, a window flagged not touchable would receive none.
		assertEquals(0, (int) ReflectionHelpers.getField(engine, "mWindowFlags") & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, 900, 0));
	}

	private void tap() {
		touch(MotionEvent.ACTION_DOWN, 500);
		touch(MotionEvent.ACTION_UP, 500);
	}

	private void swipe() {
		touch(MotionEvent.ACTION_DOWN, 100);
		// An 800-pixel drag to the right, from x 100 to x 900.
		touch(MotionEvent.ACTION_UP, 900);
	}

	/** The colour index, and the fade of the running tween where one is expected. */
	private void assertColour(int index, float fade) throws Exception {
		assertEquals(index, (int) afterFrame(() -> launch.colorIndex));
		// A fade of 0 skips the tween check, so only the index is asserted; the duration compared
		// is that of the first tween object.
		if (fade > 0) assertEquals(fade, onGl(() -> launch.tweenManager.getObjects().get(0).getDuration()), 1e-6f);
	}

	@Test
	public void sceneMovesDropsLeavingBirdsAndTurnsClouds() throws Exception {
		prefs().putInt("birdcount", 6).commit();
		start();
		Play play = ReflectionHelpers.getField(launch, "play");
		Bird bird = onGl(() -> play.birdList.get(0));
		Cloud cloud = play.cloudList.get(0);
		// Both positions are read before and after one frame, and both must change.
		float[] before = onGl(() -> new float[] {bird.posX, cloud.posX});
		float[] after = afterFrame(() -> new float[] {bird.posX, cloud.posX});
		assertNotEquals(before[0], after[0]);
		assertNotEquals(before[1], after[1]);
		onGl(() -> {
			// Pushing the bird 500 beyond the width, and the cloud to the right edge while it
			// moves in direction 1, should make the scene drop the bird, add a new one to keep
			// six, and turn the cloud to direction 2.
			bird.posX = play.width + 500;
			cloud.posX = play.width;
			cloud.direction = 1;
			return null;
		});
		// Six empty tasks give the scene several frames to act on the moved bird and cloud.
		for (int i = 0; i < 6; i++) onGl(() -> null);
		onGl(() -> {
			assertFalse(play.birdList.contains(bird));
			assertEquals(6, play.birdList.size());
			assertEquals(2, cloud.direction);
			for (Bird each : play.birdList) {
				// Every bird in the refilled list should move 1.0 up to 1.5 across and -0.1 up to
				// 0.1 vertically.
				assertTrue(each.speedX >= 1.0f && each.speedX < 1.5f);
				assertTrue(each.speedY >= -0.1f && each.speedY < 0.1f);
			}
			return null;
		});
	}

	@Test
	public void birdsSwitchedOffAreNotDrawn() throws Exception {
		prefs().putBoolean("Bird", false).commit();
		start();
		// The rock and three clouds, all from one atlas page, go out in one batch.
		assertEquals(4, (int) afterFrame(() -> launch.batcher.maxSpritesInBatch));
	}

	@Test
	public void backgroundStepsEverySixSecondsWithATwoSecondFade() throws Exception {
		start();
		// Moving the last change 6001 ms into the past makes the six-second interval pass on the
		// next frame, which should step index 0 to 1 with a 2-second fade.
		onGl(() -> launch.lastColorChangeTime -= 6001);
		assertColour(1, 2.0f);
		assertTrue(onGl(() -> {
			// Advancing the tweens by the full 2 seconds should leave the current colour equal to
			// the target colour.
			launch.tweenManager.update(2.0f);
			return launch.currentColor.equals(launch.bgColor[1]);
		}));
		onGl(() -> {
			// From index 3, the next step is expected to wrap to 0.
			launch.colorIndex = 3;
			return launch.lastColorChangeTime -= 6001;
		});
		assertColour(0, 2.0f);
	}

	@Test
	public void doubleTapStepsTheColourOnlyWhenTapIsOn() throws Exception {
		prefs().putBoolean("Tap", true).commit();
		start();
		tap();
		tap();
		assertColour(1, 0.8f);
		// The pause keeps the next lone tap from being counted with the earlier pair, so the index
		// stays at 1.
		Thread.sleep(500);
		tap();
		assertColour(1, 0);
		Thread.sleep(500);
		// With double tap switched off in the launcher, two quick taps leave the colour alone.
		onGl(() -> launch.isDoubleTap = false);
		tap();
		tap();
		assertColour(1, 0);
	}

	@Test
	public void swipeStepsTheColourOnlyWhenSwipeIsOn() throws Exception {
		prefs().putBoolean("Swipe", true).commit();
		start();
		swipe();
		assertColour(1, 0.8f);
		// With swipe switched off, the same drag leaves the colour alone.
		onGl(() -> launch.isSwipe = false);
		swipe();
		assertColour(1, 0);
	}

	@Test
	public void settingsChangedWhileHiddenApplyWhenShownAgain() throws Exception {
		start();
		engine.onVisibilityChanged(false);
		prefs().putBoolean("Bird", false).putBoolean("Cloud", false).commit();
		engine.onVisibilityChanged(true);
		// Zeroing the count means only frames after the change are measured. A count of one
		// sprite, the rock alone, shows that birds and clouds were both left out.
		onGl(() -> launch.batcher.maxSpritesInBatch = 0);
		assertEquals(1, (int) afterFrame(() -> launch.batcher.maxSpritesInBatch));
	}

	@Test
	public void destroyingTheServiceDisposesAssetsAndEndsTheGlThread() throws Exception {
		start();
		// The thread is taken from inside a posted task, so it is libGDX's GL thread.
		Thread glThread = onGl(Thread::currentThread);
		assertTrue(launch.manager.isLoaded("assets/packers/scenelwpPack"));
		stop();
		assertFalse(launch.manager.isLoaded("assets/packers/scenelwpPack"));
		// Joining for up to 10 seconds lets the thread finish shutting down before its liveness is
		// checked.
		glThread.join(10000);
		assertFalse(glThread.isAlive());
	}
}
