/*
 * Plays one sound by id through Audios when the action first runs. playSound(id, duration) wraps
 * it in a delay of duration seconds, and instances come from the libGDX action pool.
 */
package com.jalvanex.PenguinsAdventure.scenes.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Audios;

public class PlaySoundAction extends OnceAction {

    private int id;

    public static Action playSound(final int id, final float duration) {
        return Actions.delay(duration, playSound(id));
    }

    public static PlaySoundAction playSound(final int id) {
        PlaySoundAction action = Actions.action(PlaySoundAction.class);
        action.id = id;
        return action;
    }

    @Override
    public void act() {
        Audios.playSound(id);
    }

}
