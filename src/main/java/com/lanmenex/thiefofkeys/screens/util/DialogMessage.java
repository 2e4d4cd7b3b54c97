/*
 * Builds the game's libGDX scene2d dialogs: plain notices, "you need" prompts for medals, keys or
 * armor, a table of an act's medal record times, a grid of medal icons for every act and armor,
 * quit and replay confirmations, and two settings panels. Some methods create their own Dialog
 * with the skin's "dialog" style, and others fill a Dialog the caller passes in, so the caller
 * chooses its style and any extra behaviour. Nearly every method ends by fixing the dialog's
 * position and size and calling show on the given stage. Buttons that leave the dialog call
 * game.setScreen, and several then dispose the stage the dialog sits on. The settings panels read
 * and write sound and control choices through game.data. Instance methods need only Assets, while
 * the static ones take MyGame for its assets, its data and screen switching.
 */
package com.lanmenex.thiefofkeys.screens.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.Acts;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Armory;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.data.Medal;
import com.lanmenex.thiefofkeys.listviews.TestMode;
import com.lanmenex.thiefofkeys.screens.CreditsScreen;
import com.lanmenex.thiefofkeys.screens.GardenScreen;
import com.lanmenex.thiefofkeys.transitions.BackActsScreen;
import com.lanmenex.thiefofkeys.transitions.LoadingAct;
import com.lanmenex.thiefofkeys.util.Util;

/**
 * Holds no fields, so each call builds a fresh layout and nothing is shared between dialogs.
 */
public class DialogMessage {

    // GENERAL MESSAGE

