/*
 * Shows one market resource's detail page. onCreate works out a resource ID or package name from
 * the module extra, the URI query or an intent extra, and opens search instead when neither is
 * found. While no resource is held, onResume lays out the views, pre-fills the title and info from
 * URI query parameters, and starts an ItemLoadTask with a ResourceDetailTask callback.
 * showResource then reveals the hidden sections, reports a view event and fills the screenshot
 * gallery, the guess-like list and the footer. Tapping a screenshot opens ScreenshotActivity, and
 * the remark button opens another module keyed by the resource ID.
 */
package com.market.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.net.NetworkUtils;
import com.logsdk.event.LogEvent;
import com.logsdk.model.LogRecord;
import com.logsdk.report.LogReporter;
import com.market.R;
import com.market.adapter.GalleryAdapter;
import com.market.base.task2.TaskStatus;
import com.market.base.common.ui.DotIndicatorLayout;
import com.market.base.common.ui.SlowGallery;
import com.market.base.data.model.ResourceInfo;
import com.market.base.task.ItemLoadTask;
import com.market.base.util.MarketUtils;
import com.market.navigation.PageNavigator;
import com.market.view.ErrorView;
import com.market.view.GuessLikeLayout;
import com.market.view.ResourceDetailFooter;
import com.market.view.ResourceInfoLayout;

/**
 * 应用详情页
 */
