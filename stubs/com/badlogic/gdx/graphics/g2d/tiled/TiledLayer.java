/*
 * Stand-in for the old libGDX tiled API (see TiledLoader): one tile layer as raw global tile ids,
 * tiles[row][column] with row 0 the top row of the .tmx and 0 for an empty tile.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class TiledLayer {
	public int[][] tiles;

	TiledLayer(TiledMapTileLayer layer) {
		tiles = new int[layer.getHeight()][layer.getWidth()];
		for (int row = 0; row < layer.getHeight(); row++) {
			for (int column = 0; column < layer.getWidth(); column++) {
				TiledMapTileLayer.Cell cell = layer.getCell(column, row);
				tiles[row][column] = cell == null || cell.getTile() == null ? 0 : cell.getTile().getId();
			}
		}
	}
}
