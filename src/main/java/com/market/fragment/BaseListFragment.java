/*
 * Base for list pages that place one lazily built page view inside a container taken from a shared
 * frame layout. The constructor inflates that frame at once through getView, so container exists
 * before any subclass code runs. showPage then calls the subclass createView once and puts the
 * result in the container. onShow shows the page, calls the subclass refresh and records the start
 * time that logStay sends to StatisticsLogger. The showError overloads either toast when list data
 * is already shown or replace the container content with an ErrorView whose retry shows the page
 * again and calls loadData.
 */
package com.market.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.logsdk.stats.StatisticsLogger;
import com.market.navigation.UiHelper;
import com.market.view.ErrorView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends BasePage {
    /**
     * Taken from the frame in getView; showPage and the full-page branch of showError clear it
     * before adding their own child.
     */
    private LinearLayout container = null;
    /**
     * Index into pageViews; this class never sets it to anything but 0, so only the first page
     * view is built and shown.
     */
    private int currentPage = 0;
    /**
     * Reported to StatisticsLogger in logStay; empty unless the three-argument constructor sets
     * it.
     */
    public String source = "";
    /**
     * 页面名字
     */
    public String pageName = "";
    /**
     * Page views already created, indexed by currentPage and filled on demand by showPage.
     */
    private List pageViews = null;
    private List pageItems = null;
    /**
     * LayoutInflater
     */
    protected LayoutInflater inflater = null;
    private boolean loaded = false;
    /**
     * Set in onShow and paired with endTime in logStay to report how long the page stayed visible.
     */
    private long startTime;
    private long endTime;

    /**
     * inflater must be assigned before getView, which inflates the frame with it.
     */
    public BaseListFragment(Activity activity, String pageName) {
        super(activity);
        this.pageName = pageName;
        pageItems = new ArrayList();
        pageViews = new ArrayList();
        inflater = LayoutInflater.from(activity);
        // Builds the frame now so container is available before showPage or showError can run.
        getView();
    }


    /**
     * Same as the two-argument constructor, then records the statistics source.
     */
    public BaseListFragment(Activity activity, String pageName, String source) {
        this(activity, pageName);
        this.source = source;
    }

    /**
     * 创建页面
     */
    public abstract View createView(Context context, LayoutInflater inflater);

    /**
     * 取得页面的根View，第一次调用时创建
     */
    @Override
    public final View getView() {
        // Cached after the first call, so later calls return the same frame without inflating
        // again.
        if (view != null)
            return view;
        // 页面根layout
        LinearLayout baseFragment = (LinearLayout) inflater.inflate(2130903096, null);
        view = baseFragment;
        // 列表容器layout
        container = (LinearLayout) baseFragment.findViewById(2131362064);
        return view;
    }

    /**
     * 显示错误页面
     */
    public final void showError(int errorCode, boolean flag) {
        // flag true means list data is already shown, so only a toast appears, and only for codes
        // 4, 1 and 7; any other code shows nothing. flag false replaces the page with a full error
        // view.
        if (flag) {
            if (errorCode == 4) {
                UiHelper.showToastResource(activity, 2131230739);
            }
            if (errorCode == 1) {
                UiHelper.showToastResource(activity, 2131230741);
            }
            if (errorCode == 7) {
                UiHelper.showToastResource(activity, 2131230740);
            }
        } else {
            container.removeAllViews();
            ErrorView errorView = new ErrorView(activity, errorCode, pageName);
            LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Retry rebuilds the page in the container cleared above, then reloads the data.
            errorView.setRetryListener(new FirstRetryListener(this));
            errorView.getView().setLayoutParams(errorParams);
            container.addView(errorView.getView());
        }
    }

    /**
     * Works like the two-argument form, except that the toast is skipped when currPage is 1; for
     * example, currPage 1 with errorCode 4 and flag true shows nothing.
     */
    public final void showError(int errorCode, boolean flag, int currPage) {
        if (flag) {
            if (1 != currPage) {
                if (errorCode == 4) {
                    UiHelper.showToastResource(activity, 2131230739);
                }
                if (errorCode == 1) {
                    UiHelper.showToastResource(activity, 2131230741);
                }
                if (errorCode == 7) {
                    UiHelper.showToastResource(activity, 2131230740);
                }
            }
        } else {
            container.removeAllViews();
            ErrorView errorView = new ErrorView(activity, errorCode, pageName);
            LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            errorView.setRetryListener(new SecondRetryListener(this));
            errorView.getView().setLayoutParams(errorParams);
            container.addView(errorView.getView());
        }
    }

    /**
     * Order matters: showPage puts the view into the container before refresh, which may start a
     * load, and the start time is taken last.
     */
    @Override
    public void onShow() {
        int i = currentPage;
        currentPage = i;
        showPage();
        pageViews.get(i);
        refresh();
        // 记录进入页面的时间，用于计算该页面的停留时间
        startTime = System.currentTimeMillis();
    }

    /**
     * 当Fragment在OnShow的时候刷新
     */
    public abstract void refresh();

    public abstract void loadData();

    /**
     * 显示当前的页面
     */
    public final void showPage() {
        // Removes whatever was shown before, including an error view.
        if (container != null)
            container.removeAllViews();
        // 当前页面的View还没创建时先创建
        if (pageViews.size() <= currentPage) {
            View pageView = createView(activity, inflater);
            pageViews.add(pageView);
        }
        // 界面显示
        if (pageViews.get(currentPage) != null) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            container.addView((View) pageViews.get(currentPage), param);
        }
    }


    /**
     * Uses startTime from the last onShow; if onShow never ran, startTime is still 0.
     */
    public final void logStay() {
        endTime = System.currentTimeMillis();
        StatisticsLogger.logPageStay(activity, source, startTime, endTime, pageName, 0);
    }
}
