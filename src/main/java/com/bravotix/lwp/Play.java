/*
 * Builds and draws the wallpaper scene: a rock at the origin, three clouds and a changing flock of
 * animated birds. The constructor loads the atlas, fills the region arrays, creates one cloud per
 * image and three birds. Each present call first advances clouds and birds, drops birds that left
 * the screen, and adds one bird while fewer than launch.noOfBirds exist. It then draws everything
 * into the batch the launcher has already begun.
 */
package com.bravotix.lwp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Play extends AbstractHandler {
	private TextureAtlas.AtlasRegion rock;
	protected TextureAtlas.AtlasRegion cloud[]=new TextureAtlas.AtlasRegion[3];
	protected TextureAtlas.AtlasRegion bird1[]=new TextureAtlas.AtlasRegion[2];
	protected TextureAtlas.AtlasRegion bird2[]=new TextureAtlas.AtlasRegion[2];
	float width;
	float height;
	SpriteBatch batcher;
	WallpaperLauncher launch;
	List<Cloud> cloudList=new ArrayList<Cloud>();
	List<Bird> birdList=new ArrayList<Bird>();

	Animation<TextureRegion> animation1, animation2,animation3;
	private float elapsedTime=0.0f;
	public Play(WallpaperLauncher launch, SpriteBatch batcher) {
		super(launch);
		this.launch=launch;
		this.width=launch.camera.viewportWidth;
		this.height=launch.camera.viewportHeight;
		this.batcher=batcher;
		loadAtlas("scenelwpPack");
		declareAssets();
		addCloud();
		 // Each animation cycles its two down/up frames, at 0.20 s per frame for the black bird
		 // and 0.25 s for the blue one.
		 animation1= new Animation<>(0.20f, bird1);
		 animation2= new Animation<>(0.25f, bird2);
		for (int i = 1; i <= 3; i++) {
			Bird item = new Bird(getRandom(0,1), this);
			birdList.add(item);
		}
	}
	private int getRandom(int n, int m) {
		// Inclusive int range: getRandom(0,1) multiplies by 2, so truncation gives 0 or 1, which
		// is used as the bird type.
		return (int)( n + (Math.random()*(m-n+1)));
	}

	void declareAssets() {

		rock=image("rock")	;


		cloud[0]=image("cl1");
		cloud[1]=image("cl2");
		cloud[2]=image("cl3");
		bird1[0]=image("blackbird_down");
		bird1[1]=image("blackbird_up");
		bird2[0]=image("bluebird_down");
		bird2[1]=image("bluebird_up");
	}
	private void addCloud() {
		for (int i = 0; i <= 2; i++) {
			Cloud item = new Cloud(i, this);
			cloudList.add(item);
		}
	}
	private void addBird() {
		if(birdList.size()<launch.noOfBirds){
			Bird bird = new Bird(getRandom(0,1), this);
			birdList.add(bird);
		}
	}

	private void handleBird() {
		Iterator<Bird> iter = birdList.iterator();
		while (iter.hasNext()) {
			Bird obj = iter.next();
			obj.update();
			// A bird is dropped once it is a frame width past the right edge, or more than a frame
			// width plus 20 past the left; removing through the iterator keeps the loop valid.
			if (obj.posX > width+bird1[1].getRegionWidth() || obj.posX <-bird1[1].getRegionWidth()-20) 
			{
				iter.remove();
			}
		}
	}
	private void updateCloud() {
		for (Cloud obj : cloudList) {
			
			obj.update();
			
			if (obj.posX>width) {
				obj.shiftCloud(1);
			}
			if (obj.posX+obj.width<0) {
				obj.shiftCloud(2);
			}
		}
	}
	
	protected void update() {
		updateCloud();
		handleBird();
		// addBird runs after removal, so a slot freed this frame is refilled at once, one bird per
		// frame.
		addBird();
		
	}

	@Override
	protected void present() {

		update();
		batcher.draw(rock, 0, 0, rock.getRegionWidth(), rock.getRegionHeight());
		// The preference flags only hide clouds and birds; both keep moving because update already
		// ran.
		if (launch.isCloud) {
			for (Cloud obj : cloudList) {
				batcher.draw(cloud[obj.type],obj.posX,obj.posY,obj.width,obj.height);
			}
		}

		// elapsedTime keeps growing and selects the looping frame shared by all birds of a
		// species.
		elapsedTime += Gdx.graphics.getDeltaTime();
		if (launch.isBird) {
			for (Bird obj : birdList) {
				switch (obj.type) {
				case 0:
					if (!obj.flip) {
						batcher.draw(animation1.getKeyFrame(elapsedTime, true), obj.posX,obj.posY);
					} else {
						// Birds heading right use the overload with origin, size, scale and -90
						// rotation, with scales taken from the height-to-width ratio; unflipped
						// birds are drawn at plain region size.
						batcher.draw(animation1.getKeyFrame(elapsedTime, true), obj.posX,obj.posY,0,0,obj.width,obj.height,obj.height/obj.width,2.20f-(obj.height/obj.width),-90,true);
					}
					break;
				case 1:
					if (!obj.flip) {
						batcher.draw(animation2.getKeyFrame(elapsedTime, true), obj.posX,obj.posY);
					} else {

						batcher.draw(animation2.getKeyFrame(elapsedTime, true), obj.posX,obj.posY,0,0,obj.width,obj.height,obj.height/obj.width,2.20f-(obj.height/obj.width),-90,true);
					}
					break;
				}
			}
		}
	}
	@Override
	void dispose() {
		
	}
}
