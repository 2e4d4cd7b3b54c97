/*
 * Plays a dungeon act by driving DungeonScreen through game.render() and the shared helpers in
 * GameTestBase, which move the hero onto keys, doors and bosses. The screen field holds the screen
 * under test so the short helpers can reach its hero, keys and items. Tests clear the monsters or
 * shift the timer fields before rendering, so that each check depends only on the frames the test
 * asks for.
 */
package com.lanmenex.thiefofkeys.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanmenex.thiefofkeys.GameTestBase;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.sprites.Animated;
import com.lanmenex.thiefofkeys.sprites.Key;
import com.lanmenex.thiefofkeys.transitions.BackActsScreen;
import com.lanmenex.thiefofkeys.transitions.LoadingAct;
import org.junit.jupiter.api.Test;

/**
 * A dungeon act played through DungeonScreen's own update, collisions and menus.
 */
class DungeonJobsTest extends GameTestBase {

    /**
     * Set by start() and read by every helper below, so start() must run first.
     */
    DungeonScreen screen;

    private DungeonScreen start(int act) {
        screen = new DungeonScreen(game, act);
        game.setScreen(screen);
        // One frame runs before any check, so the screen has been shown and updated once.
        game.render();
        return screen;
    }

    private void standOn(Rectangle r) {
        standOn(screen.hero, r);
    }

    private void takeKeys() {
        takeKeys(screen.hero, screen.keys);
    }

    private void throughDoor() {
        // The level is saved first so the wait below can stop as soon as it changes.
        int level = screen.level;
        standOn(screen.door.bounds);
        game.render();
        // The door is expected to open after one frame only when the level's keys have been taken.
        assertTrue(screen.door.isOpen);
        // At most 100 frames are waited for the next level or the end of the act, so a door that
        // never leads on fails the next check rather than looping.
        for (int i = 0; i < 100 && screen.level == level && !screen.isActFinished; i++) game.render();
    }

    private void killBoss() {
        killBoss(screen.hero, screen.items, () -> screen.isFinalBossDead);
    }

    /** Plays levels 1 to 6 with the monsters sent away, so the hero reaches the boss. */
    private void reachBoss() {
        for (int level = 1; level <= 6; level++) {
            assertEquals(level, screen.level);
            screen.bads.clear();
            takeKeys();
            throughDoor();
        }
        // After six levels the hero is on level 7, the boss level.
        assertEquals(7, screen.level);
    }

    @Test
    void actOneThroughItsEightLevels() {
        start(1);
        // Running total of the keys on each level, checked against the saved keys after every
        // door.
        int keys = 0;
        for (int level = 1; level <= 6; level++) {
            assertEquals(level, screen.level);
            screen.bads.clear();
            keys += screen.keys.size;
            takeKeys();
            assertTrue(screen.heroGetKeys);
            throughDoor();
            assertEquals(keys, game.data.getKeys());
        }
        // Level 7 shows as "act 1-7" in the label found by name.
        assertEquals("act 1-7", ((Label) root().findActor("actLbl")).getText().toString());
        int collected = game.data.getTotalKeysCollected();
        killBoss();
        takeKeys();
        // The boss is expected to drop exactly 6 keys.
        assertEquals(6, game.data.getTotalKeysCollected() - collected);
        throughDoor();
        assertEquals(8, screen.level);
        assertEquals(keys + 6, game.data.getKeys());

        // Moving timeStart back 75 000 ms makes the timer read 75 s, the time checked as saved at
        // the end.
        screen.timeStart -= 75_000;
        Animated princess = screen.friends.first();
        // Up to 400 frames let the hero stand on the princess until she is taken from the friends
        // list.
        for (int i = 0; i < 400 && screen.friends.size > 0; i++) {
            standOn(princess.bounds);
            game.render();
        }
        assertEquals(0, screen.friends.size);
        takeKeys();
        throughDoor();
        assertTrue(screen.isActFinished);
        assertTrue(root().findActor("menuEndAct").isVisible());
        assertEquals(1, game.data.getActsCompleted());
        assertTrue(game.data.getActCompleted(1));
        assertEquals(75, game.data.getTimeAct(1, Data.HERO_MODE));
    }

    @Test
    void endActKeepsTheBestTimeAndTheHighestActReached() {
        game.data.saveActsCompleted(3);
        // Acts completed is 3 and act 2's best time is 50. Ending with 75 keeps 50, ending with 40
        // replaces it, and acts completed stays at 3 because act 2 is below it.
        game.data.saveTimeAct(2, 50);
        start(2);
        screen.timeDeltaStopped = 75;
        screen.endAct();
        assertEquals(50, game.data.getTimeAct(2, Data.HERO_MODE));
        screen.timeDeltaStopped = 40;
        screen.endAct();
        assertEquals(40, game.data.getTimeAct(2, Data.HERO_MODE));
        assertEquals(3, game.data.getActsCompleted());
    }

    @Test
    void bossKeyWaitsTwoSecondsAfterTheLastOne() {
        start(1);
        reachBoss();
        screen.items.clear();
        // With the last key taken just now no boss key appears, and 2001 ms later one does.
        Key.lastCollision = System.currentTimeMillis();
        game.render();
        assertEquals(0, screen.items.size);
        Key.lastCollision = System.currentTimeMillis() - 2001;
        game.render();
        assertEquals(1, screen.items.size);
    }

