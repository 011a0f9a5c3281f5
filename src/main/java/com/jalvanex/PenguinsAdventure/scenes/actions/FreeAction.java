/*
 * A one-shot scene2d action that removes its actor from the stage and returns that actor to the
 * libGDX pool; free(duration) runs it after a delay.
 */
package com.jalvanex.PenguinsAdventure.scenes.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

public class FreeAction extends OnceAction {

    public static Action free(final float duration) {
        return Actions.delay(duration, free());
    }

    public static FreeAction free() {
        return Actions.action(FreeAction.class);
    }

    @Override
    public void act() {
        actor.remove();
        Pools.free(actor);
    }

}
