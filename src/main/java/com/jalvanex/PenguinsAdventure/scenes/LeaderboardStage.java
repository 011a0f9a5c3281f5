/*
 * Shows the time-mode leaderboard as a single page that reads Jewels.state's records on every draw
 * and prints eight rows of rank, date and score. Empty record slots still show their rank number.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.StringBuilder;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Backgrounds;
import com.jalvanex.PenguinsAdventure.assets.Numbers;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.states.JewelsState;
import com.jalvanex.PenguinsAdventure.utils.DateUtils;
import com.jalvanex.PenguinsAdventure.utils.StringUtils;

public class LeaderboardStage extends AbstractFrameStage {

    private static class LeaderboardPage extends Actor {
        private final Rules.Mode mode;
        private final StringBuilder textBuffer;
        public LeaderboardPage(Rules.Mode mode) {
            this.mode = mode;
            this.textBuffer = new StringBuilder(10);
        }

        /**
         * Reuses one StringBuilder, so the returned text is valid only until the next call; draw
         * passes it straight to Numbers.draw. The month gets +1 before printing, so a month value
         * of 0 shows as 1, in month/day/year order.
         */
        private CharSequence dateString(int date) {
            int year = DateUtils.year(date);
            int month = DateUtils.month(date) + 1;
            int day = DateUtils.day(date);

            StringBuilder buffer = textBuffer;
            buffer.setLength(0);
            buffer.append(StringUtils.toString(month));
            buffer.append('/');
            buffer.append(StringUtils.toString(day));
            buffer.append('/');
            buffer.append(StringUtils.toString(year));
            return buffer;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            JewelsState.Record[] records = Jewels.state.getLeaderboard(mode);
            // Reads records[0] to records[7], so getLeaderboard must return at least eight
            // entries.
            for (int i = 0; i < 8; ++i) {
                float x = getX();
                // Rows step down by 50 from the top: row 0 sits at getY() + 407 and row 7 at
                // getY() + 57.
                float y = 472 + getY() - 15 - (i + 1) * 50;

                Numbers.draw(batch, StringUtils.toString(i + 1), x + 32, y + 7, 36, Numbers.Align.Center);
                if (records[i] != null) {
                    Numbers.draw(batch, dateString(records[i].date),
                            85 + x, 14 + y, 22);

                    Numbers.draw(batch, StringUtils.toString(records[i].score),
                            x + 373, y + 14, 22, Numbers.Align.Right);
                }
            }
        }
    }

    @Override
    protected String getName() {
        return "leaderboard";
    }

    public LeaderboardStage() {
        setBackgroundImage(Backgrounds.Settings);

        addContent(new LeaderboardPage(Rules.Mode.Time));
    }
}
