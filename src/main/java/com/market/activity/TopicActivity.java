/*
 * Shows a topic list. initViews builds the layout, list and adapter, loadTopics starts a
 * TopicLoadTask reporting to TopicTaskCallback, and taps open TopicDetailActivity with the topic's
 * fields as extras. onCreate only builds views; onResume starts a load whenever the adapter is
 * empty, after clearing container and rebuilding the views. A failure shows a toast when the list
 * already has rows, otherwise a retry ErrorView added to container.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;

import com.market.R;
import com.market.adapter.RelatedAppAdapter;
import com.market.base.common.ui.UUTextView;
import com.market.base.data.model.AppSummary;
import com.market.base.task2.TaskStatus;
import com.market.base.task.TopicLoadTask;
import com.market.navigation.UiHelper;
import com.market.view.ErrorView;
import com.common.net.NetworkUtils;

public class TopicActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	ViewGroup container;

	View footerView;
	ListView topicList;

	// 专题加载ｔａｓｋ
	private TopicLoadTask topicTask;
	// 专题列表适配器
	RelatedAppAdapter topicAdapter;

	private View backToTopButton;
	private UUTextView titleText;

	/**
	 * Builds a fresh view tree on each call; onResume calls it again, which replaces footerView,
	 * the list and the adapter.
	 */
	final void initViews() {
		setContentView(R.layout.layout_activity_topic);
		footerView = LayoutInflater.from(this).inflate(R.layout.list_footer,
				null);
		container = ((ViewGroup) findViewById(R.id.container));

		titleText = ((UUTextView) findViewById(R.id.title_name));
		titleText.setText(R.string.topic);

		topicList = (ListView) findViewById(R.id.listview_activity_topic);
		View temp = null;
		// On older Android versions, a temporary footer added before setAdapter makes the list
		// wrap the adapter so footers can be added later; it is removed right after.
		if (topicList.getHeaderViewsCount() == 0) {
			temp = new View(this);
			topicList.addFooterView(temp);
		}

		topicAdapter = new RelatedAppAdapter(this, this.moduleCode);

		topicList.setAdapter(topicAdapter);
		topicList.setOnItemClickListener(this);

		if (temp != null)
			topicList.removeFooterView(temp);

		findViewById(R.id.title_back).setOnClickListener(this);
		backToTopButton = findViewById(R.id.back_to_top);
		backToTopButton.setOnClickListener(this);
	}

	/**
	 * With flag set, ids 4, 1 and 7 each show a toast and other ids show nothing. Without flag, an
	 * ErrorView with a 20 dp top margin and a retry listener is added to container.
	 */
	final void showFailure(int id, boolean flag) {
		if (flag) {
			if (id == 4) {
				UiHelper.showToastResource(this, R.string.load_failed_no_network);
			}
			if (id == 1) {
				UiHelper.showToastResource(this, R.string.load_failed_server);
			}
			if (id == 7) {
				UiHelper.showToastResource(this, R.string.load_failed_resources_empty);
			}
		} else {
			ErrorView error2 = new ErrorView(this, id, this.moduleCode);
			LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_VERTICAL);

			params.topMargin = UiHelper.dpToPx(this, 20.0F);
			error2.setRetryListener(new TopicRetryListener(this));

			View v2 = error2.getView();
			v2.setLayoutParams(params);
			container.addView(v2);
		}
	}

	/**
	 * Without a network connection it reports failure id 4, as a toast when rows exist. Otherwise
	 * it starts a new task only when none exists or the last one FINISHED, so a pending or running
	 * load is not duplicated.
	 */
	final void loadTopics() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showFailure(4, topicAdapter != null && !topicAdapter.isEmpty());
			return;
		}

		if ((topicTask == null)
				|| (topicTask.getStatus() == TaskStatus.FINISHED)) {
			topicTask = new TopicLoadTask(this, new TopicTaskCallback(
					this));
			topicTask.execute(new Void[0]);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.title_back) {
			finish();
		} else if (view.getId() == R.id.back_to_top) {
			// Nothing happens when the list has no rows to scroll back to.
			if (topicList == null || topicAdapter == null || topicAdapter.isEmpty()) {
				return;
			}
			topicList.setSelection(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.moduleCode = "06100";

		super.onCreate(savedInstanceState);
		initViews();

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {

		// The item comes from the list's adapter; a null item means no navigation, and from_index
		// is the 1-based position.
		AppSummary appSummary = (AppSummary)this.topicList.getAdapter().getItem(pos);				
		if (appSummary == null) 
			return ;

		Intent intent = new Intent();
		intent.setClass(this, TopicDetailActivity.class);
		intent.putExtra("from_module", moduleCode);
		intent.putExtra("from_index", pos + 1);
		intent.putExtra("topic_name_intent", appSummary.name);
		intent.putExtra("topic_des_intent", appSummary.description);
		intent.putExtra("topic_id_intent", appSummary.id);
		intent.putExtra("topic_image_intent", appSummary.imageUrl);

		startActivity(intent);
	}

	/**
	 * Also covers first start, because onCreate leaves the adapter empty. Clearing container
	 * removes earlier error views before the views are rebuilt and a load starts; a non-empty
	 * adapter is just redrawn.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		if (topicAdapter != null) {

			if (topicAdapter.isEmpty()) {
				container.removeAllViews();

				initViews();
				loadTopics();
			}

			topicAdapter.notifyDataSetChanged();
         
		}

	}

}
