/*
 * A "guess you like" panel: a grid of recommended apps for one resource, loaded one page at a time
 * by GuessLikeTask. loadingGuessLike and the change button both start a task for currentPageIndex
 * unless one is still running. The page listener records the total page count, and the task
 * listener swaps the loading view with the grid and replaces the adapter's items. After each
 * successful page the index advances, and the button wraps it back to 1 once it passes the total.
 * Tapping an item opens that app's detail page.
 */
package com.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.market.R;
import com.market.adapter.GuessLikeAdapter;
import com.market.base.api.PageInfoListener;
import com.market.base.task2.TaskListener;
import com.market.base.task2.TaskStatus;
import com.market.base.common.ui.MyGridView;
import com.market.base.data.model.AppItem;
import com.market.base.data.model.ResourceInfo;
import com.market.base.error.DownloadException;
import com.market.base.task.GuessLikeTask;
import com.market.navigation.PageNavigator;

import java.util.ArrayList;

/**
 * 猜你喜欢 
 *
 */
public class GuessLikeLayout extends RelativeLayout implements View.OnClickListener,AdapterView.OnItemClickListener{

    private Context mContext;
    private LayoutInflater inflater = null;
    MyGridView gridViewGuess;
    private ResourceInfo mResDetail;
    GuessLikeAdapter likeAdapter;
    private ImageView btnChange;
    /**
     * Filled by the page fetcher; it is 0 until the first response reports a total.
     */
    int totalPage = 0;
    /**
     * Page number for the next request. It starts at 1 and increments after each successful load.
     */
    int currentPageIndex = 1;//用于点击更多,请求使用页码
    View mLoadingView;
    private GuessLikeTask guessLikeTask;
    public GuessLikeLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GuessLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public GuessLikeLayout(Context context,AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
    private TaskListener getGuessLikeTask(){
    	return new TaskListener<AppItem, ArrayList>() {
			
			@Override
			public void onCancel() {
			}
			
			@Override
			public void doingTask() {
				
			}
			
			@Override
			public void doingProgress(AppItem... values) {
				
			}
			
			@Override
			public void beforeDoingTask() {
				// The stub is inflated only while it can still be found; later runs reuse the view
				// already kept in mLoadingView.
				ViewStub viewStub = (ViewStub) findViewById(R.id.vs_loading);
		    	if (viewStub != null) {
		    		mLoadingView = (View)viewStub.inflate();
				}
		    	mLoadingView.setVisibility(View.VISIBLE);
		    	gridViewGuess.setVisibility(View.GONE);
			}
			
			@Override
			public void endTask(ArrayList result, DownloadException e) {
				// Runs on success and failure alike, so the loading view never stays visible.
				mLoadingView.setVisibility(View.GONE);
				gridViewGuess.setVisibility(View.VISIBLE);
				// On success the grid shows exactly the new page's items rather than appending,
				// and only then does the page index advance.
				if( e==null && result !=null ){
	            	likeAdapter.clear();
	            	AppItem mTempAppItem;
	            	int length = result.size();
	            	for(int i=0;i<length;i++){
	            		mTempAppItem = (AppItem)result.get(i);
	            		likeAdapter.add(mTempAppItem);
	            	}
	            	currentPageIndex ++;
	            	likeAdapter.notifyDataSetChanged();
	        	}	
			}
		};
    }
    
    private PageInfoListener getPageFetcher() {
		return new PageInfoListener() {

			@Override
			public void fetchPageInfo(int totalPage) {
				// Stores the total page count reported by the task, which bounds both
				// loadingGuessLike and the wrap-around in onClick.
				GuessLikeLayout.this.totalPage = totalPage;
				
			}
		};
	}

    public void init(){
        inflater = LayoutInflater.from(mContext);
        // Inflates the layout into this view with attachToRoot true, so the views found next are
        // this layout's children.
        inflater.inflate(R.layout.view_guesslike,this,true);
        gridViewGuess = (MyGridView)findViewById(R.id.gv_guess);
        btnChange = (ImageView)findViewById(R.id.iv_bt_change);
        btnChange.setOnClickListener(this);
        gridViewGuess.setOnItemClickListener(this);
        likeAdapter = new GuessLikeAdapter(mContext);
        gridViewGuess.setAdapter(likeAdapter);
    }
    
    /**
     * 加载猜你喜欢数据
     * @param mResDetail
     */
   public void loadingGuessLike(ResourceInfo  mResDetail){
   	 this.mResDetail = mResDetail;
        //请求猜你喜欢
       if (currentPageIndex == 1 || currentPageIndex <= totalPage) {
       	String index = String.valueOf(currentPageIndex);
           // A new task starts only when none exists or the previous one has finished, so repeated
           // calls while loading are ignored.
           if (guessLikeTask == null
                   || guessLikeTask.getStatus() == TaskStatus.FINISHED) {
           	guessLikeTask = new GuessLikeTask(mContext,getPageFetcher(),getGuessLikeTask());
               // The task receives the resource id, the page number as a string and the package
               // name, in that order.
               guessLikeTask.execute(new String[]{mResDetail.id, index,mResDetail.packageName});
           }
       }
   } 

    @Override
    public void onClick(View v) {
        if(mResDetail != null){
            // Wraps around. With totalPage 3, after page 3 loads the index is 4, so the next tap
            // requests page 1 again.
            if(currentPageIndex >totalPage){
                currentPageIndex = 1;
            }
            String index = String.valueOf(currentPageIndex);
            if (guessLikeTask == null
                    || guessLikeTask.getStatus() == TaskStatus.FINISHED) {
                guessLikeTask = new GuessLikeTask(mContext,getPageFetcher(),getGuessLikeTask());
                guessLikeTask.execute(new String[]{mResDetail.id, index,mResDetail.packageName});
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id){
        AppItem appItemDetail = (AppItem) parent.getItemAtPosition(position);
        if (appItemDetail != null) {
            // Passes a 1-based position alongside a fixed source code.
            PageNavigator.openAppDetail(mContext, appItemDetail.id,
                    appItemDetail.name, null, null, null, null, "09120", position + 1);
        }
    }
}
