/*
 * Loops an atlas animation made from the regions named "fire" at a fixed spot near the top of the
 * screen. The constructor builds the animation and picks a random position. update advances
 * stateTime and picks the key frame, and draw renders that frame at its native size, so update
 * must run each tick for the flame to animate.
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

public class Fire {
  Rectangle bounds;
  Vector2 center;
  float frequency = 0.1f;
  float x = 0;
  float y = 0;
  TextureAtlas spriteSheet;
  HashMap<String,Animation> animations;
  Array<Sprite> sprites;
  TextureRegion frame;
  float width;
  float height;
  float stateTime;

  static final String fire = "fire";

  public Fire(TextureAtlas textureAtlas) {
    spriteSheet = textureAtlas;
    animations = new HashMap<String, Animation>();
    sprites = spriteSheet.createSprites(fire);
    animations.put(fire, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
    frame = (TextureRegion) animations.get(fire).getKeyFrame(stateTime);
    width = 64;
    height = 64;
    // With a width of 64 the result runs from 64 to App.width - 128, keeping the flame off both
    // side edges; on a 480-wide screen that is 64 to 352.
    x = MathUtils.random(App.width - (int)width*3) + width;
    // The bottom edge lands between about a third of the screen below the top and two heights
    // below it; on an 800-high screen y falls between about 406 and 672.
    y = App.height - MathUtils.random(App.height/3) - 2*height;
    updateFrameBounds();
    stateTime = 0;
  }
  public void draw(Batch spriteBatch) {
    spriteBatch.draw(frame, x , y);
  }
  public void update(float delta) {
    stateTime += delta;
    frame = (TextureRegion) animations.get(fire).getKeyFrame(stateTime);
  }
  private void updateFrameBounds() {
    bounds = new Rectangle(x, y, width, height);
    center = new Vector2(
      (bounds.getX() + (bounds.getWidth() / 2)),
      (bounds.getY() + (bounds.getHeight() / 2)));
  }
  public void setPositionXY(float xPosition, float yPosition) {
    this.x = xPosition;
    this.y = yPosition;
  }
}
