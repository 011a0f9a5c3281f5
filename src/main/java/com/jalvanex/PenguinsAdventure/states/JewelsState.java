/*
 * Holds the player's saved profile: per-level stars, scores and unlocks, pack counters,
 * leaderboards, item counts, settings and the running classic or time game. The profile is turned
 * into JSON by jsonbeans, encrypted with DES, and stored as hex under preference "pa_save", key
 * "state". load replaces Jewels.state and then runs checkArcade, which resizes the arrays and
 * rebuilds the pack totals. setMode picks the current game, and the mode-dependent getters read
 * ArcadeState when in arcade mode. Transient fields are never written.
 */
package com.jalvanex.PenguinsAdventure.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.esotericsoftware.jsonbeans.Json;
import com.esotericsoftware.jsonbeans.OutputType;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.utils.Codecs;
import com.jalvanex.PenguinsAdventure.utils.DateUtils;
import com.jalvanex.PenguinsAdventure.utils.LogUtils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class JewelsState {
	public static class Classic
	{
		public int 		level 			= 1;
		public int 		score 			= 0;
		public int[][] 	gems 			= null;
		public int     	levelProgress 	= 0;
		
		public transient boolean lose 	= false;
		
		void levelUp() {
			++level;
			levelProgress = 0;
		}
		public void reset() {
			level	 		= 1;
			score 			= 0;
			gems 			= null;
			levelProgress	= 0;
			lose 			= false;
		}
		/**
		 * Allocates the 8x8 grid once, then has the current board write its gems into it, so a
		 * GameStage with a board must exist.
		 */
		void update() {
			if (null == gems) {
				gems = new int[8][8];
			}
			GameStage.get().getBoard().serialize(gems);
		}
	}
	/**
	 * levelProgress starts at half the level's score and drains over time, while restElapse
	 * collects the drained amount until a whole block of 16 can be taken.
	 */
	public static class Time extends Classic {
		public float totalTime;
		
		public float 	restElapse;
		
		public Time() {
			setProgress();
		}
		/**
		 * With restElapse at 17.3, x = 17 & ~15 = 16, so levelProgress drops by 16 and 1.3 stays
		 * pending. A value of exactly 16 waits, because the test is strict.
		 */
		public void elapse(float delta) {
			restElapse += delta * Rules.Time.levelElapse(level);
			if (restElapse > 16) {
				// consume elapsed progress in whole multiples of 16
				int x = ((int) restElapse) & ~15;
				levelProgress -= x;
				restElapse -= x;
			}
			totalTime += delta;
		}
		/**
		 * Subtracts the pending drain, rounded half up: a levelProgress of 100 with 1.3 pending
		 * gives 99.
		 */
		public int getProgress() {
			return levelProgress - (int)(0.5f + restElapse);
		}
		@Override
		void levelUp() {
			super.levelUp();
			setProgress();
		}
		@Override
		public void reset() {
			super.reset();
			setProgress();
			totalTime = 0;
		}
		
		private void setProgress() {
			levelProgress 	= Rules.Time.levelScore(level) / 2;
			restElapse		= 0;
		}
	}
	/**
	 * The no-argument constructor is what the JSON reader uses to build records. date holds
	 * DateUtils.now() at insertion.
	 */
	public static class Record {
		public Record() {}
		public Record(int s, int d) 
		{
			score = s;
			date = d;
		}
		public int score;
		public int date;
	}
	
	/**
	 * mode and current are not saved, so setMode must run after load before isLose, getScore or
	 * getLevel, which otherwise dereference current.
	 */
	private transient Rules.Mode mode;
	
	private transient Classic 	current;
	public          Classic 	classic;
	public          Time 		time;
	
    public int[] unlocked;
    public int[] achieved;
    public int[] stars;
    /**
     * Not saved, and rebuilt from stars in checkArcade.
     */
    public transient int[] pack_stars;
    public int[] pack_finished;
    public int[] pack_perfect;
    public int[] scores;

	public Record[] classic_leaderboard;
	public Record[] time_leaderboard;
	
	public boolean rate1;
	public boolean rate2;
	public boolean rate3;
	public boolean rated;
	
	public boolean adFree;
	
	public boolean 		hints 			= true;
	public int 			hyperCount 		= 3;
	public int 			hyperCountBought= 0;

	public boolean      music 			= true;
	public boolean 		sound 			= true;
	
	public int     		shuffleCount 	= 1;
	public int      	basketCount 	= 1;
	public int      	doubleCount 	= 1;
	public int      	flameCount 		= 1;
	public int      	iceCount 		= 1;
	public int      	lightningCount 	= 1;
	public int      	moreMovesCount 	= 1;
    public int      	slasherCount 	= 1;
	
    public int 			lifeCount 		= 5;
    public long 		lastPlayTime 	= 0;
    public float 		lastElapsedTime = 0;
    public long 		gold 			= 1000;
	public int 			lastPlayedLevel = 1;
	
	public static String toJson(JewelsState state) {
		return  json.toJson(state);
	}
	public static JewelsState fromJson(String text) {
		return json.fromJson(JewelsState.class, text);
	}
	
	private static Json json = new Json();
	static {
		json.setOutputType(OutputType.json);
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
	}
	
	/**
	 * Reuses an existing classic or time object, so a game restored by load continues, and creates
	 * one only when it is absent.
	 */
	public void setMode(Rules.Mode value) {
		mode = value;
		if (null != value) {
			switch (value)
			{
			case Arcade:
				current = null;
				break;
			case Classic:
				if (null == classic) classic = new Classic();
				current = classic;
				break;
			case Time:
				if (null == time) time = new Time();
				current = time;
				break;
			default:
				break;
			}
		} else {
			mode = null;
			current = null;
		}
	}
	public Rules.Mode getMode()				{ return mode; }
	public boolean isLose()					{ return isArcadeMode() ? ArcadeState.lose : current.lose; }
	public int getScore()  					{ return isArcadeMode() ? ArcadeState.score : current.score; }
	public int getLevel()  					{ return isArcadeMode() ? ArcadeState.level : current.level; }
	public boolean isClassicMode() 			{ return mode == Rules.Mode.Classic; }
	public boolean isTimeMode()				{ return mode == Rules.Mode.Time; }
	public boolean isArcadeMode()			{ return mode == Rules.Mode.Arcade; }
	/**
	 * Writes the resized array back into the field. Arcade mode gets null.
	 */
	public Record[] getLeaderboard(Rules.Mode m) 	{ 
		switch (m){
		case Classic:
			return classic_leaderboard = normalize(classic_leaderboard);
		case Time:
			return time_leaderboard = normalize(time_leaderboard);
		default:
			return null;
		}
	}
	/**
	 * level is 1-based and packs hold 50 levels, so level 73 gives index 72 and pack 1. pack_stars
	 * grows only by the star gain. pack_finished counts first clears and pack_perfect counts first
	 * 3-star results. Only a better star count or score triggers a save.
	 */
	public void win(int level, int stars, int score) {
		int level1 = level - 1;
		int packi = level1 / 50;
		int oldStars = this.stars[level1];
		boolean saveNeeded = false;
		
		if (stars > oldStars) {
			this.stars[level1] = stars;
			this.pack_stars[packi] += stars - oldStars;
			saveNeeded = true;
		}
		this.achieved[level1] = 1;
		
		if (score > this.scores[level1]) {
			this.scores[level1] = score;
			saveNeeded = true;
		}
		if (0 == oldStars && stars > 0) {
			if (25 == ++this.pack_finished[packi])
				this.logHalfFinished(packi + 1);
			else if (50 == this.pack_finished[packi])
				this.logFinished(packi + 1);
		}
		if (3 != oldStars && stars == 3) {
			if (50 == ++this.pack_perfect[packi]) {
				this.logPerfect(packi + 1);
			}
		}
		// A first clear runs checkUnlocked so that the next level opens.
		if (0 == oldStars) checkUnlocked();
		
		if (saveNeeded) JewelsState.save();
	}
	public void update() {
		if (null != current && !current.lose) current.update();
	}
	/**
	 * Outside arcade, the lose flag guard makes each game enter the leaderboard at most once.
	 */
	public void lose() {
		if (isArcadeMode()) {
			ArcadeState.lose = true;
			Life.lose();
			return;
		}
		if (!current.lose) {
			current.lose = true;
			addLeaderboard(mode, current.score);
		}
	}
	public void levelUp() {
		if (isArcadeMode()) {
			return;
		}
		current.levelUp();
	}
	
	/**
	 * Returns a fresh empty array for null, otherwise truncates the array or pads it with nulls to
	 * leaderboardSize.
	 */
	private Record[] normalize(Record[] leaderboard) {
		if (null == leaderboard) {
			return new Record[leaderboardSize];
		}
		if (leaderboard.length != leaderboardSize) {
			Record[] lb = new Record[leaderboardSize];
			System.arraycopy(leaderboard, 0, lb, 0, Math.min(leaderboardSize, leaderboard.length));
			return lb;
		}
		return leaderboard;
	}
	/**
	 * Keeps scores in descending order. Scores of 500 and 300 with a new 400: slot 0 is not
	 * beaten, slot 1 is, so slots 1..8 shift to 2..9, the last entry drops, and 400 goes into slot
	 * 1. An empty slot before any beaten one takes the score.
	 */
	private void addLeaderboard(Rules.Mode mode, int score) {
		if (score <= 0) return;
		
		Record[] leaderboard = getLeaderboard(mode);
		if (null == leaderboard) return;
		
		int i, l = leaderboard.length;
		for (i = 0; i < l; ++i) {
			if (null == leaderboard[i]) {
				leaderboard[i] = new Record(score, DateUtils.now());
				break;
			} 
			if (score > leaderboard[i].score) {
				if (i != l - 1) {
					System.arraycopy(leaderboard, i, leaderboard, i + 1, l - (i + 1));
				}
				leaderboard[i] = new Record(score, DateUtils.now());
				save();
				break;
			}
		}
	}
	/**
	 * Fixes the per-level arrays at 200 and the per-pack arrays at 4, then recounts the stars,
	 * finished and perfect totals for each pack from stars. The stored counters are compared
	 * before being overwritten, so only milestones they had not yet reached are logged.
	 */
	private void checkArcade() {
		stars		= checkArray(stars, 200);
		scores		= checkArray(scores, 200);
		unlocked	= checkArray(unlocked, 200);
		
		pack_finished= checkArray(pack_finished, 4);
		pack_perfect = checkArray(pack_perfect, 4);
		
		int i, packi, l = 200;
		pack_stars = new int[4];
		achieved = checkArray(achieved, 200);
		for (i = 0; i < 4; ++i) {
			int sum = 0;
			int finished = 0;
			int perfect = 0;
			
			// Start index of pack i: 0, 50, 100 or 150.
			packi = l / 4 * i;
			for (int j = 0, l2 = l / 4; j < l2; ++j) {
				sum += stars[packi + j];
				if (0 != stars[packi + j]) ++finished;
				if (3 == stars[packi + j]) ++perfect;
			}
			pack_stars[i] = sum;
			
			if (finished >= 25 && pack_finished[i] < 25)
				logHalfFinished(i + 1);
			if (finished == 50 && pack_finished[i] < finished)
				logFinished(i + 1);
			if (perfect == 50 && pack_perfect[i] < perfect)
				logPerfect(i + 1);
			pack_finished[i] = finished;
			pack_perfect[i] = perfect;
		}
		checkUnlocked();
	}
	/**
	 * With achieved starting 1,1,0, indexes 0 to 2 are unlocked and the loop stops. Entries that
	 * are already unlocked are never cleared.
	 */
	private void checkUnlocked() {
		// unlock every achieved level plus the first unachieved one
		int unachieved = 0;
		for (int i = 0, l = 200; i < l; ++i) {
			if (unachieved < 1) {
				unlocked[i] = 1;
				if (0 == achieved[i]) ++unachieved;
			} else {
				break;
			}
		}
	}
	/**
	 * Returns the same array when its length matches, otherwise a copy cut or zero-padded to
	 * length.
	 */
	private int[] checkArray(int[] array, int length) {
		int[] otherArray;
		if (null == array) {
			otherArray = new int[length];
		} else if (array.length != length) {
			otherArray = new int[length];
			System.arraycopy(array, 0, otherArray, 0, Math.min(length, array.length));
		} else {
			otherArray = array;
		}
		return otherArray;
	}
	
	private void logHalfFinished(int pack) {
		
	}
	private void logFinished(int pack) {
		
	}
	private void logPerfect(int pack) {
		
	}
	
	public static final int leaderboardSize = 10;
	
	/**
	 * Shared by encrypt and decrypt, so a saved string can only be read back with this same key.
	 */
	private static Key key;
	static {
		key = new SecretKeySpec(Codecs.fromHex("4c17f43a8b215c73"), "DES");
	}
	/**
	 * "DES" without a mode or padding leaves those to the provider's defaults. The ciphertext is
	 * stored as hex.
	 */
	private static String encrypt(String text) throws Exception {
		Cipher c = Cipher.getInstance("DES");
		c.init(Cipher.ENCRYPT_MODE, key);
		return Codecs.toHex(c.doFinal(Codecs.getBytes(text)));
	}
	private static String decrypt(String text) throws Exception {
		Cipher c = Cipher.getInstance("DES");
		c.init(Cipher.DECRYPT_MODE, key);
		return Codecs.newString(c.doFinal(Codecs.fromHex(text)));
	}
	/**
	 * A missing, undecryptable or unparsable save falls back to a fresh default profile.
	 * checkArcade runs in every case, so the arrays always exist afterwards.
	 */
	public static void load() {
		String s = Gdx.app.getPreferences("pa_save").getString("state");
		if (null == s || s.length() <= 0) {
			LogUtils.debug(JewelsState.class, "No saved state");
			Jewels.state = new JewelsState();
		} else {
			JewelsState state = null;
			try {
				s = decrypt(s);
				LogUtils.debug(JewelsState.class, "Loaded: " + s);
				state = fromJson(s);
				if (null == state) {
					LogUtils.error(JewelsState.class, "Loaded nothing but null");
					state = new JewelsState();
				}
			} catch (Exception e) {
				LogUtils.error(JewelsState.class, "Load state failed, create a new one instead", e);
				state = new JewelsState();
			}
			Jewels.state = state;
		}
		
		Jewels.state.checkArcade();
	}
	public static void save() {
		// Snapshots the current board into gems before serializing.
		Jewels.state.update();
		
		// lost games are left out of the saved state
		Classic classic = Jewels.state.classic;
		Time time       = Jewels.state.time;
		boolean classicNull = null != classic && classic.lose;
		boolean timeNull    = null != time && time.lose;
		if (classicNull) Jewels.state.classic = null;
		if (timeNull) Jewels.state.time = null;
		
		String s = JewelsState.toJson(Jewels.state);
		
		// Both games are put back right after serializing, so the running session still sees its
		// lost game.
		if (classicNull) Jewels.state.classic = classic;
		if (timeNull) Jewels.state.time = time;
		LogUtils.debug(JewelsState.class, "Save: " + s);
		
		// Failures are only logged, so the previously stored string stays in place.
		try {
			s = encrypt(s);
			Preferences prefs = Gdx.app.getPreferences("pa_save");
			prefs.putString("state", s);
			prefs.flush();
		} catch (Exception e) {
			LogUtils.error(JewelsState.class, "Save state failed", e);
		}
	}
}
