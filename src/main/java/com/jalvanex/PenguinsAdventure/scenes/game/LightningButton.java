/*
 * Lightning variant of the ice item button. It reuses IceButton's drawing, highlighting and label
 * layout, and swaps in its own icon, its stock counter Jewels.state.lightningCount and the gem
 * type it produces. use checks the target gem and the stock and starts the transform effect;
 * transform then converts the gem to type 4 and spends one charge.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.effects.TransformAnimationEffect;

public class LightningButton extends IceButton implements Transformable {

    public LightningButton(int id, boolean enableGrid) {
        super(id, enableGrid);
    }


    /**
     * IceButton's constructor calls this, so the lightning icon replaces the ice one at creation.
     */
    String getTextureString() {
        return "inv_game_lighting";
    }

    /**
     * Overriding this makes the inherited drawNumber show the lightning stock.
     */
    public int getItemCount() {
        return Jewels.state.lightningCount;
    }

    @Override
    public boolean use(int u, int v) {
        boolean result = false;
        Gem gem = ((GameStage) getStage()).getBoard().cell(u, v).gem();
        // only plain gems (type 0) can be transformed
        if (gem != null && gem.type()==0) {
            // Stock is only checked here; the decrement happens in transform.
            if (Jewels.state.lightningCount <= 0) {
                return result;
            } else {
                Array<TextureAtlas.AtlasRegion> originRegions = Assets.getPaEffect().findRegions("transform");
                TextureRegion[] regions = new TextureRegion[6];
                for(int i=0;i<6;i++) {
                	regions[i] = originRegions.get(i);
                }
                result = true;
                // 0.3f equals six frames at 0.05 s, the same duration IceButton uses.
                TransformAnimationEffect.create(new Animation(0.05f, regions),
                        0.3f,
                        gem.cell().getX() + 30,
                        gem.cell().getY() + 30,
                        0f, this, gem);
                Audios.playSound(Audios.AddLightning);
            }
        }

        return result;
    }


    public void transform(Gem gem) {
        // use lets only type 0 gems through, so each call moves one plain gem to type 4.
        gem.setType(4);
        Jewels.state.lightningCount--;
        if (Application.ApplicationType.Android == Gdx.app.getType()) {
            ((Doodle) Gdx.app).track("item", "use", "skullGem", -1);
        }

    }
    @Override
    public int count() {
        return Jewels.state.lightningCount;
    }
}
