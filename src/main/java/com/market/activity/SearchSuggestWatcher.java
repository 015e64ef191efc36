/*
 * Reacts to each edit of the search input. Blank text resets the screen to mode 0 and hides the
 * suggestion, loading and list hint areas. Non-blank text shows the done label and clear button,
 * rebuilds the history suggestions from the local word store and requests keyword suggestions.
 */
package com.market.activity;

import com.market.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

import com.market.base.config.util.StringUtils;
import com.market.base.data.model.FilterTag;

final class SearchSuggestWatcher implements TextWatcher {

    private SearchActivity activity;

    SearchSuggestWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When isBlank reports the text, the screen returns to mode 0: the Cancel label, no
        // clear button, and suggestions and loading hidden.
        if (StringUtils.isBlank(s.toString())) {
            if (activity.historyItems.size() > 0) {
                activity.historyItems.clear();
            }

            // 切换模式
            activity.mode = 0;
            activity.switchMode();


            activity.cancelButton.setText(R.string.cancel);
            activity.clearButton.setVisibility(View.GONE);

            // 隐藏推荐词布局和列表底部的文字提示
            activity.resizeLayout.setVisibility(View.GONE);
            activity.listHintLayout.setVisibility(View.GONE);

            // 隐藏加载按钮
            activity.loadingLayout.setVisibility(View.GONE);
            // 取消推荐词任务
            activity.cancelResultTask();
            // The hint layout comes back only when no error view is showing, so a visible error
            // stays on screen.
            if (activity.errorContainer.getVisibility() != View.VISIBLE) {
                activity.hintLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.cancelButton.setText(R.string.done);
            activity.clearButton.setVisibility(View.VISIBLE);

            // The old matches are dropped, and the adapter is handed the empty list before new
            // matches are added to historyItems.
            if (activity.historyItems.size() > 0) {
                activity.historyItems.clear();
                activity.suggestionAdapter.setItems(activity.historyItems);
            }

            ArrayList<String> list = activity.historyDb.searchFancyWords(s.toString());
            // A null result from the store adds no history suggestions.
            if (list != null) {
                // At most three stored words are taken; for example, five matches add only the
                // first three, each as a type 0 tag.
                for (int i = 0; i < (list.size() > 3 ? 3 : list.size()); i++) {
                    FilterTag tag = new FilterTag();
                    tag.type = 0;
                    tag.name = list.get(i);
                    activity.historyItems.add(tag);
                }
            }

            // 根据关键字加载推荐词
            activity.searchKeywords(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
