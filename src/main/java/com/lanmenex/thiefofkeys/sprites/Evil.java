/*
 * Enemy actor that bounces around the screen and shows one of four looping fly animations, picked
 * by the quadrant its velocity points into. It can switch to a one-shot death animation. Each
 * update advances the animation clock, picks the frame for the current action, moves one step with
 * edge bounces, then rebuilds the hit box from the new position and frame size. The constructor
 * must pick a frame before it sizes the actor, and must size the actor before choosing a random
 * position.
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

public class Evil extends Animated {
	
	Sprite frame;
	
	int bmp_module = 4;
	/**
	 * Stored as a float, but setHealth takes an int.
	 */
	public float health = 0;
	public float t = 20;
	
	public float frequency;
	
	public final int LEFT = 0;
    public final int RIGHT = 2;
    public final int UP = 3;
    public final int DOWN = 1;
	
    public static final int ACTION_FLY = 1;
    public static final int ACTION_DEAD = 3;
    
    public static int MAX_SPEED = 5;
    
    String aFly_up = "aFly_up";
    String aFly_left = "aFly_left";
    String aFly_down = "aFly_down";
    String aFly_right = "aFly_right";
  
    String aDead = "aDead";

	public int action = ACTION_FLY;

	public boolean isDead = false;
	public boolean isDeadEnd = false;
	
	public boolean isMoving = false;
	
	TextureAtlas spriteSheet;
	HashMap<String, Animation> animations;
	Array<Sprite> sprites;
	public float stateTime;

	public long lastCrash;
		
	public Evil( TextureAtlas spriteSheet ) {	
	
		this.spriteSheet = spriteSheet;
		
		while ( xSpeed == 0 && ySpeed == 0 ){
			xSpeed = MathUtils.random(MAX_SPEED*2) - MAX_SPEED + 2;
			ySpeed = MathUtils.random(MAX_SPEED*2) - MAX_SPEED + 2;
		}
		
		// MathUtils.random(2) returns 0, 1 or 2, so each axis flips with a one-in-three chance.
		if ( MathUtils.random(2) == 1 ){
			xSpeed = -xSpeed;
		}
		
		if ( MathUtils.random(2) == 1 ){
			ySpeed = -ySpeed;
		}	
		
	    animations = new HashMap<String, Animation>();
	    
		setTextureAnimations( spriteSheet );
		
		// This assigns frame, which the next two lines read for the actor size.
		updateAction();
		
		setWidth( frame.getRegionWidth() );
		setHeight( frame.getRegionHeight() );
		
		setRandomPosition();
		
		// The hit box is built before the first step, so it trails the position until the first
		// update.
		updateFrameBounds();
		updateDirection();
		
		stateTime = 0f;
		lastCrash = 0;
	}
	
	public void setTextureAnimations( TextureAtlas spriteSheet ){
		this.spriteSheet = spriteSheet;
		
		// Clearing first lets a later call with another atlas replace every animation rather than
		// add to them.
		animations.clear();
		
		updateFrequency();
		
	    sprites = this.spriteSheet.createSprites(aFly_left);		
		animations.put( aFly_left, new Animation( frequency, sprites, Animation.PlayMode.LOOP ));	    
	    
		sprites = this.spriteSheet.createSprites(aFly_up);		
		animations.put( aFly_up, new Animation( frequency, sprites, Animation.PlayMode.LOOP ));	    
		
		sprites = this.spriteSheet.createSprites(aFly_right);		
		animations.put( aFly_right, new Animation( frequency, sprites, Animation.PlayMode.LOOP ));
		
		sprites = this.spriteSheet.createSprites(aFly_down);		
		animations.put( aFly_down, new Animation( frequency, sprites, Animation.PlayMode.LOOP ));
		
		sprites = this.spriteSheet.createSprites(aDead);		
		// The death animation uses NORMAL mode, so it plays once and stops on its last frame.
		animations.put( aDead, new Animation( frequency, sprites, Animation.PlayMode.NORMAL ));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {		
		batch.draw( frame, 
					getX(), 
					getY(), 
					getWidth() / 2, 
					getHeight() / 2, 
					getWidth(), 
					getHeight(), 
					1, 
					1,
					0);
	}
	
	@Override
	public void update(float dt) {
		stateTime += dt;
		// Moving before rebuilding the hit box keeps bounds in line with the position drawn this
		// frame.
		updateAction();
		updateDirection();		
		updateFrameBounds();
	}
	
	@Override
	public void setAction( int action ){
		this.action = action;
	}
	
	@Override
	public void setSpeedXY(float xSpeed, float ySpeed) {
		this.xSpeed = xSpeed;
		this.ySpeed = ySpeed;
	}
	
	@Override
	public void setPositionXY(float x, float y) {
		setX(x);
		setY(y);
	}
	
	public void setRandomPosition(){
		this.setX( MathUtils.random( App.width - (int)this.getWidth() )  );
		this.setY( MathUtils.random( App.height/2 ) );
	}
	
	/**
	 * Same edge bounce as the base class, but this version never touches flagSpeed.
	 */
	@Override
	public void updateDirection(){		
		
		// X
		if ( this.getX() > ( App.width - this.getWidth() - xSpeed ) || this.getX() + xSpeed  < 0 ) {
			xSpeed = -xSpeed;
		}		
		this.setX( this.getX() + xSpeed );
		
		// Y
		if ( this.getY() > ( App.height - this.getHeight() - ySpeed ) || this.getY() + ySpeed < 0 ){
			ySpeed = -ySpeed;
		}
		this.setY( this.getY() + ySpeed );
	}
	
	public void updateAction(){
		switch ( action ){
		case ACTION_FLY:
			updateActionFly();
			break;
		case ACTION_DEAD:
			updateActionDead();
			break;
		}
	}
	
	/**
	 * The frame duration is reapplied every call, so a changed frequency takes effect on the next
	 * frame.
	 */
	public void updateActionFly(){
		switch ( getDirection() ){
    	case LEFT:
    		frame = (Sprite) animations.get(aFly_left).getKeyFrame( stateTime );
    		animations.get(aFly_left).setFrameDuration( frequency );
    		break;
    	case DOWN:
    		frame = (Sprite) animations.get(aFly_down).getKeyFrame( stateTime );
    		animations.get(aFly_down).setFrameDuration( frequency );
    		break;
    	case RIGHT:
    		frame = (Sprite) animations.get(aFly_right).getKeyFrame( stateTime );
    		animations.get(aFly_right).setFrameDuration( frequency );
    		break;
    	case UP:
    		frame = (Sprite) animations.get(aFly_up).getKeyFrame( stateTime );
    		animations.get(aFly_up).setFrameDuration( frequency );
    		break;
		}
	}
	
	/**
	 * setAction does not reset stateTime, so the death frame is sampled at the total time elapsed.
	 * Once the animation reports finished, frame is no longer replaced and stays on its last
	 * image.
	 */
	public void updateActionDead() {
		
		if ( !isDeadEnd ){
			frame = (Sprite) animations.get(aDead).getKeyFrame( stateTime, false );	
		}
		
		if ( animations.get(aDead).isAnimationFinished(stateTime)) {
			isDeadEnd = true;
		}
	}	
	
	private void updateFrequency() {
		frequency = 0.05f;
	}
	
	private void updateFrameSize() {
		this.setWidth( frame.getRegionWidth() );
		this.setHeight( frame.getRegionHeight() ) ;	
	}
	
	private void updateFrameBounds() {
		updateFrameSize();
		// The hit box is the middle third of the width and the lower two-thirds of the height. A
		// 48x48 frame at (0,0) gives x 16, y 0, width 16 and height 32.
		bounds = new Rectangle( this.getX() + this.getWidth()/3, this.getY(), this.getWidth()/3, this.getHeight() * 2/3);
		center = new Vector2( bounds.x + bounds.width/2, bounds.y + bounds.height/2 );		
	}
	
	@Override
	public boolean isCollision(Rectangle other){
		return bounds.overlaps(other);
	}	
	
	@Override
	public boolean isCollision(Vector2 other){
		return bounds.contains(other);
	}
	
	public float getSpeedRate(){
		// Returns the larger absolute speed component, or 1 when the actor is stopped. Speeds (-3,
		// 2) give 3.
		return ( xSpeed == 0 && ySpeed == 0 ) ? 1 : (  Math.abs(xSpeed) > Math.abs(ySpeed) ? Math.abs(xSpeed) : Math.abs(ySpeed) );
	}

	/**
	 * Maps the angle of the velocity onto 0 to 4 and rounds half up, modulo 4. (1,0) gives 2
	 * (RIGHT), (0,1) gives 3 (UP), (-1,0) gives 4, which wraps to 0 (LEFT), and (0,-1) gives 1
	 * (DOWN). The diagonal (1,1) gives 2.5, which rounds to UP.
	 */
	private int getDirection(){
		double angle= Math.atan2(ySpeed, xSpeed);	
		
		double dirDouble = ( angle / (Math.PI/2) ) + 2;
		int dir = (int)(Math.round( dirDouble ))%bmp_module;		
		return dir;
	}
	
	public void setHealth( int health ){
		this.health = health;
	}
}
