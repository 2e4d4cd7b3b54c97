/*
 * Tests the path from start-up through the main menu to its dialogs and the screens it opens,
 * pressing or clicking the actors a player would use. The checks cover both what is shown and what
 * is stored: Data, the saved preferences and the static switches.
 */
package com.lanmenex.thiefofkeys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmenex.thiefofkeys.data.Acts;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.data.Medal;
import com.lanmenex.thiefofkeys.listviews.ActsScreen;
import com.lanmenex.thiefofkeys.listviews.TestMode;
import com.lanmenex.thiefofkeys.screens.CreditsScreen;
import com.lanmenex.thiefofkeys.screens.GardenScreen;
import com.lanmenex.thiefofkeys.screens.MainMenuScreen;
import com.lanmenex.thiefofkeys.screens.TestScreen;
import com.lanmenex.thiefofkeys.transitions.BackActsScreen;
import com.lanmenex.thiefofkeys.transitions.Presentation;
import org.junit.jupiter.api.Test;

/**
 * The opening, the main menu and the screens it leads to, driven through their real actors.
 */
class MenuJobsTest extends GameTestBase {

    private MainMenuScreen menu() {
        // Waits through the presentation, which must hand over to the main menu on its own within
        // 300 frames.
        return renderUntil(MainMenuScreen.class);
    }

    @Test
    void startOpensPresentationThenFadesToMainMenu() {
        assertTrue(game.getScreen() instanceof Presentation);
        menu();
    }

    @Test
    void heroModeArrowsCycleSaveAndChangeTheIcon() {
        menu();
        Actor right = buttonWith(root(), game.assets.icon_right);
        Actor left = buttonWith(root(), game.assets.icon_left);
        Image hero = root().findActor("imageHero");

        // The right arrow steps the mode 0, 1, 2 and wraps to 0, and the left arrow wraps from 0
        // to 2. Each step is saved under hero_mode, and the hero image switches to that mode's
        // level-2 icon.
        press(right);
        assertEquals(1, Data.HERO_MODE);
        assertEquals(1, Gdx.app.getPreferences("saved_data").getInteger("hero_mode"));
        assertSame(game.assets.icon_princess_level02, ((TextureRegionDrawable) hero.getDrawable()).getRegion());
        press(right);
        assertEquals(2, game.data.getCharacterHeroMode());
        assertSame(game.assets.icon_skeleton_level02, ((TextureRegionDrawable) hero.getDrawable()).getRegion());
        press(right);
        assertEquals(0, game.data.getCharacterHeroMode());
        press(left);
        assertEquals(2, game.data.getCharacterHeroMode());
    }

    @Test
    void medalCountAndGroupDialog() {
        // Act 1 at exactly the gold time counts, since the check is at or under. Act 2 at the
        // silver time does not count, and act 3 at 1 second under hero mode 1 does, making 2.
        game.data.saveTimeAct(1, Acts.getRecordTime(1, Medal.GOLD));
        game.data.saveTimeAct(2, Acts.getRecordTime(2, Medal.SILVER));
        Data.HERO_MODE = 1;
        game.data.saveTimeAct(3, 1);
        MainMenuScreen screen = menu();
        // The mocked font replaces font32 before the next frame, so the draw of the count "2" can
        // be verified.
        BitmapFont font = mock(BitmapFont.class);
        game.assets.font32 = font;
        game.render();
        assertEquals(2, Acts.countGoldMedals(game));
        verify(font).draw(any(Batch.class), eq("2"), anyFloat(), anyFloat());

        click(root().findActor("gold_medal"));
        Dialog dialog = null;
        for (Actor a : all(root())) if (a instanceof Dialog) dialog = (Dialog) a;
        assertNotNull(dialog);
        Table grid = null;
        for (Actor a : all(dialog)) if (a instanceof Table && ((Table) a).getCells().size == 21) grid = (Table) a;
        assertNotNull(grid, "three hero modes by one armor icon and six acts");
        // Opening the dialog keeps the menu as the current screen.
        assertSame(screen, game.getScreen());
    }

    @Test
    void settingsDialogTogglesSoundAndOpensCredits() {
        menu();
        click(root().findActor("icon_settings"));
        CheckBox sound = null;
        for (Actor a : all(root())) if (a instanceof CheckBox) sound = (CheckBox) a;
        assertTrue(sound.isChecked());
        assertNull(button(root(), "TestMode"));
        assertNull(button(root(), "Garden"));

        // Unchecking must update both stores at once, with no frame rendered in between.
        sound.setChecked(false);
        assertFalse(game.data.isSoundOn());
        assertFalse(MyGame.isSound);

        press(button(root(), "Credits"));
        assertTrue(game.getScreen() instanceof CreditsScreen);
    }

    @Test
    void testModeShowsTestModeAndGardenButtons() {
        App.TEST_MODE = true;
        menu();
        click(root().findActor("icon_settings"));
        press(button(root(), "TestMode"));
        assertTrue(game.getScreen() instanceof TestMode);

        // A fresh menu is set for the second button, because the first press left the menu.
        game.setScreen(new MainMenuScreen(game));
        click(root().findActor("icon_settings"));
        press(button(root(), "Garden"));
        assertTrue(game.getScreen() instanceof GardenScreen);
    }

    @Test
    void creditsQuitReturnsWhereItCameFrom() {
        menu();
        game.setScreen(new CreditsScreen(game, CreditsScreen.SCREEN_MAIN_SCREEN));
        render(3);
        // The credits screen runs three frames, and the batch alpha must then be back to 1.
        assertEquals(1f, game.batch.getColor().a);
        // The next button returns according to the origin flag: from the main menu it goes
        // straight back there, and after the end of the game it goes through BackActsScreen to the
        // acts list.
        press(root().findActor("next"));
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        game.setScreen(new CreditsScreen(game, CreditsScreen.SCREEN_END_GAME));
        press(root().findActor("next"));
        assertTrue(game.getScreen() instanceof BackActsScreen);
        renderUntil(ActsScreen.class);
    }

    @Test
    void startOpensActsForFirstTwoModesAndSkeletonNeedsTwelveGoldMedals() {
        menu();
        press(root().findActor("dungeonScreenBtn"));
        renderUntil(ActsScreen.class);

        // Hero modes 0 and 1 open the acts list with no medal check.
        game.data.setCharacterHeroMode(1);
        game.setScreen(new MainMenuScreen(game));
        press(root().findActor("dungeonScreenBtn"));
        renderUntil(ActsScreen.class);

        game.data.setCharacterHeroMode(2);
        MainMenuScreen screen = new MainMenuScreen(game);
        game.setScreen(screen);
        press(root().findActor("dungeonScreenBtn"));
        // In skeleton mode the press shows a "You need" message and the menu stays; three frames
        // rule out a late change of screen.
        render(3);
        assertSame(screen, game.getScreen());
        assertTrue(texts(root()).contains("You need |"), texts(root()));

        // Gold in all six acts of modes 0 and 1 gives 12 medals, enough to open skeleton mode.
        for (int mode = 0; mode <= 1; mode++) {
            game.data.setCharacterHeroMode(mode);
            game.data.setMedalsToGold();
        }
        game.data.setCharacterHeroMode(2);
        game.setScreen(new MainMenuScreen(game));
        press(root().findActor("dungeonScreenBtn"));
        renderUntil(ActsScreen.class);
    }

    @Test
    void testScreenMainButtonReturnsToMenu() {
        game.setScreen(new TestScreen(game));
        // The test screen's main button leads back to the menu, allowing for any transition
        // frames.
        press(button(root(), "main"));
        renderUntil(MainMenuScreen.class);
    }
}
