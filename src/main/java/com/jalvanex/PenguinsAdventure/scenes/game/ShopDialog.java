/*
 * Builds and runs the in-game shop overlay: a fixed 480×800 group that shows live coin and life
 * counts, six buyable power-up items, a description panel and three nested dialogs. The group
 * registers itself as its own listener, so clicks from its children flow into handle, which keeps
 * at most one item selected, swaps its highlight image and rewrites the description through
 * createDesc. Buying spends Jewels.state.gold and bumps the matching count through ItemButton.add.
 * Too few coins opens a notice that can chain into the coin-pack dialog, whose choices request a
 * store purchase on Android. show and hide pair visibility with stage focus, so the back key
 * reaches the shop only while it is open.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.Fonts;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.scenes.Buttons;
import com.jalvanex.PenguinsAdventure.scenes.ClickEvent;
import com.jalvanex.PenguinsAdventure.scenes.Dialog;
import com.jalvanex.PenguinsAdventure.scenes.FontActor;
import com.jalvanex.PenguinsAdventure.scenes.ui.NinePatchImage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

/**
 * The shop is both the container and the listener for its own children. Every event that reaches
 * handle is stopped there, so nothing in the shop leaks to actors behind it.
 */
public class ShopDialog extends Group implements EventListener {

    /**
     * Ids for the close and buy buttons. handle finds these buttons by reference, not by these
     * numbers.
     */
    private static final int SHOP_BACK = 100;
    private static final int SHOP_BUY = 101;

    /**
     * Each store SKU is paired with the coin amount its pack stands for. buyCoinListener sends
     * only the SKU.
     */
    public static final String COIN_1000_SKU = "com.jalvanex.penguinsadventure.coin.1000";
    public static final int COIN_1000_AMOUNT = 1000;
    public static final String COIN_2500_SKU = "com.jalvanex.penguinsadventure.coin.2500";
    public static final int COIN_2500_AMOUNT = 2500;
    public static final String COIN_7500_SKU = "com.jalvanex.penguinsadventure.coin.7500";
    public static final int COIN_7500_AMOUNT = 7500;

    /**
     * Item ids are the switch keys in createDesc and ItemButton.add, so they must stay distinct
     * from each other and from btnNull's id. Prices are in the same units as Jewels.state.gold.
     */
    private static final int FLAME_ID = 502;
    private static final int FLAME_PRICE = 240;
    private static final int ICE_ID = 503;
    private static final int ICE_PRICE = 420;
    private static final int LIGHTNING_ID = 504;
    private static final int LIGHTNING_PRICE = 1000;
    private static final int MORE_MOVES_ID = 505;
    private static final int MORE_MOVE_PRICE = 800;
    private static final int SHUFFLE_ID = 506;
    private static final int SHUFFLE_PRICE = 100;
    private static final int SLASHER_ID = 507;
    private static final int SLASHER_PRICE = 200;

    private static final int COIN_ID = 200;
    private static final int BUY_LIFE = 202;
    private static final int ADD_COIN = 201;

    /**
     * Option values for the three coin-pack buttons in BuyCoinContent. buyCoinListener.select
     * switches on these same numbers.
     */
    private static final int BUY_1000 = 1001;
    private static final int BUY_2500 = 1002;
    private static final int BUY_7500 = 1003;

    private ArcadeScreen screen;
    private SimpleButton btnAddCoin;
    private SimpleButton btnBuyLife;
    private SimpleButton btnAddCoin2;
    private SimpleButton btnBuyLife2;

    /**
     * The currently selected item, or null when nothing is selected. handle keeps exactly one
     * matching highlight image visible while it is non-null.
     */
    private ItemButton selectedItem;

    /**
     * Child group that createDesc empties and refills. Its text positions are relative to this
     * group's origin.
     */
    private Group description;
    private SimpleImage flameBg;
    private SimpleImage iceBg;
    private SimpleImage lightingBg;
    private SimpleImage moveBg;
    private SimpleImage shuffleBg;
    private SimpleImage slasherBg;

    private ScaleHighlighter highlighter;
    private SimpleButton btnBack;
    private SimpleButton btnBuy;

