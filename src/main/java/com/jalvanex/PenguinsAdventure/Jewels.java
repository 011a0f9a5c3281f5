/*
 * Runs the game as a libGDX Game: create stores the instance in a static field, builds the shared
 * batch, shape renderer and camera, loads assets and saved state, shows the splash screen and then
 * advances Life by the time spent away. Screens are reached through the show methods, which push
 * the current screen onto a history stack; back and hideLoadingScreen pop it, and
 * showMainMenuScreen clears it. pause stores the wall time and Life's elapsed time in the saved
 * state, and create and resume add the time away back into Life. render advances Life by each
 * frame's delta. readMap flattens a tiled map into an 8x8 grid of packed ints and prints it.
 */
package com.jalvanex.PenguinsAdventure;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLayer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.Backgrounds;
import com.jalvanex.PenguinsAdventure.debug.JewelsDebug;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.screens.GameScreen;
import com.jalvanex.PenguinsAdventure.screens.HelpScreen;
import com.jalvanex.PenguinsAdventure.screens.LoadingScreen;
import com.jalvanex.PenguinsAdventure.screens.MainMenuScreen;
import com.jalvanex.PenguinsAdventure.screens.SplashScreen;
import com.jalvanex.PenguinsAdventure.states.JewelsState;

public class Jewels extends Game {
	/**
	 * Layer indices, in the order readMap reads layers 0 to 4.
	 */
	private static final int BACKGROUND_LAYER = 0;
	private static final int PLIES_LAYER = 1;
	private static final int ABOVE_WALL_LAYER = 2;
	private static final int RIGHT_WALL_LAYER = 3;
	private static final int PROP_LAYER = 4;
	/**
	 * Bit masks for the low nibble of a packed cell: plies in bits 0 and 1, above-wall in bit 2,
	 * right-wall in bit 3, with readMap putting the prop value above them, shifted left by 4.
	 */
	private static final byte PLIES_MASK = 3;
	private static final byte ABOVE_WALL_MASK = 4;
	private static final byte RIGHT_WALL_MASK = 8;

	public static final boolean DEBUG = false;
	/**
	 * Read after JewelsState.load in create; pause writes lastPlayTime and lastElapsedTime into
	 * it, and create and resume read them back.
	 */
	public static JewelsState state;
	/**
	 * Set to this in create and again in resume, so other classes can reach the running instance.
	 */
	public static Jewels game;

	public SpriteBatch spriteBatch;
	public ShapeRenderer shapeRenderer;
	public OrthographicCamera camera;
	private MainMenuScreen mainMenuScreen;
	private ArcadeScreen arcadeScreen;
	private GameScreen gameScreen;
	private HelpScreen helpScreen;
	private LoadingScreen loadingScreen;
	/**
	 * Stack of screens left behind by the show methods, popped by back and hideLoadingScreen and
	 * emptied by showMainMenuScreen.
	 */
	private Array history;
	private SplashScreen splashScreen;
	private boolean isInputEnabled = true;
    public JewelsDebug debug;

	@Override
	public void create () {
		game = this;

		TimeUtils.nanoTime();
		
		// Delivers the back key to the app instead of leaving it to the system.
		Gdx.input.setCatchBackKey(true);
		spriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		camera = new OrthographicCamera();
		// A y-up orthographic view sized to the asset resolution.
		camera.setToOrtho(false, Assets.width, Assets.height);
		
		Assets.dispose();
		Assets.init();
		JewelsState.load();
		history = new Array();
		splashScreen = new SplashScreen();

		setScreen(splashScreen);

		Assets.loadAll();

        // update live
        System.out.println("off-game time: " + (System.currentTimeMillis() - state.lastPlayTime)/1000);
        System.out.println("lastElapsed time: " + state.lastElapsedTime);

        // Whole seconds since lastPlayTime plus the stored elapsed time; for example, 90500 ms
        // away with 12 stored gives 90 + 12 = 102.
        Life.elapse((System.currentTimeMillis() - state.lastPlayTime)/1000+state.lastElapsedTime);
	}

