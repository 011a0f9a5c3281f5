/*
 * Builds the pause overlay over a running game: a mask, resume, restart, quit and help buttons,
 * music and sound toggles, and four dialogs that guard restarting and quitting. The stage listens
 * to its own events, handling clicks by button id or toggle identity and the back key by resuming.
 * It is also the listener of the first restart dialog, so its show and hide swap the mask opacity
 * and its select moves on to the life checks. Quit calls Life.lose after exiting, and restart
 * calls Jewels.state.lose before the game stage restarts.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.scenes.game.InstantLifeDialog;
import com.jalvanex.PenguinsAdventure.scenes.ui.AbstractButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.screens.GameScreen;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class PauseStage extends JewelsStage implements EventListener, Dialog.Listener {
    public final GameScreen screen;
    private Mask mask;
    private SettingsToggle btnMusic;
    private SettingsToggle btnSound;

    private Dialog dialog;
    private Dialog lifeDialog;
    private Dialog noMoreLifeDialog;
    private Dialog menuLifeDialog;
    private InstantLifeDialog instantLifeDialog;

    public PauseStage(GameScreen screen) {
        this.screen = screen;
        addListener(this);

        // Mask opacity starts at the pause value; show and hide below swap it while the restart
        // warning is open.
        mask = new Mask(PenguinsAdventureContaint.IN_GAME_MASK_PAUSE_OPACITY);
        addActor(mask);

        SimpleButton btnResume = Buttons.getBtnResume(4096);
        addActor(btnResume);
        SimpleButton btnRestart = Buttons.getBtnRestart(4097);
        addActor(btnRestart);
        SimpleButton btnQuit = Buttons.getBtnQuit(4098);
        addActor(btnQuit);

        btnMusic = new SettingsToggle("main_music");
        btnMusic.setPosition(PenguinsAdventureContaint.IN_GAME_BUTTON_MUSIC_POSITION_X,
                PenguinsAdventureContaint.IN_GAME_BUTTON_MUSIC_POSITION_Y);
        btnMusic.setSize(PenguinsAdventureContaint.IN_GAME_BUTTON_MUSIC_WIDTH,
                PenguinsAdventureContaint.IN_GAME_BUTTON_MUSIC_HEIGHT);
        addActor(btnMusic);
        btnSound = new SettingsToggle("main_sound");
        btnSound.setPosition(PenguinsAdventureContaint.IN_GAME_BUTTON_SOUND_POSITION_X,
                PenguinsAdventureContaint.IN_GAME_BUTTON_SOUND_POSITION_Y);
        btnSound.setSize(PenguinsAdventureContaint.IN_GAME_BUTTON_SOUND_WIDTH,
                PenguinsAdventureContaint.IN_GAME_BUTTON_SOUND_HEIGHT);
        addActor(btnSound);
        // The help button is not kept in a field; handleClick recognises it by its id 4112.
        addActor(Buttons.getBtnHelp(4112));

        dialog = new Dialog();
        addActor(dialog);
        {
            // First restart dialog: warns that progress will be lost and reports its choice to
            // this stage's select.
            dialog.setMask(1f);
            dialog.addContent(FontActor.create("Restart ?",
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_RESTART_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_RESTART_POSITION_Y));
            dialog.addContent(FontActor.create("Your current progress",
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_1_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_1_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_1_POSITION_Y));
            dialog.addContent(FontActor.create("will be lost !",
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_2_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_2_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_2_POSITION_Y));
            dialog.addContent(FontActor.create("cost 1 life, continue?",
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_3_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_3_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_RESTART_TEXT_3_POSITION_Y));
            dialog.getButonDialog("yes").setPosition(90,  320);
            dialog.getButonDialog("no").setPosition(180,  320);
            dialog.setListener(this);
        }

        // Life-cost confirmation for a restart; selection index 0 calls restart.
        lifeDialog = new Dialog();
        addActor(lifeDialog);
        lifeDialog.setMask(Assets.maskOpacity2);
        {
            lifeDialog.addContent(FontActor.create("Restart ?", 15, 109, 38));
            lifeDialog.addContent(FontActor.create("Restarting current game", 12, 63, 10));
            lifeDialog.addContent(FontActor.create("cost 1 life, continue?", 12, 63, -20));

            lifeDialog.getButonDialog("yes").setPosition(90,  320);
            lifeDialog.getButonDialog("no").setPosition(180,  320);
            lifeDialog.setListener(new Dialog.Listener() {
                @Override
                public void show() {

                }

                @Override
                public void hide() {

                }

                @Override
                public void select(int selected) {
                    if (selected == 0)
                        restart();
                }

                @Override
                public void cancel() {

                }
            });
        }

        noMoreLifeDialog = new Dialog();
        // Auto-arrange is switched off before the yes and no buttons are placed by hand below.
        noMoreLifeDialog.setAutoArrange(false);
        addActor(noMoreLifeDialog);
        noMoreLifeDialog.setMask(1f);
        {
            noMoreLifeDialog.addContent(FontActor.create("No more lives!",
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_1_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_1_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_1_POSITION_Y));
            noMoreLifeDialog.addContent(FontActor.create("Buy for more lives",
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_2_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_2_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_2_POSITION_Y));
            noMoreLifeDialog.getButonDialog("yes").setPosition(90,  320);
            noMoreLifeDialog.getButonDialog("no").setPosition(250,  320);
            noMoreLifeDialog.setListener(new Dialog.Listener() {
                @Override
                public void show() {
                }

                @Override
                public void hide() {
                }

                @Override
                public void select(int selected) {
                    // Selection index 0 opens the instant-life dialog; index 2 calls
                    // loginFacebook, with the cast to Doodle attempted only after the Android
                    // check.
                    if (selected == 0)
                        instantLifeDialog.show();
                    if (selected == 2 && Gdx.app.getType() == Application.ApplicationType.Android)
                        ((Doodle) Gdx.app).loginFacebook();
                }

                @Override
                public void cancel() {
                }
            });
        }

        // Quit confirmation: index 0 shows ads on Android, exits the screen and then takes a life
        // with Life.lose.
        menuLifeDialog = new Dialog();
        addActor(menuLifeDialog);
        menuLifeDialog.setMask(1f);
        {
            menuLifeDialog.addContent(FontActor.create("Quit??",
                    PenguinsAdventureContaint.DIALOG_QUIT_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_QUIT_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_QUIT_POSITION_Y));
            menuLifeDialog.addContent(FontActor.create("Leave game cost 1 life",
                    PenguinsAdventureContaint.DIALOG_QUIT_TEXT_1_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_QUIT_TEXT_1_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_QUIT_TEXT_1_POSITION_Y));
            menuLifeDialog.getButonDialog("yes").setPosition(90,  320);
            menuLifeDialog.getButonDialog("no").setPosition(180,  320);
            menuLifeDialog.setListener(new Dialog.Listener() {
                @Override
                public void show() {

                }

                @Override
                public void hide() {

                }

                @Override
                public void select(int selected) {
                    if (selected == 0) {
                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            ((Doodle) Gdx.app).showAdsBanner(false);
                            ((Doodle) Gdx.app).showInterstial();
                        }
                        screen.exit();
                        Life.lose();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        {
            // Added last so it draws above the dialogs, including the no-more-lives dialog that
            // opens it.
            instantLifeDialog = new InstantLifeDialog(null);
            addActor(instantLifeDialog);
            instantLifeDialog.setMask(1f);
        }
    }

    /**
     * Button ids: 4096 resume, 4097 restart, 4098 quit, 4112 help, while 4113 is consumed with no
     * action. Every SimpleButton click plays the sound first.
     */
    private boolean handleClick(ClickEvent event) {
        Actor target = event.getTarget();
        if (target instanceof SimpleButton) {
            Audios.playSound(Audios.Button);
            switch (((SimpleButton) target).id) {
                case 4096:
                    screen.getGameStage().resume();
                    return true;
                case 4097:
                    // With a score above 0 the progress warning opens first and its select leads
                    // on to one of the other two dialogs; with a score of 0 the warning is
                    // skipped, going straight to the no-more-lives dialog when no life is
                    // playable, or to the life-cost dialog otherwise.
                    if (Jewels.state.getScore() > 0) {
                        dialog.show();
                        return true;
                    } else if (!Life.playable()) {
                        noMoreLifeDialog.show();
                        return true;
                    } else {
                        lifeDialog.show();
                        return true;
                    }
                case 4098:
                    menuLifeDialog.show();
                    return true;
                case 4112:
                    Jewels.game.showHelpScreen();
                    return true;
                case 4113:
                    return true;
            }
        }

        // The toggles are matched by identity after the id switch; sound only flips its flag,
        // while music also calls Audios.updateMusicState.
        if (target == btnSound) {
            Jewels.state.sound = !Jewels.state.sound;
            Audios.playSound(Audios.Button);
            return true;
        }
        if (target == btnMusic) {
            Jewels.state.music = !Jewels.state.music;
            Audios.playSound(Audios.Button);
            Audios.updateMusicState();
            return true;
        }
        return false;
    }

    private boolean handleInput(InputEvent event) {
        boolean handled = false;
        // Back resumes the game, like the resume button.
        if (InputUtils.isBackKey(event)) {
            Audios.playSound(Audios.Button);
            screen.getGameStage().resume();
            return true;
        }
        return handled;
    }

    @Override
    public boolean handle(Event event) {
        if (event instanceof ClickEvent)
            return handleClick((ClickEvent) event);
        if (event instanceof InputEvent)
            return handleInput((InputEvent) event);
        return false;
    }

    /**
     * Reached only from the life-cost dialog's index 0; the state's lose runs before the game
     * stage restarts.
     */
    private void restart() {
        Jewels.state.lose();
        screen.getGameStage().restart();
    }

    /**
     * Called when the restart warning hides, restoring the pause opacity that show replaced.
     */
    @Override
    public void hide() {
        mask.setOpacity(PenguinsAdventureContaint.IN_GAME_MASK_PAUSE_OPACITY);

    }

    public void onShow() {
        switch (Jewels.state.getMode()) {
            case Classic:
                break;
            case Time:
                break;
        }
    }

    @Override
    public void show() {
        // Darkens the pause mask to the dialog opacity while the restart warning is open.
        mask.setOpacity(Assets.maskOpacity2);
    }

    @Override
    public void draw() {
        // The toggles are synced from the state after drawing, so a flipped flag shows on the next
        // frame.
        super.draw();
        btnSound.setSelected(Jewels.state.sound);
        btnMusic.setSelected(Jewels.state.music);
    }

    @Override
    public void select(int selected) {
        // Index 0 of the restart warning runs the life check: with no playable life the purchase
        // dialog opens, otherwise the life-cost dialog, so a restart with a score needs two
        // confirmations.
        if (selected == 0) {
           if (!Life.playable())
               noMoreLifeDialog.show();
           else
               lifeDialog.show();
        }
    }

    @Override
    public void cancel() {

    }

    /**
     * Two-image toggle whose regions are found by appending _on_button and _off_button to the
     * given name, for example main_music_on_button.
     */
    private static class SettingsToggle extends AbstractButton {
        private TextureRegion on, off;
        private boolean selected;

        public SettingsToggle(String regionName) {
            TextureAtlas atlas = Assets.getPaUi();
            on = atlas.findRegion(regionName + "_on_button");
            off = atlas.findRegion(regionName + "_off_button");
            setSize(73, 52);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            float x = getX();
            float y = getY();
            // The batch color is saved as packed bits and restored after drawing, so tinting by
            // this actor's alpha does not carry over to later actors.
            float colorBit = batch.getColor().toFloatBits();
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            if (isSelected()) {
                // Either image is drawn 4 units right of the actor's x.
                batch.draw(on, x + 4, y);
            } else {
                batch.draw(off, x + 4, y);
            }
            batch.setColor(colorBit);
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
