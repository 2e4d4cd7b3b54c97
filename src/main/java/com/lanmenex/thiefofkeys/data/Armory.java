/*
 * Static tables for the shops, indexed by armor level or potion id. Armor icons also depend on the
 * hero mode, which is read from Data.HERO_MODE unless it is passed in. Potion prices scale with
 * the level kept in Data, so a price changes right after each purchase.
 */
package com.lanmenex.thiefofkeys.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.lanmenex.thiefofkeys.sprites.Item;
import com.lanmenex.thiefofkeys.sprites.util.ChangeArmor;

/**
 * Names, icons and prices of the armors and potions sold in the shops. Prices are in keys.
 */
public class Armory {

    /**
     * Indexed by armor level, so slots 0 and 1 stay empty. Level 2 is the starting armor and 3 is
     * the Shield that act 2 asks for.
     */
    private static final String[] ARMOR_NAMES = { "", "",
            "Tunic",
            "Shield",
            "Helmet",
            "Gloves",
            "Chain mail",
            "Bracers",
            "Boots",
            "Plate armor",
            "Royal armor",
            "Extra heart"
    };

    /**
     * Indexed by armor level. The Shield costs less than the keys of one run of act 1.
     */
    private static final int[] ARMOR_PRICES = { 0, 0, 0, 15, 25, 40, 60, 80, 100, 130, 160, 200 };

    /**
     * Price of one potion level, indexed by potion id 1 to 3.
     */
    private static final int[] POTION_PRICES = { 0, 10, 15, 20 };

    /**
     * Icon of the armor level in the current hero mode, Data.HERO_MODE.
     */
    public static AtlasRegion getIconArmor(Assets assets, int level) {
        // Reads the global mode on every call, so a caller that has just changed the mode gets the
        // new icons at once.
        return getIconArmor(assets, Data.HERO_MODE, level);
    }

    /**
     * Levels above 10 use the level-10 icon. A mode other than princess or skeleton uses the
     * normal hero icons.
     */
    public static AtlasRegion getIconArmor(Assets assets, int heroMode, int level) {
        AtlasRegion[] icons;
        switch (heroMode) {
            case ChangeArmor.HERO_PRINCESS_MODE:
                icons = new AtlasRegion[] { assets.icon_princess_level01, assets.icon_princess_level02,
                        assets.icon_princess_level03, assets.icon_princess_level04, assets.icon_princess_level05,
                        assets.icon_princess_level06, assets.icon_princess_level07, assets.icon_princess_level08,
                        assets.icon_princess_level09, assets.icon_princess_level10 };
                break;
            case ChangeArmor.HERO_SKELETON_MODE:
                icons = new AtlasRegion[] { assets.icon_skeleton_level01, assets.icon_skeleton_level02,
                        assets.icon_skeleton_level03, assets.icon_skeleton_level04, assets.icon_skeleton_level05,
                        assets.icon_skeleton_level06, assets.icon_skeleton_level07, assets.icon_skeleton_level08,
                        assets.icon_skeleton_level09, assets.icon_skeleton_level10 };
                break;
            default:
                icons = new AtlasRegion[] { assets.icon_hero_level01, assets.icon_hero_level02,
                        assets.icon_hero_level03, assets.icon_hero_level04, assets.icon_hero_level05,
                        assets.icon_hero_level06, assets.icon_hero_level07, assets.icon_hero_level08,
                        assets.icon_hero_level09, assets.icon_hero_level10 };
                break;
        }
        // Valid levels start at 1: level 1 reads index 0, and level 11 and above all read index 9.
        return icons[Math.min(level, 10) - 1];
    }

    /**
     * Ids 2 to 11 name real armors, 0 and 1 give the empty string, and 12 or more throw.
     */
    public static String getNameArmor(int id) {
        return ARMOR_NAMES[id];
    }

    /**
     * Ids 0 to 2 cost nothing, since level 2 is the starting armor, and ids above 11 throw.
     */
    public static int getPriceArmor(int id) {
        return ARMOR_PRICES[id];
    }

    /**
     * Only blue and yellow are matched; every other id, red included, gives the red name.
     */
    public static String getNamePotion(int id) {
        switch (id) {
            case Item.POTION_BLUE:
                return "Potion Blue";
            case Item.POTION_YELLOW:
                return "Potion Yellow";
            default:
                return "Potion Red";
        }
    }

    /**
     * Uses the same fallback as getNamePotion: any id that is not blue or yellow gives the red
     * icon.
     */
    public static AtlasRegion getIconPotion(Assets assets, int id) {
        switch (id) {
            case Item.POTION_BLUE:
                return assets.potion_blue;
            case Item.POTION_YELLOW:
                return assets.potion_yellow;
            default:
                return assets.potion_red;
        }
    }

    /**
     * The next level of a potion costs its base price times the current level, so each upgrade
     * costs more than the one before.
     */
    public static int getPricePotion(int id, Data data) {
        // For example, id 2 at level 3 costs 15 * 3 = 45. Ids must be 1 to 3, and a level of 0
        // would make the price 0.
        return POTION_PRICES[id] * data.getPotionLevel(id);
    }
}
