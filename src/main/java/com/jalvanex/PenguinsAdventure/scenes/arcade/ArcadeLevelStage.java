/*
 * Shows the arcade levels of one pack as a scrolling column of fifty level buttons, over a
 * background picked through setPack. A click on an unlocked button starts that level in arcade
 * mode on the game screen, or opens a no-lives dialog when no life is playable. A locked button
 * only plays a sound. Clicks are ignored while the list is being dragged, so a drag that ends on a
 * button does not start a level.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.Backgrounds;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.ClickEvent;
import com.jalvanex.PenguinsAdventure.scenes.Dialog;
import com.jalvanex.PenguinsAdventure.scenes.FontActor;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.ui.ScrollList;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

public class ArcadeLevelStage extends AbstractArcadeStage implements Dialog.Listener {
    private int pack;
    private ScrollList list = new ScrollList();
    private Dialog dialog;
    
    public ArcadeLevelStage(ArcadeScreen screen) {
        super(screen);

        list.setBounds(42, 148, 396, 479);
        // Rows are 69 px apart, so fifty rows give 3450 px of scroll height.
        list.setListHeight(69 * 50);
        addContent(list);
        
        for (int level = 1; level <= 50; level++) {
            ArcadeLevelButton levelButton = new ArcadeLevelButton(this, level);
            // Level 1 sits highest and level 50 lowest: level 1 gets y 49 * 69 + 1 = 3382 and
            // level 50 gets y 1, leaving a 2 px gap beside each 67 px button.
            levelButton.setBounds(0, (50-level)*69+1, 396, 67);
            list.addActor(levelButton);
        }

        dialog = new Dialog();
        addActor(dialog);
        dialog.setMask(Assets.maskOpacity2);
        dialog.addContent(FontActor.create("No more life left", 14, 39, 36));
        dialog.getButonDialog("yes");
        dialog.getButonDialog("no");
        dialog.setListener(this);
    }

    public int getPack() {
        return pack;
    }

    private boolean handleClick(ClickEvent event) {
        if (event.getTarget() instanceof ArcadeLevelButton && !list.isDragging()) {
            ArcadeLevelButton levelButton = ((ArcadeLevelButton)event.getTarget());
            if (levelButton.isUnlocked()) {
                Audios.playSound(Audios.ArcadeButton);
                // The button sound plays before the life check, so it is heard even when the
                // no-lives dialog opens instead.
                if (!Life.playable()) {
                    dialog.show();
                    return true;
                }
                Jewels.game.getGameScreen().showGameStage();
                Jewels.game.showGameScreen();
                ArcadeState.setLevel(levelButton.getLevel());
                GameStage.get().start(Rules.Mode.Arcade, true);
            } else {
                Audios.playSound(Audios.Locked);
            }
        }
        // Returning false even after a level starts lets handle pass the click on to the base
        // stage.
        return false;
    }
    
    @Override
    public boolean handle(Event event) {
        if (event instanceof ClickEvent) {
            if (handleClick((ClickEvent) event))
                return true;
        }
        return super.handle(event);
    }

    public boolean isScrolling() {
        return list.isDragging();
    }
    
    @Override
    public void onBack() {
        // 已经回到第一页
        list.setProgress(0);
    }
    
    public void setPack(int pack) {
        this.pack = pack;
        setBackgroundImage(Backgrounds.Arcade(pack));
    }

    @Override
    public void show() {
        
    }

    @Override
    public void hide() {
        
    }

    /**
     * select and cancel are empty, so neither button of the no-lives dialog starts anything from
     * this stage.
     */
    @Override
    public void select(int option) {
        
    }

    @Override
    public void cancel() {
        
    }

}
