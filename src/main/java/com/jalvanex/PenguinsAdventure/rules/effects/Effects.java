/*
 * Picks and runs the special effect of a gem by its integer type. trigger fires a gem's own
 * effect: types 1 and 9 explode, 2 and 3 throw lightning, 4 runs a hyper match and 8 starts the
 * clock. triggerOnSwap handles pairs of swapped gems. A type 4 gem beats any other pairing, flame
 * plus flame makes a bigger explosion, and flame or lightning crossed with lightning fires
 * lightning lines. Both gems are then marked matched and split, and the pair's score is added.
 * triggerableOnSwap predicts from the types alone whether a swap pair combines.
 */
package com.jalvanex.PenguinsAdventure.rules.effects;

import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.rules.score.Score;

public class Effects {

    /**
     * True for the types 1, 2 and 3, which triggerOnSwap can combine with each other.
     */
    private static boolean isLightningOrFlame(int type) {

        return type == 2 ||
               type == 3 ||
               type == 1;
    }

    /**
     * Trigger gem's effect.
     * @param gem the gem
     * @param related the related gem
     * @return whether effect works
     */
    public static boolean trigger(Gem gem, Gem related) {

        // Type 8 starts the clock effect but leaves this false, so trigger returns false for
        // clocks and for unknown types.
        boolean triggered = false;

        int type = gem.type();

        switch(type) {
            case 1:
                Explosion.trigger(gem);
                triggered = true;
                break;
            case 2:
            case 3:
                Lightning.trigger(gem);
                triggered = true;
                break;
            case 4:
                HyperMatch.trigger(gem, related, false);
                triggered = true;
                break;
            case 8:
                Clock.trigger(gem);
                break;
            case 9:
                Explosion.trigger(gem);
                triggered = true;
                break;
            default:
                break;
        }

        return triggered;
    }

