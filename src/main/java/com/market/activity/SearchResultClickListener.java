/*
 * Opens topics from the topic grid on the search page. The last grid position opens the topics
 * module "06100". Any other position opens TopicDetailActivity with the topic's name, description,
 * id, image and source data as extras.
 */
package com.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.market.base.data.model.AppSummary;
import com.market.navigation.PageNavigator;

public final class SearchResultClickListener implements
        AdapterView.OnItemClickListener {

    private SearchActivity activity;

    public SearchResultClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        // Clicks are ignored while the suggestion layout is visible, and a null item is ignored
        // too.
        if (activity.suggestionLayout.getVisibility() != View.VISIBLE) {
            AppSummary at = (AppSummary) activity.categoryGrid.getAdapter().getItem(
                    i);
            if (at != null) {
                // The item comes from categoryGrid's adapter, but the last position is found from
                // categoryAdapter's count.
                if (i == activity.categoryAdapter
                        .getCount() - 1) {
                    // 专题更多
                    PageNavigator.goToModule(activity, "06100", activity.fromModule, null);
                } else {
                    // 打开专题详情
                    Intent intent = new Intent();
                    intent.setClass(activity, TopicDetailActivity.class);

                    intent.putExtra("from_module", activity.moduleCode);
                    // from_index is 1-based, so the first grid item is sent as 1.
                    intent.putExtra("from_index", i + 1);
                    intent.putExtra("topic_name_intent", at.name);
                    intent.putExtra("topic_des_intent",
                            at.description);
                    intent.putExtra("topic_id_intent", at.id);
                    intent.putExtra("topic_image_intent", at.imageUrl);

                    activity.startActivity(intent);
                }
            }
        }
    }
}
