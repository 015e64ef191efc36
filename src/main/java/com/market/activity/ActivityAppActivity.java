/*
 * Shows a paged list of activities from ActivityListTask in a ResourceListAdapter. Tapping an item
 * opens module 07110 with the item's id, name, image and the serialized object. onCreate only
 * builds the views, so the first onResume sees an empty adapter, rebuilds and calls loadData.
 * loadData checks network, page bounds and whether a task is still running. totalPages arrives
 * through fetchPageInfo, and onFinished asks for more while currentPage is within it. Errors
 * become toasts when items are already shown, otherwise a retryable ErrorView in the container.
 */
package com.market.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.net.NetworkUtils;
import com.market.R;
import com.market.adapter.ResourceListAdapter;
import com.market.base.api.PageInfoListener;
import com.market.base.callback.TaskCallback;
import com.market.base.common.ui.UUTextView;
import com.market.base.task2.TaskStatus;
import com.market.base.model.entity.Activity2;
import com.market.base.task.ActivityListTask;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;
import com.market.view.ErrorView;

public class ActivityAppActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, TaskCallback, PageInfoListener {

    /**
     * The page requested next. It starts at 1, which loadData allows even before any page count is
     * known.
     */
    int currentPage = 1;
    View loadingView;
    private ActivityListTask loadTask;
    ViewGroup container;
    ResourceListAdapter adapter;
    ListView listView;
    private UUTextView titleView;
    boolean loadingMore;
    /**
     * Stays 0 until the task reports the count through fetchPageInfo.
     */
    int totalPages = 0;
    private View topButton;

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131362060) {
            finish();
        } else if (view.getId() == R.id.top_button && listView != null
                && adapter != null && !adapter.isEmpty()) {
            listView.setSelection(0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Assigned before super.onCreate so the module code is set for the rest of creation;
        // showError also passes it to ErrorView.
        moduleCode = "07100";
        super.onCreate(bundle);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Activity2 activity2 = (Activity2) listView.getAdapter().getItem(i);
        if (activity2 != null) {
            Bundle bundle = new Bundle();
            // The same id is stored under both "module_extra" and "cms_id". ActivityDetailActivity
            // reads its id from moduleExtra or a "module_extra" query parameter.
            bundle.putString("module_extra", activity2.id);
            bundle.putString("cms_id", activity2.id);
            bundle.putString("support_id", activity2.supportId);
            bundle.putString("activity_name_intent", activity2.name);
            bundle.putString("activity_image_intent", activity2.imageUrl);
            bundle.putSerializable("activity", activity2);
            // Target 07110 is the module code ActivityDetailActivity gives itself; 07100 is this
            // screen's code.
            PageNavigator.goToModule(this, "07110", "07100", bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // An empty adapter means nothing has loaded yet. This covers the first resume after
            // onCreate and any failed load. removeAllViews also clears an ErrorView left in the
            // container before the layout is rebuilt.
            if (adapter.isEmpty()) {
                container.removeAllViews();
                initViews();
                loadData();
            }
            // Runs on every resume even when no reload happens, so rows redraw with current data.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView adapterview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView adapterview, int i) {
        switch (i) {
            case 0:
                // 0 is SCROLL_STATE_IDLE. When scrolling stops on the last row, loadingMore is
                // cleared. For example, with 20 rows, the last visible position 19 equals 20 - 1.
                if (adapterview.getLastVisiblePosition() == -1
                        + adapterview.getCount() &&
                        loadingMore) {
                    loadingMore = false;
                }
                break;
        }
    }

    final void initViews() {
        setContentView(R.layout.activity_activity_app);
        loadingView = LayoutInflater.from(this).inflate(R.layout.loading_item,
                null);
        container = (ViewGroup) findViewById(R.id.container);
        titleView = (UUTextView) findViewById(R.id.activity_title);
        titleView.setText(R.string.activity_app);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnScrollListener(this);
        View view = null;
        // On older Android versions, ListView accepts footers only if one existed when setAdapter
        // was called. A throwaway footer is added before setAdapter and removed after it, keeping
        // footer support while showing none.
        if (listView.getHeaderViewsCount() == 0) {
            view = new View(this);
            listView.addFooterView(view);
        }
        adapter = new ResourceListAdapter(this, this, "07100");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (view != null) {
            listView.removeFooterView(view);
        }
        findViewById(2131362060).setOnClickListener(this);
        topButton = findViewById(R.id.top_button);
        topButton.setOnClickListener(this);
    }

    /**
     * If flag is true, items are already on screen and only a toast appears; codes other than 4, 1
     * and 7 then show nothing. If flag is false, a full ErrorView with a retry listener is added
     * to the container.
     */
    final void showError(int i, boolean flag) {
        if (flag) {
            if (i == 4) {
                UiHelper.showToastResource(this, R.string.error_no_network);
            }
            if (i == 1) {
                UiHelper.showToastResource(this, R.string.error_parse);
            }
            if (i == 7) {
                UiHelper.showToastResource(this, R.string.error_server);
            }
        } else {
            ErrorView errorview = new ErrorView(this, i, moduleCode);
            android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(
                    -1, -2, 16);
            layoutparams.topMargin = UiHelper.dpToPx(this, 20F);
            errorview.setRetryListener(new ActivityAppRetryListener(this));
            errorview.getView().setLayoutParams(layoutparams);
            container.addView(errorview.getView());
        }
    }

    final void loadData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // The error is a toast only when the adapter exists and already holds items.
            boolean flag = true;
            if (adapter == null || adapter.isEmpty()) {
                flag = false;
            }
            showError(4, flag);
        } else if ((currentPage == 1 || currentPage <= totalPages)
                && !loadingMore && (loadTask == null || loadTask.getStatus() == TaskStatus.FINISHED)) {
            // This screen is passed twice: as TaskCallback for onFinished and as PageInfoListener
            // for fetchPageInfo.
            loadTask = new ActivityListTask(new ActivityAppTaskCallback(this),
                    this, this);
            ActivityListTask activitylisttask = loadTask;
            int i = currentPage;
            Integer ainteger[] = new Integer[1];
            ainteger[0] = Integer.valueOf(i);
            activitylisttask.execute(ainteger);
        }
    }

    @Override
    public final void onFinished() {
        // Asks for the next load only while the page number is still within the reported total.
        // loadData applies its own checks before starting a task.
        if (currentPage <= totalPages) {
            loadData();
        }
    }

    @Override
    public void fetchPageInfo(int totalPages) {
        this.totalPages = totalPages;
    }
}
