/*
 * Pre-level dialog for arcade mode: it shows the chosen level, a background for that level's map
 * and three item slots to fill before play. Clicking a slot records the active slot and opens the
 * item chooser. The chooser calls back select(), which toggles a highlighted item and, on DONE,
 * copies it into selectedItems and the slot picture and shows that slot's remove button. Play
 * hands selectedItems to ArcadeState and starts the game stage; play, close and the back key all
 * empty the slots afterwards. Background draws the static texture that setLevel last chose, so
 * setLevel should run before the first draw.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.Fonts;
import com.jalvanex.PenguinsAdventure.assets.FontsFat;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.Buttons;
import com.jalvanex.PenguinsAdventure.scenes.ClickEvent;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.ItemChoosingDialog;
import com.jalvanex.PenguinsAdventure.scenes.JewelsStage;
import com.jalvanex.PenguinsAdventure.scenes.Mask;
import com.jalvanex.PenguinsAdventure.scenes.game.ItemChoosingContent;
import com.jalvanex.PenguinsAdventure.scenes.game.ShopDialog;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.utils.CommonUtils;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class ArcadeConfirmStage extends JewelsStage implements EventListener, ItemChoosingDialog.Listener {

    private ArcadeScreen screen;

    /**
     * Draws the "Level" label and number; setLevel updates it.
     */
    private Level levelActor;

    private SimpleButton removeFirst;
    private SimpleButton removeSecond;
    private SimpleButton removeThird;

    private ItemChoosingDialog dialog;

    private ShopDialog shopDialog;

    /**
     * Level passed to the latest setLevel call, used to pick the map background.
     */
    private int levelCurrentSelected;

    /**
     * Index 0–2 of the slot whose click opened the chooser; select() writes the confirmed item
     * there.
     */
    private int currentSlot;

    /**
     * Item id per slot, with 0 for empty. resetItem swaps in a new array, so later edits here
     * never touch the array already handed to ArcadeState.
     */
    protected int selectedItems[] = new int[3];

    /**
     * Slot buttons in the same order as selectedItems; index i of one array matches index i of the
     * other.
     */
    private ItemSlot itemSlots[] = new ItemSlot[3];

    /**
     * Item id highlighted in the chooser but not yet confirmed, or -1 when none is highlighted.
     */
    private int highlightedItem = -1;

    public ArcadeConfirmStage(final  ArcadeScreen screen) {
        this.screen = screen;
        // Routes events reaching this stage to handle().
        addListener(this);

        // Actors are added back to front: mask, background, close button, level, mission and play.
        // The slots and remove buttons follow, and the chooser and shop dialogs come last so they
        // draw above everything else.
        Mask mask = new Mask(PenguinsAdventureContaint.DIALOG_CONFIRM_MASK);
        addActor(mask);

        Actor bg = new Background();
        addActor(bg);

        SimpleButton btnClose = Buttons.getBtnClose(
                PenguinsAdventureContaint.DIALOG_CONFIRM_BUTTON_CLOSE);
        btnClose.setPosition(PenguinsAdventureContaint.BUTTON_CLOSE_POSITION_X,
                PenguinsAdventureContaint.BUTTON_CLOSE_POSITION_Y);
        addActor(btnClose);

        levelActor = new Level();
        levelActor.setPosition(PenguinsAdventureContaint.DIALOG_CONFIRM_LEVEL_ACTOR_POSITION_X,
                PenguinsAdventureContaint.DIALOG_CONFIRM_LEVEL_ACTOR_POSITION_Y);
        addActor(levelActor);

        MissionActor mission = new MissionActor();
        mission.setPosition(PenguinsAdventureContaint.DIALOG_CONFIRM_MISSION_ACTOR_POSITION_X,
                PenguinsAdventureContaint.DIALOG_CONFIRM_MISSION_ACTOR_POSITION_Y);
        addActor(mission);

        SimpleButton btnPlay = Buttons.getBtnDialogPlay(
                PenguinsAdventureContaint.DIALOG_CONFIRM_BUTTON_PLAY);
        btnPlay.setPosition(PenguinsAdventureContaint.DIALOG_CONFIRM_BUTTON_PLAY_POSITION_X,
                PenguinsAdventureContaint.DIALOG_CONFIRM_BUTTON_PLAY_POSITION_Y);
        addActor(btnPlay);


        // Each slot is a SimpleButton whose id is ITEM_FIRST, ITEM_SECOND or ITEM_THIRD;
        // handleClick and showItemChoosingDialog turn that id into the slot index.
        ItemSlot item = new ItemSlot(PenguinsAdventureContaint.ITEM_FIRST);
        addActor(item);
        item.setSize(PenguinsAdventureContaint.ITEM_FIRST_WIDTH,
                PenguinsAdventureContaint.ITEM_FIRST_HEIGHT);
        item.setPosition(PenguinsAdventureContaint.ITEM_FIRST_POSITION_X,
                PenguinsAdventureContaint.ITEM_POSITION_Y);
        itemSlots[0] = item;

        removeFirst = Buttons.getBtnClose(
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_FIRST);
        removeFirst.setSize(PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_FIRST_WIDTH,
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_FIRST_HEIGHT);
        removeFirst.setPosition(
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_FIRST_POSITION_X,
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_FIRST_POSITION_Y);
        addActor(removeFirst);
        // Remove buttons start hidden and are shown only after select() confirms an item into
        // their slot.
        removeFirst.setVisible(false);

        // Each slot keeps its own remove button so setItem can hide it when the slot is emptied;
        // this link must exist before setItem is first called.
        itemSlots[0].remove = removeFirst;

        ItemSlot item2 = new ItemSlot(PenguinsAdventureContaint.ITEM_SECOND);
        item2.setSize(PenguinsAdventureContaint.ITEM_SECOND_WIDTH,
                PenguinsAdventureContaint.ITEM_SECOND_HEIGHT);
        item2.setPosition(PenguinsAdventureContaint.ITEM_SECOND_POSITION_X,
                PenguinsAdventureContaint.ITEM_POSITION_Y);
        addActor(item2);
        itemSlots[1] = item2;

        removeSecond = Buttons.getBtnClose(
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_SECOND);
        removeSecond.setSize(PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_SECOND_WIDTH,
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_SECOND_HEIGHT);
        removeSecond.setPosition(
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_SECOND_POSITION_X,
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_SECOND_POSITION_Y);
        addActor(removeSecond);
        removeSecond.setVisible(false);

        itemSlots[1].remove = removeSecond;

        ItemSlot item3 = new ItemSlot(PenguinsAdventureContaint.ITEM_THIRD);
        item3.setSize(PenguinsAdventureContaint.ITEM_THIRD_WIDTH,
                PenguinsAdventureContaint.ITEM_THIRD_HEIGHT);
        item3.setPosition(PenguinsAdventureContaint.ITEM_THIRD_POSITION_X,
                PenguinsAdventureContaint.ITEM_POSITION_Y);
        addActor(item3);
        itemSlots[2] = item3;

        removeThird = Buttons.getBtnClose(
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_THIRD);
        removeThird.setSize(PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_THIRD_WIDTH,
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_THIRD_HEIGHT);
        removeThird.setPosition(
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_THIRD_POSITION_X,
                PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_THIRD_POSITION_Y);
        addActor(removeThird);
        removeThird.setVisible(false);

        itemSlots[2].remove = removeThird;



        // The chooser reports picks through select(), since this stage is its listener.
        dialog = new ItemChoosingDialog();
        addActor(dialog);
        dialog.setMask(PenguinsAdventureContaint.DIALOG_CONFIRM_ITEM_CHOOSE_MASK);
        dialog.addContent(new ItemChoosingContent());
        dialog.setListener(this);

        // Shown from select() when the chooser reports WANT_MORE.
        shopDialog = new ShopDialog(null);
        addActor(shopDialog);
    }

    /**
     * Updates the label, remembers the level, stores it in ArcadeState and picks the dialog
     * background for the level's map type.
     */
    public void setLevel(int level) {
        levelActor.setLevel(level);
        this.levelCurrentSelected = level;
        ArcadeState.setLevel(level);

         // Map types outside 1–6 match no case and leave the previous background in place, because
         // Background.bg is static and not cleared here.
         switch (CommonUtils.getMapOfType(this.levelCurrentSelected)) {
             case 1: Background.bg = Assets.getPaUi().findRegion("dialog_confirm_map01");
                 break;
             case 2: Background.bg = Assets.getPaUi().findRegion("dialog_confirm_map02");
                 break;
             case 3: Background.bg = Assets.getPaUi().findRegion("dialog_confirm_map03");
                 break;
             case 4: Background.bg = Assets.getPaUi().findRegion("dialog_confirm_map04");
                 break;
             case 5: Background.bg = Assets.getPaUi().findRegion("dialog_confirm_map05");
                 break;
             case 6: Background.bg = Assets.getPaUi().findRegion("dialog_confirm_map06");
                 break;
         }

    }

    @Override
    public boolean handle(Event event) {
        // ClickEvent is tested before InputEvent; any other event returns false.
        if (event instanceof ClickEvent) {
            return handleClick((ClickEvent)event);
        } else if (event instanceof InputEvent) {
            return handleInput((InputEvent)event);
        }
        return false;
    }

    private boolean handleClick(ClickEvent event) {
        // The button sound plays for any SimpleButton before its id is checked, so even an id not
        // listed below makes the sound and then returns false.
        if (event.getTarget() instanceof SimpleButton) {
            Audios.playSound(Audios.Button);
            switch (((SimpleButton)event.getTarget()).id) {
                case PenguinsAdventureContaint.DIALOG_CONFIRM_BUTTON_CLOSE: {
                    // Closing leaves the screen, then empties the slots so the next opening starts
                    // with no items.
                    back();
                    resetItem();
                    return true;
                }
                case PenguinsAdventureContaint.DIALOG_CONFIRM_BUTTON_PLAY: {
                    // Only on Android is the app object cast to Doodle to show the banner ad;
                    // other platforms go straight to play.
                    if (Gdx.app.getType() == Application.ApplicationType.Android)
                        ((Doodle) Gdx.app).showAdsBanner(true);
                    onPlayClicked();
                    return true;
                }

                // All three slot buttons open the chooser; the id tells showItemChoosingDialog
                // which slot will take the pick.
                case PenguinsAdventureContaint.ITEM_FIRST: {
                    showItemChoosingDialog(((SimpleButton)event.getTarget()).id);
                    return true;
                }
                case PenguinsAdventureContaint.ITEM_SECOND: {
                    showItemChoosingDialog(((SimpleButton)event.getTarget()).id);
                    return true;
                }
                case PenguinsAdventureContaint.ITEM_THIRD: {
                    showItemChoosingDialog(((SimpleButton)event.getTarget()).id);
                    return true;
                }

                // Removing writes 0 (empty) into this slot's entry, clears its picture with id 0
                // and hides its remove button; the other slots are untouched.
                case PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_FIRST: {
                    selectedItems[0] = 0;
                    itemSlots[0].setItem(0);
                    removeFirst.setVisible(false);
                    return true;
                }

                case PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_SECOND: {
                    selectedItems[1] = 0;
                    itemSlots[1].setItem(0);
                    removeSecond.setVisible(false);
                    return true;
                }

                case PenguinsAdventureContaint.DIALOG_CONFIRM_REMOVE_ITEM_THIRD: {
                    selectedItems[2] = 0;
                    itemSlots[2].setItem(0);
                    removeThird.setVisible(false);
                    return true;
                }


            }
        }
        return false;
    }

    /**
     * The stage is left first, then the game screen's game stage is shown, the slot items go to
     * ArcadeState and arcade mode starts. resetItem runs last so the handed-over items are the
     * chosen ones, not the cleared ones.
     */
    protected void onPlayClicked() {
        screen.back();
        Jewels.game.getGameScreen().showGameStage();
        Jewels.game.showGameScreen();
        ArcadeState.setItems(selectedItems);
        GameStage.get().start(Rules.Mode.Arcade, true);
        resetItem();
    }

    /**
     * Gives selectedItems a new zeroed array instead of zeroing in place, so the array passed to
     * ArcadeState.setItems keeps its values. Each slot is reset with id 0, the same value the
     * remove buttons use to empty a slot.
     */
    protected void resetItem() {
           selectedItems = new int[3];
           itemSlots[0].setItem(0);
           itemSlots [1].setItem(0);
           itemSlots[2].setItem(0);
    }

    /**
     * ITEM_FIRST maps to 0, ITEM_SECOND to 1 and any other id to 2. For example, clicking the
     * second slot sets currentSlot 1, so a later DONE writes selectedItems[1]. The slot is
     * recorded before the dialog opens because select() reads it later.
     */
    private void showItemChoosingDialog(int id) {
        currentSlot = id == PenguinsAdventureContaint.ITEM_FIRST ? 0
                : (id == PenguinsAdventureContaint.ITEM_SECOND) ? 1 : 2;
        dialog.show();
    }

    private boolean handleInput(InputEvent event) {
        // The back key does what the close button does: sound, leave and empty the slots.
        if (InputUtils.isBackKey(event)) {
            Audios.playSound(Audios.Button);
            back();
            resetItem();
            return true;
        }
        return false;
    }

    protected void back() {
        screen.back();
    }




    /**
     * show, hide and cancel do nothing here. Because cancel does not clear highlightedItem, a
     * highlight carries over to the next time the chooser opens.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void cancel() {


    }

    /**
     * Ids of 10 and above count as items. Picking the highlighted id again clears the highlight,
     * and any other id replaces it: select(12) twice leaves -1, while select(12) then select(13)
     * leaves 13.
     */
    @Override
    public void select(int id) {

        if (id >= 10) {
            if (highlightedItem == id) highlightedItem = -1;
            else highlightedItem = id;
        }

        if (id == ItemChoosingDialog.WANT_MORE) {
            shopDialog.show();
        }

        if (id == ItemChoosingDialog.DONE) {
            // DONE with nothing highlighted returns without touching the slot.
            if (highlightedItem == -1) return;
            // Writes the item into the slot recorded by showItemChoosingDialog, shows its icon and
            // remove button, then clears the highlight for the next pick.
            selectedItems[currentSlot] = highlightedItem;
            itemSlots[currentSlot].setItem(highlightedItem);
            itemSlots[currentSlot].remove.setVisible(true);
            highlightedItem = -1;
        }
    }

    /**
     * Slot button that draws its empty frame, chosen by its id, and once an item is set also the
     * filled frame and the item's icon.
     */
    private static class ItemSlot extends SimpleButton {

        /**
         * Empty-slot frame, fetched again on every draw.
         */
        private TextureRegion slot;

        /**
         * Icon of the item in this slot, or null when the slot is empty.
         */
        private TextureRegion current;

        /**
         * Filled-slot frame (item_slot01) while an item is set, otherwise null.
         */
        private TextureRegion itemChoose;

        /**
         * Icon regions are looked up once when each slot is created.
         */
        private TextureRegion shuffleTexture = Assets.getPaUi().findRegion("inv_game_shuffle");
        private TextureRegion flameTexture = Assets.getPaUi().findRegion("inv_game_flame");
        private TextureRegion iceTexture = Assets.getPaUi().findRegion("inv_game_ice");
        private TextureRegion lightningTexture = Assets.getPaUi().findRegion("inv_game_lighting");
        private TextureRegion moreMovesTexture = Assets.getPaUi().findRegion("inv_game_more_moves");
        private TextureRegion slasherTexture = Assets.getPaUi().findRegion("inv_game_slasher");

        private TextureRegion slotOn = Assets.getPaUi().findRegion("item_slot01");

        private SimpleButton remove;

        /**
         * Slot id passed to the constructor; draw uses it to pick the empty frame.
         */
        private int currentId;

        public ItemSlot(int id) {
            super(id);
            this.currentId = id;
        }

        /**
         * Each of the six known item ids sets the filled frame and its icon. Any other id empties
         * the slot and hides its remove button, so remove must already be assigned or this throws
         * NullPointerException.
         */
        public void setItem(int id) {
            switch (id) {
                case ItemChoosingContent.SHUFFLE_BUTTON: {
                    itemChoose = slotOn;
                    current = shuffleTexture;
                    break;
                }

                case ItemChoosingContent.FLAME_BUTTON: {
                    itemChoose = slotOn;
                    current = flameTexture;
                    break;
                }

                case ItemChoosingContent.ICE_BUTTON: {
                    itemChoose = slotOn;
                    current = iceTexture;
                    break;
                }

                case ItemChoosingContent.LIGHTNING_BUTTON: {
                    itemChoose = slotOn;
                    current = lightningTexture;
                    break;
                }

                case ItemChoosingContent.MORE_MOVES_BUTTON: {
                    itemChoose = slotOn;
                    current = moreMovesTexture;
                    break;
                }

                case ItemChoosingContent.SLASHER_BUTTON: {
                    itemChoose = slotOn;
                    current = slasherTexture;
                    break;
                }

                default: {
                    itemChoose = null;
                    current = null;
                    remove.setVisible(false);
                    break;
                }

            }




        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            // The "Slot Item" caption uses fixed coordinates, so each of the three slots draws it
            // at the same spot every frame.
            Fonts.draw(batch, "Slot Item", PenguinsAdventureContaint.DIALOG_TEXT_SLOT_ITEM_X,
                    PenguinsAdventureContaint.DIALOG_TEXT_SLOT_ITEM_Y, 11, Fonts.Align.Center);
            // The frame is fetched from the atlas on every draw, picked by the slot id given at
            // construction.
            switch (currentId) {
                case PenguinsAdventureContaint.ITEM_FIRST: {
                    slot = Assets.getPaUi().findRegion("item_slot01");
                    break;
                }
                case PenguinsAdventureContaint.ITEM_SECOND: {
                    slot = Assets.getPaUi().findRegion("item_slot02");
                    break;
                }
                case PenguinsAdventureContaint.ITEM_THIRD: {
                    slot = Assets.getPaUi().findRegion("item_slot03");
                    break;
                }
            }
            // Layers go back to front: empty frame, filled frame, then item icon, each stretched
            // to the slot's size.
            batch.draw(slot, getX(), getY(), getWidth(), getHeight());
            if (itemChoose != null)
                batch.draw(itemChoose, getX(), getY(), getWidth(), getHeight());
            if (current !=null)
            batch.draw(current, getX(), getY(), getWidth(), getHeight());
        }
    }

    /**
     * Draws at a fixed position, at its native size, the texture that setLevel chose last; bg is
     * static, so every instance shares it.
     */
    private static class Background extends Actor {

        public static TextureRegion bg;

        public Background() {
            setPosition(PenguinsAdventureContaint.DIALOG_CONFIRM_BACKGROUND_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_CONFIRM_BACKGROUND_POSITION_Y);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            batch.draw(bg, getX(), getY());
        }
    }

    /**
     * Draws the word "Level" and the number last given to setLevel, in the fat font.
     */
    private static class Level extends Actor {
        private int level;

        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            FontsFat.draw(batch, "Level",
                    PenguinsAdventureContaint.DIALOG_CONFIRM_TEXT_LEVEL_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_CONFIRM_TEXT_LEVEL_POSITION_Y, 15,
                    FontsFat.Align.Center);
            FontsFat.draw(batch, String.valueOf(level),
                    PenguinsAdventureContaint.DIALOG_CONFIRM_NUMBER_LEVEL_POSITION_X,
                    PenguinsAdventureContaint.DIALOG_CONFIRM_NUMBER_LEVEL_POSITION_Y, 20,
                    FontsFat.Align.Center);

        }
    }


}
