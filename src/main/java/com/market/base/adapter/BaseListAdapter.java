/*
 * Abstract list adapter that builds each row in three steps (createView, then bindView, then
 * bindExtras) inside getView, and listens to background tasks. Start, success and error events
 * redraw the whole list with notifyDataSetChanged. Progress events instead update one row: they
 * look for a TextView tagged "stv" plus the message object's text inside the last parent passed to
 * getView. The constructor keeps the context, an inflater and the shared image cache in public
 * fields for subclasses to use.
 */
package com.market.base.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.market.base.callback.TaskCallback;
import com.market.base.h.image.ImageCache;
import com.market.base.notify.AppInfoManager;
import com.market.base.task.TaskListener;
import com.market.base.util.ResourceFinder;

public abstract class BaseListAdapter extends ArrayAdapter implements TaskListener {
    public Context context;
    public LayoutInflater inflater;
    public TaskCallback listener = null;
    public ImageCache dataCache = null;
    public String key = "";
    /**
     * Set on every getView call so onProgressUpdate can search the rows currently on screen; it
     * stays null until the first row is drawn.
     */
    public ViewGroup parent = null;
    private ResourceFinder settings = null;
    private AppInfoManager sessionManager;

    /**
     * Same setup as the two-argument constructor, and also keeps the given task callback in
     * listener.
     */
    public BaseListAdapter(Context context, TaskCallback listener, String key) {
        this(context, key);
        this.listener = listener;
    }

    public BaseListAdapter(Context context, String key) {
        // Resource id 0 is passed because rows come from createView rather than from
        // ArrayAdapter's own layout inflation.
        super(context, 0);
        this.settings = ResourceFinder.getInstance(context.getPackageName());
        this.context = context;
        this.key = key;
        this.inflater = LayoutInflater.from(context);
        this.sessionManager = AppInfoManager.getInstance();
        this.dataCache = ImageCache.getInstance(context);
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);

    public abstract void bindView(int position, View view);

    public abstract void bindExtras(int position, View view);

    // Notifies the callback once the list position comes close to its end.
    public static void checkLoadMore(int position, int count, TaskCallback callback) {
        // With count 20 the callback fires only at position 14, six rows before the end; with
        // count 5 it fires at position 4, the last row. With count 0 no non-negative position
        // matches.
        if (count > 6) {
            if ((position == count - 6) && (callback != null))
                callback.onFinished();
        } else if ((position == count - 1) && (callback != null))
            callback.onFinished();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.parent = parent;
        // Subclasses must return a non-null view here, recycling convertView if they like, because
        // both bind steps receive it.
        View view = createView(position, convertView, parent);
        bindView(position, view);
        bindExtras(position, view);
        return view;
    }

    /**
     * Errors, like start and success, just redraw every row so the bind methods can show the new
     * task state.
     */
    @Override
    public void onError(Message message) {
        notifyDataSetChanged();
    }

    @Override
    public void onProgressUpdate(Message message, int progress) {
        // message.obj must be non-null. Only a visible row whose TextView carries the same tag is
        // changed; for example, obj "42" at progress 30 shows "30%" in the view tagged "stv42".
        String tag = "stv" + message.obj.toString();
        if (this.parent != null) {
            TextView view = (TextView) this.parent.findViewWithTag(tag);
            if (view != null)
                view.setText(progress + "%");
        }
    }

    @Override
    public void onStart(Message message) {
        notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Message message) {
        notifyDataSetChanged();
    }
}