    private Dialog notifierDialog;
    private Dialog buyCoinDialog;

    private InstantLifeDialog instantLifeDialog;

    /**
     * Not added as a child here. It only carries an id that matches no case in createDesc, so
     * passing it shows the default greeting text.
     */
    private SimpleButton btnNull;


    /**
     * On Android, Gdx.app is cast to this interface in buyCoinListener, so the Android application
     * object has to implement it or the cast fails.
     */
    public interface IPurchase{
        void requestPurchase(String sku);
    }

    public ShopDialog(final ArcadeScreen screen) {
        this.screen = screen;
        // The layout uses fixed pixel coordinates in a 480×800 space. The shop starts hidden until
        // show is called.
        setBounds(0, 0, 480, 800);
        setVisible(false);

        SimpleImage shopBoard = new SimpleImage(Assets.getPaUi(), "shop_board");
        shopBoard.setSize(PenguinsAdventureContaint.SHOP_BOARD_WIDTH,
                PenguinsAdventureContaint.SHOP_BOARD_HEIGHT);
        shopBoard.setPosition(PenguinsAdventureContaint.SHOP_BOARD_POSITION_X,
                PenguinsAdventureContaint.SHOP_BOARD_POSITION_Y);
        addActor(shopBoard);

        // Coin and LifeShop draw only text, read from live state every frame, so they need no
        // refresh after a purchase.
        Coin coinNumber = new Coin(COIN_ID);
        coinNumber.setPosition(PenguinsAdventureContaint.SHOP_COIN_CURRENT_POSITION_X,
                PenguinsAdventureContaint.SHOP_COIN_CURRENT_POSITION_Y);
        addActor(coinNumber);
        btnAddCoin = new SimpleButton(ADD_COIN);
        btnAddCoin.setTexture(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_ADD_FUND_BUTTON_ATLAS);
        btnAddCoin.setSize(PenguinsAdventureContaint.SHOP_ADD_FUND_BUTTON_WIDTH,
                PenguinsAdventureContaint.SHOP_ADD_FUND_BUTTON_HEIGHT);
        btnAddCoin.setPosition(PenguinsAdventureContaint.SHOP_ADD_COIN_BUTTON_POSITION_X,
                PenguinsAdventureContaint.SHOP_ADD_COIN_BUTTON_POSITION_Y);
        btnAddCoin.setTouchableEdge(5);
        addActor(btnAddCoin);

        LifeShop lifeCount = new LifeShop(203);
        lifeCount.setPosition(PenguinsAdventureContaint.SHOP_LIFE_CURRENT_POSITION_X,
                PenguinsAdventureContaint.SHOP_LIFE_CURRENT_POSITION_Y);
        addActor(lifeCount);
        btnBuyLife = new SimpleButton(BUY_LIFE);
        btnBuyLife.setTexture(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_ADD_FUND_BUTTON_ATLAS);
        btnBuyLife.setSize(PenguinsAdventureContaint.SHOP_ADD_FUND_BUTTON_WIDTH,
                PenguinsAdventureContaint.SHOP_ADD_FUND_BUTTON_HEIGHT);
        btnBuyLife.setPosition(PenguinsAdventureContaint.SHOP_BUY_LIFE_BUTTON_POSITION_X,
                PenguinsAdventureContaint.SHOP_BUY_LIFE_BUTTON_POSITION_Y);
        btnBuyLife.setTouchableEdge(5);
        addActor(btnBuyLife);

        // These blank-textured buttons at fixed spots act as extra tap targets. handle compares
        // them by reference and treats each one exactly like btnAddCoin or btnBuyLife, so sharing
        // ids with those buttons has no effect there.
        btnAddCoin2 = Buttons.getBtnBlank(ADD_COIN);
        btnAddCoin2.setTexture(Assets.getPaUi(), "blank");
        btnAddCoin2.setSize(77, 62);
        btnAddCoin2.setPosition(108, 727);
        btnAddCoin2.setTouchableEdge(5);
        addActor(btnAddCoin2);
        btnBuyLife2 = Buttons.getBtnBlank(BUY_LIFE);
        btnBuyLife2.setTexture(Assets.getPaUi(), "blank");
        btnBuyLife2.setSize(77, 62);
        btnBuyLife2.setPosition(234, 727);
        btnBuyLife2.setTouchableEdge(5);
        addActor(btnBuyLife2);

        SimpleImage informationBackground = new SimpleImage(Assets.getPaUi(), "shop_information");
        informationBackground.setSize(PenguinsAdventureContaint.ITEM_INFORMATION_WIDTH,
                PenguinsAdventureContaint.ITEM_INFORMATION_HEIGHT);
        informationBackground.setPosition(PenguinsAdventureContaint.ITEM_INFORMATION_POSITION_X,
                PenguinsAdventureContaint.ITEM_INFORMATION_POSITION_Y);
        addActor(informationBackground);

        description = new Group();
        description.setPosition(PenguinsAdventureContaint.TEXT_DESCRIPTION_POSITION_X,
                PenguinsAdventureContaint.TEXT_DESCRIPTION_POSITION_Y);
        addActor(description);

        // Each selection image is added just before its item button, so it draws underneath. It
        // sits roughly 23 px left of and below the button, for example flame at (-20,187) against
        // the button at (3,210), and stays hidden until handle selects that item.
        flameBg = new SimpleImage(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_GAME_FLAME_ATLAS + "_selected");
        flameBg.setSize(112, 135);
        flameBg.setPosition(-20, 187);
        flameBg.setVisible(false);
        addActor(flameBg);
        ItemButton itemFlame = new ItemButton(FLAME_ID, FLAME_PRICE, PenguinsAdventureContaint.SHOP_GAME_FLAME_ATLAS);
        itemFlame.setPosition(3, 210);
        itemFlame.setSize(112, 135);
        addActor(itemFlame);

        iceBg = new SimpleImage(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_GAME_ICE_ATLAS + "_selected");
        iceBg.setSize(104, 124);
        iceBg.setPosition(104, 383);
        iceBg.setVisible(false);
        addActor(iceBg);
        ItemButton itemIce = new ItemButton(ICE_ID, ICE_PRICE, PenguinsAdventureContaint.SHOP_GAME_ICE_ATLAS);
        itemIce.setPosition(128, 405);
        itemIce.setSize(104, 124);
        addActor(itemIce);

        lightingBg = new SimpleImage(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_GAME_LIGHTING_ATLAS + "_selected");
        lightingBg.setSize(103, 113);
        lightingBg.setPosition(152, 191);
        lightingBg.setVisible(false);
        addActor(lightingBg);
        ItemButton itemLighting = new ItemButton(LIGHTNING_ID, LIGHTNING_PRICE, PenguinsAdventureContaint.SHOP_GAME_LIGHTING_ATLAS);
        itemLighting.setPosition(176, 214);
        itemLighting.setSize(103, 113);
        addActor(itemLighting);

        moveBg = new SimpleImage(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_GAME_MOVE_ATLAS + "_selected");
        moveBg.setSize(109, 113);
        moveBg.setPosition(90, 572);
        moveBg.setVisible(false);
        addActor(moveBg);
        ItemButton itemMove = new ItemButton(MORE_MOVES_ID, MORE_MOVE_PRICE, PenguinsAdventureContaint.SHOP_GAME_MOVE_ATLAS);
        itemMove.setPosition(113, 596);
        itemMove.setSize(109, 113);
        addActor(itemMove);

        shuffleBg = new SimpleImage(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_GAME_SHUFFLE_ATLAS + "_selected");
        shuffleBg.setSize(104, 116);
        shuffleBg.setPosition(-18, 495);
        shuffleBg.setVisible(false);
        addActor(shuffleBg);
        ItemButton itemShuffle = new ItemButton(SHUFFLE_ID, SHUFFLE_PRICE, PenguinsAdventureContaint.SHOP_GAME_SHUFFLE_ATLAS);
        itemShuffle.setPosition(6, 517);
        itemShuffle.setSize(104, 116);
        addActor(itemShuffle);

        slasherBg = new SimpleImage(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_GAME_SLASHER_ATLAS + "_selected");
        slasherBg.setSize(106, 107);
        slasherBg.setPosition(234, 608);
        slasherBg.setVisible(false);
        addActor(slasherBg);
        ItemButton itemSlasher = new ItemButton(SLASHER_ID, SLASHER_PRICE, PenguinsAdventureContaint.SHOP_GAME_SLASHER_ATLAS);
        itemSlasher.setPosition(257, 630);
        itemSlasher.setSize(106, 107);
        addActor(itemSlasher);

        // Added after all item buttons, so it draws on top of them.
        highlighter = new ScaleHighlighter();
        addActor(highlighter);

        btnBack = Buttons.getBtnClose(SHOP_BACK);
        btnBack.setPosition(PenguinsAdventureContaint.BUTTON_CLOSE_POSITION_X,
                PenguinsAdventureContaint.BUTTON_CLOSE_POSITION_Y);
        addActor(btnBack);

        // Only added here, with no position set in this constructor. handle matches it by
        // reference to run a purchase.
        btnBuy = Buttons.getBtnBuy(SHOP_BUY);
        addActor(btnBuy);

        // Shown when a purchase costs more than the current gold. Its listener turns option 0 into
        // opening buyCoinDialog.
        notifierDialog = new Dialog();
        notifierDialog.addContent(FontActor.create("You do not have enough coin", 12, 11,50));
        notifierDialog.addContent(FontActor.create("to buy this item", 12, 11,20));
        notifierDialog.addContent(FontActor.create("Do you want add more coin ??", 12, 11,-10));
        notifierDialog.getButonDialog("yes").setPosition(90, 320);
        notifierDialog.getButonDialog("no").setPosition(180, 320);
        notifierDialog.setListener(notifierListener);
        // The dialogs are added last so they draw above every other shop child.
        addActor(notifierDialog);

        buyCoinDialog = new Dialog();
        NinePatchImage bg = new NinePatchImage(Assets.getPaUi().findRegion("shop_buy_coin_background"), 0);
        bg.setBounds(PenguinsAdventureContaint.SHOP_DIALOG_BUY_COIN_POSITION_X,
                PenguinsAdventureContaint.SHOP_DIALOG_BUY_COIN_POSITION_Y,
                PenguinsAdventureContaint.SHOP_DIALOG_BUY_COIN_WIDTH,
                PenguinsAdventureContaint.SHOP_DIALOG_BUY_COIN_HEIGHT);
        buyCoinDialog.setBg(bg);
        buyCoinDialog.addContent(new BuyCoinContent());
        buyCoinDialog.getButonDialog("no");
        buyCoinDialog.setButtonY(240);
        buyCoinDialog.setListener(buyCoinListener);
        addActor(buyCoinDialog);

        // The mask is set after the dialog is added to the shop, and the dialog is opened by
        // either buy-life button.
        instantLifeDialog  = new InstantLifeDialog(null);
        addActor(instantLifeDialog);
        instantLifeDialog.setMask(Assets.maskOpacity2);

        btnNull = new SimpleButton(9999999);
        // Fills the description with the default greeting so the panel is not empty before any
        // item is chosen.
        createDesc(btnNull);
        // Registers handle on the group itself, so events fired on the group or bubbling up from
        // its children reach it.
        addListener(this);
    }

