/*
 * Runs the arcade-mode tutorial as an overlay stage drawn over the game stage. start() picks the
 * first entry of contents whose trigger() matches ArcadeState.level, shows the guide stage and
 * fades it in. Each step uncovers a few screen rectangles through the mask, places the Tips box,
 * and then waits either for a tap (TipsContent) or for an allowed swap on the board
 * (InteractiveContent). Interactive steps can chain to a next step through switchTo(). finish()
 * fades the overlay out and returns to the game stage, and input the guide stage leaves unhandled
 * is passed on to the game stage.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Fonts;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.entities.Hinter;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.scenes.actions.OnceAction;
import com.jalvanex.PenguinsAdventure.screens.GameScreen;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;

import java.util.Iterator;

/**
 * Registers itself as a listener on its own root, so handle() sees events fired on this stage. The
 * root's alpha doubles as the fade state read by isFading().
 */
public class GuideStage extends JewelsStage implements EventListener {
	/**
	 * Last step of the level 4 chain, reached from CreateFlameContent. Only (3,2) and (4,2) may
	 * move. Because swapped() is overridden without setting the base flag, a swap fades the
	 * overlay out at once instead of waiting for the board to settle.
	 */
	private class Swap2SpecialsContent extends InteractiveContent{
		private final Rectangle[] rects;
		private Swap2SpecialsContent(){
			super();
			// cellRect(3, 2, 2, 1) gives x 175, y 215, width 130 and height 70.
			rects = new Rectangle[]{cellRect(3, 2, 2, 1)};
		}
		@Override
		protected Gem getHint() {
			return GameStage.get().getBoard().cell(3, 2).gem();
		}
		@Override
		protected void start2() {
			mask.setVisibleRects(rects);
			tips.setPosition(152, 92 + cellY(3));
			tips.setText(8);
		}
		@Override
		public boolean allow(int x, int y) {
			return (x == 3 || x == 4) && y == 2;
		}
		@Override
		public void swapped() {
			fadeOut(true);
		}
	}
	/**
	 * Follows MatchHyperContent on level 3. Like Swap2SpecialsContent, it ends the guide as soon
	 * as (3,1) or (4,1) is swapped.
	 */
	private class UseHyperContent extends InteractiveContent{
		private final Rectangle[] rects;
		private UseHyperContent(){
			super();
			rects = new Rectangle[]{cellRect(3, 1, 2, 1)};
		}
		@Override
		protected Gem getHint() {
			return GameStage.get().getBoard().cell(3, 1).gem();
		}
		@Override
		protected void start2() {
			mask.setVisibleRects(rects);
			tips.setPosition(152, 92 + cellY(3));
			tips.setText(5);
		}
		@Override
		public boolean allow(int x, int y) {
			return (x == 3 || x == 4) && y == 1;
		}
		@Override
		public void swapped() {
			fadeOut(true);
		}
	}
	/**
	 * Middle step of the level 4 chain. It has no swapped() override, so InteractiveContent.update
	 * waits for the board to settle and then switches to Swap2SpecialsContent.
	 */
	private class CreateFlameContent extends InteractiveContent{
		private final Rectangle[] rects;
		private CreateFlameContent(){
			super();
			rects = new Rectangle[]{cellRect(4, 1, 1, 4), cellRect(5, 2, 2, 1)};
		}
		@Override
		protected Gem getHint() {
			return GameStage.get().getBoard().cell(4, 1).gem();
		}
		@Override
		protected void start2() {
			// next is built once and kept, so later runs reuse the same follow-up instance; its
			// start() resets its per-run flags.
			if (next == null)
				next = new Swap2SpecialsContent();
			mask.setVisibleRects(rects);
			tips.setPosition(32, 92 + cellY(5));
			tips.setText(7);
		}
		@Override
		public boolean allow(int x, int y) {
			return x == 4 && (y == 1 || y == 2);
		}
	}
	/**
	 * Level 19 note that uncovers only the moves and goal areas.
	 */
	private class TimeFlipModeContent extends TipsContent{
		private final Rectangle[] rects;
		private TimeFlipModeContent(){
			super();
			rects = new Rectangle[]{movesRect, goalRect};
		}
		@Override
		protected void start2() {
			mask.setVisibleRects(rects);
			tips.setPosition(152, 60 + tipsT);
			tips.setText(11);
			touch.setY(240);
			// The prompt starts after 1.5 + 2.7 = 4.2 s, which is 1.5 s after start()'s
			// fadeIn(2.7f) begins.
			touchAnimation(2.7f);
		}
		@Override
		public boolean trigger() {
			return ArcadeState.level == 19;
		}
	}
	/**
	 * Areas at y 700 uncovered by the mode notes: goalRect spans x 237 to 397, and movesRect
	 * starts at 410.
	 */
	private static final Rectangle goalRect = new Rectangle(237, 700, 160, 60);
	private static final Rectangle movesRect = new Rectangle(335 + 75, 700, 80, 60);
	/**
	 * Level 4 entry. It loads a fixed layout, uncovers row 2 from column 1 plus cell (3,3), and
	 * chains to CreateFlameContent.
	 */
	private class CreateLightningContent extends InteractiveContent{
		private final Rectangle[] rects;
		private final int[][] gems;
		private CreateLightningContent(){
			super();
			rects = new Rectangle[]{cellRect(1, 2, 4, 1), cellRect(3, 3, 1, 1)};
			gems = new int[][] {
				{4, 2, 4, 2, 0, 1},
				{3, 4, 0, 2, 4, 3, 3, 0, 1},
				{2, 1, 0, 3, 2, 2, 4, 3},
				{2, 4, 2, 0, 4, 0, 2, 0},
				{0, 1, 0, 2, 1, 1, 3, 4, 1, 0},
				{2, 3, 1, 3, 0, 2, 2, 3},
				{1, 2, 1, 0, 3, 0, 3, 4, 0},
				{0, 2, 2, 4, 0, 2}
			};
		}
		@Override
		protected Gem getHint() {
			return GameStage.get().getBoard().cell(3, 3).gem();
		}
		@Override
		protected void start2() {
			if (next == null)
				next = new CreateFlameContent();
			mask.setVisibleRects(rects);
			tips.setPosition(152, 92 + cellY(4));
			tips.setText(6);
			// predefine() runs on every start, so each run of this step gives the board the same
			// layout.
			GameStage.get().getBoard().predefine(gems);
		}
		@Override
		public boolean trigger() {
			return ArcadeState.level == 4;
		}
		@Override
		public boolean allow(int x, int y) {
			// && binds tighter than ||, so this reads (x in 1..3 and y 2) or (x 3 and y 3).
			return x >= 1 && x <= 3 && y == 2 || x == 3 && y == 3;
		}
	}
	/**
	 * Second and last step of level 2. No next is set, so after the swap settles,
	 * InteractiveContent.update calls finish().
	 */
	private class MatchFlameContent extends InteractiveContent{
		private final Rectangle[] rects;
		private MatchFlameContent(){
			super();
			rects = new Rectangle[]{cellRect(1, 2, 4, 1), cellRect(2, 3, 1, 2)};
		}
		@Override
		protected Gem getHint() {
			return GameStage.get().getBoard().cell(1, 2).gem();
		}
		@Override
		protected void start2() {
			mask.setVisibleRects(rects);
			tips.setPosition(152, 92 + cellY(5));
			tips.setText(3);
		}
		@Override
		public boolean allow(int x, int y) {
			return (x == 1 || x == 2) && y == 2;
		}
	}
	/**
	 * Level 3 entry. It loads a layout, uncovers column 3 rows 1 to 5 and cell (2,3), and allows
	 * only (2,3) or (3,3) to move.
	 */
	private class MatchHyperContent extends InteractiveContent{
		private final Rectangle[] rects;
		private final int[][] gems;
		private MatchHyperContent(){
			super();
			rects = new Rectangle[]{cellRect(3, 1, 1, 5), cellRect(2, 3, 1, 1)};
			gems = new int[][] {
				null,
				{1, 3, 1, 2, 4, 2},
				{2, 1, 3, 1, 2, 0},
				{3, 3, 2, 3, 3, 1, 2, 3, 1, 4},
				{1, 4, 1, 4, 4, 2},
				{1, 0, 2, 3, 3, 2},
				{0, 1, 4, 1, 2, 1},
				null
			};
		}
		@Override
		protected Gem getHint() {
			return GameStage.get().getBoard().cell(2, 3).gem();
		}
		@Override
		protected void start2() {
			if (next == null)
				next = new UseHyperContent();
			mask.setVisibleRects(rects);
			tips.setPosition(152, 92 + cellY(6));
			tips.setText(4);
			GameStage.get().getBoard().predefine(gems);
		}
		@Override
		public boolean trigger() {
			return ArcadeState.level == 3;
		}
		@Override
		public boolean allow(int x, int y) {
			return (x == 2 || x == 3) && y == 3;
		}
	}
	/**
	 * Level 2 entry chaining to MatchFlameContent. It uncovers column 5 rows 3 to 6, but allow()
	 * accepts only (4,4) and column 5 rows 4 to 6, so row 3 is visible yet fixed.
	 */
	private class MatchLightningContent extends InteractiveContent{
		private final Rectangle[] rects;
		private final int[][] gems;
		private MatchLightningContent(){
			super();
			rects = new Rectangle[]{cellRect(5, 3, 1, 4), cellRect(4, 4, 1, 1)};
			gems = new int[][] {
				{0, 1, 3, 4},
				{3, 2, 0, 3},
				{0, 1, 3, 3, 2, 4, 2, 2},
				{3, 3, 1, 0, 1, 3, 4},
				{3, 3, 2, 4, 1, 2, 1},
				{2, 1, 4, 3, 4, 4, 2, 4, 3},
				{4, 2, 0, 2},
				{4, 3, 0, 0}
			};
		}
		@Override
		protected Gem getHint() {
			return GameStage.get().getBoard().cell(4, 4).gem();
		}
		@Override
		protected void start2() {
			if (next == null)
				next = new MatchFlameContent();
			mask.setVisibleRects(rects);
			tips.setPosition(32, 60 + cellY(0));
			tips.setText(2);
			GameStage.get().getBoard().predefine(gems);
		}
		@Override
		public boolean trigger() {
			return ArcadeState.level == 2;
		}
		@Override
		public boolean allow(int x, int y) {
			return x == 4 && y == 4 || x == 5 && y >= 4 && y <= 6;
		}
	}
	/**
	 * Level 10 note. The third rectangle is (60, 50, 360, 40): it starts at cellX(1) and 30 below
	 * cellY(0) = 80.
	 */
	private class MovesObjectModeContent extends TipsContent{
		private final Rectangle[] rects;
		private MovesObjectModeContent(){
			super();
			rects = new Rectangle[]{goalRect, cellRect(2, 7, 1, 1), new Rectangle(cellX(1), cellY(0) - 30, 360, 40)};
		}
		@Override
		protected void start2() {
			mask.setVisibleRects(rects);
			tips.setPosition(152, 92 + cellY(3));
			tips.setText(10);
			touch.setY(260);
			touchAnimation(2.7f);
		}
		@Override
		public boolean trigger() {
			return ArcadeState.level == 10;
		}
	}
	/**
	 * Level 5 note uncovering the goal area and a 4 by 4 block of cells from (2,2).
	 */
	private class MovesFlipModeContent extends TipsContent{
		private final Rectangle[] rects;
		private MovesFlipModeContent(){
			super();
			rects = new Rectangle[]{goalRect, cellRect(2, 2, 4, 4)};
		}
		@Override
		protected void start2() {
			mask.setVisibleRects(rects);
			tips.setPosition(152, cellY(6) + 92);
			tips.setText(9);
			touch.setY(200);
			touchAnimation(2.7f);
		}
		@Override
		public boolean trigger() {
			return ArcadeState.level == 5;
		}
	}
	/**
	 * Reached only as Match3Content's next step, since it keeps the inherited trigger() that
	 * returns false. Delay 0 suits it because switchTo() finishes fading in 0.5 s after start(),
	 * before the 1.5 s base delay ends.
	 */
	private class MovesScoreModeContent extends TipsContent{
		private final Rectangle[] rects;
		private MovesScoreModeContent(){
			super();
			rects = new Rectangle[]{movesRect, goalRect};
		}
		@Override
		protected void start2() {
			mask.setVisibleRects(rects);
			tips.setPosition(152, 60 + tipsT);
			tips.setText(0);
			touch.setY(320);
			touchAnimation(0);
		}
	}
	/**
	 * Level 1 entry. It loads a layout, uncovers (1..3,2) and (3,1), and after the swap settles
	 * moves on to MovesScoreModeContent.
	 */
	private class Match3Content extends InteractiveContent{
		private final Rectangle[] rects;
		private final int[][] gems;
		private Match3Content(){
			super();
			rects = new Rectangle[]{cellRect(1, 2, 3, 1), cellRect(3, 1, 1, 1)};
			gems = new int[][] {
				{3, 0, 2, 1, 3, 3}, 
				{2, 4, 0, 0, 4, 3, 2}, 
				{3, 4, 2, 3, 4, 4, 1}, 
				{4, 1, 3, 0, 3, 0, 3}, 
				{4, 1, 2, 4, 1, 0},
				{0, 0, 4, 1, 0, 3},
				{1, 3, 3, 4, 4, 1},
				{0, 0, 3, 0, 2, 2}
			};
		}
		@Override
		protected Gem getHint() {
			return GameStage.get().getBoard().cell(3, 1).gem();
		}
		@Override
		protected void start2() {
			if (next == null)
				next = new MovesScoreModeContent();
			mask.setVisibleRects(rects);
			tips.setPosition(152, 40 + cellY(4));
			tips.setText(1);
			GameStage.get().getBoard().predefine(gems);
		}
		@Override
		public boolean trigger() {
			return ArcadeState.level == 1;
		}
		@Override
		public boolean allow(int x, int y) {
			return x == 3 && y == 1 || x >= 1 && x <= 3 && y == 2;
		}
	}
	/**
	 * Contract for one tutorial step. The stage calls start() when the step becomes current,
	 * update() from act() each frame, and handle() only while not fading.
	 */
	private interface GuideContent {
		/** If the content should be triggered in current game stage*/
		public boolean trigger();
		/** Start guiding */
		public void start();
		/** Handles an input event on the stage */
		public boolean handle(InputEvent event);
		/** Do logic update */
		public void update(float delta);
		/** Finish guiding */
		public void finish();
		/** Check if given gem position is allowed to be moved*/
		public boolean allow(int x, int y);
		/** A swap happened on the game board */
		public void swapped();
	}
	/**
	 * Runs at the end of fadeOut(true). Clearing current makes allow() accept every cell and stops
	 * delegation from act() and handle().
	 */
	private static class HideAction extends OnceAction{
		@Override
		public void act() {
			GuideStage stage = ((GuideStage)actor.getStage());
			stage.current = null;
			stage.screen.showGameStage();
		}
	}
	/**
	 * Runs between switchTo()'s fade-out and fade-in, so the next step's mask and text change
	 * while the overlay is invisible.
	 */
	private static class SwitchAction extends OnceAction{
		public GuideContent content;
		@Override
		public void act() {
			((GuideStage)actor.getStage()).current = content;
			content.start();
		}
		@Override
		public void reset() {
			// Actions.action() takes instances from a pool, so the content reference is dropped
			// when the action is recycled.
			super.reset();
			content = null;
		}
	}
	/**message box*/
	private static class Tips extends Actor{
		/**
		 * Row of text to show, set by each step's start2(); it must be 0 to 11.
		 */
		private int index;
		private NinePatch box = new NinePatch(Assets.getPaUi().findRegion("dialog"), 24, 24, 24, 24);
		
