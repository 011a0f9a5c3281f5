/*
 * Checks on the render thread that pushColor and popColor restore the pushed batch colours in
 * nested order, even when the Color returned by getColor is changed in place between calls.
 */
package com.jalvanex.PenguinsAdventure.graphics;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;

/** The colour stack on the game's SpriteBatch: nested pushes come back in order, whatever the caller does to getColor(). */
public class GraphicsUtilsTest {
	@Test
	public void nestedPushesAreRestoredEvenWhenTheCallerMutatesGetColor() throws Exception {
		TestGame.boot();
		int[] restored = TestGame.run(new Callable<int[]>() {
			public int[] call() {
				SpriteBatch batch = Jewels.game.spriteBatch;
				// Copied, since getColor's result may be the batch's own object; the finally puts
				// it back so later tests find the batch as it was.
				Color before = new Color(batch.getColor());
				try {
					batch.setColor(Color.RED);
					GraphicsUtils.pushColor(batch);
					// as GlowHighlighter and SplashScreen do: change the returned Color after the push
					batch.getColor().set(0, 0, 1, 1);
					batch.setColor(Color.GREEN);
					GraphicsUtils.pushColor(batch);
					batch.getColor().a = 0;
					batch.setColor(0.2f, 0.4f, 0.6f, 0.5f);

					GraphicsUtils.popColor(batch);
					int first = bits(batch.getColor());
					batch.setColor(Color.YELLOW);
					GraphicsUtils.popColor(batch);
					return new int[] { first, bits(batch.getColor()) };
				} finally {
					batch.setColor(before);
				}
			}
		});
		assertEquals("the inner push", bits(Color.GREEN), restored[0]);
		assertEquals("the outer push", bits(Color.RED), restored[1]);
	}

	/** The colour as the batch stores it, packed. */
	private static int bits(Color c) {
		// Comparing packed bits compares colours at the batch's 8-bit channel precision, so float
		// differences below it cannot fail the test.
		return Float.floatToRawIntBits(c.toFloatBits());
	}
}
