/*
 * Drives the player sprite, which bounces around the screen at a velocity steered by touch input.
 * Its walk animation is chosen from the direction of travel, or a one-shot death animation plays
 * instead. update advances stateTime, picks the frame, moves one step with edge rebounds and
 * rebuilds the hitbox from the frame size. The steering methods raise speed toward MAX_SPEED and
 * recompute the frame duration, so faster movement plays the walk cycle faster. Of the potions,
 * blue shrinks the sprite and yellow draws it half transparent.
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

import java.util.HashMap;

public class Hero extends Animated {
  final int LEFT = 0;
  final int RIGHT = 2;
  final int UP = 3;
  final int DOWN = 1;
  final int bmp_module = 4;

  // Animation
  String aWalk_up = "aWalk_up";
  String aWalk_down = "aWalk_down";
  String aWalk_right = "aWalk_right";
  String aWalk_left = "aWalk_left";
  String aDead = "aDead";
  public float frequency;
  TextureAtlas spriteSheet;
  Sprite frame;

  public final static int ACTION_WALK = 2;
  public final static int ACTION_DEAD = 3;
  public static float MAX_SPEED = 3f;
  public boolean isDead = false;
  public boolean isDeadEnd = false;
  public boolean potionBlue = false;
  public boolean potionYellow = false;
  public float t = 20f;
  public float speed = 1f;
  public float incrSpeed = 0.2f;

  // Animation
  int action = ACTION_WALK;
  HashMap<String, Animation> animations;
  Array<Sprite> sprites;
  public long lastCrash;
  public long lastTouch;
  public long lastTalk;
  public float stateTime;

  public Hero(TextureAtlas texture) {
    // The velocity must be set before setTextureAnimations, because the frame duration comes from
    // getSpeedRate. updateAction then supplies the frame that the width and height are read from,
    // and setPosition needs that size.
    setSpeedXY(MathUtils.randomSign(),-1);
    animations = new HashMap<String, Animation>();
    setTextureAnimations(texture);
    updateAction();
    setWidth(frame.getRegionWidth());
    setHeight(frame.getRegionHeight());
    setPosition();
    updateFrameBounds();
    updateDirection();
    stateTime = 0;
    lastCrash = 0;
    lastTouch = 0;
    lastReboundX = 0;
    lastReboundY = 0;
  }
  /**
   * Rebuilds all five animations with the current frequency: the four walks loop and the death
   * animation plays once.
   */
  public void setTextureAnimations(TextureAtlas texture) {
    spriteSheet = texture;
    animations.clear();
    updateFrequency();
    sprites = spriteSheet.createSprites(aWalk_down);
    animations.put(aWalk_down, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
    sprites = spriteSheet.createSprites(aWalk_up);
    animations.put(aWalk_up, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
    sprites = spriteSheet.createSprites(aWalk_left);
    animations.put(aWalk_left, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
    sprites = spriteSheet.createSprites(aWalk_right);
    animations.put(aWalk_right, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
    sprites = spriteSheet.createSprites(aDead);
    animations.put(aDead, new Animation(frequency, sprites, Animation.PlayMode.NORMAL));
  }
  /**
   * With potionYellow, the batch alpha is halved for this one draw and then restored, so later
   * draws keep their alpha.
   */
  public void draw(Batch spriteBatch, float parentAlpha) {
    Color batchColor = spriteBatch.getColor();
    float oldAlpha = batchColor.a;
    if (potionYellow) {
      batchColor.a = .5f;
      spriteBatch.setColor(batchColor);
    }
    spriteBatch.draw(frame, getX(), getY(), getWidth()/2, getHeight()/2,
      getWidth(), getHeight(), 1f, 1f, 0);
    if (potionYellow) {
      batchColor.a = oldAlpha;
      spriteBatch.setColor(batchColor);
    }
  }
  public void update(float delta) {
    this.stateTime += delta;
    updateAction();
    updateDirection();
    updateFrameBounds();
  }
  public void setSpeedXY(float xSpeed, float ySpeed) {
    this.xSpeed = xSpeed;
    this.ySpeed = ySpeed;
  }
  /**
   * Scales the given direction by the raised speed; speed 1.2 and direction (1, -1) give velocity
   * (1.2, -1.2). frequency is recomputed before the new velocity is stored, so it reflects the
   * previous velocity.
   */
  public void setSpeedXYIncrement(float xSpeed, float ySpeed) {
    if (speed < MAX_SPEED) {
      speed = speed + incrSpeed;
      updateFrequency();
    }
    this.xSpeed = speed * xSpeed;
    this.ySpeed = speed * ySpeed;
  }
  public void setAction(int action) {
    this.action = action;
  }
  public void setPosition() {
    setX(App.width/2 - getWidth()/2);
    setY(App.height - getHeight());
  }
  public void setPositionXY(float xPosition, float yPosition) {
    setX(xPosition);
    setY(yPosition);
  }
  /**
   * Reverses an axis when the next step would leave the screen, then moves. On a 480-wide screen
   * with width 32, x 447 and xSpeed 2, the test 447 > 446 holds, so xSpeed becomes -2 and x
   * becomes 445.
   */
  public void updateDirection() {
    if ((getX() > (App.width - getWidth()) - xSpeed) || ((getX() + xSpeed) < 0)) {
      xSpeed = -xSpeed;
    }
    setX(getX() + xSpeed);
    if ((getY() > (App.height - getHeight()) - ySpeed) || ((getY() + ySpeed) < 0)) {
      ySpeed = -ySpeed;
    }
    setY(getY() + ySpeed);
  }
  /**
   * Aims from the sprite's bottom-left corner at the touch point with a unit vector times speed. A
   * hero at (0,0) touched at (3,4) gives h 5 and a velocity of (0.6, 0.8) times speed. A touch
   * exactly on that corner keeps the old velocity, though speed still rises.
   */
  public void updateDirectionTouch(float xPosition, float yPosition) {
    if (speed < MAX_SPEED) {
      speed = speed + incrSpeed;
      updateFrequency();
    }
    float h = (float)Math.sqrt(
      Math.pow(getY() - yPosition, 2) +
      Math.pow(getX() - xPosition, 2));
    float a = xPosition - getX();
    float o = yPosition - getY();
    if(h != 0) {
      this.xSpeed = speed * (a/h);
      this.ySpeed = speed * (o/h);
    }
  }

  /**
   * Works like the touch case, but the direction runs from the fling start (xa, ya) to its end
   * (xb, yb).
   */
  public void updateDirectionTouchFling(float xa, float ya, float xb, float yb) {
    if (speed < MAX_SPEED) {
      speed = speed + incrSpeed;
      updateFrequency();
    }
    float h = (float)Math.sqrt(
      Math.pow(ya - yb, 2) +
      Math.pow(xa - xb, 2));
    float a = xb - xa;
    float o = yb - ya;
    if(h != 0) {
      this.xSpeed = speed * (a/h);
      this.ySpeed = speed * (o/h);
    }
  }
  
  /**
   * Each axis becomes plus or minus speed depending on which side of the reference point the touch
   * lies. The hero therefore always moves diagonally, at speed on each axis.
   */
  public void updateDirectionTouchDiagonal(float xPosition, float yPosition) {
    if (speed < MAX_SPEED) {
      speed = speed + incrSpeed;
      updateFrequency();
    }
    if (xPosition > bounds.getX() + (getWidth()/2)) {
      this.xSpeed = speed * 1f;
    } else {
      this.xSpeed = speed * -1f;
    }
    if (yPosition > bounds.getY() + (getHeight()/2)) {
      this.ySpeed = speed * 1f;
    } else {
      this.ySpeed = speed * -1f;
    }
  }
  // Animation
  public void updateAction() {
    switch (action) {
      case ACTION_WALK:
        updateActionWalk();
        break;
      case ACTION_DEAD:
        updateActionDead();
        break;
      default:
    }
  }
  public void updateActionWalk() {
    switch (getDirection()) {
      case LEFT:
        frame = (Sprite)animations.get(aWalk_left).getKeyFrame(stateTime);
        animations.get(aWalk_left).setFrameDuration(frequency);
        break;
      case DOWN:
        frame = (Sprite)animations.get(aWalk_down).getKeyFrame(stateTime);
        animations.get(aWalk_down).setFrameDuration(frequency);
        break;
      case RIGHT:
        frame = (Sprite)animations.get(aWalk_right).getKeyFrame(stateTime);
        animations.get(aWalk_right).setFrameDuration(frequency);
        break;
      case UP:
        frame = (Sprite)animations.get(aWalk_up).getKeyFrame(stateTime);
        animations.get(aWalk_up).setFrameDuration(frequency);
        break;
    }
  }
  /**
   * Once the non-looping animation finishes, isDeadEnd freezes the frame on its last image.
   * setAction does not reset stateTime, so the death timing continues from the running value
   * unless the caller resets it.
   */
  public void updateActionDead() {
    // Evitar posible bloqueo por ser no loopeable
    if (!isDeadEnd)
      frame = (Sprite)animations.get(aDead).getKeyFrame(stateTime, false);
    if (animations.get(aDead).isAnimationFinished(stateTime))
      isDeadEnd = true;
  }
  /**
   * Frame duration in seconds is 1 / (speed rate × t): 0.05 s at rate 1 and about 0.017 s at rate
   * 3.
   */
  public void updateFrequency() {
    this.frequency = 1 / (getSpeedRate() * t);
  }
  private void updateFrameSize() {
    setWidth(frame.getRegionWidth());
    setHeight(frame.getRegionHeight());
    if (potionBlue) { // Handicap
      setWidth(getWidth() * 2/3);
      setHeight(getHeight() * 2/3);
    }
  }
  /**
   * The hitbox covers the middle three fifths of the width and the lower two thirds of the height;
   * a 48×48 frame at (x, y) gives (x+9.6, y, 28.8, 32).
   */
  private void updateFrameBounds() {
    updateFrameSize();
    bounds = new Rectangle(
      getX() + (getWidth() / 5),
      getY(),
      (getWidth() * 3/5),
      (getHeight() * 2/3));
    center = new Vector2(
      (bounds.getX() + (bounds.getWidth() / 2)),
      (bounds.getY() + (bounds.getHeight() / 2)));
  }
  /**
   * Returns the larger absolute velocity component, or 1 when the hero is still, so
   * updateFrequency never divides by zero.
   */
  public float getSpeedRate() {
    return (xSpeed == 0 && ySpeed == 0) ? 1 :
      (Math.abs(xSpeed) > Math.abs(ySpeed)) ?
        Math.abs(xSpeed) : Math.abs(ySpeed);
  }

  /**
   * Shifting by a sixth keeps the sprite centred as it shrinks to two thirds, since the lost third
   * is split over both sides. A 48-px sprite moves 8 px and becomes 32 px at the next
   * updateFrameBounds.
   */
  public void collectPotionBlue() {
    potionBlue = true;
    setX(getX() + getWidth()/6);
    setY(getY() + getHeight()/6);
  }
  public void collectPotionYellow() {
    potionYellow = true;
  }
  /**
   * These cooldowns compare wall-clock milliseconds with timestamps the caller stores in
   * lastCrash, lastTalk and lastTouch: 500, 4000 and 100 ms. All start at 0, so the first check
   * passes.
   */
  public boolean isTimeCrash() {
    return System.currentTimeMillis() > this.lastCrash + 500L;
  }
  public boolean isTimeTalk() {
    return System.currentTimeMillis() > this.lastTalk + 4000L;
  }
  public boolean isTimeTouch() {
    return System.currentTimeMillis() > this.lastTouch + 100L;
  }

  /**
   * Maps the velocity angle onto four directions. atan2 divided by π/2 spans -2 to 2, adding 2
   * shifts it to 0..4, and mod 4 folds 4 back to 0. Left (π) gives 4, then 0 = LEFT; right gives
   * 2, up 3 and down 1. The diagonal (1, -1) gives 1.5, which rounds to 2 = RIGHT.
   */
  private int getDirection() {
    double rads = Math.atan2(ySpeed, xSpeed);
    return (int)Math.round( 2 + rads/(Math.PI/2)) % bmp_module;
  }

}
