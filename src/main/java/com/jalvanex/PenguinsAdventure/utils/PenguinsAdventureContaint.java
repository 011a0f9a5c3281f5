/*
 * Holds the fixed values the game's screens read: texture atlas region names and image file paths,
 * pixel sizes and positions for bars, buttons, dialogs and result screens, fixed dialog text,
 * small integer ids, and in-app product id strings. Every member is static and the class has no
 * methods, so values are read directly by name with no setup or call order. Most members are
 * final, but some shop atlas names and the shop coin and life counter positions are not, so any
 * code may reassign them at run time and every reader then sees the new value. Layout is kept as
 * parallel groups of width, height, x and y per element, so moving one element usually means
 * editing several constants together.
 */
package com.jalvanex.PenguinsAdventure.utils;

/**
 * This class holds only static constants: atlas region names, layout sizes and positions, dialog
 * text, numeric ids, and the com.jalvanex.* product id strings.
 */
public class PenguinsAdventureContaint {

    /**
     * ************************************************************************************ LIFE BAR
     * ************************************************************************************
     */
    // LIFE BAR GAME
    public static final String LIFE_BAR_BACKGROUND_ATLAS = "life_bar_background";
    /**
     * The background is 256 by 59 at y 730, so its top edge is at 789. The shop board further down
     * uses the same y of 730 and height of 59 but is 301 wide, so both strips occupy the same
     * horizontal band.
     */
    public static final int LIFE_BAR_BACKGROUND_WIDTH = 256;
    public static final int LIFE_BAR_BACKGROUND_HEIGHT = 59;
    public static final int LIFE_BAR_BACKGROUND_POSITION_X = 0;
    public static final int LIFE_BAR_BACKGROUND_POSITION_Y = 730;
    /**
     * The shop button's offsets, and the anchor pairs in LIFE_BAR_ANCHOR_POSITION_ATLAS, are small
     * values that fit inside the 256 by 59 extent of the background. For example, 13 + 31 = 44
     * wide and 12 + 40 = 52 high both stay within it. Keep them inside that extent if the
     * background size changes.
     */
    public static final int LIFE_BAR_BUTTON_SHOP_WIDTH = 31;
    public static final int LIFE_BAR_BUTTON_SHOP_HEIGHT = 40;
    public static final int LIFE_BAR_BUTTON_SHOP_POSITION_X = 13;
    public static final int LIFE_BAR_BUTTON_SHOP_POSITION_Y = 12;
    public static final String LIFE_BAR_ANCHOR_ATLAS = "life_bar_anchor";
    public static final String MAIN_SCREEN_ATLAS_BG = "mainmenuscreen";
    public static final String MAIN_SCREEN_ATLAS_TAP_TO_PLAY = "tap_to_play";
    public static final String WORLD_MAP_LIFE_BAR_BUTTON_SHOP_ATLAS = "buy_life_button";
    public static final String OBJECT_BOARD_BACKGROUND_ATLAS = "object_board";
    /**
     * By the positions defined later in the class, bring-down icon 2 (x 260) sits to the left of
     * bring-down icon 1 (x 320).
     */
    public static final String OBJECT_BOARD_ICON_BRING_DOWN_1_ATLAS = "object_bar_bringdown_icon1";
    public static final String OBJECT_BOARD_ICON_BRING_DOWN_2_ATLAS = "object_bar_bringdown_icon2";
    public static final String OBJECT_BOARD_ICON_SCORE_ATLAS = "object_bar_score_icon";
    public static final String OBJECT_BOARD_ICON_FLIP_ATLAS = "object_bar_break_icon";

