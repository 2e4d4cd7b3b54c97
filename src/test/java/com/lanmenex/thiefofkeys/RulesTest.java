/*
 * Checks single game rules one at a time against the game set up by GameTestBase: saved data per
 * hero mode, act medals, names and icons, armory prices and icons, time text, hero steering and
 * collisions, key placement, temporary sprites and screen transitions. Each test builds only the
 * objects it needs and reads results from public fields and static methods. Some tests write the
 * static Data.HERO_MODE, which the static Acts and Armory lookups then read.
 */
package com.lanmenex.thiefofkeys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.data.Acts;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Armory;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.data.Medal;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.sprites.Hero;
import com.lanmenex.thiefofkeys.sprites.Key;
import com.lanmenex.thiefofkeys.sprites.TempSprite;
import com.lanmenex.thiefofkeys.transitions.TransitionManager;
import com.lanmenex.thiefofkeys.transitions.TransitionType;
import com.lanmenex.thiefofkeys.util.Util;
import java.time.Duration;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: saved data, act and shop values, time text, steering and
 * transitions.
 */
class RulesTest extends GameTestBase {

    @Test
    void dataDefaultsAndKeysArePerHeroMode() {
        // Fresh data starts at armor level 2, potion level 1, no keys and sound on.
        assertEquals(2, game.data.getArmorLevel());
        assertEquals(1, game.data.getPotionLevel(3));
        assertEquals(0, game.data.getKeys());
        assertTrue(game.data.isSoundOn());
        // Keys are kept per hero mode: mode 0 saves 10 and spends 4 for 6, mode 1 starts from 0,
        // and switching back to mode 0 shows the 6 again.
        game.data.saveKeys(10);
        game.data.updateKeys(-4);
        assertEquals(6, game.data.getKeys());
        game.data.setCharacterHeroMode(1);
        assertEquals(0, game.data.getKeys());
        // Raising the armory in mode 1 moves only that mode's armor from 2 to 3, while mode 0
        // stays at 2.
        game.data.updateArmoryLevel();
        assertEquals(3, game.data.getArmorLevel(1));
        assertEquals(2, game.data.getArmorLevel(0));
        game.data.setCharacterHeroMode(0);
        assertEquals(6, game.data.getKeys());
    }

    @Test
    void recordTimesRiseFromGoldToBronzeAndCountGoldMedals() {
        // Medal limits are times, so gold is the smallest for every act from 1 to 6.
        for (int act = 1; act <= 6; act++) {
            assertTrue(Acts.getRecordTime(act, Medal.GOLD) < Acts.getRecordTime(act, Medal.SILVER));
            assertTrue(Acts.getRecordTime(act, Medal.SILVER) < Acts.getRecordTime(act, Medal.BRONZE));
        }
        // A time equal to the gold limit is saved for act 1, and one second over it for act 2; act
        // 6 is then saved at 1 second with HERO_MODE set to 2, and the count is expected to be 2.
        game.data.saveTimeAct(1, Acts.getRecordTime(1, Medal.GOLD));
        game.data.saveTimeAct(2, Acts.getRecordTime(2, Medal.GOLD) + 1);
        Data.HERO_MODE = 2;
        game.data.saveTimeAct(6, 1);
        assertEquals(2, Acts.countGoldMedals(game));
        // Setting every medal to gold is expected to count seven.
        game.data.setMedalsToGold();
        assertEquals(7, Acts.countGoldMedals(game));
    }

    @Test
    void actNamesIconsAndBossHealth() {
        assertEquals("Hell", Acts.getName(6));
        assertNotEquals("", Acts.getName(5));
        // Act 3 uses the third final boss icon, while acts 6 and 7 use the hell and garden icons.
        assertSame(game.assets.icon_finalboss03, Acts.getActIcon(game.assets, 3));
        assertSame(game.assets.icon_hell, Acts.getActIcon(game.assets, 6));
        assertSame(game.assets.icon_garden, Acts.getActIcon(game.assets, 7));
        // Boss health for act 1 is 4 and for act 5 is 12.
        assertEquals(4, Acts.getFinalBossHealth(1));
        assertEquals(12, Acts.getFinalBossHealth(5));
    }

    @Test
    void armorIconFollowsHeroModeAndStopsAtTen() {
        assertSame(game.assets.icon_hero_level04, Armory.getIconArmor(game.assets, 0, 4));
        assertSame(game.assets.icon_princess_level04, Armory.getIconArmor(game.assets, 1, 4));
        // The three-argument form takes the hero mode as an argument, and level 14 is expected to
        // give the level 10 icon.
        assertSame(game.assets.icon_skeleton_level10, Armory.getIconArmor(game.assets, 2, 14));
        Data.HERO_MODE = 1;
        // The two-argument form reads Data.HERO_MODE, so mode 1 gives the princess icon even
        // though the earlier call was for mode 2.
        assertSame(game.assets.icon_princess_level02, Armory.getIconArmor(game.assets, 2));
        assertEquals("Shield", Armory.getNameArmor(3));
        // Armor prices rise strictly from id 3 to id 11.
        for (int id = 4; id <= 11; id++) assertTrue(Armory.getPriceArmor(id) > Armory.getPriceArmor(id - 1));
    }

    @Test
    void potionPriceRisesWithItsLevel() {
        int price = Armory.getPricePotion(2, game.data);
        game.data.updatePotionLevel(2);
        assertTrue(Armory.getPricePotion(2, game.data) > price);
        assertSame(game.assets.potion_red, Armory.getIconPotion(game.assets, 3));
        assertEquals("Potion Yellow", Armory.getNamePotion(2));
    }

