/*
 * Builds the item-selection panel: a table of six item buttons in two rows of three, with thin
 * blank images for spacing, and lets a caller highlight one button by id. Each button gets its
 * icon reassigned and is enlarged to 99 x 107, replacing the size its own constructor sets.
 * Highlighting is exclusive, because every button is cleared before the matching one is lit.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;

public class ItemChoosingContent extends Group {
	/**
	 * Button ids that highlight(id) matches against, so each must stay unique.
	 */
	public static final int SHUFFLE_BUTTON = 10;
    public static final int FLAME_BUTTON = 40;
    public static final int ICE_BUTTON = 50;
    public static final int LIGHTNING_BUTTON = 60;
    public static final int MORE_MOVES_BUTTON = 70;
    public static final int SLASHER_BUTTON = 80;
    Table table;
    public ItemChoosingContent() {
    	table = new Table();
    	// Table position relative to this group; the negative y places it below the group's
    	// origin.
    	table.setPosition(207, -138);
    			
    	IceButton btn1 = new IceButton(ICE_BUTTON, true);
    	btn1.setTexture(Assets.getPaUi(), "inv_game_ice");
    	// Replaces the 60 x 60 from the button's constructor. With the default label offset of
    	// -40, the count is drawn at getX()+59.
    	btn1.setSize(99, 107);
    	table.add(btn1);
    	
    	SimpleImage blank1 = new SimpleImage(Assets.getPaUi(), "blank");
    	blank1.setSize(26, 1);
    	// The cell width is fixed at 26, so the gap between buttons does not depend on the image's
    	// own size.
    	table.add(blank1).width(26);
    	
    	
    	FlameButton btn2 = new FlameButton(FLAME_BUTTON, true);
    	btn2.setTexture(Assets.getPaUi(), "inv_game_flame");
    	btn2.setSize(99, 107);
    	table.add(btn2);
    	
    	
    	SimpleImage blank2 = new SimpleImage(Assets.getPaUi(), "blank");
    	blank2.setSize(26, 1);
    	table.add(blank2).width(26);
    	
    	MoreMovesButton btn3 = new MoreMovesButton(MORE_MOVES_BUTTON, true);
    	btn3.setTexture(Assets.getPaUi(), "inv_game_more_moves");
    	btn3.setSize(99, 107);
    	table.add(btn3);
    	
    	// Layout is three buttons, a spacer row whose cell is 15 px high, then the other three
    	// buttons.
    	table.row();
    	
    	SimpleImage blank3 = new SimpleImage(Assets.getPaUi(), "blank");
    	blank3.setSize(1, 10);
    	table.add(blank3).height(15);
    	
    	table.row();
    	
    	
    	LightningButton btn4 = new LightningButton(LIGHTNING_BUTTON, true);
    	btn4.setTexture(Assets.getPaUi(), "inv_game_lighting");
    	btn4.setSize(99, 107);
    	table.add(btn4);
    	
    	
    	SimpleImage blank4 = new SimpleImage(Assets.getPaUi(), "blank");
    	blank4.setSize(26, 1);
    	table.add(blank4);
       	
    	
    	ShuffleButton btn5 = new ShuffleButton(SHUFFLE_BUTTON, true);
    	btn5.setTexture(Assets.getPaUi(), "inv_game_shuffle");
    	btn5.setSize(99, 107);
    	table.add(btn5);
    	
    	
    	SimpleImage blank5 = new SimpleImage(Assets.getPaUi(), "blank");
    	blank5.setSize(26, 1);
    	table.add(blank5);
    	

    	SlasherButton btn6 = new SlasherButton(SLASHER_BUTTON, true);
    	btn6.setTexture(Assets.getPaUi(), "inv_game_slasher");
    	btn6.setSize(99, 107);
    	table.add(btn6);
    	       	
    	
    	addActor(table);
    }
    public void highlight( int id) {
    	// Clearing first keeps at most one button lit; an id that matches no button leaves them
    	// all unlit.
    	unHighlight();
    	
    	for (Actor actor : table.getChildren()) {
			if (actor instanceof SimpleButton) {
				SimpleButton btn = (SimpleButton) actor;
				if (id == btn.id) {
					((Highlight)btn).highlight();
				}
			}
		}
    }
    
    public void unHighlight() {
    	
    	for (Actor actor : table.getChildren()) {
			// Every SimpleButton child is cast to Highlight, so each button added to the table
			// must implement it.
			if (actor instanceof SimpleButton) {
				((Highlight) actor).unHighlight();
			}
		}
    }
}
