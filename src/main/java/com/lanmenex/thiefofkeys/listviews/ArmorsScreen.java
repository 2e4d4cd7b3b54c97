/*
 * Shows an armor shop: a scrollable column of buttons for armor ids 3 to 11, an image of the
 * hero's current armor, and a footer with armor level, key count and a back button. Tapping a row
 * calls buyArmor, which checks the armor level and keys in game.data and either updates them or
 * opens a dialog. It then calls reload, which refreshes prices, footer labels and the hero image.
 * Rows and footer labels are found again by name, so the names set at build time must match the
 * lookups in reload. Back, by key or by button, returns to the screen that was showing when this
 * one was built.
 */
package com.lanmenex.thiefofkeys.listviews;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.lanmenex.thiefofkeys.transitions.TransitionManager;
import com.lanmenex.thiefofkeys.transitions.TransitionType;

public class ArmorsScreen extends MyScreen {
    /**
     * Top padding in pixels added above each armor row.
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
    Image imageHero;
    Table layout;


    public ArmorsScreen(MyGame myGame) {
        this.game = myGame;
        this.assets = myGame.assets;
        // This must run before the game switches to this screen, while getScreen still returns the
        // screen being left.
        this.previousScreen = (MyScreen) myGame.getScreen();

        // The stage is subclassed so the device back key leads to goToBackMenu; the key is still
        // passed on to the normal stage handling afterwards.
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

        // Rows must exist before reload runs, because reload looks up every row from item3 to
        // item11 by name.
        createList();

        scroller = new ScrollPane(scrollTable);

        header = new Table();
        Label lbl = new Label("ARMOR", assets.skin);
        header.add(lbl).align(Align.center).expand();
        header.setName("header");

        footer = new Table(assets.skin);
        footer.setName("footer");

        Label heroLevel = new Label("", assets.skin);
        // reload finds this label by the name heroLevel, so renaming it breaks the lookup.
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


        // Levels above 10 use the level 10 icon: level 11 still shows icon 10.
        int armorLevel = game.data.getArmorLevel();
        if (armorLevel >= 10) {
            armorLevel = 10;
        }
        imageHero = new Image(Armory.getIconArmor(assets, armorLevel));

        Table tableAux = new Table();
        tableAux.add(imageHero).size(128).pad(5);
        tableAux.add(scroller).pad(5).fill().expand().align(Align.center).row();

        layout = new Table();
        layout.setFillParent(true);
        layout.pad(10, 20, 10, 20);

        layout.add(header).pad(5).fill().align(Align.center).row();
        layout.add(tableAux).pad(5).fill().expand().align(Align.center).row();
        layout.add(footer).pad(5).fill().align(Align.center).row();
        layout.setName("list_items");

        stage.addActor(layout);

        // Fills the key count, level, prices and hero image from game.data before the first frame.
        reload();
    }

    @Override
    public void render(float delta) {
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The gray clear sits under a background drawn at 65 percent alpha.
        gl.glClearColor(0.8f, 0.8f, 0.8f, 1.0f);

        Color c = game.batch.getColor();
        // The color is copied before its alpha is changed and restored after end, so later users
        // of the shared batch keep their tint.
        Color cBkp = new Color(c);
        c.a = .65f;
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
        // One row per armor id from 3 to 11 inclusive, nine rows in all, each 100 high and named
        // item plus its id.
        for (int i = 3; i <= 11; i++) {
            scrollTable.add(new ItemList(i)).size(scrollTable.getWidth(), 100).fill().expand().align(Align.center).padTop(padTop).row();
        }
    }

    /**
     * One armor row: a button whose tap tries to buy that id, showing icon, name, heart value and
     * key price.
     */
    private class ItemList extends Button {
        int id;

        Image iconArmor;
        Label nameArmor;
        Image iconHeart;
        Label valueArmor;
        Image iconKey;
        Label priceArmor;
        Label state;


        public ItemList(final int idItem) {
            super(assets.skin);
            this.id = idItem;

            setName("item" + idItem);

            addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {

                    buyArmor(idItem);
                }
            });


            iconArmor = new Image(getArmorIcon(idItem));

            nameArmor = new Label(Armory.getNameArmor(idItem), assets.skin);

            iconHeart = new Image(assets.heart);

            // Id 11 shows no heart value; ids 3 to 10 show their own id as the value.
            String vArmor = "";
            if (idItem < 11) {
                vArmor = idItem + "";
            }

            valueArmor = new Label(vArmor, assets.skin);

            iconKey = new Image(game.assets.key);

            priceArmor = new Label(Armory.getPriceArmor(idItem) + "", assets.skin);

