/*
 * Runs the in-game stage of a match-three board in three modes: Classic, Time and Arcade. The
 * stage owns the Board, one mode-specific HUD group (ClassicGroup or ArcadeGroup, swapped in by
 * setMode), five effect layers, the banners and a Hint timer. A round begins through start(mode,
 * isReset) or restart(), which call setMode (start only), init, prepare and start in that order.
 * Each frame act() advances actors, score and hints, then runs the mode's update method, which
 * moves the integer status field through play, end banners, bonus and win or lose. Input is gated
 * by tokens: each banner takes one through disableInput and hands it back in its callback through
 * enableInput.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.Backgrounds;
import com.jalvanex.PenguinsAdventure.assets.Wave;
import com.jalvanex.PenguinsAdventure.entities.Board;
import com.jalvanex.PenguinsAdventure.entities.Cells;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.input.JewelsInputProcesser;
import com.jalvanex.PenguinsAdventure.input.JewelsMouseKeyInput;
import com.jalvanex.PenguinsAdventure.input.JewelsMultiTouchInput;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.rules.score.Score;
import com.jalvanex.PenguinsAdventure.scenes.actions.OnceAction;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeItemHolder;
import com.jalvanex.PenguinsAdventure.scenes.banners.Banners;
import com.jalvanex.PenguinsAdventure.scenes.effects.ScoreEffect;
import com.jalvanex.PenguinsAdventure.scenes.game.ArcadeGoalActor;
import com.jalvanex.PenguinsAdventure.scenes.game.ArcadeLimitActor;
import com.jalvanex.PenguinsAdventure.scenes.game.FlameButton;
import com.jalvanex.PenguinsAdventure.scenes.game.GoalAchievedActor;
import com.jalvanex.PenguinsAdventure.scenes.game.IceButton;
import com.jalvanex.PenguinsAdventure.scenes.game.InstantItem;
import com.jalvanex.PenguinsAdventure.scenes.game.Item;
import com.jalvanex.PenguinsAdventure.scenes.game.ItemChoosingContent;
import com.jalvanex.PenguinsAdventure.scenes.game.LightningButton;
import com.jalvanex.PenguinsAdventure.scenes.game.MoreMovesButton;
import com.jalvanex.PenguinsAdventure.scenes.game.PaScoreBar;
import com.jalvanex.PenguinsAdventure.scenes.game.ProgressBar;
import com.jalvanex.PenguinsAdventure.scenes.game.RotationCatchingHighlighter;
import com.jalvanex.PenguinsAdventure.scenes.game.ScoreBar;
import com.jalvanex.PenguinsAdventure.scenes.game.ShuffleButton;
import com.jalvanex.PenguinsAdventure.scenes.game.SlasherButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.screens.GameScreen;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.states.JewelsState;
import com.jalvanex.PenguinsAdventure.utils.CommonUtils;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;
import com.jalvanex.PenguinsAdventure.utils.Token;

public class GameStage extends JewelsStage implements EventListener, JewelsInputProcesser {

	/**
	 * Runs once at the end of addHyper's animation. It clears the matched flag and releases the
	 * reference that addHyper took, so the gem counts as an ordinary board gem again.
	 */
	private static class AddHyperFinishedAction extends OnceAction {
		@Override
		public void act() {
			Gem gem = (Gem) actor;
			gem.setMatched(false);
			gem.releaseRef();
		}
	}

	/**
	 * HUD for Arcade mode: score bars, goal and limit displays, pause buttons, three item slot
	 * images, and the item buttons placed by setupItems. The highlighter marks the item the player
	 * has selected.
	 */
	public static class ArcadeGroup extends GameGroup {
		/**
		 * These statics are reassigned each time an ArcadeGroup is built, so they point at the
		 * slots of the most recent instance.
		 */
		public static SimpleImage slotItem1;
		public static SimpleImage slotItem2;
		public static SimpleImage slotItem3;
		private ScoreBar score_bar;
		private PaScoreBar paScoreBar = new PaScoreBar();
		private ArcadeItemHolder itemHolder = new ArcadeItemHolder();

		private ArcadeGoalActor goal;
		private ArcadeLimitActor limit;
		private RotationCatchingHighlighter highlighter;

		public ArcadeGroup() {
			super();
			score_bar = new ScoreBar(true);
			score_bar.setPosition(PenguinsAdventureContaint.SCORE_BAR_TEXT_SCORE_POSITION_X,
					PenguinsAdventureContaint.SCORE_BAR_TEXT_SCORE_POSITION_Y);
			addActor(score_bar);

			goal = new ArcadeGoalActor();
			addActor(goal);

			limit = new ArcadeLimitActor();
			addActor(limit);

			SimpleButton btnPause = Buttons.getBtnPause(0);
			addActor(btnPause);

			SimpleButton btnPause2 = Buttons.getBtnBlank(0);
			addActor(btnPause2);
			// Puts paScoreBar directly beneath score_bar in draw order.
			addActorBefore(score_bar, paScoreBar);

			slotItem1 = new SimpleImage(Assets.getPaUi(), "item_slot01");
			slotItem1.setSize(58, 58);
			slotItem1.setPosition(PenguinsAdventureContaint.IN_GAME_ITEM_FIRST_POSITION_X,
					PenguinsAdventureContaint.IN_GAME_ITEM_POSITION_Y);
			addActor(slotItem1);

			slotItem2 = new SimpleImage(Assets.getPaUi(), "item_slot02");
			slotItem2.setSize(58, 58);
			slotItem2.setPosition(PenguinsAdventureContaint.IN_GAME_ITEM_SECOND_POSITION_X,
					PenguinsAdventureContaint.IN_GAME_ITEM_POSITION_Y);
			addActor(slotItem2);

			slotItem3 = new SimpleImage(Assets.getPaUi(), "item_slot03");
			slotItem3.setSize(58, 58);
			slotItem3.setPosition(PenguinsAdventureContaint.IN_GAME_ITEM_THIRD_POSITION_X,
					PenguinsAdventureContaint.IN_GAME_ITEM_POSITION_Y);
			addActor(slotItem3);

			highlighter = new RotationCatchingHighlighter();
			addActor(highlighter);
		}

		@Override
		public Color getProgressColor() {
			return limit.getCurrentColor();
		}

		@Override
		public float getProgressWarningAlpha() {
			return limit.getWarningAlpha();
		}

		@Override
		public float getProgressX() {
			return limit.getCurrentX();
		}

		@Override
		public float getProgressY() {
			return limit.getCurrentY();
		}

		/**
		 * Resets both score bars and drops any item highlight and selection left over from an
		 * earlier round. GameStage.get() can return null, which the null check allows for.
		 */
		@Override
		public void start() {
			score_bar.start();
			paScoreBar.start();
			if (highlighter != null) {
				highlighter.unHighlight();
			}
			GameStage stage = GameStage.get();
			if (stage != null) {
				stage.selectedItem = null;
			}
		}

		/**
		 * items must hold at least three ids. Each id becomes a button with id 10, 11 or 12, and
		 * an id that matches no known item gives no button for that slot. Buttons are inserted
		 * before the highlighter, so the highlight draws on top of them.
		 */
		public void setupItems(int[] items) {
			SimpleButton button;
			itemHolder.clear();

			button = createItemForId(items[0], 10);
			if (button != null) {
				((Item) button).setDeltaPosition(-20, 0);
				itemHolder.addItem(button);
				addActorBefore(highlighter, button);
			}

			button = createItemForId(items[1], 11);
			if (button != null) {
				((Item) button).setDeltaPosition(-20, 0);
				itemHolder.addItem(button);
				addActorBefore(highlighter, button);
			}

			button = createItemForId(items[2], 12);
			if (button != null) {
				((Item) button).setDeltaPosition(-20, 0);
				itemHolder.addItem(button);
				addActorBefore(highlighter, button);
			}
		}

		/**
		 * Maps an ItemChoosingContent constant to a new button carrying the given id. Any other
		 * value returns null, which setupItems skips.
		 */
		private SimpleButton createItemForId(int itemId, int buttonId) {
			SimpleButton button;
			switch (itemId) {
			case ItemChoosingContent.FLAME_BUTTON: {
				button = new FlameButton(buttonId, false);
				break;
			}
			case ItemChoosingContent.ICE_BUTTON: {
				button = new IceButton(buttonId, false);
				break;
			}
			case ItemChoosingContent.SHUFFLE_BUTTON: {
				button = new ShuffleButton(buttonId, false);
				break;
			}
			case ItemChoosingContent.SLASHER_BUTTON: {
				button = new SlasherButton(buttonId, false);
				break;
			}
			case ItemChoosingContent.LIGHTNING_BUTTON: {
				button = new LightningButton(buttonId, false);
				break;
			}
			case ItemChoosingContent.MORE_MOVES_BUTTON: {
				button = new MoreMovesButton(buttonId, false);
				break;
			}
			default: {
				button = null;
				break;
			}
			}
			return button;
		}
	}

	/**
	 * Gives GameStage one interface to the progress display and round start for whichever HUD is
	 * active. The progress getters forward to ProgressBar in Classic and to ArcadeLimitActor in
	 * Arcade.
	 */
	private abstract static class GameGroup extends Group {
		public abstract Color getProgressColor();

		public abstract float getProgressWarningAlpha();

		public abstract float getProgressX();

		public abstract float getProgressY();

		public abstract void start();
	}

	/**
	 * Tracks two countdowns in seconds. autoHintTimeout shows a hint by itself after 8 idle
	 * seconds. manualHintTimeout is a cooldown that blocks the hint button for a while after any
	 * hint.
	 */
	private class Hint {
		private float autoHintTimeout;
		private float manualHintTimeout;

		/**
		 * Returns false and shows nothing while the cooldown is still running. handleClick plays
		 * the button sound only when this returns true.
		 */
		public boolean hint() {
			if (manualHintTimeout <= 0) {
				board.hint();
				hinted();
				return true;
			}
			return false;
		}

		public void reset() {
			manualHintTimeout = 0;
			resetAutoHint();
		}

		public void resetAutoHint() {
			autoHintTimeout = 8;
		}

		/**
		 * The cooldown always ticks down. The auto countdown only runs while this stage is
		 * current, input is enabled and the hints setting is on, so it pauses during banners and
		 * overlays. Once it fires, it stays at zero or below until hinted() or resetAutoHint()
		 * restores it to 8.
		 */
		public void update(float delta) {
			if (manualHintTimeout > 0) {
				manualHintTimeout -= delta;
			}
			if (isCurrentStage() && isInputEnabled() && Jewels.state.hints
					&& autoHintTimeout > 0) {
				autoHintTimeout -= delta;
				if (autoHintTimeout <= 0) {
					board.hint();
					hinted();
				}
			}
		}

		/**
		 * Sets the cooldown by mode: 4 seconds for Time and for Arcade with a time limit, 2
		 * seconds for Classic and for Arcade with a move limit. Any other case keeps the current
		 * value. It then restarts the 8-second auto countdown.
		 */
		private void hinted() {
			switch (Jewels.state.getMode()) {
			case Time: {
				manualHintTimeout = 4;
				break;
			}
			case Classic: {
				manualHintTimeout = 2;
				break;
			}
			case Arcade: {
				switch (ArcadeState.type.limit) {
				case Time: {
					manualHintTimeout = 4;
					break;
				}
				case Moves: {
					manualHintTimeout = 2;
					break;
				}
				default:
					break;
				}
				break;
			}
			default:
				break;
			}
			resetAutoHint();
		}
	}

	/**
	 * HUD for Classic and Time modes: a score bar and a progress bar, both placed at the origin.
	 */
	private static class ClassicGroup extends GameGroup {
		private ScoreBar score_bar;
		private ProgressBar progress_bar;

		public ClassicGroup() {
			super();

			score_bar = new ScoreBar();
			score_bar.setPosition(0, 0);
			addActor(score_bar);

			progress_bar = new ProgressBar();
			progress_bar.setPosition(0, 0);
			addActor(progress_bar);
		}

		@Override
		public Color getProgressColor() {
			return progress_bar.getCurrentColor();
		}

		@Override
		public float getProgressWarningAlpha() {
			return progress_bar.getWarningAlpha();
		}

		@Override
		public float getProgressX() {
			return progress_bar.getCurrentX();
		}

		@Override
		public float getProgressY() {
			return progress_bar.getCurrentY();
		}

		@Override
		public void start() {
			score_bar.start();
			progress_bar.start();
		}

	}

	/**
	 * Runs at the midpoint of addHyper's animation, while the gem is invisible: it turns the gem
	 * into type 4 and plays the sound.
	 */
	private static class SetHyperAction extends OnceAction {
		@Override
		public void act() {
			((Gem) actor).setType(4);
			Audios.playSound(Audios.AddHyper);
		}
	}

	/**
	 * Reaches the stage through the global game and its game screen, so it is only usable after
	 * both exist.
	 */
	public static GameStage get() {
		return Jewels.game.getGameScreen().getGameStage();
	}

	/**
	 * Board bottom offset: 100 in Arcade, 237 otherwise. init applies it to the board, and v()
	 * subtracts it.
	 */
	private static float getBoardY() {
		return Jewels.state.isArcadeMode() ? 100 : 237;
	}

	public static int u(float x) {
		return Cells.u(x);
	}

	/**
	 * Converts a stage y into a board row. The offset is removed first, so Arcade and other modes
	 * map the same screen y to different rows.
	 */
	public static int v(float y) {
		return Cells.v(y - getBoardY());
	}

	/**
	 * Filled by the constructor from the camera but not read in this class.
	 */
	private Vector3 normalPosition;
	/**
	 * Token held by levelUp while it waits for the board to settle. Zero means none is held.
	 */
	private int myToken = 0;
	/**
	 * Scratch list reused by randomNormalGem. It starts each call empty and is cleared before
	 * returning.
	 */
	private final Array<Gem> normals = new Array<Gem>(64);
	private Vector2[] camPositions;
	public final GameScreen screen;
	private final ClassicGroup classic_group;
	private final ArcadeGroup arcade_group;
	private Board board;
	private Group[] effect_groups;
	private GoalAchievedActor goalAchieved;
	private final Banners banners;
	private JewelsMultiTouchInput input;
	private JewelsMouseKeyInput input2;
	private Token disableInputToken;
	private Hint hint;
	/**
	 * Round phase: 0 playing, 1 ready-go banner, 2 level-up banner, 3 level-complete banner, 4
	 * no-more-matches banner, 5 out of moves, 6 out of time, 7 arcade bonus conversion, 8
	 * special-gem detonation, 9 waiting to win, 10 won, 11 lost. Each end handler acts only when
	 * status is 0, so an end state is entered once.
	 */
	private int status;
	/**
	 * Time accumulated in the bonus phase. Every 0.3 s of it yields one bonus step.
	 */
	private float bonusTime;
	private GameGroup current_group;
	/**
	 * Item chosen in the Arcade HUD and waiting for a board cell. useItem applies it on the next
	 * cell tap.
	 */
	protected Item selectedItem;

	private Wave actorWave1;
	private Wave actorWave2;

	public GameStage(GameScreen screen) {
		super();
		// Two shake offsets that tiltCamera uses for its horizontal swings.
		camPositions = new Vector2[2];
		camPositions[0] = new Vector2(10, 0);
		camPositions[1] = new Vector2(-10, 0);
		this.screen = screen;
		// The stage listens to its own events in both capture and normal phases. The capture pass
		// lets handleCapture swallow events while input is disabled, before buttons and the input
		// listeners added below receive them.
		addListener(this);
		addCaptureListener(this);
		classic_group = new ClassicGroup();
		arcade_group = new ArcadeGroup();
		setUpWave();
		board = new Board();
		// The y set here is replaced by getBoardY() in init before any round is played.
		board.setPosition(0, 267);
		addActor(board);

		// Five full-screen layers added after the board, so effects draw above it. They are
		// untouchable so touches pass through to the board.
		effect_groups = new Group[5];
		for (int i = 0; i < 5; i++) {
			Group group = new Group();
			group.setBounds(0, 0, 480, 800);
			group.setTouchable(Touchable.disabled);
			addActor(group);
			effect_groups[i] = group;
		}

		goalAchieved = new GoalAchievedActor();
		addActor(goalAchieved);
		banners = new Banners();

		input = new JewelsMultiTouchInput(this);
		addListener(input);

		// The mouse and keyboard listener is only added on Desktop, WebGL and Applet. Every
		// platform gets the multi-touch listener.
		switch (Gdx.app.getType()) {
		case Desktop:
		case WebGL:
		case Applet:
			input2 = new JewelsMouseKeyInput(this);
			addListener(input2);
			break;
		default:
			break;
		}
		disableInputToken = new Token();
		hint = new Hint();

		normalPosition = new Vector3(getCamera().position);
	}

	/**
	 * Shakes the whole stage by moving the root group right, up, left and down for 0.05 s each,
	 * then snapping back to where it started: about 0.2 s in total. If the root already has
	 * actions running, the call is ignored, so overlapping calls cannot leave the root offset.
	 */
	public void tiltCamera() {
		Group root = getRoot();
		float rootX = root.getX();
		float rootY = root.getY();
		if (root.getActions().size == 0) {
			root.addAction(Actions.sequence(Actions.moveTo(camPositions[0].x,
					camPositions[0].y, .05f), Actions.moveTo(0, 10, .05f),
					Actions.moveTo(camPositions[1].x, camPositions[1].y, .05f),
					Actions.moveTo(0, -10, .05f), Actions.moveTo(rootX, rootY)));
		}
	}

	/**
	 * Replaces both wave actors with new ones at the top of the draw order. updateBackgroundImage
	 * later fills in their textures.
	 */
	public void setUpWave() {
		if (actorWave1 != null) {
			actorWave1.remove();
		}
		if (actorWave2 != null) {
			actorWave2.remove();
		}

		actorWave1 = new Wave(false);
		actorWave2 = new Wave(true);
		addActor(actorWave1);
		addActor(actorWave2);
	}

	/**
	 * Turns one random movable normal gem into type 4. The gem shrinks and fades out over 0.2 s,
	 * switches type while growing back over 0.3 s, and then AddHyperFinishedAction ends the hold.
	 * It is marked matched and referenced for the whole animation. hyperCount drops only when a
	 * gem was found.
	 */
	private void addHyper() {
		Gem gem = randomNormalGem(true);
		if (gem != null) {
			gem.setMatched(true);
			gem.addRef();
			gem.addAction(Actions.sequence(Actions.parallel(
					Actions.scaleTo(0, 0, .2f, Interpolation.sineOut),
					Actions.fadeOut(.2f, Interpolation.sineOut)), Actions
					.parallel(Actions.action(SetHyperAction.class),
							Actions.scaleTo(1, 1, .3f, Interpolation.sineOut),
							Actions.fadeIn(.3f, Interpolation.sineOut)), Actions
					.action(AddHyperFinishedAction.class)));
			Jewels.state.hyperCount--;
		}
	}

	/**
	 * Frees every outstanding token at once, including levelUp's, and re-enables the board if it
	 * was disabled. init uses this so that no banner left from an earlier round keeps input
	 * blocked.
	 */
	private void forceEnableInput() {
		if (!isInputEnabled()) {
			disableInputToken.freeAll();
			board.enableInput();
		}
		myToken = 0;
	}

	/**
	 * While any token is held, every captured event is stopped. The back key still opens the pause
	 * stage, so the player can pause during banners.
	 */
	private boolean handleCapture(Event event) {
		if (!isInputEnabled()) {
			if (InputUtils.isBackKey(event)) {
				Audios.playSound(Audios.Button);
				pause();
			}
			event.stop();
			return true;
		}
		return false;
	}

	/**
	 * Button ids: 0 pause, 1 hint, 2 add hyper when hyperCount is above 0. Any other button is
	 * treated as an item. An item with a count of 0 or less opens the store. An InstantItem is
	 * used at once with -1, -1 as its cell, and any pending selection is dropped first. Any other
	 * item toggles selection, so tapping a second item while one is selected only clears the
	 * selection. Only the toggle case returns false.
	 */
	private boolean handleClick(ClickEvent eventClick) {
		int id;
		Actor a = eventClick.getTarget();
		if (a instanceof SimpleButton) {
			id = ((SimpleButton) a).id;
			boolean result;
			switch (id) {
			case 0:
				Audios.playSound(Audios.Button);
				pause();
				result = true;
				break;
			case 1:
				if (hint()) {
					Audios.playSound(Audios.Button);
				}
				result = true;
				break;
			case 2:
				Audios.playSound(Audios.Button);
				if (Jewels.state.hyperCount > 0) {
					addHyper();
				}
				result = true;
				break;
			default:
				if (a instanceof Item) {
					Item item = (Item) a;
					int count = item.count();
					if (count <= 0) {
						screen.showStoreStage();
						result = true;
						break;
					}
				}
				if (a instanceof InstantItem) {
					if (selectedItem != null) {
						selectedItem = null;
						arcade_group.highlighter.unHighlight();
					}
					Audios.playSound(Audios.Button);
					((InstantItem) a).use(-1, -1);
					result = true;
					break;
				}
				if (a instanceof Item) {
					Audios.playSound(Audios.Button);
					if (selectedItem == null) {
						selectedItem = (Item) a;
						arcade_group.highlighter
								.highlight((SimpleButton) selectedItem);
					} else {
						arcade_group.highlighter.unHighlight();
						selectedItem = null;
					}
				}
				result = false;
				break;
			}
			return result;
		}
		return false;
	}

	private boolean handleInput(InputEvent inputEvent) {
		if (InputUtils.isBackKey(inputEvent)) {
			Audios.playSound(Audios.Button);
			pause();
			return true;
		}
		return false;
	}

	private boolean hint() {
		return hint.hint();
	}

	/**
	 * Clears the previous round: input tokens, banners, goal banner, effects, score, status and
	 * hints. The board's y is set before board.init(), so the board is laid out at the offset for
	 * the mode.
	 */
	private void init() {
		screen.showGameStage();
		forceEnableInput();
		banners.removeAll();
		goalAchieved.hide();
		for (Group group : effect_groups) {
			group.clear();
		}
		board.setY(getBoardY());
		board.init();
		Score.reset();
		status = 0;
		hint.reset();
	}

	/**
	 * Arcade only. With status at 3, the level-complete banner takes token 0 rather than one from
	 * disableInput; the end of play had already disabled input in update_Arcade.
	 */
	private void levelComplete() {
		if (status == 0) {
			status = 3;
			banners.levelComplete(0);
		}
	}

	/**
	 * Called every frame while the level score is reached. The token is obtained only once and
	 * kept in myToken, so repeated frames don't stack tokens. The banner waits until the board
	 * stops moving, and enableInput clears myToken when the callback returns that token.
	 */
	private void levelUp() {
		if (myToken == 0) {
			myToken = disableInput();
		}
		if (status == 0 && board.isStatic()) {
			status = 2;
			banners.levelUp(myToken);
		}
	}

	/**
	 * In Classic the loss is recorded here at once. In other modes noMoreMatchesCallback first
	 * tries a shuffle.
	 */
	private void noMoreMatches() {
		if (status == 0) {
			status = 4;
			banners.noMoreMatches(disableInput());

			if (Jewels.state.isClassicMode()) {
				Jewels.state.lose();
			}
		}
	}

	private void outOfMoves() {
		if (status == 0) {
			Jewels.state.lose();
			status = 5;
			banners.outOfMoves(disableInput());
		}
	}

	private void outOfTime() {
		if (status == 0) {
			Jewels.state.lose();
			status = 6;
			banners.outOfTime(disableInput());
		}
	}

	/**
	 * Mode-specific setup: Classic and Time reset their saved state when isReset is set or the
	 * last run was lost, otherwise they continue it. Arcade resets ArcadeState, loads the level
	 * layout and places the chosen items.
	 */
	private void prepare(boolean isReset) {
		switch (Jewels.state.getMode()) {
		case Classic: {
			prepare_Classic(isReset);
			break;
		}
		case Time: {
			prepare_Time(isReset);
			break;
		}
		case Arcade: {
			prepare_Arcade(isReset);
			break;
		}
		default:
			break;
		}
	}

	private void prepare_Arcade(boolean isReset) {
		ArcadeState.reset();
		updateBackgroundImage();
		byte[][] level = Rules.Arcade.getLevel(ArcadeState.level);
		board.load(level);
		arcade_group.setupItems(ArcadeState.selectedItems);
	}

	private void prepare_Classic(boolean isReset) {
		if (isReset || Jewels.state.classic.lose) {
			Jewels.state.classic.reset();
		}

		updateBackgroundImage();
	}

	private void prepare_Time(boolean isReset) {
		if (isReset || Jewels.state.time.lose) {
			Jewels.state.time.reset();
		}

		updateBackgroundImage();
	}

	/**
	 * Collects type 0 gems from the 8x8 board. With movableOnly it takes only movable ones,
	 * otherwise only unmatched ones. It returns one at random, or null when none qualify, because
	 * libGDX Array.random returns null on an empty array.
	 */
	public Gem randomNormalGem(boolean movableOnly) {
		Gem gem;
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				gem = board.cell(x, y).gem();
				if (gem != null && gem.type() == 0) {
					if (movableOnly) {
						if (gem.movable()) {
							normals.add(gem);
						}
					} else if (!gem.isMatched()) {
						normals.add(gem);
					}
				}
			}
		}
		gem = normals.random();
		normals.clear();
		return gem;
	}

	/**
	 * The HUD group is inserted just before the board in the root, so it draws beneath the board.
	 * Only the group for the mode stays attached.
	 */
	private void setMode(Rules.Mode mode) {
		Jewels.state.setMode(mode);
		if (Jewels.state.isArcadeMode()) {
			classic_group.remove();
			getRoot().addActorBefore(board, arcade_group);
			current_group = arcade_group;
		} else {
			arcade_group.remove();
			getRoot().addActorBefore(board, classic_group);
			current_group = classic_group;
		}
	}

	/**
	 * Sets status 1 and disables input behind the ready-go banner. readyGoCallback returns the
	 * token and sets status to 0, which starts play. Only Arcade and Time start their own music
	 * here.
	 */
	private void start() {
		screen.getGuideStage().start();
		current_group.start();
		board.start();
		status = 1;
		banners.readyGo(disableInput());

		Jewels.state.lastPlayedLevel = ArcadeState.level;
		switch (Jewels.state.getMode()) {
		case Arcade: {
			Audios.playMusic(Audios.ArcadeMusic);
			break;
		}
		case Time: {
			Audios.playMusic(Audios.TimeMusic);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Only acts in Arcade mode. The map number comes from the current level and picks the
	 * background and the two wave strip textures. Any map number outside 1 to 6 uses map 6's
	 * images.
	 */
	private void updateBackgroundImage() {
		if (Jewels.state.isArcadeMode()) {
			// The strips of the level before are replaced below, so their textures go.
			if (actorWave1.textureRegion != null) actorWave1.textureRegion.getTexture().dispose();
			if (actorWave2.textureRegion != null) actorWave2.textureRegion.getTexture().dispose();
			switch (CommonUtils.getMapOfType(Jewels.state.getLevel())) {
			case 1:
				actorWave1.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave02.png")));
				actorWave2.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave01.png")));
				setBackgroundImage(Backgrounds.map1);
				break;
			case 2:
				actorWave1.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave02.png")));
				actorWave2.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave01.png")));
				setBackgroundImage(Backgrounds.map2);
				break;
			case 3:
				actorWave1.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave06.png")));
				actorWave2.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave05.png")));
				setBackgroundImage(Backgrounds.map3);
				break;
			case 4:
				actorWave1.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave08.png")));
				actorWave2.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave07.png")));
				setBackgroundImage(Backgrounds.map4);
				break;
			case 5:
				actorWave1.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave08.png")));
				actorWave2.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave07.png")));
				setBackgroundImage(Backgrounds.map5);
				break;
			case 6:
				actorWave1.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave02.png")));
				actorWave2.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave01.png")));
				setBackgroundImage(Backgrounds.map6);
				break;
			default:
				actorWave1.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave02.png")));
				actorWave2.textureRegion = new TextureRegion(new Texture(
						Gdx.files.internal("bg/wave01.png")));
				setBackgroundImage(Backgrounds.map6);
				break;
			}
		}
	}

	/**
	 * Returns at once once Arcade is won or lost. The clock only advances while the player can
	 * act. Reaching the goal ends play at once for Flip and Object goals. Running out of moves or
	 * time ends it for any goal. Once ended, input is disabled, and the outcome banner waits for
	 * the board to stop moving.
	 */
	private void update_Arcade(float delta) {
		if (ArcadeState.lose || ArcadeState.win) {
			return;
		}
		if (isCurrentStage() && isInputEnabled()) {
			ArcadeState.elapsed(delta);
		}
		if (ArcadeState.achieve) {
			goalAchieved.show();
		}
		if (!ArcadeState.end) {
			if (ArcadeState.achieve) {
				switch (ArcadeState.type.goal) {
				case Flip:
				case Object: {
					ArcadeState.end = true;
					break;
				}
				default:
					break;
				}
			}
			switch (ArcadeState.type.limit) {
			case Moves:
				if (ArcadeState.remainingMoves <= 0) {
					ArcadeState.end = true;
				}
				break;
			case Time:
				if (ArcadeState.remainingTime <= 0) {
					ArcadeState.end = true;
				}
				break;
			default:
				break;
			}
			if (ArcadeState.end) {
				disableInput();
			}
		}
		if (ArcadeState.end) {
			if (status == 0) {
				if (board.isStatic()) {
					if (ArcadeState.achieve) {
						levelComplete();
					} else {
						switch (ArcadeState.type.limit) {
						case Moves: {
							outOfMoves();
							break;
						}
						case Time: {
							outOfTime();
							break;
						}
						default:
							break;
						}
					}
				}
			} else {
				if (status == 7) {
					// Bonus phase: each tick converts leftover moves or time into score and special gems
					bonusTime += delta;
					if (bonusTime >= 0.3f) {
						bonusTime -= 0.3f;
						boolean result = false;
						switch (ArcadeState.type.limit) {
						case Moves: {
							result = false;
							if (ArcadeState.remainingMoves > 0) {
								ArcadeState.remainingMoves--;
								result = true;
							}
							break;
						}
						case Time: {
							// Each bonus step spends up to 5 s. With 7 s left, the first step
							// takes 5 and leaves 2. Then 2 is under 2.5, so time is zeroed, the
							// step yields nothing and the phase moves to 8. With moves, 3 left
							// give three 1000-point steps.
							if (ArcadeState.remainingTime >= 2.5f) {
								ArcadeState.remainingTime -= 5.0f;
								if (ArcadeState.remainingTime < 0) {
									ArcadeState.remainingTime = 0;
								}
								result = true;
							} else {
								ArcadeState.remainingTime = 0;
								result = false;
							}
							break;
						}
						default: {
							break;

						}
						}
						if (!result) {
							status = 8;
						} else {
							ArcadeState.score += 1000;
							Gem gem = randomNormalGem(false);
							if (gem != null) {
								byte type;
								if (MathUtils.randomBoolean()) {
									type = 2;
								} else {
									type = 3;
								}

								gem.setType(type);
								Audios.playSound(Audios.Bonus);

								ScoreEffect.create(1000, gem.getCenterX(),
										gem.getCenterY(), gem.color());
							}
						}
					}
				} else {
					if (status == 8) {
						// Set off every remaining special gem, bottom row first, staggered in time
						Gem gem;
						float time = 0;
						// A gem is marked matched as soon as it is triggered, so later frames in
						// status 8 skip it. Each special fires 0.4 s after the one before: the
						// first at 0.4, the second at 0.8. It also stays 0.25 s longer than its
						// trigger delay. A type 4 gem needs a normal gem as its target and is
						// skipped if none is left.
						for (int y = 8; --y >= 0;) {
							for (int x = 0; x < 8; x++) {
								gem = board.cell(x, y).gem();
								if (gem != null && gem.type() != 0
										&& !gem.isMatched()) {
									time += 0.4f;
									gem.setMatched(true);
									gem.stay(0.25f + time);
									if (gem.type() != 4) {
										gem.trigger(time, null);
									} else {
										Gem normal = randomNormalGem(false);
										if (normal != null) {
											gem.trigger(time, normal);
										}
									}
								}
							}
						}
						// Status 8 holds until every triggered gem has finished and the board is
						// still.
						if (board.isStatic()) {
							status = 9;
						}
					} else {
						if (status == 9) {
							win();
						}
					}
				}
			}
		} else {
			// While play continues, a board that is still with no possible move ends in the
			// no-more-matches banner.
			if (board.isStatic() && !board.hasSolve()) {
				noMoreMatches();
			}
		}
	}

	/**
	 * Classic has no clock. The level is up when levelProgress reaches the rule's score for the
	 * level. Otherwise a settled board with no move gives no more matches.
	 */
	private void update_Classic(float delta) {
		JewelsState.Classic classic = Jewels.state.classic;
		if (classic.lose) {
			return;
		}
		if (classic.levelProgress >= Rules.Classic.levelScore(classic.level)) {
			levelUp();
		} else {
			if (board.isStatic()) {
				if (!board.hasSolve()) {
					noMoreMatches();
				}
			}
		}
	}

	/**
	 * The clock ticks only while the player can act. A negative progress means time ran out, and
	 * it is only acted on once the board is still. Reaching the level score takes priority over
	 * both checks.
	 */
	private void update_Time(float delta) {
		JewelsState.Time time = Jewels.state.time;
		if (time.lose) {
			return;
		}
		if (isCurrentStage() && isInputEnabled()) {
			time.elapse(delta);
		}
		int levelProgress = time.getProgress();
		if (levelProgress >= Rules.Time.levelScore(time.level)) {
			levelUp();
		} else {
			if (board.isStatic()) {
				if (levelProgress < 0) {
					outOfTime();
				} else {
					if (!board.hasSolve()) {
						noMoreMatches();
					}
				}
			}
		}
	}

	/**
	 * Records the win once, with stars worked out from the level and the final score, then shows
	 * the win stage.
	 */
	private void win() {
		if (!ArcadeState.win && board.isStatic()) {
			status = 10;
			ArcadeState.win = true;
			Jewels.state
					.win(ArcadeState.level,
							Rules.Arcade.getStars(ArcadeState.level,
									ArcadeState.score), ArcadeState.score);
			screen.showWinStage();
		}
	}

	@Override
	public void act(float delta) {
		// Actors advance before the rules, so the rule checks below see this frame's board state.
		super.act(delta);
		Score.update(delta);
		hint.update(delta);
		switch (Jewels.state.getMode()) {
		case Classic: {
			update_Classic(delta);
			break;
		}
		case Time: {
			update_Time(delta);
			break;
		}
		case Arcade: {
			update_Arcade(delta);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * layer must be 0 to 4. The actor is shifted by the board's position, so callers give
	 * coordinates relative to the board.
	 */
	public void addEffect(Actor actor, int layer) {
		actor.translate(board.getX(), board.getY());
		effect_groups[layer].addActor(actor);
	}

	/**
	 * Every call hands out a new token. The board's input turns back on only after every token has
	 * been returned through enableInput.
	 */
	public int disableInput() {
		if (isInputEnabled()) {
			board.disableInput();
		}
		return disableInputToken.obtain();
	}

	/**
	 * The board is re-enabled only when this free succeeds and leaves no token held.
	 */
	public void enableInput(int token) {
		if (disableInputToken.free(token) && isInputEnabled()) {
			board.enableInput();
		}
		if (token == myToken) {
			myToken = 0;
		}
	}

	public Board getBoard() {
		return board;
	}

	public Color getProgressColor() {
		return current_group.getProgressColor();
	}

	public float getProgressWarningAlpha() {
		return current_group.getProgressWarningAlpha();
	}

	public float getProgressX() {
		return current_group.getProgressX();
	}

	public float getProgressY() {
		return current_group.getProgressY();
	}

	public GameScreen getScreen() {
		return screen;
	}

	/**
	 * Ignores everything while another stage is current. Capture-phase events go to the input
	 * gate. Otherwise click events go to the button logic and other input events go to the
	 * back-key check.
	 */
	@Override
	public boolean handle(Event event) {
		if (!isCurrentStage()) {
			return false;
		}
		if (event.isCapture()) {
			return handleCapture(event);
		}
		if (event instanceof ClickEvent) {
			return handleClick((ClickEvent) event);
		} else if (event instanceof InputEvent) {
			return handleInput((InputEvent) event);
		}
		return false;
	}

	/**
	 * While another stage is current, such as the guide, only the cells the guide allows count as
	 * present.
	 */
	@Override
	public boolean hasCell(int x, int y) {
		return (isCurrentStage() || screen.getGuideStage().allow(x, y))
				&& board.hasCell(x, y);
	}

	public boolean isCurrentStage() {
		return screen.getCurrentStage() == this;
	}

	public boolean isInputEnabled() {
		return !disableInputToken.hasObtained();
	}

	@Override
	public boolean isSelected(int bx, int by) {
		return board.isSelected(bx, by);
	}

	/**
	 * Starts the Arcade bonus phase: status 7 with its timer at zero. The score display is reset
	 * for the bonus.
	 */
	public void levelCompleteCallback(int token) {
		enableInput(token);
		status = 7;
		Score.reset();
		bonusTime = 0;
	}

	/**
	 * Advances the mode's level state, refreshes the background and shuffles the board, then
	 * resumes play at status 0.
	 */
	public void levelUpCallback(int token) {
		enableInput(token);
		status = 0;
		Score.reset();
		Jewels.state.levelUp();
		updateBackgroundImage();
		board.shuffle();
	}

	/**
	 * Classic always loses here. Other modes continue if the board can be shuffled, and otherwise
	 * record the loss and show the lose stage.
	 */
	public void noMoreMatchesCallback(int token) {
		enableInput(token);
		Score.reset();
		if (Jewels.state.isClassicMode()) {
			status = 11;
			screen.showLoseStage();
		} else {
			if (board.shuffle()) {
				status = 0;
			} else {
				status = 11;
				Jewels.state.lose();
				screen.showLoseStage();
			}
		}
	}

	public void outOfMovesCallback(int token) {
		enableInput(token);
		status = 11;
		screen.showLoseStage();
	}

	public void outOfTimeCallback(int token) {
		enableInput(token);
		status = 11;
		screen.showLoseStage();
	}

	public void pause() {
		screen.showPauseStage();
	}

	public void readyGoCallback(int token) {
		enableInput(token);
		status = 0;
	}

	/**
	 * Keeps the current mode and always resets the mode's state.
	 */
	public void restart() {
		init();
		prepare(true);
		start();
	}

	public void resume() {
		screen.showGameStage();
	}

	@Override
	public void select(int bx, int by) {
		board.select(bx, by);
	}

	/**
	 * Must run before act() for a round, because it sets current_group through setMode.
	 */
	public void start(Rules.Mode mode, boolean isReset) {
		setMode(mode);
		init();
		prepare(isReset);
		start();
	}

	/**
	 * While the guide stage is current, a swap is allowed only when both cells are ones the guide
	 * allows.
	 */
	@Override
	public boolean swap(int x1, int y1, int x2, int y2) {
		if (!isCurrentStage()) {
			GuideStage guide = screen.getGuideStage();
			if (!guide.allow(x1, y1) || !guide.allow(x2, y2)) {
				return false;
			}
		}
		return board.swap(x1, y1, x2, y2);
	}

	/**
	 * Called after a swap the player made. It restarts the idle hint countdown. In Arcade it also
	 * counts the move, freezes the board and tells the guide when the guide is current.
	 */
	public void swapped() {
		hint.resetAutoHint();
		if (Jewels.state.isArcadeMode()) {
			ArcadeState.swapped();
			board.freeze();
			if (!isCurrentStage()) {
				screen.getGuideStage().swapped();
			}
		}
	}

	@Override
	public void unselect() {
		board.unselect();
	}

	/**
	 * Jitters the board 30 times by up to 10 pixels on each axis, 0.005 s per step, about 0.15 s
	 * in total, then returns it to its place. The shuffle itself starts at once.
	 */
	public void forceShuffle() {
		float x = board.getX();
		float y = board.getY();
		Action[] actions = new Action[31];
		for (int i = 0; i < 30; i++) {
			actions[i] = Actions.moveTo(x + MathUtils.random(-10, 10), y
					+ MathUtils.random(-10, 10), .005f);
		}
		actions[30] = Actions.moveTo(x, y);
		board.addAction(Actions.sequence(actions));
		board.forceShuffle();
	}

	public boolean doubleScore() {
		return board.doubleScore();
	}

	public void addMoves() {
		arcade_group.limit.addMoves();
	}

	/**
	 * Applies the selected item to cell bu, bv and clears the selection and highlight. It returns
	 * false when no item is selected.
	 */
	@Override
	public boolean useItem(int bu, int bv) {
		boolean result = false;
		if (selectedItem != null) {
			result = true;
			selectedItem.use(bu, bv);
			selectedItem = null;
			arcade_group.highlighter.unHighlight();
		}
		return result;
	}

}
