/*
 * Lists comments on one resource below a header row whose button opens the resource, hands on its
 * download record or starts a download, depending on its install status. Row 0 is always the
 * header, and rows 1 onward map to the comment list shifted by one. That is why the count is one
 * more than the number of comments and the item at row 0 is null. When the comment row six from
 * the end is drawn, the load listener's onFinished is called.
 */
package com.market.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.market.R;
import com.market.base.callback.TaskCallback;
import com.market.base.download.DownloadQueueManager;
import com.market.base.model.DownloadTask;
import com.market.base.data.model.Comment;
import com.market.base.data.model.ResourceInfo;
import com.market.navigation.AppInstallStatus;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;
import com.market.view.ResourceDetailFooter;

import java.util.List;

public final class DetailListAdapter extends BaseAdapter {
	/**
	 * Package-private, like resource and footer, so the static handleAction can read them from the
	 * adapter it is given.
	 */
	Context context;
	private List items;
	private final LayoutInflater inflater;
	private TaskCallback loadListener;
	ResourceInfo resource;
	ResourceDetailFooter footer;

	public DetailListAdapter(Context context, TaskCallback loadListener, ResourceDetailFooter footer, ResourceInfo resource) {
		this.context = context;
		this.loadListener = loadListener;
		this.footer = footer;
		this.resource = resource;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Maps a list position to a comment: position 0 is the header and gives null, and position p
	 * gives comment p - 1, so position 3 gives the third comment.
	 */
	private Comment getItemAt(int index) {
		if(index == 0){
			return null;
		}
		
		if (this.items == null || this.items.size() == 0)
			return null;
		return (Comment) this.items.get(index -1);
	}

	/** Runs the header button's action according to the resource's install status. */
	static void handleAction(DetailListAdapter adapter) {
		// Status 5 opens the module page for this resource by id and version name. Status 1 looks
		// up its download record and hands it on only if one exists. Any other status starts a
		// download through the footer.
		int status = AppInstallStatus.getInstallStatus(adapter.context, adapter.resource.packageName, adapter.resource.versionCode);
		if (status == 5) {
			Bundle bundle = new Bundle();
			bundle.putString("resource_id_intent", adapter.resource.id);
			bundle.putString("resource_version_name_intent", adapter.resource.versionName);
			PageNavigator.goToModule(adapter.context, "09140", "09110", bundle);
		} else if (status == 1) {
			DownloadTask record = DownloadQueueManager.getInstance(adapter.context).getRecord(adapter.resource.downloadKey);
			if (record != null) {
				UiHelper.handleDownloadedApp(adapter.context, record);
			}
		} else {
			adapter.footer.download();
		}
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final void appendItems(List items) {
		if (items == null || items.size() == 0) {
			return;
		} 
		// With no list held yet, the given list itself is kept, so later appends add into that
		// same list object.
		if (this.items == null) {
			this.items = items;
		} 
		else {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	public final int getCount() {
		// The header row is always counted, so a null or empty list still gives 1 row, and 20
		// comments give 21.
		if (this.items == null || this.items.size() == 0) {
			return 1;
		} 
		else {
			return this.items.size() + 1;
		}
	}

	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final int getItemViewType(int position) {
		if (position == 0) {
			return 1;
		} 
		else {
			return 2;
		}
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		TextQuadHolder textViewHolder = null;
		
		switch (this.getItemViewType(position)) {
			case 1:
				if(convertView == null){
					convertView = this.inflater.inflate(R.layout.leave_comment, null);
				}
				Button button = (Button)convertView.findViewById(R.id.leave_comment_btn);
				// Uses the same status test as handleAction: status 5 shows the open label and any
				// other status shows the install label.
				if(AppInstallStatus.getInstallStatus(context, resource.packageName, resource.versionCode) == 5){
					button.setText(R.string.open);
				}else{
					button.setText(R.string.install);
				}
				button.setOnClickListener(new DialogClickListener(this));
				break;
			case 2:
				if (convertView == null) {
					textViewHolder = new TextQuadHolder();
					convertView = this.inflater.inflate(R.layout.four_text, parent, false);
					textViewHolder.firstText = ((TextView) convertView.findViewById(R.id.first_text));
					textViewHolder.secondText = ((TextView) convertView.findViewById(R.id.second_text));
					textViewHolder.thirdText = ((TextView) convertView.findViewById(R.id.third_text));
					textViewHolder.fourthText = ((TextView) convertView.findViewById(R.id.fourth_txt));
					convertView.setTag(textViewHolder);
				} else {
					textViewHolder = (TextQuadHolder) convertView.getTag();
				}
				Comment comment = this.getItemAt(position);
				textViewHolder.firstText.setText(comment.author);
				textViewHolder.secondText.setText(comment.content);
				textViewHolder.thirdText.setText(comment.score + this.context.getString(R.string.score_tail));
				textViewHolder.fourthText.setText(comment.date);

				int i = this.getCount();

				// Fires when the row six from the end is bound; with 20 comments the count is 21
				// and the trigger is position 15. With five or fewer comments the trigger falls on
				// the header or below, so it never fires.
				if ((position == i - 6) && (this.loadListener != null)) {
					this.loadListener.onFinished();
				}
		}
		return convertView;
	}

	/**
	 * Only types 1 and 2 are returned, and a count of 3 keeps both below the count, as the adapter
	 * contract requires.
	 */
	public final int getViewTypeCount() {
		return 3;
	}
}
