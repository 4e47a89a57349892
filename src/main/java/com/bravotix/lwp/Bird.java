/*
 * Holds one bird's randomly chosen size, start edge and drift. The constructor picks all of these
 * once, update moves the bird by fixed steps each frame, and Play draws it and removes it once it
 * is off screen.
 */
package com.bravotix.lwp;

public class Bird {

	int type;
	float posX,posY,speedX,speedY,width,height;
	boolean flip=false;
	Play play;
	int direction;
	float birdWidth[]={159,132.50f,122.31f};
	float birdHeight[]={95,79.17f,73.07f};
	
	public Bird(int type,Play play){

		this.speedX=0f;
		this.speedY=0f;
		this.type=type;
		this.play=play;
		int sizeIndex=	 getRandom(0.0f, 2.0f);
		width=birdWidth[sizeIndex];
		height=birdHeight[sizeIndex];
		posY=getRandom(play.height/3,play.height);
		direction =getRandom(1.0f, 2.0f);
		// Direction 1 starts off the left edge, moves right and is drawn flipped; direction 2
		// starts past the right edge and moves left.
		switch (direction) {
		case 1:
			flip=true;
			posX=-play.bird1[type].getRegionWidth();
			break;
		case 2:
			posX=play.width+play.bird1[type].getRegionWidth()/2;
			break;
		}
		speedX=getRandomFloat(1.0f, 1.5f);
		speedY=getRandomFloat(-0.1f, 0.1f);
	}
	
	private int getRandom(float n, float m) {
		// Returns an int from n to m inclusive: with n=1 and m=2 the product spans [0,2), so
		// truncation gives 1 or 2.
		return (int)( n + (Math.random() * ((m - n) + 1)));
	}
	private float getRandomFloat(float n, float m) {
		return (float)(n + (Math.random() * (m - n)));
	}
	public void update() 
	{

		if (direction==1) {
			posX+=speedX;
		} else {
			posX-=speedX;
		}
		posY+=speedY;
	}
}
