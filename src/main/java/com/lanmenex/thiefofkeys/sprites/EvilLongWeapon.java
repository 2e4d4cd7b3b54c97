/*
 * Enemy actor that moves fast along one axis and slowly along the other, depending on its type. It
 * bounces off the screen edges and shows one of four looping fly animations, picked by the
 * quadrant of its velocity. Each update advances the clock, picks a frame, moves, and rebuilds the
 * hit box, in that order. It has no death action, starts in a band between a fifth and a third of
 * the screen height, and is drawn at 80% scale.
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

public class EvilLongWeapon extends Animated {
	
	Sprite frame;
	
	int bmp_module = 4;
	int health = 0;
	public float t = 20;
	
	public float frequency;
	
	final int LEFT = 0;
    final int RIGHT = 2;
    final int UP = 3;
    final int DOWN = 1;
	
    public static final int ACTION_FLY = 1;
    
    /**
     * Types passed to setSpeedIni. Any other value keeps the inherited speeds of 1 and 1.
     */
    public static final int TYPE_01 = 7;
    public static final int TYPE_02 = 8;
    
    public static int MAX_SPEED = 5;
    
    String aFly_up = "aFly_up";
    String aFly_left = "aFly_left";
    String aFly_down = "aFly_down";
    String aFly_right = "aFly_right";
  
	public int action = ACTION_FLY;
	
	TextureAtlas spriteSheet;
	HashMap<String, Animation> animations;
	Array<Sprite> sprites;
	public float stateTime;

	public long lastCrash;
		
	public EvilLongWeapon( TextureAtlas spriteSheet, int type ) {	
	
		this.spriteSheet = spriteSheet;
		
		// Speeds are set before the first frame is chosen, so that frame already faces the
		// direction of travel.
		setSpeedIni( type );
		
	    animations = new HashMap<String, Animation>();
	    
		setTextureAnimations( spriteSheet );
		
		updateAction();
		
		setWidth( frame.getRegionWidth() );
		setHeight( frame.getRegionHeight() );
		
		setRandomPosition();
		
		updateFrameBounds();
		updateDirection();
		
		stateTime = 0f;
		lastCrash = 0;
	}
	
	public void setTextureAnimations( TextureAtlas spriteSheet ){
		this.spriteSheet = spriteSheet;
		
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
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {		
		// Drawn at 0.8 scale around its center, while bounds is still built from the full frame
		// size.
		batch.draw( frame, 
					getX(), 
					getY(), 
					getWidth() / 2, 
					getHeight() / 2, 
					getWidth(), 
					getHeight(), 
					0.8f, 
					0.8f,
					0);
	}
	
	@Override
	public void update(float dt) {
		stateTime += dt;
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
	
	/**
	 * TYPE_01 gives speeds of ±4 on x and ±0.8 on y. TYPE_02 swaps them. randomSign picks each
	 * sign independently.
	 */
	public void setSpeedIni(int type){
		
		switch ( type ){
		case TYPE_01:
			xSpeed = MathUtils.randomSign() * 4;
			ySpeed = MathUtils.randomSign() * 0.8f;
			break;
		case TYPE_02:
			xSpeed = MathUtils.randomSign() * 0.8f;
			ySpeed = MathUtils.randomSign() * 4;
			break;
		}
		
	}
	
	@Override
	public void setPositionXY(float x, float y) {
		setX(x);
		setY(y);
	}
	
	public void setRandomPosition(){
		// x runs from 0 to the screen width minus the actor width, and y from App.height/5 to
		// App.height/3.
		this.setX( MathUtils.random( 0f, App.width - this.getWidth() )  );
		this.setY( MathUtils.random( App.height/5, App.height/3 ) );
	}
	
	/**
	 * Reverses an axis when the next step would pass a screen edge, then moves. Unlike the base
	 * version, it does not set flagSpeed.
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
	
	/**
	 * ACTION_FLY is the only handled action. Any other value leaves frame unchanged.
	 */
	public void updateAction(){
		switch ( action ){
		case ACTION_FLY:
			updateActionFly();
			break;
		}
	}
	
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
	
	private void updateFrequency() {
		frequency = 0.05f;
	}
	
	private void updateFrameSize() {
		this.setWidth( frame.getRegionWidth() );
		this.setHeight( frame.getRegionHeight() ) ;	
	}
	
	private void updateFrameBounds() {
		updateFrameSize();
		// The hit box is the middle third of the width and the lower two-thirds of the height of
		// the full, unscaled frame.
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
		// For TYPE_01 or TYPE_02 this is always 4, since the fast component wins.
		return ( xSpeed == 0 && ySpeed == 0 ) ? 1 : (  Math.abs(xSpeed) > Math.abs(ySpeed) ? Math.abs(xSpeed) : Math.abs(ySpeed) );
	}

	/**
	 * For TYPE_01 with speeds (4, 0.8), the angle is about 0.197 rad, which maps to 2.13 and
	 * rounds to 2 (RIGHT). With (-4, 0.8) it maps to 3.87, which rounds to 4 and wraps to 0
	 * (LEFT).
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