    @Override
    public boolean handle(Event event) {
        // Every click plays the button sound, even one whose target matches none of the checks
        // below.
        if (event instanceof ClickEvent) {
            Audios.playSound(Audios.Button);
            if (event.getTarget() instanceof ItemButton) {
                ItemButton newSelectedItem = (ItemButton) event.getTarget();

                // Three cases. With no selection, the tapped item becomes selected. Tapping the
                // selected item again clears the selection. Tapping a different item hides the old
                // highlight and shows the new one. For example, flame then ice leaves only iceBg
                // visible, and a second tap on ice leaves none.
                if (selectedItem == null) {
                    selectedItem = newSelectedItem;

                    // Highlights are chosen by comparing texture names without regard to case, so
                    // each item's atlas name must match exactly one of the six constants.
                    if (PenguinsAdventureContaint.SHOP_GAME_FLAME_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        flameBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_ICE_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        iceBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_MOVE_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        moveBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_LIGHTING_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        lightingBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_SHUFFLE_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        shuffleBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_SLASHER_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        slasherBg.setVisible(true);
                    }

                } else if (selectedItem == newSelectedItem) {
                    selectedItem = null;

                    if (PenguinsAdventureContaint.SHOP_GAME_FLAME_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        flameBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_ICE_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        iceBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_MOVE_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        moveBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_LIGHTING_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        lightingBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_SHUFFLE_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        shuffleBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_SLASHER_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        slasherBg.setVisible(false);
                    }

                } else {
                    // The old item's highlight must be hidden before selectedItem is overwritten,
                    // or its image would stay visible next to the new one.
                    if (PenguinsAdventureContaint.SHOP_GAME_FLAME_ATLAS.equalsIgnoreCase(selectedItem.getNameTexture())) {
                        flameBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_ICE_ATLAS.equalsIgnoreCase(selectedItem.getNameTexture())) {
                        iceBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_MOVE_ATLAS.equalsIgnoreCase(selectedItem.getNameTexture())) {
                        moveBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_LIGHTING_ATLAS.equalsIgnoreCase(selectedItem.getNameTexture())) {
                        lightingBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_SHUFFLE_ATLAS.equalsIgnoreCase(selectedItem.getNameTexture())) {
                        shuffleBg.setVisible(false);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_SLASHER_ATLAS.equalsIgnoreCase(selectedItem.getNameTexture())) {
                        slasherBg.setVisible(false);
                    }
                    selectedItem = newSelectedItem;

                    if (PenguinsAdventureContaint.SHOP_GAME_FLAME_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        flameBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_ICE_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        iceBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_MOVE_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        moveBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_LIGHTING_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        lightingBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_SHUFFLE_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        shuffleBg.setVisible(true);
                    }
                    if (PenguinsAdventureContaint.SHOP_GAME_SLASHER_ATLAS.equalsIgnoreCase(newSelectedItem.getNameTexture())) {
                        slasherBg.setVisible(true);
                    }
                }

                // The description follows the final selection. With no selection, it falls back to
                // btnNull's default text.
                if (selectedItem != null) {
                    createDesc(selectedItem);
                } else {
                    description.clear();
                    createDesc(btnNull);
                }
            }
            // A tap on buy with nothing selected does nothing.
            if (event.getTarget() == btnBuy) {
                if (selectedItem != null) {
                    // The cost is subtracted first and committed only if the result is not
                    // negative. With 300 gold, flame at 240 leaves 60 and succeeds. An exact match
                    // leaves 0 and also succeeds. With 100 gold, lightning at 1000 gives -900, and
                    // the notice opens instead.
                    long remainingCoin = Jewels.state.gold - selectedItem.getPrice();

                    if (remainingCoin >= 0) {
                        Jewels.state.gold = remainingCoin;
                        selectedItem.add();
                        // The description is rebuilt so the "You currently have" line shows the
                        // count just incremented by add.
                        createDesc(selectedItem);
                        createBuyEffect();

                    } else {
                        notifierDialog.show();
                    }
                }
            }
            if (event.getTarget() == btnBack) {
                hide();
            }

            // Coin packs can be reached from either add-coin button, as well as through the
            // not-enough-coin notice.
            if (event.getTarget() == btnAddCoin || event.getTarget() == btnAddCoin2) {
                buyCoinDialog.show();
            }

            if (event.getTarget() == btnBuyLife || event.getTarget() == btnBuyLife2) {
                instantLifeDialog.show();
            }

        } else if (InputUtils.isBackKey(event)) {
            Audios.playSound(Audios.Button);
            hide();
        }

        // Every event that reaches this listener is stopped and reported as handled, including
        // events it does not act on.
        event.stop();
        return true;
    }

