/*
 * Implements a horizontal pager: children are laid out side by side, each one screen wide, and
 * touch drags scroll between them. On finger up, the tracked velocity or the nearest page picks a
 * target screen. snapToScreen starts a Scroller animation, and computeScroll replays it frame by
 * frame. The layout reports page changes to a FlipViewChangeListener and reports an extra drag on
 * the last page to a LastDragListener. Every touch pass asks the outer ViewPager found by tag not
 * to intercept, so horizontal drags stay here.
 */
package com.market.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class FlipScrollLayout extends ViewGroup {

	private Scroller mScroller;
	/**
	 * Measured in pixels per second, because velocity is computed with a 1000 ms unit. A fling
	 * faster than 20 px/s moves one screen; anything slower snaps to the nearest screen.
	 */
	private final static int SNAP_VELOCITY = 20;
	private VelocityTracker mVelocityTracker;
	private int mCurScreen;
	private int mDefaultScreen = 0;

	private float mLastMotionX;
	private float mLastMotionY;
	private float mDownMotionX;
	private FlipViewChangeListener mOnViewChangeListener;
	private ViewPager pager = null;
	/**
	 * Counts only children added through the single-argument addView override below. It caps
	 * forward flings and identifies the last screen.
	 */
	private int mViewNumber = 0;
	//是否需要监听滑动到最后一屏继续滑动事件
	private boolean needCheckLastDrag;
	//滑动到最后一屏继续滑动事件Listener
	private LastDragListener lastDragListener;

	public FlipScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FlipScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FlipScrollLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mCurScreen = mDefaultScreen;
		mScroller = new Scroller(context);
		setFocusableInTouchMode(true);
	}
	
	/**
	 * Blocks dragging past either end. With 3 children 480 px wide, scrolling left stops at
	 * scrollX 0 and scrolling right stops at (3-1)*480 = 960.
	 */
	private boolean isCanMove(int dx){
		boolean flag = true;
		if (getScrollX()<=0 && dx <0){
			flag = false;
		}else if (getScrollX() >= (getChildCount() - 1) * getWidth() && dx >0){
			flag = false;
		}
		return flag;
	}

	@Override
	public void addView(View child) {
		
		super.addView(child);
		// Other addView overloads bypass this counter, so mViewNumber can differ from
		// getChildCount().
		mViewNumber++;
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Advances the animation started in snapToScreen. It scrolls to the Scroller's current
		// point and schedules another frame until computeScrollOffset reports it is finished.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Runs before children see the event, so the outer pager is told not to intercept before
		// any gesture can be claimed.
		disableViewPagerInterceptTouch();
		return super.dispatchTouchEvent(ev);
	}

	public int getCurScreen() {
		return mCurScreen;
	}
	
	public void needCheckLastDrag(boolean need){
		this.needCheckLastDrag = need;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		disableViewPagerInterceptTouch();
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places visible children left to right from x 0, and skips GONE ones without reserving
		// space. Page n therefore starts at n times the child width when all children are as wide
		// as this view.
		int childLeft = 0;
		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() == View.GONE)
				continue;
			final int childWidth = childView.getMeasuredWidth();
			childView.layout(childLeft, 0, childLeft + childWidth,
					childView.getMeasuredHeight());
			childLeft += childWidth;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets this view's own specs, so every page has the container's width.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-aligns the scroll to the current screen after a size change, so a rotation does not
		// leave the view between pages.
		scrollTo(mCurScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		disableViewPagerInterceptTouch();

		final int action = event.getAction();
		final float x = event.getX();

		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The tracker is created on down and released on up or cancel. Moves feed it only
			// while isCanMove allows scrolling.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(event);
			}
			// Touching during an animation stops the scroll where it is, so the new drag continues
			// from there.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionY = y;
			mLastMotionX = x;
			mDownMotionX = x;

			break;
		case MotionEvent.ACTION_MOVE:

			// Positive when the finger moves left, which scrolls content right toward higher
			// screens. mLastMotionX only advances on accepted moves.
			int deltaX = (int) (mLastMotionX - x);
			if (isCanMove(deltaX)) {
				if (mVelocityTracker != null) {
					mVelocityTracker.addMovement(event);
				}
				mLastMotionX = x;
				scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int velocityX = 0;
			if (mVelocityTracker != null) {
				mVelocityTracker.addMovement(event);
				// 1000 provides pixels per second
				mVelocityTracker.computeCurrentVelocity(1000);
				velocityX = (int) mVelocityTracker.getXVelocity();
			}

			// A positive velocity (finger moving right) goes back one screen. A negative one goes
			// forward, but stays on the current screen when it is already the last counted view.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				if ((mCurScreen + 1 ) >= mViewNumber){
					snapToScreen(mCurScreen);
				}else {
					snapToScreen(mCurScreen + 1);
				}
			} else {
				snapToDestination();
			}
			// Released on both up and cancel, so the next down obtains a fresh tracker.
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			// 抬起时位置未变，视为点击
			if (action == MotionEvent.ACTION_UP) {
				// Counts as a click only when the up point equals the down point exactly: x
				// against the down x, and y against mLastMotionY, which is set only on down.
				if ((Math.abs(mDownMotionX - x) == 0)
						&& (Math.abs(mLastMotionY - y) == 0)) {
					performClick();
				}
			}
			//触发监听滑动到最后一屏继续滑动事件
			if (needCheckLastDrag && mCurScreen == mViewNumber -1 && (Math.abs(mLastMotionX - x) > 0)&& (Math.abs(mLastMotionY - y) > 0)){
				// Reached when enabled, the screen after snapping is the last one, x differs from
				// the last accepted move position, and y differs from the down position.
				lastDragListener.onLastDrag();
			}
			
			break;
		}

		// Always consumes the event, so this view keeps receiving the whole gesture.
		return true;
	}

	public void setCurrentScreen(int curScreen) {
		this.mCurScreen = curScreen;
		// Jumps without animation and without notifying mOnViewChangeListener.
		scrollTo(curScreen * getWidth(), 0);
		invalidate();
	}

	public void setOnLastDragListener(LastDragListener onLastDragListener){
		this.lastDragListener = onLastDragListener;
	}
	
	public void setOnViewChangeListener(
			FlipViewChangeListener onViewChangeListener) {
		mOnViewChangeListener = onViewChangeListener;
	}

	public void snapToDestination() {
		final int screenWidth = getWidth();
		// 取离当前滚动位置最近的一屏
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}

	public void snapToScreen(int whichScreen) {
		// When the view is already exactly at the target, nothing runs: mCurScreen is unchanged
		// and no listener fires.
		if (getScrollX() != (whichScreen * getWidth())) {
			final int delta = whichScreen * getWidth() - getScrollX();
			// Duration is 2 ms per pixel, so moving one 480 px page takes 960 ms.
			final int time = delta == 0 ? 0 : Math.abs(delta) * 2;
			mScroller.startScroll(getScrollX(), 0, delta, 0,time);
			// mCurScreen is updated at animation start, not at the end.
			mCurScreen = whichScreen;
			invalidate();
			if (mOnViewChangeListener != null) {
				mOnViewChangeListener.onViewChange(mCurScreen);
			}

			setSelected(true);
		}

	}

	/**
	 * 阻止外层ViewPager拦截触摸事件
	 */
	private void disableViewPagerInterceptTouch() {
		// The pager is found once by the tag "viewpager" from the root view and then cached. Until
		// it is found, the lookup repeats on every event.
		if (pager == null) {
			pager = (ViewPager) getRootView().findViewWithTag("viewpager");
		}
		if (pager != null) {
			pager.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * 滑动到最后一屏后继续滑动时回调
	 */
	public interface LastDragListener {
		void onLastDrag();
	}

}
