/*
 * Collects a report against a resource. Five reason views act as a single-choice group whose
 * selected index becomes the report type, and an optional free-text reason goes with it.
 * Submitting builds a type code, runs a ReportTask with a ResourceReportTaskCallback and closes
 * the page without waiting. The resource ID comes from the module extra, the URI or an intent
 * extra.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.net.NetworkUtils;
import com.market.R;
import com.market.base.task.ReportTask;
import com.market.navigation.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 举报资源
 */
public class ResourceReportActivity extends BaseActivity implements
        View.OnClickListener {

    EditText reasonInput; // 理由
    private ReportTask reportTask;
    private String resourceId;
    /**
     * 1-based index into reportTypes; 1 is the first entry, the garbage reason.
     */
    private int reportType = 1; // 默认是垃圾软件
    private final String reportTypePrefix = "10";
    /**
     * View IDs of the five reasons, in the order that defines reportType.
     */
    private ArrayList reportTypes;

    /**
     * 选择了 View
     *
     * @param id View 的 Id
     */
    private void selectReason(int id) {
        // id must be one of the five listed IDs; otherwise indexOf gives -1, reportType becomes 0
        // and the get below fails. The loop then marks only the view at the chosen index as
        // selected and every other one as unselected.
        reportType = reportTypes.indexOf(id) + 1;
        for (Iterator iterator = reportTypes.iterator(); iterator.hasNext(); ) {
            Integer integer = (Integer) iterator.next();
            if (integer == reportTypes.get(reportType - 1)) {
                findViewById(integer).setSelected(true);
            } else {
                findViewById(integer).setSelected(false);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        switch (id) {
            case R.id.report_reason_garbage:
            case R.id.report_reason_malicious:
            case R.id.report_reason_copyright:
            case R.id.report_reason_porn:
            case R.id.report_reason_other:
                selectReason(id);
                break;
            case R.id.report_btn_submit: // 确定
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    UiHelper.showToastResource(this, R.string.network_errors);
                } else {
                    int type = this.reportType;
                    // % becomes full-width ％; an empty reason is still sent.
                    String reason = reasonInput.getText().toString().replaceAll("%", "％");
                    reportTask = new ReportTask(this, new ResourceReportTaskCallback(this));
                    reportTask.execute(new String[]{
                            this.reportTypePrefix + Integer.toString(type), resourceId, reason});
                    finish();
                }
                break;
            case R.id.report_btn_cancel: // 取消
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_remark_report);

        // resource_id_intent is read both when the URI lacks module_extra and when there is no URI
        // at all.
        resourceId = moduleExtra;
        if (TextUtils.isEmpty(resourceId)) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getData() != null) {
                    resourceId = intent.getData().getQueryParameter("module_extra");
                    if (TextUtils.isEmpty(resourceId)) {
                        resourceId = intent.getStringExtra("resource_id_intent");
                    }
                } else {
                    resourceId = intent.getStringExtra("resource_id_intent");
                }
            }
        }


        reasonInput = (EditText) findViewById(R.id.report_reason);
        Button confirmButton = (Button) findViewById(R.id.report_btn_submit);
        Button cancelButton = (Button) findViewById(R.id.report_btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        reportTypes = new ArrayList();
        reportTypes.add(R.id.report_reason_garbage);
        reportTypes.add(R.id.report_reason_malicious);
        reportTypes.add(R.id.report_reason_copyright);
        reportTypes.add(R.id.report_reason_porn);
        reportTypes.add(R.id.report_reason_other);
        findViewById(R.id.report_reason_garbage).setOnClickListener(this);
        findViewById(R.id.report_reason_malicious).setOnClickListener(this);
        findViewById(R.id.report_reason_copyright).setOnClickListener(this);
        findViewById(R.id.report_reason_porn).setOnClickListener(this);
        findViewById(R.id.report_reason_other).setOnClickListener(this);
        // Runs after the list is filled, so the first reason starts selected and reportType is 1.
        selectReason(R.id.report_reason_garbage);// 默认选上

        TextView remarkCount = (TextView) findViewById(R.id.remark_count);
        String countText = getString(R.string.remark_count);

        // The watcher updates the count view from the format string; it is not given the submit
        // button.
        reasonInput.addTextChangedListener(new ResourceReportTextWatcher(this,
                remarkCount, countText));

    }
}
