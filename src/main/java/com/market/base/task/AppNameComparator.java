/*
 * Orders ApkInfo objects by appName through StringUtils.compareTrimmed; ScanResultTask sorts
 * searchList with it before building display items.
 */
package com.market.base.task;

import com.common.model.ApkInfo;
import com.market.base.config.util.StringUtils;

import java.util.Comparator;

/**
 * 按照应用名排序
 *
 */
final class AppNameComparator implements Comparator {

	private ScanResultTask sortTarget;

	AppNameComparator(ScanResultTask targetSort) {
		super();
		this.sortTarget = targetSort;
	}

	@Override
	public final int compare(Object object1, Object object2) {

		// Both arguments must be ApkInfo or these casts throw ClassCastException.
		ApkInfo apk1 = (ApkInfo) object1;
		ApkInfo apk2 = (ApkInfo) object2;
		return StringUtils.compareTrimmed(apk1.appName, apk2.appName);
	}
}
