/*
 * Shows an app list backed by CacheListAdapter, with a loading footer whose icon spins while data
 * loads. The constructor inflates the page layout up front. createView, which
 * BaseListFragment.showPage calls, then finds the footer, icon and empty-state views, prepares the
 * rotation, and gives the adapter a LoadHandler whose message cases show, hide and animate those
 * views. Data is loaded through AppListTask in fetchData, which runs from loadData, from
 * onFinished, or from refresh when the adapter is empty or the static needRefresh flag, shared by
 * every instance, is set.
 */
package com.market.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.market.adapter.CacheListAdapter;
import com.market.base.callback.TaskCallback;
import com.market.base.task.AppListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 带加载动画的应用列表页面
 */
public final class AppListFragment extends BaseListFragment implements TaskCallback {
    List items = new ArrayList();
    private LinearInterpolator interpolator;
    private String keyword;
    private AppListTask loadTask;
    /**
     * Bound to this page so its message cases can reach the footer, icon, adapter and empty views
     * held below.
     */
    private Handler handler = new LoadHandler(this);
    Context context;
    private View rootView;
    View headerView;
    CacheListAdapter adapter;
    FrameLayout loadingFooter;
    ImageView loadingIcon;
    /**
     * Stays null until createView loads it.
     */
    Animation rotateAnimation = null;
    /**
     * 标记列表是否需要重新取数据
     */
    public static boolean needRefresh = false;
    /**
     * Passed to AppListTask and, as a string, to the adapter; this class never changes it after
     * construction.
     */
    private int page = 1;
    private ListView listView;
    FrameLayout emptyLayout;
    LinearLayout emptyHint;

    /**
     * The keyword doubles as the base page name. The base constructor has already set inflater, so
     * rootView can be inflated here before createView looks up its children.
     */
    public AppListFragment(Activity activity, String keyword, int page) {
        super(activity, keyword);
        this.page = page;
        this.keyword = keyword;
        this.context = activity.getApplicationContext();
        this.rootView = inflater.inflate(2130903113, null);
    }

    /**
     * Clears the shared flag before the task starts, so a removal signalled after this point sets
     * it again for the next refresh.
     */
    private void fetchData() {
        needRefresh = false;
        loadTask = new AppListTask(new ArticleTaskCallback(this), context, page);
        loadTask.execute(new Void[0]);
    }

    @Override
    public final View createView(Context context, LayoutInflater inflater) {
        this.headerView = this.rootView.findViewById(2131361851);
        this.loadingFooter = (FrameLayout) this.rootView.findViewById(2131362097);
        this.loadingIcon = (ImageView) this.rootView.findViewById(2131362098);
        this.emptyLayout = (FrameLayout) this.rootView.findViewById(2131362096);
        this.emptyHint = (LinearLayout) this.rootView.findViewById(2131362099);
        rotateAnimation = AnimationUtils.loadAnimation(context, 2130968579);
        interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        listView = (ListView) rootView.findViewById(2131361818);
        // The views above must be found first because the adapter receives loadingFooter directly.
        adapter = new CacheListAdapter(context, this, keyword, handler, String.valueOf(page), loadingFooter);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public final void refresh() {
        if (this.adapter != null) {
            // Redraws only when rows exist and no removal has flagged a reload; an empty adapter
            // or needRefresh true starts a new fetch. Before createView the adapter is null and
            // nothing happens at all.
            if ((this.adapter != null && !this.adapter.isEmpty()) && !needRefresh) {
                this.adapter.notifyDataSetChanged();
            } else {
                fetchData();
            }
        }
    }

    @Override
    public final void loadData() {
        fetchData();
    }

    /**
     * Implements TaskCallback by starting the load again.
     */
    @Override
    public final void onFinished() {
        fetchData();
    }
}
