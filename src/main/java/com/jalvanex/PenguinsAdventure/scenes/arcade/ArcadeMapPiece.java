/*
 * Represents one map piece, a 480 by 375 group that draws its background texture and holds a level
 * button for each button entry in its piece data. Its y is recomputed from its position among the
 * parent's children on every act and whenever the scroll list reports a change. As a result,
 * inserting or removing pieces restacks them without any positions being set by hand.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.scenes.ui.ScrollList;

public class ArcadeMapPiece extends Group implements ScrollList.OnChildrenChangedListener {
    public static final int MAP_PIECE_HEIGHT = 375;
    public static final int MAP_PIECE_WIDTH = 480;
    private Texture background;
    private ArcadeMapStage.MapPiece mapPiece;
    private ArcadeMapStage stage;
    public int index;
    public ArcadeMapPiece(ArcadeMapStage.MapPiece mapPiece) {
        this.mapPiece = mapPiece;
        this.index = mapPiece.index;
        // This y from the data index is replaced once the piece sits in a list and gets restacked
        // by child position.
        setPosition(0, index * ArcadeMapPiece.MAP_PIECE_HEIGHT);
        setSize(MAP_PIECE_WIDTH,MAP_PIECE_HEIGHT);
        setupButtons();
    }
    private void setupButtons(){
        int sizeLevelPerMap = mapPiece.buttons.length;
        for (int i = 0; i < sizeLevelPerMap; i++) {
            int packLevel = mapPiece.buttons[i].packLevel;
            int pack = mapPiece.buttons[i].pack;
            ArcadeLevelButton levelButton = new ArcadeMapLevelButton(pack, packLevel);
            // Button coordinates come from the map data and are local to this group; each button
            // is 100 by 109.
            levelButton.setBounds(mapPiece.buttons[i].x, mapPiece.buttons[i].y, 100, 109);
            addActor(levelButton);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if(stage == null){
            stage = (ArcadeMapStage)getStage();
        }
        if (background == null) {
            // Fetched once on first draw and cached; the background is drawn at x 0 and the
            // piece's y, stretched to the full piece size.
            background = Assets.getTexture(mapPiece.background);
        }
        batch.draw(background, 0, getY(), MAP_PIECE_WIDTH, MAP_PIECE_HEIGHT);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        int i = 0;
        for(Actor a:getParent().getChildren()){
            if (a == this)
                repositioning(i);
            i++;
        }
    }

    @Override
    public void onChildrenChanged(Array<Actor> children) {
        int i = 0;
        for(Actor a: children){
            if (a == this)
                repositioning(i);
            i++;
        }
    }


    private void repositioning(int parentIndex){
        // For example, the child at index 2 goes to y 750, directly above the pieces at indexes 0
        // and 1.
        setY(parentIndex * MAP_PIECE_HEIGHT);
    }

}