public class ResourceDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    // 应用 ID
    String resourceId;
    // 应用包名
	String packageName;
	// 加载数据的 Task
	private ItemLoadTask loadTask;
	// 资源
	ResourceInfo resource;
	// 包含所有控件的Layout
	LinearLayout contentLayout;
	// 截图
	SlowGallery gallery;
	// Gallery 的适配器
	GalleryAdapter screenshotAdapter;
	// 指示器
	DotIndicatorLayout dotIndicator;
	// 猜你喜欢的 Layout
	GuessLikeLayout guessLikeLayout;
	// 综合信息
	ResourceInfoLayout infoLayout;
	// 底部操作栏
	ResourceDetailFooter footer;
	// 猜你喜欢的容器
	View guessLikeContainer;
	// 去评论的Button
	private Button reviewButton;
	// 标题
	TextView titleView;
	View placeholderView;

	/** 初始化视图组件 */
	final void initViews() {
		// Runs from onCreate and again from onResume while resource is still null, so the layout
		// can be inflated more than once; every lookup below depends on this call coming first.
		setContentView(R.layout.activity_detail);
		contentLayout = (LinearLayout) findViewById(R.id.detail_content);
		reviewButton = (Button) findViewById(R.id.detail_btn_post_remark);
		titleView = (TextView) findViewById(R.id.detail_title);

		infoLayout = (ResourceInfoLayout) findViewById(R.id.info_layout);
		gallery = (SlowGallery) findViewById(R.id.detail_gallery);
		dotIndicator = (DotIndicatorLayout) findViewById(R.id.detail_dot_indicator);
		guessLikeLayout = (GuessLikeLayout) findViewById(R.id.guess_like_list);
		footer = (ResourceDetailFooter) findViewById(R.id.detail_footer);
		guessLikeContainer = findViewById(R.id.guess_like_container);
		findViewById(R.id.detail_back_btn).setOnClickListener(this);
		reviewButton.setOnClickListener(this);

		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);

		// Info, guess-like and footer sections stay hidden until data arrives; showResource makes
		// all four visible again.
		infoLayout.setVisibility(View.GONE);
		guessLikeLayout.setVisibility(View.GONE);
		guessLikeContainer.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);

        // 等待请求返回时，先根据已有部分信息填充显示
		Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String appName = uri.getQueryParameter("app_name");
            String iconUrl = uri.getQueryParameter("icon_url");

            String size = uri.getQueryParameter("app_size");
            String category = uri.getQueryParameter("app_category");
            String downloadNumber = uri.getQueryParameter("app_download_number");
            // A non-empty app_name sets only the title; the info layout is shown only when icon,
            // size, category and download count are all non-empty too, using a temporary
            // ResourceInfo that showResource later overwrites with the loaded one.
            if (!TextUtils.isEmpty(appName)) {
                titleView.setText(appName);
                if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(size) && !TextUtils.isEmpty(category) && !TextUtils.isEmpty(downloadNumber)) {
                    infoLayout.setVisibility(View.VISIBLE);
                    ResourceInfo item = new ResourceInfo();

                    item.name = appName;
                    item.iconUrl = iconUrl;
                    item.category = category;
                    item.size = size;
                    item.downloadCount = downloadNumber;

                    infoLayout.setResourceInfo(item);
                }
            }
        }
	}

	/**
	 * 显示错误页面
	 *
	 * @param pageStatus
	 *            页面状态
	 */
	void showError(int pageStatus) {
		// Replaces everything in the content layout with a full-size ErrorView, so the detail
		// sections are gone; its retry listener is given this activity.
		contentLayout.removeAllViews();
		ErrorView errorView = new ErrorView(this, pageStatus,
				this.moduleCode);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		errorView.setRetryListener(new ResourceDetailRetryListener(this));
		errorView.getView().setLayoutParams(params);
		contentLayout.addView(errorView.getView());
	}

	/** 加载数据 */
	final void loadData() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// A new task starts only when none exists or the last one has FINISHED, so repeated
			// resumes do not run overlapping loads; ID and package name go in that order, and
			// onCreate guarantees at least one is non-empty.
			if (loadTask == null
					|| loadTask.getStatus() == TaskStatus.FINISHED) {
				loadTask = new ItemLoadTask(
						new ResourceDetailTask(this),
						getApplicationContext());
				loadTask.execute(new String[] { resourceId, packageName });
			}
		} else {
			// Without a network the error page is shown with status 4 and no task is started.
			showError(4);
		}
	}

	/** 数据加载完成后显示详情 */
	void showResource() {
		infoLayout.setVisibility(View.VISIBLE);
		guessLikeLayout.setVisibility(View.VISIBLE);
		guessLikeContainer.setVisibility(View.VISIBLE);
		footer.setVisibility(View.VISIBLE);
		// The view event is reported only when a resource is set, tagged with this page's
		// fromModule, moduleCode and fromIndex.
		if (resource != null) {
			LogRecord record = new LogRecord();
			record.eventType = LogEvent.VIEW_DETAIL;
			record.fromModule = this.fromModule;
			record.moduleCode = this.moduleCode;
			record.packageName = resource.packageName;
			record.appId = resource.id;
			record.appType = resource.appType;
			record.versionCode = resource.versionCode;
			record.flag = "1";
			LogReporter.report(this, record, this.fromIndex);
		}
		infoLayout.setResourceInfo(resource);
		int size = resource.smallScreenshots.size();
		if (size != 0) {
			screenshotAdapter = new GalleryAdapter(this, resource.smallScreenshots);
			gallery.setAdapter(screenshotAdapter);
			dotIndicator.initLayout(R.drawable.indicator_dot_focused, R.drawable.indicator_dot_normal, size);
			// 从中间位置开始，以便左右循环滑动
			int startPosition = 1073741823 - 1073741823 % size;
			// With a single screenshot the gallery stays at position 0, so there is nothing to
			// cycle through.
			if (size > 1) {
				gallery.setSelection(startPosition);
			}
		}
		guessLikeLayout.loadingGuessLike(resource);
		footer.setFooter(resource);
		titleView.setText(resource.name);
		infoLayout.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back_btn:
			finish();
			break;
		case R.id.detail_btn_post_remark:
			Bundle bundle = new Bundle();
			// The ID goes under resource_id_intent, the same key the posting and report pages fall
			// back to.
			bundle.putString("resource_id_intent", resourceId);
			PageNavigator.goToModule(this,
					"09130",
					this.moduleCode, bundle);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent;
		Uri data;
		// Source order: module extra first, then the URI's module_extra and package_name, then
		// MarketUtils.parseDetailsUri; the resource_id_intent extra is read only when the intent
		// has no URI.
		resourceId = this.moduleExtra;
		if (TextUtils.isEmpty(resourceId)) {
            intent = getIntent();
            if (intent != null) {
                if (intent.getData() != null) {
                    data = intent.getData();
                    resourceId = data.getQueryParameter("module_extra");
                    packageName = data.getQueryParameter("package_name");
                    if (TextUtils.isEmpty(resourceId)) {
                        if (data != null) {
                            String[] parts = MarketUtils.parseDetailsUri(data);
                            if (parts != null) {
                                // When the parsed first part is "1", the second part is taken as
                                // the package name; any non-null parse result also overrides
                                // fromModule and moduleCode.
                                if (!TextUtils.isEmpty(parts[0]) && "1".equals(parts[0])) {
                                    packageName = parts[1];
                                }
                                this.fromModule = "12100";
                                this.moduleCode = "09100";
                            }
                        }
                    }
                } else {
                    resourceId = intent.getStringExtra("resource_id_intent");
                }
            }
        }

        // With neither an ID nor a package name nothing can be loaded, so search opens and this
        // activity finishes before any view is set up.
        if (TextUtils.isEmpty(resourceId) && TextUtils.isEmpty(packageName)) {
            PageNavigator.startSearch(this, this.moduleCode);
            finish();
            return;
        }

        initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("SCREEN_SHOT", resource.screenshots);
		// Gallery positions sit near the centred start, so the position is reduced modulo the
		// full-size screenshot count; for example 1073741821 with 4 screenshots gives 1.
		intent.putExtra("POSITION", position % (resource.screenshots.size()));
		intent.setClass(this, ScreenshotActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position,
			long id) {
		// Receives the raw gallery position, which after centring is far above the dot count.
		dotIndicator.setSelection(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 刷新底部操作栏状态
		if (resource != null) {
			if (footer != null) {
				footer.setFooter(resource);
			}
		}

		// On the first resume resource is still null, so initViews runs a second time after
		// onCreate's call and loading begins; once a resource is held, resumes only refresh the
		// footer.
		if (resource == null) {
			initViews();
			loadData();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