    /**
     * Resolves each cell of demo3.tmx to one int, prints the grid row by row, and then prints it
     * again transposed, with each row reversed, as a brace-delimited array literal.
     */
    private void readMap() {
        // each cell packs the plies, wall and prop values of the map layers into one int
        int[][] jewelResolved = new int[8][8];
        TiledMap map = TiledLoader.createMap(Gdx.files.internal( "demo3.tmx" ));
        TiledLayer platlayer = map.layers.get(0);
        TiledLayer wallLayer = map.layers.get(1);
        TiledLayer flipLayer = map.layers.get(2);
        TiledLayer wallLayerR = map.layers.get(3);
        TiledLayer propLayer = map.layers.get(4);

        StringBuilder sb = new StringBuilder();

        for (int i=0;i<8;i++){
            for (int j=0;j<8;j++){
                int tileid = platlayer.tiles[i][j];
                String jewel = map.getTileProperty(tileid, "value");
                // A value on layer 0 marks a jewel cell: one whose jewel Rules.Arcade does not
                // enable becomes -1, while an enabled one keeps the array's default of 0.
                if (jewel!=null){
                    int n = Integer.parseInt(jewel);
                    if (!Rules.Arcade.enabled((byte)n)){
                        jewelResolved[i][j] = -1;
                    }
                } else {
                    jewelResolved[i][j] = 0;
                    int state = 0;

                    // TILE LAYER
                    tileid = wallLayer.tiles[i][j];
                    jewel = map.getTileProperty(tileid, "value");
                    if (jewel!=null){
                        int n = Integer.parseInt(jewel);
                        // ORing lets the layers combine, so a wall value of 4 and a right-wall
                        // value of 8 give 12.
                        state|=n;
                        jewelResolved[i][j] = state;
                    }

                    tileid = flipLayer.tiles[i][j];
                    jewel = map.getTileProperty(tileid, "value");
                    if (jewel!=null){
                        int n = Integer.parseInt(jewel);
                        state|=n;
                        jewelResolved[i][j] = state;
                    }

                    tileid = wallLayerR.tiles[i][j];
                    jewel = map.getTileProperty(tileid, "value");
                    if (jewel!=null){
                        int n = Integer.parseInt(jewel);
                        state|=n;
                        jewelResolved[i][j] = state;
                    }

                    // prop value goes into the upper bits
                    tileid = propLayer.tiles[i][j];
                    jewel = map.getTileProperty(tileid, "value");
                    if (jewel!=null){
                        int n = Integer.parseInt(jewel);
                        // For example, prop 2 with plies 1 gives (2<<4)|1 = 33.
                        state|=n<<4;
                        jewelResolved[i][j] = state;
                    }

                }
                System.out.print(jewelResolved[i][j] + "  ");
            }

            System.out.println();
        }

        // transposed[j][i] takes jewelResolved[i][j], swapping rows and columns.
        int[][] transposed = new int[8][8];
        for (int i=0;i<8;i++){
            for (int j=0;j<8;j++){
                transposed[j][i] = jewelResolved[i][j];
            }
        }

        sb.append("{");
        for (int row=0;row<8;row++){
            sb.append("{");
            // Columns run from 7 down to 0, so each printed row is reversed, and commas go only
            // between values.
            for (int col=7;col>=0;col--){
                sb.append(transposed[row][col]);
                if (col>0) sb.append(",");
            }
            sb.append("}");
            if (row<7) sb.append(",");
            sb.append("\n");
        }
        sb.append("}");

        System.out.println(sb.toString());
    }

    @Override
    public void dispose () {
        super.dispose();
        // Screens are created lazily and may still be null, hence the checks.
        if (mainMenuScreen != null) mainMenuScreen.dispose();
        if (arcadeScreen != null) arcadeScreen.dispose();
        if (gameScreen != null) gameScreen.dispose();
        if (helpScreen != null) helpScreen.dispose();
        Assets.dispose();
        spriteBatch.dispose();
        shapeRenderer.dispose();
    }

    /**
     * Creates the screen on first request and returns the same instance afterwards; the other
     * getters work the same way.
     */
    public ArcadeScreen getArcadeScreen() {
        if (arcadeScreen == null) arcadeScreen = new ArcadeScreen();
        return arcadeScreen;
    }

    public GameScreen getGameScreen() {
        if (gameScreen == null) gameScreen = new GameScreen();
        return gameScreen;
    }

