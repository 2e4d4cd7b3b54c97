package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class BackgroundItem extends Item {
		
	/**
	 * Every background item passes the same type, Item.BACKGROUND_ITEM, to Item with its region.
	 */
	public BackgroundItem( TextureAtlas.AtlasRegion region ) {
		super(Item.BACKGROUND_ITEM, region);
	}
}
