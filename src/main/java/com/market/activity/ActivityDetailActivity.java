/*
 * Shows one activity: its title, summary, image and description, plus a download button for the
 * first app in its detail. The id comes from moduleExtra, a deep-link query or intent extras, and
 * a serialized Activity2 can override the image and page size. ActivityDetailTask fills detail,
 * and showDetail pulls the first app and its stored progress. updateDownloadState maps the app's
 * install status to the button label, progress bar and size text. This screen is the single static
 * AppDownloadTask listener from initViews and onResume until onDestroy releases it. Progress,
 * start, success and error callbacks refresh the button.
 */
package com.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.apk.ApkUtils;
import com.common.net.NetworkUtils;
import com.market.R;
import com.market.base.api.PageInfoListener;
import com.market.base.download.DownloadQueueManager;
import com.market.base.download.DownloadRecordBuilder;
import com.market.base.task2.TaskStatus;
import com.market.base.config.util.StringUtils;
import com.market.base.h.image.ImageCache;
import com.market.base.model.DownloadTask;
import com.market.base.model.entity.Activity2;
import com.market.base.data.model.ActivityDetail;
import com.market.base.data.model.AppItem2;
import com.market.base.task.ActivityDetailTask;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.TaskListener;
import com.market.base.util.ScreenSizeHelper;
import com.market.navigation.AppInstallStatus;
import com.market.navigation.UiHelper;
import com.market.view.ErrorView;