    /**
     * Trigger gem's effect when two gems swap.
     * @param A the first gem 
     * @param B the second gem
     * @return whether effect works
     */
    public static boolean triggerOnSwap(Gem A, Gem B) {

        boolean triggered = false;

        // Object gems never combine. With either one present, triggered stays false, so no score
        // is added either.
        if(!A.isObject() && !B.isObject()) {

            // A type 4 gem wins over every other pairing; if both gems are type 4, A is used as
            // the source and B as the related gem.
            if(A.type() == 4) {
                HyperMatch.trigger(A, B, true);
                triggered = true;
            } else if(B.type() == 4) {
                HyperMatch.trigger(B, A, true);
                triggered = true;
            } else if(A.type() == 1) {
                if(B.type() == 1) {
                    // Two flame gems use Explosion.effect, the double-size version covering five
                    // columns, centered on A.
                    Explosion.effect(A);
                    Audios.playSound(Audios.EffectFlame);
                    triggered = true;

                } else if(B.type() == 2 || B.type() == 3) {

                    // three parallel lines plus three crossing lines around A
                    int pu = A.u();
                    // A (flame) at p, B (lightning) at c. The three parallel lines pass through c,
                    // p and m, where m is the cell beyond A, away from B. The three crossing lines
                    // pass through A and its two neighbours on the other axis.
                    int pv = A.v();
                    int cu = B.u();
                    int cv = B.v();

                    int mu = cu;
                    int mv = cv;
                    int iu = 0;
                    int iv = 0;
                    int ju = 0;
                    int jv = 0;
                    boolean horizontal = false;
                    // Equal u means the gems differ in v. Example: A (3,4) and B (3,5) give m =
                    // (3,3). The crossing lines then pass through (2,4), (3,4) and (4,4).
                    if(pu == cu) {

                        horizontal = true;
                        mu = pu;
                        if(pv > cv) mv = pv + 1;
                        else mv = pv - 1;

                        iu = pu - 1;
                        iv = pv;
                        ju = pu + 1;
                        jv = pv;

                    } else {

                        horizontal = false;
                        // Otherwise the gems differ in u. Example: A (3,4) and B (4,4) give m =
                        // (2,4), and the crossing lines pass through (3,5), (3,4) and (3,3).
                        if(pu > cu) { mu = pu + 1; }
                        else { mu = pu - 1; }
                        mv = pv;

                        iu = pu;
                        iv = pv + 1;
                        ju = pu;
                        jv = pv - 1;
                    }

                    Lightning.effect(cu, cv, horizontal);
                    Lightning.effect(pu, pv, horizontal);
                    Lightning.effect(mu, mv, horizontal);

                    Lightning.effect(iu, iv, !horizontal);
                    Lightning.effect(pu, pv, !horizontal);
                    Lightning.effect(ju, jv, !horizontal);

                    Linear.action(A, A.u() - 1, A.v() - 1, 3, 3);
                    Audios.playSound(Audios.EffectLightning);
                    Audios.playSound(Audios.EffectFlame);

                    triggered = true;
                }

            } else if(A.type() == 2 || A.type() == 3) {
                // This mirrors the flame-and-lightning case with the roles swapped. The pattern is
                // centered on B, the flame, and m is the cell beyond B on the side away from A.
                if(B.type() == 1) {

                    // three parallel lines plus three crossing lines around B
                    int pu = A.u();
                    int pv = A.v();
                    int cu = B.u();
                    int cv = B.v();

                    int mu = cu;
                    int mv = cv;
                    int iu = 0;
                    int iv = 0;
                    int ju = 0;
                    int jv = 0;
                    boolean horizontal = false;
                    if(pu == cu) {

                        horizontal = true;
                        mu = cu;
                        if(cv > pv) mv = cv + 1;
                        else mv = cv - 1;

                        iu = cu - 1;
                        iv = cv;
                        ju = cu + 1;
                        jv = cv;

                    } else {

                        horizontal = false;
                        if(cu > pu) { mu = cu + 1; }
                        else { mu = cu - 1; }
                        mv = cv;

                        iu = cu;
                        iv = cv + 1;
                        ju = cu;
                        jv = cv - 1;
                    }

                    Lightning.effect(pu, pv, horizontal);
                    Lightning.effect(cu, cv, horizontal);
                    Lightning.effect(mu, mv, horizontal);

                    Lightning.effect(iu, iv, !horizontal);
                    Lightning.effect(cu, cv, !horizontal);
                    Lightning.effect(ju, jv, !horizontal);

                    Linear.action(B, B.u() - 1, B.v() - 1, 3, 3);
                    Audios.playSound(Audios.EffectLightning);
                    Audios.playSound(Audios.EffectFlame);
                    triggered = true;

                } else if(B.type() == 2 || B.type() == 3) {

                    // Two lightning gems fire one line of each orientation through A's cell only;
                    // B's position is not used.
                    int cu = A.u();
                    int cv = A.v();

                    Lightning.effect(cu, cv, true);

                    Lightning.effect(cu, cv, false);

                    Audios.playSound(Audios.EffectLightning);
                    Linear.action(A, cu, cv, 1, 1);
                    triggered = true;
                }
            }

            if(triggered) {

                // Both gems are marked matched before the split, so neither is picked up again as
                // an ordinary match.
                A.setMatched(true);//prevent right-away generating
                B.setMatched(true);
                A.split(0.3f, -1);
                B.split(0.3f, -1);
            }
        }

        // add score
        if(triggered) {

            // Score is the two-gem quick match value plus each gem's own value. It is shown at the
            // midpoint between the two gems, in A's color.
            Score.addScore(
                    Score.quickAddMatch(2, true) + Score.ofGem(A) + Score.ofGem(B),
                    (A.getCenterX() + B.getCenterX()) / 2,
                    (A.getCenterY() + B.getCenterY()) / 2,
                    A.color());
        }

        return triggered;
    }

    /**
     * Tell if two gems can trigger when swap.
     *
     * @param A the first gem
     * @param B the second gem
     * @return return true if effects could be triggered.
     */
    public static boolean triggerableOnSwap(Gem A, Gem B) {

        int at = A.type();
        int bt = B.type();

        // True when either type is 4, or when both are among 1, 2 and 3. For example, 1 with 3
        // gives true, while 2 with 8 gives false.
        return (at == 4 || bt == 4) ||
               ((isLightningOrFlame(at)) && (isLightningOrFlame(bt)));
    }

}
