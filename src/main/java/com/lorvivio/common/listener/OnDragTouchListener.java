/*
 * Moves a view by translation rather than by relayout, so getLeft and getTop keep the layout
 * position while the offset builds up in translationX and translationY.
 */
package com.lorvivio.common.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with the finger inside its parent (by translation). A touch without
 * movement is a click; releasing after a move reports the view's left and top in the parent's
 * pixels.
 */
public class OnDragTouchListener implements View.OnTouchListener {

    private OnDraggableClickListener listener;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public void setOnDraggableClickListener(OnDraggableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves under the finger,
                // which would skew view-relative positions.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (dx == 0 && dy == 0) {
                    break;
                }
                // Any non-zero move counts as a drag. There is no slop, so a jittery tap reports
                // onDragged instead of onClick.
                dragged = true;
                View parent = (View) v.getParent();
                // New left/top, kept inside the parent.
                float left = Math.max(0, Math.min(v.getLeft() + v.getTranslationX() + dx, parent.getWidth() - v.getWidth()));
                // In both coordinates Math.max applies after Math.min, so in a parent smaller than
                // the view the position pins to 0. Example: parent width 1080, view width 180,
                // left 0, translation 850 and dx 100 give min(950, 900) = 900.
                float top = Math.max(0, Math.min(v.getTop() + v.getTranslationY() + dy, parent.getHeight() - v.getHeight()));
                v.setTranslationX(left - v.getLeft());
                v.setTranslationY(top - v.getTop());
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (dragged) {
                        listener.onDragged(v, (int) (v.getLeft() + v.getTranslationX()), (int) (v.getTop() + v.getTranslationY()));
                    } else {
                        listener.onClick(v);
                    }
                }
                break;
        }
        // Returning true consumes every event, so a normal OnClickListener on the view never fires
        // and clicks arrive only through listener.onClick.
        return true;
    }

    public interface OnDraggableClickListener {
        void onClick(View v);

        void onDragged(View v, int x, int y);
    }
}
