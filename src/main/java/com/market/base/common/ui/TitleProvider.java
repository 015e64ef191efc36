package com.market.base.common.ui;

/**
 * A pager adapter that names its pages for a {@link PageIndicator}.
 */
public interface TitleProvider {

    String getTitle(int position);
}
