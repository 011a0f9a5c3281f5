/*
 * Inventory button that spends one slasher item on the gem at a board cell, reading and writing
 * the shared count in Jewels.state.slasherCount. use() picks one of three outcomes by gem type.
 * Type 4 triggers against a random normal gem, and types 1 to 3 trigger straight away. Any other
 * type starts a transform animation, and in that path use() does not lower the count. The
 * animation effect receives this button as its Transformable, and the item is spent later in
 * transform(), which marks the gem matched through a one-shot SplitAction.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.entities.Board;
import com.jalvanex.PenguinsAdventure.entities.Cell;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.actions.OnceAction;
import com.jalvanex.PenguinsAdventure.scenes.effects.TransformAnimationEffect;

public class SlasherButton extends IceButton implements Transformable {

	public SlasherButton(int id, boolean enableGrid) {
		super(id, enableGrid);
	}

	@Override
	String getTextureString() {
		return "inv_game_slasher";
	}

	@Override
	public int getItemCount() {
		return Jewels.state.slasherCount;
	}

	@Override
	public boolean use(int x, int y) {
		GameStage stage = (GameStage) getStage();
		Board board = stage.getBoard();
		
		Cell cell = board.cell(x, y);
		Gem gem = cell.gem();
		// Returns false without spending anything when the cell holds no gem or no slashers are
		// left, so every branch below runs only with a positive count.
		if (gem == null || Jewels.state.slasherCount <= 0) return false;

		if (gem.type() == 4) {
			Gem randomGem = GameStage.get().randomNormalGem(false);
			// If no random normal gem is available, the item is kept and false is returned, so the
			// caller sees the use as failed.
			if (randomGem != null) {
				Jewels.state.slasherCount--;
				if (Gdx.app.getType() == Application.ApplicationType.Android){
		            ((Doodle)Gdx.app).track("item", "use", "gemBreaker", -1L);
				}
				gem.trigger(0f, randomGem);
				Audios.playSound(Audios.BreakGem);
				return true;
			}
			return false;
		} else {
			if (gem.type() != 1 && gem.type() != 2 && gem.type() != 3) {
				// play the transform animation; the item is consumed in transform()
				Array<TextureAtlas.AtlasRegion> atlasRegions = Assets.getPaEffect().findRegions("transform");
				// Takes exactly the first eight "transform" regions of the effect atlas. Array.get
				// throws if the atlas holds fewer than eight, and any extra frames are ignored. At
				// 0.07 s per frame the eight frames last 0.56 s.
				TextureRegion[] actualRegions = new TextureRegion[8];
				for (int i = 0; i < 8; i++) {
					actualRegions[i] = atlasRegions.get(i);
				}
				TransformAnimationEffect.create(new Animation(0.07f, actualRegions),
						0.3f, gem.cell().getX() + 30, gem.cell().getY() + 30,
						0f, this, gem);
				
				Audios.playSound(Audios.BreakGem);
				return true;
			} else {
				gem.trigger(0.0f, null);
				Jewels.state.slasherCount--;
				Audios.playSound(Audios.BreakGem);
				if (Gdx.app.getType() == Application.ApplicationType.Android){
		            ((Doodle)Gdx.app).track("item", "use", "gemBreaker", -1L);
				}
				return true;
			}
		}
	}

	@Override
	public void transform(Gem gem) {
		Jewels.state.slasherCount--;
		if (Gdx.app.getType() == Application.ApplicationType.Android){
	        ((Doodle)Gdx.app).track("item", "use", "gemBreaker", -1L);
		}
		// Actions.action obtains a pooled SplitAction, so the gem is flagged as matched on its
		// next act rather than immediately.
		gem.addAction(Actions.sequence(Actions.action(SplitAction.class)));
	}

	@Override
	public int count() {
		return Jewels.state.slasherCount;
	}

	/**
	 * One-shot action that flags its actor as matched; the actor must be a Gem or the cast fails.
	 */
	private static class SplitAction extends OnceAction {
		@Override
		public void act() {
			Gem gem = (Gem) getActor();
			gem.setMatched(true);
		}
	}
}
