/*
 * Holds dimension resource IDs under type byte 0x07. The constants fall into two runs by index:
 * the corner and indicator sizes at 0x10 to 0x1a come first in the class, and the layout sizes at
 * 0x00 to 0x0f follow, so declaration order differs from index order.
 */
package com.symevel.android.cms;

public final class R$dimen {

	/** 
	 * 活动外部边框圆角大小
	 */
	public final static int activity_corner_radius=0x7f070010;

	/**
	 * 滑动Tab指示大小
	 */
	public final static int default_circle_indicator_radius = 0x7f070011;
	public final static int default_circle_indicator_stroke_width = 0x7f070012;
	public final static int default_title_indicator_clip_padding =0x7f070013;
	public final static int default_title_indicator_footer_line_height=0x7f070014;
	public final static int default_title_indicator_footer_indicator_height=0x7f070015;
	public final static int default_title_indicator_footer_indicator_underline_padding=0x7f070016;
	public final static int default_title_indicator_footer_padding=0x7f070017;
	public final static int default_title_indicator_text_size=0x7f070018;
	public final static int default_title_indicator_title_padding=0x7f070019;
	public final static int default_title_indicator_top_padding=0x7f07001a;
	/**
	 * bottom_action_button_width and help_remind_txt_bg_width take 0x0e and 0x0f, the top of the
	 * lower run, though they are declared before its start at 0x00.
	 */
	public final static int bottom_action_button_width = 0x7f07000e;
	public final static int help_remind_txt_bg_width = 0x7f07000f;
	public final static int file_browser_btn_height = 0x7f070000;
	public final static int list_item_min_height = 0x7f070001;
	public final static int item_icon_drawpaddingleft = 0x7f070002;
	public final static int sliding_drawer_download_group_height = 0x7f070003;
	public final static int sliding_drawer_group_height = 0x7f070004;
	/**
	 * The group icon width is 0x06 and its height 0x05, so the pair is declared in reverse of
	 * index order.
	 */
	public final static int sliding_drawer_group_icon_width = 0x7f070006;
	public final static int sliding_drawer_group_icon_height = 0x7f070005;
	public final static int sliding_drawer_group_icon_margin = 0x7f070007;
	public final static int sliding_drawer_group_icon_text_margin = 0x7f070008;
	public final static int sliding_drawer_group_icon_down_margin = 0x7f070009;
	public final static int sliding_drawer_group_bg_margin = 0x7f07000a;
	public final static int grounp_arrow_height = 0x7f07000b;
	public final static int my_manager_item_height= 0x7f07000c;
	public final static int open_mobile_phone_protection_item_height = 0x7f07000d;
	
	
}
