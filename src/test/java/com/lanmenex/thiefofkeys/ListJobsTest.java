/*
 * Tests the acts list, both shops and the test mode list by pressing their real actors, then
 * checks both the saved Data and the label texts. Each helper reaches its screen from the main
 * menu and waits until that screen is current. Cards are found by the names item1, item2 and so
 * on.
 */
package com.lanmenex.thiefofkeys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanmenex.thiefofkeys.data.Acts;
import com.lanmenex.thiefofkeys.data.Armory;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.listviews.ActsScreen;
import com.lanmenex.thiefofkeys.listviews.ArmorsScreen;
import com.lanmenex.thiefofkeys.listviews.PotionsScreen;
import com.lanmenex.thiefofkeys.listviews.TestMode;
import com.lanmenex.thiefofkeys.screens.DungeonScreen;
import com.lanmenex.thiefofkeys.screens.MainMenuScreen;
import com.lanmenex.thiefofkeys.transitions.LoadingAct;
import org.junit.jupiter.api.Test;

/**
 * The acts list, the two shops and the test mode list.
 */
class ListJobsTest extends GameTestBase {

    private ActsScreen acts() {
        game.setScreen(new MainMenuScreen(game));
        press(root().findActor("dungeonScreenBtn"));
        return renderUntil(ActsScreen.class);
    }

    /**
     * The last Dialog in tree order, which is the one opened most recently; null when no dialog is
     * open.
     */
    private Dialog lastDialog() {
        Dialog dialog = null;
        for (Actor a : all(root())) if (a instanceof Dialog) dialog = (Dialog) a;
        return dialog;
    }

    @Test
    void actCardsShowStateAndOpenTheAct() {
        // Act 3 gets 75 seconds, shown as 1:15, even though acts 2 and 6 show Blocked.
        game.data.saveTimeAct(3, 75);
        game.data.updatePotionLevel(1);
        acts();
        assertTrue(texts(root().findActor("item1")).contains("Go!"));
        assertTrue(texts(root().findActor("item2")).contains("Blocked"));
        assertTrue(texts(root().findActor("item3")).contains("time 1:15"));
        assertTrue(texts(root().findActor("item6")).contains("Blocked"));

        press(root().findActor("item2"));
        assertEquals("dialog_message", lastDialog().getName());
        assertTrue(texts(lastDialog()).contains("You need Shield"));
        // A touch at 5, 5, far from the dialog, must not start an act, so the acts list stays
        // current.
        touchAt(5, 5);
        assertTrue(game.getScreen() instanceof ActsScreen);

        press(root().findActor("item1"));
        Dialog medals = lastDialog();
        assertEquals("dialog_medals", medals.getName());
        assertTrue(texts(medals).contains("Dungeon 1|"));
        // A frame is rendered first, so the touch comes in a later frame than the press that
        // opened the dialog.
        game.render();
        touchAt(medals.getX() + medals.getWidth() / 2, medals.getY() + medals.getHeight() / 2);
        assertTrue(game.getScreen() instanceof LoadingAct);
        renderUntil(DungeonScreen.class);
    }

    @Test
    void shieldUnlocksActTwo() {
        game.data.saveArmorLevel(3);
        acts();
        assertTrue(texts(root().findActor("item2")).contains("Go!"));
    }

    @Test
    void backButtonAndBackKeyReturnToMainMenu() {
        acts();
        press(buttonWith(root(), game.assets.icon_back));
        renderUntil(MainMenuScreen.class);

        ActsScreen screen = acts();
        screen.stage.keyDown(Keys.BACK);
        renderUntil(MainMenuScreen.class);
    }

    private ArmorsScreen armors() {
        acts();
        press(buttonWith(root().findActor("header"), game.assets.armor));
        return renderUntil(ArmorsScreen.class);
    }

    @Test
    void armorShopSellsOnlyTheNextArmor() {
        // Keys equal the Shield price plus 5, so exactly 5 remain after the purchase, too few for
        // any later armor.
        game.data.saveKeys(Armory.getPriceArmor(3) + 5);
        armors();
        press(root().findActor("item3"));
        assertEquals(3, game.data.getArmorLevel());
        assertEquals(5, game.data.getKeys());
        assertTrue(texts(lastDialog()).contains("You has bought Shield"));

        // Armor 4 is next in line but too dear; the dialog shows its price, 25, and neither level
        // nor keys change.
        press(root().findActor("item4"));
        assertEquals(3, game.data.getArmorLevel());
        assertEquals(5, game.data.getKeys());
        assertTrue(texts(lastDialog()).contains(" " + Armory.getPriceArmor(4) + "|"));

        // Armor 6 is two levels ahead; the message names level 5, Gloves, and the key label still
        // reads 5.
        press(root().findActor("item6"));
        assertEquals(3, game.data.getArmorLevel());
        assertTrue(texts(lastDialog()).contains("You need " + Armory.getNameArmor(5) + " and |"));
        assertEquals("" + 5, ((Label) root().findActor("nKeys")).getText().toString());
    }

