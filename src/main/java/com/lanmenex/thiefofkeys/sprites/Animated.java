/*
 * Base actor for moving sprites. It holds speed, a hit box and timing state, moves its position
 * each frame either by bouncing off the screen edges or by a timed back-and-forth, and answers
 * overlap and side-of-contact checks against rectangles. Subclasses supply drawing, updating,
 * setSpeedXY and setPositionXY, and they must assign bounds, because every collision method reads
 * it. restartMonsters is static, so all instances share it.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanmenex.thiefofkeys.data.App;

public abstract class Animated extends Actor {

	public static final int TYPE_EVIL_NORMAL = 0;
	public static final int TYPE_EVIL_FINAL_BOSS= 1;
	
	public static final int UPDATE_BOUNCING = 1;
	public static final int UPDATE_EXPAND_CONTRACT = 2;
	
	public int typeUpdate = UPDATE_BOUNCING;
	public int typeEvil = TYPE_EVIL_NORMAL;

	public Rectangle bounds = null;
	public Vector2 center = null;
	public float xSpeed = 1;
	public float ySpeed = 1;
	
	public boolean isAlert = false;
	public boolean flagSpeed = false;
	/**
	 * Millisecond timestamps read by isTimeReboundX and isTimeReboundY. They start at 0, so the
	 * first check passes.
	 */
	public long lastReboundX;
	public long lastReboundY;	
	public long count = 0;
	public static boolean restartMonsters = false;

	public void draw(Batch batch, float parentAlpha) {}
	public void update(float delta) {}
	public void setSpeedXY(float xSpeed, float ySpeed) {}
	public void setAction(int idAction){}
	
	public void setTypeEvil(int type) {
		typeEvil = type;
	}
	
	public void setPositionXY(float x, float y) {
	}
	
	/**
	 * Flips an axis when the next step would leave the range from 0 to the screen size minus the
	 * actor size, then moves. flagSpeed tells whether either axis flipped in this call. With
	 * App.width 480, width 32, x 447 and xSpeed 2, the test 447 > 446 is true, so xSpeed becomes
	 * -2 and x ends at 445.
	 */
	public void updateDirection(){
		flagSpeed = false;
		// X
		if ( this.getX() > ( App.width - this.getWidth() - xSpeed ) || this.getX() + xSpeed  < 0 ) {
			xSpeed = -xSpeed;
			flagSpeed = true;
		}		
		this.setX( this.getX() + xSpeed );
		
		// Y
		if ( this.getY() > ( App.height - this.getHeight() - ySpeed ) || this.getY() + ySpeed < 0 ){
			ySpeed = -ySpeed;
			flagSpeed = true;
		}
		this.setY( this.getY() + ySpeed );
	}
	
	/**
	 * Reverses both speeds whenever count is a multiple of 80, then moves one step. At count 160
	 * it also resets count to 0 and raises restartMonsters, so count continues from 1, the
	 * direction flips every 80 calls, and one out-and-back cycle takes 160 calls.
	 */
	public void updateDirectionCount(){
		// Any instance clears this shared flag at the start of its call, so the flag only lasts
		// until the next call from any instance.
		restartMonsters = false;
		int limitFrequency = 80;
		if ( count%limitFrequency == 0  ){
			xSpeed = -xSpeed;
			ySpeed = -ySpeed;
						
			if ( count == limitFrequency*2 ){
				count = 0;
				restartMonsters = true;
			}
		}
		count++;
		this.setX( this.getX() + xSpeed );
		this.setY( this.getY() + ySpeed );
	}
	
	/**
	 * Directions 1 to 8 map to (1.6,-1.6), (2,0), (1.6,1.6), (0,2), (-1.6,1.6), (-2,0),
	 * (-1.6,-1.6) and (0,-2). Any other value leaves the speed unchanged. The base setSpeedXY is
	 * empty, so only subclasses that override it actually move.
	 */
	public void directionExpand( int direction ){
		int proportion = 2;
		float maxSpeed = (float) (proportion * 0.8);
		switch ( direction ){
		case 1:
			setSpeedXY( maxSpeed * (1), maxSpeed * (-1) );
			break;
		case 2:
			setSpeedXY( proportion * (1), proportion * (0) );
			break;
		case 3:
			setSpeedXY( maxSpeed * (1), maxSpeed * (1) );
			break;
		case 4:
			setSpeedXY( proportion * (0), proportion * (1) );
			break;
		case 5:
			setSpeedXY( maxSpeed * (-1), maxSpeed * (1) );
			break;
		case 6:
			setSpeedXY( proportion * (-1), proportion * (0) );
			break;
		case 7:
			setSpeedXY( maxSpeed * (-1), maxSpeed * (-1) );
			break;
		case 8:
			setSpeedXY( proportion * (0), proportion * (-1) );
			break;
		}
	}
	
	public void setTypeUpdate( int type ){
		typeUpdate = type;
	}
	
	public boolean isCollision(Rectangle other){
		return bounds.overlaps(other);
	}
	
	/**
	 * Counts as a top hit only when the boxes overlap, this box's bottom is at or above the
	 * vertical midpoint of r, and ySpeed is strictly negative.
	 */
	public boolean isCollisionTop(Rectangle r){
		boolean flag = false;
		if ( isCollision(r) ){
			if ( bounds.y >= r.y + r.height/2 && !isPositive(ySpeed) ){
				flag = true;
				Gdx.app.log("Collision", "Top");
			}
		}	
		return flag;
	}
	
	public boolean isCollisionBottom(Rectangle r){
		boolean flag = false;
		if ( isCollision(r) ){
			// Bottom needs the box's top at or below r's vertical midpoint, with ySpeed zero or
			// positive.
			if ( bounds.y + bounds.height <= r.y + r.height/2 && isPositive(ySpeed) ){
				flag = true;
				Gdx.app.log("Collision", "Bottom");
			}
		}	
		return flag;
	}
	
	/**
	 * Left and right only compare the x values of the two boxes. When they are equal, both
	 * isCollisionLeft and isCollisionRight return true.
	 */
	public boolean isCollisionLeft(Rectangle r){
		boolean flag = false;
		if ( isCollision(r) ){
			if ( bounds.x <= r.x ){
				flag = true;
				Gdx.app.log("Collision", "Left");
			}
		}	
		return flag;
	}
	
	public boolean isCollisionRight(Rectangle r){
		boolean flag = false;
		if ( isCollision(r) ){
			if ( bounds.x >= r.x ){
				flag = true;
				Gdx.app.log("Collision", "Right");
			}
		}	
		return flag;
	}
	
	public boolean isCollision(Vector2 o){
		return bounds.contains(o);
	}	
	
	/**
	 * Zero counts as positive, so a box with no vertical speed can qualify as a bottom hit but
	 * never as a top hit.
	 */
	private boolean isPositive(float number){
		return number >= 0;
	}	
	
	public boolean isTimeReboundX(){
		return System.currentTimeMillis() > lastReboundX + 50;
	}
	
	public boolean isTimeReboundY(){
		return System.currentTimeMillis() > lastReboundY + 50;
	}
}
