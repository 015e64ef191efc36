/*
 * Defines 446 public static final int constants and nothing else: no methods and no instance
 * state. Every value shares the upper half 0x7f0a, so in the Android resource-ID layout of package
 * byte, type byte and 16-bit entry index, the fields differ only in the entry index, which runs
 * from 0x0000 to 0x01bd. Fields are ordered by name, so a field's place in the listing says
 * nothing about its value. Each initializer is a compile-time constant, so the Java compiler
 * copies the number into every class that reads the field, and a value changed here reaches those
 * classes only when they are recompiled.
 */
package com.symevel.android.cms;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance would carry
 * nothing, since every field is static. The final modifier only blocks subclassing, while the
 * constants themselves are fixed by their static final declarations.
 */
public final class R$id {
    /**
     * Worked decode of this value, 0x7f0a000c or 2131361804 in decimal: value >>> 24 gives 0x7f,
     * (value >>> 16) & 0xff gives 0x0a, and value & 0xffff gives entry index 12. The sign bit is
     * clear in every constant here, so all are positive ints and signed comparison orders them the
     * same way as their hex values.
     */
    public static final int about_line = 0x7f0a000c;
    public static final int about_loading = 0x7f0a0007;
    public static final int about_name = 0x7f0a0009;
    public static final int about_title = 0x7f0a0006;
    public static final int about_update = 0x7f0a000b;
    public static final int about_version = 0x7f0a000a;
    /**
     * Entries 0x0006 through 0x0010 form an unbroken run: about_title, about_loading, icon,
     * about_name, about_version, about_update, about_line, des_tap, disclaimer, user_agreement and
     * this field, in that value order, which differs from the name order of the listing.
     */
    public static final int about_webview = 0x7f0a0010;
    /**
     * Since the upper half is identical for all fields, comparing two constants as ints is the
     * same as comparing their low 16 bits; here 0x005d sits between app_setting_relayout at 0x005c
     * and release_memery_title at 0x005e.
     */
    public static final int accelerate_back = 0x7f0a005d;
    /**
     * The three action_bottom fields share a prefix but not a neighbourhood: this one is 0x010a,
     * action_bottom_checkbox_txt is 0x0109 and action_bottom_layout is far off at 0x0045, so a
     * shared name prefix does not imply adjacent values here.
     */
    public static final int action_bottom_btn = 0x7f0a010a;
    public static final int action_bottom_checkbox_txt = 0x7f0a0109;
    public static final int action_bottom_layout = 0x7f0a0045;
    public static final int activity_bottom_action_layout = 0x7f0a0108;
    /**
     * Four of the activity_buttom fields take the consecutive values 0x0026 to 0x0029
     * (not_install_text, button, progress_bar, btn_text), while activity_buttom_button_background
     * stands apart at 0x001f.
     */
    public static final int activity_buttom_btn_text = 0x7f0a0029;
    public static final int activity_buttom_button = 0x7f0a0027;
    public static final int activity_buttom_button_background = 0x7f0a001f;
    public static final int activity_buttom_not_install_text = 0x7f0a0026;
    public static final int activity_buttom_progress_bar = 0x7f0a0028;
    public static final int activity_detail_img_desc = 0x7f0a0020;
    public static final int activity_guid_full_dot_indicator = 0x7f0a0035;
    public static final int activity_guid_full_flip_layout = 0x7f0a0034;
    /**
     * This pair is numbered in reverse of its name order: activity_home_header_icon_layout is
     * 0x0135 and activity_home_header_icon_iv is 0x0136.
     */
    public static final int activity_home_header_icon_iv = 0x7f0a0136;
    public static final int activity_home_header_icon_layout = 0x7f0a0135;
    public static final int activity_info_layout = 0x7f0a0021;
    public static final int activity_main_search_layout = 0x7f0a0137;
    /**
     * activity_outlink_webview at 0x006a and this progress field at 0x006b are separate from
     * ap_out_link_progress at 0x018a; the similar names map to different numbers, so swapping one
     * for the other selects a different entry.
     */
    public static final int activity_outlink_out_link_progress = 0x7f0a006b;
    public static final int activity_outlink_webview = 0x7f0a006a;
    public static final int activity_screenshot_full_dot_indicator = 0x7f0a0080;
    public static final int activity_screentshot_full_flip_layout = 0x7f0a007f;
    /**
     * The five adapter_category_con image fields take the consecutive values 0x00c3 to 0x00c7 in
     * the order fst, sec, thr, for, fiv, which is not the alphabetical order of the listing; the
     * name and desc fields of the same prefix precede them at 0x00c1 and 0x00c2.
     */
    public static final int adapter_category_con_desc_tv = 0x7f0a00c2;
    public static final int adapter_category_con_fiv_iv = 0x7f0a00c7;
    public static final int adapter_category_con_for_iv = 0x7f0a00c6;
    public static final int adapter_category_con_fst_iv = 0x7f0a00c3;
    public static final int adapter_category_con_name_tv = 0x7f0a00c1;
    public static final int adapter_category_con_sec_iv = 0x7f0a00c4;
    public static final int adapter_category_con_thr_iv = 0x7f0a00c5;
    public static final int adapter_category_top_banner_iv = 0x7f0a00bd;
    public static final int adapter_category_top_desc_tv = 0x7f0a00bf;
    public static final int adapter_category_top_name_tv = 0x7f0a00be;
    public static final int adapter_home_res_action_tv = 0x7f0a00ce;
    public static final int adapter_home_res_download_layout = 0x7f0a00bb;
    public static final int adapter_home_res_hot_tips_iv = 0x7f0a00cb;
    public static final int adapter_home_res_icon_iv = 0x7f0a00ca;
    public static final int adapter_home_res_icon_layout = 0x7f0a00b6;
    public static final int adapter_home_res_size_tv = 0x7f0a00cd;
    public static final int adapter_home_res_state_divider_iv = 0x7f0a011e;
    public static final int adapter_home_res_state_iv = 0x7f0a0121;
    public static final int adapter_home_res_state_layout = 0x7f0a011f;
    public static final int adapter_home_res_state_tv = 0x7f0a0122;
    public static final int adapter_home_res_title_tv = 0x7f0a00cc;
    public static final int adapter_right_arrow_iv = 0x7f0a00c9;
    public static final int ap_about_icon = 0x7f0a015a;
    /**
     * ap_about_name (0x015b) and about_name (0x0009) are distinct constants, as are
     * ap_about_version_name and about_version; code must use the exact field it means, because a
     * look-alike name yields another value.
     */
    public static final int ap_about_name = 0x7f0a015b;
    public static final int ap_about_title_tv = 0x7f0a017f;
    public static final int ap_about_version_code = 0x7f0a015d;
    public static final int ap_about_version_name = 0x7f0a015c;
    /**
     * ap_active_content_layout at 0x0160 is one below this field at 0x0161, the opposite of their
     * listing order.
     */
    public static final int ap_active_banner_iv = 0x7f0a0161;
    public static final int ap_active_content_layout = 0x7f0a0160;
    public static final int ap_app_ad_text = 0x7f0a0196;
    public static final int ap_app_download_number_tv = 0x7f0a01ac;
    public static final int ap_app_name_top_tv = 0x7f0a01a4;
    public static final int ap_app_name_tv = 0x7f0a01a8;
    public static final int ap_app_screen_shot = 0x7f0a019d;
    public static final int ap_app_size_tv = 0x7f0a01a9;
    public static final int ap_app_update_tv = 0x7f0a01ad;
    public static final int ap_app_version_tv = 0x7f0a01aa;
    public static final int ap_back_btn = 0x7f0a01a3;
    public static final int ap_change_ad = 0x7f0a01b4;
    public static final int ap_comments_progress = 0x7f0a019c;
    public static final int ap_desc_banner_text_layout = 0x7f0a01b0;
    public static final int ap_desc_layout = 0x7f0a01a7;
    public static final int ap_desc_more = 0x7f0a01b2;
    public static final int ap_desc_sv = 0x7f0a01af;
    public static final int ap_desc_tv = 0x7f0a01b1;
    public static final int ap_detail_nav = 0x7f0a01a2;
    public static final int ap_detail_popmenu_about = 0x7f0a017a;
    public static final int ap_detail_popmenu_setting = 0x7f0a0179;
    public static final int ap_download_btn = 0x7f0a01ab;
    public static final int ap_error_detail = 0x7f0a0192;
    public static final int ap_guesslike_gv = 0x7f0a01b6;
    /**
     * The triple ap_h_button_state, ap_img_state_id and ap_tv_state_id (0x0197 to 0x0199) mirrors
     * h_button_state, img_state_id and tv_state_id (0x016a to 0x016c); each pair differs by 0x2d,
     * for example 0x0197 - 0x016a = 0x2d, so the two sets do not overlap.
     */
    public static final int ap_h_button_state = 0x7f0a0197;
    public static final int ap_icon_iv = 0x7f0a01a6;
    public static final int ap_icon_layout = 0x7f0a01a5;
    public static final int ap_img_state_id = 0x7f0a0198;
    public static final int ap_iv_img = 0x7f0a01b7;
    public static final int ap_label_app_name = 0x7f0a0195;
    public static final int ap_list_title = 0x7f0a0191;
    public static final int ap_loading_detail = 0x7f0a01ae;
    public static final int ap_notice_desc_tv = 0x7f0a0185;
    public static final int ap_notice_downnum_tv = 0x7f0a0184;
    public static final int ap_notice_icon_iv = 0x7f0a0182;
    public static final int ap_notice_time_tv = 0x7f0a0186;
    public static final int ap_notice_title_tv = 0x7f0a0183;
    public static final int ap_ok_btn = 0x7f0a0166;
    public static final int ap_out_link_progress = 0x7f0a018a;
    public static final int ap_popmenu_layout = 0x7f0a0178;
    public static final int ap_ratingbar = 0x7f0a01b8;
    public static final int ap_resource_icon = 0x7f0a0194;
    public static final int ap_resource_lv = 0x7f0a0193;
    /**
     * ap_top_nav_click_layout, ap_top_nav_tv, ap_set_net_btn and this field run 0x00f8 to 0x00fb,
     * while btn_set_network at 0x0127 and btn_retry at 0x0128 are separate constants.
     */
    public static final int ap_retry_btn = 0x7f0a00fb;
    public static final int ap_screenshot_dotIndicator_layout = 0x7f0a017d;
    public static final int ap_screenshot_gallery_layout = 0x7f0a017c;
    public static final int ap_section_list_view = 0x7f0a019e;
    public static final int ap_set_net_btn = 0x7f0a00fa;
    public static final int ap_setting_check_img = 0x7f0a01a0;
    public static final int ap_setting_divider_line = 0x7f0a0188;
    public static final int ap_setting_item_name = 0x7f0a019f;
    public static final int ap_setting_layout = 0x7f0a0187;
    public static final int ap_setting_section_name = 0x7f0a01a1;
    public static final int ap_setting_title_tv = 0x7f0a017e;
    public static final int ap_subAd_layout = 0x7f0a01b3;
    public static final int ap_subAd_loading = 0x7f0a01b5;
    public static final int ap_text_app_download_tv = 0x7f0a0164;
    public static final int ap_text_app_tv = 0x7f0a0163;
    public static final int ap_text_desc_tv = 0x7f0a0165;
    public static final int ap_text_tit_app_layout = 0x7f0a0162;
    public static final int ap_text_title_tv = 0x7f0a015f;
    public static final int ap_title_layout = 0x7f0a0190;
    public static final int ap_top_nav_click_layout = 0x7f0a00f8;
    public static final int ap_top_nav_tv = 0x7f0a00f9;
    public static final int ap_tv_name = 0x7f0a01b9;
    public static final int ap_tv_state_id = 0x7f0a0199;
    public static final int ap_user_disclaimer_tv = 0x7f0a015e;
    public static final int ap_webview = 0x7f0a0189;
    /**
     * This field is 0x00d5 and apk_scan_txt, listed after it, is 0x00d4, so numerically the text
     * entry comes first.
     */
    public static final int apk_scan_pb = 0x7f0a00d5;
    public static final int apk_scan_txt = 0x7f0a00d4;
    public static final int app_apk_relayout = 0x7f0a005a;
    public static final int app_btn_name = 0x7f0a0141;
    public static final int app_download_info = 0x7f0a016d;
    public static final int app_downmanager_relayout = 0x7f0a0055;
    public static final int app_icon = 0x7f0a0168;
    public static final int app_item_check_iv = 0x7f0a00d7;
    public static final int app_item_check_layout = 0x7f0a00d6;
    /**
     * The app_manual fields run icon 0x00e5, name 0x00e6, packagesize 0x00e7, detail 0x00e8
     * without gaps; the matching app_move trio is icon 0x00b7, name 0x00b8, packagesize 0x00ba,
     * with search_is_uucun_iv taking 0x00b9 between them.
     */
    public static final int app_manual_detail = 0x7f0a00e8;
    public static final int app_manual_icon = 0x7f0a00e5;
    public static final int app_manual_name = 0x7f0a00e6;
    public static final int app_manual_packagesize = 0x7f0a00e7;
    public static final int app_move_icon = 0x7f0a00b7;
    public static final int app_move_list = 0x7f0a001a;
    public static final int app_move_name = 0x7f0a00b8;
    public static final int app_move_num_text = 0x7f0a0018;
    public static final int app_move_num_text_detail = 0x7f0a0019;
    public static final int app_move_packagesize = 0x7f0a00ba;
    public static final int app_move_relayout = 0x7f0a005b;
    public static final int app_name = 0x7f0a016e;
    public static final int app_rubbish_relayout = 0x7f0a0060;
    public static final int app_setting_relayout = 0x7f0a005c;
    public static final int app_size = 0x7f0a0170;
    public static final int app_uninstall_relayout = 0x7f0a0059;
    public static final int app_unuse_rubbish_list = 0x7f0a0064;
    public static final int app_update_count_txt = 0x7f0a0058;
    public static final int app_update_relayout = 0x7f0a0057;
    public static final int app_version = 0x7f0a016f;
    public static final int app_version_size_layout = 0x7f0a00dd;
    public static final int appmove_btn_layout = 0x7f0a013f;
    /**
     * banner_image_iv, banner_layout_flip_layout and banner_layout_circle_nav_layout take 0x00fd,
     * 0x00fe and 0x00ff, whereas banner_nav_layout lies apart at 0x012e.
     */
    public static final int banner_image_iv = 0x7f0a00fd;
    public static final int banner_layout_circle_nav_layout = 0x7f0a00ff;
    public static final int banner_layout_flip_layout = 0x7f0a00fe;
    public static final int banner_nav_layout = 0x7f0a012e;
    public static final int black_view = 0x7f0a0115;
    public static final int body_layout_id = 0x7f0a0110;
    /**
     * bottom_navgater is 0x0102 and the four bottom_nav entries follow it in value order home
     * 0x0103, game 0x0104, app 0x0105, my 0x0106.
     */
    public static final int bottom_nav_app = 0x7f0a0105;
    public static final int bottom_nav_game = 0x7f0a0104;
    public static final int bottom_nav_home = 0x7f0a0103;
    public static final int bottom_nav_my = 0x7f0a0106;
    public static final int bottom_navgater = 0x7f0a0102;
    public static final int bottom_top_divider = 0x7f0a0047;
    /**
     * The btn_ fields are scattered across the range, from btn_select_them_all at 0x0039 up to
     * btn_resource_remark at 0x0156, with many unrelated names between them.
     */
    public static final int btn_download_with_one_button = 0x7f0a003a;
    public static final int btn_expand = 0x7f0a0150;
    public static final int btn_goto_download_manage = 0x7f0a0129;
    public static final int btn_layout_id = 0x7f0a010f;
    public static final int btn_ok = 0x7f0a007d;
    public static final int btn_post_remark_cancel = 0x7f0a011d;
    public static final int btn_post_remark_confirm = 0x7f0a011c;
    public static final int btn_quit = 0x7f0a007e;
    public static final int btn_resource_detail_change = 0x7f0a012c;
    public static final int btn_resource_remark = 0x7f0a0156;
    public static final int btn_retry = 0x7f0a0128;
    public static final int btn_select_them_all = 0x7f0a0039;
    public static final int btn_set_network = 0x7f0a0127;
    public static final int btn_try_search = 0x7f0a013e;
    public static final int btnokfile = 0x7f0a0032;
    public static final int category_con_layout = 0x7f0a00c0;
    public static final int category_top_layout = 0x7f0a00bc;
    public static final int cb_resource_checked = 0x7f0a00d3;
    public static final int channel_recommend_lv = 0x7f0a012a;
    /**
     * From 0x0076 to 0x007e the values are unbroken: checked_integral_id, checked_notification_id,
     * checked_install_id, checked_deduction_id, checked_message_id, then edt_content_id,
     * remain_char_count, btn_ok and btn_quit.
     */
    public static final int checked_deduction_id = 0x7f0a0079;
    public static final int checked_install_id = 0x7f0a0078;
    public static final int checked_integral_id = 0x7f0a0076;
    public static final int checked_message_id = 0x7f0a007a;
    public static final int checked_notification_id = 0x7f0a0077;
    public static final int clear_framelayout = 0x7f0a0068;
    public static final int clear_loading_image = 0x7f0a0069;
    public static final int clear_rubbish_num = 0x7f0a0062;
    public static final int clear_rubbish_title = 0x7f0a0061;
    public static final int comments_progress = 0x7f0a0158;
    public static final int common_header_back_layout = 0x7f0a010c;
    public static final int common_header_layout = 0x7f0a010b;
    public static final int common_header_title_tv = 0x7f0a010d;
    public static final int container_layout = 0x7f0a0100;
    public static final int content_layout = 0x7f0a0012;
    public static final int delete_btn_id = 0x7f0a0174;
    public static final int des_tap = 0x7f0a000d;
    /**
     * The dialog fields sit between 0x0112 and 0x011a, but that run also holds black_view at
     * 0x0115, and dialog_btn_negtive_divider is far below at 0x002e.
     */
    public static final int dialog_btn_negtive = 0x7f0a0119;
    public static final int dialog_btn_negtive_divider = 0x7f0a002e;
    public static final int dialog_btn_positive = 0x7f0a0114;
    public static final int dialog_check_box = 0x7f0a0118;
    public static final int dialog_close_btn = 0x7f0a011a;
    public static final int dialog_iv = 0x7f0a0116;
    public static final int dialog_txt_app = 0x7f0a0117;
    public static final int dialog_txt_content = 0x7f0a0113;
    public static final int dialog_txt_title = 0x7f0a0112;
    public static final int disclaimer = 0x7f0a000e;
    public static final int divid_line_id = 0x7f0a0169;
    public static final int download_zone_id = 0x7f0a003c;
    public static final int downloading_app_count_txt = 0x7f0a0056;
    public static final int edt_content_id = 0x7f0a007b;
    public static final int error_status_icon_iv = 0x7f0a0124;
    public static final int error_status_text_tv = 0x7f0a0126;
    public static final int error_status_text_tv_nonet = 0x7f0a0125;
    public static final int exception_error_id = 0x7f0a0123;
    public static final int fancyaddicon = 0x7f0a00f0;
    public static final int fancyaddiconrelativelayout = 0x7f0a00ef;
    public static final int fancylistview = 0x7f0a0098;
    public static final int fancytext = 0x7f0a00ee;
    public static final int fancytypeicon = 0x7f0a00ed;
    /**
     * feedback_content through feedback_btn_cancel fill 0x002a to 0x002f, with
     * dialog_btn_negtive_divider at 0x002e inside that run.
     */
    public static final int feedback_btn_cancel = 0x7f0a002f;
    public static final int feedback_btn_ok = 0x7f0a002d;
    public static final int feedback_content = 0x7f0a002a;
    public static final int feedback_phone_number = 0x7f0a002c;
    public static final int feedback_remain_char_count = 0x7f0a002b;
    public static final int fileicon = 0x7f0a00cf;
    public static final int filelistid = 0x7f0a0031;
    public static final int filenameid = 0x7f0a00d0;
    public static final int first_loading_text_id = 0x7f0a019b;
    public static final int gridImageView = 0x7f0a00f1;
    public static final int gridview_guess_like = 0x7f0a012d;
    public static final int group_list_item_text = 0x7f0a012f;
    public static final int h_button_state = 0x7f0a016a;
    public static final int home_content_lv = 0x7f0a0036;
    public static final int home_top_header = 0x7f0a0011;
    /**
     * Lowest value in the class, 0x7f0a0000 or 2131361792: its entry index is zero but the int
     * itself is not, so it compares unequal to 0. vertical, none, triangle, underline and
     * text_expand_id take the next indices 1 to 5.
     */
    public static final int horizontal = 0x7f0a0000;
    public static final int hot_word_linearlayout = 0x7f0a008c;
    public static final int icon = 0x7f0a0008;
    public static final int im_activity_icon = 0x7f0a00b2;
    public static final int im_activity_icon_relativeLayout = 0x7f0a00b1;
    public static final int im_activity_status = 0x7f0a00b5;
    public static final int im_app_icon = 0x7f0a00d9;
    public static final int im_app_icon_layout = 0x7f0a00d8;
    public static final int im_guess_like_icon = 0x7f0a00d1;
    /**
     * Each txt_resouce_detail_footer field is one above the im_resouce_detail_footer field with
     * the same suffix: 0x0145 and 0x0146, 0x014a and 0x014b, 0x014c and 0x014d.
     */
    public static final int im_resouce_detail_footer_1 = 0x7f0a0145;
    public static final int im_resouce_detail_footer_2 = 0x7f0a014a;
    public static final int im_resouce_detail_footer_3 = 0x7f0a014c;
    public static final int im_safe = 0x7f0a014e;
    public static final int im_selected_flag = 0x7f0a00f4;
    public static final int im_topic_icon = 0x7f0a00f3;
    public static final int img_progress = 0x7f0a019a;
    public static final int img_state_id = 0x7f0a016b;
    public static final int indicator = 0x7f0a001e;
    public static final int installmust_bottom_layout = 0x7f0a0038;
    public static final int label_detail_id = 0x7f0a0167;
    public static final int layout_app_desc = 0x7f0a0151;
    public static final int linlayoutid = 0x7f0a010e;
    public static final int list_app_data = 0x7f0a0130;
    public static final int list_download_id = 0x7f0a017b;
    public static final int list_view = 0x7f0a0037;
    public static final int listview = 0x7f0a001c;
    public static final int loadbar = 0x7f0a0050;
    public static final int loading = 0x7f0a0134;
    public static final int loading_text_id = 0x7f0a0159;
    public static final int login_activity_drag_tv = 0x7f0a0040;
    public static final int login_layout = 0x7f0a003d;
    public static final int manage_no_data_iv = 0x7f0a013b;
    public static final int manage_sdcard_section_lv = 0x7f0a009a;
    public static final int manage_show_count_txt = 0x7f0a0107;
    public static final int manual_acceleration_id = 0x7f0a0063;
    public static final int menu_container_id = 0x7f0a0177;
    public static final int menu_exit = 0x7f0a0143;
    public static final int menu_item_id = 0x7f0a0181;
    public static final int menu_setting = 0x7f0a0142;
    /**
     * The memory fields come in two parallel triples ordered layout, txt, pb: mobile_memory at
     * 0x00df to 0x00e1 and sd_memory at 0x00e2 to 0x00e4.
     */
    public static final int mobile_memory_layout = 0x7f0a00df;
    public static final int mobile_memory_pb = 0x7f0a00e1;
    public static final int mobile_memory_txt = 0x7f0a00e0;
    public static final int move_loading_image = 0x7f0a0132;
    public static final int moveapp_listicon = 0x7f0a0140;
    public static final int msg_bottom_layout = 0x7f0a0101;
    public static final int nav_head_layout = 0x7f0a003b;
    public static final int nav_iv = 0x7f0a00fc;
    public static final int no_data_id = 0x7f0a013a;
    public static final int no_data_tips_layout = 0x7f0a0093;
    public static final int no_move_app = 0x7f0a0133;
    public static final int no_unoften_uninstall_frame = 0x7f0a0065;
    public static final int nodataicon = 0x7f0a0094;
    /**
     * Nothing in the class gives this name a special role; it is an ordinary entry with index 2,
     * value 0x7f0a0002.
     */
    public static final int none = 0x7f0a0002;
    public static final int one_key_accelerate_lable = 0x7f0a0054;
    public static final int onekeyaccelerate = 0x7f0a0053;
    public static final int pager = 0x7f0a001d;
    public static final int pb_app_downloading_progress = 0x7f0a00de;
    public static final int pb_download_progress = 0x7f0a0149;
    /**
     * phone_memery_info at 0x0016 and sd_memery_info at 0x0017 are adjacent and separate from the
     * mobile_memory and sd_memory fields at 0x00df to 0x00e4.
     */
    public static final int phone_memery_info = 0x7f0a0016;
    public static final int phone_protect_btn = 0x7f0a0067;
    public static final int phone_protect_layout = 0x7f0a0066;
    public static final int progress_id = 0x7f0a0176;
    public static final int progress_move = 0x7f0a001b;
    public static final int progress_move_layout = 0x7f0a0131;
    public static final int progressbar_loading = 0x7f0a0175;
    public static final int quit_confirm_id = 0x7f0a018f;
    public static final int quit_divider = 0x7f0a018d;
    public static final int quit_tip_id = 0x7f0a018c;
    public static final int quit_title_id = 0x7f0a018b;
    public static final int quit_wait_id = 0x7f0a018e;
    public static final int rb_app_rating = 0x7f0a0152;
    /**
     * release_memery_title 0x005e and this field 0x005f are followed by app_rubbish_relayout
     * 0x0060 and clear_rubbish_title and clear_rubbish_num at 0x0061 and 0x0062, so in both pairs
     * the title sits one below the num.
     */
    public static final int release_memery_num = 0x7f0a005f;
    public static final int release_memery_title = 0x7f0a005e;
    public static final int remain_char_count = 0x7f0a007c;
    public static final int report_layout = 0x7f0a0071;
    /**
     * resource_detail_app_detail through resource_remark_footer occupy 0x006c to 0x0075 without
     * gaps, while resource_detail_srcoll_body sits at 0x0015 and the three footer layout fields at
     * 0x0144, 0x0147 and 0x0148.
     */
    public static final int resource_detail_app_detail = 0x7f0a006c;
    public static final int resource_detail_btn_report = 0x7f0a0072;
    public static final int resource_detail_dot_indicator = 0x7f0a006f;
    public static final int resource_detail_footer = 0x7f0a0073;
    public static final int resource_detail_footer_left_layout = 0x7f0a0144;
    public static final int resource_detail_footer_middle_layout = 0x7f0a0147;
    public static final int resource_detail_footer_right_layout = 0x7f0a0148;
    public static final int resource_detail_guess_like = 0x7f0a0070;
    public static final int resource_detail_loading = 0x7f0a006d;
    public static final int resource_detail_screenshot_gallery = 0x7f0a006e;
    public static final int resource_detail_srcoll_body = 0x7f0a0015;
    public static final int resource_remark_app_detail = 0x7f0a0157;
    public static final int resource_remark_footer = 0x7f0a0075;
    public static final int resource_remark_listview = 0x7f0a0074;
    public static final int returnBtnfile = 0x7f0a0033;
    public static final int right_arraw_layout = 0x7f0a00c8;
    public static final int root_layout = 0x7f0a0138;
    public static final int scorepoint = 0x7f0a0051;
    public static final int scoretextview = 0x7f0a0052;
    public static final int scroll = 0x7f0a0172;
    public static final int sd_memery_info = 0x7f0a0017;
    public static final int sd_memory_layout = 0x7f0a00e2;
    public static final int sd_memory_pb = 0x7f0a00e4;
    public static final int sd_memory_txt = 0x7f0a00e3;
    /**
     * The search numbering spans 0x0081 (search_top_layout) to 0x0099 (search_no_network_layout)
     * but also holds other names such as hot_word_linearlayout at 0x008c and topic_gridview at
     * 0x0091; search_is_uucun_iv (0x00b9) and search_item_grid (0x00f2) fall outside it.
     */
    public static final int search_button = 0x7f0a0085;
    public static final int search_divider = 0x7f0a0086;
    public static final int search_edit_text = 0x7f0a0083;
    public static final int search_empty_layout = 0x7f0a0087;
    public static final int search_epmty_img = 0x7f0a0088;
    public static final int search_epmty_retry_btn = 0x7f0a008a;
    public static final int search_epmty_text = 0x7f0a0089;
    public static final int search_fancy_layout = 0x7f0a0097;
    public static final int search_grid_layout = 0x7f0a008b;
    public static final int search_gridview = 0x7f0a008e;
    public static final int search_is_uucun_iv = 0x7f0a00b9;
    public static final int search_item_grid = 0x7f0a00f2;
    public static final int search_laoding_layout = 0x7f0a0092;
    public static final int search_no_network_layout = 0x7f0a0099;
    public static final int search_result = 0x7f0a0096;
    public static final int search_result_layout = 0x7f0a0095;
    public static final int search_text_cancl_button = 0x7f0a0084;
    public static final int search_top_input = 0x7f0a0082;
    public static final int search_top_layout = 0x7f0a0081;
    public static final int serarch_gridview_title = 0x7f0a008d;
    /**
     * The setting fields fill 0x009b to 0x00af, 21 entries; each layout field with a matching iv
     * field is directly followed by it, e.g. setting_auto_wifi_download_layout 0x009d then this
     * field 0x009e.
     */
    public static final int setting_auto_wifi_download_iv = 0x7f0a009e;
    public static final int setting_auto_wifi_download_layout = 0x7f0a009d;
    public static final int setting_delete_after_install_iv = 0x7f0a00a4;
    public static final int setting_delete_after_install_layout = 0x7f0a00a3;
    public static final int setting_delete_all_cache_btn = 0x7f0a00ac;
    public static final int setting_download_install_iv = 0x7f0a00a2;
    public static final int setting_download_install_layout = 0x7f0a00a1;
    public static final int setting_download_task_count_plus = 0x7f0a00a9;
    public static final int setting_download_task_count_subtract = 0x7f0a00a7;
    public static final int setting_download_task_count_txt = 0x7f0a00a8;
    public static final int setting_help_aout = 0x7f0a00af;
    public static final int setting_help_check_update = 0x7f0a00ae;
    public static final int setting_help_feedback = 0x7f0a00ad;
    public static final int setting_no_image_set_iv = 0x7f0a009c;
    public static final int setting_open_mobile_protect_iv = 0x7f0a00ab;
    public static final int setting_open_mobile_protect_layout = 0x7f0a00aa;
    public static final int setting_remind_update_iv = 0x7f0a00a6;
    public static final int setting_remind_update_layout = 0x7f0a00a5;
    public static final int setting_set_flow_layout = 0x7f0a009b;
    public static final int setting_start_no_finish_iv = 0x7f0a00a0;
    public static final int setting_start_no_finish_layout = 0x7f0a009f;
    public static final int show_desc_layout = 0x7f0a0014;
    public static final int show_loading_layout = 0x7f0a0013;
    public static final int show_progress_bar_layout = 0x7f0a0120;
    public static final int space_id = 0x7f0a0171;
    /**
     * splash_iv 0x003e and splash_loading 0x003f are consecutive and follow login_layout at
     * 0x003d.
     */
    public static final int splash_iv = 0x7f0a003e;
    public static final int splash_loading = 0x7f0a003f;
    public static final int text_expand_id = 0x7f0a0005;
    public static final int tip_txt = 0x7f0a0139;
    public static final int title_id = 0x7f0a0030;
    public static final int to_recommend_id = 0x7f0a0180;
    public static final int toast_tv_id = 0x7f0a0111;
    /**
     * The four topic_detail fields hold the top of the range, 0x01ba to 0x01bd;
     * topic_detail_more_btn_id, 0x7f0a01bd or 2131362237, is the largest value in the class, entry
     * index 445.
     */
    public static final int topic_detail_des_text_id = 0x7f0a01bc;
    public static final int topic_detail_header_id = 0x7f0a01ba;
    public static final int topic_detail_img_desc = 0x7f0a01bb;
    public static final int topic_detail_more_btn_id = 0x7f0a01bd;
    public static final int topic_gridview = 0x7f0a0091;
    public static final int topic_list_id = 0x7f0a00b0;
    public static final int topic_word_linearlayout = 0x7f0a008f;
    public static final int topic_word_title = 0x7f0a0090;
    public static final int tracks = 0x7f0a0173;
    public static final int triangle = 0x7f0a0003;
    public static final int tv_progress = 0x7f0a004e;
    public static final int tv_state_id = 0x7f0a016c;
    public static final int txt1 = 0x7f0a0022;
    public static final int txt_activity_desc = 0x7f0a0025;
    public static final int txt_activity_intruduction = 0x7f0a0024;
    public static final int txt_activity_name = 0x7f0a00b3;
    public static final int txt_activity_status = 0x7f0a00b4;
    public static final int txt_activity_time = 0x7f0a0023;
    public static final int txt_app_category = 0x7f0a0153;
    public static final int txt_app_desc = 0x7f0a0155;
    public static final int txt_app_name = 0x7f0a00da;
    public static final int txt_app_size = 0x7f0a00dc;
    public static final int txt_app_update_date = 0x7f0a0154;
    public static final int txt_app_update_version = 0x7f0a00f7;
    public static final int txt_app_version = 0x7f0a00db;
    public static final int txt_guess_like_name = 0x7f0a00d2;
    public static final int txt_guess_like_title = 0x7f0a012b;
    public static final int txt_playing_people_count = 0x7f0a014f;
    public static final int txt_post_remark_content = 0x7f0a011b;
    /**
     * txt_remark_user_from, txt_remark_market_version, txt_remark_content and txt_remark_date run
     * 0x00e9 to 0x00ec in that order, directly after app_manual_detail at 0x00e8.
     */
    public static final int txt_remark_content = 0x7f0a00eb;
    public static final int txt_remark_date = 0x7f0a00ec;
    public static final int txt_remark_market_version = 0x7f0a00ea;
    public static final int txt_remark_user_from = 0x7f0a00e9;
    public static final int txt_resouce_detail_footer_1 = 0x7f0a0146;
    public static final int txt_resouce_detail_footer_2 = 0x7f0a014b;
    public static final int txt_resouce_detail_footer_3 = 0x7f0a014d;
    public static final int txt_tip_desc = 0x7f0a013d;
    public static final int txt_tips = 0x7f0a013c;
    public static final int txt_topic_name = 0x7f0a00f5;
    public static final int txt_topic_short_desc = 0x7f0a00f6;
    public static final int underline = 0x7f0a0004;
    /**
     * From 0x0041 to 0x004f the upgrade fields are interleaved with others: version 0x0042,
     * action_bottom_layout 0x0045, version_ignore_check 0x0046, bottom_top_divider 0x0047 and
     * tv_progress 0x004e sit between upgrade_title 0x0041 and upgrade_market_change_log 0x004f.
     */
    public static final int upgrade_layout_download = 0x7f0a004b;
    public static final int upgrade_market_cancel = 0x7f0a0049;
    public static final int upgrade_market_cancel_layout = 0x7f0a0048;
    public static final int upgrade_market_change_log = 0x7f0a004f;
    public static final int upgrade_market_log_divider = 0x7f0a0043;
    public static final int upgrade_market_op_btns = 0x7f0a0044;
    public static final int upgrade_market_update = 0x7f0a004a;
    public static final int upgrade_progressbar_upgrade = 0x7f0a004d;
    public static final int upgrade_title = 0x7f0a0041;
    public static final int upgrade_tv_download = 0x7f0a004c;
    public static final int user_agreement = 0x7f0a000f;
    public static final int version = 0x7f0a0042;
    public static final int version_ignore_check = 0x7f0a0046;
    /**
     * Last in the listing but second-lowest in value, entry index 1, which again shows that
     * listing position follows names only.
     */
    public static final int vertical = 0x7f0a0001;
}