    public static final String SCORE_BAR_SCORE_BOARD_BACKGROUND_ATLAS = "score_bar_board";
    public static final String SCORE_BAR_WHEEL_BACKGROUND_ATLAS = "score_bar_wheel";
    public static final String SCORE_BAR_LEVEL_BACKGROUND_ATLAS = "score_bar_level";
    public static final String SCORE_BAR_LIQUID_BACKGROUND_ATLAS = "score_bar_progress";
    /**
     * The SCORE_BAR_START_* width, height and y defined later in the class belong to this region.
     * Only a y is given for it, so its x has to come from elsewhere.
     */
    public static final String SCORE_BAR_START_BACKGROUND_ATLAS = "score_bar_star";
    public static final String SCORE_BAR_BOAT_ATLAS = "score_bar_boat";
    public static final String SCORE_BAR_RED_GOAL_ATLAS = "score_bar_red_goal";
    /**
     * TIME_ATLAS and MOVE_ATLAS sit on this board. Their constants give both the same position,
     * (420, 740), so if both are drawn they overlap.
     */
    public static final String MOVE_BAR_BACKGROUND_ATLAS = "time_move_board";
    public static final String TIME_ATLAS = "tm_board_time";
    public static final String MOVE_ATLAS = "tm_board_move";
    public static final String NO_MORE_MATCHES_ATLAS = "no_more_matches";
    public static final String MOVE_BAR_WARNING_ATLAS = "circle_warning";
    public static final String OUT_OF_MOVE_ATLAS = "out_of_moves";
    public static final String OUT_OF_TIME_ATLAS = "out_of_time";
    public static final String GOAL_ACHIEVED_ATLAS = "goal_achieved";
    /**
     * The 44 by 44 marker starts at x 370, inside the object board's span of 238 to 393. Its right
     * edge at 414 reaches past that span, and its y of 690 lies below the board's 705.
     */
    public static final float GOAL_ACHIEVED_WIDTH = 44;
    public static final float GOAL_ACHIEVED_HEIGHT = 44;
    public static final float GOAL_ACHIEVED_POSITION_X = 370;
    public static final float GOAL_ACHIEVED_POSITION_Y = 690;
    // **** IN GAME *****//
    public static final String IN_GAME_BUTTON_PAUSE_ATLAS = "pause_button";
    public static final String IN_GAME_BUTTON_QUIT_ATLAS = "quit_button";
    public static final String IN_GAME_BUTTON_RESUME_ATLAS = "resume_button";
    public static final String IN_GAME_BUTTON_RESTART_ATLAS = "restart_button";
    public static final String IN_GAME_BUTTON_MUSIC_ATLAS = "main_music";
    public static final String IN_GAME_BUTTON_SOUND_ATLAS = "main_sound";
    public static final String IN_GAME_ITEM_CHOOSE_ATLAS = "item_slot_on";
    public static final String IN_GAME_READY_GO_BOARD_ATLAS = "ready_go_board";
    public static final String IN_GAME_READY_GO_FLIP_ATLAS = "ready_go_flip";
    public static final String IN_GAME_READY_SCORE_FLIP_ATLAS = "ready_go_score";
    public static final String IN_GAME_READY_OBJECT_FLIP_ATLAS = "ready_go_object";
    public static final String HELP_BOARD_ATLAS = "help_page_board";
    public static final int HELP_BOARD_POSITION_X = 0;
    public static final int HELP_BOARD_POSITION_Y = 0;
    // combos
    public static final String IN_GAME_COMBO_ATLAS = "combos";
    public static final String IN_GAME_COMBO_NUM_ATLAS = "combo_num";
    /**
     * The shop board shares y 730 and height 59 with the life bar background, but is 45 px wider
     * (301 versus 256).
     */
    public static final float SHOP_BOARD_WIDTH = 301;
    public static final float SHOP_BOARD_HEIGHT = 59;
    public static final float SHOP_BOARD_POSITION_X = 0;
    public static final float SHOP_BOARD_POSITION_Y = 730;
    /**
     * This dialog is 386 by 248 at (47, 300). The three coin-pack tiles further down are placed
     * with offsets of x 0, 120 and 240 and a y of -84.
     */
    public static final String SHOP_DIALOG_BUY_COIN_ATLAS = "shop_buy_coin_background";
    public static final float SHOP_DIALOG_BUY_COIN_WIDTH = 386;
    public static final float SHOP_DIALOG_BUY_COIN_HEIGHT = 248;
    public static final float SHOP_DIALOG_BUY_COIN_POSITION_X = 47;
    public static final float SHOP_DIALOG_BUY_COIN_POSITION_Y = 300;
    /**
     * This field is not final, so it is not a compile-time constant. Java therefore reads it from
     * this class at run time instead of copying its value into referencing classes, and any code
     * can reassign it.
     */
    public static String SHOP_ADD_FUND_BUTTON_ATLAS = "shop_add_fund";
    /**
     * The add-coin and buy-life buttons both use the 38 by 38 size given by
     * SHOP_ADD_FUND_BUTTON_WIDTH and SHOP_ADD_FUND_BUTTON_HEIGHT. Each counter below sits to the
     * left of its button: the coin counter is 123 - 55 = 68 px left, and the life counter is 249 -
     * 200 = 49 px left.
     */
    public static final float SHOP_ADD_COIN_BUTTON_POSITION_X = 123;
    public static final float SHOP_ADD_COIN_BUTTON_POSITION_Y = 742;
    public static final float SHOP_BUY_LIFE_BUTTON_POSITION_X = 249;
    public static final float SHOP_BUY_LIFE_BUTTON_POSITION_Y = 742;
    /**
     * These counter positions are mutable static floats. Any assignment to them changes the
     * position seen by every later reader for the rest of the run.
     */
    public static float SHOP_COIN_CURRENT_POSITION_X = 55;
    public static float SHOP_COIN_CURRENT_POSITION_Y = 745;
    public static float SHOP_LIFE_CURRENT_POSITION_X = 200;
    public static float SHOP_LIFE_CURRENT_POSITION_Y = 745;
    /**
     * These shop atlas names are also non-final Strings and can be reassigned at run time. Keep
     * each one in step with a real region name in the atlas.
     */
    public static String SHOP_BACKGROUND_ATLAS = "shop_background";
    public static String SHOP_GAME_FLAME_ATLAS = "shop_item_flame";
    public static String SHOP_GAME_ICE_ATLAS = "shop_item_ice";
    public static String SHOP_GAME_LIGHTING_ATLAS = "shop_item_lighting";
    public static String SHOP_GAME_MOVE_ATLAS = "shop_item_move";
    public static String SHOP_GAME_SHUFFLE_ATLAS = "shop_item_shuffle";
    public static String SHOP_GAME_SLASHER_ATLAS = "shop_item_slasher";
    /**
     * The three packs pair up by amount with the product id strings further down (1000, 2500 and
     * 7500) and with the x offsets 0, 120 and 240.
     */
    public static String SHOP_GAME_BUY_1000_COIN_ATLAS = "shop_buy_1000_coin";
    public static String SHOP_GAME_BUY_2500_COIN_ATLAS = "shop_buy_2500_coin";
    public static String SHOP_GAME_BUY_7500_COIN_ATLAS = "shop_buy_7500_coin";
    /**
     * Each tile is 102 wide and the tiles start 120 apart, which leaves 18 px gaps. The last tile
     * ends at 240 + 102 = 342, within the 386-wide coin dialog. The negative y places the tiles 84
     * px below the reference origin they are positioned against.
     */
    public static final float SHOP_GAME_BUY_COIN_WIDTH = 102;
    public static final float SHOP_GAME_BUY_COIN_HEIGHT = 136;
    public static final float SHOP_GAME_BUY_COIN_POSITION_Y = -84;
    public static final float SHOP_GAME_BUY_1000_COIN_POSITION_X = 0;
    public static final float SHOP_GAME_BUY_2500_COIN_POSITION_X = 120;
    public static final float SHOP_GAME_BUY_7500_COIN_POSITION_X = 240;

