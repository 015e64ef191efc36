package com.market.view.pinnerlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List over a {@link SectionedBaseAdapter} that draws the header of the section at the top of the
 * list over the rows; the next section's header pushes it up. mCurrentHeader is the pinned header
 * while one is drawn, else null (while the list's own header views are on top); it takes the touches
 * that land on it.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public View mCurrentHeader;
    private SectionedBaseAdapter sectionedAdapter;
    private OnScrollListener scrollListener;
    private int headerOffset;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        mCurrentHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int position = firstVisibleItem - getHeaderViewsCount();
        if (sectionedAdapter == null || position < 0 || position >= sectionedAdapter.getCount() || getWidth() == 0) {
            mCurrentHeader = null;
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(position);
        mCurrentHeader = sectionedAdapter.getSectionHeaderView(section, mCurrentHeader, this);
        ViewGroup.LayoutParams lp = mCurrentHeader.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mCurrentHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        mCurrentHeader.layout(0, 0, width, mCurrentHeader.getMeasuredHeight());
        headerOffset = 0;
        View next = getChildAt(1);
        if (next != null && position + 1 < sectionedAdapter.getCount() && sectionedAdapter.isSectionHeader(position + 1)) {
            headerOffset = Math.min(0, next.getTop() - mCurrentHeader.getMeasuredHeight());
        }
        invalidate();
    }

    /** A touch on the pinned header is the header's own: it reaches no row drawn under it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mCurrentHeader != null && event.getY() < getPaddingTop() + headerOffset + mCurrentHeader.getHeight()) return true;
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentHeader != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + headerOffset);
            mCurrentHeader.draw(canvas);
            canvas.restore();
        }
    }
}
