/*
 * Receives status messages for an AppListFragment and updates its loading footer, spinning icon,
 * list and empty-state views on the handler's thread. The message code picks the action: 1 starts
 * the spinner and shows the footer, 3 and -6 stop it (with -6 also raising a toast), 0 fills a
 * size label, and 2 removes an item, raises a toast and picks between the two empty-state views.
 */
package com.market.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.format.SizeFormatter;
import com.market.navigation.UiHelper;

/**
 * @category 处理AppListFragment列表的加载状态消息
 */
final class LoadHandler extends Handler {
    private AppListFragment owner;

    LoadHandler(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -6:
                owner.loadingIcon.clearAnimation();
                owner.loadingFooter.setVisibility(FrameLayout.GONE);
                UiHelper.showToastResource(owner.context, 2131231064);
                break;
            case 0:
                // Needs a TextView in obj and a long under "apksize" in the data bundle, which
                // SizeFormatter turns into a readable size; any other obj is ignored.
                if (msg.getData() != null && msg.obj instanceof TextView) {
                    TextView sizeTextView = (TextView) msg.obj;
                    sizeTextView.setText(SizeFormatter.format(msg.getData().getLong("apksize")));
                }
                break;
            case 1:
                owner.loadingIcon.startAnimation(owner.rotateAnimation);
                owner.loadingFooter.setVisibility(FrameLayout.VISIBLE);
                break;
            case 2:
                // Sets the static flag so the next refresh of any AppListFragment fetches again
                // instead of only redrawing.
                AppListFragment.needRefresh = true;
                if (msg.obj != null) {
                    owner.adapter.removeItem((String) msg.obj);
                }
                owner.loadingIcon.clearAnimation();
                owner.loadingFooter.setVisibility(FrameLayout.GONE);
                UiHelper.showToastResource(owner.context, 2131231063);
                // After the removal, zero rows switch to the hint view, while any remaining rows
                // keep the list layout visible.
                if (owner.adapter.size() == 0) {
                    owner.emptyLayout.setVisibility(FrameLayout.GONE);
                    owner.emptyHint.setVisibility(LinearLayout.VISIBLE);
                } else {
                    owner.emptyLayout.setVisibility(FrameLayout.VISIBLE);
                    owner.emptyHint.setVisibility(LinearLayout.GONE);
                }
                break;
            case 3:
                owner.loadingIcon.clearAnimation();
                owner.loadingFooter.setVisibility(FrameLayout.GONE);
                break;
            default:
                break;
        }
    }
}
