/*
 * Holds three boolean resource IDs under type byte 0x0b, indexed 0 to 2 in declaration order.
 */
package com.symevel.android.cms;

public final class R$bool {
	public final static int default_circle_indicator_centered=0x7f0b0000;
	public final static int default_circle_indicator_snap=0x7f0b0001;
	public final static int default_title_indicator_selected_bold=0x7f0b0002;

}