            // Computed once from the level at build time; reload does not change it.
            state = new Label(getStateItem(idItem), assets.skin);

            add(iconArmor).align(Align.left).size(64);
            add(nameArmor).align(Align.left).expand();
            add(iconHeart).align(Align.right).size(28);
            add(valueArmor).align(Align.right).size(28).spaceRight(25);
            add(iconKey).align(Align.right).size(28);
            add(priceArmor).align(Align.right).size(32).spaceRight(20).row();
        }

        public int getId() {
            return id;
        }

        public Label getPriceArmor() {
            return priceArmor;
        }

        public Image getIconKey() {
            return iconKey;
        }

        public Label getState() {
            return state;
        }
    }

    private void buyArmor(int idArmor) {
        // Once the level is 11 or more, armor 11 stays buyable: each purchase raises the level
        // again and takes its price.
        if (game.data.getArmorLevel() >= 11 && idArmor == 11) {
            if (game.data.getKeys() >= Armory.getPriceArmor(idArmor)) {
                Assets.play(assets.sound_buy);
                game.dialog.showMessageDialog(stage, "You has bought " + Armory.getNameArmor(idArmor), assets);
                game.data.updateArmoryLevel();
                game.data.updateKeys(-Armory.getPriceArmor(idArmor));
            } else {
                game.dialog.showKeysDialog(stage, Armory.getPriceArmor(idArmor), assets);
            }
        } else if (game.data.getArmorLevel() < idArmor) {
            // Only the next level can be bought. At level 5, id 6 is bought if keys suffice, id 8
            // opens a dialog naming armor 7, and ids 5 or lower do nothing.
            if ((game.data.getArmorLevel() + 1) == idArmor) {

                if (game.data.getKeys() >= Armory.getPriceArmor(idArmor)) {
                    Assets.play(assets.sound_buy);
                    game.dialog.showMessageDialog(stage, "You has bought " + Armory.getNameArmor(idArmor), assets);
                    game.data.updateArmoryLevel();
                    game.data.updateKeys(-Armory.getPriceArmor(idArmor));
                } else {
                    game.dialog.showKeysDialog(stage, Armory.getPriceArmor(idArmor), assets);
                }
            } else {
                game.dialog.showArmorKeysDialog(stage, Armory.getPriceArmor(idArmor), Armory.getNameArmor(idArmor - 1), assets);
            }
        }

        // Runs after every tap, whether or not anything was bought, so labels match game.data.
        reload();
    }

    /**
     * Called at the end of construction and after each tap.
     */
    private void reload() {
        ((Label) footer.findActor("nKeys")).setText("" + game.data.getKeys());
        ((Label) footer.findActor("heroLevel")).setText("" + game.data.getArmorLevel());

        for (int i = 3; i <= 11; i++) {
            ItemList item = (ItemList) scrollTable.findActor("item" + i);

            // At level 6, ids 3 to 6 hide price and key while id 7 and above show their price. At
            // level 11 or more, id 11 shows its price again.
            if (item.getId() == 11 && game.data.getArmorLevel() >= 11) {
                item.getPriceArmor().setText("" + Armory.getPriceArmor(i));
                item.getIconKey().setVisible(true);
            } else if (item.getId() <= game.data.getArmorLevel()) {
                item.getPriceArmor().setText("");
                item.getIconKey().setVisible(false);
            } else if (item.getId() == game.data.getArmorLevel() + 1) {
                item.getPriceArmor().setText("" + Armory.getPriceArmor(i));
                item.getIconKey().setVisible(true);
            } else {
                item.getPriceArmor().setText("" + Armory.getPriceArmor(i));
                item.getIconKey().setVisible(true);
            }
        }

        int armorLevel = game.data.getArmorLevel();
        if (armorLevel >= 10) {
            armorLevel = 10;
        }
        // Only the drawable is swapped, so the image keeps its place and size in the layout.
        imageHero.setDrawable(new Image(Armory.getIconArmor(assets, armorLevel)).getDrawable());
    }

    /**
     * At level 5, id 5 is Active, id 6 is Touch to buy and id 7 is Blocked.
     */
    private String getStateItem(int idArmor) {
        return game.data.getArmorLevel() >= idArmor ? "Active" : (game.data.getArmorLevel() + 1) == idArmor ? "Touch to buy" : "Blocked";
    }

    private TextureRegion getArmorIcon(int idArmor) {
        return Armory.getIconArmor(game.assets, idArmor);
    }

    private void goToBackMenu() {
        // Lets the previous screen refresh its own UI from the changed data before it is shown.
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
