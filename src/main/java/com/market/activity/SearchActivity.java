/*
 * Runs a search screen with two paged loads: a keyword grid filled by SearchKeyWordLoadTask for
 * page nextPage, and a result list filled by ResourcesLoadTask2 for keyword and pageIndex. A
 * search starts from a tapped grid keyword or from an incoming URI in onCreate or onNewIntent.
 * Both of those paths cancel running tasks, call resetPaging and then loadResults, so a new
 * keyword always starts again at page one. The mode field chooses between the history or hint view
 * (0) and the result view (1), and the back key can switch from 1 back to 0. Each
 * network-dependent load checks connectivity first. When there is no connection, an ErrorView goes
 * into errorContainer, tagged with the id of the load that failed.
 */
package com.market.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.logsdk.stats.StatisticsLogger;
import com.market.R;
import com.market.adapter.ChoiceAdapter;
import com.market.adapter.GridAdapter;
import com.market.adapter.ItemListAdapter;
import com.market.adapter.PhotoGridAdapter;
import com.market.base.api.PageInfoListener;
import com.market.base.callback.TaskCallback;
import com.market.base.data.model.Keyword;
import com.market.base.database.DownloadDatabase;
import com.market.base.config.util.StringUtils;
import com.market.base.task2.TaskStatus;
import com.market.base.task.AppDownloadTask;
import com.market.base.task.ResourcesLoadTask2;
import com.market.base.task.SearchKeyWordListTask;
import com.market.base.task.SearchKeyWordLoadTask;
import com.market.base.util.MarketUtils;
import com.market.navigation.PageNavigator;
import com.market.view.ErrorView;
import com.market.view.ResizeRelativeLayout;
import com.common.device.ScreenMetrics;
import com.common.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen. It runs two paged loads: the keyword grid through pageTask and nextPage, and the
 * result list through resultTask, pageIndex and lastPage. It also keeps a history of typed words.
 */
public class SearchActivity extends BaseActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, TaskCallback, PageInfoListener {

	Context context;

	/**
	 * Holds the history of tapped keywords; onItemClick inserts a word only when hasFancyWord
	 * reports it absent.
	 */
	DownloadDatabase historyDb;

	LinearLayout headerLayout;
	LinearLayout footerLayout;

	LinearLayout hintLayout = null;
	GridView resultGrid = null;
	GridAdapter resultAdapter = null;
	/**
	 * Backing list for resultGrid's GridAdapter; onItemClick reads its entries as Keyword objects.
	 */
	private ArrayList items;

	GridView categoryGrid = null;
	PhotoGridAdapter categoryAdapter = null;
	private ArrayList categoryItems;

	ResizeRelativeLayout resizeLayout = null;

	/**
	 * Receives the what=1 message that switchMode posts for mode 1.
	 */
	SearchHandler handler = new SearchHandler(this);

	ListView resultList = null;

	ItemListAdapter searchResultAdapter = null;
	RelativeLayout loadingLayout = null;

	private Button searchButton = null;
	LinearLayout listHintLayout = null;

	RelativeLayout errorContainer = null;
	RelativeLayout contentLayout = null;

	private ResourcesLoadTask2 resultTask = null;

	EditText searchInput = null;
	ImageView clearButton = null;
	TextView cancelButton = null;

	/**
	 * Page count from fetchPageInfo; loadPage wraps nextPage back to 1 once nextPage passes it.
	 */
	private int maxPage = 0;

	/**
	 * Sent as arg1 of the mode-1 message in switchMode.
	 */
	int currentPosition;

	int nextPage = 1;
	/**
	 * Highest result page allowed; resetPaging sets it to 0, so only page 1 can load until it is
	 * raised.
	 */
	int lastPage = 0;
	int pageIndex = 1;

	String keyword = null;

	/**
	 * Passed to every ResourcesLoadTask2 that loadResults creates.
	 */
	private SearchPageListener dataSource = null;

	View footerView = null;
	/**
	 * While true, loadResults starts nothing; onScrollStateChanged clears it when the list rests
	 * at its last row.
	 */
	boolean loadingMore;

	List historyItems = new ArrayList();
	SearchKeyWordListTask searchTask;

	private SearchKeyWordLoadTask pageTask;