    public void showMessageDialog(final Stage stage, String msg, final Assets assets) {
        // The title is empty, so the skin's "dialog" style supplies only the window's look.
        Dialog dialog = new Dialog("", assets.skin, "dialog");

        int pad = 5;
        Table table = new Table();
        // The message sits alone in the dialog's first row, left-aligned in its cell.
        table.add(new Label(msg, assets.skin)).align(Align.left);

        dialog.add(table).row();

        Button btnBack = new TextButton("Ok", assets.skin);
        // Ok only hides the dialog and changes no game state.
        btnBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dialog.hide();
            }
        });

        // This empty cell fills column 0 of the second row, which pushes the Ok button into column
        // 1, to the right of the column holding the message.
        dialog.add();
        dialog.add(btnBack).padTop(pad).size(80, 40).fillX();

        dialog.pad(10);
        // The user can neither drag nor resize the window, so the layout set here is what is
        // shown.
        dialog.setMovable(false);
        dialog.setResizable(false);

        // The dialog is not displayed until show adds it to the stage.
        dialog.show(stage);
    }

    // You need X gold medals

    public void showMedalsDialog(final Stage stage, int nMedals, final Assets assets) {
        Dialog dialog = new Dialog("", assets.skin, "dialog");

        int pad = 5;
        Table table = new Table();
        // The row reads "You need", then the gold medal icon, then the count with a leading space;
        // nMedals 3 gives " 3".
        table.add(new Label("You need ", assets.skin)).align(Align.left);
        table.add(new Image(assets.gold_medal));
        table.add(new Label(" " + nMedals, assets.skin));

        dialog.add(table).row();

        Button btnBack = new TextButton("Ok", assets.skin);
        btnBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dialog.hide();
            }
        });

        dialog.add();
        dialog.add(btnBack).padTop(pad).size(80, 40).fillX();

        dialog.pad(10);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.show(stage);
    }

    // You need X keys

    public void showKeysDialog(final Stage stage, int nKeys, final Assets assets) {
        Dialog dialog = new Dialog("", assets.skin, "dialog");

        int pad = 5;
        Table table = new Table();
        table.add(new Label("You need ", assets.skin)).align(Align.left);
        Image keyImg = new Image(assets.key);
        // The key icon is forced to 32 by 32 pixels, whatever size its texture has.
        table.add(keyImg).size(32).align(Align.right);
        table.add(new Label(" " + nKeys, assets.skin));
        dialog.add(table).row();

        Button btnBack = new TextButton("Ok", assets.skin);
        btnBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dialog.hide();
            }
        });

        dialog.add();
        dialog.add(btnBack).padTop(pad).size(80, 40).fillX();

        dialog.pad(10);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.show(stage);
    }


    // General message with custom button

    public void showMessageCustomButtonDialog(Dialog dialog, final Stage stage, String msg, final Assets assets, Button button) {
        // The caller supplies both the dialog and the button, and no listener is attached here, so
        // any closing or action comes from listeners the caller put on the button.
        int pad = 5;
        Table table = new Table();
        table.add(new Label(msg, assets.skin)).align(Align.left);

        dialog.add(table).row();

        dialog.add();
        // This button cell is 62 by 56, unlike the 80 by 40 Ok buttons in the other methods.
        dialog.add(button).padTop(pad).size(62, 56).fillX();

        dialog.pad(10);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.show(stage);
    }

    // You need <armor> and X keys

    public void showArmorKeysDialog(final Stage stage, int nKeys, String armorName, final Assets assets) {
        Dialog dialog = new Dialog("", assets.skin, "dialog");

        int pad = 5;
        Table table = new Table();
        // armorName is joined into the text as given; for example, armorName "Helm" with nKeys 2
        // reads "You need Helm and", the key icon, then " 2".
        table.add(new Label("You need " + armorName + " and ", assets.skin)).align(Align.left);
        Image keyImg = new Image(assets.key);
        table.add(keyImg).size(32);
        table.add(new Label(" " + nKeys, assets.skin));
        dialog.add(table).row();

        Button btnBack = new TextButton("Ok", assets.skin);
        btnBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dialog.hide();
            }
        });

        dialog.add();
        dialog.add(btnBack).padTop(pad).size(80, 40).fillX();

        dialog.pad(10);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.show(stage);
    }


    // Show act medals

    public static void showMedalsDialog(Dialog dialog, final int act, final MyGame game, final Stage stage) {
        // This pad is used both as the space under the header row and as the gap left of the act
        // icon.
        int pad = 30;

        // The act number is shown as given; act 3 gives "Dungeon 3".
        String msg = "Dungeon " + act;

        // Header row: the title in column 0 and the act icon in column 1. The following rows leave
        // column 0 empty, so each medal sits under the act icon and its time goes in column 2.
        dialog.add(new Label(msg, game.assets.skin)).expand().align(Align.left).padBottom(pad);
        dialog.add(new Image(Acts.getActIcon(game.assets, act))).size(64).align(Align.right).padBottom(pad).spaceLeft(pad).row();

        dialog.add();
        dialog.add(new Image(game.assets.gold_medal)).align(Align.right);
        // Each tier's record time for this act is formatted by Util.secondsToTime.
        dialog.add(new Label(Util.secondsToTime(Acts.getRecordTime(act, Medal.GOLD)), game.assets.skin)).expand().align(Align.left).row();

        dialog.add();
        dialog.add(new Image(game.assets.silver_medal)).align(Align.right);
        dialog.add(new Label(Util.secondsToTime(Acts.getRecordTime(act, Medal.SILVER)), game.assets.skin)).expand().align(Align.left).row();

        dialog.add();
        dialog.add(new Image(game.assets.bronze_medal)).align(Align.right);
        dialog.add(new Label(Util.secondsToTime(Acts.getRecordTime(act, Medal.BRONZE)), game.assets.skin)).expand().align(Align.left).row();

        // These two empty cells open a row with no content. No close button is added, so how the
        // dialog is dismissed depends on how the caller set it up.
        dialog.add();
        dialog.add();

        dialog.pad(20);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.show(stage);
    }

    // Quit dialog

    public static void showQuitDialog(final MyGame game, final Stage stage) {
        final Dialog dialog = new Dialog("", game.assets.skin, "dialog");

        String msg = "Select dungeon?";
        dialog.add(new Label(msg, game.assets.skin)).row();

        Button btnBack = new TextButton("No", game.assets.skin);
        btnBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dialog.hide();
            }
        });

        Button btnOk = new TextButton("Yes", game.assets.skin);
        btnOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Yes stops the music, switches to BackActsScreen, and only then disposes the
                // stage that holds this dialog. This listener runs while that stage is still
                // handling the click.
                game.assets.stopMusic();
                game.setScreen(new BackActsScreen(game));
                stage.dispose();
            }
        });

        // No and Yes share a nested table, so they sit side by side in the dialog's second column.
        Table buttons = new Table();
        buttons.add(btnBack).size(80, 40).pad(5);
        buttons.add(btnOk).size(80, 40).pad(5);

        dialog.add();
        dialog.add(buttons).row();

        dialog.pad(20);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.show(stage);
    }

    //Replay dialog
    public static void showReplayDialog(final int act, final MyGame game, final Stage stage) {
        final Dialog dialog = new Dialog("", game.assets.skin, "dialog");

        dialog.add(new Label("Restart dungeon?", game.assets.skin)).row();

        Button btnBack = new TextButton("No", game.assets.skin);
        btnBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dialog.hide();
            }
        });

        Button btnOk = new TextButton("Yes", game.assets.skin);
        btnOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Yes stops the music and reloads the same act through LoadingAct.
                game.assets.stopMusic();
                game.setScreen(new LoadingAct(game, act));
            }
        });

        Table buttons = new Table();
        buttons.add(btnBack).size(80, 40).pad(5);
        buttons.add(btnOk).size(80, 40).pad(5);

        dialog.add();
        dialog.add(buttons).row();

        dialog.pad(20);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.show(stage);
    }

    /**
     * Picks a medal icon from the stored time for the act and hero mode, testing in order so the
     * first match wins. A time of exactly 0 gives platinum; a time at or under the gold record
     * gives gold; a time at or under the silver record gives silver; anything else gives bronze.
     * For example, with a gold record of 60 and a silver record of 90, a time of 75 fails the gold
     * test and gets silver.
     */
    private static Image getIconMedal(int act, MyGame game, int heroMode) {

        final Assets assets = game.assets;
        Image image;

        if (game.data.getTimeAct(act, heroMode) == 0)
            image = new Image(assets.platinum_medal);
        else if (game.data.getTimeAct(act, heroMode) <= Acts.getRecordTime(act, Medal.GOLD))
            image = new Image(assets.gold_medal);
        else if (game.data.getTimeAct(act, heroMode) <= Acts.getRecordTime(act, Medal.SILVER))
            image = new Image(assets.silver_medal);
        else
            image = new Image(assets.bronze_medal);

        return image;
    }

    // Show all armor levels and medals for each act

    public static void showGroupMedals(Dialog dialog, MyGame game, Stage stage) {
        final Assets assets = game.assets;
        final Data data = game.data;
        // A three-row grid: row i starts with the icon of armor index i at its current level,
        // followed by medal icons for acts 1 to 6 under hero mode i. The same number therefore
        // serves as both the armor index and the hero mode.
        Table table1 = new Table();

        float pad = 5f;
        table1.add(new Image(Armory.getIconArmor(assets, 0, data.getArmorLevel(0)))).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(1, game, 0)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(2, game, 0)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(3, game, 0)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(4, game, 0)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(5, game, 0)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(6, game, 0)).padBottom(pad).spaceLeft(pad).row();
        table1.add(new Image(Armory.getIconArmor(assets, 1, data.getArmorLevel(1)))).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(1, game, 1)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(2, game, 1)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(3, game, 1)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(4, game, 1)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(5, game, 1)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(6, game, 1)).padBottom(pad).spaceLeft(pad).row();
        table1.add(new Image(Armory.getIconArmor(assets, 2, data.getArmorLevel(2)))).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(1, game, 2)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(2, game, 2)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(3, game, 2)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(4, game, 2)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(5, game, 2)).padBottom(pad).spaceLeft(pad);
        table1.add(getIconMedal(6, game, 2)).padBottom(pad).spaceLeft(pad).row();

        dialog.add(table1);

        dialog.pad(20);
        // Because the dialog is not modal, touches outside it still reach the actors behind it. No
        // close button is added.
        dialog.setModal(false);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.show(stage);
    }

    // Settings dialog

    public static void showSettingsDialog(final Dialog dialog, String msg, final MyGame game, final Stage stage) {
        dialog.add(new Label(msg, game.assets.skin)).row();

        CheckBox btnSound = new CheckBox(" Sound", game.assets.skin);
        // The box is set from the stored sound flag before the listener is attached, so this first
        // setChecked cannot flip the setting.
        btnSound.setChecked(game.data.isSoundOn());
        btnSound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Flips the stored flag instead of reading the checkbox, so the two match only
                // because they started equal. It then plays or stops the main-menu music to suit
                // the new flag and closes the dialog.
                game.data.setSound(!game.data.isSoundOn());
                if (game.data.isSoundOn())
                    Assets.play(game.assets.music_mainMenu);
                else
                    Assets.stop(game.assets.music_mainMenu);
                dialog.hide();
            }
        });

        Button btnCredits = new TextButton("Credits", game.assets.skin);
        btnCredits.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Each navigation button switches screens first and then disposes the current
                // stage.
                game.setScreen(new CreditsScreen(game, CreditsScreen.SCREEN_MAIN_SCREEN));
                stage.dispose();
            }
        });

        Button btnGarden = new TextButton("Garden", game.assets.skin);
        btnGarden.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new GardenScreen(game));
                stage.dispose();
            }
        });

        Button btnTest = new TextButton("TestMode", game.assets.skin);
        btnTest.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new TestMode(game));
                stage.dispose();
            }
        });

        Table buttons = new Table();
        buttons.add(btnSound).pad(5).row();
        buttons.add(btnCredits).size(100, 40).pad(5).row();
        // TestMode and Garden buttons are built on every call but added only when App.TEST_MODE is
        // set.
        if (App.TEST_MODE) {
            buttons.add(btnTest).size(100, 40).pad(5).row();
            buttons.add(btnGarden).size(100, 40).pad(5).row();
        }

        dialog.add();
        dialog.add(buttons).row();

        dialog.pad(20);
        // Not modal, so the screen behind the dialog keeps receiving input while it is open.
        dialog.setModal(false);
        dialog.setMovable(false);
        dialog.setResizable(false);
        dialog.show(stage);
    }

    // Settings dialog while playing

    public static void showSettingsPauseDialog(final Dialog dialog, final MyGame game, final Stage stage) {

        //Sound
        CheckBox btnSound = new CheckBox(" Sound active", game.assets.skin);
        // The box is set before the listener is attached, so starting it in the stored state does
        // not toggle the sound.
        btnSound.setChecked(game.data.isSoundOn());
        btnSound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Flips the stored flag, then chooses whether to play or stop the dungeon music
                // from MyGame.isSound rather than from game.data. Unlike the main settings panel,
                // the dialog stays open.
                game.data.setSound(!game.data.isSoundOn());
                if (MyGame.isSound)
                    Assets.play(game.assets.music_dungeon);
                else
                    Assets.stop(game.assets.music_dungeon);
            }
        });

        Table table = new Table();
        Label settingsLabel = new Label("Settings", game.assets.skin);


        table.add(settingsLabel).pad(5).spaceBottom(10).row();
        table.add(btnSound).pad(5).spaceBottom(10).align(Align.left).row();

        //Controls

        Label controlsLbl = new Label("Controls", game.assets.skin);
        ButtonGroup radioButtonControl = new ButtonGroup();

        CheckBox btnPointAndClick = new CheckBox(" Point and click", game.assets.skin);
        CheckBox btnSlideFinger = new CheckBox(" Slide finger", game.assets.skin);
        CheckBox btnDiagonalMove = new CheckBox(" Only diagonal", game.assets.skin);

        // A stored control type of 0, 1 or 2 pre-checks the matching box; any other value checks
        // none of them at this point.
        switch (game.data.getControlType()) {
            case 0:
                btnPointAndClick.setChecked(true);
                break;
            case 1:
                btnSlideFinger.setChecked(true);
                break;
            case 2:
                btnDiagonalMove.setChecked(true);
                break;
            default:
                break;
        }

        // Each box writes its control type index to game.data when it changes.
        btnPointAndClick.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.data.setControlType(0);
            }
        });
        btnSlideFinger.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.data.setControlType(1);
            }
        });
        btnDiagonalMove.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.data.setControlType(2);
            }
        });

        // With a minimum and maximum of 1, the three boxes act as radio buttons: one is checked at
        // a time, and clicking the checked one does not uncheck it.
        radioButtonControl.setMaxCheckCount(1);
        radioButtonControl.setMinCheckCount(1);
        radioButtonControl.add(btnPointAndClick);
        radioButtonControl.add(btnSlideFinger);
        radioButtonControl.add(btnDiagonalMove);

        table.add(controlsLbl).pad(5).row();
        table.add(btnPointAndClick).pad(5).align(Align.left).row();
        table.add(btnSlideFinger).pad(5).align(Align.left).row();
        table.add(btnDiagonalMove).pad(5).align(Align.left).row();

        Button btnBack = new TextButton("Ok", game.assets.skin);
        btnBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dialog.hide();
            }
        });
        // Ok shares the settings table, so it sits below the controls list, and it only hides the
        // dialog.
        table.add(btnBack).padTop(5).size(80, 40).fillX();

        dialog.add(table);


        dialog.pad(20);
        // Not modal, so input outside the dialog still reaches the game screen behind it.
        dialog.setModal(false);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.show(stage);
    }
}
