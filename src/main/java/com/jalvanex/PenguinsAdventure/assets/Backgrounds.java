/*
 * Draws a full-screen background picture with a darkening mask and crossfades when the picture
 * changes. It keeps two unmanaged textures, the current image and the previous one, read from
 * files through Assets.newTexture. On each draw, load swaps or replaces textures as needed, and
 * the fade and mask values advance by frame time. drawImage then paints the previous image with
 * the current one over it. Image ids are the keys of filenameMap.
 */
package com.jalvanex.PenguinsAdventure.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.IntMap;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;

/**
 * All the Images.
 *
 */
public class Backgrounds {

    public static final int map1 = 101;
    public static final int map2 = 102;
    public static final int map3 = 103;
    public static final int map4 = 104;
    public static final int map5 = 105;
    public static final int map6 = 106;

    public static final int HelpStage = 100;
    public static final int Settings = 5;

    /**
     * Any map number other than 1 to 4 gives -1.
     */
    public static int Arcade(int map) {
        switch (map) {
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 8;
            default:
                return -1;
        }
    }

    private static final IntMap<String> filenameMap = new IntMap<String>(6, 1f);

    static {
        filenameMap.put(map1, "bg/bg1.jpg");
        filenameMap.put(map2, "bg/bg2.jpg");
        filenameMap.put(map3, "bg/bg3.jpg");
        filenameMap.put(map4, "bg/bg4.jpg");
        filenameMap.put(map5, "bg/bg5.jpg");
        filenameMap.put(map6, "bg/bg6.jpg");
        filenameMap.put(HelpStage, "bg/mainmenuscreen.jpg");
    }

    /**
     * dispose does not reset currentImageBackup, so the two-argument draw can reload the last
     * shown image after the textures have been freed.
     */
    private static int currentImage = -1, previousImage = -1, currentImageBackup = -1;
    private static TextureRegion currentTexture, previousTexture;

    /**
     * Crossfade progress from 0.2 to 1. beginGradient resets it and updateGradient adds the
     * elapsed seconds, so a fade lasts about 0.8 s.
     */
    private static float gradient;
    /**
     * The mask value actually drawn; it follows the requested mask at 1.25 per second.
     */
    private static float lastMask;

    private static void beginGradient() {
        gradient = 0.2f;
    }

    static void dispose() {
        disposeTexture(previousTexture);
        disposeTexture(currentTexture);
        previousImage = -1;
        currentImage = -1;
        previousTexture = null;
        currentTexture = null;
    }

    public static void disposeOldResources() {
        disposeTexture(previousTexture);
        previousImage = -1;
        previousTexture = null;
    }

    private static void disposeTexture(final TextureRegion texture) {
        if (texture != null) {
            texture.getTexture().dispose();
        }
    }

    /**
     * Generally the mask will be always a Gradient Animation,
     * so only his current value is needed.
     *
     * @param batch to be rendered on.
     * @param mask  current value.
     */
    public static void draw(SpriteBatch batch, float mask) {
        if (currentImage == -1 && currentImageBackup != -1) {
            draw(batch, currentImageBackup, mask);
        } else {
            draw(batch, currentImage, mask);
        }
    }

    /**
     * Generally the mask will be always a Gradient Animation,
     * so only his current value is needed.
     *
     * @param batch to be rendered on.
     * @param image to draw, nothing is drawn for -1.
     * @param mask  current value.
     */
    public static void draw(SpriteBatch batch, int image, float mask) {
        if (image != -1) {
            prepareImage(image);
            updateGradient();
            updateMask(mask);
            drawImage(batch);
        }
    }

    /**
     * Brightness is 1 minus the mask, so a mask of 0.3 gives color 0.7. During a fade the previous
     * image is drawn opaque and the current one over it with the eased alpha. pushColor and
     * popColor restore the batch color afterwards.
     */
    private static void drawImage(final SpriteBatch batch) {
        GraphicsUtils.pushColor(batch);
        final float color = 1 - getMask();
        batch.setColor(color, color, color, 1);
        final float alpha = getGradient();
        if (alpha < 1f && previousTexture != null) {
            batch.draw(previousTexture, -10f, -10f);
            batch.setColor(color, color, color, alpha);
        }
        batch.draw(currentTexture, -10f, -10f);
        GraphicsUtils.popColor(batch);
    }

    private static float getGradient() {
        if (gradient < 1f) {
            // sineOut makes the fade fast at first and slow near the end; the starting gradient of
            // 0.2 already gives about 0.31.
            return Interpolation.sineOut.apply(gradient);
        }
        return 1f;
    }

    private static float getMask() {
        return lastMask;
    }

    public static void initMask(float mask) {
        lastMask = mask;
    }

    /**
     * Load the image. It should be called whenever this image will be changed.
     *
     * @param image to load.
     */
    public static void load(int image) {
        // Skips -1 and the image already shown. Going back to the previous image swaps the two
        // textures without reading the file again. Any other image frees the old previous texture,
        // moves current into previous and loads the new file.
        if (image != currentImage && image != -1) {
            if (image == previousImage) {
                previousImage = currentImage;
                currentImage = image;
                TextureRegion texture = previousTexture;
                previousTexture = currentTexture;
                currentTexture = texture;
            } else {
                disposeTexture(previousTexture);
                previousImage = currentImage;
                previousTexture = currentTexture;
                currentImage = image;
                final Texture texture = Assets.newTexture(filenameMap.get(image), Pixmap.Format.RGB565);
                // A 500 by 820 region drawn at (-10, -10) covers -10 to 490 by -10 to 810, which
                // reaches 10 units past the 480 by 800 asset size on each side.
                currentTexture = new TextureRegion(texture, 500, 820);
            }
            currentImageBackup = currentImage;
        }
    }

    private static void prepareImage(int image) {
        assert image != -1;
        // Any change restarts the crossfade, even when load only swapped in the previous texture.
        if (image != currentImage) {
            load(image);
            beginGradient();
        }
    }

    private static void updateGradient() {
        if (gradient < 1f) {
            gradient += Gdx.graphics.getDeltaTime() * 1f;
            if (gradient > 1f) {
                gradient = 1f;
            }
        }
    }

    /**
     * Moves lastMask toward the target at 1.25 per second and clamps any overshoot; going from 0
     * to 0.5 takes 0.4 s.
     */
    private static void updateMask(float mask) {
        if (lastMask != mask) {
            if (lastMask < mask) {
                lastMask += Gdx.graphics.getDeltaTime() * 1.25f;
                if (lastMask > mask) {
                    lastMask = mask;
                }
            } else {
                lastMask -= Gdx.graphics.getDeltaTime() * 1.25f;
                if (lastMask < mask) {
                    lastMask = mask;
                }
            }
        }
    }

}
