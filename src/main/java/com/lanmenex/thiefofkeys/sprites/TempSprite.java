package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.lanmenex.thiefofkeys.MyGame;

/**
 * Short-lived image kept in a shared list. It counts down 300 update calls.
 */
public class TempSprite {
    private int life = 300;
    private int x, y;
    private TextureAtlas.AtlasRegion bmp;
    private Array<TempSprite> temps;
    
    public TempSprite(Array<TempSprite> temps, MyGame game, TextureAtlas.AtlasRegion bmp, float x, float y) {
        this.x = (int) x;
        this.y = (int) y;
        this.bmp = bmp;
        this.temps = temps;
    }
    
    public void draw(SpriteBatch batch) {
        batch.draw(this.bmp, x, y);
    }
    
    public void update() {
        // life reaches 0 on the 300th call. From then on every call removes the last entry of
        // temps, which may not be this sprite.
        if (--life < 1) {
            if (temps.get(temps.size - 1) != null) {
                temps.removeIndex(temps.size - 1);
            }
        }
    }
}