    /**
     * The generic dialog is 384 by 215 at (48, 330). The quit, restart and no-life text positions
     * below are small or negative values, so they are offsets rather than positions near this y.
     */
    public static final float DIALOG_WIDTH = 384;
    public static final float DIALOG_HEIGHT = 215;
    public static final float DIALOG_POSITION_X = 48;
    public static final float DIALOG_POSITION_Y = 330;
    public static final float DIALOG_TEXT_SLOT_ITEM_X = 240;
    public static final float DIALOG_TEXT_SLOT_ITEM_Y = 185;
    public static final String DIALOG_ATLAS = "dialog";
    public static final float DIALOG_QUIT_POSITION_X = 135;
    public static final float DIALOG_QUIT_POSITION_Y = 10;
    public static final float DIALOG_QUIT_TEXT_HEIGHT = 15;
    /**
     * These are fixed English strings with no formatting placeholders. Any count that appears
     * inside them, such as the one life, is literal text and will not follow a change in the
     * game's rules.
     */
    public static final String DIALOG_QUIT = "Quit??";
    public static final float DIALOG_QUIT_TEXT_1_TEXT_HEIGHT = 12;
    public static final float DIALOG_QUIT_TEXT_1_POSITION_X = 55;
    public static final float DIALOG_QUIT_TEXT_1_POSITION_Y = -20;
    public static final String DIALOG_QUIT_TEXT_1 = "Leave game cost 1 life";
    /**
     * The restart title is at y 38 and its three lines are at 10, -20 and -50. That is a 28 px
     * drop to the first line, then 30 px steps. All three lines share x 63 and height 12.
     */
    public static final float DIALOG_RESTART_POSITION_X = 109;
    public static final float DIALOG_RESTART_POSITION_Y = 38;
    public static final float DIALOG_RESTART_TEXT_HEIGHT = 15;
    public static final String DIALOG_RESTART = "Restart ?";
    public static final float DIALOG_RESTART_TEXT_1_TEXT_HEIGHT = 12;
    public static final float DIALOG_RESTART_TEXT_1_POSITION_X = 63;
    public static final float DIALOG_RESTART_TEXT_1_POSITION_Y = 10;
    public static final String DIALOG_RESTART_TEXT_1 = "Your current progress";
    public static final float DIALOG_RESTART_TEXT_2_TEXT_HEIGHT = 12;
    public static final float DIALOG_RESTART_TEXT_2_POSITION_X = 63;
    public static final float DIALOG_RESTART_TEXT_2_POSITION_Y = -20;
    public static final String DIALOG_RESTART_TEXT_2 = "will be lost !";
    public static final float DIALOG_RESTART_TEXT_3_TEXT_HEIGHT = 12;
    public static final float DIALOG_RESTART_TEXT_3_POSITION_X = 63;
    public static final float DIALOG_RESTART_TEXT_3_POSITION_Y = -50;
    public static final String DIALOG_RESTART_TEXT_3 = "cost 1 life, continue?";
    /**
     * The three no-life lines step down in 30 px steps (30, 0, -30) and share height 12. Their x
     * values of 90, 70 and 60 shift left as the strings get longer.
     */
    public static final float DIALOG_NO_LIFE_TEXT_1_TEXT_HEIGHT = 12;
    public static final float DIALOG_NO_LIFE_TEXT_1_POSITION_X = 90;
    public static final float DIALOG_NO_LIFE_TEXT_1_POSITION_Y = 30;
    public static final String DIALOG_NO_LIFE_TEXT_1 = "No more lives!";
    public static final float DIALOG_NO_LIFE_TEXT_2_TEXT_HEIGHT = 12;
    public static final float DIALOG_NO_LIFE_TEXT_2_POSITION_X = 70;
    public static final float DIALOG_NO_LIFE_TEXT_2_POSITION_Y = 0;
    public static final String DIALOG_NO_LIFE_TEXT_2 = "Buy for more lives";
    public static final float DIALOG_NO_LIFE_TEXT_3_TEXT_HEIGHT = 12;
    public static final float DIALOG_NO_LIFE_TEXT_3_POSITION_X = 60;
    public static final float DIALOG_NO_LIFE_TEXT_3_POSITION_Y = -30;
    public static final String DIALOG_NO_LIFE_TEXT_3 = "share facebook for one live!";
    public static final float INVENTORY_BACKGROUND_POSITION_X = 40;
    public static final float INVENTORY_BACKGROUND_POSITION_Y = 163;
    public static final String INVENTORY_BACKGROUND_ATLAS = "inv_board";
    public static final String INVENTORY_BUTTON_EQUIP_ATLAS = "equip_button";
    /**
     * The equip and shop buttons are both 145 by 68 at y 70. Equip ends at 70 + 145 = 215, which
     * leaves a 35 px gap before the shop button at 250.
     */
    public static final float INVENTORY_BUTTON_EQUIP_POSITION_X = 70;
    public static final float INVENTORY_BUTTON_EQUIP_POSITION_Y = 70;
    public static final float INVENTORY_BUTTON_EQUIP_HEIGHT = 68;
    public static final float INVENTORY_BUTTON_EQUIP_WIDTH = 145;
    public static final String INVENTORY_BUTTON_SHOP_ATLAS = "shop_button";
    public static final float INVENTORY_BUTTON_SHOP_POSITION_X = 250;
    public static final float INVENTORY_BUTTON_SHOP_POSITION_Y = 70;
    public static final float INVENTORY_BUTTON_SHOP_HEIGHT = 68;
    public static final float INVENTORY_BUTTON_SHOP_WIDTH = 145;
    /**
     * These are button ids, not layout values. DIALOG_CONFIRM_BUTTON_PLAY and MAIN_SCREEN_PLAY are
     * both 1, so code that receives either cannot tell them apart by value alone.
     */
    public static final int DIALOG_CONFIRM_BUTTON_CLOSE = 3;
    public static final String BUTTON_CLOSE_ATLAS = "close_button";
    /**
     * The position is declared as int while the size is float. The int values widen to float
     * without loss when they are passed where a float is expected.
     */
    public static final int BUTTON_CLOSE_POSITION_X = 400;
    public static final int BUTTON_CLOSE_POSITION_Y = 730;
    public static final float BUTTON_CLOSE_HEIGHT = 62;
    public static final float BUTTON_CLOSE_WIDTH = 77;
    public static final int DIALOG_CONFIRM_BUTTON_PLAY = 1;
    public static final String DIALOG_CONFIRM_BUTTON_PLAY_ATLAS = "play_button";
    public static final float DIALOG_CONFIRM_BUTTON_PLAY_POSITION_X = 152;
    public static final float DIALOG_CONFIRM_BUTTON_PLAY_POSITION_Y = 110;
    public static final float DIALOG_CONFIRM_BUTTON_PLAY_HEIGHT = 68;
    public static final float DIALOG_CONFIRM_BUTTON_PLAY_WIDTH = 178;


