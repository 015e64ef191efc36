/*
 * Declares one callback that hands an implementer an int maximum page value.
 */
package com.market.base.api;

public interface PageInfoListener
{
    public void fetchPageInfo(int maxPage);
}
