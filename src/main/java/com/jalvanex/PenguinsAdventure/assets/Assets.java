/*
 * Owns the one shared libGDX AssetManager, wraps its load, update and get calls, and provides
 * helpers that build textures outside it. The expected order is init, then loadAll to queue sounds
 * and atlases, then update until it returns true, then the get methods. dispose tears everything
 * down: first the registered AssetUsage objects and the resources of Backgrounds, Numbers, Fonts,
 * MapNumbers, FontsFat and Audios, then the manager itself. A null manager marks the disposed
 * state, and reload checks for it before rebuilding.
 */
package com.jalvanex.PenguinsAdventure.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapStage;
import com.jalvanex.PenguinsAdventure.utils.LogUtils;

/**
 * Contains all the assets, provides all the friendly access of it.
 *
 */
public class Assets {
    /**
     * Asset matched width and height, for scaling the stage and input.
     */
    public static final int width = 480, height = 800;
    /**
     * Darkness of mask on background.
     */
    public static final float maskOpacity2 = 1 - (float) Math.sqrt(0.3f);
    /**
     * As a worked check, 1 - maskOpacity2 is the square root of 0.3 (about 0.548, so the field is
     * about 0.452) and 1 - maskOpacity3 is its cube root (about 0.669, so about 0.331); squaring
     * or cubing the remaining value gives 0.3 again.
     */
    public static final float maskOpacity3 = 1 - (float) Math.pow(0.3f, 1 / 3.0);

    /**
     * Null until init and again after dispose; the load, get and update methods use it without a
     * check, so they need init first.
     */
    public static AssetManager manager;
    /**
     * The static block sets linear min and mag filtering on this, and it is passed only by
     * loadTexture; atlases load with the loader defaults.
     */
    private static final TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
    private static final BitmapFontLoader.BitmapFontParameter bitmapFontParameter = new BitmapFontLoader.BitmapFontParameter();

    static {
        textureParameter.minFilter = Texture.TextureFilter.Linear;
        textureParameter.magFilter = Texture.TextureFilter.Linear;

        bitmapFontParameter.minFilter = Texture.TextureFilter.Linear;
        bitmapFontParameter.maxFilter = Texture.TextureFilter.Linear;
    }

    /**
     * List of all the AssetUsage.
     */
    private static final Array<AssetUsage> usages = new Array<AssetUsage>();

    /**
     * Only queues files; they can be fetched once update has returned true. The atlas paths here
     * must match the ones the getters pass to getTextureAtlas.
     */
    public static void loadAll() {
        // Load all Assets for every stage.
        Audios.loadAll();

        loadTextureAtlas("atlas/pa_effect.atlas");
        loadTextureAtlas("atlas/pa_ui.atlas");
        loadTextureAtlas("atlas/pa_game.atlas");

        ArcadeMapStage.loadAll();
    }

    public static TextureAtlas getPaGame() {
        return getTextureAtlas("atlas/pa_game.atlas");
    }

    public static TextureAtlas getPaUi() {
        return getTextureAtlas("atlas/pa_ui.atlas");
    }

    public static TextureAtlas getPaEffect() {
        return getTextureAtlas("atlas/pa_effect.atlas");
    }

    public static TextureAtlas getPaCell() {
        return getTextureAtlas("atlas/pa_game.atlas");
    }

    public static TextureAtlas getPaFragment() {
        return getTextureAtlas("atlas/pa_game.atlas");
    }

    public static TextureAtlas getPaGem() {
        return getTextureAtlas("atlas/pa_game.atlas");
    }



    /**
     * Does work only while a manager exists, so a second call does nothing. Usages and the helper
     * classes free their own resources before the manager goes. If manager.dispose fails, the
     * error is logged and manager is still nulled, so reload can rebuild.
     */
    public static void dispose() {
        synchronized (Assets.class) {
            try {
                if (manager != null) {
                    // Disposing all images resource manually, not through AssetManager.
                    for (AssetUsage usage : usages) {
                        usage.disposeAssets();
                    }
                    Backgrounds.dispose();
                    Numbers.dispose();
                    Fonts.dispose();
                    MapNumbers.dispose();
                    FontsFat.dispose();
                    Audios.dispose();
                    // Managed asset, dispose by AssetManager.
                    try {
                        manager.dispose();
                    } catch (Exception e) {
                        LogUtils.error(Assets.class,"Dispose AssetManager error", e);
                    }
                    manager = null;
                    // Clear the reference with AssetManager.
                    Texture.setAssetManager(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Sound getSound(String asset) {
        return manager.get(asset, Sound.class);
    }

    public static Texture getTexture(String asset) {
        return manager.get(asset, Texture.class);
    }

    public static TextureAtlas getTextureAtlas(String asset) {
        return manager.get(asset, TextureAtlas.class);
    }

    public static void init() {
        synchronized (Assets.class) {
            try {
                manager = new AssetManager();
                // Registers the manager with Texture so libGDX can reload managed textures after a
                // lost graphics context; dispose removes this link again.
                Texture.setAssetManager(manager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadSound(String asset) {
        manager.load(asset, Sound.class);
    }

    public static void loadTexture(String asset) {
        manager.load(asset, Texture.class, textureParameter);
    }

    public static void loadTextureAtlas(String asset) {
        manager.load(asset, TextureAtlas.class);
    }

    /**
     * The texture is outside the AssetManager, so manager.dispose does not free it and the caller
     * owns it, as Backgrounds does through its own dispose.
     */
    public static Texture newTexture(String file) {
        Texture texture = new Texture(file);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    public static Texture newTexture(String file, Pixmap.Format format) {
        Texture texture = new Texture(Gdx.files.internal(file), format, false);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    /**
     * Registers an AssetUsage whose assets are disposed together with the others.
     *
     * @param assetUsage the usage to register, added only once.
     */
    public static void registerUsage(AssetUsage assetUsage) {
        // The identity check (true) keeps the same object from being listed, and so disposed,
        // twice.
        synchronized (Assets.class) {
            try {
                if (!usages.contains(assetUsage, true)) {
                    usages.add(assetUsage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances queued loading by one step and returns true once everything queued has loaded, so
     * callers repeat it until then.
     */
    public static boolean update() {
        return manager.update();
    }

    /**
     * Reload all the Assets of the Game if they have been disposed.
     */
    public static void reload() {
        // Rebuilds only when dispose has left manager null and keeps a live manager as it is. The
        // nested init call re-enters the same monitor, which Java allows.
        synchronized (Assets.class) {
            try {
                if (manager == null) {
                    init();
                    loadAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
