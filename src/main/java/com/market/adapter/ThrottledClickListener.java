/*
 * Runs an app action for one row of a CacheListAdapter, but only while the owner's container is
 * null or not visible. Clicks are throttled through the owner's lastItemId, a timestamp shared by
 * every listener of that owner, where -1 means no click has been accepted yet. An accepted click
 * sends a Message whose what is 1 to the owner's handler. It then starts an action for the package
 * at index position minus 1: the system action when mode is "1", the regular action otherwise.
 */
package com.market.adapter;

import android.os.Message;
import android.view.View;

import com.market.navigation.ActionHelper;
import com.common.model.ApkInfo;

class ThrottledClickListener implements View.OnClickListener {
    private CacheListAdapter owner;
    private int position;

    ThrottledClickListener(CacheListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (null == this.owner.container || this.owner.container.getVisibility() != View.VISIBLE) {
            // Ignore clicks that follow the previous one too closely
            if (this.owner.lastItemId == -1L) {
                this.owner.lastItemId = System.currentTimeMillis();
            } else {
                long ommitPeriod = 800;
                long current = System.currentTimeMillis();
                // Dropped clicks do not update the timestamp: accepted at 1000 ms, a click at 1500
                // is dropped, and one at 1900 runs and becomes the new reference.
                if (current - this.owner.lastItemId < ommitPeriod) {
                    return;
                } else {
                    this.owner.lastItemId = current;
                }
            }
            // position is one above the list index, so position 5 reads items[4].
            if (this.owner.items.size() > position - 1) {
                Message message = new Message();
                message.what = 1;

                this.owner.handler.sendMessage(message);
                if (this.owner.mode.equals(String.valueOf(1))) {
                    ActionHelper.performSystemAction(this.owner.context2, ((ApkInfo) this.owner.items.get(position - 1)).packageName, this.owner.handler);
                } else {
                    ActionHelper.performAction(this.owner.context2, ((ApkInfo) this.owner.items.get(position - 1)).packageName, this.owner.handler);
                }
            }
        }
    }
}
