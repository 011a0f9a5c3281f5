/*
 * Base actor for buttons whose built-in ClickListener turns each completed click into a ClickEvent
 * fired from the listener's actor. Touchability doubles as the enabled flag.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.jalvanex.PenguinsAdventure.scenes.ClickEvent;

public class AbstractButton extends Actor {
	protected final ClickListener clickListener;

	public AbstractButton() {
		clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ClickEvent clickEvent = Pools.obtain(ClickEvent.class);
				event.getListenerActor().fire(clickEvent);
				// The event goes back to the pool as soon as fire returns, so handlers must not
				// keep a reference to it.
				Pools.free(clickEvent);
			}
		};
		addListener(clickListener);
	}

	public void disable() {
		setTouchable(Touchable.disabled);
	}

	public void enable() {
		setTouchable(Touchable.enabled);
	}

	public boolean isEnabled() {
		// Touchable.childrenOnly also counts as disabled here.
		return getTouchable() == Touchable.enabled;
	}

	public boolean isPressed() {
		return clickListener.isPressed();
	}
}
