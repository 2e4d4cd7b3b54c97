/*
 * A potion item with one of three colour type codes, always drawn at 32×32 whatever its region
 * size. lastCollision is a single static value that every potion shares and that starts at 0.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Potion extends Item {

    public static final int POTION_BLUE = 1;
    public static final int POTION_YELLOW = 2;
    public static final int POTION_RED = 3;
    public static long lastCollision = 0;

    public Potion(int type, TextureAtlas.AtlasRegion frame) { super(type, frame); }

    @Override
    protected void updateWidthHeight() {
        setWidth(32);
        setHeight(32);
    }
}
