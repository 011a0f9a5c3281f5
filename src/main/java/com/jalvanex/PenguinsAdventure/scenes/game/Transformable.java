/*
 * Single callback taking the gem that an item effect should change.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.jalvanex.PenguinsAdventure.entities.Gem;

public interface Transformable {
	
	void transform(Gem gem);
}
