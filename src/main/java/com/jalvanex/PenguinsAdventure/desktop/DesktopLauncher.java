/*
 * Desktop entry point: builds an LWJGL configuration for a portrait window titled "Penguins
 * Adventure" and hands a new Jewels instance to LwjglApplication, which runs the game loop.
 */
package com.jalvanex.PenguinsAdventure.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.jalvanex.PenguinsAdventure.Jewels;

/** Starts the game in a 480x800 desktop window. */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Penguins Adventure";
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new Jewels(), config);
	}
}
