/*
 * Marker event with no fields; Dialog and ItemChoosingDialog treat any instance as a button press.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.scenes.scene2d.Event;

public class ClickEvent extends Event {
}