    //range of bg map [BEGIN,END)
    public static final String BACKGROUND_IMAGE_MAP_1_WAVE_FIRST = "bg/wave01.png";
    /**
     * Maps 1, 2 and 6 share wave01 and wave02, maps 4 and 5 share wave07 and wave08, and map 3
     * alone uses wave05 and wave06. These are file paths, unlike the atlas region names elsewhere
     * in the class.
     */
    public static final String BACKGROUND_IMAGE_MAP_1_WAVE_SECOND = "bg/wave02.png";
    public static final String BACKGROUND_IMAGE_MAP_2_WAVE_FIRST = "bg/wave01.png";
    public static final String BACKGROUND_IMAGE_MAP_2_WAVE_SECOND = "bg/wave02.png";
    public static final String BACKGROUND_IMAGE_MAP_3_WAVE_FIRST = "bg/wave05.png";
    public static final String BACKGROUND_IMAGE_MAP_3_WAVE_SECOND = "bg/wave06.png";
    public static final String BACKGROUND_IMAGE_MAP_4_WAVE_FIRST = "bg/wave07.png";
    public static final String BACKGROUND_IMAGE_MAP_4_WAVE_SECOND = "bg/wave08.png";
    public static final String BACKGROUND_IMAGE_MAP_5_WAVE_FIRST = "bg/wave07.png";
    public static final String BACKGROUND_IMAGE_MAP_5_WAVE_SECOND = "bg/wave08.png";
    public static final String BACKGROUND_IMAGE_MAP_6_WAVE_FIRST = "bg/wave01.png";
    public static final String BACKGROUND_IMAGE_MAP_6_WAVE_SECOND = "bg/wave02.png";
    /**
     * Both wave layers are 1219 by 250. The second layer sits 10 px higher (400 versus 390) and
     * has a speed of 480 against 400, which is 20 percent more.
     */
    public static final int BACKGROUND_IMAGE_WAVE_FIRST_WIDTH = 1219;
    public static final int BACKGROUND_IMAGE_WAVE_FIRST_HEIGHT = 250;
    public static final int BACKGROUND_IMAGE_WAVE_FIRST_POSITION_Y = 390;
    public static final int BACKGROUND_IMAGE_WAVE_FIRST_SPEED = 400;
    public static final int BACKGROUND_IMAGE_WAVE_SECOND_WIDTH = 1219;
    public static final int BACKGROUND_IMAGE_WAVE_SECOND_HEIGHT = 250;
    public static final int BACKGROUND_IMAGE_WAVE_SECOND_POSITION_Y = 400;
    public static final int BACKGROUND_IMAGE_WAVE_SECOND_SPEED = 480;
    /**
     * Each map owns 25 values: map 1 covers 1 to 25, and so on up to map 6, which covers 126 to
     * 150. Because each END equals the next BEGIN, there are no gaps or overlaps. For example, 26
     * fails 26 < MAP1_END and passes 26 >= MAP2_BEGIN, so it falls in map 2. Values 0 and 151 fall
     * in no range.
     */
    public static final int BACKGROUND_MAP1_BEGIN = 1;
    public static final int BACKGROUND_MAP1_END = 26;
    public static final int BACKGROUND_MAP2_BEGIN = 26;
    public static final int BACKGROUND_MAP2_END = 51;
    public static final int BACKGROUND_MAP3_BEGIN = 51;
    public static final int BACKGROUND_MAP3_END = 76;
    public static final int BACKGROUND_MAP4_BEGIN = 76;
    public static final int BACKGROUND_MAP4_END = 101;
    public static final int BACKGROUND_MAP5_BEGIN = 101;
    public static final int BACKGROUND_MAP5_END = 126;
    public static final int BACKGROUND_MAP6_BEGIN = 126;
    public static final int BACKGROUND_MAP6_END = 151;

    public static final float TEXT_DESCRIPTION_POSITION_X = 20;
    public static final float TEXT_DESCRIPTION_POSITION_Y = 90;

    /**
     * ************************************************************************************ MAIN GAME ITEM
     * ************************************************************************************
     */
    public static final String ITEM_FIRST_ATLAS = "item_slot01";
    /**
     * ITEM_SLOT_ON holds the same region name as ITEM_FIRST_ATLAS ("item_slot01"), not the
     * "item_slot_on" region named by IN_GAME_ITEM_CHOOSE_ATLAS.
     */
    public static final String ITEM_SLOT_ON = "item_slot01";
    /**
     * ITEM_FIRST, ITEM_SECOND and ITEM_THIRD (11, 111 and 1111) are distinct from one another and
     * from the remove ids 200 to 202. That lets a single integer say which slot or action is
     * meant.
     */
    public static final int ITEM_FIRST = 11;
    public static final float ITEM_FIRST_WIDTH = 58;
    public static final float ITEM_FIRST_HEIGHT = 58;
    /**
     * The three 58-wide slots start at x 125, 212 and 300, which is 87 and then 88 px apart. All
     * three share ITEM_POSITION_Y of 227.
     */
    public static final float ITEM_FIRST_POSITION_X = 125;
    public static final float ITEM_SECOND_POSITION_X = 212;
    public static final float ITEM_SECOND_WIDTH = 58;
    public static final float ITEM_SECOND_HEIGHT = 58;
    public static final String ITEM_SECOND_ATLAS = "item_slot02";
    public static final int ITEM_SECOND = 111;
    public static final float ITEM_THIRD_POSITION_X = 300;
    public static final float ITEM_THIRD_WIDTH = 58;
    public static final float ITEM_THIRD_HEIGHT = 58;
    public static final String ITEM_THIRD_ATLAS = "item_slot03";
    public static final int ITEM_THIRD = 1111;
    public static final float ITEM_POSITION_Y = 227;
    /**
     * The buy button uses the same 77 by 62 size as the close and settings buttons.
     */
    public static final String SHOP_BUTTON_BUY_ATLAS = "buy_button";
    public static final float SHOP_BUTTON_BUY_POSITION_Y = 130;
    public static final float SHOP_BUTTON_BUY_POSITION_X = 393;
    public static final float SHOP_BUTTON_BUY_WIDTH = 77;
    public static final float SHOP_BUTTON_BUY_HEIGHT = 62;
    public static final float SHOP_ADD_FUND_BUTTON_WIDTH = 38;
    public static final float SHOP_ADD_FUND_BUTTON_HEIGHT = 38;
    /**
     * The information panel is 385 by 146 at (0, 78). Its width is close to the dialog widths of
     * 384 and 386 above.
     */
    public static final String ITEM_INFORMATION_ATLAS = "shop_information";
    public static final float ITEM_INFORMATION_POSITION_X = 0;
    public static final float ITEM_INFORMATION_POSITION_Y = 78;
    public static final float ITEM_INFORMATION_WIDTH = 385;
    public static final float ITEM_INFORMATION_HEIGHT = 146;
    /**
     * This value is kept below 1 like DIALOG_CONFIRM_MASK (0.8), and the item-choose mask is the
     * higher of the two at 0.9.
     */
    public static final float DIALOG_CONFIRM_ITEM_CHOOSE_MASK = 0.9f;

