/*
 * Holds color resource IDs under type byte 0x06, whose low 16 bits index the color entry:
 * common_nav_text_selected_color, for example, is 0x7f060000, entry 0. The indices run from 0x00
 * to 0x70 with each used once, though declaration order strays from index order in several groups.
 * Because each field is a static final int with a constant initializer, Java inlines the value
 * into any class that reads it, so a changed value only reaches callers after they are recompiled.
 */
package com.symevel.android.cms;

public final class R$color {
	public final static int common_nav_text_selected_color = 0x7f060000;
	public final static int common_nav_text_color = 0x7f060001;

	/**
	 * The bottom navigation and title colors continue at 0x02 to 0x04, directly after the two
	 * common navigation colors.
	 */
	public final static int bottom_nav_text = 0x7f060002;
	public final static int bottom_nav_text_pressed = 0x7f060003;
	public final static int top_nav_title_color = 0x7f060004;

	public final static int banner_nav_text_color = 0x7f060005;
	public final static int banner_nav_game_bg_color = 0x7f060006;
	public final static int banner_nav_app_bg_color = 0x7f060007;
	public final static int banner_nav_read_bg_color = 0x7f060008;
	public final static int banner_nav_install_bg_color = 0x7f060009;

	/**
	 * The list view colors take the eight consecutive indices 0x0a to 0x11 in declaration order.
	 */
	public final static int list_view_item_selected = 0x7f06000a;
	public final static int list_view_item_icon_txt_color = 0x7f06000b;
	public final static int list_view_item_title_color = 0x7f06000c;
	public final static int list_view_item_size_color = 0x7f06000d;
	public final static int list_view_item_action_color = 0x7f06000e;
	public final static int list_view_item_subtitle_color = 0x7f06000f;
	public final static int list_view_item_download_text_color = 0x7f060010;
	public final static int list_view_item_vertical_divider_color = 0x7f060011;

	public final static int transparent = 0x7f060012;
	public final static int white = 0x7f060013;
	public final static int black = 0x7f060014;

	public final static int upgrade_text = 0x7f060015;
	public final static int upgrade_state = 0x7f060016;
	public final static int upgrade_bottom_bg = 0x7f060017;

	public final static int menu_divider_color = 0x7f060018;
	public final static int menu_text_color = 0x7f060019;
	public final static int menu_pressed_color = 0x7f06001a;
	public final static int pop_menu_pressed_color = 0x7f06001b;
	/**
	 * grid_color_1 through grid_color_7 take the seven consecutive indices 0x1c to 0x22.
	 */
	public final static int grid_color_1 = 0x7f06001c;
	public final static int grid_color_2 = 0x7f06001d;
	public final static int grid_color_3 = 0x7f06001e;
	public final static int grid_color_4 = 0x7f06001f;
	public final static int grid_color_5 = 0x7f060020;
	public final static int grid_color_6 = 0x7f060021;
	public final static int grid_color_7 = 0x7f060022;
	public final static int blue = 0x7f060023;
	public final static int gray = 0x7f060024;
	public final static int topic_activity_rounder_color = 0x7f060025;
	public final static int gray_activtiy = 0x7f060026;

	/**
	 * These two take 0x28 and 0x29 while red, declared after them, holds the lower index 0x27; the
	 * value, not the position, names the entry.
	 */
	public final static int category_down_menu_txt = 0x7f060028;
	public final static int category_down_menu_item = 0x7f060029;
	public final static int red = 0x7f060027;

	/**
	 * frame_background_color through detail_footer_progress_color run 0x2a to 0x31, resuming after
	 * category_down_menu_item at 0x29.
	 */
	public final static int frame_background_color = 0x7f06002a;
	public final static int diliver_color = 0x7f06002b;
	public final static int manage_no_data_color = 0x7f06002c;
	public final static int manage_try_search_link = 0x7f06002d;
	public final static int line_color = 0x7f06002e;
	public final static int detail_footer_left_right_bg_color = 0x7f06002f;
	public final static int detail_footer_middle_color = 0x7f060030;
	public final static int detail_footer_progress_color = 0x7f060031;

	public final static int detail_report_btn_bg = 0x7f060032;

	public final static int dialog_txt_guide_color = 0x7f060033;

	public final static int dialog_txt_disable_color = 0x7f060034;
	public final static int dialog_txt_enable_color = 0x7f060035;
	public final static int dialog_btn_press_color = 0x7f060036;

	public final static int dialog_no_alert_txt_color = 0x7f060037;
	public final static int dialog_content_txt_color = 0x7f060038;

	public final static int search_topic_more_bg_color = 0x7f060039;

