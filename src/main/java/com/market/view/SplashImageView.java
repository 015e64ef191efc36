/*
 * Turns touches on an image into three callbacks, a tap, a left fling and a right fling, by
 * passing every touch event to a GestureDetector that uses this view as its listener; the listener
 * is optional.
 */
package com.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 用于判断滑动和单击事件的ImageView
 *
 */
public class SplashImageView extends ImageView implements GestureDetector.OnGestureListener {
	
	private GestureDetector mGestureDetector = null;
	private SplashEventListener mEventListener = null;
	
	
	public SplashImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, this);
		
		setLongClickable(false);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true on down makes onTouchEvent consume it, so the rest of the gesture arrives
		// and taps and flings are recognised.
		return true;

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(mEventListener != null){
			mEventListener.onClick();
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling counts only when horizontal travel and horizontal speed both exceed 15; e.g. x
		// from 100 to 60 is left, 60 to 100 is right.
		if (e1.getX() - e2.getX() > 15 && Math.abs(velocityX) > 15) {
			// 左滑
			if(mEventListener != null){
				mEventListener.onFlipingLeft();
			}
			
		} else if (e2.getX() - e1.getX() > 15 && Math.abs(velocityX) > 15) {
			// 右滑
			if(mEventListener != null){
				mEventListener.onFlipingRight();
			}
		}
		return true;
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	
	public void setEventListener(SplashEventListener listener){
		mEventListener = listener;
	}

	public interface SplashEventListener {
		void onFlipingLeft();
		void onFlipingRight();
		void onClick();
	}

}
