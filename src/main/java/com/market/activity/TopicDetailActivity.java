/*
 * Shows one topic: a banner image, a title, a collapsible description and a paged list of apps.
 * onCreate takes the topic id from moduleExtra or else from the launching intent, then initViews
 * builds the screen. Pages come from TopicResourceTask through loadMore, which onResume calls
 * while the list is empty and onFinished calls again. loadMore's checks on page, maxPage,
 * isLoading and the running task decide whether a request actually starts. While the activity is
 * resumed, the list adapter is the static AppDownloadTask.listener.
 */
package com.market.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.net.NetworkUtils;
import com.logsdk.stats.StatisticsLogger;
import com.market.R;
import com.market.adapter.ItemListAdapter;
import com.market.base.callback.TaskCallback;
import com.market.base.h.image.ImageCache;
import com.market.base.data.model.AppItem2;
import com.market.base.config.util.StringUtils;
import com.market.base.task2.TaskStatus;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.TopicResourceTask;
import com.market.base.util.ScreenSizeHelper;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;
import com.market.view.ErrorView;

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, TaskCallback {
    View loadingView;
    /**
     * While true, loadMore starts no request. onScrollStateChanged clears it when scrolling stops
     * on the last row.
     */
    boolean isLoading;
    ItemListAdapter adapter;
    ListView listView;
    /**
     * The page to request next, starting at 1. Page 1 is always allowed, and later pages only
     * while page <= maxPage.
     */
    int page;
    int maxPage;
    ViewGroup errorContainer;
    private TopicResourceTask loadTask;
    private ErrorView errorView;
    private View backButton;
    private ImageView imageView;
    /**
     * true:描述文字折叠
     * false:描述文字展开
     */
    private boolean expanded;
    TextView titleView;
    /**
     * 描述
     */
    TextView descView;
    String description;
    /**
     * 展开按钮
     */
    ImageView expandButton;
    String title;
    /**
     * 专题ID
     */
    String topicId;
    /**
     * 专题图片地址
     */
    private String imageUrl;

    /**
     * expanded starts true, so the first tap on the expand button opens the full description.
     */
    public TopicDetailActivity() {
        this.page = 1;
        this.maxPage = 0;
        this.loadingView = null;
        this.expanded = true;
    }

    /**
     * Must run after onCreate has read the topic fields, because it copies title into titleView
     * and decides from imageUrl whether the banner and list layout are shown.
     */
    final void initViews() {
        this.setContentView(R.layout.topic_detail_layout);
        (this.backButton = this.findViewById(R.id.back_button)).setOnClickListener(this);
        this.errorContainer = (ViewGroup)this.findViewById(R.id.errorContainer);
        this.descView = (TextView)this.findViewById(R.id.desc_text);
        this.expandButton = (ImageView)this.findViewById(R.id.expand_button);
        this.imageView = (ImageView)this.findViewById(R.id.image_view);
        //为展开按钮设置监听事件
        this.expandButton.setOnClickListener(this);
        this.findViewById(R.id.title_layout).setOnClickListener(this);
        this.titleView = (TextView)this.findViewById(R.id.title_text);
        final ListView listView = this.listView = (ListView)this.findViewById(R.id.app_list);
        this.listView.setOnScrollListener(this);
        // Inflated without a parent, and nothing in this method attaches it to the list.
        this.loadingView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.loading_layout, (ViewGroup)null);
        View footer;
        // When the list has no header yet, a placeholder footer is added before setAdapter and
        // removed right after. This makes ListView wrap the adapter so footers can still be added
        // later on older Android versions.
        if (listView.getHeaderViewsCount() == 0) {
            footer = new View(this);
            listView.addFooterView(footer);
        }
        else {
            footer = null;
        }
        if (this.adapter == null) {
            // The adapter is created only when none exists yet, so a second initViews keeps the
            // same one.
            this.adapter = new ItemListAdapter(this, moduleCode, this);
            this.listView.setAdapter(this.adapter);
        }
        if (footer != null && this.listView != null) {
            this.listView.removeFooterView(footer);
        }
        this.listView.setOnItemClickListener(this);
        this.titleView.setText((CharSequence)this.title);
        // The description stays hidden here. Its text is set only when the expand button is
        // pressed.
        this.descView.setVisibility(8);
        if (StringUtils.isNotBlank(this.imageUrl)) {
            ScreenSizeHelper.getInstance(this);
            // The size suffix is appended before the URL becomes the view tag, so the cache lookup
            // and the load both use the suffixed form.
            this.imageUrl = ScreenSizeHelper.addSizeSuffix(this.imageUrl);
            this.imageView.setTag((Object)this.imageUrl);
            final ImageCache instance = ImageCache.getInstance(this);
            final Bitmap bitmap;
            // A recycled bitmap cannot be drawn. In that case the default banner shows until
            // loadImage finishes.
            if ((bitmap = instance.getBitmap(this.imageUrl)) != null && !bitmap.isRecycled()) {
                this.imageView.setImageBitmap(bitmap);
            }
            else {
                this.imageView.setImageResource(R.drawable.default_recomendation_banner_icon);
                instance.loadImage(this.imageUrl, this.imageView, 4);
            }
        }
        else {
            // Without an image URL, both the image and app_list_layout are hidden.
            this.findViewById(R.id.app_list_layout).setVisibility(8);
            this.imageView.setVisibility(8);
        }
    }

    /**
     * When data is already on screen, only a toast is shown, for error types 4, 1 and 7, and any
     * other type shows nothing. Without data, the list is hidden and an ErrorView with a retry
     * listener is added to errorContainer. The ErrorView is created on first use and reused after
     * that, keeping the errorType from its creation.
     */
    final void showError(final int errorType, final boolean hasData) {
        if (hasData) {
            if (errorType == 4) {
                UiHelper.showToastResource(this, R.string.toast_network_not_available);
            }
            if (errorType == 1) {
                UiHelper.showToastResource(this, R.string.toast_server_error);
            }
            if (errorType == 7) {
                UiHelper.showToastResource(this, R.string.toast_online_data_connect_failed);
            }
        }
        else {
            if (this.errorView == null) {
                this.errorView = new ErrorView(this, errorType, this.moduleCode);
            }
            // Fills the container, with a 20 dp top margin.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1, 17.0f);
            ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = UiHelper.dpToPx(this, 20.0f);
            this.errorView.setRetryListener(new TopicDetailRetryListener(this));
            this.listView.setVisibility(8);
            this.errorView.getView().setLayoutParams((ViewGroup.LayoutParams)layoutParams);
            // onResume removes this view before reloading when there is still no data.
            this.errorContainer.addView(this.errorView.getView());
        }
    }

    /**
     * True when a banner URL exists or the adapter holds rows, so a topic with an image always
     * gets toasts rather than the full error view.
     */
    final boolean hasData() {
        return StringUtils.isNotBlank(this.imageUrl) || (this.adapter != null && !this.adapter.isEmpty());
    }

    /**
     * When offline, it reports error 4 instead of loading. Otherwise a request for page and
     * topicId starts only if the page is allowed, nothing is loading and any previous task has
     * FINISHED. For example, page 3 with maxPage 2 sends nothing.
     */
    final void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.showError(4, this.hasData());
        }
        else if ((this.page == 1 || this.page <= this.maxPage) && !this.isLoading && (this.loadTask == null || this.loadTask.getStatus() == TaskStatus.FINISHED)) {
            this.loadTask = new TopicResourceTask(this, new TopicDetailTaskCallback(this), new TopicDetailPageListener(this));
            this.loadTask.execute(new String[] { String.valueOf(this.page), this.topicId });
        }
    }

    @Override
    public final void onFinished() {
        // Each finished task asks for the next page, and loadMore's guards decide whether another
        // request follows.
        this.loadMore();
    }

    @Override
    public void onClick(final View view) {
        // back_button scrolls the list to its first row when it has rows, and title_layout closes
        // the screen.
        switch (view.getId()) {
            case R.id.back_button: {
                if (this.listView != null && this.adapter != null && !this.adapter.isEmpty()) {
                    this.listView.setSelection(0);
                }
                break;
            }
            case R.id.title_layout: {
                this.finish();
                break;
            }
            case R.id.expand_button: {
                // Toggles between the full text (up to 1000 lines) and a 3-line preview, rendering
                // the description as HTML again each time.
                if (this.expanded) {
                    this.expandButton.setImageResource(R.drawable.ico_up);
                    this.descView.setMaxLines(1000);
                    this.descView.setText((CharSequence)Html.fromHtml(this.description));
                    this.expanded = false;
                    break;
                }
                else {
                    this.expandButton.setImageResource(R.drawable.ico_down);
                    this.descView.setMaxLines(3);
                    this.descView.setText((CharSequence)Html.fromHtml(this.description));
                    this.expanded = true;
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // Assigned before super.onCreate, so it is already set while the base class's onCreate
        // runs.
        this.moduleCode = "06110";
        super.onCreate(bundle);
        this.topicId = this.moduleExtra;
        // When moduleExtra gives a topic id, description, title and imageUrl stay null, so
        // initViews hides the banner and the list layout. Otherwise a data URI supplies all four
        // as query parameters, or else the intent extras do.
        if (TextUtils.isEmpty((CharSequence)this.topicId)) {
            final Intent intent = this.getIntent();
            if (intent != null) {
                if (intent.getData() != null) {
                    final Uri data = intent.getData();
                    this.topicId = data.getQueryParameter("module_extra");
                    this.description = data.getQueryParameter("topic_des_intent");
                    this.title = data.getQueryParameter("topic_name_intent");
                    this.imageUrl = data.getQueryParameter("topic_image_intent");
                }
                else {
                    this.topicId = intent.getStringExtra("topic_id_intent");
                    this.description = intent.getStringExtra("topic_des_intent");
                    this.title = intent.getStringExtra("topic_name_intent");
                    this.imageUrl = intent.getStringExtra("topic_image_intent");
                }
            }
        }
        this.initViews();
    }

    @Override
    public void onItemClick(AdapterView listView, final View view, final int position, final long id) {
        if (this.listView != null) {
            listView = this.listView;
            final AppItem2 appItem2;
            if ((appItem2 = (AppItem2)((ListView)listView).getAdapter().getItem(position)) != null) {
                // position + 1 passes a 1-based position.
                PageNavigator.openAppDetail(this, appItem2.id, appItem2.name, appItem2.iconUrl, appItem2.size, appItem2.category, appItem2.count, this.moduleCode, position + 1);
            }
        }
    }

    @Override
    protected void onPause() {
        // Clears the static listener so download events stop reaching this adapter while the
        // screen is in the background.
        AppDownloadTask.listener = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Makes the adapter the download listener again and redraws its rows.
            AppDownloadTask.listener = this.adapter;
            this.adapter.notifyDataSetChanged();
            if (this.adapter.isEmpty()) {
                // An empty list reloads. A leftover ErrorView is removed first when there is still
                // no data, so showError can add it again.
                if (!this.hasData() && this.errorView != null) {
                    this.errorContainer.removeView(this.errorView.getView());
                }
                this.loadMore();
            }
        }
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        switch (scrollState) {
            case 0: {
                // Scroll state 0 is idle. Stopping on the last row clears isLoading so that
                // loadMore can run again.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && this.isLoading) {
                    this.isLoading = false;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs how long the page was shown, from resumeTime to now.
        StatisticsLogger.logPageStay(this, this.moduleCode, this.resumeTime, System.currentTimeMillis(), "", 0);
    }
}