    /**
     * The lose background is 391 by 603 at (45, 100), so it spans x 45 to 436 and y 100 to 703.
     * The win background and the confirm dialog background use the same origin.
     */
    public static final String LOSE_STATE_BACKGROUND_ATLAS = "lose_state_background";
    public static final float LOSE_STATE_BACKGROUND_WIDTH = 391;
    public static final float LOSE_STATE_BACKGROUND_HEIGHT = 603;
    public static final float LOSE_STATE_BACKGROUND_POSITION_X = 45;
    public static final float LOSE_STATE_BACKGROUND_POSITION_Y = 100;
    public static final float LOSE_STATE_SCORE_POSITION_X = 245;
    public static final float LOSE_STATE_SCORE_POSITION_Y = 330;
    public static final float LOSE_STATE_MISSION_POSITION_X = 94;
    public static final float LOSE_STATE_MISSION_POSITION_Y = 275;
    /**
     * The confirm dialog's level text (244, 460) and level number (244, 400) are repeated exactly
     * by the lose and win constants. Change all three sets together to keep the screens aligned.
     */
    public static final float DIALOG_CONFIRM_MISSION_FONT_SIZE = 12;
    public static final float DIALOG_CONFIRM_NUMBER_LEVEL_POSITION_X = 244;
    public static final float DIALOG_CONFIRM_NUMBER_LEVEL_POSITION_Y = 400;
    public static final float DIALOG_CONFIRM_TEXT_LEVEL_POSITION_X = 244;
    public static final float DIALOG_CONFIRM_TEXT_LEVEL_POSITION_Y = 460;
    /**
     * The lose-screen level sits at (245, 380), while the win-screen level further down sits at
     * (295, 370).
     */
    public static final float LOSE_STATE_LEVEL_POSITION_X = 245;
    public static final float LOSE_STATE_LEVEL_POSITION_Y = 380;
    public static final float LOSE_STATE_TEXT_LEVEL_POSITION_X = 244;
    public static final float LOSE_STATE_TEXT_LEVEL_POSITION_Y = 460;
    public static final float LOSE_STATE_NUMBER_LEVEL_POSITION_X = 244;
    public static final float LOSE_STATE_NUMBER_LEVEL_POSITION_Y = 400;
    public static final float LOSE_STATE_BUTTON_RETRY_POSITION_X = 167;
    public static final float LOSE_STATE_BUTTON_RETRY_POSITION_Y = 85;
    public static final float WIN_STATE_BACKGROUND_WIDTH = 391;
    public static final float WIN_STATE_BACKGROUND_HEIGHT = 603;

    /**
     * Unlike the lose screen, the win screen's score has only a y value (270) and no x constant.
     */
    public static final float WIN_STATE_LEVEL_POSITION_X = 295;
    public static final float WIN_STATE_LEVEL_POSITION_Y = 370;
    public static final float WIN_STATE_MISSION_POSITION_X = 234;
    public static final float WIN_STATE_MISSION_POSITION_Y = 220;
    public static final float WIN_STATE_SCORE_POSITION_Y = 270;
    public static final float WIN_STATE_NUMBER_LEVEL_POSITION_X = 244;
    public static final float WIN_STATE_NUMBER_LEVEL_POSITION_Y = 400;
    public static final float WIN_STATE_TEXT_LEVEL_POSITION_X = 244;
    public static final float WIN_STATE_TEXT_LEVEL_POSITION_Y = 460;
    public static final float WIN_STATE_BACKGROUND_POSITION_X = 45;
    public static final float WIN_STATE_BACKGROUND_POSITION_Y = 100;
    public static final String WIN_STATE_BACKGROUND_ATLAS = "win_state01";
    public static final String WIN_STATE_BACKGROUND_BANNER_ATLAS = "win_state_banner";
    /**
     * The banner is 420 wide, against a background that is 391 wide. Starting at x 31, it extends
     * 14 px left of the background (45 - 31) and 15 px right of it (451 versus 436).
     */
    public static final float WIN_STATE_BANNER_WIDTH = 420;
    public static final float WIN_STATE_BANNER_HEIGHT = 143;
    public static final float WIN_STATE_BANNER_POSITION_X = 31;
    public static final float WIN_STATE_BANNER_POSITION_Y = 620;
    public static final String WIN_STATE_STAR_ATLAS = "win_state_star";
    public static final float WIN_STATE_STAR_WIDTH = 76;
    public static final float WIN_STATE_STAR_HEIGHT = 62;
    /**
     * The arrays are final, but their elements can still be written. They hold three entries,
     * indexed 0 to 2, and any other index throws ArrayIndexOutOfBoundsException. The stars start
     * 78 px apart and are 76 wide, which leaves 2 px gaps. All three share y 320.
     */
    public static final float[] WIN_STATE_STAR_POSITION_X = {124, 202, 280};
    public static final float[] WIN_STATE_STAR_POSITION_Y = {320, 320, 320};
    /**
     * The next button spans x 68 to 209 and the retry button spans 267 to 412, both at y 95. The
     * retry button uses the same "restart_button" region as IN_GAME_BUTTON_RESTART_ATLAS.
     */
    public static final float WIN_STATE_BUTTON_NEXT_WIDTH = 141;
    public static final float WIN_STATE_BUTTON_NEXT_HEIGHT = 54;
    public static final float WIN_STATE_BUTTON_NEXT_POSITION_X = 68;
    public static final float WIN_STATE_BUTTON_NEXT_POSITION_Y = 95;
    public static final String WIN_STATE_BUTTON_NEXT_ATLAS = "next_button";
    public static final float WIN_STATE_BUTTON_RETRY_WIDTH = 145;
    public static final float WIN_STATE_BUTTON_RETRY_HEIGHT = 55;
    public static final float WIN_STATE_BUTTON_RETRY_POSITION_X = 267;
    public static final float WIN_STATE_BUTTON_RETRY_POSITION_Y = 95;
    public static final String WIN_STATE_BUTTON_RETRY_ATLAS = "restart_button";

