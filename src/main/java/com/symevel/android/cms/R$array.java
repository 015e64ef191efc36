/*
 * Holds array resource IDs under type byte 0x09; entries 0 through 5 are numbered in declaration
 * order.
 */
package com.symevel.android.cms;

public final class R$array
{
	/**分类导航TAB*/
	public final static int category_tab_text = 0x7f090000;
	public final static int category_sub_nav_text = 0x7f090001;
	
	/**频道资源*/
	public final static int channel_sub_nav_text = 0x7f090002;
	public final static int app_move_tab_text= 0x7f090003;
	
	/**活动*/
	public final static int ap_setting_name_list= 0x7f090004;
	public final static int ap_setting_name_store= 0x7f090005;
}
