/*
 * Shows a tall column of actors through a fixed viewport that the user drags vertically. Children
 * added to the ScrollList go into an inner group whose y is the scroll offset, kept between minus
 * the scroll range and 0. setProgress and the drag listener both move that group and keep progress
 * in step with it. Each draw narrows the inner group's culling area to the visible band and clips
 * to the viewport, and hit ignores points outside it.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Vertical drag list. The ScrollList's bounds are the viewport; an inner group, the list, holds the
 * children and moves in y. Adding, removing and reading children all act on the inner list.
 */
public class ScrollList extends Group {

    /**
     * Told about the list's children whenever they change, for example to place itself by its
     * index.
     */
    public interface OnChildrenChangedListener {
        /**
         * Receives the inner group's whole child array, so an implementer can find its own
         * position in it.
         */
        void onChildrenChanged(Array<Actor> children);
    }

    /**
     * A touch must move this far before it counts as a drag.
     */
    private static final float DRAG_THRESHOLD = 10;

    private final Group list;
    private final Rectangle cullingArea = new Rectangle();
    private float progress;
    private boolean dragging;
    private int dragPointer = -1;
    private float dragStartY;
    private float listStartY;

    public ScrollList() {
        list = new Group() {
            @Override
            protected void childrenChanged() {
                // begin() hands out a snapshot, so a listener that adds or removes children during
                // its callback does not disturb this loop; end() releases it.
                SnapshotArray<Actor> children = getChildren();
                Actor[] actors = children.begin();
                for (int i = 0, n = children.size; i < n; i++) {
                    if (actors[i] instanceof OnChildrenChangedListener) {
                        ((OnChildrenChangedListener) actors[i]).onChildrenChanged(children);
                    }
                }
                children.end();
            }
        };
        // The same Rectangle is shared with the inner group and refilled on every draw, so culling
        // always uses the current visible band.
        list.setCullingArea(cullingArea);
        // super is needed because this class's addActor forwards to the inner group, and calling
        // it here would add the group to itself.
        super.addActor(list);

        // A bubbling listener: a button's click listener gets the touch focus first, so a click
        // that ends a drag is handled while isDragging() is still true.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only one pointer scrolls at a time; returning false for a second pointer leaves
                // its events to other listeners.
                if (dragPointer != -1) return false;
                dragPointer = pointer;
                dragging = false;
                // Start positions are kept in stage y, so later moves are measured against the
                // pointer and not against the moving list.
                dragStartY = event.getStageY();
                listStartY = list.getY();
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (pointer != dragPointer) return;
                float dy = event.getStageY() - dragStartY;
                // Nothing scrolls until the pointer is 10 px from where it went down; after that
                // dragging stays true even if the pointer comes back near its start, until
                // touchUp.
                if (!dragging && Math.abs(dy) < DRAG_THRESHOLD) return;
                dragging = true;
                // Example: a list 1000 tall in an 800 high viewport gives a range of 200, so y
                // stays in [-200, 0], and progress is 0 at y -200 and 1 at y 0, the inverse of
                // setProgress.
                list.setY(MathUtils.clamp(listStartY + dy, -getScrollRange(), 0));
                progress = getScrollRange() > 0 ? 1 + list.getY() / getScrollRange() : 0;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != dragPointer) return;
                dragPointer = -1;
                dragging = false;
            }
        });
    }

    /**
     * How far the list can move: its height beyond the viewport, or 0.
     */
    private float getScrollRange() {
        // A 600 high list in an 800 high viewport gives 0, so setProgress and dragging both pin
        // the list at y 0.
        return Math.max(0, getListHeight() - getHeight());
    }

    public Group getList() {
        return list;
    }

    public float getListHeight() {
        return list.getHeight();
    }

    /**
     * Sets the list's height and keeps the current progress (0, the top end, at first).
     */
    public void setListHeight(float height) {
        list.setHeight(height);
        // The scroll range depends on the list height, so y is recomputed from the kept progress.
        setProgress(progress);
    }

    /**
     * 0 shows the top (highest y) end of the list, 1 the y = 0 end.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // With a range of 200, progress 0 puts y at -200 and 0.5 at -100; values outside [0, 1]
        // are not clamped here.
        list.setY(-getScrollRange() * (1 - progress));
    }

    /**
     * True once the current touch has moved past the drag threshold, until its touch-up.
     */
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void addActor(Actor actor) {
        list.addActor(actor);
    }

    @Override
    public void addActorAt(int index, Actor actor) {
        list.addActorAt(index, actor);
    }

    @Override
    public boolean removeActor(Actor actor) {
        return list.removeActor(actor);
    }

    @Override
    public SnapshotArray<Actor> getChildren() {
        return list.getChildren();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Children scrolled out of the viewport cannot be touched.
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
        // The point arrives in this group's own coordinates, which is why the test above uses 0 to
        // width and 0 to height.
        return super.hit(x, y, touchable);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Only the pieces inside the viewport are drawn; the map list is over 11 000 px tall.
        cullingArea.set(0, -list.getY(), getWidth(), getHeight());
        // The band set above is in the inner group's coordinates: with the list at y -200 and an
        // 800 high viewport, children between list y 200 and 1000 are drawn.
        if (isTransform()) applyTransform(batch, computeTransform());
        // Flushing before clipBegin and again before clipEnd keeps earlier sprites out of the clip
        // and the children's sprites inside it.
        batch.flush();
        // clipBegin returns false when the clipped area is empty; then nothing is drawn and
        // clipEnd is not called.
        if (clipBegin(0, 0, getWidth(), getHeight())) {
            drawChildren(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
        if (isTransform()) resetTransform(batch);
    }
}