    /**
     * There is one confirm background per map, numbered 1 to 6 like the BACKGROUND_MAP ranges
     * above.
     */
    public static final String DIALOG_CONFIRM_BACKGROUND_MAP1 = "dialog_confirm_map01";
    public static final String DIALOG_CONFIRM_BACKGROUND_MAP2 = "dialog_confirm_map02";
    public static final String DIALOG_CONFIRM_BACKGROUND_MAP3 = "dialog_confirm_map03";
    public static final String DIALOG_CONFIRM_BACKGROUND_MAP4 = "dialog_confirm_map04";
    public static final String DIALOG_CONFIRM_BACKGROUND_MAP5 = "dialog_confirm_map05";
    public static final String DIALOG_CONFIRM_BACKGROUND_MAP6 = "dialog_confirm_map06";
    public static final float DIALOG_CONFIRM_BACKGROUND_POSITION_X = 45;
    public static final float DIALOG_CONFIRM_BACKGROUND_POSITION_Y = 100;
    /**
     * Each 30 by 30 remove button sits 40 px right of its item slot's x (125 + 40 = 165, 212 + 40
     * = 252, 300 + 40 = 340). Each is 43 px above the shared slot y (227 + 43 = 270).
     */
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_THIRD_WIDTH = 30;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_THIRD_HEIGHT = 30;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_THIRD_POSITION_X = 340;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_THIRD_POSITION_Y = 270;
    public static final int DIALOG_CONFIRM_REMOVE_ITEM_THIRD = 202;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_SECOND_WIDTH = 30;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_SECOND_HEIGHT = 30;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_SECOND_POSITION_X = 252;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_SECOND_POSITION_Y = 270;
    public static final int DIALOG_CONFIRM_REMOVE_ITEM_SECOND = 201;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_FIRST_WIDTH = 30;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_FIRST_HEIGHT = 30;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_FIRST_POSITION_X = 165;
    public static final float DIALOG_CONFIRM_REMOVE_ITEM_FIRST_POSITION_Y = 270;
    public static final int DIALOG_CONFIRM_REMOVE_ITEM_FIRST = 200;
    /**
     * The mission actor's x of 94 matches LOSE_STATE_MISSION_POSITION_X, so on both screens the
     * mission text begins at the same column.
     */
    public static final int DIALOG_CONFIRM_LEVEL_ACTOR_POSITION_X = 240;
    public static final int DIALOG_CONFIRM_LEVEL_ACTOR_POSITION_Y = 580;

    public static final int DIALOG_CONFIRM_MISSION_ACTOR_POSITION_X = 94;
    public static final int DIALOG_CONFIRM_MISSION_ACTOR_POSITION_Y = 350;
    public static final float DIALOG_CONFIRM_MASK = 0.8f;

    public static final int MAIN_SCREEN_ATLAS_TAP_TO_PLAY_WIDTH = 219;
    public static final int MAIN_SCREEN_ATLAS_TAP_TO_PLAY_HEIGHT = 29;
    /**
     * This id has the same value, 1, as DIALOG_CONFIRM_BUTTON_PLAY.
     */
    public static final int MAIN_SCREEN_PLAY = 1;

    /**
     * These three strings are atlas region names for map level markers. MAP_NUMBER_POSITION is a
     * single (55, 55) pair shared by every marker.
     */
    public static final String MAP_LEVEL_LEVEL_START = "map_level_star";
    public static final String MAP_LEVEL_ITEM = "map_level_item";
    public static final String MAP_LEVEL_ITEM_LOCKED = "map_level_item_locked";
    public static final int MAP_NUMBER_POSITION_X = 55;
    public static final int MAP_NUMBER_POSITION_Y = 55;

    /**
     * The move bar is 90 by 49 at (412, 705), so it spans x 412 to 502. Its move or time text is
     * drawn at (450, 715) with size 10.
     */
    public static final float MOVE_BAR_WIDTH = 90;
    public static final float MOVE_BAR_HEIGHT = 49;
    public static final float MOVE_BAR_POSITION_X = 412;
    public static final float MOVE_BAR_POSITION_Y = 705;
    public static final float MOVE_BAR_MOVE_TIME_POSITION_X = 450;
    public static final float MOVE_BAR_MOVE_TIME_POSITION_Y = 715;
    public static final float MOVE_BAR_MOVE_TIME_SIZE = 10;


    public static final float MOVE_BAR_WARNING_POSITION_X = 1024;
    public static final float MOVE_BAR_WARNING_POSITION_Y = 1024;

    /**
     * TIME and MOVE differ in size (58 by 15 versus 52 by 19) but share the position (420, 740).
     */
    public static final float TIME_WIDTH = 58;
    public static final float TIME_POSITION_X = 420;
    public static final float TIME_POSITION_Y = 740;
    public static final float TIME_HEIGHT = 15;

    public static final float MOVE_WIDTH = 52;
    public static final float MOVE_HEIGHT = 19;
    public static final float MOVE_POSITION_X = 420;
    public static final float MOVE_POSITION_Y = 740;

    /**
     * These product id strings must match, character for character, wherever they are compared.
     * Each coin id pairs by amount with a SHOP_GAME_BUY_*_COIN atlas and its x offset.
     */
    public static final String COM_PTEAM_PENGUINS_ADVENTURE_FULL_LIFE_SKU = "com.jalvanex.penguinsadventure.life.full";
    public static final String COM_PTEAM_PENGUINS_ADVENTURE_1000 = "com.jalvanex.penguinsadventure.coin.1000";
    public static final String COM_PTEAM_PENGUINS_ADVENTURE_2500 = "com.jalvanex.penguinsadventure.coin.2500";
    public static final String COM_PTEAM_PENGUINS_ADVENTURE_7500 = "com.jalvanex.penguinsadventure.coin.7500";
    // IN GAME
    public static final float IN_GAME_ITEM_CHOOSE_WIDTH = 59;
    public static final float IN_GAME_ITEM_CHOOSE_HEIGHT = 59;
    public static final float IN_GAME_ITEM_POSITION_Y = 645;
    public static final float IN_GAME_ITEM_FIRST_POSITION_X = 275;
    public static final float IN_GAME_ITEM_THIRD_POSITION_X = 415;
    public static final float IN_GAME_ITEM_SECOND_POSITION_X = 345;
    /**
     * ************************************************************************************ LOADING SCREEN
     * ************************************************************************************
     */
    public static final String LOADING_SCREEN_FRAME_ATLAS = "atlas/loading.atlas";
    public static final float LOADING_SCREEN_FRAME_ATLAS_POSITION_X = 130;
    public static final float LOADING_SCREEN_FRAME_ATLAS_POSITION_Y = 424;
    public static final float LOADING_SCREEN_FRAME_TIME = 0.12f;

    public static final String LOADING_SCREEN_BACKGROUND = "bg/loadingscreen.jpg";

    /**
     * ************************************************************************************ SPLASH SCREEN
     * ************************************************************************************
     */
    public static final float SPLASH_SCREEN_FADE_IN_TIME = 1.5f;
    public static final float SPLASH_SCREEN_FADE_OUT_TIME = 0.5f;
    /**
     * This path has no folder prefix, unlike the bg/ paths used for the other screen images.
     */
    public static final String SPLASH_SCREEN_IMG = "penguin.jpg";

