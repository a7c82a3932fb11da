/*
 * Turns touches on a RecyclerView into item click and long-click callbacks by feeding intercepted
 * events to a GestureDetector and finding the child view under each gesture's point. A single tap
 * reports the child's layout position and a long press its adapter position; the two can differ
 * while an adapter change waits for layout.
 */
package com.lorvivio.common.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private OnItemClickListener listener;

    public RecyclerItemClickListener(Context context, final RecyclerView rv, final OnItemClickListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Runs on the ACTION_UP of a tap; returning true makes the detector report the
                // event as handled, which lets onInterceptTouchEvent claim it.
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemClick(childView, rv.getChildLayoutPosition(childView));
                    return true;

                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) when the
                    // item's adapter position is not yet known.
                    listener.onItemLongClick(childView, rv.getChildAdapterPosition(childView));
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Events landing outside every child, or arriving with no listener, are never passed to
        // the detector, so a gesture is only tracked while its events hit a child.
        return childView != null && listener != null && detector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view,int position);
    }
}
