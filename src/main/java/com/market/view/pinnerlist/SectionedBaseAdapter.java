package com.market.view.pinnerlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.market.base.callback.TaskCallback;

/**
 * Adapter for a list of sections, each a header row followed by its item rows. The flat list
 * position of a section's header is followed by its items; a header's position in its section
 * is -1.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public TaskCallback listener;
    public String parentModuleCode;

    public SectionedBaseAdapter(Context context, TaskCallback listener, String parentModuleCode) {
        this(context, parentModuleCode);
        this.listener = listener;
    }

    public SectionedBaseAdapter(Context context, String parentModuleCode) {
        this.mContext = context;
        this.parentModuleCode = parentModuleCode;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += getCountForSection(s) + 1;
        }
        return count;
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? 1 : 0;
    }

    public int getSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            start += getCountForSection(s) + 1;
            if (position < start) {
                return s;
            }
        }
        return getSectionCount() - 1;
    }

    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int next = start + getCountForSection(s) + 1;
            if (position < next) {
                break;
            }
            start = next;
        }
        return position - start - 1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }
}
