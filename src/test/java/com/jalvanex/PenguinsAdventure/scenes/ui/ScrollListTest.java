/*
 * Drags the arcade map's level list 40 pixels, starting on level 1's button. It checks that the
 * list and the button moved with the finger while the map stayed the input processor. It then taps
 * the button where it now sits and expects the ArcadeConfirmStage. Positions are read on the game
 * thread. The confirm stage is closed inside the same run call, and freshState is restored before
 * the last assert, so a failure leaves no changed state for later tests.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeConfirmStage;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapLevelButton;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapStage;

/** The arcade map list: a drag that starts and ends on a level button opens no level; a plain tap does. */
public class ScrollListTest {
	@Test
	public void clickEndingADragOpensNoLevelButATapDoes() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.run(new Runnable() {
			public void run() {
				Jewels.game.showArcadeScreen();
				// a confirm stage left open goes back to the map (back from the map itself would leave the screen)
				if (Gdx.input.getInputProcessor() instanceof ArcadeConfirmStage) Jewels.game.getArcadeScreen().back();
			}
		});
		final ArcadeMapStage map = TestGame.run(new Callable<ArcadeMapStage>() {
			public ArcadeMapStage call() {
				// The cast holds only if the map takes input, which the back call above ensures
				// when a confirm stage was open.
				ArcadeMapStage map = (ArcadeMapStage) Gdx.input.getInputProcessor();
				map.onBack(); // the screen outlives freshState: scroll back to map piece 0, as leaving the map does
				return map;
			}
		});
		// Measured after onBack has reset the scroll, so this is the button's resting place.
		Vector2 p = levelButtonCentre(map, 1);
		float listY = listY(map);

		TestGame.drag(p.x, p.y, p.x, p.y - 40);
		// Allows 1 pixel either way: a list at y = 100 must end between 59 and 61.
		assertEquals("the list followed the finger", listY - 40, listY(map), 1);
		assertEquals("the button is still under the finger", p.y - 40, levelButtonCentre(map, 1).y, 1);
		// Gives a click fired at the end of the drag time to open a stage before the check.
		TestGame.sleep(0.2f);
		assertSame("a drag opens no level", map, TestGame.run(new Callable<Object>() {
			public Object call() {
				return Gdx.input.getInputProcessor();
			}
		}));

		TestGame.tap(p.x, p.y - 40);
		boolean opened = TestGame.run(new Callable<Boolean>() {
			public Boolean call() {
				boolean opened = Gdx.input.getInputProcessor() instanceof ArcadeConfirmStage;
				if (opened) Jewels.game.getArcadeScreen().back();
				return opened;
			}
		});
		// Restored before the assert, so even a failed tap leaves a fresh state behind.
		TestGame.freshState();
		assertTrue("a tap opens the level's confirm stage", opened);
	}

	private static float listY(final ArcadeMapStage map) throws Exception {
		return TestGame.run(new Callable<Float>() {
			public Float call() {
				return map.getList().getList().getY();
			}
		});
	}

	/** Stage centre of the map's button for that level, checked to be what a touch there hits. */
	private static Vector2 levelButtonCentre(final ArcadeMapStage map, final int level) throws Exception {
		return TestGame.run(new Callable<Vector2>() {
			public Vector2 call() {
				// Each child of the list is a map piece Group, and the level buttons sit one level
				// down inside it.
				for (Actor piece : map.getList().getChildren())
					for (Actor a : ((Group) piece).getChildren())
						if (a instanceof ArcadeMapLevelButton && ((ArcadeMapLevelButton) a).getLevel() == level) {
							Vector2 v = a.localToStageCoordinates(new Vector2(50, 55));
							// The hit check makes sure no other actor covers that point, so a tap
							// there reaches this button.
							if (map.hit(v.x, v.y, true) != a) throw new IllegalStateException("level " + level + " is not touchable");
							return v;
						}
				throw new IllegalStateException("no button for level " + level);
			}
		});
	}
}
