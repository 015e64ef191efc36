/*
 * Compares two ApkInfo entries by their labels through StringUtils.compareTrimmed.
 */
package com.market.adapter;

import com.market.base.config.util.StringUtils;
import com.common.model.ApkInfo;

import java.util.Comparator;

class SortComparator implements Comparator {
    private CacheListAdapter owner;

    SortComparator(CacheListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments other than ApkInfo fail with ClassCastException.
        ApkInfo app1 = ((ApkInfo) o1);
        ApkInfo app2 = ((ApkInfo) o2);
        return StringUtils.compareTrimmed(app1.label, app2.label);
    }
}
