/*
 * Door sprite with a fixed 64x64 size, placed at a random spot in the upper part of the screen.
 * Its image comes from one of five non-looping opening animations, chosen by doorNumber. The
 * constructor loads all five animations from the atlas and shows the current frame of the chosen
 * one. Once isOpen is set, each update advances that animation and sets isOpenFinished when it has
 * played through. The collision box is a smaller rectangle inside the frame and is rebuilt only
 * through setPositionXY.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lanmenex.thiefofkeys.data.App;

import java.util.HashMap;

public class Door {
	
	TextureRegion frame;
	public Rectangle bounds;
	public Vector2 center;	

	public float frequency = 0.1f;
	
	public float width, height;
	
	public float x = 0, y = 0;
	
	/**
	 * Values 1 to 5 pick an animation. Any other value never assigns frame.
	 */
	int doorNumber = 1;
	
    static final String aDoor01 = "aDoor01";
    static final String aDoor02 = "aDoor02";
    static final String aDoor03 = "aDoor03";
    static final String aDoor04 = "aDoor04";
    static final String aDoor05 = "aDoor05";

	public boolean isOpen = false;
	public boolean isOpenFinished = false;

	TextureAtlas spriteSheet;
	HashMap<String, Animation> animations;
	Array<Sprite> sprites;
	public float stateTime;
				
	public Door( TextureAtlas spriteSheet, int doorNumber ) {	
	
		this.doorNumber = doorNumber;
		
		this.spriteSheet = spriteSheet;
		    
	    animations = new HashMap<String, Animation>();
	    
		sprites = this.spriteSheet.createSprites(aDoor01);		
		animations.put( aDoor01, new Animation( frequency, sprites, Animation.PlayMode.NORMAL ));
	    
	    sprites = this.spriteSheet.createSprites(aDoor02);		
		animations.put( aDoor02, new Animation( frequency, sprites, Animation.PlayMode.NORMAL ));

		sprites = this.spriteSheet.createSprites(aDoor03);		
		animations.put( aDoor03, new Animation( frequency, sprites, Animation.PlayMode.NORMAL ));

		sprites = this.spriteSheet.createSprites(aDoor04);		
		animations.put( aDoor04, new Animation( frequency, sprites, Animation.PlayMode.NORMAL ));

		sprites = this.spriteSheet.createSprites(aDoor05);		
		animations.put( aDoor05, new Animation( frequency, sprites, Animation.PlayMode.NORMAL ));	
		
		// stateTime is still 0 here, so this selects the first frame of the chosen animation,
		// which draw can show before the door opens.
		updateOpen();
		
		width = 64;
		height = 64;
		
		// (int)width*3 is 192, so x falls between 64 and App.width - 128. MathUtils.random with
		// one bound includes both ends.
		x = MathUtils.random( App.width - (int)width*3) + width;
		// y falls between App.height - App.height/3 - 128 and App.height - 128.
		y = App.height - MathUtils.random( App.height/3 ) - 2*height;	
				
		updateFrameBounds();		 
		stateTime = 0f;
	}

	public void draw(Batch batch) {				
		batch.draw( frame, x, y );
	}
	
	public void update(float dt) {
		
		// stateTime advances even while the door is closed, so when it opens, the animation is
		// sampled at the total time since construction.
		stateTime += dt;
		
		if ( isOpen ){
			updateOpen();
		}
	}
	
	public void updateOpen(){
		
		switch ( doorNumber ){

		case 1:
			frame = (TextureRegion) animations.get(aDoor01).getKeyFrame( stateTime );
			if ( animations.get(aDoor01).isAnimationFinished(stateTime)) {
				isOpenFinished = true;
			}
			break;
			
		case 2:
			frame = (TextureRegion) animations.get(aDoor02).getKeyFrame( stateTime );
			if ( animations.get(aDoor02).isAnimationFinished(stateTime)) {
				isOpenFinished = true;
			}
			break;
			
		case 3:
			frame = (TextureRegion) animations.get(aDoor03).getKeyFrame( stateTime );
			if ( animations.get(aDoor03).isAnimationFinished(stateTime)) {
				isOpenFinished = true;
			}
			break;
	
		case 4:
			frame = (TextureRegion) animations.get(aDoor04).getKeyFrame( stateTime );
			if ( animations.get(aDoor04).isAnimationFinished(stateTime)) {
				isOpenFinished = true;
			}
			break;
			
		case 5:
			frame = (TextureRegion) animations.get(aDoor05).getKeyFrame( stateTime );
			if ( animations.get(aDoor05).isAnimationFinished(stateTime)) {
				isOpenFinished = true;
			}
			break;
		}
		
	}
	
	private void updateFrameBounds() {
		// The hit box is the middle three-fifths of the width and the middle third of the height.
		// For 64x64 at (0,0) this gives x 12.8, y about 21.3, width 38.4 and height about 21.3.
		bounds = new Rectangle( x + width*1/5, y + height*1/3, width*3/5, height*1/3);
		center = new Vector2( bounds.x + bounds.width/2, bounds.y + bounds.height/2 );		
	}
	
	/**
	 * Setting x and y directly leaves bounds and center stale. This method rebuilds them.
	 */
	public void setPositionXY(float x, float y) {
		this.x = x;
		this.y = y;
		updateFrameBounds();
	}
	
	public boolean isCollision(Rectangle other){
		return bounds.overlaps(other);
	}	
}