public class ActivityDetailActivity extends BaseActivity implements
        View.OnClickListener, TaskListener, PageInfoListener {

    /**
     * The first app of the loaded detail, or null until showDetail runs. The download callbacks
     * and updateDownloadState do nothing while it is null.
     */
    AppItem2 activityItem;
    String activityId;
    TextView titleText;
    /**
     * Defaults to 1 and is replaced by the Activity2 extra's pageSize. It is passed to each
     * ActivityDetailTask.
     */
    private int pageSize;
    Context context;
    Activity2 activity;
    LinearLayout container;
    ActivityDetail detail;
    TextView titleView;
    private TextView statusText;
    private RelativeLayout downloadButton;
    /**
     * Last status from AppInstallStatus; updateDownloadState recomputes it on every call.
     */
    int downloadState;
    /**
     * Total page count reported by the detail task through fetchPageInfo.
     */
    int fetch;
    private String imageUrl;
    int page;
    /**
     * Download percent shown on the bar. updateDownloadState resets any value outside 0 to 100 to
     * 0.
     */
    int progress;
    View placeholder;
    boolean loading;
    private TextView sizeText;
    /**
     * Only type 1 lets the download button act; any other value shows the no-app toast.
     */
    int type;
    private ImageView imageView;
    private ProgressBar progressBar;
    private View backButton;
    private ActivityDetailTask loadTask;
    private DownloadQueueManager downloadManager;
    private ErrorView errorView;
    TextView descView;
    String name;

    public ActivityDetailActivity() {
        activity = null;
        name = "";
        pageSize = 1;
        placeholder = null;
        page = 1;
        fetch = 0;
    }

    final void initViews() {
        setContentView(R.layout.activity_activity);
        backButton = findViewById(R.id.top_button);
        backButton.setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.container);
        descView = (TextView) findViewById(R.id.activity_desc);
        titleView = (TextView) findViewById(2131361827);
        imageView = (ImageView) findViewById(R.id.activity_image);
        findViewById(R.id.back_button).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.activity_title);
        // Shows the name taken from the intent first; the Activity2 branch below may replace it.
        titleText.setText(name);
        placeholder = findViewById(R.id.holder);
        downloadButton = (RelativeLayout) findViewById(R.id.download_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusText = (TextView) findViewById(R.id.download_state_text);
        sizeText = (TextView) findViewById(R.id.app_size_text);
        downloadButton.setOnClickListener(this);
        // Every layout build starts again from the first page of the detail.
        page = 1;
        // A static slot, so only one screen receives download callbacks at a time.
        AppDownloadTask.listener = this;
        if (activity != null) {
            type = activity.type;
            name = activity.name;
            titleText.setText(name);
            // With no image URL, both the image and its wrapper are hidden (8 is View.GONE);
            // showDetail makes the wrapper visible again.
            if (StringUtils.isBlankChars(imageUrl)) {
                findViewById(R.id.activity_img_wrapper).setVisibility(8);
                imageView.setVisibility(8);
            } else {
                titleView.setText(activity.summary);
                ScreenSizeHelper.getInstance(this);
                imageUrl = ScreenSizeHelper.addSizeSuffix(imageUrl);
                imageView.setTag(imageUrl);
                ImageCache cache = ImageCache.getInstance(this);
                Bitmap bitmap = cache.getBitmap(imageUrl);
                // A recycled bitmap cannot be drawn, so only a live cached bitmap is used.
                // Otherwise a default image is shown while the cache loads the URL into the view.
                if (bitmap != null && !bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.default_image);
                    cache.loadImage(imageUrl, imageView, 7);
                }
                // The description stays hidden until showDetail fills and shows it.
                descView.setVisibility(8);
            }
        }
    }

    /**
     * Same rules as the list screen, except the ErrorView is created once and reused. It is added
     * with weight 17 and full size; onResume removes it before retrying.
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
            if (errorView == null) {
                errorView = new ErrorView(this, i, moduleCode);
            }
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
                    -1, -1, 17F);
            layoutparams.topMargin = UiHelper.dpToPx(this, 20F);
            errorView.setRetryListener(new ActivityDetailRetryListener(this));
            errorView.getView().setLayoutParams(layoutparams);
            container.addView(errorView.getView());
        }
    }

    /**
     * True once detail and its app list exist; an empty list still counts as loaded.
     */
    final boolean hasDetail() {
        return detail != null && detail.apps != null;
    }

    /**
     * Loading needs network, loading to be false, and no unfinished task. Without network, the
     * error is a toast if detail is already loaded, otherwise a full ErrorView.
     */
    final void loadData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showError(4, hasDetail());
        } else if (!loading && (loadTask == null || loadTask.getStatus() == TaskStatus.FINISHED)) {
            loadTask = new ActivityDetailTask(
                    new ActivityDetailTaskCallback(this), this, this, pageSize);
            ActivityDetailTask activitydetailtask = loadTask;
            // The task gets the activity id and the page number as text, such as page 1 as "1".
            String as[] = new String[2];
            as[0] = activityId;
            as[1] = String.valueOf(page);
            activitydetailtask.execute(as);
        }
    }

    /**
     * The label depends on the status code. 1 shows install, 3 shows continue with the bar, 4
     * shows pause with the bar, and 5 and 8 show open with no size. 6 shows download, and 7 shows
     * installing. Other codes leave the views unchanged.
     */
    final void updateDownloadState() {
        if (activityItem != null) {
            downloadState = AppInstallStatus.getInstallStatus(context,
                    activityItem.packageName, activityItem.versionCode);
            switch (downloadState) {
                case 1:
                    statusText.setText(R.string.install);
                    progressBar.setVisibility(8);
                    sizeText.setVisibility(0);
                    sizeText.setText(getString(R.string.app_size_text,
                            new Object[] {
                                    activityItem.size
                            }));
                    break;
                case 3:
                    statusText.setText(R.string.app_continue);
                    progressBar.setVisibility(0);
                    // Keeps the bar in range. For example, a stored progress of 130 or -1 is shown
                    // as 0.
                    if (progress < 0 || progress > 100) {
                        progress = 0;
                    }
                    progressBar.setProgress(progress);
                    sizeText.setVisibility(0);
                    sizeText.setText(getString(R.string.app_size_text,
                            new Object[] {
                                    activityItem.size
                            }));
                    break;
                case 4:
                    statusText.setText(R.string.pause);
                    progressBar.setVisibility(0);
                    if (progress < 0 || progress > 100) {
                        progress = 0;
                    }
                    progressBar.setProgress(progress);
                    sizeText.setVisibility(0);
                    sizeText.setText(getString(R.string.app_size_text,
                            new Object[] {
                                    activityItem.size
                            }));
                    break;
                case 5:
                    statusText.setText(R.string.app_open);
                    progressBar.setVisibility(8);
                    sizeText.setVisibility(8);
                    break;
                case 6:
                    statusText.setText(R.string.app_download);
                    progressBar.setVisibility(8);
                    sizeText.setVisibility(0);
                    sizeText.setText(getString(R.string.app_size_text,
                            new Object[] {
                                    activityItem.size
                            }));
                    break;
                case 7:
                    statusText.setText(R.string.installing);
                    progressBar.setVisibility(8);
                    sizeText.setVisibility(0);
                    sizeText.setText(getString(R.string.app_size_text,
                            new Object[] {
                                    activityItem.size
                            }));
                    break;
                case 8:
                    statusText.setText(R.string.app_open);
                    progressBar.setVisibility(8);
                    sizeText.setVisibility(8);
                    break;
                default:
                    break;
            }
        }
    }

    // Fills the views from the loaded detail and picks up the first app's download progress
    final void showDetail() {
        // Only the first app in detail.apps is tracked by the button; the others are not shown
        // here.
        if (detail != null) {
            type = detail.type;
            titleView.setText(detail.summary);
            findViewById(R.id.activity_img_wrapper).setVisibility(0);
            descView.setVisibility(0);
            descView.setText(detail.description);
            name = detail.name;
            titleText.setText(name);
            if (detail.apps != null && detail.apps.size() > 0) {
                activityItem = (AppItem2) detail.apps.get(0);
                downloadState = AppInstallStatus.getInstallStatus(context,
                        activityItem.packageName, activityItem.versionCode);
                DownloadTask downloadTask = DownloadQueueManager.getInstance(context)
                        .getRecord(activityItem.packageName + activityItem.versionCode);
                // With no stored record the bar starts at 0; otherwise the record's saved progress
                // is used.
                if (downloadTask == null) {
                    progress = 0;
                } else {
                    progress = Integer.valueOf(downloadTask.progress);
                }
                updateDownloadState();
            }
        }
    }

    @Override
    public void fetchPageInfo(int totalPages) {
        fetch = totalPages;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_button:
                // Activities that are not type 1 offer no app, so the tap ends with a toast and no
                // state refresh.
                if (type != 1) {
                    UiHelper.showToastResource(context,
                            R.string.error_no_app);
                    break;
                }
                // Status 4 is labelled pause, so the tap pauses the queued task by its
                // downloadKey.
                if (downloadState == 4) {
                    DownloadQueueManager.getInstance(context).pauseTask(
                            activityItem.downloadKey);
                } else if (downloadState == 3) {
                    // Without network the tap ends at the toast, and the button is not refreshed.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        UiHelper.showToastResource(context,
                                R.string.error_no_network);
                        break;
                    }

                    // Continue (3) and download (6) both build a fresh record tagged with this
                    // module's code and hand it to the queue.
                    DownloadTask downloadTask = DownloadRecordBuilder.buildRecord(context, activityItem, "07110", 0);
                    downloadManager.enqueueRecord(downloadTask);
                } else if (downloadState == 6) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        UiHelper.showToastResource(context,
                                R.string.error_no_network);
                        break;
                    }
                    DownloadTask downloadTask = DownloadRecordBuilder.buildRecord(context, activityItem, "07110", 0);
                    downloadManager.enqueueRecord(downloadTask);
                } else if (downloadState == 1) {
                    DownloadTask downloadTask = DownloadQueueManager.getInstance(
                            context).getRecord(activityItem.downloadKey);
                    UiHelper.handleDownloadedApp(context, 
                            downloadTask);
                } else if (downloadState == 5 || downloadState == 8) {
                    ApkUtils.launch(context, activityItem.packageName);
                }
                // Refreshes the label after the action, reading the status again from
                // AppInstallStatus.
                updateDownloadState();
                break;
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        moduleCode = "07110";
        super.onCreate(bundle);
        context = this;
        // The id is looked up in order: moduleExtra, then the "module_extra" query parameter of a
        // data URI, then the "activity_id_intent" extra. Name and image come from the same source
        // as the id.
        activityId = moduleExtra;
        if (TextUtils.isEmpty(activityId)) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getData() != null) {
                    Uri uri = intent.getData();
                    activityId = uri
                            .getQueryParameter("module_extra");
                    name = uri
                            .getQueryParameter("activity_name_intent");
                    imageUrl = uri
                            .getQueryParameter("activity_image_intent");
                } else {
                    activityId = intent.getStringExtra("activity_id_intent");
                    name = intent.getStringExtra("activity_name_intent");
                    imageUrl = intent
                            .getStringExtra("activity_image_intent");
                }
            }
        }
        // A serialized Activity2 replaces imageUrl and pageSize whichever source gave the id.
        // initViews then also takes its type and name.
        activity = (Activity2) getIntent().getSerializableExtra("activity");
        if (activity != null) {
            imageUrl = activity.imageUrl;
            pageSize = activity.pageSize;
        }
        downloadManager = DownloadQueueManager
                .getInstance(context);
        // No load starts here. detail is still null, so onResume's hasDetail check triggers the
        // first loadData.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener slot before the activity is torn down.
        AppDownloadTask.releaseListener(this);
        super.onDestroy();
    }

    @Override
    public void onError(Message message) {
        // A failed download refreshes the button from the current install status.
        if (activityItem != null) {
            downloadState = AppInstallStatus.getInstallStatus(context,
                    activityItem.packageName, activityItem.versionCode);
            updateDownloadState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressUpdate(Message message, int i) {
        // The message carries the download key, which is matched against packageName plus
        // versionCode.
        String s = (String) message.obj;
        if (activityItem != null) {
            if (s.equals((new StringBuilder()).append(activityItem.packageName)
                    .append(activityItem.versionCode).toString())) {
                if (progressBar != null) {
                    progressBar.setProgress(i);
                    // The percent is kept so a later updateDownloadState shows the same value.
                    progress = i;
                }
                if (statusText != null) {
                    statusText.setVisibility(0);
                    // A running download offers pause, matching status 4 in onClick.
                    statusText.setText(R.string.pause);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-takes the static listener slot each time the screen becomes visible.
        AppDownloadTask.listener = this;
        // 刷新下载按钮状态 (an install finished while the installer was on top now reads "open")
        updateDownloadState();
        // Until detail loads, each resume drops the old ErrorView and tries again.
        if (!hasDetail()) {
            if (errorView != null) {
                container.removeView(errorView.getView());
            }
            loadData();
        }
    }

    @Override
    public void onStart(Message message) {
        // A download that has started refreshes the label.
        updateDownloadState();
    }

    @Override
    public void onSuccess(Message message) {
        // On success the status is read again, so the button can move on to install or open.
        if (activityItem != null) {
            downloadState = AppInstallStatus.getInstallStatus(context,
                    activityItem.packageName, activityItem.versionCode);
            updateDownloadState();
        }
    }
}
