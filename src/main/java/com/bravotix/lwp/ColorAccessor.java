/*
 * Lets the tween engine animate a Color's red, green and blue channels as three values under tween
 * type Color_Animation; writing them back always resets alpha to 1.
 */
package com.bravotix.lwp;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;

public class ColorAccessor implements TweenAccessor<Color> {

	public static final int Color_Animation = 3;

	@Override
	public int getValues(Color target, int tweenType, float[] returnValues) {

		switch (tweenType) {
		case Color_Animation: 
			returnValues[0] = target.r;
			returnValues[1] = target.g;
			returnValues[2] = target.b; 
			return 3;
		default: return -1;
		}
	}

	@Override
	public void setValues(Color target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case Color_Animation: 
			target.set(newValues[0], newValues[1], newValues[2], 1.0f);
			break;
		default: break;
		}		
	}



}