		@Override
		public void draw(SpriteBatch b, float parentAlpha) {
			GraphicsUtils.pushColor(b);
			Color color = getColor();
			b.setColor(color.r, color.g, color.b, color.a*parentAlpha);
			
			float x = getX();
			float y = getY();
			float boxWidth = 296;
			float boxHeight = 180;
			
			box.draw(b, x, y, boxWidth, boxHeight);
			
			String[] texts = text[index];
			float mw = 0;
			float lh = 14;
			float lhp = 30;
			final int c = texts.length;
			// The widest line, measured at size 12, centers the block inside the 296-pixel box.
			for (int i = 0; i < c; i++)
				mw = Math.max(Fonts.getWidth(texts[i], 12), mw);
			// With three lines the height is 3*14 + 2*6 = 54, so texty = y + (144 - 54)/2 = y +
			// 45.
			float textGrpHeight = c * lh + (c - 1) * 6;
			float textx = x + (boxWidth - mw)/2;
			float texty = y + (144 - textGrpHeight)/2;
			// Lines are drawn bottom-up 30 apart, so texts[0] is highest; three lines sit at texty
			// + 60, + 30 and + 0.
			for (int i = 0; i < c; i++)
				Fonts.draw(b, texts[i], textx, texty + (c - i - 1)*lhp, 13);
			
			GraphicsUtils.popColor(b);
		}
		public void setText(int ind){
			index = ind;
		}
	}

