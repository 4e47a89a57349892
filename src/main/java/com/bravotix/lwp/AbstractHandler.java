/*
 * Loads a packed texture atlas through the launcher's asset manager into the launcher's shared
 * atlas field; subclasses then fetch named regions from it, so loadAtlas must run before image.
 */
package com.bravotix.lwp;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public abstract class AbstractHandler 
{
	WallpaperLauncher launch;
	
	public AbstractHandler( WallpaperLauncher launch ) 
	{
		this.launch = launch;
	}
	
	protected void loadAtlas(String fileName){		

		// load up the texture
		if (!launch.manager.isLoaded("assets/packers/" + fileName)) 
		{
			launch.manager.load("assets/packers/" + fileName, TextureAtlas.class);
			// finishLoading blocks until the queued atlas is ready, so the get call below always
			// finds it loaded.
			launch.manager.finishLoading();
		}
		launch.atlas = launch.manager.get("assets/packers/" + fileName, TextureAtlas.class);
	}
	
	protected TextureAtlas.AtlasRegion image( String name )
	{
		return launch.atlas.findRegion( name );			
	}
	
	abstract void declareAssets(); 
	abstract void dispose();
	protected abstract void update();
	protected abstract void present();
}
