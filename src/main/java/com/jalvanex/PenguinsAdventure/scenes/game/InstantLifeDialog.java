/*
 * Dialog that offers a full set of lives for purchase. A content group shows the prompt, a price
 * label and a yes button, and a close button sits on the dialog itself. Selecting the yes button's
 * id reaches the listener, which prints the product id and, only on Android, asks the application
 * object to start the purchase.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalvanex.PenguinsAdventure.scenes.Buttons;
import com.jalvanex.PenguinsAdventure.scenes.Dialog;
import com.jalvanex.PenguinsAdventure.scenes.FontActor;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;

public class InstantLifeDialog extends Dialog {


    /**
     * Serves both as the yes button's id and as the listener's switch case; select ignores any
     * other id.
     */
    private static final int BUY_FULL_LIFE = 500;

    private Listener buyCoinListener = new Listener() {

        @Override
        public void show() {
        }

        @Override
        public void select(int id) {

            switch (id) {
                case BUY_FULL_LIFE:
                    System.out.println("com.jalvanex.penguinsadventure.life.full");
                    // Off Android the selection is only printed. On Android the cast requires the
                    // application object to implement ShopDialog.IPurchase.
                    if (Application.ApplicationType.Android == Gdx.app.getType()) {
                        ((ShopDialog.IPurchase) Gdx.app).requestPurchase("com.jalvanex.penguinsadventure.life.full");
                    }
                    break;
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public void hide() {
            // Clearing both focuses on hide means no actor keeps keyboard or scroll focus after
            // the dialog closes.
            InstantLifeDialog.this.getStage().setKeyboardFocus(null);
            InstantLifeDialog.this.getStage().setScrollFocus(null);
        }
    };

    public InstantLifeDialog(ArcadeScreen screen) {
        super();

        addContent(new BuyLifeContent());

        // The content is moved 40 px down after it has been added.
        content.translate(0, -40);

        setListener(buyCoinListener);

        SimpleButton cancel = Buttons.getBtnClose(0);
        cancel.setPosition(380, 490);

        addActor(cancel);
    }

    private static class BuyLifeContent extends Group {
        public BuyLifeContent() {
            setSize(200, 200);

            addActor(FontActor.create("Purchase full lives with", 12, 60, 70));
            addActor(FontActor.create("1.20$", 15, 145, 30));

            SimpleButton butnBuyLife = Buttons.getBtnYes(BUY_FULL_LIFE);
            butnBuyLife.setPosition(95, -50);

            addActor(butnBuyLife);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch,parentAlpha);
    }


}
