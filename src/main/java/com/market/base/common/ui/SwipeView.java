package com.market.base.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of full-width child screens. A drag snaps to the next or previous screen once
 * it passes a quarter of the width; every switch is reported to the listener.
 */
public class SwipeView extends ViewGroup {

    public interface OnScreenSwitchListener {
        /** @param manual true when the user swiped, or as the setCurrentScreen caller says */
        void onScreenSwitched(int screen, boolean manual);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private OnScreenSwitchListener listener;
    private int currentScreen;
    private float downX;
    private float lastX;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
        this.listener = listener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(int screen, boolean animate, boolean manual) {
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        currentScreen = screen;
        int dx = screen * getWidth() - getScrollX();
        if (animate) {
            scroller.startScroll(getScrollX(), 0, dx, 0, 400);
            invalidate();
        } else {
            scroller.abortAnimation();
            scrollTo(screen * getWidth(), 0);
        }
        if (listener != null) {
            listener.onScreenSwitched(screen, manual);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (scroller.isFinished()) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            scroller.abortAnimation();
            downX = lastX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            int max = Math.max(0, (getChildCount() - 1) * getWidth());
            scrollTo((int) Math.max(0, Math.min(max, getScrollX() + lastX - x)), 0);
            lastX = x;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            float moved = downX - x;
            if (Math.abs(moved) <= touchSlop && ev.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            int target = Math.round((float) getScrollX() / Math.max(1, getWidth()));
            if (moved > getWidth() / 4) {
                target = currentScreen + 1;
            } else if (moved < -getWidth() / 4) {
                target = currentScreen - 1;
            }
            setCurrentScreen(target, true, true);
            break;
        }
        return true;
    }
}
