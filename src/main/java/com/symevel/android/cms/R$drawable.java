/*
 * Maps each drawable resource name to the integer ID that Android resource calls such as
 * Resources.getDrawable and ImageView.setImageResource accept. Nothing here runs: every member is
 * a public static final int, so code that names a constant gets the number copied in at compile
 * time, and a changed value only reaches callers when they are recompiled too. The values run
 * without gaps from 2130837504 to 2130837864, one per name, so all 361 IDs are distinct. Each
 * value must stay equal to the ID that the packaged resource table gives the same name, or a
 * lookup either fails or returns a different image.
 */
package com.symevel.android.cms;

/**
 * Holds only constants, with no state and no methods, so callers read the fields statically and
 * never need an instance. Because the class is final, no subclass can declare fields that hide
 * these IDs under the same names.
 */
public final class R$drawable
{
	/**
	 * The first ID, 2130837504, is 0x7F020000 in hex. In the Android ID layout 0xPPTTEEEE, the top
	 * byte 0x7F is the app's own package, the next byte 0x02 is the drawable type, and the low 16
	 * bits 0x0000 are the entry index. Each later constant adds one to the entry index, so the
	 * value on any line here equals 2130837504 plus that constant's position in the list, counted
	 * from zero.
	 */
	public static final int accelerate_back_nomal = 2130837504;
	public static final int accelerate_back_press = 2130837505;
	/**
	 * accelerate_back_selector is 2130837506, entry 2, one past accelerate_back_press. Names that
	 * differ only by a state suffix still get separate IDs, so code must pass the exact constant
	 * whose resource it wants rather than derive it from a neighbour.
	 */
	public static final int accelerate_back_selector = 2130837506;
	public static final int activity_about = 2130837507;
	public static final int activity_buttom_not_install_text_backgroud = 2130837508;
	public static final int activity_detail_scrollbar = 2130837509;
	public static final int activity_jion_btn_backgurod = 2130837510;
	public static final int activity_jion_btn_progress = 2130837511;
	public static final int activity_mymanager_bg = 2130837512;
	public static final int activity_on = 2130837513;
	public static final int activity_outlink_webview_progress_bar = 2130837514;
	public static final int activity_outlink_webview_progress_bar_bg = 2130837515;
	public static final int activity_outlink_webview_progress_bar_selector = 2130837516;
	public static final int ap_about_icon = 2130837517;
	public static final int ap_active_dialog_close_normal = 2130837518;
	public static final int ap_active_dialog_close_pressed = 2130837519;
	public static final int ap_active_dialog_exit_selector = 2130837520;
	public static final int ap_activite_banner_shape_bg = 2130837521;
	public static final int ap_activite_corner_shape_bg = 2130837522;
	public static final int ap_activite_round_corner = 2130837523;
	public static final int ap_activite_top_round_corner = 2130837524;
	public static final int ap_airpush = 2130837525;
	public static final int ap_arrow_down = 2130837526;
	public static final int ap_arrow_up = 2130837527;
	public static final int ap_back = 2130837528;
	public static final int ap_back_hl = 2130837529;
	public static final int ap_back_normal = 2130837530;
	public static final int ap_back_selector = 2130837531;
	public static final int ap_btn_more_hl = 2130837532;
	public static final int ap_btn_more_selector = 2130837533;
	public static final int ap_common_head_click_layout_bg = 2130837534;
	public static final int ap_continue_download_icon = 2130837535;
	public static final int ap_default_banner = 2130837536;
	public static final int ap_default_pop_banner = 2130837537;
	public static final int ap_default_screenshot = 2130837538;
	public static final int ap_detail_item_bg = 2130837539;
	public static final int ap_detail_popmenu_bg = 2130837540;
	public static final int ap_detail_popmenu_btn_bg = 2130837541;
	public static final int ap_detail_popmenu_btn_default = 2130837542;
	public static final int ap_detail_popmenu_btn_pressed = 2130837543;
	public static final int ap_dialog_bg = 2130837544;
	public static final int ap_dialog_exit_btn_hl = 2130837545;
	public static final int ap_dialog_exit_btn_normal = 2130837546;
	public static final int ap_dialog_exit_selector = 2130837547;
	public static final int ap_divid_line = 2130837548;
	public static final int ap_divider = 2130837549;
	public static final int ap_divider_line = 2130837550;
	public static final int ap_dot_hl = 2130837551;
	public static final int ap_dot_normal = 2130837552;
	public static final int ap_download_bg = 2130837553;
	public static final int ap_download_btn_normal = 2130837554;
	public static final int ap_download_btn_pressed = 2130837555;
	public static final int ap_download_btn_selector = 2130837556;
	public static final int ap_download_dialog_backgroud = 2130837557;
	public static final int ap_download_left_normal = 2130837558;
	public static final int ap_download_left_pressed = 2130837559;
	public static final int ap_download_left_selector = 2130837560;
	public static final int ap_download_right_normal = 2130837561;
	public static final int ap_download_right_pressed = 2130837562;
	public static final int ap_download_right_selector = 2130837563;
	public static final int ap_downloading_btn_bg = 2130837564;
	public static final int ap_error_btn_normal = 2130837565;
	public static final int ap_error_btn_pressed = 2130837566;
	public static final int ap_error_btn_selector = 2130837567;
	public static final int ap_first_loading = 2130837568;
	public static final int ap_free_download_icon = 2130837569;
	public static final int ap_gallery_divder = 2130837570;
	public static final int ap_install_icon = 2130837571;
	public static final int ap_installed_icon = 2130837572;
	public static final int ap_line_gray = 2130837573;
	public static final int ap_list_down_btn = 2130837574;
	public static final int ap_list_download_btn_selector = 2130837575;
	public static final int ap_list_download_hl = 2130837576;
	public static final int ap_list_download_normal = 2130837577;
	public static final int ap_list_item_selector = 2130837578;
	public static final int ap_listview_divider = 2130837579;
	public static final int ap_listview_selector = 2130837580;
	public static final int ap_loading = 2130837581;
	/**
	 * ap_loading_0 to ap_loading_3 hold 2130837582 to 2130837585, four consecutive IDs starting at
	 * entry 78. Code that built a frame sequence by adding 0 to 3 to ap_loading_0 would work only
	 * while no name sits between them, so listing the four constants explicitly ties frame order
	 * to the names instead of to their current positions.
	 */
	public static final int ap_loading_0 = 2130837582;
	public static final int ap_loading_1 = 2130837583;
	public static final int ap_loading_2 = 2130837584;
	public static final int ap_loading_3 = 2130837585;
	public static final int ap_manage_goto = 2130837586;
	public static final int ap_manage_goto_bg = 2130837587;
	public static final int ap_manage_goto_default = 2130837588;
	public static final int ap_manage_item_layout_bg = 2130837589;
	public static final int ap_menu_icon = 2130837590;
	public static final int ap_no_content_icon = 2130837591;
	public static final int ap_no_networking_icon = 2130837592;
	public static final int ap_progress_bar = 2130837593;
	public static final int ap_progress_bar_bg = 2130837594;
	public static final int ap_progress_bar_download = 2130837595;
	public static final int ap_progress_bar_manager = 2130837596;
	public static final int ap_progress_bar_upgrade = 2130837597;
	public static final int ap_progress_manager = 2130837598;
	public static final int ap_progress_manager_bg = 2130837599;
	public static final int ap_quick_btn_normal = 2130837600;
	public static final int ap_quick_btn_pressed = 2130837601;
	public static final int ap_quickaction_bg = 2130837602;
	public static final int ap_rating_half = 2130837603;
	public static final int ap_rating_off = 2130837604;
	public static final int ap_rating_on = 2130837605;
	public static final int ap_ratingbar_layer = 2130837606;
	public static final int ap_res_item_hl = 2130837607;
	public static final int ap_res_item_selector = 2130837608;
	public static final int ap_resource_detail_top_bg = 2130837609;
	public static final int ap_resource_item_other_selector = 2130837610;
	public static final int ap_resource_item_title_selector = 2130837611;
	public static final int ap_resource_list_item_bg_normal = 2130837612;
	public static final int ap_resource_progress_firstmedium = 2130837613;
	public static final int ap_resource_progress_medium = 2130837614;
	public static final int ap_screenshot_border = 2130837615;
	public static final int ap_screenshot_default = 2130837616;
	public static final int ap_setup_toggler_bg = 2130837617;
	public static final int ap_slient_install_icon = 2130837618;
	public static final int ap_software_icon_bg = 2130837619;
	public static final int ap_space_btn_selector = 2130837620;
	public static final int ap_stat_download_complete = 2130837621;
	public static final int ap_sure_btn = 2130837622;
	public static final int ap_text_title_bg = 2130837623;
	public static final int ap_title_back_divder = 2130837624;
	public static final int ap_title_bg = 2130837625;
	public static final int ap_toggle_off = 2130837626;
	public static final int ap_toggle_on = 2130837627;
	public static final int ap_top_bar_bg = 2130837628;
	public static final int ap_top_nav_back = 2130837629;
	public static final int ap_top_nav_bg = 2130837630;
	/**
	 * ap_transparent is 2130837631, entry 127 (0x7F). It is a different value from transparent
	 * further down (2130837850, entry 346), so swapping the two names loads a different resource.
	 */
	public static final int ap_transparent = 2130837631;
	public static final int ap_upgrade_progress = 2130837632;
	public static final int ap_upgrade_progress_bg = 2130837633;
	public static final int ap_uu_icon = 2130837634;
	public static final int app_ratingbar_small_layer = 2130837635;
	public static final int banner_indicator = 2130837636;
	public static final int banner_indicator_bg = 2130837637;
	public static final int banner_indicator_pressed = 2130837638;
	public static final int banner_nav_icon_activity = 2130837639;
	public static final int banner_nav_icon_app = 2130837640;
	public static final int banner_nav_icon_category = 2130837641;
	public static final int banner_nav_icon_game = 2130837642;
	public static final int banner_nav_icon_install = 2130837643;
	public static final int banner_nav_icon_read = 2130837644;
	public static final int banner_nav_point_selector = 2130837645;
	public static final int blue_btn = 2130837646;
	public static final int blue_btn_nomal = 2130837647;
	public static final int blue_btn_pressed = 2130837648;
	public static final int blue_btn_selected = 2130837649;
	public static final int blue_btn_selector = 2130837650;
	public static final int bottom_action_btn_gray_selector = 2130837651;
	public static final int bottom_nav_background_drawable = 2130837652;
	public static final int bottom_nav_icon_activity = 2130837653;
	public static final int bottom_nav_icon_activity_pressed = 2130837654;
	public static final int bottom_nav_icon_activity_selector = 2130837655;
	public static final int bottom_nav_icon_app = 2130837656;
	public static final int bottom_nav_icon_app_pressed = 2130837657;
	public static final int bottom_nav_icon_app_selector = 2130837658;
	public static final int bottom_nav_icon_game = 2130837659;
	public static final int bottom_nav_icon_game_pressed = 2130837660;
	public static final int bottom_nav_icon_game_selector = 2130837661;
	/**
	 * bottom_nav_icon_index and bottom_nav_icon_index_pressed are 2130837662 and 2130837663. No
	 * _selector entry follows them, while the activity, app, game and manage families around them
	 * each have one, so this table offers no single state-based ID for the index icon.
	 */
	public static final int bottom_nav_icon_index = 2130837662;
	public static final int bottom_nav_icon_index_pressed = 2130837663;
	public static final int bottom_nav_icon_manage = 2130837664;
	public static final int bottom_nav_icon_manage_pressed = 2130837665;
	public static final int bottom_nav_icon_manage_selector = 2130837666;
	public static final int btn_blue_normal = 2130837667;
	public static final int btn_blue_pressed = 2130837668;
	public static final int btn_blue_selector = 2130837669;
	public static final int btn_gray = 2130837670;
	public static final int btn_gray_activity = 2130837671;
	public static final int btn_gray_bg = 2130837672;
	public static final int btn_gray_selected = 2130837673;
	public static final int btn_gray_selector = 2130837674;
	public static final int btn_green_normal = 2130837675;
	public static final int btn_green_pressed = 2130837676;
	public static final int btn_green_selector = 2130837677;
	public static final int btn_pressed_txt_color = 2130837678;
	public static final int btn_pressed_txt_gray_color = 2130837679;
	public static final int btn_yellow_normal = 2130837680;
	public static final int btn_yellow_pressed = 2130837681;
	public static final int btn_yellow_selector = 2130837682;
	public static final int check_box_selector = 2130837683;
	public static final int clear_bg = 2130837684;
	public static final int clear_loading = 2130837685;
	public static final int clear_loading_bg = 2130837686;
	public static final int clear_rubbish_btn = 2130837687;
	public static final int close_icon = 2130837688;
	public static final int close_icon_selected = 2130837689;
	public static final int cloud_search_icon = 2130837690;
	public static final int common_dialog_bg = 2130837691;
	public static final int common_dialog_top_bg = 2130837692;
	/**
	 * default_banner (2130837693, entry 189) and ap_default_banner (2130837536, entry 32) are
	 * unrelated values. Other similar pairs, such as default_screenshot and ap_default_screenshot,
	 * also never share an ID, because each value appears only once in this class.
	 */
	public static final int default_banner = 2130837693;
	public static final int default_category_banner = 2130837694;
	public static final int default_icon = 2130837695;
	public static final int default_screenshot = 2130837696;
	public static final int default_search_icon = 2130837697;
	public static final int default_search_topic_icon = 2130837698;
	public static final int detail_images_bg = 2130837699;
	public static final int detail_info_bg = 2130837700;
	public static final int detail_report_round_corner_style = 2130837701;
	public static final int dialog_bg = 2130837702;
	public static final int dialog_btn_press = 2130837703;
	public static final int dialog_btn_pressed_txt_color = 2130837704;
	public static final int dialog_close = 2130837705;
	public static final int dialog_divider_down = 2130837706;
	public static final int dialog_divider_up = 2130837707;
	/**
	 * download_state_continue through download_state_update take seven consecutive entries, 204 to
	 * 210. They are ordered alphabetically by suffix, not by the order in which a download moves
	 * through its states, so a state number cannot be turned into one of these IDs by offset
	 * arithmetic.
	 */
	public static final int download_state_continue = 2130837708;
	public static final int download_state_download = 2130837709;
	public static final int download_state_downloading = 2130837710;
	public static final int download_state_install = 2130837711;
	public static final int download_state_open = 2130837712;
	public static final int download_state_setting = 2130837713;
	public static final int download_state_update = 2130837714;
	public static final int fast_download_bg = 2130837715;
	public static final int fast_to_download = 2130837716;
	public static final int first_download_tip_bg = 2130837717;
	public static final int first_loading = 2130837718;
	public static final int folder = 2130837719;
	public static final int gray_btn = 2130837720;
	public static final int gray_btn_selected = 2130837721;
	public static final int guess_like_focus = 2130837722;
	public static final int guess_like_item_selector = 2130837723;
	public static final int guid_dot_normal = 2130837724;
	public static final int guid_dot_selected = 2130837725;
	public static final int guid_indicator_point_selector = 2130837726;
	public static final int guide_1 = 2130837727;
	public static final int guide_2 = 2130837728;
	public static final int guide_3 = 2130837729;
	public static final int guide_bg = 2130837730;
	public static final int guide_circle_normal = 2130837731;
	public static final int guide_circle_select = 2130837732;
	public static final int helper_cardbg_line = 2130837733;
	public static final int helper_remind_red = 2130837734;
	public static final int histroy_search_icon = 2130837735;
	public static final int home_nav_activity = 2130837736;
	public static final int home_nav_category = 2130837737;
	public static final int home_nav_install_must = 2130837738;
	public static final int home_nav_read = 2130837739;
	/**
	 * icon is 2130837740, or 0x7F0200EC, which is 2130837504 plus 236. A lookup by name, such as
	 * Resources.getIdentifier("icon", "drawable", packageName), returns this same number only as
	 * long as the packaged table and this constant agree.
	 */
	public static final int icon = 2130837740;
	public static final int icon_checkbox_checked = 2130837741;
	public static final int icon_checkbox_normal = 2130837742;
	public static final int icon_checkbox_pressed = 2130837743;
	public static final int icon_delete = 2130837744;
	public static final int icon_dot_highlight = 2130837745;
	public static final int icon_dot_normal = 2130837746;
	public static final int icon_down_n = 2130837747;
	public static final int icon_expand = 2130837748;
	public static final int icon_fold = 2130837749;
	public static final int icon_market_new_version = 2130837750;
	public static final int icon_market_version = 2130837751;
	public static final int icon_resource_detail = 2130837752;
	public static final int icon_resource_detail_continue = 2130837753;
	public static final int icon_resource_detail_delete = 2130837754;
	public static final int icon_resource_detail_download = 2130837755;
	public static final int icon_resource_detail_install = 2130837756;
	public static final int icon_resource_detail_open = 2130837757;
	public static final int icon_resource_detail_pause = 2130837758;
	public static final int icon_resource_detail_refresh = 2130837759;
	public static final int icon_resource_detail_remark = 2130837760;
	public static final int icon_resource_detail_share = 2130837761;
	public static final int icon_safe = 2130837762;
	public static final int icon_selected = 2130837763;
	public static final int icon_time_active = 2130837764;
	public static final int icon_time_overdue = 2130837765;
	public static final int list_item_selector = 2130837766;
	public static final int list_no_data = 2130837767;
	public static final int list_to_top_action = 2130837768;
	public static final int list_to_top_bg = 2130837769;
	public static final int list_view_app_icon_action = 2130837770;
	public static final int list_view_app_icon_app = 2130837771;
	public static final int list_view_app_icon_game = 2130837772;
	public static final int list_view_app_icon_read = 2130837773;
	public static final int list_view_app_icon_size = 2130837774;
	public static final int list_view_app_icon_update_date = 2130837775;
	public static final int list_view_category_item_selector = 2130837776;
	public static final int list_view_divider = 2130837777;
	public static final int list_view_item_selector = 2130837778;
	/**
	 * loading_0 to loading_3 (2130837779 to 2130837782, entries 275 to 278) are a separate set
	 * from ap_loading_0 to ap_loading_3 above. The two sets exist side by side, and neither is an
	 * alias of the other.
	 */
	public static final int loading_0 = 2130837779;
	public static final int loading_1 = 2130837780;
	public static final int loading_2 = 2130837781;
	public static final int loading_3 = 2130837782;
	public static final int loading_row = 2130837783;
	public static final int logo = 2130837784;
	public static final int manage_apk_expand = 2130837785;
	public static final int manage_apk_pack = 2130837786;
	public static final int manage_item_long_click_action = 2130837787;
	public static final int manage_item_long_toast_bg = 2130837788;
	public static final int manage_no_data = 2130837789;
	public static final int manage_right_arraw = 2130837790;
	public static final int menu_bg = 2130837791;
	public static final int menu_click_selector = 2130837792;
	public static final int menu_exit = 2130837793;
	public static final int menu_set = 2130837794;
	public static final int movetophone = 2130837795;
	public static final int movetosd = 2130837796;
	public static final int my_setting_plus = 2130837797;
	public static final int my_setting_subtract = 2130837798;
	public static final int my_update_icon = 2130837799;
	/**
	 * no_networking_icon (2130837800, entry 296) and ap_no_networking_icon (2130837592, entry 88)
	 * are 208 apart. Which image a screen shows depends only on which of the two constants its
	 * code passes.
	 */
	public static final int no_networking_icon = 2130837800;
	public static final int no_search_data_icon = 2130837801;
	public static final int one_key_accelerate_bg = 2130837802;
	/**
	 * Field names here are used exactly as spelled, so one_key_accerlerate_nomal,
	 * one_key_accerlerate_press and one_key_accerlerate_selector sit beside one_key_accelerate_bg
	 * under different spellings. Renaming a field here without renaming the matching resource
	 * breaks the name-to-ID match that getIdentifier lookups and the resource table depend on.
	 */
	public static final int one_key_accerlerate_nomal = 2130837803;
	public static final int one_key_accerlerate_press = 2130837804;
	public static final int one_key_accerlerate_selector = 2130837805;
	public static final int one_key_loading = 2130837806;
	public static final int progress_bar_init_bg = 2130837807;
	public static final int progressbar_download = 2130837808;
	public static final int progressbar_item_download = 2130837809;
	public static final int quickaction_bg = 2130837810;
	public static final int rate_star_small_off = 2130837811;
	public static final int rate_star_small_on = 2130837812;
	public static final int recommend_type_hotest = 2130837813;
	public static final int recommend_type_newest = 2130837814;
	public static final int rect_corner_shade_default_style = 2130837815;
	public static final int resource_detail_screenshot_indicator_point_selector = 2130837816;
	public static final int right_arrow = 2130837817;
	public static final int right_arrow_selected = 2130837818;
	public static final int right_arrow_selector = 2130837819;
	public static final int round_corner_shade_default_style = 2130837820;
	public static final int round_corner_shade_frame_color_default_style = 2130837821;
	public static final int round_corner_shade_selected_style = 2130837822;
	public static final int score_point = 2130837823;
	public static final int sd_full = 2130837824;
	public static final int search_add = 2130837825;
	public static final int search_res_from_type = 2130837826;
	public static final int section_bg = 2130837827;
	public static final int setting_switch_selector = 2130837828;
	public static final int splash_bg = 2130837829;
	public static final int splash_drag_text_bg = 2130837830;
	public static final int state_continue = 2130837831;
	public static final int state_pause = 2130837832;
	public static final int store_boot_start = 2130837833;
	public static final int switch_off = 2130837834;
	public static final int switch_on = 2130837835;
	public static final int text_input_backgroud = 2130837836;
	public static final int text_input_search_icon = 2130837837;
	public static final int toast_tip = 2130837838;
	public static final int top_action_bg_select = 2130837839;
	public static final int top_action_bg_selector = 2130837840;
	public static final int top_nav_background = 2130837841;
	public static final int top_nav_background_drawable = 2130837842;
	public static final int top_nav_icon_back = 2130837843;
	public static final int top_nav_icon_search = 2130837844;
	public static final int top_nav_icon_search_divider = 2130837845;
	public static final int top_nav_item_selected_bg = 2130837846;
	public static final int top_round_corner_shade_default_style = 2130837847;
	public static final int top_sub_nav_background = 2130837848;
	public static final int top_tab_indicator_selector = 2130837849;
	/**
	 * transparent is 2130837850, or 0x7F02015A (entry 346). Like every constant in this class, it
	 * is positive and non-zero, so callers can use 0 as a "no drawable" marker without colliding
	 * with a real ID.
	 */
	public static final int transparent = 2130837850;
	public static final int uninstall_app_btn = 2130837851;
	public static final int uninstalled_app = 2130837852;
	public static final int upgrade_btn = 2130837853;
	public static final int upgrade_btn_hl = 2130837854;
	public static final int upgrade_btn_selector = 2130837855;
	public static final int upgrade_line = 2130837856;
	public static final int upgrade_progress = 2130837857;
	public static final int upgrade_progress_bar = 2130837858;
	public static final int upgrade_progress_bg = 2130837859;
	public static final int uponelevel = 2130837860;
	public static final int uu_detail_report = 2130837861;
	/**
	 * uu_icon is 2130837862, entry 358. The two constants after it are ap_ names that would sort
	 * far earlier, so the table follows entry index and not name order, and a binary search over
	 * the names would give wrong answers.
	 */
	public static final int uu_icon = 2130837862;
	/**
	 * ap_darkgray takes entry 359, or 0x7F020167. Its ID comes from the explicit literal and not
	 * from where the line sits, so reordering lines in this class changes no value; only editing
	 * the number does.
	 */
	public static final int ap_darkgray = 2130837863;
	/**
	 * ap_white has the highest value, 2130837864 or 0x7F020168, entry 360. The 361 entries fit
	 * easily in the 16-bit entry field, which allows indices up to 0xFFFF, and the value stays
	 * 16645783 below Integer.MAX_VALUE (2147483647), so no ID here overflows an int.
	 */
	public static final int ap_white = 2130837864;
}
