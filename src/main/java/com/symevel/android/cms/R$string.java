/*
 * Holds the integer IDs of the app's string resources as named constants. Code elsewhere refers to
 * a text by one of these names instead of by a bare number, and the value is what a lookup such as
 * Resources.getString(int) takes. The class holds no state and runs no logic: every member is a
 * public static final int set from a literal. Because of that, each one is a compile-time
 * constant. Java copies its value into any class that reads it, so a caller compiled against one
 * set of values keeps those values until it is compiled again.
 */
package com.symevel.android.cms;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java gives it a
 * default public one. No code needs an instance, because every member is static and is read as
 * R$string.name.
 */
public final class R$string {
    /**
     * Fields are listed in alphabetical order of their names, not in order of their values.
     * about_title_text is 2131230954, about_version is 2131230955, and about_update, listed
     * between them, is 2131230956. Scanning for the next free number therefore means reading the
     * whole list, not the last line.
     */
    public static final int about_title_text = 2131230954;
    public static final int about_update = 2131230956;
    public static final int about_version = 2131230955;
    /**
     * The name is used exactly as written. Any reference elsewhere must spell the field the same
     * way, or it will not compile.
     */
    public static final int accerlerate_good = 2131231055;
    /**
     * 2131230953 is one below about_title_text at 2131230954. Values that are next to each other
     * say nothing about whether the texts are related; the numbers are only keys.
     */
    public static final int action_hotword_syncAction = 2131230953;
    /**
     * This field and the other activiy_detail_ fields run from 2131231001 to 2131231006. Only the
     * name ties them together; code must still pick the field whose text it wants.
     */
    public static final int activiy_detail_continue = 2131231004;
    public static final int activiy_detail_free = 2131231001;
    public static final int activiy_detail_install = 2131231002;
    public static final int activiy_detail_intruduction = 2131231006;
    public static final int activiy_detail_join = 2131231005;
    public static final int activiy_detail_pause = 2131231003;
    public static final int activity_about = 2131230999;
    public static final int activity_guid_generate_app = 2131230980;
    public static final int activity_guid_generate_sc = 2131230981;
    public static final int activity_not_install_text = 2131231007;
    public static final int activity_not_pay = 2131230997;
    public static final int activity_title = 2131230998;
    /**
     * ap_about_name (2131231148), ap_about_title (2131231147) and ap_about_version (2131231149)
     * are separate IDs from about_title_text (2131230954) and about_version (2131230955). Swapping
     * an ap_ field for the one without the prefix changes which resource is read, even though the
     * names look alike.
     */
    public static final int ap_about_name = 2131231148;
    public static final int ap_about_title = 2131231147;
    public static final int ap_about_version = 2131231149;
    /**
     * In hexadecimal, 2131231106 is 0x7F080182. It shares its upper bytes 0x7F08 with
     * download_state_download (2131230720, 0x7F080000). It differs only in the low part, 0x182,
     * which is 386.
     */
    public static final int ap_active_download_number = 2131231106;
    public static final int ap_ads_desc = 2131231132;
    public static final int ap_all_app_downloading = 2131231139;
    public static final int ap_apk_is_exists = 2131231127;
    public static final int ap_apk_version = 2131231117;
    public static final int ap_app_downloading = 2131231140;
    public static final int ap_app_installing = 2131231144;
    public static final int ap_app_pauseing = 2131231142;
    public static final int ap_app_waiting = 2131231141;
    /**
     * ap_cancel (2131231094) and cancel (2131230788) are two different constants. Code that
     * compares a stored ID against one of them will not match the other.
     */
    public static final int ap_cancel = 2131231094;
    public static final int ap_change_ad = 2131231133;
    public static final int ap_close_text = 2131231090;
    public static final int ap_confirm = 2131231124;
    public static final int ap_continue_download = 2131231130;
    public static final int ap_continues = 2131231120;
    public static final int ap_count_downloading = 2131231125;
    public static final int ap_count_installable = 2131231126;
    public static final int ap_delete = 2131231115;
    public static final int ap_desc_close = 2131231135;
    public static final int ap_desc_open = 2131231134;
    /**
     * ap_desc_text is 2131231088, while the ap_desc_open and ap_desc_close pair is 2131231134 and
     * 2131231135. Names sharing a prefix do not mean their values are next to each other.
     */
    public static final int ap_desc_text = 2131231088;
    public static final int ap_detail_category = 2131231103;
    public static final int ap_detail_download_number = 2131231105;
    public static final int ap_detail_size = 2131231104;
    public static final int ap_detail_update_date = 2131231101;
    public static final int ap_detail_version = 2131231102;
    public static final int ap_donwload_percent_dialog = 2131231131;
    /**
     * ap_download_completed is 2131231083 and ap_download_done is 2131231082. They are kept apart
     * from pi_download_completed (2131230921) and pi_download_done (2131230920), so each of the
     * four names reaches its own resource.
     */
    public static final int ap_download_completed = 2131231083;
    public static final int ap_download_done = 2131231082;
    public static final int ap_download_error = 2131231099;
    public static final int ap_download_model_error = 2131231096;
    public static final int ap_download_ok = 2131231111;
    public static final int ap_download_text = 2131231089;
    public static final int ap_download_url_error = 2131231097;
    public static final int ap_error_loading_resources_message = 2131231092;
    public static final int ap_error_loading_resources_title = 2131231091;
    public static final int ap_error_tips = 2131231107;
    public static final int ap_friend_remind = 2131231122;
    public static final int ap_had_downloading_in_task = 2131231085;
    public static final int ap_insert_database_error = 2131231143;
    public static final int ap_insert_error = 2131231138;
    public static final int ap_install_apk_text = 2131231114;
    public static final int ap_installed = 2131231121;
    public static final int ap_installed_ok = 2131231087;
    public static final int ap_installing = 2131231118;
    public static final int ap_loading_on_progress = 2131231136;
    public static final int ap_manage_title = 2131231145;
    public static final int ap_no_contenet_text = 2131231112;
    public static final int ap_no_enough_space = 2131231150;
    public static final int ap_no_net_work_tips = 2131231108;
    public static final int ap_no_sdcard_error = 2131231100;
    public static final int ap_ok = 2131231110;
    public static final int ap_on_downloading = 2131231084;
    public static final int ap_pause = 2131231119;
    public static final int ap_quit_download = 2131231129;
    public static final int ap_read_data_error = 2131231098;
    public static final int ap_retry = 2131231109;
    public static final int ap_set_net_work = 2131231137;
    public static final int ap_setting_title = 2131231146;
    public static final int ap_size = 2131231116;
    public static final int ap_start_downloading = 2131231095;
    public static final int ap_stop_download = 2131231128;
    public static final int ap_try_again = 2131231093;
    public static final int ap_uninstalled_app = 2131231113;
    public static final int ap_update_done = 2131231086;
    public static final int ap_user_disclaimer = 2131231151;
    public static final int ap_user_disclaimer_content = 2131231152;
    public static final int ap_wait_again = 2131231123;
    /**
     * 2131231081 is the lowest value among the ap_ fields shown here. It sits just above
     * auto_install_key at 2131231080 and app_name at 2131231079.
     */
    public static final int ap_waiting_in_task_queue = 2131231081;
    public static final int apk_delete_memory_size = 2131231026;
    public static final int apk_is_exists = 2131230946;
    public static final int apk_scan_filePath = 2131231027;
    public static final int apk_scaned_count = 2131231025;
    public static final int apk_version = 2131230781;
    public static final int apk_z_size = 2131230875;
    public static final int app_des = 2131230801;
    public static final int app_in_phone = 2131231020;
    public static final int app_in_sd = 2131231021;
    public static final int app_move = 2131231014;
    /**
     * An int constant here can serve as a case label in a switch over resource IDs, since Java
     * accepts constant variables there. Two labels with equal values in one switch would not
     * compile.
     */
    public static final int app_name = 2131231079;
    public static final int app_uninstall = 2131231011;
    public static final int app_uninstall_action = 2131231012;
    public static final int app_update = 2131231009;
    public static final int appliction_detail = 2131230934;
    public static final int apps_available_update = 2131230765;
    public static final int apps_update_list = 2131230767;
    /**
     * The value is 2131231080. Because it is inlined wherever it is read, code that stores this
     * number, for example as a saved key, keeps the old number if this line changes.
     */
    public static final int auto_install_key = 2131231080;
    /**
     * The banner_nav_ fields run in one unbroken stretch from 2131230733 (banner_nav_game) to
     * 2131230738 (banner_nav_activity). Their alphabetical order does not match that numeric
     * order.
     */
    public static final int banner_nav_activity = 2131230738;
    public static final int banner_nav_app = 2131230734;
    public static final int banner_nav_category = 2131230737;
    public static final int banner_nav_game = 2131230733;
    public static final int banner_nav_install = 2131230736;
    public static final int banner_nav_read = 2131230735;
    /**
     * The bottom_nav_ fields run from 2131230729 (home) to 2131230732 (manage), just below the
     * banner_nav_ stretch that starts at 2131230733. In value order they go home, game, app,
     * manage, not in the alphabetical order used here.
     */
    public static final int bottom_nav_app = 2131230731;
    public static final int bottom_nav_game = 2131230730;
    public static final int bottom_nav_home = 2131230729;
    public static final int bottom_nav_manage = 2131230732;
    /**
     * cache_cleared (2131230903) is one above cache_clearing (2131230902). Code that swaps between
     * the in-progress text and the done text must name each field itself; adding 1 to an ID is not
     * a supported way to move between them.
     */
    public static final int cache_cleared = 2131230903;
    public static final int cache_clearing = 2131230902;
    public static final int calculate_size = 2131230778;
    /**
     * cancel is 2131230788 and confirm is 2131230787, a separate field listed further down. Both
     * are plain ints, so passing one where the other is meant compiles without error.
     */
    public static final int cancel = 2131230788;
    public static final int cancel_ignore = 2131230854;
    public static final int cancel_null_btn = 2131230792;
    public static final int cancel_search_btn = 2131230966;
    public static final int catalog = 2131230852;
    public static final int catalog_search = 2131230793;
    public static final int category_tit_name = 2131230988;
    public static final int change_str = 2131230833;
    public static final int check_manage_update = 2131231043;
    public static final int check_networking = 2131230887;
    public static final int check_networking_notnet = 2131230886;
    public static final int check_update_error = 2131230768;
    public static final int check_update_list = 2131230766;
    public static final int clear_btn_text = 2131231036;
    public static final int clear_ing_font = 2131231053;
    public static final int clear_over_toast = 2131231052;
    public static final int clear_rubbish = 2131231030;
    public static final int click_try_again = 2131230888;
    /**
     * close (2131230864) is a different ID from ap_close_text (2131231090). Each one resolves on
     * its own.
     */
    public static final int close = 2131230864;
    public static final int comment_hint = 2131230827;
    public static final int comment_version = 2131230863;
    public static final int common_res_list_item_action_app = 2131230983;
    public static final int common_res_list_item_action_game = 2131230984;
    public static final int common_res_list_item_action_read = 2131230985;
    public static final int confirm = 2131230787;
    public static final int confirm_ignore_desc_txt = 2131231040;
    public static final int confirm_null_btn = 2131230791;
    public static final int continue_download = 2131230944;
    public static final int continues = 2131230838;
    public static final int count_downloading = 2131230859;
    public static final int count_in_phone = 2131230861;
    public static final int count_in_sdcard = 2131230862;
    public static final int count_inputable = 2131230929;
    public static final int count_installable = 2131230860;
    public static final int current_dir = 2131230795;
    public static final int data_error = 2131230891;
    public static final int data_get = 2131230892;
    public static final int deep_clear = 2131231070;
    public static final int delete = 2131230850;
    public static final int delete_apk_after_isntalled = 2131231072;
    public static final int delete_select_download_or_apk = 2131230784;
    public static final int delete_single_downloaded = 2131230786;
    public static final int delete_single_downloading = 2131230785;
    public static final int deleteing_on_progress = 2131230995;
    public static final int detail_txt_download = 2131230871;
    public static final int detail_txt_level = 2131230870;
    public static final int detail_txt_size = 2131230869;
    public static final int detail_txt_type = 2131230872;
    public static final int detail_txt_update_time = 2131230873;
    public static final int donwload_percent_dialog = 2131230948;
    public static final int down_manager = 2131231010;
    public static final int download_apk_file_error = 2131230994;
    public static final int download_free = 2131230876;
    /**
     * The download_state_ fields take the eight values from 2131230720 to 2131230727. In value
     * order they are download, pause, install, installed, continue, installing, update, setting.
     * 2131230720 is 0x7F080000, the lowest value in this class, whose low part is zero.
     */
    public static final int download_state_continue = 2131230724;
    public static final int download_state_download = 2131230720;
    public static final int download_state_install = 2131230722;
    public static final int download_state_installed = 2131230723;
    public static final int download_state_installing = 2131230725;
    public static final int download_state_pause = 2131230721;
    public static final int download_state_setting = 2131230727;
    public static final int download_state_update = 2131230726;
    public static final int downloadnum = 2131230866;
    /**
     * error_search_in_progress is 2131230973. It sits among the search-related values from
     * 2131230964 to 2131230976, though alphabetical order puts it far from the search_ names.
     */
    public static final int error_search_in_progress = 2131230973;
    public static final int exit = 2131230848;
    public static final int exit_confirm_checkbox_tip = 2131231078;
    public static final int exit_confirm_tip = 2131231077;
    public static final int expansion = 2131230867;
    public static final int failure_found = 2131230972;
    public static final int feedback = 2131230847;
    public static final int feedback_content = 2131230877;
    public static final int feedback_full_hint = 2131230880;
    public static final int feedback_hint = 2131230879;
    public static final int feedback_phone = 2131230878;
    public static final int feedback_wrong_contact = 2131230881;
    public static final int fold = 2131230868;
    public static final int friend_remind = 2131230949;
    public static final int goto_sd_manage_btn = 2131231008;
    public static final int guess_like = 2131230800;
    public static final int guess_like_title = 2131230978;
    public static final int hot_word = 2131230975;
    public static final int ignore_all = 2131230856;
    public static final int ignore_app = 2131230858;
    public static final int ignore_long_item = 2131230945;
    public static final int ignore_open_phone_protection = 2131231074;
    public static final int ignore_tips = 2131231058;
    public static final int ignore_update = 2131230796;
    public static final int ignore_version_tip = 2131231059;
    public static final int ignoring_on_progress = 2131230996;
    public static final int imageview_content_description = 2131230987;
    public static final int immediately_open_phone_protection = 2131231075;
    public static final int install_apk_text = 2131230780;
    public static final int install_invisible = 2131230841;
    public static final int install_must_download_with_one_button = 2131230982;
    public static final int install_must_title = 2131231022;
    public static final int install_new = 2131230884;
    public static final int installed = 2131230839;
    public static final int installed_apk_count = 2131231039;
    public static final int installing = 2131230899;
    /**
     * ji_jie (2131230773) and jijiedajia (2131230823) are separate constants despite their similar
     * spelling. Use each name exactly as it stands.
     */
    public static final int ji_jie = 2131230773;
    public static final int jijiedajia = 2131230823;
    public static final int join_about = 2131231000;
    public static final int key_hotword_syncronizing = 2131230952;
    public static final int list_back_to_top = 2131231069;
    public static final int list_no_data_search = 2131230890;
    public static final int list_no_data_try_search = 2131230889;
    public static final int list_to_click_top = 2131231068;
    public static final int loading_on_progress = 2131230771;
    /**
     * 2131230728 lies between the download_state_ stretch ending at 2131230727 and bottom_nav_home
     * at 2131230729.
     */
    public static final int login_activity_drag_text = 2131230728;
    public static final int login_on_progress = 2131230763;
    public static final int manage_apk_no_data = 2131231046;
    public static final int manage_app_installed_sd_title = 2131230989;
    public static final int manage_download_long_click_txt = 2131231066;
    public static final int manage_no_contenet_text = 2131230992;
    public static final int manage_try_search_text = 2131230993;
    public static final int manage_uninstall_no_data = 2131231045;
    public static final int manage_uninstall_no_data_tip = 2131231044;
    public static final int manage_update_long_click_txt = 2131231067;
    public static final int manage_update_no_data = 2131231042;
    public static final int manage_update_or_apk_no_data_tip = 2131231041;
    public static final int manage_update_prompt_content = 2131230991;
    public static final int manage_update_prompt_title = 2131230990;
    public static final int manual_acceleration_title = 2131231031;
    public static final int market_name = 2131230762;
    public static final int memery_unused_desc = 2131231024;
    public static final int memery_used_desc = 2131231023;
    /**
     * The menu_ fields take 2131230957 through 2131230960: about, setting, feedback, exit. They
     * follow about_update at 2131230956.
     */
    public static final int menu_about = 2131230957;
    public static final int menu_exit = 2131230960;
    public static final int menu_feedback = 2131230959;
    public static final int menu_setting = 2131230958;
    public static final int more = 2131230843;
    public static final int move_app_fail = 2131231064;
    public static final int move_app_succ = 2131231063;
    public static final int move_btn_text = 2131231035;
    public static final int move_loading_tips = 2131231071;
    public static final int move_to_phone = 2131230777;
    public static final int move_to_sd = 2131230776;
    public static final int my_scan_end_hight = 2131231050;
    public static final int my_scan_end_low = 2131231048;
    public static final int my_scan_end_nomal = 2131231049;
    public static final int my_scan_end_perfect = 2131231051;
    public static final int my_scan_ing = 2131231047;
    /**
     * my_setting (2131231015) and setting (2131230846) are different IDs, and setting_title_txt
     * (2131230743) is a third. Pick the field by name, not by similar wording.
     */
    public static final int my_setting = 2131231015;
    /**
     * The network_ fields take 2131230739 to 2131230742, right after banner_nav_activity at
     * 2131230738 and just before setting_title_txt at 2131230743.
     */
    public static final int network_download_no_network_tip = 2131230742;
    public static final int network_error_tip = 2131230739;
    public static final int network_error_unkonw = 2131230740;
    public static final int network_weak_error_retry = 2131230741;
    public static final int new_version = 2131230797;
    public static final int no_comment = 2131230937;
    public static final int no_contenet_text = 2131230894;
    public static final int no_content_sd = 2131230895;
    public static final int no_data_move = 2131230896;
    public static final int no_keyword_tip = 2131230938;
    public static final int no_move_app = 2131231065;
    public static final int no_sd_ka = 2131230904;
    public static final int no_search_return = 2131230974;
    public static final int no_unoften_uninstall_rubbish = 2131231056;
    public static final int one_key_lable = 2131231028;
    public static final int open = 2131230840;
    public static final int open_mobile_phone_protection = 2131231032;
    public static final int open_phone_protection_content = 2131231073;
    public static final int package_manager = 2131231013;
    public static final int pause = 2131230836;
    public static final int phone_2_sd = 2131231019;
    public static final int phone_accerlerate = 2131231054;
    public static final int phone_clean = 2131231057;
    public static final int phone_memery = 2131231016;
    public static final int phone_protect_tips = 2131231060;
    /**
     * The pi_ fields run from 2131230905 (pi_download_model_error) to 2131230928
     * (pi_app_downloaded_subtitle). They are separate from the ap_ fields above 2131231080. A pi_
     * name and an ap_ name with the same suffix, such as pi_installing (2131230918) and
     * ap_installing (2131231118), are two distinct resources.
     */
    public static final int pi_all_app_downloading = 2131230924;
    public static final int pi_app_downloaded_subtitle = 2131230928;
    public static final int pi_app_downloaded_title = 2131230927;
    public static final int pi_app_downloading = 2131230925;
    public static final int pi_app_waiting = 2131230926;
    public static final int pi_download_completed = 2131230921;
    public static final int pi_download_done = 2131230920;
    public static final int pi_download_error = 2131230914;
    /**
     * pi_download_model_error at 2131230905 is the lowest of the pi_ values. In hexadecimal it is
     * 0x7F080109, an offset of 265 from 0x7F080000.
     */
    public static final int pi_download_model_error = 2131230905;
    public static final int pi_download_no_network_error = 2131230909;
    public static final int pi_download_url_error = 2131230906;
    public static final int pi_dpace_full_error = 2131230910;
    public static final int pi_had_downloading_in_task = 2131230916;
    public static final int pi_installed_ok = 2131230919;
    public static final int pi_installing = 2131230918;
    public static final int pi_no_find_file_error = 2131230908;
    public static final int pi_no_sdcard_error = 2131230915;
    public static final int pi_on_downloading = 2131230923;
    public static final int pi_packagename_not_match = 2131230917;
    public static final int pi_read_data_error = 2131230907;
    public static final int pi_sd_space_full_error = 2131230912;
    public static final int pi_sd_space_full_error_confirm = 2131230913;
    public static final int pi_sd_space_full_error_remind = 2131230911;
    public static final int pi_waiting_in_task_queue = 2131230922;
    /**
     * post_comment (2131230826), comment_hint (2131230827), submit (2131230828) and
     * submint_content (2131230829) are consecutive. Each one is still used on its own by name.
     */
    public static final int post_comment = 2131230826;
    public static final int prompt_check_upgrade = 2131230770;
    public static final int prompt_exit = 2131230893;
    public static final int prompt_no_update = 2131230769;
    public static final int prompt_on_application_exit_content = 2131230790;
    public static final int prompt_on_application_exit_title = 2131230789;
    public static final int query_apk_tip = 2131230930;
    public static final int query_detail = 2131230941;
    public static final int quit_delete = 2131230874;
    public static final int quit_download = 2131230943;
    public static final int ready_download = 2131230837;
    public static final int recommend = 2131230824;
    public static final int recommend_again_tip = 2131230832;
    public static final int recomment_str = 2131230830;
    public static final int refresh = 2131230851;
    public static final int release_memery = 2131231029;
    /**
     * The report_ fields, with uu_detail_report and version_library placed among them by value,
     * take 2131230803 to 2131230818. For example, report_content_error is 2131230809 and
     * report_garbage_message is 2131230818.
     */
    public static final int report = 2131230803;
    public static final int report_carry_virus = 2131230808;
    public static final int report_content = 2131230813;
    public static final int report_content_error = 2131230809;
    public static final int report_garbage_message = 2131230818;
    public static final int report_harmful_mobile = 2131230810;
    public static final int report_malice_deduction = 2131230817;
    public static final int report_malice_integral = 2131230814;
    public static final int report_malice_notification = 2131230815;
    public static final int report_no_download = 2131230806;
    public static final int report_no_install = 2131230807;
    public static final int report_other_problem = 2131230812;
    public static final int report_privately_install = 2131230816;
    public static final int report_version_update = 2131230811;
    public static final int resource_detail = 2131230798;
    public static final int resource_detail_safe_authentication = 2131230979;
    public static final int resource_evaluate = 2131230799;
    public static final int resource_remark_not_install_app_tip = 2131230977;
    public static final int retrieving_apkurl_error = 2131230835;
    public static final int sd_2_phone = 2131231018;
    public static final int sd_memery = 2131231017;
    public static final int search_btn = 2131230965;
    public static final int search_btn_inputing = 2131230967;
    public static final int search_epmty = 2131230969;
    public static final int search_epmty_net = 2131230971;
    public static final int search_epmty_retry = 2131230970;
    public static final int search_input_hint = 2131230964;
    public static final int search_more = 2131230968;
    public static final int search_no_result = 2131230834;
    /**
     * The name is kept exactly as written; the value is 2131230986.
     */
    public static final int search_res_from_uucun = 2131230986;
    public static final int search_word_null = 2131230901;
    public static final int select_all = 2131230782;
    public static final int select_how_to_share = 2131230775;
    public static final int select_quit = 2131230783;
    public static final int set_network = 2131230764;
    public static final int setting = 2131230846;
    /**
     * The setting_ fields take 2131230743 (setting_title_txt) through 2131230761
     * (setting_delete_all_cache), 19 consecutive values. setting_help_about_user_agreement is the
     * last but one, at 2131230760.
     */
    public static final int setting_auto_wifi_download = 2131230749;
    public static final int setting_delete_after_install = 2131230752;
    public static final int setting_delete_all_cache = 2131230761;
    public static final int setting_download_install = 2131230751;
    public static final int setting_download_install_manage = 2131230745;
    /**
     * The value 2131230754 is the ID of a text resource, not a task count. The count itself must
     * come from somewhere else.
     */
    public static final int setting_download_task_count = 2131230754;
    public static final int setting_help = 2131230747;
    public static final int setting_help_about_disclaimer = 2131230759;
    public static final int setting_help_about_user_agreement = 2131230760;
    public static final int setting_help_aout = 2131230758;
    public static final int setting_help_check_update = 2131230757;
    public static final int setting_help_feedback = 2131230756;
    public static final int setting_no_image_set = 2131230748;
    public static final int setting_open_mobile_protect = 2131230755;
    public static final int setting_remind_update = 2131230753;
    public static final int setting_set_flow = 2131230744;
    public static final int setting_start_no_finish = 2131230750;
    public static final int setting_system_set = 2131230746;
    /**
     * setting_title_txt at 2131230743 starts the setting_ stretch. Its offset from 0x7F080000 is
     * 23, so it is 0x7F080017.
     */
    public static final int setting_title_txt = 2131230743;
    public static final int share = 2131230774;
    public static final int share_btn = 2131230802;
    public static final int size = 2131230865;
    public static final int start_invisible = 2131230842;
    public static final int stop_download = 2131230942;
    public static final int string_remind = 2131230950;
    public static final int strive_loading = 2131230931;
    public static final int submint_content = 2131230829;
    public static final int submit = 2131230828;
    public static final int tip_count_apk = 2131230853;
    public static final int tip_exit = 2131230932;
    /**
     * tip_exit (2131230932) and tip_exit_download (2131230933) are separate from prompt_exit
     * (2131230893) and exit_confirm_tip (2131231077). Each name reaches only its own resource.
     */
    public static final int tip_exit_download = 2131230933;
    public static final int tip_feedback = 2131230820;
    public static final int tip_invalid_input = 2131230947;
    public static final int tip_no_network = 2131230940;
    public static final int tip_report = 2131230819;
    public static final int tip_upgrade = 2131230900;
    public static final int to_category_text = 2131230898;
    public static final int to_recommend_text = 2131230897;
    public static final int topic_word = 2131230976;
    public static final int try_again_text = 2131230885;
    public static final int try_get_keyword = 2131230939;
    /**
     * un_often_use_app is 2131231033 and uninstall_app_rubbish is 2131231034. The nearby memory
     * and clean fields fill the range from 2131231016 to 2131231038.
     */
    public static final int un_often_use_app = 2131231033;
    public static final int uninstall_apk_count = 2131231038;
    public static final int uninstall_app_rubbish = 2131231034;
    public static final int uninstall_btn_text = 2131231037;
    public static final int uninstall_rubbish__clean_tips = 2131231061;
    public static final int uninstall_rubbish__clean_tips_app = 2131231062;
    public static final int uninstalled_app = 2131230779;
    public static final int unrecommend = 2131230825;
    public static final int unrecomment_str = 2131230831;
    public static final int up_one_level = 2131230794;
    public static final int updatable_app = 2131230857;
    public static final int update = 2131230844;
    public static final int update_all = 2131230855;
    public static final int update_market = 2131230882;
    public static final int update_version = 2131230883;
    public static final int upgrade = 2131230845;
    public static final int upgrade_date = 2131230963;
    public static final int upgrade_downloading = 2131230961;
    public static final int upgrade_title = 2131230962;
    public static final int user = 2131230821;
    public static final int user_comment = 2131230822;
    /**
     * uu_detail_report (2131230804) sits between report (2131230803) and version_library
     * (2131230805), even though alphabetical order places it near the end of the list.
     */
    public static final int uu_detail_report = 2131230804;
    public static final int version_library = 2131230805;
    public static final int wait_again = 2131230951;
    public static final int wait_for_download = 2131230849;
    public static final int waiting = 2131230772;
    /**
     * wan (2131230935) and yi (2131230936) are used as they are named. They are consecutive
     * values.
     */
    public static final int wan = 2131230935;
    public static final int web_loading = 2131231076;
    /**
     * The highest value in the class is 2131231152 (ap_user_disclaimer_content), which is
     * 0x7F0801B0, 432 above the lowest value, 2131230720. So all the values shown share the upper
     * bytes 0x7F08.
     */
    public static final int yi = 2131230936;
}
