/*
 * Toggles an item's selection in the owner's selectedMap, keyed and valued by package name, after
 * first calling prepareSelection. It then reports the new selection count through the owner's
 * callback and rebinds this row through bindItem so it shows the new state. It also marks the
 * row's group as expanded when the row sits at offset 1 within that group.
 */
package com.market.adapter;

import android.view.View;

import com.market.base.data.model.AppItem2;

import java.util.HashMap;

final class SelectClickListener2 implements View.OnClickListener {
    private InstallMustAdapter owner;
    private int position;
    private ResourceViewHolder selector;
    private AppItem2 item;

    SelectClickListener2(InstallMustAdapter owner, AppItem2 item,
            ResourceViewHolder selector, int position) {
        this.owner = owner;
        this.item = item;
        this.selector = selector;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.owner.prepareSelection();
        if (null == owner.selectedMap) {
            owner.selectedMap = new HashMap();
        }
        // Toggles membership by packageName, so a second click on the same item removes it.
        if (owner.selectedMap.containsKey(item.packageName)) {
            owner.selectedMap.remove(item.packageName);
        } else {
            owner.selectedMap.put(item.packageName, item.packageName);
        }
        // The count is taken after the toggle: with two items selected, selecting a third reports
        // 3.
        this.owner.callback.onRetryAt(this.owner.selectedMap.size());
        this.owner.bindItem(selector, item, position);
        int i = this.owner.getOffsetInGroup(position);
        if (i == 1) {
            // Only ever set to true here; deselecting does not clear it.
            this.owner.expandedFlags[this.owner.groupIndexOf(position)] = true;
        }
    }
}
