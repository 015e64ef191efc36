/*
 * String constants: four private type codes "1" to "4" and two public channel names.
 */
package com.market.base.notice;

public final class PushTopics {

	private static String typeOne = "1";
	private static String typeTwo = "2";
	private static String typeThree = "3";
	private static String typeFour = "4";

	public static String rvChannel = "rv";

	public static String topicChannel = "topic";
}
