/*
 * Sets up a full-screen page with a content group, where subclasses put their actors, and a
 * listener on the stage itself that answers the back key by returning to the previous screen.
 * Subclasses place actors through addContent and name the page through getName.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;

/**
 * Base for the full-screen pages (help, settings, leaderboard): a 480x472 content area at (0,148)
 * and the back key. The stage listens to its own events, as AbstractArcadeStage does.
 */
public abstract class AbstractFramelessStage extends JewelsStage implements EventListener {

    private final Group content;

    public AbstractFramelessStage() {
        // The stage is registered as its own listener, so handle sees the stage's events.
        addListener(this);

        // Same origin as AbstractArcadeStage's frame inside (148); the 472 px height stays under
        // the frame's top bar at 627.
        content = new Group();
        // Content spans y 148 to 620, so a content actor at (0, 0) sits at stage (0, 148).
        content.setBounds(0, 148, 480, 472);
        addActor(content);
    }

    /**
     * The page name, for example "help". AbstractFrameStage picks its title image by it.
     */
    protected abstract String getName();

    /**
     * Actors go into the content group, at coordinates relative to its origin (0,148).
     */
    protected void addContent(Actor actor) {
        content.addActor(actor);
    }

    @Override
    public boolean handle(Event event) {
        // The page was opened through Jewels' screen history, so back pops it.
        if (InputUtils.isBackKey(event)) {
            Audios.playSound(Audios.Button);
            Jewels.game.back();
            return true;
        }
        // Other events are left unhandled and keep propagating.
        return false;
    }
}
