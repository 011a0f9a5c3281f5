/*
 * Inventory button for the extra-moves item. It draws its icon with the stock from
 * Jewels.state.moreMovesCount and, when used, grants moves at once instead of through an
 * animation. It shares IceButton's layout (60 x 60, label offset -40, 5, glow highlight) but is a
 * separate SimpleButton subclass that implements InstantItem. The stock is checked and decremented
 * within the same use call.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.FontsBorder;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;

public class MoreMovesButton extends SimpleButton implements InstantItem, Highlight {
    private boolean isHighlighted = false;
    private GlowHighlighter highlighter = new GlowHighlighter();
    /**
     * Stock label offset from the right edge and the bottom; with width 60 and the defaults, the
     * label lands at getX()+20, getY()+5.
     */
    private int itemCountDeltaX;
    private int itemCountDeltaY;

    public MoreMovesButton(int id, boolean enableGrid) {
        super(id);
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
        return "inv_game_more_moves";
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        GraphicsUtils.drawCentered(batch, getNormalTexture(), getX() + getWidth() / 2, getY() + getHeight() / 2);
        drawNumber(batch, parentAlpha);
        if (isHighlighted) {
            // Bringing the parent and then this button to the front makes the glow draw over
            // siblings on later frames.
            getParent().toFront();
            this.toFront();
            highlighter.highlight(batch, (int) this.getX(), (int) this.getY());
        }
    }

    protected int getItemCount() {
        return Jewels.state.moreMovesCount;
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
        // Zero or negative stock leaves the game unchanged and returns false.
        if (Jewels.state.moreMovesCount <= 0) {
            return result;
        } else {
            ((GameStage) getStage()).addMoves();
            Jewels.state.moreMovesCount--;
            result = true;
            // Usage is tracked only on Android, where the application object is cast to Doodle.
            if (Application.ApplicationType.Android == Gdx.app.getType()) {
                ((Doodle) Gdx.app).track("item", "use", "moreMove", -1);
            }

            return result;
        }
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
    public int count() {
        return Jewels.state.moreMovesCount;
    }
}
