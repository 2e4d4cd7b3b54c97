/*
 * Enemy that wanders the screen diagonally, bouncing off its edges and playing the walk animation
 * for whichever axis dominates its velocity. The constructor builds one looping animation per
 * direction from the atlas, then picks a random velocity and size and places the spider in the
 * lower half of the screen. Each update advances stateTime, selects the frame, moves one step and
 * rebuilds the hitbox from that frame.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lanmenex.thiefofkeys.data.App;

import java.util.HashMap;

public class Spider extends Animated {
	
	
	public static final int ACTION_WALK	=	2;
	public static float MAX_SPEED  		= 2.5f;
	
	Sprite 					frame;
	public float 			frequency;
	
	int 					bmp_module = 4;
	
	/**
	 * Set with 30% probability; a small spider is drawn at half scale about its centre.
	 */
	public boolean	isSmall		= false;
	public long 	lastCrash;
	public float 	t 			= 20f, 
					speed 		= 1,
					x 			= 1, 
					y 			= 1;
	
	final int				LEFT 		= 0, 
							RIGHT		= 2, 
							UP			= 3, 
							DOWN		= 1;
	String
							aWalk_up, 
							aWalk_down,
							aWalk_right,
							aWalk_left;
	
	public int				action;
	
	TextureAtlas 			spriteSheet;
	HashMap<String, Animation> animations;
	Array<Sprite> 			sprites;
	
	public float 			width,
							height,
							stateTime;
	
	public Spider(TextureAtlas texture){
		
		this.action				=	ACTION_WALK;
		this.aWalk_up			= 	"aWalk_up";
		this.aWalk_down			=	"aWalk_down";
		this.aWalk_right		=	"aWalk_right";
		this.aWalk_left			=	"aWalk_left";
				
		this.spriteSheet		=	texture;
		this.isSmall 			=	MathUtils.randomBoolean(0.3f);
		
		// Each axis gets a speed from 1 to 2.5 with a random sign, so a spider never moves along a
		// single axis. Its frame duration, 1 / (rate * 20), therefore falls between 0.02 and 0.05
		// s.
		this.xSpeed				=	MathUtils.random(1,MAX_SPEED)*MathUtils.randomSign();
		this.ySpeed				=	MathUtils.random(1,MAX_SPEED)*MathUtils.randomSign();
		this.animations			= 	new HashMap<String, Animation>();
		
		
		updateFrequency();
		sprites	= spriteSheet.createSprites(aWalk_down); 
		animations.put(aWalk_down,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aWalk_up); 
		animations.put(aWalk_up,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aWalk_left); 
		animations.put(aWalk_left,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aWalk_right); 
		animations.put(aWalk_right,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		// Selects the first frame so its size can be read for width, height and the random
		// position.
		updateAction();		
		width 		= frame.getRegionWidth();
		height 		= frame.getRegionHeight();
		
		setRandomPosition();
		
		updateFrameBounds();
		updateDirection();
		
		this.stateTime	= 0;
		this.lastCrash	= 0;
		
	}
	
	public void setRandomPosition(){
		x	= MathUtils.random(App.width - (int)width);
		// y ranges from 0 to half the screen height.
		y	= MathUtils.random(App.height / 2);
	}
	
	@Override
	public void draw(Batch batch, float alpha) {
		
		if(isSmall){
			// Half scale about the frame centre; the hitbox is still computed from the unscaled
			// width and height.
			batch.draw(frame, x, y, width / 2, height / 2, width, height, 0.5f, 0.5f, 0f);
		}else{
			batch.draw(frame, x, y, width / 2, height / 2, width, height, 1f, 1f, 0f);
		}
		
	}
	
	@Override 
	public void update(float delta){
		stateTime	+= delta;
		updateAction();
		updateDirection();
		updateFrameBounds();
	}

	@Override
	public void updateDirection() {
		// Same bounce rule on each axis: reverse before stepping if the step would leave the
		// screen.
		if(x > App.width - this.width - xSpeed || x + xSpeed < 0){
			xSpeed = -xSpeed;
		}
		x += xSpeed; 

		
		if(y > App.height - this.height - ySpeed || y + ySpeed < 0){
			ySpeed = -ySpeed;
		}
		y += ySpeed; 
	}

	public void updateAction() {
		switch(action){
			case ACTION_WALK:
				updateActionWalk();
				break;
		}
	}


	public void updateActionWalk() {
		switch(getDirection()){
			case LEFT:
				frame	= (Sprite)animations.get(aWalk_left).getKeyFrame(stateTime);
				animations.get(aWalk_left).setFrameDuration(frequency);
				break;
			case DOWN:
				frame	= (Sprite) animations.get(aWalk_down).getKeyFrame(stateTime);
				animations.get(aWalk_down).setFrameDuration(frequency);
				break;
			case RIGHT:
				frame	= (Sprite)animations.get(aWalk_right).getKeyFrame(stateTime);
				animations.get(aWalk_right).setFrameDuration(frequency);
				break;
			case UP:
				frame	= (Sprite)animations.get(aWalk_up).getKeyFrame(stateTime);
				animations.get(aWalk_up).setFrameDuration(frequency);
				break;
		}
	}

	private void updateFrequency() {
		frequency = 1.0f / (getSpeedRate() * t);
	}

	private void updateFrameSize() {
		width		= frame.getRegionWidth();
		height		= frame.getRegionHeight();
	}
	
	private void updateFrameBounds() {
		updateFrameSize();
		bounds = new Rectangle(x + width *1/5, y , width * 3/5, height * 1/3);
		center = new Vector2(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
	}
	
	@Override
	public boolean isCollision(Rectangle rectangle) {
		return bounds.overlaps(rectangle);
	}

	@Override
	public boolean isCollision(Vector2 point) {
		return bounds.contains(point);
	}

	/**
	 * Largest absolute component, or 1 only when both components are zero.
	 */
	public float getSpeedRate(){
		return (xSpeed == 0 && ySpeed == 0) 	?	1
				:
				(Math.abs(xSpeed) > Math.abs(ySpeed))	?	Math.abs(xSpeed)
								:
										Math.abs(ySpeed);
	}

	@Override
	public void setSpeedXY(float xSpeed, float ySpeed) {
		this.xSpeed = xSpeed;
		this.ySpeed = ySpeed;
	}

	private int getDirection() { 
		// Diagonal velocities round to the dominant axis: (-1, -2) gives about 0.70, which rounds
		// to 1, DOWN.
		double	dirDouble = (Math.atan2(ySpeed, xSpeed) / (Math.PI /2)) + 2;
				
		return (int) Math.round(dirDouble) % bmp_module;
	}
}
