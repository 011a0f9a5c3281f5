/*
 * Stand-in for the old libGDX tiled API (com.badlogic.gdx.graphics.g2d.tiled), which libGDX 0.9.9 no
 * longer has. It holds only the members that Jewels.readMap calls and hands the work on to 0.9.9's
 * com.badlogic.gdx.maps.tiled loader.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

public class TiledLoader {
	/** Reads a .tmx map; each tile layer becomes a TiledLayer of raw tile ids, row 0 at the top. */
	public static TiledMap createMap(FileHandle file) {
		TmxMapLoader.Parameters parameters = new TmxMapLoader.Parameters();
		parameters.yUp = false;
		com.badlogic.gdx.maps.tiled.TiledMap source = new TmxMapLoader().load(file.path(), parameters);
		TiledMap map = new TiledMap(source.getTileSets());
		for (int i = 0; i < source.getLayers().getCount(); i++) {
			// Object groups are skipped, unlike the old loader, which read them into the map.
			if (source.getLayers().get(i) instanceof TiledMapTileLayer) {
				map.layers.add(new TiledLayer((TiledMapTileLayer) source.getLayers().get(i)));
			}
		}
		source.dispose();
		return map;
	}
}
