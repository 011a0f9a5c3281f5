/*
 * Shows a help screen as a clipped, non-looping PageRoller holding one HelpPage per row of the xy
 * table. Each page draws a shared board region, then its indexed help_page_<n> regions, each
 * offset from the page position by the matching xy entry.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Backgrounds;
import com.jalvanex.PenguinsAdventure.scenes.ui.PageIndicator;
import com.jalvanex.PenguinsAdventure.scenes.ui.PageRoller;

public class HelpStage extends AbstractFramelessStage {

    private static class HelpPage extends Actor {
        private final int page;
        private final TextureRegion[] regions;
        public HelpPage(int page) {
            this.page = page;
            // The region count per page comes from xy, so adding an offset row adds one more
            // indexed region lookup for that page.
            regions = new TextureRegion[xy[page].length];
            TextureAtlas atlas = Assets.getPaUi();
            String name = "help_page_" + page;
            for (int i = 0; i < regions.length; ++i) {
                regions[i] = atlas.findRegion(name, i);
            }
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {

            float x = getX();
            float y = getY();
            // The board goes at the page's x and y with size 471x407, under the page images.
            TextureRegion regionBoard = Assets.getPaUi().findRegion("help_page_board");
            batch.draw(regionBoard, x, y, 471, 407);
            for (int i = 0; i < regions.length; ++i) {
                // Offsets are relative to the page origin: page 1's second image lands at x + 50,
                // y + 35.
                batch.draw(regions[i], xy[page][i][0] + x, xy[page][i][1] + y);
            }
        }
    }

    /**
     * For each page and image, an {x, y} offset; three pages with two images each.
     */
    private static int[][][] xy = {
            {
                          {100, 316   },
                          { 120, 210  } },
            {
                          { 80, 306   },
                          { 50, 35    } },
            {
                          { 80, 306   },
                          { 80, 35    } }
    };

    private PageRoller roller;
    private PageIndicator indicator;

    @Override
    protected String getName() {
        return "help";
    }

    public HelpStage() {
        setBackgroundImage(Backgrounds.HelpStage);

        roller = new PageRoller(480, 472);
        roller.setClip(true);
        roller.setLoop(false);
        // Moves the roller 20 to the right inside the stage content.
        roller.translate(20, 0);
        for (int i = 0; i < xy.length; ++i) {
            roller.addPage(new HelpPage(i));
        }
        addContent(roller);
    }

    public void setPage(int page) {
        roller.setCurrent(page);
    }
}
