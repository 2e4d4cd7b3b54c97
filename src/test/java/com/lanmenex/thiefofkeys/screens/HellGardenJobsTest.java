/*
 * Plays hell mode (act 6) through its five boss levels and then checks the garden screen that
 * follows it. It uses the GameTestBase helpers and renders frames until the expected screen
 * classes appear.
 */
package com.lanmenex.thiefofkeys.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lanmenex.thiefofkeys.GameTestBase;
import com.lanmenex.thiefofkeys.data.Acts;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.transitions.LoadingAct;
import org.junit.jupiter.api.Test;

/**
 * Hell mode's five boss levels and the garden that follows it.
 */
class HellGardenJobsTest extends GameTestBase {

    @Test
    void hellModeThroughFiveBossesThenTheHeavenOpensTheGarden() {
        // Loading act 6 is expected to lead to HellModeScreen.
        game.setScreen(new LoadingAct(game, 6));
        HellModeScreen hell = renderUntil(HellModeScreen.class);
        // Moving the start back 200 000 ms makes the saved act time 200 s.
        hell.timeStart -= 200_000;
        for (int level = 1; level <= 5; level++) {
            assertEquals(level, hell.level);
            int collected = game.data.getTotalKeysCollected();
            killBoss(hell.hero, hell.items, () -> hell.isFinalBossDead);
            takeKeys(hell.hero, hell.keys);
            // Each boss level gives eight keys per level number, so 8 on level 1 and 40 on level
            // 5.
            assertEquals(level * 8, game.data.getTotalKeysCollected() - collected);
            assertTrue(hell.heroGetKeys);
            standOn(hell.hero, hell.door.bounds);
            for (int i = 0; i < 100 && hell.level == level && !hell.isActFinished; i++) game.render();
        }
        assertTrue(hell.isActFinished);
        assertTrue(root().findActor("menuEndAct").isVisible());
        assertTrue(game.data.getActCompleted(6));
        assertEquals(200, game.data.getTimeAct(6, Data.HERO_MODE));

        // The end menu's "The Heaven" button loads act 7 through LoadingAct, which shows the act's
        // name, and then opens the garden.
        press(button(root(), "The Heaven"));
        renderUntil(LoadingAct.class);
        assertTrue(texts(root()).contains(Acts.getName(7)));
        renderUntil(GardenScreen.class);
    }

    @Test
    void gardenHasOnePrincessPerCompletedActAndLeadsToCredits() {
        // Three completed acts give three princesses, but six completed acts give five.
        game.data.saveActsCompleted(3);
        GardenScreen garden = new GardenScreen(game);
        game.setScreen(garden);
        assertEquals(3, garden.friends.size);
        game.data.saveActsCompleted(6);
        garden = new GardenScreen(game);
        game.setScreen(garden);
        assertEquals(5, garden.friends.size);
        // Three frames are rendered before the pause button is pressed.
        render(3);

        press(garden.pauseBtn);
        Group menu = root().findActor("menuPause");
        assertTrue(menu.isVisible());
        press(button(menu, "Credits"));
        assertTrue(game.getScreen() instanceof CreditsScreen);
    }
}