	/**
	 * Once set by handleUri, the back key skips the mode handling and goes straight to the default
	 * handling.
	 */
	private boolean fromUri = false;

	/**
	 * Replaces any visible error view with a fresh ErrorView and hides the result, hint and
	 * list-hint layouts. It tags the container with id, so the retry listener and onKeyUp know
	 * which load failed: the keyword loads pass 1 and loadResults passes 2.
	 */
	final void showError(int errorType, int id) {
		ErrorView error = new ErrorView(this, errorType, this.moduleCode);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

		SearchRetryListener listener = new SearchRetryListener(this, id);
		error.setRetryListener(listener);

		View view = error.getView();
		view.setLayoutParams(params);

		// Clearing first keeps only one error view in the container when failures repeat.
		if (errorContainer.getVisibility() == 0) {
			errorContainer.removeAllViews();
			errorContainer.setVisibility(8);
		}

		resizeLayout.setVisibility(8);
		hintLayout.setVisibility(8);
		listHintLayout.setVisibility(8);

		this.errorContainer.addView(view);
		this.errorContainer.setVisibility(View.VISIBLE);
		// 错误类型
		this.errorContainer.setTag(Integer.valueOf(id));
	}

	/**
	 * Runs a search from an incoming URI. The keyword is the second field that
	 * MarketUtils.parseDetailsUri returns. When the isBlank check rejects it, nothing on screen
	 * changes.
	 */
	private void handleUri(Uri data) {

		// Starts empty, so a null fields array falls through to the blank check and returns.
		String keyword = "";
		String[] fields = MarketUtils.parseDetailsUri(data);
		if (fields != null) {
			keyword = fields[1];
		}

		if (StringUtils.isBlank(keyword)) {
			return;
		}

		// Set before the search starts, so the back key later leaves the activity instead of
		// switching modes.
		fromUri = true;

		// init text
		searchInput.setText(keyword);
		this.keyword = keyword;

		// Stops both loads and resets paging so rows from the previous keyword are not kept in the
		// new list.
		cancelPageTask();
		cancelResultTask();
		resetPaging();
		// Mode 1 makes loadResults show resizeLayout.
		mode = 1;
		loadResults();
	}

