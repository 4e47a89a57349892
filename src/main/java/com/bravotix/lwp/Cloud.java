/*
 * Moves one of three cloud images sideways at a speed fixed by its type (1, 1.4 or 1.7 units per
 * update). Play calls shiftCloud when the cloud leaves a side, which reverses its heading and
 * picks a new height instead of removing it.
 */
package com.bravotix.lwp;

public class Cloud {

	int type,direction;
	float posX,posY,width,height,speedX,speedY;
	Play play;

	public Cloud(int type,Play play) 
	{
		this.speedX=0f;
		this.speedY=0f;
		this.type=type;
		this.play=play;
		width=play.cloud[type].getRegionWidth();
		height=play.cloud[type].getRegionHeight();
		posY=getRandom(play.height/3,play.height-play.cloud[type].getRegionHeight());
		// getRandom(1,2) yields a float in [1,3), so the cast gives 1 or 2.
		direction=(int)getRandom(1, 2);
		switch (direction) {
		case 1:
			posX=-play.cloud[type].getRegionWidth();
			break;

		case 2:
			posX=play.width;
			break;
		}
	}
	/**
	 * dir 1 means the cloud passed the right edge, so it turns left (direction 2); dir 2 means it
	 * passed the left edge, so it turns right.
	 */
	public void shiftCloud(int dir){

		switch (dir) {
		case 1:
			direction=2;
			posY=getRandom(play.height/3,play.height-play.cloud[type].getRegionHeight());
			break;
		case 2:
			direction=1;
			posY=getRandom(play.height/3,play.height-play.cloud[type].getRegionHeight());
			break;
		}

	}
	private float getRandom(float n, float m) {
		return (float) (n + (Math.random() * ((m - n) + 1)));
	}
	public void update() 
	{
		switch (type) {
		case 0:
			if (direction==1) {
				posX+=1;
			} else {

				posX-=1;
			}
			break;
		case 1:
			if (direction==1) {
				posX+=1.4f;
			} else {
				posX-=1.4f;
			}
			break;
		case 2:
			if (direction==1) {
				posX+=1.7f;
			} else {
				posX-=1.7f;
			}
			break;
		}
	}
}
