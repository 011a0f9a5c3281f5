/*
 * Contract for objects that can be switched into and out of highlighting.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

public interface Highlight {
	void highlight();

	void unHighlight();
}