    @Test
    void secondsToTime() {
        // Minutes are not padded but seconds always have two digits: 75 gives 1:15 and 605 gives
        // 10:05.
        assertEquals("0:00", Util.secondsToTime(0));
        assertEquals("1:15", Util.secondsToTime(75));
        assertEquals("10:05", Util.secondsToTime(605));
    }

    @Test
    void heroSteersTowardsTheTouchAndSpeedsUpToItsLimit() {
        Hero hero = new Hero(game.assets.hero02);
        hero.setPositionXY(100, 100);
        // From (100,100) to (130,140) the offset is (30,40) with length 50, so the speed splits as
        // 0.6 and 0.8 of speed.
        hero.updateDirectionTouch(130, 140);
        assertEquals(0.6f * hero.speed, hero.xSpeed, 0.0001f);
        assertEquals(0.8f * hero.speed, hero.ySpeed, 0.0001f);
        // A fling steers by its velocity (-30,-40) rather than by a point, giving -0.6 and -0.8 of
        // speed.
        hero.updateDirectionTouchFling(0, 0, -30, -40);
        assertEquals(-0.6f * hero.speed, hero.xSpeed, 0.0001f);
        assertEquals(-0.8f * hero.speed, hero.ySpeed, 0.0001f);
        // Each touch may raise speed by incrSpeed, so after twenty touches the speed may pass
        // MAX_SPEED by less than one step.
        for (int i = 0; i < 20; i++) hero.updateDirectionTouch(500, 100);
        assertTrue(hero.speed < Hero.MAX_SPEED + hero.incrSpeed);
        // A touch on the hero's own position is expected to send the whole speed along x.
        hero.updateDirectionTouch(hero.getX(), hero.getY());
        assertEquals(hero.speed, hero.xSpeed, 0.0001f);
    }

    @Test
    void heroRunningUpIntoATallPlatformHitsItsUnderside() {
        Hero hero = new Hero(game.assets.hero02);
        hero.setPositionXY(100, 100);
        hero.setSpeedXY(0, 1);
        Rectangle b = hero.bounds;
        // The platform starts 2 pixels below the hero's top edge and is four heroes tall, so a
        // hero moving up should count it as a bottom hit, not a top one.
        Rectangle platform = new Rectangle(b.x, b.y + b.height - 2, b.width, b.height * 4);
        assertTrue(hero.isCollisionBottom(platform));
        assertFalse(hero.isCollisionTop(platform));
    }

    @Test
    void finalBossPlacementEndsOffTheGivenRectangle() {
        Key key = new Key(game.assets.key);
        Rectangle middle = new Rectangle(App.width / 3f, App.height / 3f, App.width / 3f, App.height / 3f);
        key.setPositionXY(middle.x, middle.y);
        // The key starts inside the middle third of the screen. The preemptive timeout fails the
        // test if placement never finds a free spot, instead of letting it hang.
        assertTimeoutPreemptively(Duration.ofSeconds(2), () -> key.setRandomPositionFinalBoss(middle));
        assertFalse(key.bounds.overlaps(middle));
    }

    @Test
    void anExpiredTempSpriteRemovesItselfOnly() {
        Array<TempSprite> temps = new Array<TempSprite>();
        TempSprite older = new TempSprite(temps, game, game.assets.blood, 0, 0);
        temps.add(older);
        // 299 updates leave the older sprite one update from expiry, so the next update removes
        // it.
        for (int i = 0; i < 299; i++) older.update();
        TempSprite newer = new TempSprite(temps, game, game.assets.blood, 0, 0);
        temps.add(newer);
        // The newer sprite sits after the older one, and it is expected to stay when the older one
        // removes itself from the shared array.
        older.update();
        assertEquals(1, temps.size);
        assertSame(newer, temps.first());
    }

    /**
     * A bare screen whose stage holds one actor, so the stage's child count shows whether a
     * transition cleared it.
     */
    private static class Blank extends MyScreen {
        Blank() {
            stage = new Stage(new FillViewport(App.width, App.height));
            stage.addActor(new Actor());
        }
    }

    @Test
    void everyTransitionSwitchesScreenAndDisposesUnlessAsked() {
        // Only FADE is given true as the last argument; with true the old stage is expected to end
        // empty, and with false it keeps its one actor.
        for (TransitionType type : TransitionType.values()) {
            Blank from = new Blank();
            Blank to = new Blank();
            game.setScreen(from);
            new TransitionManager(game, from.stage).fadeScreens(type, to, type == TransitionType.FADE);
            // Ten steps of 1/30 s, a third of a second, are expected to finish every transition
            // type.
            for (int i = 0; i < 10; i++) from.stage.act(1 / 30f);
            assertSame(to, game.getScreen(), type.name());
            assertEquals(type == TransitionType.FADE ? 0 : 1, from.stage.getRoot().getChildren().size, type.name());
        }
        Blank from = new Blank();
        Blank to = new Blank();
        // The two-argument form places the new stage one width to the left, slides it to 0 once
        // both stages have acted, and is expected to leave the old stage empty.
        new TransitionManager(game, from.stage).fadeScreens(TransitionType.SLIDE_LEFT_RIGHT, to);
        assertEquals(-to.stage.getWidth(), to.stage.getRoot().getX());
        from.stage.act(1 / 30f);
        to.stage.act(1f);
        assertEquals(0, to.stage.getRoot().getX());
        assertEquals(0, from.stage.getRoot().getChildren().size);
    }
}
