/*
 * Builds a settings widget: a settings button that, on one click, slides the music and sound
 * toggles and two caller-supplied buttons out to alternate positions and, on the next click,
 * slides them back. The group registers itself as its own listener, so clicks on any child bubble
 * up to handle, which dispatches on the event target. The toggles hold no state of their own.
 * Their look is copied from the shared Jewels.state on every act, and clicks flip that shared
 * state. The custom and help buttons must be supplied before the settings button is clicked, and a
 * Listener must be supplied before either of those buttons is clicked.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.Buttons;
import com.jalvanex.PenguinsAdventure.scenes.ClickEvent;
import com.jalvanex.PenguinsAdventure.scenes.actions.OnceAction;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class Settings extends Group implements EventListener {
    private static final int SETTINGS = 1;
    private SimpleButton settings;
    private SimpleButton customButton;
    private SimpleButton customButtonHelp;
    private Group customButtonLayer;
    private Group customButtonLayerHelp;
    private SettingsToggle music;
    private SettingsToggle sound;
	/**
	 * True while the toggles and custom buttons sit at their starting positions, false after they
	 * have been sent to the _MOVE positions; each settings click flips it.
	 */
	private boolean isClick = true;

    private Listener listener;

    public Settings() {
    	music = new SettingsToggle("setting_music");
    	music.setPosition(PenguinsAdventureContaint.WORLD_MAP_SETTING_MUSIC_POSITION_X,
    			PenguinsAdventureContaint.WORLD_MAP_SETTING_MUSIC_POSITION_Y);
    	addActor(music);

    	sound = new SettingsToggle("setting_sound");
    	sound.setPosition(PenguinsAdventureContaint.WORLD_MAP_SETTING_SOUND_POSITION_X,
    			PenguinsAdventureContaint.WORLD_MAP_SETTING_SOUND_POSITION_Y);
    	addActor(sound);

    	// The two layers are separate groups, so a ToFrontAction on a custom button only reorders
    	// it within its own layer. The help layer is added second, so it draws above the custom
    	// layer.
    	customButtonLayerHelp = new Group();
    	customButtonLayer = new Group();
    	addActor(customButtonLayer);
    	addActor(customButtonLayerHelp);

        // Added last so the settings button draws above the toggles and both layers until
        // ToFrontAction raises the moved items.
        settings = Buttons.getBtnSettings(SETTINGS);
        addActor(settings);

        // Registering on the group itself means a click on any child reaches handle, with the
        // clicked child as the event target.
        addListener(this);
    }

    @Override
    public void act(float delta) {
    	// Re-synced from Jewels.state every frame before the children act, so a change made
    	// anywhere else shows on the next frame.
    	sound.setSelected(Jewels.state.sound);
    	music.setSelected(Jewels.state.music);
    	super.act(delta);
    }

    /**
     * Must be called before the settings button is first clicked, because handle animates
     * customButton without a null check.
     */
    public void setCustomButton(SimpleButton btn) {
        this.customButton = btn;
        this.customButton.setPosition(PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_POSITION_X,
                PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_POSITION_Y);
        customButtonLayer.addActor(this.customButton);
    }

    /**
     * Must likewise be called before the first settings click, since handle moves customButtonHelp
     * unconditionally.
     */
    public void setCustomButtonHelp(SimpleButton btn) {
        this.customButtonHelp = btn;
        this.customButtonHelp.setPosition(
                PenguinsAdventureContaint.WORLD_MAP_SETTING_HELP_POSITION_X,
                PenguinsAdventureContaint.WORLD_MAP_SETTING_HELP_POSITION_Y);
        customButtonLayerHelp.addActor(this.customButtonHelp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // =============================================================================
    // Events
    // =============================================================================

    @Override
    public boolean handle(Event event) {
        if (event instanceof ClickEvent) {
            Actor actor = event.getTarget();

            if (actor == settings) {
                Audios.playSound(Audios.Button);
				// Ignore clicks while the menu is still animating (music slides both ways)
				if (music.getActions().size != 0) {
					event.stop();
					return true;
				}

    			// With isClick false the items are out, so this branch returns them. Otherwise the
    			// else branch sends them out.
    			if (!isClick) {
    				// Lifts the settings button back above the toggles, which ToFrontAction raised
    				// over it when they moved out.
    				settings.toFront();
            		music.addAction(Actions.moveTo(
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_MUSIC_POSITION_X,
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_MUSIC_POSITION_Y, 0.6f));
            		sound.addAction(Actions.moveTo(
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_SOUND_POSITION_X,
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_SOUND_POSITION_Y, 0.6f));
            		customButton.addAction(Actions.moveTo(
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_POSITION_X,
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_POSITION_Y, 0.6f));
            		// The help button is placed back at once, while the other three take 0.6
            		// seconds to glide back.
            		customButtonHelp.setPosition(
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_HELP_POSITION_X,
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_HELP_POSITION_Y);
            		isClick = true;
    			} else {
            		// Each move is followed by ToFrontAction, so an item is raised to the top of
            		// its parent's children only after it arrives.
            		music.addAction(Actions.sequence(Actions.moveTo(
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_MUSIC_POSITION_MOVE_X,
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_MUSIC_POSITION_MOVE_Y,
            				0.6f),
            				new ToFrontAction()));
            		sound.addAction(Actions.sequence(Actions.moveTo(
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_SOUND_POSITION_MOVE_X,
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_SOUND_POSITION_MOVE_Y,
            				0.6f),
            				new ToFrontAction()));
            		customButton.addAction(Actions.sequence(Actions.moveTo(
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_POSITION_MOVE_X,
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_POSITION_MOVE_Y,
            				0.6f),
            				new ToFrontAction()));
            		customButtonHelp.addAction(Actions.sequence(Actions.moveTo(
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_HELP_POSITION_MOVE_X,
            				PenguinsAdventureContaint.WORLD_MAP_SETTING_HELP_POSITION_MOVE_Y,
            				0.6f),
            				new ToFrontAction()));
            		isClick = false;
    			}

                // Stopping keeps the settings click from propagating further; the sound and music
                // branches return true without stopping.
                event.stop();
                return true;

            } else if (actor == sound) {
            	Jewels.state.sound = !Jewels.state.sound;
                Audios.playSound(Audios.Button);
                return true;
            } else if (actor == music) {
            	// Flips the shared flag; updateMusicState then lets Audios act on the new value.
            	Jewels.state.music = !Jewels.state.music;
                Audios.playSound(Audios.Button);
            	Audios.updateMusicState();
            	return true;

            } else if (actor == customButton) {
                Audios.playSound(Audios.Button);
                // Requires setListener to have been called; otherwise listener is null here.
                listener.onCustomButtonClicked();
                event.stop();

                return true;

            } else if (actor == customButtonHelp) {
                Audios.playSound(Audios.Button);
                listener.onCustomButtonClickedHelp();
                event.stop();

                return true;
            }
        }
        return false;
    }

    public interface Listener {
        void onCustomButtonClicked();

        void onCustomButtonClickedHelp();
    }

    /**
     * Shows the region named key_on_button when selected and key_off_button otherwise. The fixed
     * 46 by 43 size sets the actor's bounds for hit testing, while draw paints the chosen region
     * at the region's own pixel size.
     */
    private static class SettingsToggle extends AbstractButton {
        private TextureRegion on;
        private TextureRegion off;
        private boolean selected;

        public SettingsToggle(String key) {
            TextureAtlas ui = Assets.getPaUi();
            on = ui.findRegion(key + "_on_button");
            off = ui.findRegion(key + "_off_button");

            setSize(46, 43);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
        	float x = getX();
            float y = getY();

            Color batchColor = batch.getColor();
            // Keeps the batch tint as packed bits so the draw can tint with this actor's color and
            // parent alpha, then restore the batch for later actors.
            float oldColor = batchColor.toFloatBits();
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

            if (isSelected()) {
                batch.draw(on, x, y);
            } else {
                batch.draw(off, x, y);
            }

            batch.setColor(oldColor);
        }

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

    }

    /**
     * One-shot action that raises its actor to the top of the actor's parent, used at the end of
     * each outward slide.
     */
    private static class ToFrontAction extends OnceAction {
        @Override
        public void act() {
        	getActor().toFront();
        }
    }
}