    /**
     * ************************************************************************************ GAME WORLD
     * ************************************************************************************
     */

    public static final float IN_SCORE_BAR_WIDTH = 136;
    public static final float IN_SCORE_BAR_HEIGHT = 14;
    public static final float IN_SCORE_BAR_POSITION_X = 65;
    public static final float IN_SCORE_BAR_POSITION_Y = 726;

    public static final float SCORE_BAR_SCORE_BOARD_WIDTH = 180;
    public static final float SCORE_BAR_SCORE_BOARD_HEIGHT = 53;
    public static final float SCORE_BAR_SCORE_BOARD_POSITION_X = 40;
    public static final float SCORE_BAR_SCORE_BOARD_POSITION_Y = 705;
    /**
     * Only a width is given for the red goal marker, with no height or position.
     */
    public static final float SCORE_BAR_RED_GOAL_WIDTH = 3;
    public static final float SCORE_BAR_LEVEL_WIDTH = 47;
    public static final float SCORE_BAR_LEVEL_HEIGHT = 47;
    public static final float SCORE_BAR_LEVEL_POSITION_X = 20;
    public static final float SCORE_BAR_LEVEL_POSITION_Y = 704;
    /**
     * The level number is drawn at size 7 at (47, 720), over the 47 by 47 level badge at (20,
     * 704).
     */
    public static final float SCORE_BAR_TEXT_LEVEL_POSITION_X = 47;
    public static final float SCORE_BAR_TEXT_LEVEL_POSITION_Y = 720;
    public static final float SCORE_BAR_TEXT_LEVEL_SIZE = 7;
    public static final float SCORE_BAR_TEXT_SCORE_POSITION_X = 80;
    public static final float SCORE_BAR_TEXT_SCORE_POSITION_Y = 692;
    public static final float SCORE_BAR_START_HEIGHT = 21;
    public static final float SCORE_BAR_START_WIDTH = 26;
    public static final float SCORE_BAR_START_POSITION_Y = 700;
    public static final float SCORE_BAR_BOAT_WIDTH = 36;
    public static final float SCORE_BAR_BOAT_HEIGHT = 33;
    public static final float SCORE_BAR_BOAT_POSITION_X = 39;
    public static final float SCORE_BAR_BOAT_POSITION_Y = 740;
    /**
     * The wheel is 77 by 76 at (5, 690). Its rotation value of 180 and time value of 1 are stored
     * alongside it.
     */
    public static final float SCORE_BAR_WHEEL_WIDTH = 77;
    public static final float SCORE_BAR_WHEEL_HEIGHT = 76;
    public static final float SCORE_BAR_WHEEL_POSITION_X = 5;
    public static final float SCORE_BAR_WHEEL_POSITION_Y = 690;
    public static final float SCORE_BAR_WHEEL_ROTATION = 180;
    public static final float SCORE_BAR_WHEEL_TIME_ROTATION = 1;

    /**
     * The minutes, colon and seconds of the life timer all sit at y 695 and size 13. They run left
     * to right at x 10, 50 and 60.
     */
    public static final float LIFE_BAR_TIME_SIZE = 13;
    public static final float LIFE_BAR_TIME_MINUTES_POSITION_X = 10;
    public static final float LIFE_BAR_TIME_MINUTES_POSITION_Y = 695;
    public static final float LIFE_BAR_TIME_COLON_POSITION_X = 50;
    public static final float LIFE_BAR_TIME_COLON_POSITION_Y = 695;
    public static final float LIFE_BAR_TIME_SECOND_POSITION_X = 60;
    public static final float LIFE_BAR_TIME_SECOND_POSITION_Y = 695;
    /**
     * There are five {x, y} pairs, indexed 0 to 4, and any other index throws
     * ArrayIndexOutOfBoundsException. The x steps are uneven (39, 37, 38, 38), while y stays at 9.
     */
    public static final int[][] LIFE_BAR_ANCHOR_POSITION_ATLAS = {{56, 9}, {95, 9},
            {132, 9}, {170, 9}, {208, 9}};

    /**
     * The settings button is 77 by 62 at (396, 730), the same size as the close button at (400,
     * 730).
     */
    public static final String WORLD_MAP_SETTING_BUTTON = "setting_button";
    public static final float WORLD_MAP_SETTING_BUTTON_POSITION_X = 396;
    public static final float WORLD_MAP_SETTING_BUTTON_POSITION_Y = 730;
    public static final float WORLD_MAP_SETTING_BUTTON_WIDTH = 77;
    public static final float WORLD_MAP_SETTING_BUTTON_HEIGHT = 62;

    public static final String WORLD_MAP_SETTING_MUSIC = "setting_music";
    public static final String WORLD_MAP_SETTING_SOUND = "setting_sound";
    public static final String WORLD_MAP_SETTING_HOME = "setting_home_button";
    public static final String WORLD_MAP_SETTING_HELP = "help_button";
    public static final String WORLD_MAP_SETTING_RATE = "rate_button";
    /**
     * The MOVE pairs stack the setting buttons downward from the top: music at 670, sound at 610,
     * help at 550 and home at 485. That is 60, 60 and then 65 px apart. All the plain pairs use y
     * 730.
     */
    public static final float WORLD_MAP_SETTING_HOME_POSITION_MOVE_X = 403;
    public static final float WORLD_MAP_SETTING_HOME_POSITION_MOVE_Y = 485;

    public static final float WORLD_MAP_SETTING_SOUND_POSITION_MOVE_X = 413;
    public static final float WORLD_MAP_SETTING_SOUND_POSITION_MOVE_Y = 610;
    public static final float WORLD_MAP_SETTING_MUSIC_POSITION_MOVE_X = 413;
    public static final float WORLD_MAP_SETTING_MUSIC_POSITION_MOVE_Y = 670;
    /**
     * Help is the only setting button whose two x values differ: 403 for the plain pair and 413
     * for the MOVE pair. Home keeps 403, and sound and music keep 413, in both pairs.
     */
    public static final float WORLD_MAP_SETTING_HELP_POSITION_X = 403;
    public static final float WORLD_MAP_SETTING_HELP_POSITION_Y = 730;
    public static final float WORLD_MAP_SETTING_HELP_WIDTH = 38;
    public static final float WORLD_MAP_SETTING_HELP_HEIGHT = 35;
    public static final float WORLD_MAP_SETTING_HELP_POSITION_MOVE_X = 413;
    public static final float WORLD_MAP_SETTING_HELP_POSITION_MOVE_Y = 550;
    /**
     * The rate button sits near the lower-left corner at (10, 10) and is 51 by 37.
     */
    public static final float WORLD_MAP_SETTING_RATE_POSITION_X = 10;

