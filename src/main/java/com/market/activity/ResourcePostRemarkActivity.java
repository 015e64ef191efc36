/*
 * Lets the user write a remark on a resource and post it. onCreate resolves the resource ID and
 * version name from the intent and wires the buttons and a RemarkTextWatcher. Confirming hands the
 * text to a CommentPostTask, whose RemarkPostTaskCallback gets the outcome while this page closes
 * at once.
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
import com.market.base.task.CommentPostTask;
import com.market.base.util.MarketUtils;
import com.market.navigation.UiHelper;

/**
 * 发表评论
 */
public class ResourcePostRemarkActivity extends BaseActivity implements View.OnClickListener {
	EditText remarkInput; // 评论
	private CommentPostTask postTask; // 发表评论的任务
	private String remarkText; // 评论的内容
	private String versionName; // 资源的版本名称
	private String resourceId; // 资源 ID

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.cancel_btn: // 关闭
				finish();
				break;
			case R.id.confirm_btn: // 确定
				// Half-width % is turned into full-width ％ before posting; text that is empty or
				// only whitespace shows a toast and keeps the page open.
				remarkText = remarkInput.getText().toString().replaceAll("%", "％");
				// 评论为空
				if (remarkText.trim().length() <= 0) {
					MarketUtils.showToastResource(this, R.string.no_empty);
					break;
				}
				if (!NetworkUtils.isNetworkAvailable(this)) { // 网络不稳定
					UiHelper.showToastResource(this, R.string.network_errors);
				} else {
					postTask = new CommentPostTask(
							new RemarkPostTaskCallback(this),
							getApplicationContext());
					// The trimmed text is sent, not the stored one; finish() follows immediately,
					// so the post result is not awaited here.
					postTask.execute(new String[] { resourceId, remarkText.trim(), versionName });
					finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_remark_post);

		// The resource_id_intent extra is read only when the intent carries a URI whose
		// module_extra is empty.
		resourceId = moduleExtra;
		if (TextUtils.isEmpty(resourceId)) {
			Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                resourceId = intent.getData().getQueryParameter("module_extra");
                if (TextUtils.isEmpty(resourceId)) {
                    resourceId = intent.getStringExtra("resource_id_intent");
                }
            }
        }
		// 这个不在modulecode中
		versionName = getIntent().getStringExtra("resource_version_name_intent");

		Button confirmButton = (Button) findViewById(R.id.confirm_btn);
		Button cancelButton = (Button) findViewById(R.id.cancel_btn);

		TextView remarkCount = (TextView) findViewById(R.id.remark_count);
		String countText = getString(R.string.remark_count);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		remarkInput = (EditText) findViewById(R.id.remark_input);
		// The watcher is given the confirm button, the count view and its format string.
		remarkInput.addTextChangedListener(new RemarkTextWatcher(this,
				confirmButton, remarkCount, countText));
	}
}
