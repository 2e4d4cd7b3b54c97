/*
 * A key pickup that is placed, drawn and collided at half its atlas region's size, through the
 * overridden updateWidthHeight.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Key extends Item {
  /**
   * This static field hides Item's instance lastCollision, so Item.isTimeCollision never reads it;
   * it is one value shared by all keys.
   */
  public static long lastCollision = 0;
  public Key(TextureAtlas.AtlasRegion aframe) {
    super(Item.KEY, aframe);
  }
  protected void updateWidthHeight() {
    setWidth(frame.getRegionWidth()/2);
    setHeight(frame.getRegionHeight()/2);
  }
}
