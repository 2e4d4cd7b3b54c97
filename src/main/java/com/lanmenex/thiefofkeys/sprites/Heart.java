/*
 * An Item subtype that adds nothing; its type code and region go straight to Item.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Heart extends Item {
  public Heart(int type, TextureAtlas.AtlasRegion frame) {
    super(type, frame);
  }
}
