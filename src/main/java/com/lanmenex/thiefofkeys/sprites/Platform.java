/*
 * A platform item drawn at half its atlas region's pixel size on each axis, e.g. a 64×32 region
 * draws at 32×16.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Platform extends Item {

    public Platform(TextureAtlas.AtlasRegion frameTile) {
        super(Item.PLATFORM, frameTile);
    }

    @Override
    protected void updateWidthHeight() {
        setWidth(frame.getRegionWidth()/2);
        setHeight(frame.getRegionHeight()/2);
    }
}
