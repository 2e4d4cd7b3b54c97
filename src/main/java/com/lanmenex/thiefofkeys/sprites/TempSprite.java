/*
 * Short-lived image that draws an atlas region at a fixed spot and counts down once per update
 * until it removes itself from the shared list that holds it.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.lanmenex.thiefofkeys.MyGame;

public class TempSprite {
    private int life = 300;
    private int x, y;
    private TextureAtlas.AtlasRegion bmp;
    private Array<TempSprite> temps;
    
    public TempSprite(Array<TempSprite> temps, MyGame game, TextureAtlas.AtlasRegion bmp, float x, float y) {
        // Position is truncated to whole pixels.
        this.x = (int) x;
        this.y = (int) y;
        this.bmp = bmp;
        this.temps = temps;
    }
    
    public void draw(SpriteBatch batch) {
        batch.draw(this.bmp, x, y);
    }
    
    public void update() {
        // life reaches 0 on the 300th call, and the sprite then removes itself from temps.
        if (--life < 1) {
            temps.removeValue(this, true);
        }
    }
}
