/*
 * On click, logs the click with StatisticsLogger and opens the resource detail page for the given
 * package. Position and category are stored 0-based and sent 1-based: row 0, slot 2 is logged as
 * position 1 and category 3, and the detail page gets category 3 with the adapter's key.
 * ItemListAdapter2.bindExtras supplies an AppScreenshot's id as packageName and its resultStatus
 * as versionCode.
 */
package com.market.adapter;

import android.view.View;

import com.logsdk.stats.StatisticsLogger;
import com.market.base.data.model.AppCard;
import com.market.navigation.PageNavigator;

final class ItemClickListener2 implements View.OnClickListener {
    private ItemListAdapter2 adapter;
    private AppCard item;
    private int position;
    private String packageName;
    private int category;
    private int versionCode;

    ItemClickListener2(ItemListAdapter2 adapter, int position, int category,
            AppCard item, String packageName, int versionCode) {
        this.adapter = adapter;
        this.position = position;
        this.category = category;
        this.item = item;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @Override
    public final void onClick(View v) {
        StatisticsLogger.logClick(this.adapter.context, this.adapter.sourceName, this.adapter.key, this.position + 1, this.category + 1, item.id, this.packageName, this.versionCode);
        PageNavigator.openResourceDetail(this.adapter.context, this.packageName,
                this.adapter.key, this.category + 1);
    }
}
