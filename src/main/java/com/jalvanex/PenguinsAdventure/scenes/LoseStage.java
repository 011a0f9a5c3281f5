/*
 * Builds the overlay shown after a lost level: a dimming mask, a background panel, the level
 * number, the mission, an animated score, and close, retry and shop buttons, plus two nested
 * dialogs for running out of lives. The stage registers itself as its own listener, so every event
 * passes through handle, which sends clicks to handleClick by button id and key input to
 * handleInput. onShow must be called each time the stage appears; it places and restarts the score
 * count-up for the current mode and starts the losing music. Retry either opens the no-more-lives
 * dialog or hands over to the screen's confirm stage.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.IntAction;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.FontsFat;
import com.jalvanex.PenguinsAdventure.assets.Numbers;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.scenes.arcade.MissionActor;
import com.jalvanex.PenguinsAdventure.scenes.game.InstantLifeDialog;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.screens.GameScreen;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class LoseStage extends JewelsStage implements EventListener {
    public final GameScreen screen;
    private Mask mask;
    private ScoreActor score;

    private Dialog noMoreLifeDialog;
    private InstantLifeDialog instantLifeDialog;

    public LoseStage(GameScreen screen) {
        this.screen = screen;
        // Registering itself on the stage means handle receives the events that reach this stage,
        // including clicks on the buttons added below.
        addListener(this);

        // The mask is added first, so it is drawn beneath every other actor; 0.7 sets how dark the
        // dimming is.
        mask = new Mask(.7f);
        addActor(mask);
        SimpleImage background = new SimpleImage(Assets.getPaUi(), "lose_state_background");
        background.setSize(PenguinsAdventureContaint.LOSE_STATE_BACKGROUND_WIDTH,
                PenguinsAdventureContaint.LOSE_STATE_BACKGROUND_HEIGHT);
        background.setPosition(PenguinsAdventureContaint.LOSE_STATE_BACKGROUND_POSITION_X,
                PenguinsAdventureContaint.LOSE_STATE_BACKGROUND_POSITION_Y);
        addActor(background);
        LevelActor lvl = new LevelActor();
        lvl.setPosition(PenguinsAdventureContaint.LOSE_STATE_LEVEL_POSITION_X,
                PenguinsAdventureContaint.LOSE_STATE_LEVEL_POSITION_Y);
        addActor(lvl);

        // The ids 8194 (close), 8192 (retry) and 8195 (shop) are matched by the case labels in
        // handleClick, so any change must be made in both places.
        SimpleButton close = Buttons.getBtnClose(8194);
        close.setPosition(PenguinsAdventureContaint.BUTTON_CLOSE_POSITION_X,
                PenguinsAdventureContaint.BUTTON_CLOSE_POSITION_Y);
        addActor(close);
        MissionActor mission = new MissionActor();
        mission.setPosition(PenguinsAdventureContaint.LOSE_STATE_MISSION_POSITION_X,
                PenguinsAdventureContaint.LOSE_STATE_MISSION_POSITION_Y);
        addActor(mission);

        score = new ScoreActor();
        score.setY(PenguinsAdventureContaint.LOSE_STATE_SCORE_POSITION_Y);
        score.setX(PenguinsAdventureContaint.LOSE_STATE_SCORE_POSITION_X);
        addActor(score);

        SimpleButton button = Buttons.getBtnRetry(8192);
        button.setPosition(PenguinsAdventureContaint.LOSE_STATE_BUTTON_RETRY_POSITION_X,
                PenguinsAdventureContaint.LOSE_STATE_BUTTON_RETRY_POSITION_Y);
        addActor(button);

        // Above retry and below the mission text.
        SimpleButton shop = Buttons.getBtnShop(8195);
        shop.setPosition(167, 150);
        addActor(shop);

        // Auto-arrange is switched off before the yes and no buttons are placed by hand below.
        noMoreLifeDialog = new Dialog();
        noMoreLifeDialog.setAutoArrange(false);
        // The dialogs are added after the panel and buttons, so scene2d draws them on top.
        addActor(noMoreLifeDialog);
        noMoreLifeDialog.setMask(Assets.maskOpacity2);
        {
            noMoreLifeDialog.addContent(FontActor.create("No more lives!",
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_1_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_1_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_1_POSITION_Y));
            noMoreLifeDialog.addContent(FontActor.create("Buy for more lives",
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_2_TEXT_HEIGHT,
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_2_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_2_POSITION_Y));
            noMoreLifeDialog.getButonDialog("yes").setPosition(80,  320);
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
                    // loginFacebook, and the cast to Doodle is only attempted after the Android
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
        {
            // Built with a null argument and added last, so it draws above the no-more-lives
            // dialog that opens it.
            instantLifeDialog = new InstantLifeDialog(null);
            addActor(instantLifeDialog);
            instantLifeDialog.setMask(Assets.maskOpacity2);
        }
    }

    /**
     * Vertical slot for a row index: index 3 gives 3 * 80 + 225 = 465, which onShow uses for the
     * score in Classic and Time modes.
     */
    private static int buttonY_Classic(int index) {
        return index * 80 + 225;
    }

    /**
     * Only SimpleButton targets are considered, and every such click plays the button sound before
     * the id is checked, even for an id with no case. The return value tells the stage whether the
     * click was consumed.
     */
    private boolean handleClick(ClickEvent event) {
        Actor target = event.getTarget();
        if (target instanceof SimpleButton) {
            Audios.playSound(Audios.Button);
            switch (((SimpleButton) target).id) {
                case 8194:
                    // On Android the banner is hidden and an interstitial is shown before the
                    // screen exits.
                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        ((Doodle) Gdx.app).showAdsBanner(false);
                        ((Doodle) Gdx.app).showInterstial();
                    }
                    screen.exit();
                    return true;
                 case 8192:
                     // With no playable life the purchase dialog opens instead; otherwise the
                     // confirm stage is shown and given the level from ArcadeState.
                     if (!Life.playable()) {
                         noMoreLifeDialog.show();
                         return true;
                     } else {
                         screen.showConfirmStage();
                         screen.getConfirmStage().setLevel(ArcadeState.level);
                         return true;
                     }
                case 8195:
                    screen.showStoreStage();
                    break;
            }
        }
        return false;
    }

    /**
     * The back key leaves the lose screen like the close button, but without the Android ad calls.
     */
    private boolean handleInput(InputEvent event) {
        boolean handled = false;
        if (InputUtils.isBackKey(event)) {
            Audios.playSound(Audios.Button);
            screen.exit();
            return true;
        }
        return handled;
    }

    /**
     * Dispatches by event type, checking ClickEvent first; any other event is left unhandled.
     */
    @Override
    public boolean handle(Event event) {
        if (event instanceof ClickEvent)
            return handleClick((ClickEvent) event);
        if (event instanceof InputEvent)
            return handleInput((InputEvent) event);
        return false;
    }

    /**
     * Must run each time the stage is shown so the count-up restarts from zero with the current
     * score. Example: in Classic the score sits at y 465 + 10 = 475, in Time at 465; Arcade keeps
     * the constant y and moves x 20 left of its current value on every call.
     */
    public void onShow() {
        switch (Jewels.state.getMode()) {
            case Classic:
                score.setVisible(true);
                score.onShow();
                score.setY(buttonY_Classic(3) + 10);
                break;
            case Time:
                score.setVisible(true);
                score.onShow();
                score.setY(buttonY_Classic(3));
                break;
            case Arcade:
                score.setVisible(false);
                score.setVisible(true);
                score.onShow();
                score.setPosition(score.getX() - 20,
                        PenguinsAdventureContaint.LOSE_STATE_SCORE_POSITION_Y);
                break;
            default:
                break;
        }

        // The score-appear sound plays only when a mode case has made the score visible; with an
        // unmatched mode the visibility stays as it was.
        Audios.playMusic(Audios.LoseMusic);
        if (score.isVisible())
            Audios.playSound(Audios.ScoreAppear);
    }

    /**
     * Reads the level from the shared game state on every draw, so it needs no refresh when the
     * stage is shown.
     */
    private static class LevelActor extends Actor {
        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            FontsFat.draw(batch, "level",
                    PenguinsAdventureContaint.LOSE_STATE_TEXT_LEVEL_POSITION_X,
                    PenguinsAdventureContaint.LOSE_STATE_TEXT_LEVEL_POSITION_Y, 15,
                    FontsFat.Align.Center);
            FontsFat.draw(batch, String.valueOf(Jewels.state.getLevel()),
                    PenguinsAdventureContaint.LOSE_STATE_NUMBER_LEVEL_POSITION_X,
                    PenguinsAdventureContaint.LOSE_STATE_NUMBER_LEVEL_POSITION_Y, 20,
                    FontsFat.Align.Center);

        }
    }

    /**
     * Shows the score as it counts up: the number drawn is the current value of the IntAction,
     * centred at x 240 and at this actor's own y.
     */
    private static class ScoreActor extends Actor {
        private IntAction intAction;


        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            Numbers.draw(batch, String.valueOf(intAction.getValue()), 240, getY(), 30, Numbers.Align.Center);
        }

        public void onShow() {
            // A finished action is detached from its actor, so the identity check removes only one
            // still running here, for example when the stage is shown again within 0.7 seconds.
            if (intAction != null && intAction.getActor() == this)
                removeAction(intAction);
            // Counts from 0 to the state's score over 0.7 seconds with sine-out easing, so most of
            // the increase appears early and the last digits settle slowly.
            intAction = Actions.action(IntAction.class);
            intAction.setStart(0);
            intAction.setEnd(Jewels.state.getScore());
            intAction.setDuration(.7f);
            intAction.setInterpolation(Interpolation.sineOut);
            addAction(intAction);
        }
    }
}
