/*
 * Runs the live wallpaper as a libGDX application. create sets up a 640-unit-wide camera, the
 * batch, the asset manager, the Play scene and tweening, then reads preferences, which resume
 * reads again. Each render advances tweens, clears to the current background colour and draws the
 * scene. Every six seconds it starts a two-second tween to the next of four background colours.
 * Gestures can also change the colour: a double tap, or a fling after a touch-down, each when
 * enabled. The tweens change currentColor in place.
 */
package com.bravotix.lwp;

import android.content.Context;
import android.content.SharedPreferences;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.norvefen.bit.scenic.beauty.Wallpaper;

public class WallpaperLauncher implements ApplicationListener,GestureDetector.GestureListener {

	public AssetManager manager;
	OrthographicCamera camera;
	private Play play;
	public TextureAtlas atlas;
	SpriteBatch batcher;
	TweenManager tweenManager;
	long lastColorChangeTime=0l;
	Wallpaper wallpaper;
	boolean isBird,isCloud,isDoubleTap,isSwipe;
	SharedPreferences preference;
	int noOfBirds;
	private boolean isColorChange;

	private void readPreferences() {
		isBird=preference.getBoolean("Bird", true);
		isCloud=preference.getBoolean("Cloud", true);
		isDoubleTap=preference.getBoolean("Tap", false);
		isSwipe=preference.getBoolean("Swipe", false);
		// birdcount caps how many birds Play keeps alive, with a default of 4.
		noOfBirds=preference.getInt("birdcount", 4);
        System.out.println("bird="+isBird+"  cloud"+isCloud);
	}
	public WallpaperLauncher(Wallpaper wallpaper) 
	{
		this.wallpaper=wallpaper;
		preference  = wallpaper.getSharedPreferences("scenicb",Context.MODE_PRIVATE);
	}
	GestureDetector gestureDetector;

	int colorIndex=0;
	Color bgColor[]={
			new Color(0.44705883f, 0.8784314f, 0.81960785f, 1f),
			new Color(0.88235295f, 0.5882353f, 0f, 1f),
			new Color(0.7058824f, 1f, 0f, 1f),
			new Color(0.88235295f, 0f, 0.5411765f, 1f)
	};
	Color currentColor=new Color(bgColor[0]);
	void fixCameraViewPort(OrthographicCamera camera) {
		float x=640f;
		// Height is scaled to keep the screen's aspect ratio: a 1080x1920 screen gives a 640 by
		// 1137.8 world.
		float y=Gdx.graphics.getHeight()*x/Gdx.graphics.getWidth();
		camera.setToOrtho(false,x, y);
		camera.position.set(x/2,y/2, 0); 

	}
	@Override
	public void create() 
	{
		camera = new OrthographicCamera();
		fixCameraViewPort(camera);
		batcher = new SpriteBatch();
		manager = new AssetManager();
		// Play must be built after the manager and camera, because its constructor loads the atlas
		// and reads the viewport size.
		play = new Play(this, batcher); 
		tweenManager = new TweenManager();
	    Tween.registerAccessor(Color.class, new ColorAccessor());
	    gestureDetector = new GestureDetector(this);
	    Gdx.input.setInputProcessor(gestureDetector);
	    lastColorChangeTime=System.currentTimeMillis();
	    // Until this runs, noOfBirds is 0 and both flags are false, so no bird is added or drawn
	    // before preferences are known.
	    readPreferences();
	    
	}

	@Override
	public void render() 
	{
		tweenManager.update(Gdx.graphics.getDeltaTime()); 
		GL20 gl = Gdx.graphics.getGL20();

		gl.glClearColor(currentColor.r, currentColor.g, currentColor.b, currentColor.a);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batcher.setProjectionMatrix(camera.combined);
		camera.update();

		batcher.begin();
		batcher.enableBlending();
		play.present();
		batcher.end();
		
		// The 6000 ms check resets the timer and moves colorIndex cyclically through 0..3.
		// colorChanged does the same with a shorter 0.8 s tween, so a gesture also postpones the
		// next automatic change.
		if (System.currentTimeMillis()-lastColorChangeTime>6000) {
			lastColorChangeTime=System.currentTimeMillis();
			colorIndex++;
			if (colorIndex>3) {
				colorIndex=0;	
			}
			Tween.to(currentColor, ColorAccessor.Color_Animation, 2.0f)
			.target(bgColor[colorIndex].r, bgColor[colorIndex].g, bgColor[colorIndex].b)
			.start(tweenManager);
		}		
	}
	private void colorChanged() {
		lastColorChangeTime=System.currentTimeMillis();
		colorIndex++;
		if (colorIndex>3) {
			colorIndex=0;	
		}
		Tween.to(currentColor, ColorAccessor.Color_Animation, 0.8f)
		.target(bgColor[colorIndex].r, bgColor[colorIndex].g, bgColor[colorIndex].b)
		.start(tweenManager);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() 
	{
		readPreferences();

	}

	@Override
	public void dispose() 
	{
		// Disposing the manager also unloads the atlas that Play's regions point into.
		manager.dispose();
		batcher.dispose();
	}


	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// touchDown sets the flag that fling consumes, so each touch gives at most one swipe
		// colour change.
		isColorChange=true;
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// Only a count of exactly two triggers a change, and only when double tap is enabled.
		if (count==2) {
			if (isDoubleTap) {
				colorChanged();
			}
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if (isSwipe) {
			if (isColorChange) {
				isColorChange=false;
				colorChanged();
			}
		}
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	@Override
	public void pinchStop() {
	}
	
}