	/**
	 * From here the index jumps: rect_corner_border_color is 0x3a, the next three descend from
	 * 0x46 to 0x44, and section_bg_color below fills the gap at 0x3b.
	 */
	public final static int rect_corner_border_color = 0x7f06003a;
	public final static int dialog_border_color = 0x7f060046;
	public final static int ok_btn_color = 0x7f060045;

	public final static int resource_size_color = 0x7f060044;


	/**
	 * score_txt_color through activty_not_install_orange cover 0x3c to 0x43 in order, between
	 * section_bg_color at 0x3b and resource_size_color at 0x44.
	 */
	public final static int score_txt_color = 0x7f06003c;
	public final static int progress_white = 0x7f06003d;
	public final static int progress_blue = 0x7f06003e;
	public final static int progress_gray = 0x7f06003f;

	public final static int activty_btn_green = 0x7f060040;
	public final static int activty_btn_green_press= 0x7f060041;

	public final static int activty_progress_green = 0x7f060042;
	public final static int activty_not_install_orange = 0x7f060043;
	
	public final static int section_bg_color=0x7f06003b;

	/**活动区*/
	/**对话框边框颜色*/
	public final static int ap_active_dialog_border_color=0x7f060047;
	/** （白色）透明*/
	public final static int ap_white=0x7f060048;
	public final static int ap_transparent=0x7f060049;
	/** Ok按钮颜色*/
	public final static int ap_ok_btn_color=0x7f06004a;
	/**对话框边框颜色*/
	public final static int ap_dialog_border_color=0x7f06004b;

	/**网络已经链接*/
	public final static int ap_network_connect=0x7f06004c;

	/**网络重新检测*/
	public final static int ap_network_check=0x7f06004d;

	/**无数据链接*/
	public final static int ap_no_data_link=0x7f06004e;

	/**资源名称*/
	public final static int ap_resource_item_title_color=0x7f06004f;
	public final static int ap_resource_item_title_selected_color=0x7f060050;

	/**资源的其他内容*/
	public final static int ap_resource_item_other_color=0x7f060051;
	public final static int ap_resource_item_other_selected_color=0x7f060052;

	/**二级菜单标题*/
	public final static int ap_second_title_color=0x7f060055;

	/**黑色和小字体颜色*/
	public final static int ap_black=0x7f060054;
	public final static int ap_text_small=0x7f060053;

	/**按钮颜色*/
	public static final int ap_color_selector = 0x7f060056;

	/**状态颜色*/
	public final static int ap_state_blue_color=0x7f060057;
	public final static int ap_state_orange_color=0x7f060058;
	public final static int ap_state_green_color=0x7f060059;
	public final static int ap_state_gray_color=0x7f06005a;

	/**进度条颜色*/
	public final static int ap_progress_color=0x7f06005b;

	/**资源详情背景色*/
	public final static int ap_resource_detail_bg=0x7f06005c;

	/**资源详情顶部背景色*/
	public final static int ap_resource_top_bg=0x7f06005d;

	/**资源大小颜色*/
	public final static int ap_resource_size_color=0x7f06005e;

	public final static int ap_count_color=0x7f06005f;

	public final static int ap_notice_size_color=0x7f060060;
	public final static int clear=0x7f060061;
	/**
	 * The two press backgrounds swap places against their indices: the header one is 0x63 and
	 * ap_manage_item_press_bg is 0x62.
	 */
	public final static int ap_common_header_click_layout_press_bg=0x7f060063;
	public final static int ap_manage_item_press_bg=0x7f060062;
	public final static int ap_setting_section_bg=0x7f060064;
	public final static int ap_setting_section_textview_bg=0x7f060065;
	public final static int ap_setting_menu_divider_bg=0x7f060066;

	/**
	 * The circle indicator fill and stroke defaults take 0x67 and 0x68, followed by the title
	 * indicator defaults at 0x69 to 0x6b.
	 */
	public final static int default_circle_indicator_fill_color=0x7f060067;
	public final static int default_circle_indicator_stroke_color=0x7f060068;

	public final static int default_title_indicator_footer_color=0x7f060069;

	public final static int default_title_indicator_selected_color=0x7f06006a;
	public final static int default_title_indicator_text_color=0x7f06006b;
	public final static int ap_manage_item_textview_selector=0x7f06006c;
	/**PopupMenu About颜色选择器*/
	public final static int ap_popupmenu_about_textview_selector=0x7f06006d;
	/**PopupMenu Setting颜色选择器*/
	public final static int ap_popupmenu_setting_textview_selector=0x7f06006e;
	public final static int bottom_action_btn_txt = 0x7f06006f;
	/**底部标签颜色*/
	public final static int bottom_tab_text = 0x7f060070;
}
