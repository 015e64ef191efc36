/*
 * Lists AppCard entries on top of BaseListAdapter. createView inflates or reuses a card_item_app
 * row and keeps its view references in an AppItemHolder stored as the view's tag. bindView and
 * bindExtras both read that tag: the first fills the row, and the second attaches an
 * ItemClickListener2 to each app icon slot. The first row becomes a banner when its card has a
 * non-blank bannerUrl, while every other row shows up to five app icons. A ListScrollListener
 * registered on the ListView pauses the ImageLoadControl during scrolling; once scrolling stops,
 * it limits the control to the visible rows and resumes it.
 */
package com.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.market.R;
import com.market.base.adapter.BaseListAdapter;
import com.market.base.callback.TaskCallback;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.AppCard;
import com.market.base.data.model.AppScreenshot;
import com.market.base.h.image.ImageCache;
import com.market.base.h.image.ImageLoadControl;
import com.market.base.util.ScreenSizeHelper;
import com.market.navigation.UiHelper;

import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter2 extends BaseListAdapter {
    private LayoutInflater inflater7;
    private ImageCache imageLoader = null;
    private ArrayList items;
    /**
     * Read by ItemClickListener2 for click logging, hence package visibility.
     */
    String sourceName;
    private String pageTag;
    /**
     * Built at field initialisation with this adapter and registered on the ListView in the
     * constructor, replacing any scroll listener the list already had.
     */
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(ItemListAdapter2.this);
    private ListView listView;
    /**
     * Package-visible so ListScrollListener can pause it when scrolling starts.
     */
    ImageLoadControl visiblePreloader;

    public ItemListAdapter2(Context context, TaskCallback callback, String id, String tag, ListView listView, String sourceName) {
        super(context, callback, id);

        this.sourceName = sourceName;
        this.imageLoader = ImageCache.getInstance(this.context);
        this.inflater7 = LayoutInflater.from(context);
        this.pageTag = tag;
        this.items = new ArrayList();
        this.listView = listView;
        this.visiblePreloader = new ImageLoadControl(context);
        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * Copies the given cards into the adapter's own list; a null argument makes addAll throw
     * NullPointerException.
     */
    public final void setItems(List newItems) {
        if (null == this.items) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    /**
     * Appends after the current cards and redraws.
     */
    public final void addItems(List newItems) {
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    @Override
    public final View createView(int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;
        if (null == convertView) {
            convertView = inflater7.inflate(R.layout.card_item_app, null);
            holder = new AppItemHolder();
            //banner
            holder.container = (LinearLayout) convertView.findViewById(R.id.banner_image_container);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.title = (TextView) convertView.findViewById(R.id.iv_title);
            holder.size = (TextView) convertView.findViewById(R.id.tv_size);
            //installed
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.installed);
            holder.badge = (ImageView) convertView.findViewById(R.id.ii_badge);
            holder.pauseIcon = (ImageView) convertView.findViewById(R.id.status_pause);
            holder.resumeIcon = (ImageView) convertView.findViewById(R.id.status_resume);
            holder.cancelIcon = (ImageView) convertView.findViewById(R.id.status_cancel);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.status_delete);
            holder.percentText = (TextView) convertView.findViewById(R.id.percent);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            //all
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.ic_container);
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final AppCard getItem(int position) {
        // Positions outside 0 to count minus 1 give null instead of throwing, which bindView
        // relies on for its early return.
        if (position >= 0 && position < getCount()) {
            return (AppCard) this.items.get(position);
        } else {
            return null;
        }
    }

    public final void refreshVisibleImages() {
        int visibleBegin = listView.getFirstVisiblePosition();
        int lastId = listView.getLastVisiblePosition();
        // The last visible position is clamped to the last card: first 3, last 12 and 10 cards
        // give the range 3 to 9. With no cards, the range ends at -1.
        int visibleEnd = lastId < this.getCount() ? lastId : this.getCount() - 1;
        this.visiblePreloader.setSizeRange(visibleBegin, visibleEnd);
        this.visiblePreloader.resume();
    }

    @Override
    public final void bindView(int position, View view) {
        AppCard item = this.getItem(position);
        AppItemHolder holder = (AppItemHolder) view.getTag();
        // Positions with no card, or views that carry no AppItemHolder tag, are left unbound.
        if (item == null || holder == null) {
            return;
        }
        // The banner and action layouts are both switched on every bind because a recycled row may
        // come from the other kind.
        if (position == 0 && !StringUtils.isBlank(item.bannerUrl)) {
            //banner icon show
            holder.container.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.GONE);

            UiHelper.setTextOrEmpty(holder.title, item.name);
            UiHelper.setTextOrEmpty(holder.size, item.description);
            // The banner URL goes through the icon path of loadImage, which adds a size suffix and
            // uses the default_icon placeholder.
            this.loadImage(holder.icon, item.bannerUrl, true);
        } else {
            //remove banner icon
            holder.container.setVisibility(View.GONE);
            //show action
            holder.actionLayout.setVisibility(View.VISIBLE);

            UiHelper.setTextOrEmpty(holder.percentText, item.name);
            UiHelper.setTextOrEmpty(holder.statusText, item.description);
            // Slots are filled in the order badge, pauseIcon, resumeIcon, cancelIcon, deleteIcon.
            // Apps past the fifth are not shown.
            int count = item.apps.size();
            ImageView imageView = null;
            for (int i = 0; i < count && i < 5; i++) {
                if (i == 0) {
                    imageView = holder.badge;
                } else if (i == 1) {
                    imageView = holder.pauseIcon;
                } else if (i == 2) {
                    imageView = holder.resumeIcon;
                } else if (i == 3) {
                    imageView = holder.cancelIcon;
                } else if (i == 4) {
                    imageView = holder.deleteIcon;
                }
                // loadImage also makes the slot visible, undoing an INVISIBLE left by a shorter
                // card on a recycled row.
                this.loadImage(imageView, ((AppScreenshot) item.apps.get(i)).iconUrl, false);
            }
            // Unused slots become INVISIBLE so they keep their space. Example: 3 apps fill badge,
            // pauseIcon and resumeIcon and hide cancelIcon and deleteIcon; 7 apps fill all five
            // slots and hide none.
            if (count < 5) {
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            }
            if (count < 4) {
                holder.cancelIcon.setVisibility(View.INVISIBLE);
            }
            if (count < 3) {
                holder.resumeIcon.setVisibility(View.INVISIBLE);
            }
            if (count < 2) {
                holder.pauseIcon.setVisibility(View.INVISIBLE);
            }
            if (count <= 0) {
                holder.badge.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void bindExtras(int position, View view) {
        AppCard item = this.getItem(position);
        AppItemHolder holder = (AppItemHolder) view.getTag();
        // Same banner test as bindView, so only rows that show app icons get listeners.
        if (position != 0 || StringUtils.isBlank(item.bannerUrl)) {
            int count = item.apps.size();
            ImageView imageView = null;
            for (int i = 0; i < count && i < 5; i++) {
                if (i == 0) {
                    imageView = holder.badge;
                } else if (i == 1) {
                    imageView = holder.pauseIcon;
                } else if (i == 2) {
                    imageView = holder.resumeIcon;
                } else if (i == 3) {
                    imageView = holder.cancelIcon;
                } else if (i == 4) {
                    imageView = holder.deleteIcon;
                }
                String link = ((AppScreenshot) item.apps.get(i)).id;
                int index = ((AppScreenshot) item.apps.get(i)).resultStatus;
                // The slot index becomes the listener's category, and the app's id and
                // resultStatus go in as its package name and version code.
                imageView.setOnClickListener(new ItemClickListener2(ItemListAdapter2.this, position, i, item, link, index));
            }
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final void add(Object objectItem) {
        // Objects that are not AppCard throw ClassCastException here.
        AppCard item = (AppCard) objectItem;
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public final boolean isEmpty() {
        // Also treats a null list as empty.
        return this.items == null || this.items.isEmpty();
    }

    /**
     * Checks the shared ImageCache first under the same URL that is set as the view's tag. On a
     * miss, it shows a placeholder and asks the cache to load that URL.
     */
    private void loadImage(ImageView image, String url, boolean isIcon) {
        if (isIcon) {
            // The instance is obtained before the static addSizeSuffix call; the suffixed URL is
            // the one tagged, looked up and loaded.
            ScreenSizeHelper.getInstance(this.context);
            String url7 = ScreenSizeHelper.addSizeSuffix(url);
            image.setTag(url7);
            image.setVisibility(View.VISIBLE);
            Bitmap bitmap = this.imageLoader.getBitmap(url7);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                image.setImageResource(R.drawable.default_icon);
                // The suffixed path loads with priority 6, while the plain path below uses
                // priority 1.
                int priority = 6;
                this.imageLoader.loadImage(url7, image, priority);
            }
        } else {
            image.setTag(url);
            image.setVisibility(View.VISIBLE);

            Bitmap bitmap = this.imageLoader.getBitmap(url);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                image.setImageResource(R.drawable.default_screenshots);
                int priority = 1;
                this.imageLoader.loadImage(url, image, priority);
            }
        }
    }
}
