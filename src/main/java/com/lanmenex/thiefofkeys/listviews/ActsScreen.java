/*
 * Shows the dungeon (act) selection screen: a header with shortcut buttons, a scrollable grid of
 * six act buttons and a footer with the hero's armour level, key count and a back button. The
 * constructor builds the scene2d layout, names the actors that reload later finds and fills from
 * game.data, and ends by calling reload. Tapping an act opens either a medals dialog or a
 * requirement message, depending on the same unlock rules reload uses. render draws the background
 * and stage, then reads taps itself: a tap inside a medals dialog starts that act through
 * LoadingAct, and any other tap hides the dialog.
 */
package com.lanmenex.thiefofkeys.listviews;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.Acts;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.data.Medal;
import com.lanmenex.thiefofkeys.screens.MainMenuScreen;
import com.lanmenex.thiefofkeys.screens.util.DialogMessage;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.sprites.Potion;
import com.lanmenex.thiefofkeys.transitions.LoadingAct;
import com.lanmenex.thiefofkeys.transitions.TransitionManager;
import com.lanmenex.thiefofkeys.transitions.TransitionType;
import com.lanmenex.thiefofkeys.util.Util;

public class ActsScreen extends MyScreen {

    // ATTRIBUTES
    int padTop = 3;
    /**
     * Together with padTop, sets the top and right padding of each cell in the act grid built by
     * createList.
     */
    int padRight = 5;
    MyGame game;
    Assets assets;
    OrthographicCamera camera;
    /**
     * Act chosen by the last tapped item, or -1 when none is selected; render only loads an act
     * while this is not -1.
     */
    int act = -1;
    /**
     * Set when an item is tapped and cleared when render hides the dialog; render needs it before
     * it will load an act.
     */
    boolean isMedalsDialog = true;
    /**
     * Replaced with a fresh Dialog on each item tap, so render's hit test always checks the newest
     * dialog and its name.
     */
    Dialog dialog;
    Table scrollTable;
    ScrollPane scroller;
    Table header;
    Table footer;
    Table layout;

