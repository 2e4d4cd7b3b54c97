/*
 * Static lookup tables for acts, indexed by act number from 1. countGoldMedals joins the saved
 * times in Data with the record table to score progress over every hero mode.
 */
package com.lanmenex.thiefofkeys.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.lanmenex.thiefofkeys.MyGame;

/**
 * Design values of each act: names, icons, record times and final boss health. Acts 1 to 5 are
 * dungeons, 6 is hell mode and 7 the garden.
 */
public class Acts {

    /**
     * Indexed by act, so slot 0 stays empty. Acts 1 to 5 are named after their final boss, and
     * hell mode uses the same names for its five boss levels.
     */
    private static final String[] NAMES = { "",
            "The Goblin King",
            "The Troll",
            "The Dark Knight",
            "The Dragon",
            "Lucifer",
            "Hell",
            "The Garden"
    };

    /**
     * Seconds for gold, silver and bronze in acts 1 to 6. Gold is always the lowest.
     */
    private static final int[][] RECORD_TIMES = {
            { 90, 120, 150 },
            { 120, 160, 200 },
            { 150, 200, 250 },
            { 180, 240, 300 },
            { 210, 280, 350 },
            { 240, 320, 400 }
    };

    /**
     * Act 0 gives the empty name, and numbers above 7 throw because the array has eight slots.
     */
    public static String getName(int act) {
        return NAMES[act];
    }

    /**
     * Any act outside 1 to 6, including 7 and 0, falls through to the garden icon.
     */
    public static AtlasRegion getActIcon(Assets assets, int act) {
        switch (act) {
            case 1:
                return assets.icon_finalboss01;
            case 2:
                return assets.icon_finalboss02;
            case 3:
                return assets.icon_finalboss03;
            case 4:
                return assets.icon_finalboss04;
            case 5:
                return assets.icon_finalboss05;
            case 6:
                return assets.icon_hell;
            default:
                return assets.icon_garden;
        }
    }

    /**
     * A run at or under this time earns the medal, one of Medal.GOLD, SILVER or BRONZE.
     */
    public static int getRecordTime(int act, int medal) {
        // Both arguments are shifted down by one, so act 1 with medal 1 reads row 0, column 0, and
        // act 2 with medal 2 gives 160; act 7 throws.
        return RECORD_TIMES[act - 1][medal - 1];
    }

    /**
     * Full health of the act's final boss: 4, 6, 8, 10 and 12 for acts 1 to 5.
     */
    public static int getFinalBossHealth(int act) {
        return 2 * act + 2;
    }

    /**
     * Gold medals over the three hero modes and acts 1 to 6. A stored time of 0 means the act was
     * never finished and earns none.
     */
    public static int countGoldMedals(MyGame game) {
        // A stored time of 0 must be skipped first, because 0 would always pass the at-or-under
        // test. For example, a saved 85 in act 1 counts and 95 does not.
        int count = 0;
        for (int heroMode = 0; heroMode <= 2; heroMode++) {
            for (int act = 1; act <= 6; act++) {
                int time = game.data.getTimeAct(act, heroMode);
                if (time != 0 && time <= getRecordTime(act, Medal.GOLD)) {
                    count++;
                }
            }
        }
        return count;
    }
}
