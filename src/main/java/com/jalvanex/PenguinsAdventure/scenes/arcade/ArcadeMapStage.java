/*
 * Shows the arcade world map as a vertical scroll list of map pieces read from a JSON file by
 * loadAll, which must run before the stage is built. Pieces form areas of 31, and the list holds
 * one area at a time, starting with the one that contains the last played level. When a drag
 * reaches an end of the list and a neighbouring area exists, act disables input and queues that
 * area's backgrounds. An AssetsChecker then waits for loading, addNewMapArea adds and scrolls to
 * the new pieces, and the old area is dropped before input returns. Clicks open a level's confirm
 * stage, the no-lives dialog, the shop or rating.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.gson.Gson;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.scenes.Buttons;
import com.jalvanex.PenguinsAdventure.scenes.ClickEvent;
import com.jalvanex.PenguinsAdventure.scenes.Dialog;
import com.jalvanex.PenguinsAdventure.scenes.FontActor;
import com.jalvanex.PenguinsAdventure.scenes.JewelsStage;
import com.jalvanex.PenguinsAdventure.scenes.game.InstantLifeDialog;
import com.jalvanex.PenguinsAdventure.scenes.game.ShopDialog;
import com.jalvanex.PenguinsAdventure.scenes.ui.ScrollList;
import com.jalvanex.PenguinsAdventure.scenes.ui.Settings;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

import java.util.Scanner;

public class ArcadeMapStage extends JewelsStage implements EventListener, Dialog.Listener {
    private ArcadeScreen screen;
    private ScrollList list;
    private Group map;

    /**
     * Five levels per piece and 31 pieces per area give 155 levels per area; pieces run from index
     * 0 to 50, so area 0 holds pieces 0 to 30 and area 1 holds the remaining 20.
     */
    public static final int NUMBER_OF_LEVELS_PER_PIECE = 5;
    public static final int MAP_PIECE_PER_AREA = 31;
    public static final int MAX_MAP_PIECE_INDEX = 50;
    /**
     * Changed in act when paging, and read by the AssetsChecker when it picks which area to add.
     */
    private int currentMapAreaIndex;

    private LifeBar lifeBar;
    private SimpleButton btn_back;
    private SimpleButton btnHelp;
    private SimpleButton btnRate;
    /**
     * Gson fills MapPieces, MapPiece and Button from the JSON by matching their field names.
     */
    private static class MapPieces {
        MapPiece[] mapPieces;
    }
    static class MapPiece {
        String background;
        Button[] buttons;
        int index;
    }

    public static void loadAll() {
        Scanner scanner = new Scanner(Gdx.files.internal("map/mapinfo.json").read());
        // The \A delimiter matches only the start of input, so next returns the whole file as one
        // string.
        String json = scanner.useDelimiter("\\A").next();
        scanner.close();
        mapPieces = new Gson().fromJson(json, MapPieces.class);
        int numberOfMapTextures = mapPieces.mapPieces.length;
        mapTextures = new Texture[numberOfMapTextures];
        // Only the backgrounds of pieces 0 to 30 are queued here; other areas are queued when the
        // map pages to them.
        for(int i = 0; i < MAP_PIECE_PER_AREA; i++){
            Assets.loadTexture(mapPieces.mapPieces[i].background);
        }
    }
    public static Texture[] mapTextures;
    private static MapPieces mapPieces;
    static class Button {
        int pack;
        int packLevel;
        int y;
        int x;
    }
    private ShopDialog shopDialog;
    private InstantLifeDialog instantLifeDialog;
    private Dialog dialog;
    private static final int TOP_DOWN_DIRECTION = -1;
    private static final int BOTTOM_UP_DIRECTION = 1;
    public ArcadeMapStage(ArcadeScreen screen) {
        this.screen = screen;
        list = new ScrollList(){
            @Override
            public void setListHeight(float height) {
                getList().setHeight(height);
            }
        };

        // The viewport is 480 by 800; the list starts at 31 pieces, 375 * 31 = 11625 px, even when
        // the area holds fewer pieces.
        list.setBounds(0, 0, ArcadeMapPiece.MAP_PIECE_WIDTH, 800);
        list.setListHeight(ArcadeMapPiece.MAP_PIECE_HEIGHT * MAP_PIECE_PER_AREA);
        list.getList().setY(0);

        int numberOfMapPieces = ArcadeMapStage.mapPieces.mapPieces.length;
        ArcadeMapPiece[] mapPieces = new ArcadeMapPiece[numberOfMapPieces];
        // Levels count from 1. For example, lastPlayedLevel 155 gives 154 / 155 = 0, so area 0 with
        // pieces 0 to 30.
        currentMapAreaIndex = ((Jewels.state.lastPlayedLevel - 1)/(NUMBER_OF_LEVELS_PER_PIECE*MAP_PIECE_PER_AREA));
        int startMapPieceIndex = indexOfFirstMapPieceInMapAreaContainsLastPlayedLevel();
        int endMapPieceIndex = startMapPieceIndex + MAP_PIECE_PER_AREA;
        // The local array is indexed by global piece index, so slots outside the area stay null;
        // for area 1 the loop stops at piece 50 after 20 pieces.
        for(int j = startMapPieceIndex + 0; j < endMapPieceIndex && j <= MAX_MAP_PIECE_INDEX; j++){
            mapPieces[j] = new ArcadeMapPiece(ArcadeMapStage.mapPieces.mapPieces[j]);
            list.addActor(mapPieces[j]);
        }

        int currentLevel = Jewels.state.lastPlayedLevel;
        // The piece holding the level comes to the bottom of the view: level 40 is in piece
        // 39 / 5 = 7, and 7 * 375 = 2625. The result is capped at 11625 - 800 = 10825 so the 800 px
        // viewport stays inside the list.
        float progress = ((currentLevel - 1)%(NUMBER_OF_LEVELS_PER_PIECE*MAP_PIECE_PER_AREA))/NUMBER_OF_LEVELS_PER_PIECE*ArcadeMapPiece.MAP_PIECE_HEIGHT;
        float progressLimit = MAP_PIECE_PER_AREA*ArcadeMapPiece.MAP_PIECE_HEIGHT - 800;
        if(progress > progressLimit){
            progress = progressLimit;
        }
        list.getList().translate(0, -progress);
        addActor(list);
        lifeBar = new LifeBar();
        lifeBar.setPosition(PenguinsAdventureContaint.LIFE_BAR_BACKGROUND_POSITION_X,
                PenguinsAdventureContaint.LIFE_BAR_BACKGROUND_POSITION_Y);
        addActor(lifeBar);
        btn_back = Buttons.getBtnHome(0);
        // top corner
        btnHelp = Buttons.getBtnHelp(17);

        Settings settings = new Settings();
        addActor(settings);
        settings.setCustomButtonHelp(btnHelp);
        settings.setListener(listenerSetting);
        settings.setCustomButton(btn_back);
        settings.setListener(listenerSetting);
        settings.setListener(listenerSetting);
        btnRate = Buttons.getBtnRate(20);
        addActor(btnRate);

        addListener(this);
        dialog = new Dialog();
        dialog.setAutoArrange(false);
        addActor(dialog);
        dialog.setMask(Assets.maskOpacity2);
        dialog.addContent(FontActor.create("No more lives!",
                PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_1_TEXT_HEIGHT,
                PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_1_POSITION_X,
                PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_1_POSITION_Y));
        dialog.addContent(FontActor.create("Buy for more lives",
                PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_2_TEXT_HEIGHT,
                PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_2_POSITION_X,
                PenguinsAdventureContaint.DIALOG_NO_LIFE_TEXT_2_POSITION_Y));
        dialog.getButonDialog("yes").setPosition(90, 320);
        dialog.getButonDialog("no").setPosition(250, 320);
        dialog.setListener(this);

        instantLifeDialog = new InstantLifeDialog(null);
        addActor(instantLifeDialog);
        instantLifeDialog.setMask(Assets.maskOpacity2);

        shopDialog = new ShopDialog(null);
        addActor(shopDialog);

        // The cast to Doodle happens only behind this Android check.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            ((Doodle)Gdx.app).showAdsBanner(false);
        }
    }
    /**
     * The custom button leaves through the screen's back, and the help button opens the help
     * screen.
     */
    Settings.Listener listenerSetting = new Settings.Listener() {
        @Override
        public void onCustomButtonClicked() {
            screen.back();
        }
        @Override
        public void onCustomButtonClickedHelp() {
            Jewels.game.showHelpScreen();
        }
    };
    public ScrollList getList() {
        return list;
    }

    /**
     * With input enabled, every path except the no-lives case ends by returning false.
     */
    @Override
    public boolean handle(Event event) {
        boolean inputTouched = true; // events are consumed while input is disabled
        if(Jewels.game.isInputEnabled()){
            if (event instanceof ClickEvent) {
                // Clicks during a drag are ignored, so releasing a drag over a button does not
                // open a level.
                if (event.getTarget() instanceof ArcadeMapLevelButton && !list.isDragging()) {
                    ArcadeLevelButton levelButton = ((ArcadeLevelButton) event.getTarget());
                    if (levelButton.isUnlocked()) {
                        // The life check comes before the sound, so no button sound plays when the
                        // no-lives dialog opens.
                        if (!Life.playable()) {
                            dialog.show();
                            return inputTouched;
                        }
                        Audios.playSound(Audios.ArcadeButton);
                        screen.showConfirmStage(levelButton.getLevel());
                    } else {
                        Audios.playSound(Audios.Locked);
                    }
                }
                // Both shop buttons on the life bar open the same shop dialog.
                if (event.getTarget() == lifeBar.btnShop || event.getTarget() == lifeBar.btnShop2) {
                    Audios.playSound(Audios.Button);
                    shopDialog.show();
                }
                if (event.getTarget() == btnRate && Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((Doodle)Gdx.app).rating();
                }
            }else if(InputUtils.isBackKey(event)){
                Audios.playSound(Audios.Button);
                screen.back();
            }
            inputTouched = false;
        }
        return inputTouched;
    }
    @Override
    public void act() {
        // Called every frame to move queued asset loading along; the result is not used here.
        if(Assets.update()){
        }
        // A drag to an end of the area beyond which the other area lies pages the map to that
        // area; the drag ends there and input comes back when addNewMapArea has scrolled.
        float listY = list.getList().getY();
        // A list y at or above 0 means the lowest pieces are in view, so paging goes to the
        // previous area; with a stage height of 800 and a list height of 11625, a y at or below
        // -10825 means the top is in view, so paging goes to the next area.
        int direction = listY >= 0 ? TOP_DOWN_DIRECTION : listY <= getHeight() - list.getListHeight() ? BOTTOM_UP_DIRECTION : 0;
        int nextMapAreaIndex = currentMapAreaIndex + direction;
        // The area test allows only areas 0 and 1, since 2 * 31 = 62 exceeds 50. Requiring enabled
        // input also keeps the single AssetsChecker from being added again while one is still
        // pending.
        if (direction != 0 && list.isDragging() && Jewels.game.isInputEnabled()
                && nextMapAreaIndex >= 0 && nextMapAreaIndex * MAP_PIECE_PER_AREA <= MAX_MAP_PIECE_INDEX) {
            Jewels.game.disableInput();
            // Touch focus is cancelled so the ongoing touch no longer drives the list while the
            // new pieces are added.
            cancelTouchFocus();
            currentMapAreaIndex = nextMapAreaIndex;
            loadTexturesOfMapAreaFor(currentMapAreaIndex, direction);
            assetsChecker.setDirection(direction);
            addAction(assetsChecker);
        }
        super.act();
    }

    public void onBack() {
        list.setProgress(1); //to Top
    }
    /**
     * Polled as an action every frame; it returns true, and so is removed, only in the frame where
     * Assets.update reports loading done, and then adds the area for currentMapAreaIndex as it is
     * at that moment.
     */
    private class AssetsChecker extends Action{
        private int direction;

        public void setDirection(int direction) {
            this.direction = direction;
        }

        @Override
        public boolean act(float delta) {
            boolean done = false;
            if (Assets.update()){
                addNewMapArea(currentMapAreaIndex, direction);
                done = true;
            }
            return done;
        }
    }
    private AssetsChecker assetsChecker = new AssetsChecker();
    /**
     * Pieces are visited from the edge nearest the current view outward: going down into area 0
     * starts at piece 30 and counts down to 0, while going up into area 1 starts at 31 and stops
     * after 50.
     */
    private void loadTexturesOfMapAreaFor(int mapAreaIndex, int direction){
        int startMapPieceIndexLoading = 0;
        if (direction == TOP_DOWN_DIRECTION) {
            startMapPieceIndexLoading = (mapAreaIndex + 1) * MAP_PIECE_PER_AREA - 1;
        } else {
            startMapPieceIndexLoading = mapAreaIndex * MAP_PIECE_PER_AREA;
        }
        for (int i = 0; i < MAP_PIECE_PER_AREA; i++){
            int mapPieceIndex = startMapPieceIndexLoading + i * direction;
            if(mapPieceIndex > MAX_MAP_PIECE_INDEX){
                break;
            }
            Assets.loadTexture(ArcadeMapStage.mapPieces.mapPieces[mapPieceIndex].background);
        }
    }
    private void addNewMapArea(final int mapAreaIndex, final int direction){
        int mapPieceAddedCounter = 0;
        int startMapPieceIndexLoading = 0;
        if (direction == TOP_DOWN_DIRECTION) {
            startMapPieceIndexLoading = (mapAreaIndex + 1) * MAP_PIECE_PER_AREA - 1;
        } else {
            startMapPieceIndexLoading = mapAreaIndex * MAP_PIECE_PER_AREA;
        }
        for (int i = 0; i < MAP_PIECE_PER_AREA; i++){
            int mapPieceIndex = startMapPieceIndexLoading + i * direction;
            if(mapPieceIndex > MAX_MAP_PIECE_INDEX){
                break;
            }
            mapPieceAddedCounter++;
            ArcadeMapPiece mapPiece = new ArcadeMapPiece(ArcadeMapStage.mapPieces.mapPieces[mapPieceIndex]);
            if(direction == BOTTOM_UP_DIRECTION){
                // Appended pieces are stacked above the current ones, because ArcadeMapPiece
                // places each piece by its child index.
                list.addActor(mapPiece);
            }else{
                // Each piece inserted at the front pushes every piece up by 375 px, so the list is
                // shifted down by the same amount to keep the view still; since pieces arrive from
                // 30 down to 0, they end in ascending order.
                list.addActorAt(0, mapPiece);
                list.getList().translate(0, -ArcadeMapPiece.MAP_PIECE_HEIGHT);
            }
        }
        final float addedHeight = mapPieceAddedCounter * ArcadeMapPiece.MAP_PIECE_HEIGHT;
        float currentListHeight = list.getListHeight();
        float nextListHeight = currentListHeight + addedHeight;
        list.setListHeight(nextListHeight);
        float defaultMovingLength = 800;
        // The scroll is at most 800 px: area 1 adds 20 pieces, 7500 px, so the move is 800. The
        // sign moves the view up for BOTTOM_UP and down for TOP_DOWN.
        final float movingLength = defaultMovingLength > addedHeight ? addedHeight : defaultMovingLength;
        moveBy(list.getList(), 0, -direction * movingLength, 0.7f, Interpolation.exp10Out, new Action(){
            @Override
            public boolean act(float delta) {
                // The old area is removed only when more than 800 px was added, that is three or
                // more pieces; input is enabled again either way once the move ends.
                if(movingLength < addedHeight)
                    removeMapArea(mapAreaIndex, direction);
                Jewels.game.enableInput();
                return true;
            }
        });

    }
    /**
     * Level 155 gives 0, and level 156 gives 1 * 31 = 31.
     */
    private static int indexOfFirstMapPieceInMapAreaContainsLastPlayedLevel(){
        int indexMapAreaContainsLastPlayedLevel = ((Jewels.state.lastPlayedLevel - 1)/(ArcadeMapStage.NUMBER_OF_LEVELS_PER_PIECE*ArcadeMapStage.MAP_PIECE_PER_AREA));
        return indexMapAreaContainsLastPlayedLevel*ArcadeMapStage.MAP_PIECE_PER_AREA;
    }
    private void loadNextMapArea(int mapAreaIndex){
        int startMapPieceIndexLoading = mapAreaIndex*MAP_PIECE_PER_AREA;
        int mapPieceAddedCounter = 0;
        for(int i = startMapPieceIndexLoading + 0; i < startMapPieceIndexLoading + MAP_PIECE_PER_AREA; i++){
            if(i > MAX_MAP_PIECE_INDEX){
                break;
            }
            mapPieceAddedCounter++;
            ArcadeMapPiece arcadeMapPiece = new ArcadeMapPiece(ArcadeMapStage.mapPieces.mapPieces[i]);
            list.addActor(arcadeMapPiece);
        }
        float currentListHeight = list.getListHeight();
        float nextListHeight = currentListHeight + mapPieceAddedCounter*ArcadeMapPiece.MAP_PIECE_HEIGHT;
        list.setListHeight(nextListHeight);
        moveBy(list.getList(), 0, -800, 0.7f, Interpolation.exp10Out, new Action(){
            @Override
            public boolean act(float delta) {
                return true;
            }
        });
    }
    /**
     * The sequence waits 0.2 s, moves over the given duration, and then runs onMoveComplete as its
     * last step.
     */
    private void moveBy(Actor actor, float x, float y, float duration, Interpolation interpolation, Action onMoveComplete){
            actor.addAction(Actions.sequence(Actions.delay(.2f), Actions.moveBy(x, y, duration, interpolation),
                    onMoveComplete));
    }
    /**
     * mapAreaIndex is the area just entered and the direction is the one moved in; the pieces of
     * the area left behind are unloaded and removed, then the height and position are reset to
     * show the new area's near end.
     */
    public void removeMapArea(int mapAreaIndex, int dencreasingDirection){
        int startMapPieceDecreasing = 0;
        // Going up from area 0 to 1 visits pieces 30 down to 0 and removes child 0 each time;
        // going down from 1 to 0 visits pieces 31 upward, stopping after 50, and removes child 31
        // each time, because the first 31 children are area 0.
        if(dencreasingDirection == BOTTOM_UP_DIRECTION){
            startMapPieceDecreasing = mapAreaIndex*MAP_PIECE_PER_AREA - 1;
        }else{
            startMapPieceDecreasing = (mapAreaIndex + 1)*MAP_PIECE_PER_AREA;
        }
        for(int j = 0; j < MAP_PIECE_PER_AREA; j++){
            //第i个index 根据方向改变
            int index = startMapPieceDecreasing + j * dencreasingDirection * (-1);
            if(index > MAX_MAP_PIECE_INDEX){
                break;
            }
            MapPiece mapPiece = ArcadeMapStage.mapPieces.mapPieces[index];
            // The isLoaded check means unload is called only for backgrounds that are loaded.
            if(Assets.manager.isLoaded(mapPiece.background)){
                Assets.manager.unload(mapPiece.background);
            }
            if(dencreasingDirection == BOTTOM_UP_DIRECTION){
                list.removeActor(list.getChildren().get(0));
            }else {
                list.removeActor(list.getChildren().get(MAP_PIECE_PER_AREA));
            }
        }
        // This works out to 375 * (155 / 5) = 375 * 31 = 11625 px, the full height of an area
        // whatever its piece count.
        float maxSizeListHeight = ArcadeMapPiece.MAP_PIECE_HEIGHT * (NUMBER_OF_LEVELS_PER_PIECE*MAP_PIECE_PER_AREA/NUMBER_OF_LEVELS_PER_PIECE);
        list.setListHeight(maxSizeListHeight);
        int positionY = 0;
        // After going up, the list sits at y 0 and shows the lowest pieces of the new area; after
        // going down, it sits at -(11625 - 800) = -10825 and shows the top.
        if(BOTTOM_UP_DIRECTION != dencreasingDirection){
            positionY = - (ArcadeMapPiece.MAP_PIECE_HEIGHT * MAP_PIECE_PER_AREA - 800);
        }
        list.getList().setY(0 + positionY);
    }
    @Override
    public void show() {
        
    }

    @Override
    public void hide() {
        
    }

    @Override
    public void select(int option) {
        // Option 0 opens the instant-life dialog; option 2 logs in through Doodle, and only on
        // Android.
        if(option == 0){
            instantLifeDialog.show();
        }
        if (option == 2 && Gdx.app.getType() == Application.ApplicationType.Android) {
            ((Doodle) Gdx.app).loginFacebook();
        }
    }

    @Override
    public void cancel() {

    }
}
