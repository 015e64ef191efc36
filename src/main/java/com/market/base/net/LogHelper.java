/*
 * Holds the logcat priority and tag that request logging writes with.
 */
package com.market.base.net;

final class LogHelper {
	  int priority;
	  String tag;
}
