/*
 * Recognises a back action: a key-up input event whose key code is the back key or Escape; events
 * that are not input events are rejected first.
 */
package com.jalvanex.PenguinsAdventure.utils;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** Utility input methods */
public class InputUtils {
    public static boolean isBackKey(Event event) {
        return (event instanceof InputEvent) && isBackKey((InputEvent)event);
    }

    public static boolean isBackKey(InputEvent inputEvent) {
        // Only key-up counts, so one press triggers once.
        return inputEvent.getType() == InputEvent.Type.keyUp && isBackKey(inputEvent.getKeyCode());
    }

    public static boolean isBackKey(int keyCode) {
        return keyCode == Keys.BACK || keyCode == Keys.ESCAPE;
    }
}