    @Test
    void hitsTakeHealthToZeroAndTheDeadMenuAppears() {
        start(1);
        // Only one monster is kept, and it stands still so the hero can be placed on its center.
        screen.bads.truncate(1);
        Animated monster = screen.bads.first();
        monster.setSpeedXY(0, 0);
        game.render();
        standOn(new Rectangle(monster.center.x, monster.center.y, 0, 0));
        game.render();
        // One hit leaves health at 1.
        assertEquals(1, screen.heroHealth);
        assertFalse(screen.hero.isDead);
        // Resetting lastCrash lets the next frame on the monster count as a second hit, which
        // takes health to 0.
        screen.hero.lastCrash = 0;
        game.render();
        assertEquals(0, screen.heroHealth);
        assertTrue(screen.hero.isDead);
        // Thirty frames are expected to let the death run to its end before the dead menu shows.
        render(30);
        assertTrue(screen.hero.isDeadEnd);
        assertTrue(root().findActor("menuDead").isVisible());
        assertEquals(1, game.data.getHeroDeadTimes());
    }

    @Test
    void pauseStopsTheTimerAndTheMenuLeavesOrReplays() {
        start(1);
        // After 10 s the timer reads 10. Another 10 s taken while paused leaves it at 10, and
        // after resuming it reads 20 because timeStart was moved back 20 s in all.
        screen.timeStart -= 10_000;
        game.render();
        assertEquals(10, screen.timeDeltaStopped);
        press(screen.pauseBtn);
        Group menuPause = root().findActor("menuPause");
        assertTrue(screen.isPaused);
        assertTrue(menuPause.isVisible());
        screen.timeStart -= 10_000;
        game.render();
        assertEquals(10, screen.timeDeltaStopped);
        press(buttonWith(menuPause, game.assets.icon_play));
        assertFalse(screen.isPaused);
        assertFalse(menuPause.isVisible());
        game.render();
        assertEquals(20, screen.timeDeltaStopped);

        // The back key also pauses the screen.
        screen.stage.keyDown(Keys.BACK);
        assertTrue(screen.isPaused);
        press(buttonWith(menuPause, game.assets.icon_settings));
        for (Actor a : all(root())) {
            // Checking the " Slide finger" box is expected to save control type 1.
            if (a instanceof CheckBox && ((CheckBox) a).getText().toString().equals(" Slide finger")) {
                ((CheckBox) a).setChecked(true);
            }
        }
        assertEquals(1, game.data.getControlType());

        // Restart asks for confirmation and then loads the act again through LoadingAct.
        press(buttonWith(menuPause, game.assets.icon_restart));
        press(button(root(), "Yes"));
        assertTrue(game.getScreen() instanceof LoadingAct);

        start(1);
        press(screen.pauseBtn);
        press(buttonWith(root().findActor("menuPause"), game.assets.icon_door));
        press(button(root(), "Yes"));
        assertTrue(game.getScreen() instanceof BackActsScreen);
    }

    @Test
    void tapDiagonalTapAndSwipeSteerTheHero() {
        start(1);
        screen.bads.clear();
        float x = screen.hero.getX(), y = screen.hero.getY();
        // A touch at (+300,-400) from the hero gives an x to y speed ratio of 300/-400 = -0.75.
        touchAt(x + 300, y - 400);
        assertTrue(screen.hero.xSpeed > 0 && screen.hero.ySpeed < 0);
        assertEquals(-0.75f, screen.hero.xSpeed / screen.hero.ySpeed, 0.02f);

        // Control type 2 is expected to give equal x and y speeds, here both negative for a touch
        // near the corner at (10,10).
        game.data.setControlType(2);
        touchAt(10, 10);
        assertTrue(screen.hero.xSpeed < 0);
        assertEquals(screen.hero.xSpeed, screen.hero.ySpeed, 0.0001f);

        game.data.setControlType(1);
        DungeonScreen.MyGestureListener swipe = screen.new MyGestureListener();
        // The swipe runs from the first pan point (400,200) to the stop point (700,400), an offset
        // of (300,200) in touch coordinates. The y speed is therefore negative and the ratio is
        // 300/-200 = -1.5.
        swipe.pan(400, 200, 1, 1);
        swipe.pan(500, 300, 1, 1);
        swipe.panStop(700, 400, 0, 0);
        assertTrue(screen.hero.xSpeed > 0 && screen.hero.ySpeed < 0);
        assertEquals(-1.5f, screen.hero.xSpeed / screen.hero.ySpeed, 0.02f);

        swipe.pan(400, 200, 1, 0);
        swipe.panStop(600, 200, 0, 0);
        // A second swipe from (300,300) to (200,200) replaces the first, so x turns negative and y
        // positive.
        swipe.pan(300, 300, 1, 1);
        swipe.panStop(200, 200, 0, 0);
        assertTrue(screen.hero.xSpeed < 0 && screen.hero.ySpeed > 0);
    }
}
