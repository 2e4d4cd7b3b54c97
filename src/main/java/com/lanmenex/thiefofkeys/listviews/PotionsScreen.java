/*
 * Shows a potion upgrade shop: three potion cards side by side in a scroll pane, plus a footer
 * with armor level, key count and a back button. Tapping a card calls buyPotion. While that
 * potion's level is below 5 and the keys cover the price, buyPotion charges the keys and raises
 * the level in game.data. Then reload rewrites prices, key icons and both stat lines. Prices come
 * from Armory.getPricePotion with game.data, so they are read again on every reload. Back, by key
 * or by button, returns to the screen that was showing when this one was built; render also uses
 * that screen to pick the background.
 */
package com.lanmenex.thiefofkeys.listviews;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Armory;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.screens.HellModeScreen;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.sprites.Potion;
import com.lanmenex.thiefofkeys.transitions.TransitionManager;
import com.lanmenex.thiefofkeys.transitions.TransitionType;

public class PotionsScreen extends MyScreen {
    /**
     * Top padding in pixels added above each potion card.
     */
    int padTop = 3;

    MyGame game;
    Assets assets;

    /**
     * The screen that was current when this one was built; render uses it to pick the background,
     * and goToBackMenu returns to it.
     */
    MyScreen previousScreen;

    Table scrollTable;
    ScrollPane scroller;
    Table header;
    Table footer;
    Table layout;


    public PotionsScreen(MyGame myGame) {
        this.game = myGame;
        this.assets = myGame.assets;
        // This must run before the game switches to this screen, while getScreen still returns the
        // screen being left.
        this.previousScreen = (MyScreen) myGame.getScreen();

        // The stage is subclassed so the device back key leads to goToBackMenu; the key is then
        // passed on to the normal stage handling.
        stage = new Stage(new FillViewport(App.width, App.height)) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    goToBackMenu();
                }