    /**
     * Spawns a pooled "item_purchased" image just above the item that was just bought. It depends
     * on selectedItem still being set, which the buy branch guarantees. Its x is item x + parent x
     * + half the item width + 30, and its y is parent y + item y + half the height + 90. For flame
     * at (3,210), size 112×135, with the shop at its origin, that gives (89, 367.5).
     */
    private void createBuyEffect() {
		Actor parent = selectedItem.getParent();
        SimpleImage one = Pools.obtain(SimpleImage.class);
        one.setRegion(Assets.getPaUi().findRegion(("item_purchased")));
        addActor(one);
        one.setPosition(selectedItem.getX() + parent.getX() + selectedItem.getWidth() / 2 + 30,
                parent.getY() + selectedItem.getY() + selectedItem.getHeight() / 2 + 90);
        // The marker rises 80 px over 0.8 s. After 0.3 s it fades over the remaining 0.5 s, then
        // leaves the shop so it takes no taps meant for the items under it.
        one.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 80, 0.8f), Actions.delay(0.3f, Actions.fadeOut(0.5f))), Actions.removeActor()));
    }

    /**
     * Keyboard and scroll focus go to the shop so that key events, including back, are delivered
     * to this group while it is visible. It must already be on a stage, because getStage is used
     * directly.
     */
    public void show() {
        setVisible(true);
        getStage().setKeyboardFocus(this);
        getStage().setScrollFocus(this);
    }

    /**
     * Clears both focuses instead of handing them back to a previous owner. After this, whoever
     * opened the shop must reclaim focus itself.
     */
    public void hide() {
        setVisible(false);
        getStage().setKeyboardFocus(null);
        getStage().setScrollFocus(null);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The full-screen background is drawn at absolute 0,0 before the children, so it stays
        // behind every shop element.
        batch.draw(Assets.getPaUi().findRegion(PenguinsAdventureContaint.SHOP_BACKGROUND_ATLAS), 0, 0, 480, 800);
        super.draw(batch, parentAlpha);
    }

    /**
     * Rows are (x, y) offsets inside the description group. Row 0 is the first text line and row 1
     * is the second, 28 px lower.
     */
    private float[][] descriptionLinePosition = {
            {11, 70},
            {11, 42},
            {50, 0},
    };

    /**
     * Position of the owned-count line inside the description group, below both text lines.
     */
    private float remainingItemX = 11;
    private float remainingItemY = 0;

    /**
     * Clears the group, then adds text actors chosen by the id of the button passed in. Counts are
     * read from Jewels.state at call time, so the text goes stale until createDesc runs again. Any
     * id outside the six item ids, such as btnNull's, reaches the default case.
     */
    private void createDesc(SimpleButton item) {
        description.clear();
        switch (item.id) {
            case FLAME_ID:
                description.addActor(FontActor.create("Turn any gem into", 11,
                        descriptionLinePosition[0][0], descriptionLinePosition[0][1]));
                description.addActor(FontActor.create("a shark gem", 11,
                        descriptionLinePosition[1][0], descriptionLinePosition[1][1]));
                description.addActor(FontActor.createWhite("You currently have: " + Jewels.state.flameCount, 11,
                        remainingItemX, remainingItemY));
                break;
            case ICE_ID:
                description.addActor(FontActor.create("Turn any gem into", 11,
                        descriptionLinePosition[0][0], descriptionLinePosition[0][1]));
                description.addActor(FontActor.create("a explosion gem", 11,
                        descriptionLinePosition[1][0], descriptionLinePosition[1][1]));
                description.addActor(FontActor.createWhite("You currently have: " + Jewels.state.iceCount, 11,
                        remainingItemX, remainingItemY));
                break;
            case LIGHTNING_ID:
                description.addActor(FontActor.create("Turn any gem into", 11,
                        descriptionLinePosition[0][0], descriptionLinePosition[0][1]));
                description.addActor(FontActor.create("a electric eel gem", 11,
                        descriptionLinePosition[1][0], descriptionLinePosition[1][1]));
                description.addActor(FontActor.createWhite("You currently have: " + Jewels.state.lightningCount, 11,
                        remainingItemX, remainingItemY));
                break;
            // More-moves has a single description line, so row 1 stays empty for this item.
            case MORE_MOVES_ID:
                description.addActor(FontActor.create("Increase 3 moves", 11,
                        descriptionLinePosition[0][0], descriptionLinePosition[0][1]));
                description.addActor(FontActor.createWhite("You currently have: " + Jewels.state.moreMovesCount, 11,
                        remainingItemX, remainingItemY));
                break;
            case SHUFFLE_ID:
                description.addActor(FontActor.create("Activate this to", 11,
                        descriptionLinePosition[0][0], descriptionLinePosition[0][1]));
                description.addActor(FontActor.create("mix up all the gems", 11,
                        descriptionLinePosition[1][0], descriptionLinePosition[1][1]));
                description.addActor(FontActor.createWhite("You currently have: " + Jewels.state.shuffleCount, 11,
                        remainingItemX, remainingItemY));
                break;
            case SLASHER_ID:
                description.addActor(FontActor.create("Choose to break",11,
                        descriptionLinePosition[0][0], descriptionLinePosition[0][1]));
                description.addActor(FontActor.create("any gem in the board",11,
                        descriptionLinePosition[1][0], descriptionLinePosition[1][1]));
                description.addActor(FontActor.createWhite("You currently have: " + Jewels.state.slasherCount,11,
                        remainingItemX, remainingItemY));
                break;
            // The first actor is a single space at row 0, which leaves the top line blank above
            // the greeting.
            default:
            	description.addActor(FontActor.createWhite(" ", 11,
                        descriptionLinePosition[0][0], descriptionLinePosition[0][1]));
                description.addActor(FontActor.createWhite("H...H...HOW CAN I...HELP YOO?",11,
                        descriptionLinePosition[1][0], descriptionLinePosition[1][1]));
                break;
        }
    }

    /**
     * Shows the live gold total as plain text at the actor's position, with no background image.
     */
    private static class Coin extends SimpleButton {
        public Coin(int id) {
            super(id);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            Fonts.draw(batch, String.valueOf(Jewels.state.gold), getX(), getY(), 10);
        }
    }

    /**
     * Shows the live life count from Life, prefixed with " x ".
     */
    private static class LifeShop extends SimpleButton {
        public LifeShop(int id) {
            super(id);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            Fonts.draw(batch, " x " + String.valueOf(Life.count()), getX(), getY(), 10);
        }
    }

    /**
     * A tappable shop item that knows its price and atlas name. The constructor sets a default
     * size of 112×135, which the shop then overrides per item.
     */
    private static class ItemButton extends SimpleButton {
        private long price = 0;
        private TextureRegion texture;
        private String nameTexture;

        public ItemButton(int id, long price, String texture) {
            super(id);
            this.price = price;
            // The region is looked up once here. nameTexture keeps the atlas key so handle can
            // match the item to its highlight image.
            this.texture = Assets.getPaUi().findRegion(texture);
            this.nameTexture = texture;
            setSize(112, 135);
        }

        public long getPrice() {
            return price;
        }

        public String getNameTexture() {
            return nameTexture;
        }

        @Override
        public void draw(SpriteBatch spriteBatch, float parentAlpha) {
            // Draws the region at its own pixel size at the actor's position, not stretched to the
            // actor's width and height.
            spriteBatch.draw(texture, getX(), getY());
        }

        /**
         * Adds one unit to the Jewels.state counter for this id and picks an analytics label for
         * it. Only the six item ids change any state.
         */
        public void add() {
            String label = null;
			switch (id) {
                case FLAME_ID:
                    Jewels.state.flameCount = Jewels.state.flameCount + 1;
                    label = "lightGem";
                    break;
                case ICE_ID:
                    Jewels.state.iceCount = Jewels.state.iceCount + 1;
                    label = "heartGem";
                    break;
                case LIGHTNING_ID:
                    Jewels.state.lightningCount = Jewels.state.lightningCount + 1;
                    label = "skullGem";
                    break;
                case MORE_MOVES_ID:
                    Jewels.state.moreMovesCount = Jewels.state.moreMovesCount + 1;
                    label = "moreMove";
                    break;
                case SHUFFLE_ID:
                    Jewels.state.shuffleCount = Jewels.state.shuffleCount + 1;
                    label = "renew";
                    break;
                case SLASHER_ID:
                    Jewels.state.slasherCount = Jewels.state.slasherCount + 1;
                    label = "gemBreaker";
                    break;
            }

            // Tracking runs only on Android, where Gdx.app is cast to Doodle, so the Android
            // application object must be one.
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                ((Doodle) Gdx.app).track("item", "buy", label, -1);
            }
        }
    }

	/**
	 * Closing the notice returns both focuses to the shop, since the shop is still open
	 * underneath. Option 0 moves on to the coin-pack dialog.
	 */
	private Dialog.Listener notifierListener = new Dialog.Listener() {
		@Override
		public void show() {
		}

		@Override
		public void hide() {
            ShopDialog.this.getStage().setKeyboardFocus(ShopDialog.this);
            ShopDialog.this.getStage().setScrollFocus(ShopDialog.this);
        }

		@Override
		public void cancel() {
		}

		@Override
		public void select(int option) {
			if (option == 0) {
                buyCoinDialog.show();
			}
		}
	};

	/**
	 * Closing the coin-pack dialog hands focus back to the shop. select only requests a store
	 * purchase and changes no gold itself.
	 */
	private Dialog.Listener buyCoinListener = new Dialog.Listener() {
		@Override
		public void show() {
		}

		@Override
		public void hide() {
            ShopDialog.this.getStage().setKeyboardFocus(ShopDialog.this);
            ShopDialog.this.getStage().setScrollFocus(ShopDialog.this);
        }

		@Override
		public void cancel() {
		}

		@Override
		public void select(int option) {
			// Each option maps to one SKU. On any other platform, and for any other option value,
			// nothing happens.
			switch (option) {
			case BUY_1000:
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((IPurchase) Gdx.app).requestPurchase(COIN_1000_SKU);
                }
				break;
			case BUY_2500:
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((IPurchase) Gdx.app).requestPurchase(COIN_2500_SKU);
                }
				break;
			case BUY_7500:
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((IPurchase) Gdx.app).requestPurchase(COIN_7500_SKU);
                }
				break;
			}
		}
	};

    /**
     * Lays out the three coin-pack buttons side by side at one shared y, each with the same size.
     * Their ids are the option values that buyCoinListener.select switches on.
     */
    private static class BuyCoinContent extends Group {
        public BuyCoinContent() {
            SimpleButton buy1000 = new SimpleButton(BUY_1000);
            buy1000.setTexture(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_GAME_BUY_1000_COIN_ATLAS);
            buy1000.setSize(PenguinsAdventureContaint.SHOP_GAME_BUY_COIN_WIDTH,
                    PenguinsAdventureContaint.SHOP_GAME_BUY_COIN_HEIGHT);
            buy1000.setPosition(PenguinsAdventureContaint.SHOP_GAME_BUY_1000_COIN_POSITION_X,
                    PenguinsAdventureContaint.SHOP_GAME_BUY_COIN_POSITION_Y);
            addActor(buy1000);

            SimpleButton buy2500 = new SimpleButton(BUY_2500);
            buy2500.setTexture(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_GAME_BUY_2500_COIN_ATLAS);
            buy2500.setSize(PenguinsAdventureContaint.SHOP_GAME_BUY_COIN_WIDTH,
                    PenguinsAdventureContaint.SHOP_GAME_BUY_COIN_HEIGHT);
            buy2500.setPosition(PenguinsAdventureContaint.SHOP_GAME_BUY_2500_COIN_POSITION_X,
                    PenguinsAdventureContaint.SHOP_GAME_BUY_COIN_POSITION_Y);
            addActor(buy2500);

            SimpleButton buy7500 = new SimpleButton(BUY_7500);
            buy7500.setTexture(Assets.getPaUi(), PenguinsAdventureContaint.SHOP_GAME_BUY_7500_COIN_ATLAS);
            buy7500.setSize(PenguinsAdventureContaint.SHOP_GAME_BUY_COIN_WIDTH,
                    PenguinsAdventureContaint.SHOP_GAME_BUY_COIN_HEIGHT);
            buy7500.setPosition(PenguinsAdventureContaint.SHOP_GAME_BUY_7500_COIN_POSITION_X,
                    PenguinsAdventureContaint.SHOP_GAME_BUY_COIN_POSITION_Y);
            addActor(buy7500);
        }
    }

}