	/**
	 * Looks up keywords for text with SearchKeyWordListTask, first cancelling an earlier lookup
	 * that has not finished. Without a network connection it shows the id-1 error instead.
	 */
	final void searchKeywords(String text) {
		if (searchTask != null && searchTask.getStatus() != TaskStatus.FINISHED) {
			searchTask.cancel();
		}

		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			showError(4, 1);
		} else {
			searchTask = new SearchKeyWordListTask(new SearchTaskCallback2(this),
					this.context);
			searchTask.execute(new String[] { text });
		}
	}

	/**
	 * Hides the soft keyboard attached to the search box's window; "input_method" is the value of
	 * Context.INPUT_METHOD_SERVICE.
	 */
	final void hideKeyboard() {
		((InputMethodManager) getSystemService("input_method"))
				.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	/**
	 * Loads keyword page nextPage unless a page load is already RUNNING; without a network
	 * connection it shows the id-1 error and returns.
	 */
	final void loadPage() {
		if ((pageTask != null) && (pageTask.getStatus() == TaskStatus.RUNNING)) {
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			showError(4, 1);
			return;
		}

		// continue to rotate
		if (nextPage != 1 && nextPage > maxPage) {
			// With maxPage 3, nextPage 4 is reset to 1; page 1 is exempt, so the first load runs
			// while maxPage is still 0.
			nextPage = 1;
		}

		pageTask = new SearchKeyWordLoadTask(new SearchTask(this),
				this.context, this);
		pageTask.execute(new String[] { nextPage + "" });
	}

	/**
	 * Only a RUNNING task is cancelled and its reference dropped; a task in any other state keeps
	 * its reference.
	 */
	final void cancelPageTask() {
		if ((pageTask != null) && (pageTask.getStatus() == TaskStatus.RUNNING)) {
			pageTask.cancel();
			pageTask = null;
		}
	}

	/**
	 * Same rule as cancelPageTask: only a RUNNING result task is cancelled and set to null.
	 */
	final void cancelResultTask() {
		if ((resultTask != null) && (resultTask.getStatus() == TaskStatus.RUNNING)) {
			resultTask.cancel();
			resultTask = null;
		}
	}

	/**
	 * Requests result page pageIndex for keyword. Without a network connection it shows the id-2
	 * error only when the list is empty, so rows already shown stay on screen. It also returns
	 * without loading when pageIndex is past lastPage, when loadingMore is set, or while an
	 * earlier result load is RUNNING.
	 */
	final void loadResults() {
		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			if (!searchResultAdapter.isEmpty()) {
				return;
			}
			showError(4, 2);
			return;
		}

		// After resetPaging, pageIndex 1 with lastPage 0 passes; with lastPage 2, pageIndex 3
		// stops here.
		if ((pageIndex != 1) && (pageIndex > lastPage)) {
			return;
		}

		if (loadingMore
				|| ((resultTask != null) && (resultTask.getStatus() == TaskStatus.RUNNING))) {
			return;
		}

		resultTask = new ResourcesLoadTask2(this.context, new SearchTaskCallback(this), dataSource);
		resultTask.execute(new String[] { this.keyword, pageIndex + "" });

		// resizeLayout is visible only in result mode; a load started in mode 0 hides it.
		if (mode == 1) {
			resizeLayout.setVisibility(0);
		} else {
			resizeLayout.setVisibility(8);
		}
	}

	/**
	 * 0 shows the history or hint view and 1 the result view; handleUri and onItemClick set 1, and
	 * the back key sets 0.
	 */
	int mode = 0;

	/**
	 * Applies mode. For 0 it toggles the suggestion and hint layouts directly; for 1 it posts a
	 * what=1 message carrying currentPosition to handler.
	 */
	final void switchMode() {
		switch (mode) {
		case 0:
			// The history list is shown only when history exists and the input text passes the
			// isBlank check. Otherwise the hint layout takes its place.
			if (historyItems == null
					|| historyItems.size() <= 0
					|| StringUtils
							.isBlank(searchInput.getText().toString())) {
				Log.d("test", "GONE 1");
				this.suggestionLayout.setVisibility(8);
				this.hintLayout.setVisibility(0);
			} else {
				this.suggestionLayout.setVisibility(0);
				Log.d("test", "VISIBLE 1");
				this.hintLayout.setVisibility(8);
			}
			break;
		case 1:

			Message message = new Message();
			message.what = 1;
			message.arg1 = currentPosition;
			handler.sendMessage(message);

			break;

		}

	}

	/**
	 * Returns result paging to page one and empties the result adapter; a new keyword needs this
	 * before loadResults, or the page checks and old rows carry over.
	 */
	public final void resetPaging() {
		lastPage = 0;
		pageIndex = 1;
		searchResultAdapter.clearItems();
	}

	/**
	 * TaskCallback hook that asks loadResults for page pageIndex; its guards decide whether a
	 * request actually goes out.
	 */
	@Override
	public final void onFinished() {
		loadResults();
	}

	/**
	 * Stores the keyword page count that loadPage uses for wrapping.
	 */
	@Override
	public void fetchPageInfo(int pageCount) {
		this.maxPage = pageCount;
	}

	/**
	 * History list; while suggestionLayout is visible, onItemClick ignores taps on resultGrid.
	 */
	ListView suggestionList;
	ChoiceAdapter suggestionAdapter;
	RelativeLayout suggestionLayout;

	private int[] dimensions;
	
    /**
     * Uses the same column counts as onCreate (portrait 4 and 2, landscape 6 and 3) so both grids
     * refit when the activity handles an orientation change itself.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
    	super.onConfigurationChanged(config);
    	
    	if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
    		this.resultGrid.setNumColumns(4);
    		this.categoryGrid.setNumColumns(2);
    	} else {
    		this.resultGrid.setNumColumns(6);
    		this.categoryGrid.setNumColumns(3);
    	}
    }

	/**
	 * Binds views and builds adapters and listeners that each receive this activity. It then
	 * starts the first keyword page load and, if the launching intent carries a URI, a result
	 * search. The ItemListAdapter is set as AppDownloadTask.listener here and again in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);

		context = this;

		historyDb = DownloadDatabase.getInstance(context);
		this.dataSource = new SearchPageListener(this);

		this.resultGrid = ((GridView) findViewById(R.id.search_content_grid));
		this.categoryGrid = ((GridView) findViewById(R.id.search_category_list));
		this.clearButton = ((ImageView) findViewById(R.id.search_clear_tv));
		this.cancelButton = ((TextView) findViewById(R.id.search_button));
		this.headerLayout = ((LinearLayout) findViewById(R.id.search_header));
		this.footerLayout = ((LinearLayout) findViewById(R.id.search_footer));
		this.searchInput = ((EditText) findViewById(R.id.search_input));
		this.resultList = ((ListView) findViewById(R.id.search_result_list));
		this.hintLayout = ((LinearLayout) findViewById(R.id.search_history_layout));
		this.loadingLayout = ((RelativeLayout) findViewById(R.id.search_loading_layout));
		this.searchButton = ((Button) findViewById(R.id.search_confirm_button));
		this.resizeLayout = ((ResizeRelativeLayout) findViewById(R.id.search_temp));

		this.listHintLayout = ((LinearLayout) findViewById(R.id.result_list_hint_layout));

		this.errorContainer = ((RelativeLayout) findViewById(R.id.pager_container));

		this.contentLayout = ((RelativeLayout) findViewById(R.id.search_content_layout));

		this.searchResultAdapter = new ItemListAdapter(this, "08100",
				this);
		searchResultAdapter.enableCompactMode();

		this.resizeLayout.setOnResizeListener(new SearchResizeListener(this));

		this.suggestionList = ((ListView) findViewById(R.id.suggestion_history_list));
		this.suggestionLayout = ((RelativeLayout) findViewById(R.id.suggestion_layout));

		// The footer is inflated without a parent and added before setAdapter, because older
		// Android versions accept addFooterView only before an adapter is set.
		this.footerView = LayoutInflater.from(this.context).inflate(
				R.layout.list_footer, null);
		this.footerView.setVisibility(0);

		// Static field, so this assignment replaces any listener that another screen set.
		AppDownloadTask.listener = searchResultAdapter;

		dimensions = ScreenMetrics.getScreenSize(this.context);
		
		this.resultList.addFooterView(this.footerView);
		this.resultList.setAdapter(this.searchResultAdapter);
		this.resultList.setOnScrollListener(this);

		suggestionAdapter = new ChoiceAdapter(this, searchInput);
		this.suggestionList.setAdapter(suggestionAdapter);
		this.suggestionList.setFooterDividersEnabled(true);
		
		this.suggestionList
				.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		this.suggestionList.setOnScrollListener(new SearchScrollListener(this));

		this.items = new ArrayList();
		this.resultAdapter = new GridAdapter(this, this.items);
		// A transparent selector removes the grid's pressed highlight.
		this.resultGrid.setSelector(new ColorDrawable(0));
		this.resultGrid.setAdapter(this.resultAdapter);

		categoryItems = new ArrayList();
		categoryAdapter = new PhotoGridAdapter(this,
				categoryItems);
		this.categoryGrid.setSelector(new ColorDrawable(0));
		this.categoryGrid.setAdapter(this.categoryAdapter);

		this.resultGrid.setOnItemClickListener(this);
		this.categoryGrid
				.setOnItemClickListener(new SearchResultClickListener(this));
		
	    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		    this.resultGrid.setNumColumns(4);
		    this.categoryGrid.setNumColumns(2);
	    } else {
		    this.resultGrid.setNumColumns(6);
		    this.categoryGrid.setNumColumns(3);
	    }

		this.resultList
				.setOnItemClickListener(new SearchResultItemClickListener(this));
		this.searchInput
				.addTextChangedListener(new SearchSuggestWatcher(this));
		this.clearButton.setOnClickListener(new SearchClearClickListener(this));
		this.cancelButton.setOnClickListener(new SearchQueryClickListener(this));
		this.searchButton.setOnClickListener(new SearchButtonClickListener(this));

		// The keyword grid starts loading before the URI is handled; handleUri's cancelPageTask
		// stops that load if it is still RUNNING.
		this.loadPage();

		if (getIntent() != null) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				handleUri(uri);
			}
		}

	}

		/**
		 * Handles taps on resultGrid. Keyword type 2 opens the resource detail with a 1-based
		 * position, type 1 runs a search for the word, and other types do nothing.
		 */
		@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps are ignored while the history suggestions cover the grid.
		if (this.suggestionLayout.getVisibility() == View.VISIBLE) {
			return ;
		}
		
		Keyword item = (Keyword)resultGrid.getAdapter().getItem(position);
		
		if (item.type == 2) {
			PageNavigator.openResourceDetail(context, item.id, "08200", position + 1);
		} else if (item.type == 1) {
			// Mode switches before the blank check, so a blank word leaves result mode set without
			// starting a load.
			this.mode = 1;
			this.switchMode();
			hideKeyboard();
			
			if (StringUtils.isBlank(item.word)) 
				return ;
			
			this.keyword = item.word;
			this.searchInput.setText(this.keyword);
			searchInput.setSelection(keyword.length());
			
			// The check stops the same word from being stored twice in the history.
			if (!historyDb.hasFancyWord(item.word)) {
				this.historyDb.insertFancyWord(item.word);
			}
			
			// 取消建议数据搜索
			cancelPageTask();
			cancelResultTask();
			resetPaging();
			loadResults();
			StatisticsLogger.logSearch(this, super.fromModule, this.keyword, "08200");
		}
	}

	/**
	 * Back key handling, in order: close the keyboard if it is open; leave normally when the
	 * search came from a URI; otherwise stop the loads, hide the result views and show the hint
	 * unless an error is showing. It then leaves when offline or when the id-2 error is already
	 * shown; from result mode it returns to mode 0 and consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keycode, KeyEvent e) {

		boolean flag = true;
		switch (keycode) {
		case 4:
			// 输入法是打开的
			if (this.getWindow().getAttributes().softInputMode == 0) {
				// 隐藏输入法
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), 0);
				return flag;
			}

			if (fromUri)
				return super.onKeyUp(keycode, e);

			if (pageTask != null && pageTask.getStatus() == TaskStatus.RUNNING) {
				pageTask.cancel();
			}

			resizeLayout.setVisibility(8);
			loadingLayout.setVisibility(8);
			listHintLayout.setVisibility(8);

			cancelResultTask();

			// 如果不是在错误界面显示关键字在建议窗口
			if (errorContainer.getVisibility() != 0)
				this.hintLayout.setVisibility(View.VISIBLE);

			if (!NetworkUtils.isNetworkAvailable(this.context)) {
				return super.onKeyUp(keycode, e);
			}

			// 已经在错误界面，再次点击则return super.onKeyUp(keycode, e);
			if (errorContainer.getVisibility() == 0
					&& Integer.parseInt(errorContainer.getTag().toString()) == 2) {
				return super.onKeyUp(keycode, e);
			}

			if (resultTask != null && resultTask.getStatus() == TaskStatus.RUNNING) {
				resultTask.cancel();
			}

			// Returning true keeps the activity open; in mode 0 the key falls through to the
			// default handling.
			if (mode == 1) {
				mode = 0;
				
				switchMode();
				return true;
			}

			break;
		}

		return super.onKeyUp(keycode, e);
	}

	/**
	 * A URI that reaches a running instance starts a new search the same way as in onCreate;
	 * intents without data are ignored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Uri uri = intent.getData();
		if (uri != null) {
			handleUri(uri);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops with the last row visible, loadingMore is cleared so loadResults
		// can run again; getCount includes the footer row.
		switch (scrollState) {
		case SCROLL_STATE_IDLE:

			// reached the end of the list
			if (view.getLastVisiblePosition() == view.getCount() - 1 && loadingMore) {
				loadingMore = false;
			}

			break;
		}

	}

	// 将后台运行 -> 前台运行
	@Override
	protected void onResume() {
		super.onResume();

		// Redraws result rows when the screen returns, skipping an empty adapter.
		if (searchResultAdapter != null && !searchResultAdapter.isEmpty())
			this.searchResultAdapter.notifyDataSetChanged();

		// 重新设置后台状态监听
		AppDownloadTask.listener = searchResultAdapter;
	}

	@Override
	protected void onDestroy() {
		// Passes the adapter to releaseListener, the counterpart of the assignments in onCreate
		// and onResume, before teardown.
		AppDownloadTask.releaseListener(searchResultAdapter);
		super.onDestroy();
	}

}