    public static final float WORLD_MAP_SETTING_HOME_WIDTH = 64;
    public static final float WORLD_MAP_SETTING_HOME_HEIGHT = 58;
    public static final float WORLD_MAP_SETTING_HOME_POSITION_X = 403;

    public static final float WORLD_MAP_SETTING_HOME_POSITION_Y = 730;
    public static final float WORLD_MAP_SETTING_SOUND_POSITION_X = 413;
    public static final float WORLD_MAP_SETTING_SOUND_POSITION_Y = 730;
    public static final float WORLD_MAP_SETTING_MUSIC_POSITION_X = 413;
    public static final float WORLD_MAP_SETTING_MUSIC_POSITION_Y = 730;
    public static final float WORLD_MAP_SETTING_RATE_POSITION_Y = 10;
    public static final float WORLD_MAP_SETTING_RATE_WIDTH = 51;
    public static final float WORLD_MAP_SETTING_RATE_HEIGHT = 37;
    /**
     * The object board spans x 238 to 393 and y 705 to 756. Every icon and goal text position
     * below lies inside that x span, at y 720.
     */
    public static final float OBJECT_BOARD_POSITION_X = 238;
    public static final float OBJECT_BOARD_POSITION_Y = 705;
    public static final float OBJECT_BOARD_WIDTH = 155;
    public static final float OBJECT_BOARD_HEIGHT = 51;
    /**
     * Each goal text sits right of its icon by 25 (bring-down 1), 23 (bring-down 2), 45 (score) or
     * 52 (flip) px. All goal texts use size 10.
     */
    public static final float OBJECT_BOARD_ICON_BRING_DOWN_1_POSITION_X = 320;
    public static final float OBJECT_BOARD_ICON_BRING_DOWN_1_POSITION_Y = 720;
    public static final float OBJECT_BOARD_ICON_BRING_DOWN_2_POSITION_X = 260;
    public static final float OBJECT_BOARD_ICON_BRING_DOWN_2_POSITION_Y = 720;
    public static final float OBJECT_BOARD_ICON_SCORE_POSITION_X = 255;
    public static final float OBJECT_BOARD_ICON_SCORE_POSITION_Y = 720;
    public static final float OBJECT_BOARD_ICON_FLIP_POSITION_X = 258;
    public static final float OBJECT_BOARD_ICON_FLIP_POSITION_Y = 720;
    public static final float OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_1_POSITION_X = 345;
    public static final float OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_1_POSITION_Y = 720;
    public static final float OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_1_SIZE = 10;
    public static final float OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_2_POSITION_X = 283;
    public static final float OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_2_POSITION_Y = 720;
    public static final float OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_2_SIZE = 10;
    public static final float OBJECT_BOARD_TEXT_GOAL_SCORE_POSITION_X = 300;
    public static final float OBJECT_BOARD_TEXT_GOAL_SCORE_POSITION_Y = 720;
    public static final float OBJECT_BOARD_TEXT_GOAL_SCORE_SIZE = 10;
    public static final float OBJECT_BOARD_TEXT_GOAL_FLIP_POSITION_X = 310;
    public static final float OBJECT_BOARD_TEXT_GOAL_FLIP_POSITION_Y = 720;
    public static final float OBJECT_BOARD_TEXT_GOAL_FLIP_SIZE = 10;

    /**
     * The pause button is 30 by 32 at (440, 760). Its top edge at 792 is the highest of any
     * element positioned here.
     */
    public static final float IN_GAME_MASK_PAUSE_OPACITY = 1;
    public static final float IN_GAME_BUTTON_PAUSE_POSITION_X = 440;
    public static final float IN_GAME_BUTTON_PAUSE_POSITION_Y = 760;
    public static final float IN_GAME_BUTTON_PAUSE_WIDTH = 30;
    public static final float IN_GAME_BUTTON_PAUSE_HEIGHT = 32;
    public static final float IN_GAME_BUTTON_QUIT_POSITION_X = 150;
    public static final float IN_GAME_BUTTON_QUIT_POSITION_Y = 400;
    public static final float IN_GAME_BUTTON_QUIT_WIDTH = 184;
    public static final float IN_GAME_BUTTON_QUIT_HEIGHT = 60;
    public static final float IN_GAME_BUTTON_RESUME_POSITION_X = 150;
    public static final float IN_GAME_BUTTON_RESUME_POSITION_Y = 600;
    public static final float IN_GAME_BUTTON_RESUME_WIDTH = 184;
    public static final float IN_GAME_BUTTON_RESUME_HEIGHT = 60;
    public static final float IN_GAME_BUTTON_RESTART_POSITION_X = 150;
    public static final float IN_GAME_BUTTON_RESTART_POSITION_Y = 500;
    public static final float IN_GAME_BUTTON_RESTART_WIDTH = 184;
    public static final float IN_GAME_BUTTON_RESTART_HEIGHT = 60;
    /**
     * The music and sound buttons are both 77 by 62 at y 285. Music ends at 140 + 77 = 217, which
     * leaves 50 px before sound at 267.
     */
    public static final float IN_GAME_BUTTON_MUSIC_POSITION_X = 140;
    public static final float IN_GAME_BUTTON_MUSIC_POSITION_Y = 285;
    public static final float IN_GAME_BUTTON_MUSIC_WIDTH = 77;
    public static final float IN_GAME_BUTTON_MUSIC_HEIGHT = 62;
    public static final float IN_GAME_BUTTON_SOUND_POSITION_X = 267;
    public static final float IN_GAME_BUTTON_SOUND_POSITION_Y = 285;
    public static final float IN_GAME_BUTTON_SOUND_WIDTH = 77;
    public static final float IN_GAME_BUTTON_SOUND_HEIGHT = 62;

    /**
     * These 56 by 56 values sit at a small (30, 20) offset, unlike the screen-scale positions
     * elsewhere in the class.
     */
    public static final float IN_GAME_READY_TYPE_POSITION_X = 30;
    public static final float IN_GAME_READY_TYPE_POSITION_Y = 20;
    public static final float IN_GAME_READY_TYPE_HEIGHT = 56;
    public static final float IN_GAME_READY_TYPE_WIDTH = 56;
}
