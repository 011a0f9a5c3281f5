/*
 * Shuffle item button, with its count read from Jewels.state.shuffleCount. use() consumes one
 * shuffle and has the game stage reshuffle the board.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;

public class ShuffleButton extends MoreMovesButton implements InstantItem {

    public ShuffleButton(int id, boolean enableGrid) {
        super(id, enableGrid);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    String getTextureString() {
        return "inv_game_shuffle";
    }

    @Override
    protected int getItemCount() {
        return Jewels.state.shuffleCount;
    }

    @Override
    public boolean use(int x, int y) {
        // Returns false with no other effect when no shuffles are left.
        if (Jewels.state.shuffleCount <= 0) return false;
        // The button must be on a GameStage, because the cast that follows assumes it. On Android,
        // a use is also reported through the tracking call below.
        --Jewels.state.shuffleCount;
        ((GameStage) getStage()).forceShuffle();

        Audios.playSound(Audios.ForceShuffle);

        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            ((Doodle) Gdx.app).track("item", "use", "renew", -1L);
        }

        return true;
    }

    @Override
    public int count() {
        return Jewels.state.shuffleCount;
    }
}