                return super.keyDown(keyCode);
            }
        };

        Gdx.input.setInputProcessor(stage);
        // Catching the back key stops the system from handling it itself, so keyDown above
        // receives it.
        Gdx.input.setCatchBackKey(true);


        scrollTable = new Table();

        // Cards must exist before reload runs, because reload looks up item1 to item3 by name.
        createList();

        scroller = new ScrollPane(scrollTable);

        header = new Table();
        Label lbl = new Label(" POTIONS", assets.skin);
        header.add(lbl).align(Align.center).expand();
        header.setName("header");

        footer = new Table(assets.skin);
        footer.setName("footer");

        Label heroLevel = new Label("", assets.skin);
        // Although the label is named heroLevel, reload fills it with the armor level.
        heroLevel.setName("heroLevel");
        heroLevel.setWrap(true);

        Label nKeys = new Label("", assets.skin);
        nKeys.setName("nKeys");
        nKeys.setWrap(true);

        Button mainMenuBtn = new Button(assets.skin_alpha25);
        mainMenuBtn.add(new Image(assets.icon_back));
        mainMenuBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                goToBackMenu();
            }
        });

        footer.add(new Image(assets.heart)).align(Align.left).size(46);
        footer.add(heroLevel).size(64).expand().align(Align.left);
        footer.add(new Image(assets.key)).align(Align.center).size(46);
        footer.add(nKeys).align(Align.center).size(64);
        footer.add(mainMenuBtn).size(68, 64).expand().align(Align.right);

        layout = new Table();
        layout.setFillParent(true);
        layout.pad(10, 20, 10, 20);

        layout.add(header).pad(5).fill().align(Align.center).row();
        layout.add(scroller).pad(5).fill().expand().align(Align.center).row();
        layout.add(footer).pad(5).fill().align(Align.center).row();
        layout.setName("list_items");

        stage.addActor(layout);

        // Fills prices, stat lines and footer labels from game.data before the first frame.
        reload();
    }

    @Override
    public void render(float delta) {
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0.8f, 0.8f, 0.8f, 1.0f);

        Color c = game.batch.getColor();
        Color cBkp = new Color(c);
        // The background is drawn at 60 percent alpha, and the batch color is restored afterwards
        // from the copy.
        c.a = .6f;
        game.batch.setColor(c);

        game.batch.begin();

        // Hell mode gets the hell background; every other previous screen gets the dungeon one.
        if (previousScreen.getClass().equals(HellModeScreen.class)) {
            game.batch.draw(assets.background_hell, 0, 0, App.width, App.height);
        } else {
            game.batch.draw(assets.background_dungeon, 0, 0, App.width, App.height);
        }

        game.batch.end();

        game.batch.setColor(cBkp);

        // The step is capped at 1/30 s so a long frame does not push stage actions far ahead.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }


    public void createList() {
        // No row call is made between the cards, so all three sit in one row, each 250 wide and
        // 280 high.
        int w = 250;
        int h = 280;

        scrollTable.add(new ItemList(1)).size(w, h).fill().expand().align(Align.center).padTop(padTop);
        scrollTable.add(new ItemList(2)).size(w, h).fill().expand().align(Align.center).padTop(padTop);
        scrollTable.add(new ItemList(3)).size(w, h).fill().expand().align(Align.center).padTop(padTop);
    }

    /**
     * One potion card: a button whose tap upgrades that potion, showing name, icon, price, and its
     * find chance and health lines.
     */
    private class ItemList extends Button {
        int id;

        Image icon;
        Label name;
        Image iconKey;
        Label price;
        Label description;
        Label state;
        Label description2;
        Label state2;

        public ItemList(final int idItem) {
            super(assets.skin);
            this.id = idItem;

            // reload relies on this name to find the card.
            setName("item" + idItem);

            addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    buyPotion(idItem);
                }
            });


            icon = new Image(Armory.getIconPotion(game.assets, idItem));
            icon.setAlign(Align.center);

            name = new Label(Armory.getNamePotion(idItem), assets.skin);

            Table priceKey = new Table();

            iconKey = new Image(game.assets.key);
            // The price depends on game.data, so reload sets this text again after each purchase.
            price = new Label("" + Armory.getPricePotion(idItem, game.data), assets.skin);
            priceKey.add(iconKey).size(28);
            priceKey.add(price).size(32);

            description = new Label("Probability to find:", assets.skin_smallFont);
            description.setColor(Color.CORAL);

            state = new Label(getStateItem(idItem), assets.skin_smallFont);

            description2 = new Label("Get health :", assets.skin_smallFont);
            description2.setColor(Color.CORAL);

            // This starts as the current level; the reload call at the end of the constructor
            // replaces it with getState2Item's text.
            state2 = new Label(game.data.getPotionLevel(idItem) + "", assets.skin_smallFont);

            // Only the red potion shows the "Get health" line.
            if (idItem != Potion.POTION_RED) {
                description2.setVisible(false);
                state2.setVisible(false);
            }

            add(name).expand().align(Align.center).size(64).row();
            add(icon).align(Align.left).size(64).pad(20, 20, 20, 20);
            add(priceKey).align(Align.center).row();
            add(description2).expand().align(Align.right);
            add(state2).expand().align(Align.center).row();

            int padB = 15;
            add(description).expand().align(Align.right).padBottom(padB);
            add(state).expand().align(Align.center).padBottom(padB).row();

        }

        public int getId() {
            return id;
        }

        public Label getPrice() {
            return price;
        }

        public Label getState() {
            return state;
        }

        public Label getState2() {
            return state2;
        }

        public Image getIconKey() {
            return iconKey;
        }
    }

    private void buyPotion(int idPotion) {
        // Level 5 is the maximum; at 5 a tap changes nothing but still reloads.
        if (game.data.getPotionLevel(idPotion) != 5) {
            if (game.data.getKeys() >= Armory.getPricePotion(idPotion, game.data)) {
                // Keys are charged before the level is raised, so the price is read from game.data
                // as it stood when the card was shown.
                game.data.updateKeys(-Armory.getPricePotion(idPotion, game.data));
                game.data.updatePotionLevel(idPotion);

                game.dialog.showMessageDialog(stage, "Potion level updated!", assets);

                Assets.play(assets.sound_buy);
            } else {
                game.dialog.showKeysDialog(stage, Armory.getPricePotion(idPotion, game.data), assets);
            }
        }

        // Runs after every tap, so the labels match game.data.
        reload();
    }

    private void reload() {
        ((Label) footer.findActor("nKeys")).setText("" + game.data.getKeys());
        ((Label) footer.findActor("heroLevel")).setText("" + game.data.getArmorLevel());

        for (int i = 1; i <= 3; i++) {
            ItemList item = (ItemList) scrollTable.findActor("item" + i);
            // The price is written first and cleared only at level 5. At that level the key icon
            // is also hidden.
            item.getPrice().setText("" + Armory.getPricePotion(i, game.data));

            if (game.data.getPotionLevel(i) == 5) {
                item.getPrice().setText("");
                item.getIconKey().setVisible(false);
            }

            item.getState().setText(getStateItem(i));
            item.getState2().setText(getState2Item(i));
        }
    }

    /**
     * The find chance is the level times 20: level 3 gives 60, and level 5 gives Max.
     */
    private String getStateItem(int idPotion) {
        String level;
        if (game.data.getPotionLevel(idPotion) == 5) {
            level = "Max";
        } else {
            level = game.data.getPotionLevel(idPotion) * 20 + "";
        }

        return level;
    }

    /**
     * This shows the next level rather than the current one: level 2 gives 3. At level 5 it gives
     * Max with a leading space.
     */
    private String getState2Item(int idPotion) {
        int levelMax = 5;
        String result;
        if(game.data.getPotionLevel(idPotion) == levelMax) {
            result = " Max";
        } else {
            result = (game.data.getPotionLevel(idPotion) + 1) + "";
        }

        return result;
    }

    private void goToBackMenu() {
        previousScreen.updateGameUI();

        // An acts screen is rebuilt rather than reused. Any other screen is reused and gets its
        // own stage back as input processor before the slide.
        if (previousScreen.getClass().equals(ActsScreen.class)) {
            TransitionManager tm = new TransitionManager(game, stage);
            tm.fadeScreens(TransitionType.SLIDE_UP_DOWN, new ActsScreen(game));
        } else {
            Gdx.input.setInputProcessor(previousScreen.stage);
            TransitionManager tm = new TransitionManager(game, stage);
            tm.fadeScreens(TransitionType.SLIDE_UP_DOWN, previousScreen);
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centers the camera on the new viewport.
        stage.getViewport().update(width, height, true);
    }
}
