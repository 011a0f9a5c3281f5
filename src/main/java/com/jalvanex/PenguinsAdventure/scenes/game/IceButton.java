/*
 * Inventory button for the ice item: it draws its icon centred, with the current stock from
 * Jewels.state.iceCount beside it, and turns a plain gem on the board into type 1. use checks the
 * target cell and the stock, then starts a transform animation that carries this button and the
 * gem; transform makes the change and spends one ice. The owning group toggles the highlight
 * state, which only affects drawing. LightningButton reuses all of this by overriding the texture
 * name, the count and the gem type.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.FontsBorder;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.effects.TransformAnimationEffect;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;

public class IceButton extends SimpleButton implements Item, Highlight, Transformable {
    private boolean isHighlighted = false;
    private GlowHighlighter highlighter = new GlowHighlighter();
    /**
     * Offset of the stock label from the button's right edge (x) and its bottom (y). With the
     * defaults -40 and 5 on a 60-wide button, the label sits at getX()+20, getY()+5.
     */
    private int itemCountDeltaX;
    private int itemCountDeltaY;

    public IceButton(int id, boolean enableGrid) {
        super(id);
        // getTextureString can be overridden, so a subclass's icon is chosen here during
        // construction.
        setTexture(Assets.getPaUi(), getTextureString());
        setSize(60, 60);
        setTouchableEdge(10);
        itemCountDeltaX = -40;
        itemCountDeltaY = 5;
    }

    public void setDeltaPosition(int deltaX, int deltaY) {
        itemCountDeltaX = deltaX;
        itemCountDeltaY = deltaY;
    }

    String getTextureString() {
        return "inv_game_ice";
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        GraphicsUtils.drawCentered(batch, getNormalTexture(), getX() + getWidth() / 2, getY() + getHeight() / 2);
        drawNumber(batch, parentAlpha);
        if (isHighlighted) {
            // Raising the parent group and then this button in z-order makes them draw after their
            // siblings on later frames, so the glow is not covered.
            getParent().toFront();
            this.toFront();
            highlighter.highlight(batch, (int) this.getX(), (int) this.getY());
        }
    }

    public int getItemCount() {
        return Jewels.state.iceCount;
    }

    public void drawNumber(SpriteBatch batch, float parentAlpha) {
        String text = String.valueOf(getItemCount());
        float x = getX() + getWidth() + itemCountDeltaX;
        float y = getY() + itemCountDeltaY;
        FontsBorder.draw(batch, text, x, y, 18, 11, FontsBorder.Align.Center);
    }

    @Override
    public boolean use(int u, int v) {
        boolean result = false;
        // The button must be on a GameStage and (u, v) must address a board cell; the cast fails
        // otherwise.
        Gem gem = ((GameStage) getStage()).getBoard().cell(u, v).gem();
        // only plain gems (type 0) can be transformed
        if (gem != null && gem.type()==0) {
            // Stock is only checked here; use does not decrement it, transform does.
            if (Jewels.state.iceCount <= 0) {
                return result;
            } else {
                // At least six "transform" regions are needed, because Array.get throws for an
                // index past its size.
                Array<TextureAtlas.AtlasRegion> originRegions = Assets.getPaEffect().findRegions("transform");
                TextureRegion[] regions = new TextureRegion[6];
                for(int i=0;i<6;i++) {
                	regions[i] = originRegions.get(i);
                }
                result = true;
                // Six frames at 0.05 s each give a 0.3 s effect, placed 30 px right of and above
                // the cell origin, with this button handed over as the Transformable for the gem.
                TransformAnimationEffect.create(new Animation(0.05f, regions),
                        (0.05f * 6),
                        gem.cell().getX() + 30,
                        gem.cell().getY() + 30,
                        0f, this, gem);
                Audios.playSound(Audios.AddLightning);
            }
        }

        return result;
    }

    @Override
    public void highlight() {
        isHighlighted = true;

    }

    @Override
    public void unHighlight() {
        isHighlighted = false;
    }

    @Override
    public void transform(Gem gem) {
        // use accepts only type 0, so each call here moves one plain gem to type 1 and spends one
        // ice.
        gem.setType(1);
        Jewels.state.iceCount--;
        // Usage is tracked only on Android, where the application object is cast to Doodle.
        if (Application.ApplicationType.Android == Gdx.app.getType()) {
            ((Doodle) Gdx.app).track("item", "use", "heartGem", -1);
        }

    }

    @Override
    public int count() {
        return Jewels.state.iceCount;
    }
}