    public HelpScreen getHelpScreen() {
        if (helpScreen == null) helpScreen = new HelpScreen();
        return helpScreen;
    }

    /**
     * Returns null until setLoadingScreen has been called.
     */
    public LoadingScreen getLoadingScreen() {
        return loadingScreen;
    }

    public MainMenuScreen getMainMenuScreen() {
        if (mainMenuScreen == null) mainMenuScreen = new MainMenuScreen();
        return mainMenuScreen;
    }

    public void back() {
        // With an empty history there is no earlier screen, so the application exits.
        if (history.size > 0) setScreen((Screen)history.pop()); else Gdx.app.exit();
    }

    public void hideLoadingScreen() {
        // Pops the screen that showLoadingScreen pushed, or falls back to the main menu when
        // history is empty.
        if (history.size > 0) setScreen((Screen)history.pop()); else showMainMenuScreen();
    }

	@Override
	public void pause() {
		super.pause();
        // Stores the wall time and Life's elapsed time before Life is reset, so create or resume
        // can add the time away on top of them.
        state.lastPlayTime = System.currentTimeMillis();
        state.lastElapsedTime = Life.getElapsedTime();
        Life.resetTime();
        Life.stopPeriodicRestore();
		// Saving comes after both fields are set, so they persist.
		JewelsState.save();

        Backgrounds.disposeOldResources();

		Gdx.gl.glClearColor(0.0f,0.0f,0.0f,0f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
	
	@Override
	public void render () {
		// Each frame: billing update, then the current screen's render, then Audios.refresh, then
		// Life advanced by the frame delta in seconds.
		updateBilling();
		super.render();
		Audios.refresh();
        Life.elapse(Gdx.graphics.getDeltaTime());
	}
	
	@Override
	public void resume() {
		game = this;
		Assets.reload();
		// Pushes the current screen onto history; hideLoadingScreen pops it back afterwards. Before
		// the splash has made the loading screen, the splash keeps running.
		if (loadingScreen != null) showLoadingScreen();
		super.resume();
        // Life is reset before the time away is added back below.
        Life.resetTime();

        System.out.println("pause game time: " + (System.currentTimeMillis() - state.lastPlayTime)/1000);
        System.out.println("lastElapsed time: " + state.lastElapsedTime);

        // As on create: the whole seconds paused plus the elapsed time stored at pause.
        float deltaTime = (System.currentTimeMillis() - state.lastPlayTime)/1000 + state.lastElapsedTime;

        System.out.println("deltaTime " + deltaTime);

        // For example, 30 seconds paused with 5 stored gives an elapse of 35.
        Life.elapse(deltaTime);

    }

    private void updateBilling() {
    }

    public void showArcadeScreen() {
    	// Pushes only when switching to a different screen, so repeated calls add no duplicate
    	// entries to history.
    	if (getScreen() != getArcadeScreen()) {
    		history.add(getScreen());
    		setScreen(getArcadeScreen());
    	}
    }

    public void showGameScreen() {
    	if (getScreen() != getGameScreen()) {
    		history.add(getScreen());
    		setScreen(getGameScreen());
    	}
    }

    public void showHelpScreen() {
    	if (getScreen() != getHelpScreen()) {
    		history.add(getScreen());
    		setScreen(getHelpScreen());
    	}
    }

    public void showLeaderboardScreen() {

    }

    public void showLoadingScreen() {
    	// Needs setLoadingScreen to have been called first; resume checks this before it calls
    	// here.
    	if (getScreen() != loadingScreen) {
    		history.add(getScreen());
    		setScreen(loadingScreen);
    	}
    }

    public void showMainMenuScreen() {
    	// The main menu is the root, so history is emptied after switching to it.
    	setScreen(getMainMenuScreen());
    	history.clear(); 
    }

    public void showSettingsScreen() {

    }

    public void setLoadingScreen(LoadingScreen loadingScreen) {
    	this.loadingScreen = loadingScreen;
    }

	public boolean isInputEnabled() {
		return isInputEnabled;
	}

	public void enableInput() {
		isInputEnabled = true;
	}

	public void disableInput() {
		isInputEnabled = false;
	}
	
	private static class Data {
		/**
		 * One field for an enable flag and one for each of the four value layers readMap reads.
		 */
		public int enable, plies, aboveWall, rightWall, prop;
	}
}