	/**
	 * Messages selected by Tips.setText(); each inner array is one message split into lines.
	 */
	private static final String[][] text = new String[][]{
		{"Reach the goal points", "before running out all", "your moves to win !"},
		{"Swap the gem to", "match 3 in a line !"},
		{"Swap the gem to", "match 4 in a line and", "create a shark", "gem !"},
		{"Swap to make an \"L\"", "or \"T\" shaped match", "to create a explosion", "gem !"},
		{"Swap to make 5 in a", "line to create a super", "electric eel !"},
		{"Swap the electric eel with", "any gem to blast all", "gems of that color !"},
		{"Create a shark", "gem !"},
		{"Create a explosion gem !"},
		{"Swap the shark", "gem and explosion gem", "to make a super", "powerful blast !"},
		{"Remove all bricks", "before running out", "all your moves to", "win !"},
		{"Collect all relic", "stars by moving them", "to the bottom !"},
		{"Remove all bricks", "before running out all", "your time to win !"}
	};
	/**
	 * cellY(8) = 560, so tipsT = 560 - 156 = 404, and the mode notes place the box at y 464.
	 */
	private static final int tipsT = cellY(8) - 90 - 66;
	/**
	 * Step being shown, or null when none runs.
	 */
	private GuideContent current;
	private AdvancedMask mask;
	private Tips tips;
	
