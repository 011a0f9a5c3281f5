/*
 * Stand-in for the old libGDX tiled API (see TiledLoader): the loaded layers and the tile
 * properties of the map's tile sets.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;

/**
 * Lacks the old class's public width, height, tile size and objectGroups fields.
 */
public class TiledMap {
	public ArrayList<TiledLayer> layers = new ArrayList<TiledLayer>();
	private final TiledMapTileSets tileSets;

	TiledMap(TiledMapTileSets tileSets) {
		this.tileSets = tileSets;
	}

	/** The property of the tile with this global id, or null when the tile or property is absent. */
	public String getTileProperty(int id, String property) {
		TiledMapTile tile = tileSets.getTile(id);
		if (tile == null) return null;
		Object value = tile.getProperties().get(property);
		return value == null ? null : value.toString();
	}
}
