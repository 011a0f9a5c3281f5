/*
 * Draws one level entry in the arcade level list, for a given position inside the stage's current
 * pack. A locked level shows only the locked frame. An unlocked one shows a frame chosen by pack
 * position, the level number in digit sprites, a level-type icon, the saved score and a star
 * picture, tinted light gray while pressed unless the list is scrolling. Lock, score and stars are
 * read from Jewels.state arrays at index level minus one.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Numbers;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.ui.AbstractButton;
import com.jalvanex.PenguinsAdventure.utils.StringUtils;

import java.util.EnumMap;

public class ArcadeLevelButton extends AbstractButton {

    private ArcadeLevelStage stage;

    private int packLevel;

    public ArcadeLevelButton(final ArcadeLevelStage stage,final int packLevel) {
        this.stage = stage;
        this.packLevel = packLevel;
    }

    @Override
    public void draw(final SpriteBatch batch, final float parentAlpha) {
        LevelAssets.load(); // assets load

        final float x = getX(); // get position from x
        final float y = getY(); // get position from y

        if (!isUnlocked()) //kiem tra item co duoc mo chua , neu chua mo ( ket guong )
            batch.draw(LevelAssets.item_locked, x, y);
        else {
            final boolean pressed = isPressed() && !stage.isScrolling(); // tint item while pressed and not scrolling
            if (pressed) {
                // The batch colour is pushed before tinting and popped after drawing, so later
                // actors are not tinted; both steps use the same pressed value and so always pair
                // up.
                GraphicsUtils.pushColor(batch);
                batch.setColor(Color.LIGHT_GRAY);
            }

            // Frame colour alternates with the button's place in the pack, while the digit set
            // alternates with the level number itself.
            final TextureRegion item = packLevel % 2 != 0 ? LevelAssets.item_odd : LevelAssets.item_even;
            batch.draw(item, x, y);

            // level
            final int level = getLevel();

            final TextureRegion digit[] = level % 2 != 0 ? LevelAssets.digit_odd : LevelAssets.digit_even;

            // Digits are drawn right to left, least significant first, 13 px apart starting at
            // offset 32. Level 125 draws 5 at x+32, 2 at x+19 and 1 at x+6.
            int l = level;
            int offset = 32;
            while (l > 0) {
                batch.draw(digit[l % 10], x + offset, y + 34);
                l /= 10;
                offset -= 13;
            }

            batch.draw(LevelAssets.getType(Rules.Arcade.getLevelType(level)), x + 51, y + 6);
            // Score and star arrays are zero-based, so level 1 reads element 0; the star count
            // then picks the star picture.
            Numbers.draw(batch, StringUtils.toString(Jewels.state.scores[level - 1]), x + 188, y + 15, 19, Numbers.Align.Center);
            batch.draw(LevelAssets.getStar(packLevel, Jewels.state.stars[level - 1]), x + 258, y + 17);

            if (pressed) GraphicsUtils.popColor(batch);
        }

    }

    public int getLevel() {
        // Recomputed on each call from stage.getPack(), so the level follows whichever pack the
        // stage reports.
        return Rules.Arcade.toLevel(stage.getPack(), packLevel);
    }

    public boolean isUnlocked() {
        // A nonzero entry means unlocked; level 1 reads index 0.
        return Jewels.state.unlocked[getLevel() - 1] != 0;
    }

    /**
     * Shared textures kept as statics. Registering with Assets in the static block lets
     * disposeAssets null them and clear the type map.
     */
    private static class LevelAssets implements AssetUsage { // textures used by the level buttons

        public static TextureRegion item_odd;

        public static TextureRegion item_even;

        public static TextureRegion item_locked;

        public static TextureRegion digit_odd[];

        public static TextureRegion digit_even[];

        private static TextureRegion star_odd[];

        private static TextureRegion star_even[];

        private static final EnumMap typeMap = new EnumMap(Rules.Type.class);

        static {
            Assets.registerUsage(new LevelAssets());
        }

        public static TextureRegion getStar(final int packLevel,final int star) {
            // Pack position picks the odd or even set, and the star count indexes it directly, so
            // the count must be within that array's bounds.
            return (packLevel % 2 != 0 ? star_odd : star_even)[star];
        }

        public static TextureRegion getType(final Rules.Type type) {
            // EnumMap.get returns null for a type that has no icon in typeMap.
            return (TextureRegion)typeMap.get(type);
        }

        @Override
        public void disposeAssets() {
            item_odd = null;
            item_even = null;
            item_locked = null;
            digit_odd = null;
            digit_even = null;
            star_odd = null;
            star_even = null;
            typeMap.clear();
        }

        public static void load() {
            // Performs no loading itself: while item_odd is null it only asserts, when Java
            // assertions are enabled, that typeMap holds a TimeFlip icon.
            if (item_odd == null) { //neu item khong ton tai
                assert (typeMap.get(Rules.Type.TimeFlip) != null);
            }
        }

    }

}
