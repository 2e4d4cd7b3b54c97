/*
 * Character that walks around the screen, bouncing off its edges, and stays in a flying pose for
 * 2000 ms after lastTalk is set; callers can also make it fade out, die or swing a sword. The
 * constructor loads one animation per action and direction from the atlas into a map keyed by
 * region name. Each update advances stateTime, chooses the frame from the action and the
 * direction, moves one step and rebuilds the hitbox from that frame. draw renders the frame chosen
 * by the last update, and selectPrincess chooses which atlas to pass in for an id.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.sprites.util.ChangeArmor;

import java.util.HashMap;

public class Princess extends Animated {
	
	public static final int ACTION_FLY		= 1;
	public static final int ACTION_WALK		= 2;
	public static final int ACTION_DEAD		= 3;
	public static final int ACTION_SWORD	= 4;
	public static int MAX_SPEED  			= 5;
	
	Sprite 					frame;
	public float 			frequency;
	public long 			lastCrash;
	
	int 					bmp_module = 4;
	
	/**
	 * Frame rate factor: frame duration is 1 / (speed rate * t), so at t = 20 a speed rate of 1
	 * gives 0.05 s per frame.
	 */
	public float 		t = 20f, 
						speed = 1,
						x = 1, y = 1;
	public boolean 		isDisappear=false, 
						isDisappearCompleted=false;	
	/**
	 * Alpha used while fading; it drops by 0.005 per draw call from 1, so a full fade takes about
	 * 200 calls.
	 */
	public float 		alphaDissapear = 1f;
	
	/**
	 * Direction codes returned by getDirection, which measures the velocity angle in quarter turns
	 * starting from left.
	 */
	final int				LEFT 	= 0, 
							RIGHT	= 2, 
							UP		= 3, 
							DOWN	= 1;
	String
						aFly_up,
						aFly_left,
						aFly_down,
						aFly_right,
						aWalk_up, 
						aWalk_down,
						aWalk_right,
						aWalk_left,
						aDead,
						aSword_down;
	public int				action,
							idPrincess;
	public boolean			isDead;
	public boolean			isDeadEnd;
	/**
	 * Walking velocity saved at construction and restored when a talk pause ends.
	 */
	public float			xSpeedAux, 
							ySpeedAux;
	public long 			lastTalk;
	
	TextureAtlas 			spriteSheet;
	HashMap<String, Animation> animations;
	Array<Sprite> 			sprites;
	
	public float 			width,
							height,
							stateTime;
	
	public Princess(TextureAtlas texture, int idPrincess) {
		
		this.action					=	ACTION_WALK;
		this.isDead					=	false;
		this.isDeadEnd				=	false;
		this.idPrincess				=	0;
		this.aFly_up				= 	"aFly_up";
		this.aFly_left				=	"aFly_left";
		this.aFly_down				=	"aFly_down";
		this.aFly_right				=	"aFly_right";
		this.aWalk_up				= 	"aWalk_up";
		this.aWalk_down				=	"aWalk_down";
		this.aWalk_right			=	"aWalk_right";
		this.aWalk_left				=	"aWalk_left";
		this.aDead					=	"aDead";
		this.aSword_down			=	"aSword_down";
		this.xSpeedAux				=	0f;
		this.ySpeedAux				= 	0f;
		this.lastTalk				= 	0;

		
		this.spriteSheet	=	texture;
		this.idPrincess		= 	idPrincess;
		
		// MathUtils.random(0, 1) returns 0 or 1, so the starting velocity is either 0.5 to the
		// right or 1 to the left, and always horizontal.
		xSpeed				= MathUtils.random(0, 1) * 0.5f;
		if (xSpeed == 0)	xSpeed = -1f;
		
		ySpeed				= 0;
		animations			= new HashMap<String, Animation>();
		
		// Must run before the animations are built because they all take frequency as their frame
		// duration; with the speeds above it is 0.1 or 0.05 s.
		updateFrequency();
		sprites	= spriteSheet.createSprites(aFly_left); 
		animations.put(aFly_left,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
				
		sprites	= spriteSheet.createSprites(aFly_up); 
		animations.put(aFly_up,			new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aFly_right); 
		animations.put(aFly_right,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aFly_down); 
		animations.put(aFly_down,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aWalk_down); 
		animations.put(aWalk_down,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aWalk_up); 
		animations.put(aWalk_up,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aWalk_left); 
		animations.put(aWalk_left,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aWalk_right); 
		animations.put(aWalk_right,		new Animation(frequency, 	sprites, Animation.PlayMode.LOOP));
		
		sprites	= spriteSheet.createSprites(aDead); 
		// Dead and sword animations play once instead of looping.
		animations.put(aDead,			new Animation(frequency, 	sprites, Animation.PlayMode.NORMAL));
		
		sprites	= spriteSheet.createSprites(aSword_down); 
		animations.put(aSword_down,		new Animation(frequency, 	sprites, Animation.PlayMode.NORMAL));
		
		
		// Fills frame first; width and height are read from it, and setRandomPosition needs the
		// width to keep x on screen.
		updateAction();		
		width 		= frame.getRegionWidth();
		height 		= frame.getRegionHeight();
		
		setRandomPosition();
		
		updateFrameBounds();
		// Takes the first step at once, so the sprite has already moved before its first update.
		updateDirection();
		
		stateTime	= 0;
		
		xSpeedAux 	= 	xSpeed;
		ySpeedAux 	=	ySpeed;
		
	}
	
	
	public boolean isTimeTalk(){
		return (System.currentTimeMillis() > this.lastTalk + 2000);
	}
	
	@Override
	public void draw(Batch batch, float alpha) {
		// While fading, the alpha is set for this one draw and then restored, so later draws in
		// the batch keep their old alpha; at 0 the fade is flagged complete.
		Color color	=	batch.getColor();
		float oldAlpha 	= 	color.a;
		float level = 	0.005f;
		if(this.isDisappear){
			color.a=alphaDissapear;
			batch.setColor(color);
			if(this.alphaDissapear-level>0){
				this.alphaDissapear-=level;
			}else{
				this.alphaDissapear=0;
				this.isDisappearCompleted=true;
			}
		}
		batch.draw(frame, x, y, width / 2, height / 2, width, height, 1f, 1f, 0f);
		if(this.isDisappear){
			color.a=oldAlpha;
			batch.setColor(color);
		}
	}
	
	@Override 
	public void update(float delta){
		stateTime	+= delta;

		// During a talk pause the velocity becomes (0, 0.00001); this exact pair is the marker the
		// else branch looks for once the pause is over, to restore the saved speed and go back to
		// walking.
		if(!isTimeTalk()){ 
			setAction(ACTION_FLY);
			setSpeedXY(0f,0.00001f);
		}else 
			if(xSpeed == 0f && ySpeed == 0.00001f){ 
				setSpeedXY(xSpeedAux, ySpeedAux);
				setAction(ACTION_WALK);
			}
		

		
		// The frame must be chosen before the hitbox is rebuilt, because updateFrameBounds reads
		// its size.
		updateAction();
		updateDirection();
		updateFrameBounds();
	}

	@Override
	public void setAction(int action) {
		this.action = action;
	}


	@Override
	public void setSpeedXY(float xSpeed, float ySpeed) {
		this.xSpeed = xSpeed;
		this.ySpeed = ySpeed;
	}

	public void setRandomPosition() {
		// x spans 0 to screen width minus sprite width; y spans the middle third of the screen
		// shifted down 10, e.g. 150 to 310 for a height of 480.
		x	= MathUtils.random(App.width - (int)width);
		y	= MathUtils.random(App.height / 3, App.height- App.height / 3) - 10;
	}

	@Override
	public void setPositionXY(float xPosition, float yPosition) {
		x = xPosition;
		y = yPosition;
	}

	@Override
	public void updateDirection() {
		// Reverses before moving if the next step would leave the screen, so the sprite bounces at
		// the edge. Example: screen 800, sprite 40, speed 1 at x = 760: the check 760 > 759 flips
		// the speed and x returns to 759.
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
			case ACTION_FLY:
				updateActionFly();
				break;			
			case ACTION_WALK:
				updateActionWalk();
				break;
			case ACTION_DEAD:
				updateActionDead();
				break;
			case ACTION_SWORD:
				updateActionSword();
				break;
		}
	}


	public void updateActionFly() {
		// Flying always uses the downward animation, whatever the direction.
		frame	= (Sprite)animations.get(aFly_down).getKeyFrame(stateTime);
		animations.get(aFly_down).setFrameDuration(frequency);
		
	}


	public void updateActionWalk() {
		
		
		switch(getDirection()){
			case LEFT:
				frame	= (Sprite)animations.get(aWalk_left).getKeyFrame(stateTime);
				animations.get(aWalk_left).setFrameDuration(frequency);
				break;
			case DOWN:
				frame	= (Sprite)animations.get(aWalk_down).getKeyFrame(stateTime);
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
	
	public void updateActionDead() {
		// Non-looping: once the death animation has run out, isDeadEnd is set and frame stays on
		// the last frame it picked.
		if(!isDeadEnd)	frame	= (Sprite)animations.get(aDead).getKeyFrame(stateTime, false);
		if(animations.get(aDead).isAnimationFinished(stateTime))
			this.isDeadEnd=true;
	}
	
	public void updateActionSword() {
		// Passing true makes the sword animation loop even though it was built to play once.
		frame	= (Sprite)animations.get(aSword_down).getKeyFrame(stateTime, true);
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
		// The hitbox covers the middle three fifths of the width and the bottom third of the
		// height; a 40 by 60 frame gives a box starting 8 in from x, 24 wide and 20 high.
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
	 * Largest absolute speed component, or 1 when stationary, so frequency never divides by zero.
	 */
	public float getSpeedRate(){
		return (xSpeed == 0 && ySpeed == 0) 	?	1
				:
				(Math.abs(xSpeed) > Math.abs(ySpeed))	?	Math.abs(xSpeed)
								:
										Math.abs(ySpeed);
	}

	private int getDirection() {
		// The velocity angle in quarter turns plus 2 maps left to 4 or 0, down to 1, right to 2
		// and up to 3; the modulo folds 4 into 0. Diagonals round to the nearer axis, e.g. (2,
		// 1.5) gives about 2.41, so RIGHT.
		double	dirDouble = (Math.atan2(ySpeed, xSpeed) / (Math.PI /2)) + 2;
				
		return (int) Math.round(dirDouble) % bmp_module;
	}
	
	public void disappear(){
		this.isDisappear=true;
	}

	/**
	 * Ids 2 to 5 pick their own atlas, and any other id falls back to princess01. Id 5 uses
	 * princess_hero when Data.HERO_MODE is ChangeArmor.HERO_PRINCESS_MODE.
	 */
	public static TextureAtlas selectPrincess(Assets assets,int idPrincess){
		TextureAtlas textureAtlas;
		switch(idPrincess){
			case 2: 
				textureAtlas=assets.princess02;
				break;
			case 3:
				textureAtlas=assets.princess03;
				break;
			case 4:
				textureAtlas=assets.princess04;
				break;
			case 5:
				if(Data.HERO_MODE==ChangeArmor.HERO_PRINCESS_MODE){
					textureAtlas=assets.princess_hero; 
				}else{
					textureAtlas=assets.princess05;
				}
				break;
			default:
				textureAtlas=assets.princess01;
				break;
		}
		return textureAtlas;
	}
	
}
