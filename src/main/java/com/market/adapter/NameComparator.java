/*
 * Orders ApkInfo entries by their labels using StringUtils.compareTrimmed.
 */
package com.market.adapter;

import com.market.base.config.util.StringUtils;
import com.common.model.ApkInfo;

import java.util.Comparator;

final class NameComparator implements Comparator {
    private UninstallAppAdapter owner;

    NameComparator(UninstallAppAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        // Both arguments must be ApkInfo; anything else fails with ClassCastException.
        ApkInfo item1 = (ApkInfo) object1;
        ApkInfo item2 = (ApkInfo) object2;
        return StringUtils.compareTrimmed(item1.label, item2.label);
    }
}
