/*
 * Feeds every intercepted touch to a GestureDetector and reports the results through
 * OnTouchActionListener. A single tap becomes onClick for the row under the touch. A fast
 * horizontal fling becomes a left or right swipe for the row where it began. It never claims the
 * touch stream, so the RecyclerView still scrolls normally.
 */
package com.db.nascorp.dpssv.Student;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a RecyclerView's rows into taps and left/right swipes, reported with the row's
 * view and adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * A fling must go further than this many pixels along x, and faster than
     * SWIPE_THRESHOLD_VELOCITY pixels per second along x, to count as a swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private final GestureDetector gestureDetector;
    private final OnTouchActionListener clickListener;
    /**
     * Set by onSingleTapUp during the detector call in onInterceptTouchEvent and read right after
     * it, in the same call.
     */
    private boolean tapped;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OnTouchActionListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapped = true;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                // The row is taken from the start point e1, so a swipe belongs to the row where
                // the finger went down.
                View child = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                if (child == null) {
                    return false;
                }
                int position = recyclerView.getChildAdapterPosition(child);
                float dx = e2.getX() - e1.getX();
                // Example: down at x 400 and up at x 200 gives dx -200, beyond 120; with velocityX
                // -900 it counts as a left swipe.
                if (Math.abs(dx) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    if (dx < 0) {
                        clickListener.onLeftSwipe(child, position);
                    } else {
                        clickListener.onRightSwipe(child, position);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Reset first so a tap recorded for an earlier event is not reported again.
        tapped = false;
        gestureDetector.onTouchEvent(e);
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (tapped && child != null) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false leaves the touch with the RecyclerView, which is also why onTouchEvent
        // is never called here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnTouchActionListener {
        void onLeftSwipe(View view, int position);

        void onRightSwipe(View view, int position);

        void onClick(View view, int position);
    }
}
