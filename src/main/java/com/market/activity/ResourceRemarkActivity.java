/*
 * Lists remarks for a resource passed in as a serialized ResourceInfo under resource_detail, with
 * its info layout as the list header and a download footer at the bottom. Pages are fetched by
 * CommentsLoadTask with this activity as its TaskCallback, so each finished task calls loadPage
 * again for the next allowed page. The footer button opens the remark-posting module, handles an
 * already downloaded app, or starts a download, depending on the install status.
 */
package com.market.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.market.R;
import com.market.adapter.DetailListAdapter;
import com.market.base.task2.TaskStatus;
import com.market.base.callback.TaskCallback;
import com.market.base.data.model.ResourceInfo;
import com.market.base.download.DownloadQueueManager;
import com.market.base.task.CommentsLoadTask;
import com.market.navigation.AppInstallStatus;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;
import com.market.view.ResourceDetailFooter;
import com.market.view.ResourceInfoLayout;

/**
 * 评论列表页
 */
public class ResourceRemarkActivity extends BaseActivity implements View.OnClickListener, TaskCallback {
    ListView listView;
    private TextView titleView;
    private ResourceDetailFooter footer;
    private ResourceInfoLayout infoLayout;
    /**
     * 1-based page to request next; this class only reads it and pageCount and never changes
     * either.
     */
    int currentPage = 1; // 默认当前页
    int pageCount; // 总页数
    View footerView;
    private ResourceInfo resource; // 单个资源
    DetailListAdapter adapter; // 详情适配器
    private CommentsLoadTask loadTask; // 加载评论的 Task

    /** 加载评论 */
    private void loadPage() {
        // 第一页，或当前页未超过总页数时才加载
        if ((currentPage == 1)
                || currentPage <= pageCount) {
            String page = String.valueOf(currentPage);
            if (currentPage == 1
                    || currentPage <= pageCount) {
                // No new task while one is still running, so onFinished cannot stack overlapping
                // requests.
                if (loadTask == null
                        || loadTask.getStatus() == TaskStatus.FINISHED) {
                    loadTask = new CommentsLoadTask(
                            new RemarkTask(this), this, new RemarkPageListener(this));
                    loadTask.execute(new String[]{
                            resource.id,
                            page});

                }
            }

        }
    }

    @Override
    public final void onFinished() {
        // Each completed task immediately tries the next page, and loading goes on until the page
        // bounds stop it.
        loadPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_btn: // 下载应用
                int downloadStatus = AppInstallStatus.getInstallStatus(this,
                        resource.packageName, resource.versionCode);
                // Status 5 opens module 09140 with the ID and version name under the keys
                // ResourcePostRemarkActivity reads; status 1 passes the download record found by
                // downloadKey to UiHelper; any other status starts a download through the footer.
                if (downloadStatus == 5) {
                    // 跳到发表评论页
                    Bundle bundle = new Bundle();
                    bundle.putString("resource_id_intent", resource.id);
                    bundle.putString("resource_version_name_intent", resource.versionName);
                    PageNavigator.goToModule(getApplicationContext(),
                            "09140",
                            moduleCode, bundle);
                } else if (downloadStatus == 1) {
                    UiHelper.handleDownloadedApp(this, DownloadQueueManager
                            .getInstance(this).getRecord(
                                    resource.downloadKey));
                } else {// 下载
                    footer.download();
                }
                break;
            case R.id.detail_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_remark);
        resource = (ResourceInfo) getIntent().getSerializableExtra("resource_detail");

        // With no resource there is nothing to show, so the activity closes and no view is wired.
        if (resource == null) {
            finish();
        } else {
            titleView = (TextView) findViewById(R.id.detail_title);
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(
                    this).inflate(R.layout.header_detail_remark, null);
            this.infoLayout = (ResourceInfoLayout) headerView.findViewById(R.id.remark_info_layout);
            this.listView = (ListView) findViewById(R.id.detail_list);
            footer = (ResourceDetailFooter) findViewById(R.id.remark_footer);
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_remark, null);
            findViewById(R.id.detail_back_btn).setOnClickListener(this);
            // 为ListView添加头
            this.listView.addHeaderView(headerView);
            adapter = new DetailListAdapter(this,
                    this, footer, resource);
            this.listView.setAdapter(adapter);
            footer.setNeedChangeAdapter(adapter);
            // 根据所有子项的高度设置 ListView 的高度
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View item = listAdapter.getView(i, null, listView);
                    item.measure(0, 0);
                    totalHeight += item.getMeasuredHeight();
                }
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                int dividerHeight = listView.getDividerHeight();
                layoutParams.height = totalHeight + (listAdapter.getCount() - 1) * dividerHeight;
                listView.setLayoutParams(layoutParams);
            }
            this.infoLayout.setResourceInfo(resource);
            // The footer is told it is not on the parent page and is given this activity before
            // setFooter draws it.
            footer.setParentPage(false);
            footer.setActivity(this);
            footer.setFooter(resource);
            titleView.setText(resource.name);
            loadPage();
        }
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
        // List rows are redrawn on every resume along with the footer.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
