/*
 * Draws the remaining moves or remaining time of an arcade level and derives a warning pulse and a
 * warning color from how little is left. Each draw first advances the pulse with the frame delta,
 * then picks the board image and text for the level's limit type; other code reads
 * getCurrentColor, getWarningAlpha and the anchor point through the getters. addMoves adds three
 * moves, one per pulse of a scaling animation.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.Fonts;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;
import com.jalvanex.PenguinsAdventure.utils.StringUtils;

public class ArcadeLimitActor extends Actor {
	/**
	 * Gradient stops from plenty left (index 0) to almost none (index 3); getCurrentColor blends
	 * between neighbouring stops.
	 */
	private static final Color[] colors = new Color[]{rgb(23, 195, 229), rgb(23, 229, 23), rgb(229, 229, 23), rgb(229, 57, 23)};
	private float warningTime;
	private float warningAlpha;
	/**
	 * Reused as the return value of getCurrentColor, so callers that keep the color must copy it
	 * before the next call.
	 */
	private final Color tmpColor = new Color();

	/**
	 * Returns 0 while plenty is left, 1 at or below the danger threshold and a linear ramp over
	 * the 10 units between: 10 moves gives (15-10)/10 = 0.5, 15.5 seconds gives 0.45; a limit type
	 * other than Moves or Time gives 0.
	 */
	private static float gradientPercent() {
		float value;
		switch (ArcadeState.type.limit) {
            case Moves:
                value = (float) ArcadeState.remainingMoves;
                if (value < 15.0F) {
                    if (value <= 5.0F) {
                        return 1.0F;
                    }

                    return (15.0F - value) / 10.0F;
                }
                break;
            case Time:
                value = ArcadeState.remainingTime;
                if (value < 20.0F) {
                    if (value <= 10.0F) {
                        return 1.0F;
                    }

                    return (20.0F - value) / 10.0F;
                }
		}

		return 0.0F;
	}

	private static Color rgb(int r, int g, int b) {
		return new Color((float) r / 255.0F, (float) g / 255.0F, (float) b / 255.0F, 1.0F);
	}

	/**
	 * Formats whole seconds as m:ss, padding seconds below 10: 75 gives "1:15", 65 gives "1:05".
	 */
	private static String time(int seconds) {
		int min = seconds / 60;
		seconds %= 60;
		return seconds >= 10 ? min + ":" + seconds : min + ":0" + seconds;
	}

	public ArcadeLimitActor() {
		this.setPosition(33.0F, 670.0F);
		this.setTouchable(Touchable.disabled);
	}

	private void updateWarningAlpha() {
		// Once the level has ended or the goal is achieved, the pulse is switched off and its
		// timer reset.
		if (!ArcadeState.end && !ArcadeState.achieve) {
            switch (ArcadeState.type.limit) {
                case Moves:
                    if (ArcadeState.remainingMoves > 5) {
                        this.warningAlpha = this.warningTime = 0.0F;
                        return;
                    }
                    break;
                case Time:
                    if (ArcadeState.remainingTime > 12.0F) {
                        this.warningAlpha = this.warningTime = 0.0F;
                        return;
                    }
            }
			
			// warningTime cycles through one second using the frame delta, so the pulse speed does
			// not depend on frame rate; draw is its only caller.
			this.warningTime += Gdx.graphics.getDeltaTime();
			if (this.warningTime >= 1.0F) {
				this.warningTime %= 1.0F;
				// The warning sound plays once per cycle, only for time limits and only while this
				// stage is current and accepting input.
				if (ArcadeState.type.limit == Rules.LimitType.Time && GameStage.get().isInputEnabled() && GameStage.get().isCurrentStage()) {
					Audios.playSound(Audios.Warning);
				}
			}

			// Triangle wave from 0.4 at the start of a cycle up to 1.0 at half a second and back
			// down: warningTime 0.25 and 0.75 both give 0.7.
			if (this.warningTime <= 0.5F) {
				this.warningAlpha = this.warningTime * 1.2F + 0.4F;
			} else {
				this.warningAlpha = (1.0F - this.warningTime) * 1.2F + 0.4F;
			}
		} else {
			this.warningAlpha = this.warningTime = 0.0F;
		}
	}

	public void draw(SpriteBatch spriteBatch, float alpha) {
		updateWarningAlpha();
		TextureRegion tmBackGround;

		switch (ArcadeState.type.limit) {
            case Moves:
                tmBackGround = Assets.getPaUi().findRegion("tm_board_move");
                spriteBatch.draw(tmBackGround, PenguinsAdventureContaint.MOVE_POSITION_X,
                        PenguinsAdventureContaint.MOVE_POSITION_Y,
                        PenguinsAdventureContaint.MOVE_WIDTH,
                        PenguinsAdventureContaint.MOVE_HEIGHT);
                Fonts.draw(spriteBatch, StringUtils.toString(ArcadeState.remainingMoves),
                        PenguinsAdventureContaint.MOVE_BAR_MOVE_TIME_POSITION_X,
                        PenguinsAdventureContaint.MOVE_BAR_MOVE_TIME_POSITION_Y,
                        PenguinsAdventureContaint.MOVE_BAR_MOVE_TIME_SIZE, Fonts.Align.Center);
                break;
            case Time:
                tmBackGround = Assets.getPaUi().findRegion("tm_board_time");
                spriteBatch.draw(tmBackGround, PenguinsAdventureContaint.TIME_POSITION_X,
                        PenguinsAdventureContaint.TIME_POSITION_Y,
                        PenguinsAdventureContaint.TIME_WIDTH,
                        PenguinsAdventureContaint.TIME_HEIGHT);
                // Rounding up keeps 0:00 from showing while time remains: 4.2 seconds displays
                // "0:05".
                Fonts.draw(spriteBatch, time((int) Math.ceil(ArcadeState.remainingTime)),
                        PenguinsAdventureContaint.MOVE_BAR_MOVE_TIME_POSITION_X,
                        PenguinsAdventureContaint.MOVE_BAR_MOVE_TIME_POSITION_Y,
                        PenguinsAdventureContaint.MOVE_BAR_MOVE_TIME_SIZE, Fonts.Align.Center);
                break;
            default:
                //do nothing
        }
	}

	public Color getCurrentColor() {
		float rGP = gradientPercent();
		if (rGP == 0.0F) {
			this.tmpColor.set(colors[0]);
		} else if (rGP == 1.0F) {
			this.tmpColor.set(colors[3]);
		} else {
			// Scaling by 3 picks which of the three colour segments the value falls in; since 0
			// and 1 are handled above, index is 0..2 and index + 1 stays in range. Example: 0.5
			// becomes 1.5, index 1, fraction 0.5, halfway between colors[1] and colors[2].
			rGP *= 3.0F;
			int index = (int) rGP;
			rGP -= (float) index;
			float invGP = 1.0F - rGP;
			Color c1 = colors[index];
			Color c2 = colors[index + 1];
			this.tmpColor.set(c1.r * invGP + c2.r * rGP, c1.g * invGP + c2.g * rGP, c1.b * invGP + c2.b * rGP, 1.0F);
		}

		return this.tmpColor;
	}

	public float getCurrentX() {
		// Anchor offset from the actor position, giving (443, 682) with the position set in the
		// constructor.
		return this.getX() + 410.0F;
	}

	public float getCurrentY() {
		return this.getY() + 12.0F;
	}

	public float getWarningAlpha() {
		return this.warningAlpha;
	}

	public void addMoves() {
		// Does nothing unless the level is limited by moves.
		if (ArcadeState.type.limit == Rules.LimitType.Moves) {
			Action add1Move = new Action() {
				// Returning true ends the action after one call, so each run adds exactly one
				// move; the same instance runs once in each of the three pulses.
				public boolean act(float delta) {
					++ArcadeState.remainingMoves;
					Audios.playSound(Audios.AddMove);
					return true;
				}
			};
			// Three pulses, each scaling up to 2 over 0.3 s and springing back over 0.3 s, with
			// the move added 0.1 s in: three moves over 1.8 s.
			Action addMoves = Actions.sequence(Actions.parallel(Actions.scaleTo(2.0F, 2.0F, 0.3F), Actions.sequence(Actions.delay(0.1F), add1Move)),
					Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.elasticOut),
					Actions.parallel(Actions.scaleTo(2.0F, 2.0F, 0.3F), Actions.sequence(Actions.delay(0.1F), add1Move)),
					Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.elasticOut),
					Actions.parallel(Actions.scaleTo(2.0F, 2.0F, 0.3F), Actions.sequence(Actions.delay(0.1F), add1Move)),
					Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.elasticOut));
			this.addAction(addMoves);
		}
	}
}
