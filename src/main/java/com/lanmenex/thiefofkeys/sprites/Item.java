/*
 * Base for on-screen pickups and props: a scene2d Actor holding an atlas region, a type code, a
 * hitbox and an optional velocity. Placement methods put it at random, bottom, corner or central
 * spots, and update bounces it off the screen edges. draw renders the item, or parks it off-screen
 * once collected, and then rebuilds bounds from the current position. Because bounds are rebuilt
 * only in draw and setPositionXY, collision checks see movement from update after the next draw.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanmenex.thiefofkeys.data.App;

public abstract class Item extends Actor {
  public static final int KEY = 0;
  public static final int POTION_BLUE = 1;
  public static final int POTION_YELLOW = 2;
  public static final int POTION_RED = 3;
  public static final int HEART = 4;
  public static final int BACKGROUND_ITEM = 5;
  public static final int PLATFORM = 6;
  public static final int MAX_RANDOM_CORNER = 6;
  TextureAtlas.AtlasRegion frame;
  public Rectangle bounds;
  public Vector2 center;
  public float xSpeed = 0;
  public float ySpeed = 0;
  public int type;
  public float stateTime;
  public long lastCollision = 0;
  public long lastReboundX;
  public long lastReboundY;
  public boolean isCollected = false;

  /**
   * updateWidthHeight runs before placement because the random ranges depend on the size, so a
   * subclass override such as Key's also shapes where the item starts.
   */
  public Item(int type, TextureAtlas.AtlasRegion frame) {
    this.frame = frame;
    this.type = type;
    updateWidthHeight();
    setRandomPosition();
    updateFrameBounds();
    stateTime = 0;
    lastReboundX = 0;
    lastReboundY = 0;
  }
  // Rebound X/Y
  public boolean isTimeReboundX() {
    return System.currentTimeMillis() > lastReboundX + 150L;
  }
  public boolean isTimeReboundY() {
    return System.currentTimeMillis() > lastReboundY + 50L;
  }
  // Collision
  public boolean isTimeCollision() {
    return System.currentTimeMillis() > lastCollision + 300L;
  }
  public void update() {
    updateDirection();
  }
  public void draw(Batch spriteBatch, float parentAlpha) {
    super.draw(spriteBatch, parentAlpha);
    // A collected item is not drawn; it is moved to (App.width, App.height), past the top-right
    // corner of the visible area.
    if (!isCollected) {
      spriteBatch.draw(frame, getX(), getY(), getWidth(), getHeight());
    } else {
      setX(App.width);
      setY(App.height);
    }
    updateFrameBounds();
  }
  protected void updateWidthHeight() {
    setWidth(frame.getRegionWidth());
    setHeight(frame.getRegionHeight());
  }
  protected void updateFrameBounds() {
    updateWidthHeight();
    bounds = new Rectangle(getX(), getY(), getWidth(),getHeight());
    setBounds(bounds.x, bounds.y, bounds.getWidth(), bounds.getHeight());
    center = new Vector2(
      (bounds.getX() + (bounds.getWidth() / 2)),
      (bounds.getY() + (bounds.getHeight() / 2)));
  }
  public boolean isCollision(Rectangle a) {
    return bounds.overlaps(a);
  }
  /**
   * True when the item overlaps a, lies to a's left and has an xSpeed of zero or more, i.e. it is
   * moving into a from the left. isCollisionRight mirrors this with a strictly negative xSpeed, so
   * a still item only counts as a left hit.
   */
  public boolean isCollisionLeft(Rectangle a) {
    boolean isc = false;
    if (isCollision(a)) {
      if (bounds.getX() < a.getX() && isPositive(xSpeed)) {
        isc = true;
      }
    }
    return isc;
  }
  private boolean isPositive(float n) {
    return n >= 0;
  }
  public boolean isCollisionRight(Rectangle a) {
    boolean isc = false;
    if (isCollision(a)) {
      if (bounds.getX() > a.getX() && !isPositive(xSpeed)) {
        isc = true;
      }
    }
    return isc;
  }
  /**
   * x runs from width to App.width - 2×width and y from height to two thirds of the screen height;
   * a 32-px item on a 480-wide screen gets x from 32 to 416.
   */
  public void setRandomPosition() {
    setX(MathUtils.random(getWidth(), App.width - 2*getWidth() ));
    setY(MathUtils.random(getHeight(), App.height * 2/3));
  }
  public void setRandomPositionAllScreen() {
    setX(MathUtils.random(getWidth(), App.width - 2*getWidth() ));
    setY(MathUtils.random(getHeight(), App.height - 2*getHeight()));
  }
  public void setBottomPosition() {
    setX(MathUtils.random(getWidth(), App.width - 2*getWidth() ));
    setY(getHeight());
  }
  /**
   * The cases are 1 bottom-left, 2 top-right, 3 top-left, 4 bottom-right, and 5 and 6 centre; any
   * other number leaves the position unchanged. Bounds are not refreshed here, only at the next
   * draw or setPositionXY.
   */
  public void setRandomCorner(int num) {
    switch(num) {
      case 1:
        setX(getWidth() * 4);
        setY(getHeight() * 4);
        break;
      case 2:
        setX(App.width - (getWidth() * 4));
        setY(App.height - (getHeight() * 4));
        break;
      case 3:
        setX(getWidth() * 5);
        setY(App.height - (getHeight() * 4));
        break;
      case 4:
        setX(App.width - (getWidth() * 4));
        setY(getHeight() * 5);
        break;
      case 5: // Centre
      case 6: // Centre
        setX((App.width/2) - (getWidth()/2));
        setY((App.height/2) - (getHeight()));
        break;
      default:
        break;
    }
  }
  public void setPositionXY(float xPosition, float yPosition) {
    setX(xPosition);
    setY(yPosition);
    updateFrameBounds();
  }
  public void setRandomPositionExcluding(Rectangle rectangle) {
    setRandomPosition();
  }
  /**
   * First tries the middle third of each axis, then rerolls over the setRandomPosition range until
   * the bounds no longer overlap rectangle. The method does not return if rectangle covers every
   * position that range can produce.
   */
  public void setRandomPositionFinalBoss(Rectangle rectangle) {
    setX(MathUtils.random(App.width/3) + App.width/3 );
    setY(MathUtils.random(App.height/3) + App.height/3);
    updateFrameBounds();
    while (bounds.overlaps(rectangle)) {
      setRandomPosition();
      updateFrameBounds();
    }
  }
  /**
   * An axis reverses when the next step would cross a screen edge, keeping x between 0 and
   * App.width minus the width, and likewise for y.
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
  public void setSpeedXY(float xSpeed, float ySpeed) {
    this.xSpeed = xSpeed;
    this.ySpeed = ySpeed;
  }
}