	private Group hinterWrapper;
	private Hinter hinter;
	
	/**
	 * Entry steps checked in order by start(). Their triggers test distinct levels (1, 2, 3, 4, 5,
	 * 10, 19), so at most one matches. Chained steps are not listed.
	 */
	private Array contents;
	
	public final GameScreen screen;

	/**
	 * Rectangle around w by h cells with a 5-pixel margin, shifted 15 up from cellY. For example,
	 * cellRect(1, 2, 3, 1) is (55, 215, 190, 70).
	 */
	private static final Rectangle cellRect(int gx, int gy, int w, int h){
		return new Rectangle(cellX(gx) - 5, cellY(gy) + 15, w * 60 + 10, h * 60 + 10);
	}
	private static final int cellX(int c){
		return c*60;
	}
	/**
	 * Cells are 60 pixels square and row 0 starts at y 80; row 3 is at 260.
	 */
	private static final int cellY(int r){
		return r*60 + 80;
	}
	
	private void fadeIn(float delay){
		// Zero alpha makes isFading() true at once, so all input is swallowed. With start()'s 2.7
		// s delay, the overlay accepts input after 3.0 s.
		getRoot().getColor().a = 0;
		addAction(Actions.delay(delay, Actions.fadeIn(0.3f)));
	}
	private void fadeOut(boolean hide){
		// Using 0.999 rather than 1 makes isFading() true immediately, before the fade action
		// first runs, which stops input and step logic from this call on.
		getRoot().getColor().a = 0.999f;
		if (hide)
			addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.action(HideAction.class)));
		else
			addAction(Actions.fadeOut(0.3f));
	}
	private void hint(Gem gem){
		hinter.hint(gem);
	}
	/**
	 * Only y is tested: the board's eight 60-pixel rows span y 153 up to 633.
	 */
	private static boolean inBoard(float x, float y){
		return y >= 153 && y < 633;
	}
	private static boolean inBoard(InputEvent evt){
		return inBoard(evt.getStageX(), evt.getStageY());
	}
	private boolean isFading(){
		return getRoot().getColor().a < 1;
	}
	/**
	 * Fades out 0.3 s, changes current in SwitchAction, pauses 0.2 s, then fades in 0.3 s.
	 * isFading() stays true throughout, so the old step's update() cannot act again.
	 */
	private void switchTo(GuideContent content){
		getRoot().getColor().a = 0.999f;
		SwitchAction a = Actions.action(SwitchAction.class);
		a.content = content;
		addAction(Actions.sequence(Actions.fadeOut(0.3f), a , Actions.delay(0.2f), Actions.fadeIn(0.3f)));
	}
	
	/**
	 * Actors are added in draw order: mask first, then tips, the touch prompt and the hinter on
	 * top.
	 */
	public GuideStage(GameScreen screen) {
		this.screen = screen;
		addListener(this);
		
		mask = new AdvancedMask(0.85f);
		addActor(mask);
		
		tips = new Tips();
		addActor(tips);
		
		touch = new FontActor("Touch to continue", 22);
		addActor(touch);
		
		hinterWrapper = new Group();
		hinterWrapper.setPosition(0, 100);
		addActor(hinterWrapper);
		
		hinter = new Hinter();
		hinterWrapper.addActor(hinter);
		
		contents = new Array();
		contents.add(new Match3Content());
		contents.add(new MatchLightningContent());
		contents.add(new MatchHyperContent());
		contents.add(new CreateLightningContent());
		contents.add(new MovesFlipModeContent());
		contents.add(new MovesObjectModeContent());
		contents.add(new TimeFlipModeContent());
	}
	@Override
	public void act(float delta) {
		// Actions run first, so a SwitchAction or HideAction firing this frame changes current
		// before update() is called.
		super.act(delta);
		if (current != null)
			current.update(delta);
	}
	public boolean allow(int x, int y) {
		return current == null || current.allow(x, y);
	}
	@Override
	public boolean handle(Event event) {
		// During any fade every event is reported handled. Otherwise an InputEvent goes to the
		// current step, and with no step the event is left unhandled.
		return isFading() ? true : 
			(current != null && event instanceof InputEvent) ? 
				current.handle((InputEvent)event) : false;
	}
	@Override
	public boolean keyDown(int keyCode) {
		// Each input override gives this stage first claim. The game stage receives the input only
		// if this stage reports it unhandled, so a step returning true from handle() keeps the
		// input from the board.
		return super.keyDown(keyCode) || screen.getGameStage().keyDown(keyCode);
	}
	@Override
	public boolean keyTyped(char character) {
		return super.keyTyped(character) || screen.getGameStage().keyTyped(character);
	}
	@Override
	public boolean keyUp(int keyCode) {
		return super.keyUp(keyCode) || screen.getGameStage().keyUp(keyCode);
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return super.mouseMoved(screenX, screenY) || screen.getGameStage().mouseMoved(screenX, screenY);
	}
	@Override
	public boolean scrolled(int amount) {
		return super.scrolled(amount) || screen.getGameStage().scrolled(amount);
	}
	/**
	 * showGuideStage() runs only when a step matches. On other levels or outside arcade mode,
	 * current stays null and the guide is not shown.
	 */
	public void start() {
		current = null;
		if (Jewels.state.isArcadeMode()) {
			for (Iterator i = contents.iterator(); i.hasNext(); ) {
				GuideContent content = (GuideContent)i.next();
				if (content.trigger()) {
					screen.showGuideStage();
					current = content;
					current.start();
					fadeIn(2.7f);
					break;
				}
			}
		}
	}
	/**
	 * Passes a swap on to the current step; it is ignored when no step runs.
	 */
	public void swapped() {
		if (current != null)
			current.swapped();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return super.touchDown(screenX, screenY, pointer, button) || screen.getGameStage().touchDown(screenX, screenY, pointer, button);
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return super.touchDragged(screenX, screenY, pointer) || screen.getGameStage().touchDragged(screenX, screenY, pointer);
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return super.touchUp(screenX, screenY, pointer, button) || screen.getGameStage().touchUp(screenX, screenY, pointer, button);
	}
	/**
	 * Step that waits for the player to swap. start() resets its flags and hides the prompt before
	 * start2() sets the mask, text and layout. getHint() names the gem to flash, and next, if set,
	 * is switched to after the swap.
	 */
	private abstract class InteractiveContent extends AbstractContent{
		private boolean swapped;
		private boolean switched;
		private float hintTime;
		protected GuideContent next;
		protected abstract void start2();
		protected abstract Gem getHint();
		@Override
		public final void start() {
			swapped = false;
			switched = false;
			hintTime = 0.f;
			touch.setVisible(false);
			touch.clearActions();
			start2();
		}
		@Override
		public void swapped() {
			swapped = true;
		}
		@Override
		public boolean handle(InputEvent event) {
			// A touchDown outside the board is swallowed. One on the board falls through to
			// default and returns false, so the game stage gets it, as it does every other event
			// type.
			switch (event.getType()) {
			case touchDown :
				if (!inBoard(event)) {
					return true;
				}
			default :
				return false;
			}
		}
		@Override
		public void update(float delta) {
			/* after a swap, wait until the board settles before moving on */
			if (!isFading() && !swapped) {
				// hintTime starts at 0, so the first frame without a fade hints at once, then
				// again every 5 s until a swap. The countdown pauses during fades.
				if ((hintTime -= delta) < 0) {
					hintTime = 5;
					Gem gem = getHint();
					// If the cell is empty or the gem can't move now, no hint is shown, and it is
					// tried again 5 s later.
					if (gem != null && gem.movable())
						hint(gem);
				}
			}
			if (swapped && !switched && GameStage.get().getBoard().isStatic()) {
				// Guarantees a single finish() or switchTo() per run, even though the board stays
				// static over later frames.
				switched = true;
				if (next == null)
					finish();
				else
					switchTo(next);
			}
		}
		
	}
	/**
	 * Step that shows a note and ends on the first touchUp or back key. It reports every event
	 * handled, so nothing reaches the game stage meanwhile, and allow() accepts every cell.
	 */
	private abstract class TipsContent extends AbstractContent {
		@Override
		public boolean allow(int x, int y) {
			return true;
		}
		@Override
		public boolean handle(InputEvent event) {
			if (InputUtils.isBackKey(event) || event.getType() == InputEvent.Type.touchUp)
				finish();
			return true;
		}
		@Override
		public final void start() {
			touch.setVisible(true);
			touch.setPosition(76, 80 + 90);
			touch.clearActions();
			start2();
		}
		/**
		 * Hides the prompt, then after 1.5 s plus delay pulses it forever: 1.2 s fade in, 0.3 s
		 * hold, 1.2 s fade out and 0.6 s pause, a 3.3 s cycle.
		 */
		protected final void touchAnimation(float delay) {
			touch.getColor().a = 0;
			touch.addAction(Actions.delay(1.5f + delay, 
				Actions.repeat(-1, 
					Actions.sequence(
						Actions.fadeIn(1.2f, Interpolation.sine), Actions.delay(0.3f), Actions.fadeOut(1.2f, Interpolation.sine), Actions.delay(0.6f)
					)
				)
			));
		}
		protected abstract void start2();
	}
	/**
	 * Defaults for both kinds of step. trigger() is false, so a step without an override only runs
	 * when chained, and finish() fades out and then hides through HideAction.
	 */
	private abstract class AbstractContent implements GuideContent{
		@Override
		public void swapped() {
		}
		@Override
		public void update(float delta) {
		}
		@Override
		public void finish() {
			fadeOut(true);
		}
		@Override
		public boolean trigger() {
			return false;
		}
	}
	/**
	 * Prompt shared by every step: TipsContent shows and animates it, while InteractiveContent
	 * hides it and clears its actions.
	 */
	private FontActor touch;
}
