package com.market.base.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tab strip over a ViewPager: the titles of a {@link TitleProvider} adapter side by side, the
 * current one highlighted and underlined; a tap on a title selects its page. It is the pager's page
 * change listener and passes every event on to the listener set here.
 */
public class PageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = 0xff2b8fe0;
    private static final int COLOR_NORMAL = 0xff666666;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private int scrollPage;
    private float pageOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        currentPage = scrollPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = scrollPage = item;
        pageOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (paint.getTextSize() + 20 * density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        float width = (float) getWidth() / count;
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < count; i++) {
            String title = adapter instanceof TitleProvider ? ((TitleProvider) adapter).getTitle(i) : null;
            paint.setColor(i == currentPage ? COLOR_SELECTED : COLOR_NORMAL);
            if (title != null) {
                canvas.drawText(title, width * i + width / 2, baseline, paint);
            }
        }
        paint.setColor(COLOR_SELECTED);
        float left = width * (scrollPage + pageOffset);
        canvas.drawRect(left, getHeight() - 3 * density, left + width, getHeight(), paint);
    }

    /** A tap on a title selects its page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0 || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setCurrentItem(Math.min(count - 1, (int) (event.getX() * count / getWidth())));
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
