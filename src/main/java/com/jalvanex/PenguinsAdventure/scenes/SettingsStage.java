/*
 * Shows the settings frame with three switches for sound, music and hints, each mirroring a
 * boolean on the shared Jewels.state. act copies the three flags into the switches every frame
 * before the base act runs, and a click on a switch flips its flag, so the switch shows the change
 * on the next act. Events not aimed at a switch go to the base frame stage's handle.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.Backgrounds;
import com.jalvanex.PenguinsAdventure.scenes.ui.AbstractButton;

public class SettingsStage extends AbstractFrameStage {
    private SettingsToggle sound_toggle;
    private SettingsToggle music_toggle;
    private SettingsToggle hints_toggle;

    public SettingsStage() {
        setBackgroundImage(Backgrounds.Settings);

        // The switches share x 220 and are stacked 112 units apart, from y 368 down to 144.
        sound_toggle = new SettingsToggle();
        sound_toggle.setPosition(220, 368);
        music_toggle = new SettingsToggle();
        music_toggle.setPosition(220, 256);
        hints_toggle = new SettingsToggle();
        hints_toggle.setPosition(220, 144);

        addContent(sound_toggle);
        addContent(music_toggle);
        addContent(hints_toggle);
    }

    @Override
    public void act(float delta) {
        // Syncing before super.act keeps the switches in step with the state even when the flags
        // change elsewhere.
        sound_toggle.setSelected(Jewels.state.sound);
        music_toggle.setSelected(Jewels.state.music);
        hints_toggle.setSelected(Jewels.state.hints);
        super.act(delta);
    }

    @Override
    protected String getName() {
        return "settings";
    }

    @Override
    public boolean handle(Event event) {
        if (event instanceof ClickEvent) {
            Actor target = event.getTarget();
            if (target == sound_toggle) {
                Jewels.state.sound = !Jewels.state.sound;
                Audios.playSound(Audios.Button);
                return true;
            }
            if (target == music_toggle) {
                Jewels.state.music = !Jewels.state.music;
                Audios.playSound(Audios.Button);
                // Only the music switch calls Audios.updateMusicState after flipping its flag.
                Audios.updateMusicState();
                return true;
            }
            if (target == hints_toggle) {
                Jewels.state.hints = !Jewels.state.hints;
                Audios.playSound(Audios.Button);
                return true;
            }
        }
        return super.handle(event);
    }

    /**
     * Track image with a knob: the knob sits at x + 4 when selected and at x + 64 when not. While
     * pressed, the knob is drawn at the opposite place with the opposite image, showing the flip
     * the click will make.
     */
    private static class SettingsToggle extends AbstractButton {
        private TextureRegion bg;
        private TextureRegion on, off;
        private boolean selected;

        public SettingsToggle() {
            TextureAtlas ui = Assets.getPaUi();
            bg = ui.findRegion("settings_switch");
            on = ui.findRegion("settings_switch_on");
            off = ui.findRegion("settings_switch_off");
            setSize(102, 40);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            float x = getX();
            float y = getY();
            batch.draw(bg, x, y - 1);
            if (isSelected()) {
                if (isPressed())
                    batch.draw(off, x + 4, y + 3);
                else
                    batch.draw(on, x + 4, y + 3);
            } else {
                if (isPressed())
                    batch.draw(on, x + 64, y + 3);
                else
                    batch.draw(off, x + 64, y + 3);
            }
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
