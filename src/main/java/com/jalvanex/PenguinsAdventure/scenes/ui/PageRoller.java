/*
 * Lets the user swipe between pages laid side by side, and animates the settle after release. The
 * input listener, release, act and layout share offset and current. Dragging sets offset; release
 * may move current and rebases offset; act eases offset back to 0; layout repositions every page
 * from current and offset. Only one pointer drags at a time, and with looping on each page goes to
 * its nearest wrapped position.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;

/**
 * Horizontal pager. Every page is a direct child placed at x = (index - current) * width plus the
 * drag offset, y 0. A drag moves the pages; on release the roller turns a page if the drag went
 * past a quarter of the width, then slides into place.
 */
public class PageRoller extends Group {
    private static final float SNAP_DURATION = 0.3f;

    private final Array<Actor> pages = new Array<Actor>();
    /**
     * Index of the page at rest in view; toPage keeps it in [0, pages.size) once pages exist.
     */
    private int current;
    private boolean clip;
    private boolean loop;

    /**
     * Horizontal shift of the pages from their resting place.
     */
    private float offset;
    /**
     * Offset at release, which act eases down to 0.
     */
    private float snapFrom;
    /**
     * A value of SNAP_DURATION means no snap is running; release sets it to 0 to start one.
     */
    private float snapTime = SNAP_DURATION;

    /**
     * Pointer of the drag in progress, or -1 when none; touchDown refuses a second finger.
     */
    private int dragPointer = -1;
    private float dragStartX;
    private float dragStartOffset;

    public PageRoller(float width, float height) {
        setSize(width, height);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (dragPointer != -1) return false;
                dragPointer = pointer;
                dragStartX = event.getStageX();
                // Catching a sliding page keeps it where it is.
                dragStartOffset = offset;
                // Stops any running snap, so act does not fight the drag.
                snapTime = SNAP_DURATION;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (pointer != dragPointer) return;
                offset = dragStartOffset + event.getStageX() - dragStartX;
                layout();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != dragPointer) return;
                dragPointer = -1;
                release();
            }
        });
    }

    public void addPage(Actor page) {
        pages.add(page);
        addActor(page);
        // Places the new page at once: with current 0, page i sits at x = i * width.
        layout();
    }

    public int getCurrent() {
        return current;
    }

    public int getPageCount() {
        return pages.size;
    }

    /**
     * Shows the page at once; out-of-range pages wrap when looping and are clamped otherwise.
     */
    public void setCurrent(int page) {
        current = toPage(page);
        offset = 0;
        // Cancels any running snap, so the page stays exactly in place.
        snapTime = SNAP_DURATION;
        layout();
    }

    /**
     * When true, the pages are clipped to (0, 0, width, height).
     */
    public void setClip(boolean clip) {
        this.clip = clip;
    }

    /**
     * When true, the last page is followed by the first; otherwise the ends stop.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (dragPointer == -1 && snapTime < SNAP_DURATION) {
            snapTime = Math.min(snapTime + delta, SNAP_DURATION);
            // sineOut starts fast and slows down: halfway through, offset has shrunk to about 29%
            // of snapFrom.
            offset = snapFrom * (1 - Interpolation.sineOut.apply(snapTime / SNAP_DURATION));
            layout();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (!clip) {
            super.draw(batch, parentAlpha);
            return;
        }
        if (isTransform()) applyTransform(batch, computeTransform());
        // This flush keeps earlier drawing out of the scissor. The flush after the children draws
        // them before clipEnd lifts the clip.
        batch.flush();
        // clipBegin returns false for an empty visible area, and then no child is drawn.
        if (clipBegin(0, 0, getWidth(), getHeight())) {
            drawChildren(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
        if (isTransform()) resetTransform(batch);
    }

    /**
     * Turns the page if the drag went past a quarter of the width and such a page exists, then
     * slides from where the pages are to their resting place.
     */
    private void release() {
        float width = getWidth();
        int next = current;
        // Example with width 480: an offset of -150 is past -120, so the next page is taken;
        // offset becomes 330 and slides to 0. An offset of -100 keeps the page and slides back.
        if (offset < -width / 4) {
            next = current + 1;
        } else if (offset > width / 4) {
            next = current - 1;
        }
        // Without looping, a turn past either end is refused and the pages slide back.
        if (loop || (next >= 0 && next < pages.size)) {
            // The offset is kept relative to the new page, so nothing jumps.
            offset += (next - current) * width;
            current = toPage(next);
        }
        snapFrom = offset;
        snapTime = 0;
    }

    private int toPage(int page) {
        int count = pages.size;
        // With no pages, current stays 0.
        if (count == 0) return 0;
        // The double modulo keeps negatives in range: page -1 of 3 is 2.
        if (loop) return ((page % count) + count) % count;
        return page < 0 ? 0 : page >= count ? count - 1 : page;
    }

    private void layout() {
        int count = pages.size;
        for (int i = 0; i < count; i++) {
            int d = i - current;
            if (loop) {
                // The nearest copy: with 3 pages the one before the first is the last.
                d = ((d % count) + count) % count;
                // With 4 pages and current 0, page 3 gets d = -1, while page 2 keeps d = 2.
                if (d > count / 2) d -= count;
            }
            pages.get(i).setPosition(d * getWidth() + offset, 0);
        }
    }
}