    @Test
    void armorElevenSellsAgainAndAgain() {
        // At level 11 the same card stays for sale: two presses at 200 keys each raise the level
        // to 13 and spend all 400 keys.
        game.data.saveArmorLevel(11);
        game.data.saveKeys(Armory.getPriceArmor(11) * 2);
        armors();
        press(root().findActor("item11"));
        press(root().findActor("item11"));
        assertEquals(13, game.data.getArmorLevel());
        assertEquals(0, game.data.getKeys());
    }

    @Test
    void armorShopBackAndBackKeyReturnToActs() {
        // Shop exits lead back to the acts list, not the main menu: first through the BACK key,
        // then through the footer's back icon.
        armors().stage.keyDown(Keys.BACK);
        renderUntil(ActsScreen.class);
        press(buttonWith(root().findActor("header"), game.assets.armor));
        renderUntil(ArmorsScreen.class);
        press(buttonWith(root().findActor("footer"), game.assets.icon_back));
        renderUntil(ActsScreen.class);
    }

    private PotionsScreen potions() {
        acts();
        press(buttonWith(root().findActor("header"), game.assets.potion_blue));
        return renderUntil(PotionsScreen.class);
    }

    @Test
    void potionShopUpgradesUpToLevelFive() {
        // The price is read before buying: potion 1 at level 1 costs 10, so buying with exactly 10
        // keys leaves 0, and the next level costs 20.
        int price = Armory.getPricePotion(1, game.data);
        game.data.saveKeys(price);
        potions();
        press(root().findActor("item1"));
        assertEquals(2, game.data.getPotionLevel(1));
        assertEquals(0, game.data.getKeys());
        assertTrue(Armory.getPricePotion(1, game.data) > price);
        Group card = root().findActor("item1");
        assertTrue(texts(card).contains("" + Armory.getPricePotion(1, game.data)));

        // No keys remain, so potion 2 is refused and the dialog shows its price, 15 at level 1.
        press(root().findActor("item2"));
        assertEquals(1, game.data.getPotionLevel(2));
        assertTrue(texts(lastDialog()).contains(" " + Armory.getPricePotion(2, game.data) + "|"));

        // Three free upgrades lift potion 3 to level 4, and one bought upgrade reaches 5, the cap.
        // After that a press changes nothing and the card shows Max.
        for (int i = 0; i < 3; i++) game.data.updatePotionLevel(3);
        game.data.saveKeys(1000);
        press(root().findActor("item3"));
        assertEquals(5, game.data.getPotionLevel(3));
        press(root().findActor("item3"));
        assertEquals(5, game.data.getPotionLevel(3));
        assertTrue(texts(root().findActor("item3")).contains("Max"));
    }

    @Test
    void potionShopBackKeyReturnsToActs() {
        potions().stage.keyDown(Keys.BACK);
        renderUntil(ActsScreen.class);
    }

    @Test
    void testModeButtonsChangeSavedData() {
        game.setScreen(new TestMode(game));
        // Each entry writes Data directly: item2 and item1 set armor to 10 and 2, and item4 and
        // item3 set keys to 300 and 0.
        press(root().findActor("item2"));
        assertEquals(10, game.data.getArmorLevel());
        press(root().findActor("item1"));
        assertEquals(2, game.data.getArmorLevel());
        press(root().findActor("item4"));
        assertEquals(300, game.data.getKeys());
        press(root().findActor("item3"));
        assertEquals(0, game.data.getKeys());
        // item6 completes five acts and unblocks hell, and item8 then gives gold in all six acts
        // of the current mode, hence 6 medals.
        press(root().findActor("item6"));
        assertEquals(5, game.data.getActsCompleted());
        assertTrue(game.data.isHellUnblocked());
        press(root().findActor("item8"));
        assertEquals(6, Acts.countGoldMedals(game));
        // item5 resets progress and times, and item7 resets potion levels to 1. The keys label
        // shows the 0 set earlier.
        press(root().findActor("item5"));
        assertEquals(0, game.data.getActsCompleted());
        assertFalse(game.data.getActCompleted(3));
        assertEquals(0, game.data.getTimeAct(6, Data.HERO_MODE));
        game.data.updatePotionLevel(2);
        press(root().findActor("item7"));
        assertEquals(1, game.data.getPotionLevel(2));
        assertEquals("0", ((Label) root().findActor("nKeys")).getText().toString());

        press(button(root(), "back"));
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }
}