    // CONSTRUCTOR
    public ActsScreen(MyGame game) {
        this.game = game;
        this.assets = game.assets;

        // The stage draws through its own FillViewport, and render unprojects touches for the
        // dialog hit-test through that viewport too, so this camera is not used for either.
        camera = new OrthographicCamera(App.width, App.height);
        camera.position.set(App.width / 2, App.height / 2, 0);
        camera.setToOrtho(false, App.width, App.height);

        // CREATE LAYOUT OBJECTS
        dialog = new Dialog("", assets.skin, "dialog");

        // The BACK key leaves for the main menu, and the key is still passed to the base Stage so
        // its normal key handling runs.
        stage = new Stage(new FillViewport(App.width, App.height)) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Keys.BACK) {
                    goToBackMenu();
                }
                return super.keyDown(keyCode);
            }
        };

        // The stage gets input first, so item and button ChangeListeners fire during event
        // processing, before render runs its own touch check.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        // CREATE LAYOUT
        scrollTable = new Table();
        // The grid has to be filled before the ScrollPane wraps it, and reload later finds the
        // items by the names ItemList gives them.
        createList();
        scroller = new ScrollPane(scrollTable);

        // HEADER
        header = new Table(assets.skin);
        header.setName("header");

        // BUTTONS
        Button challengesBtn = new Button(assets.skin_alpha25); // CHALLENGES BUTTON
        challengesBtn.add(new Image(assets.gold_medal));
        challengesBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) { }
        });

        Button armorBtn = new Button(assets.skin_alpha25); // ARMOR BUTTON
        armorBtn.add(new Image(assets.armor));
        armorBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                goToArmorsMenu();
            }
        });

        Button potionsBtn = new Button(assets.skin_alpha25); // POTIONS BUTTON
        potionsBtn.add(new Image(assets.potion_blue));
        potionsBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                goToPotionsMenu();
            }
        });

        Label lbl = new Label("DUNGEONS", assets.skin);
        // The label's cell expands and takes the spare width, which pushes both icon buttons to
        // the right edge.
        header.add(lbl).align(Align.left).expand();
        header.add(armorBtn).spaceRight(6).size(70, 64).align(Align.right);
        header.add(potionsBtn).size(70, 64).align(Align.right);

        // FOOTER
        footer = new Table(assets.skin);
        footer.setName("footer");
        Label heroLevel = new Label("", assets.skin);
        // reload finds the two footer labels by these names, so renaming either breaks the footer
        // update.
        heroLevel.setName("heroLevel");
        heroLevel.setWrap(true);
        Label nKeys = new Label("", assets.skin);
        nKeys.setName("nKeys");
        nKeys.setWrap(true);

        Button mainMenuBtn = new Button(assets.skin_alpha25);
        mainMenuBtn.add(new Image(assets.icon_back));
        mainMenuBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                goToBackMenu();
            }
        });

        // FILL FOOTER TABLE
        footer.add(new Image(assets.heart)).align(Align.left).size(46);
        // Filled by reload with the armour level, shown next to the heart icon.
        footer.add(heroLevel).size(64).expand().align(Align.left);
        footer.add(new Image(assets.key)).align(Align.center).size(46);
        footer.add(nKeys).align(Align.center).size(64);

        footer.add(mainMenuBtn).size(68, 64).expand().align(Align.right);

        layout = new Table();
        layout.setFillParent(true);
        layout.pad(10, 20, 10, 20);

        // FILL LAYOUT TABLE
        layout.add(header).pad(5).fill().align(Align.center).row();
        // Only the middle row expands, so the list takes whatever height the header and footer
        // leave.
        layout.add(scroller).pad(5).fill().expand().align(Align.center).row();
        layout.add(footer).pad(5).fill().align(Align.center).row();
        layout.setName("list_items");

        stage.addActor(layout);

        // Must run last: it looks up the footer labels and all six items by name, so any of them
        // missing gives a null result when it sets their text.
        reload();
    }

    // METHODS
    @Override
    public void render(float delta) {
        GL20 gl = Gdx.gl;

        // Clears to the colour set by the previous glClearColor call, since the clear colour is
        // only set after the clear.
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0.8f, 0.8f, 0.8f, 1);

        Color c = game.batch.getColor();
        // The copy is taken before alpha is lowered so the batch colour can be restored after the
        // background, keeping the 0.65 alpha off anything else drawn with this batch.
        Color cBkp = new Color(c);
        c.a = 0.65f;
        game.batch.setColor(c);

        game.batch.begin();
        game.batch.draw(assets.background_dungeon, 0, 0, App.width, App.height);
        game.batch.end();

        game.batch.setColor(cBkp);

        // Caps the step at 1/30 s so a stalled frame cannot jump animations; for example, a 0.1 s
        // frame advances the stage by about 0.033 s.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();

        // justTouched fires on touch-down, while a Button's ChangeListener fires on release, so
        // the tap that opens a dialog has already passed this check and only the next tap acts on
        // it.
        if (Gdx.input.justTouched()) {
            if (dialog != null) {
                Vector3 touchPoint = new Vector3();
                touchPoint.x = Gdx.input.getX();
                touchPoint.y = Gdx.input.getY();
                touchPoint.z = 0;
                // Converts screen pixels, which have y pointing down, into the stage's world
                // coordinates, the same space as the dialog's position and size.
                stage.getViewport().unproject(touchPoint);

                float dialogX = dialog.getX();
                float dialogY = dialog.getY();
                float dialogRight = dialog.getX() + dialog.getWidth();
                float dialogTop = dialog.getY() + dialog.getHeight();

                // A level loads only if the dialog is showing, an act is selected, the tap falls
                // inside the dialog bounds and the dialog is the medals kind; a requirement
                // message named dialog_message never starts an act.
                if (dialog.isVisible() && act != -1 && isMedalsDialog) {
                    if (touchPoint.x >= dialogX
                            && touchPoint.x <= dialogRight
                            && touchPoint.y >= dialogY
                            && touchPoint.y <= dialogTop
                            && dialog.getName().equals("dialog_medals")) {
                        // Switches screen directly, without the TransitionManager used by the menu
                        // buttons.
                        game.setScreen(new LoadingAct(game, act));
                    } else {
                        touchPoint.x = App.width;
                        touchPoint.y = App.height;
                        isMedalsDialog = false;
                        act = -1;
                        // A tap outside the dialog clears the selection, so a second tap elsewhere
                        // cannot load an act.
                        dialog.hide();
                    }
                } else {
                    touchPoint.x = App.width;
                    touchPoint.y = App.height;
                    isMedalsDialog = false;
                    act = -1;
                    // Also runs when no dialog has been opened, so a tap with act at -1 just hides
                    // the current dialog and keeps the state reset.
                    dialog.hide();
                }
            }
        }
    }

    /**
     * Disposes only the stage; the textures, skins and music come from the shared Assets object
     * and are left alone.
     */
    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * Builds two rows of three 242 by 144 buttons for acts 1 to 6; each row ends with row(), so
     * the third and sixth items close their rows.
     */
    public void createList() {
        int w = 242;
        int h = 144;

        scrollTable.add(new ItemList(1)).size(w, h).fill().expand().align(Align.center).padTop(padTop).padRight(padRight);
        scrollTable.add(new ItemList(2)).size(w, h).fill().expand().align(Align.center).padTop(padTop).padRight(padRight);
        scrollTable.add(new ItemList(3)).size(w, h).fill().expand().align(Align.center).padTop(padTop).padRight(padRight).row();
        scrollTable.add(new ItemList(4)).size(w, h).fill().expand().align(Align.center).padTop(padTop).padRight(padRight);
        scrollTable.add(new ItemList(5)).size(w, h).fill().expand().align(Align.center).padTop(padTop).padRight(padRight);
        scrollTable.add(new ItemList(6)).size(w, h).fill().expand().align(Align.center).padTop(padTop).padRight(padRight).row();
    }

    /**
     * One act's button: a small table with the act icon and name, a status or time label with a
     * medal icon, and the difficulty text. Tapping it opens the dialog for its act.
     */
    private class ItemList extends Button {
        int id;
        Image icon;
        Label name;
        Label difficulty;
        Label time;
        Image iconTime;
        Image iconMedal;
        Label state;

        public ItemList(final int idItem) {
            super(assets.skin);
            this.id = idItem;
            this.setName("item" + idItem);
            // idItem is final so the listener can pass the same act number to
            // createMedalsDialogToShow.
            addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    createMedalsDialogToShow(idItem);
                }
            });

            icon = new Image(Acts.getActIcon(assets, idItem));
            name = new Label(Acts.getName(idItem), assets.skin);
            difficulty = new Label(getDifficulty(idItem), assets.skin_smallFont);

            // The time label starts in this style with empty text; reload then sets its text and
            // replaces its style.
            Label.LabelStyle lblStyle = new Label.LabelStyle(assets.fontDefault, Color.valueOf("af111c"));
            time = new Label("", assets.skin);
            time.setStyle(lblStyle);
            this.iconMedal = getIconMedal(idItem);
            state = new Label("", assets.skin);

            if (idItem <= game.data.getArmorLevel()) {
                time.setText("");
            }

            // FILL THE TABLE
            this.add(icon).align(Align.left).spaceRight(5).size(64);
            // The cells form three rows: icon and name, then time and medal, then an empty cell
            // before the difficulty text.
            this.add(name).align(Align.center).expand().row();
            this.add(time);
            this.add(iconMedal).padBottom(5).row();
            this.add().align(Align.center);
            this.add(difficulty).align(Align.center).row();

            // Every item runs this check, but only the first one to find the music stopped starts
            // it.
            if (!assets.music_mainMenu.isPlaying()) {
                Assets.play(assets.music_mainMenu);
            }
        }

        /**
         * Maps act numbers 1 to 6 to a difficulty word; any other number gives an empty string.
         */
        private String getDifficulty(int act) {
            String difficulty = "";

            switch (act) {
                case 1:
                    difficulty = "easy";
                    break;
                case 2:
                    difficulty = "medium";
                    break;
                case 3:
                    difficulty = "medium";
                    break;
                case 4:
                    difficulty = "hard";
                    break;
                case 5:
                    difficulty = "hard";
                    break;
                case 6:
                    difficulty = "insane";
                    break;
            }

            return difficulty;
        }

        /**
         * A stored time of 0 picks the platinum image. Otherwise the gold limit is checked before
         * silver: if gold allows 60 and silver 90, a time of 75 gets silver and 95 gets bronze.
         */
        private Image getIconMedal(int act) {
            Image image;
            if (game.data.getTimeAct(act, Data.HERO_MODE) == 0) {
                image = new Image(assets.platinum_medal);
            } else if (game.data.getTimeAct(act, Data.HERO_MODE) <= Acts.getRecordTime(act, Medal.GOLD)) {
                image = new Image(assets.gold_medal);
            } else if (game.data.getTimeAct(act, Data.HERO_MODE) <= Acts.getRecordTime(act, Medal.SILVER)) {
                image = new Image(assets.silver_medal);
            } else {
                image = new Image(assets.bronze_medal);
            }

            return image;
        }

        public int getId() {
            return id;
        }

        public Label getTime() {
            return time;
        }

        public Image getIconTime() {
            return iconTime;
        }
    }

    /**
     * Records the act, then builds a dialog whose content depends on whether the act is unlocked.
     * The locked checks here must match the ones in reload, or an item labelled Go! could show a
     * requirement message.
     */
    private void createMedalsDialogToShow(int act) {
        this.act = act;
        isMedalsDialog = true;

        // DEFINE BTN AND DIALOG
        Button potionsBtn;
        Button armoryBtn;

        potionsBtn = new Button(assets.skin_alpha25); // POTIONS BUTTON
        potionsBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                goToPotionsMenu();
            }
        });

        armoryBtn = new Button(assets.skin_alpha25); // ARMORY BUTTON
        armoryBtn.add(new Image(assets.armor));
        armoryBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                goToArmorsMenu();
            }
        });

        // A new dialog replaces the old field value, so render's bounds and name checks apply to
        // this one.
        dialog = new Dialog("", game.assets.skin, "dialog");

        // Act 1 is always open; act 2 needs armour level 3, acts 3 to 5 need the blue, yellow or
        // red potion at level 2, and act 6 needs at least five completed acts.
        switch (act) {
            case 1:
                DialogMessage.showMedalsDialog(dialog, act, game, stage);
                dialog.setName("dialog_medals");
                break;
            case 2:
                if (game.data.getArmorLevel() >= 3) {
                    DialogMessage.showMedalsDialog(dialog, act, game, stage);
                    dialog.setName("dialog_medals");
                } else {
                    game.dialog.showMessageCustomButtonDialog(dialog, stage, "You need Shield", assets, armoryBtn);
                    dialog.setName("dialog_message");
                }
                break;
            case 3:
                Gdx.app.log("POTION_BLUE", game.data.getPotionLevel(Potion.POTION_BLUE) + "");
                if (game.data.getPotionLevel(Potion.POTION_BLUE) >= 2) {
                    DialogMessage.showMedalsDialog(dialog, act, game, stage);
                    dialog.setName("dialog_medals");
                } else {
                    potionsBtn.add(new Image(assets.potion_blue));
                    game.dialog.showMessageCustomButtonDialog(dialog, stage, "You need Potion Blue at level 2", assets, potionsBtn);
                    dialog.setName("dialog_message");
                }
                break;
            case 4:
                Gdx.app.log("POTION_YELLOW", game.data.getPotionLevel(Potion.POTION_YELLOW) + "");
                if (game.data.getPotionLevel(Potion.POTION_YELLOW) >= 2) {
                    DialogMessage.showMedalsDialog(dialog, act, game, stage);
                    dialog.setName("dialog_medals");
                } else {
                    potionsBtn.add(new Image(assets.potion_yellow));
                    game.dialog.showMessageCustomButtonDialog(dialog, stage, "You need Potion Yellow at level 2", assets, potionsBtn);
                    dialog.setName("dialog_message");
                }
                break;
            case 5:
                Gdx.app.log("POTION_RED", game.data.getPotionLevel(Potion.POTION_RED) + "");
                if (game.data.getPotionLevel(Potion.POTION_RED) >= 2) {
                    DialogMessage.showMedalsDialog(dialog, act, game, stage);
                    dialog.setName("dialog_medals");
                } else {
                    potionsBtn.add(new Image(assets.potion_red));
                    game.dialog.showMessageCustomButtonDialog(dialog, stage, "You need Potion Red at level 2", assets, potionsBtn);
                    dialog.setName("dialog_message");
                }
                break;
            case 6:
                Gdx.app.log("ACTS COMPLETED", game.data.getActsCompleted() + "");
                if (game.data.getActsCompleted() >= 5) {
                    DialogMessage.showMedalsDialog(dialog, act, game, stage);
                    dialog.setName("dialog_medals");
                } else {
                    // This call is not given the dialog field, so the name set next goes to a
                    // dialog that was never shown.
                    game.dialog.showMessageDialog(stage, "Complete all Dungeons to unblock.", assets);
                    dialog.setName("dialog_message");
                }
                break;
        }
    }

    /**
     * Writes the key count and armour level into the footer, then sets each act's time label to
     * its recorded time, or to Go! or Blocked by the same unlock rules used for the dialogs.
     */
    private void reload() {
        // UPDATE LABELS IN FOOTER
        ((Label)footer.findActor("nKeys")).setText(game.data.getKeys()+"");
        ((Label)footer.findActor("heroLevel")).setText(game.data.getArmorLevel()+"");

        // GO ACTS DEPENDING OF POTIONS AND ARMOR LEVEL
        for (int i = 1; i <= 6; i++) {
            // The cast relies on createList having named each ItemList item1 to item6.
            ItemList item = (ItemList)scrollTable.findActor("item" + i);
            int timeInt = game.data.getTimeAct(i, Data.HERO_MODE);

            // A stored time of 0 is taken as no run recorded, so the label shows whether the act
            // can be started instead of a time.
            if (timeInt == 0) {
                switch (i) {
                    case 1:
                        setGo(item.getTime());
                        break;
                    case 2:
                        if (game.data.getArmorLevel() >= 3) {
                            setGo(item.getTime());
                        } else {
                            setBlocked(item.getTime());
                        }
                        break;
                    case 3:
                        if (game.data.getPotionLevel(Potion.POTION_BLUE) >= 2) {
                            setGo(item.getTime());
                        } else {
                            setBlocked(item.getTime());
                        }
                        break;
                    case 4:
                        if (game.data.getPotionLevel(Potion.POTION_YELLOW) >= 2) {
                            setGo(item.getTime());
                        } else {
                            setBlocked(item.getTime());
                        }
                        break;
                    case 5:
                        if (game.data.getPotionLevel(Potion.POTION_RED) >= 2) {
                            setGo(item.getTime());
                        } else {
                            setBlocked(item.getTime());
                        }
                        break;
                    case 6:
                        if (game.data.getActsCompleted() >= 5) {
                            setGo(item.getTime());
                        } else {
                            setBlocked(item.getTime());
                        }
                        break;
                }
            } else {
                // Reads the hero-mode time again and formats it with Util.secondsToTime, in the
                // same style as setGo.
                String timeText = Util.secondsToTime(game.data.getTimeAct(i, Data.HERO_MODE));
                item.getTime().setText("time " + timeText);
                item.getTime().setStyle(new Label.LabelStyle(assets.fontDefault, Color.valueOf("008000")));
            }
        }
    }

    /**
     * Shows Go!, using the same colour value as a recorded time.
     */
    private void setGo(Label lbl) {
        lbl.setText("Go!");
        lbl.setStyle(new Label.LabelStyle(assets.fontDefault, Color.valueOf("008000")));
    }

    /**
     * Shows Blocked, using the same colour value the time label starts with in ItemList.
     */
    private void setBlocked(Label lbl) {
        lbl.setText("Blocked");
        lbl.setStyle(new Label.LabelStyle(assets.fontDefault, Color.valueOf("af111c")));
    }

    /**
     * Each navigation builds a new target screen and hands it, with this stage, to a
     * TransitionManager for the animated switch.
     */
    private void goToBackMenu() {
        TransitionManager tm = new TransitionManager(game, stage);
        tm.fadeScreens(TransitionType.SLIDE_LEFT_RIGHT, new MainMenuScreen(game));
    }

    private void goToArmorsMenu() {
        TransitionManager tm = new TransitionManager(game, stage);
        tm.fadeScreens(TransitionType.SLIDE_DOWN_UP, new ArmorsScreen(game));
    }

    private void goToPotionsMenu() {
        TransitionManager tm = new TransitionManager(game, stage);
        tm.fadeScreens(TransitionType.SLIDE_DOWN_UP, new PotionsScreen(game));
    }

    /**
     * The true argument recentres the stage camera on the resized viewport, so layout and the
     * touch unprojection in render stay aligned.
     */
    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

}
