/*
 * Draws one level button on the arcade map. A locked button shows only a locked image. An unlocked
 * one shows a plate with the level number, a light-gray tint while pressed, and a star image for
 * the stars earned. The level is computed from a pack and a level within that pack. The images are
 * looked up from a shared atlas on first draw and dropped again when Assets disposes its
 * registered users.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.MapNumbers;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class ArcadeMapLevelButton extends ArcadeLevelButton {
    private int pack;
    private int packLevel;

    public ArcadeMapLevelButton(int pack, int packLevel) {
        // No stage is passed to the base button; clicks on map buttons are handled by
        // ArcadeMapStage instead.
        super(null, packLevel);
        this.pack = pack;
        this.packLevel = packLevel;
    }
    
    /**
     * The static block registers one instance with Assets, so disposeAssets clears the static
     * regions and the next load call fetches them again.
     */
    private static class LevelAssets implements AssetUsage {
        public static TextureRegion item;
        public static TextureRegion item_locked;
        private static TextureRegion[] star;
        
        static {
            Assets.registerUsage(new LevelAssets());
        }
        
        /**
         * packLevel is ignored; a star count of 1 to 4 picks index 0 to 3, so a count of 0 must
         * not reach this method.
         */
        public static TextureRegion getStar(int packLevel, int starCount) {
            return star[starCount-1];
        }

        @Override
        public void disposeAssets() {
            item = null;
            item_locked = null;
            star = null;
        }
    
        public static void load() {
            if (item == null) {
                item = Assets.getPaUi().findRegion("map_level_item");
                assert(item != null);
                item_locked = Assets.getPaUi().findRegion("map_level_item_locked");
                assert(item_locked != null);
                star = Assets.getPaUi().findRegions("map_level_star").toArray(TextureRegion.class);
                assert(star.length == 4);
            }
        }

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        LevelAssets.load();
        float x = getX();
        float y = getY();
        if (!isUnlocked()) {
            batch.draw(LevelAssets.item_locked, x, y);
        } else {
            // The tint is applied only while the map list is not dragging; the cast requires the
            // button to sit in an ArcadeMapStage.
            boolean pressed = isPressed() && !((ArcadeMapStage)getStage()).getList().isDragging();
            if (pressed) {
                GraphicsUtils.pushColor(batch);
                batch.setColor(Color.LIGHT_GRAY);
            }

            batch.draw(LevelAssets.item, x+9, y+15);

            int level = getLevel();
            MapNumbers.draw(batch, String.valueOf(level),
                    getX()+PenguinsAdventureContaint.MAP_NUMBER_POSITION_X,
                    getY()+PenguinsAdventureContaint.MAP_NUMBER_POSITION_Y,
                    30, MapNumbers.Align.Center);

            // Stars are stored per level from index 0, so level 1 reads stars[0]; zero stars draws
            // no star image.
            int stars = Jewels.state.stars[level-1];
            if (stars > 0)
                batch.draw(LevelAssets.getStar(packLevel, stars), getX()+20, getY()+10);
            if (pressed) {
                GraphicsUtils.popColor(batch);            
            }
        }
    }

    /**
     * The level comes from the pack pair, not from the packLevel passed to the base constructor;
     * draw and the map stage's click handling both use this value.
     */
    @Override
    public int getLevel() {
        return Rules.Arcade.toLevel(pack, packLevel);
    }
}
