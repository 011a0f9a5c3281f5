package com.jalvanex.PenguinsAdventure.assets;

/**
 * The implementer is a AssetUsage.
 *
 *
 */
public interface AssetUsage {
    /**
     * Dispose all the assets this usage needed.
     */
    void disposeAssets();
}
