package com.zalrovia.openmaster;

/**
 * Drawable resource IDs. Each value packs package, type and entry as 0xPPTTEEEE. Here the package
 * is 0x7f and the type is 0x02, so 2130837504 is 0x7F020000, entry 0. These are compile-time
 * constants, so other classes hold copies of the numbers. Changing a value here without
 * recompiling those classes leaves them pointing at the old resource.
 */
public final class R$drawable {
    /**
     * Entry 0. From here the IDs rise by one per field in name order, up to
     * x5_text_select_holder_night at 2130837782 (entry 0x116, 278), apart from the two
     * music_player_btn_bg_ entries noted below.
     */
    public static final int app_detail_loading = 2130837504;
    public static final int appdetail_btn_bg_pressed = 2130837505;
    public static final int appdetail_btn_bottom_bkg_pressed = 2130837506;
    public static final int appdetail_btn_top_bkg_pressed = 2130837507;
    public static final int appdetail_lines_bg = 2130837508;
    public static final int application_icon = 2130837509;
    public static final int application_icon_alias = 2130837510;
    public static final int back = 2130837511;
    public static final int bg_panel_number = 2130837512;
    public static final int bg_panel_number_delete = 2130837513;
    public static final int blue_button_bg_normal = 2130837514;
    public static final int blue_button_bg_pressed = 2130837515;
    public static final int close = 2130837516;
    public static final int common_dialog_background = 2130837517;
    public static final int common_notification_ticker_icon = 2130837518;
    public static final int dialog_input_bg = 2130837519;
    public static final int file_about_logo = 2130837520;
    public static final int file_about_logo_alias = 2130837521;
    public static final int file_about_share_btn_normal_bg = 2130837522;
    public static final int file_about_share_btn_press_bg = 2130837523;
    public static final int file_activity_new = 2130837524;
    public static final int file_app_folder_icon_bottom = 2130837525;
    public static final int file_app_folder_icon_top = 2130837526;
    public static final int file_app_list_right_button_normal = 2130837527;
    public static final int file_app_list_right_button_pressed = 2130837528;
    public static final int file_folder_indecator = 2130837529;
    public static final int file_icon_gif = 2130837530;
    public static final int file_install_state_bg_gray = 2130837531;
    public static final int file_install_state_bg_green = 2130837532;
    public static final int file_item_arrow_normal = 2130837533;
    /**
     * The three indicator frames are consecutive, 2130837534 to 2130837536, so frame n is
     * file_item_music_indicator_1 + (n - 1) for n from 1 to 3.
     */
    public static final int file_item_music_indicator_1 = 2130837534;
    public static final int file_item_music_indicator_2 = 2130837535;
    public static final int file_item_music_indicator_3 = 2130837536;
    public static final int file_list_index_popup_bg = 2130837537;
    public static final int file_new_added = 2130837538;
    public static final int file_title_popup_menu_bkg = 2130837539;
    public static final int file_toolbar_delete = 2130837540;
    public static final int file_toolbar_enshrine_no = 2130837541;
    public static final int file_toolbar_enshrine_yes = 2130837542;
    public static final int file_toolbar_new_folder = 2130837543;
    public static final int file_toolbar_send = 2130837544;
    public static final int file_toolbar_sort = 2130837545;
    public static final int filesystem_grid_icon_apk = 2130837546;
    public static final int filesystem_grid_icon_app = 2130837547;
    public static final int filesystem_grid_icon_favorite = 2130837548;
    public static final int filesystem_grid_icon_movie = 2130837549;
    public static final int filesystem_grid_icon_music = 2130837550;
    public static final int filesystem_grid_icon_photo = 2130837551;
    public static final int filesystem_grid_icon_secret = 2130837552;
    public static final int filesystem_grid_icon_text = 2130837553;
    public static final int filesystem_grid_icon_zip = 2130837554;
    public static final int filesystem_icon_apk = 2130837555;
    public static final int filesystem_icon_chm = 2130837556;
    public static final int filesystem_icon_default = 2130837557;
    public static final int filesystem_icon_epub = 2130837558;
    public static final int filesystem_icon_excel = 2130837559;
    public static final int filesystem_icon_folder = 2130837560;
    public static final int filesystem_icon_link = 2130837561;
    public static final int filesystem_icon_movie = 2130837562;
    public static final int filesystem_icon_music = 2130837563;
    public static final int filesystem_icon_pdf = 2130837564;
    public static final int filesystem_icon_photo = 2130837565;
    public static final int filesystem_icon_ppt = 2130837566;
    public static final int filesystem_icon_rar = 2130837567;
    public static final int filesystem_icon_text = 2130837568;
    public static final int filesystem_icon_txt = 2130837569;
    public static final int filesystem_icon_web = 2130837570;
    public static final int filesystem_icon_word = 2130837571;
    public static final int filesystem_watermark_default = 2130837572;
    public static final int function_titlebar_back = 2130837573;
    public static final int function_titlebar_bkg = 2130837574;
    public static final int function_toolbar_bkg_normal = 2130837575;
    public static final int input_verify_bg = 2130837576;
    public static final int item_checked_icon = 2130837577;
    public static final int item_unchekced_icon = 2130837578;
    public static final int loading_dialog_circle = 2130837579;
    public static final int main_page_storage_bar_arrow = 2130837580;
    public static final int main_page_storage_bar_bg_normal = 2130837581;
    public static final int more_menu_in_file_toolbar = 2130837582;
    public static final int music_cate_playing = 2130837583;
    public static final int music_default_album = 2130837584;
    public static final int music_default_album_background = 2130837585;
    public static final int music_default_album_foreground = 2130837586;
    /**
     * Notification buttons: next, pause, play and prev each have a _normal and a _pressed image at
     * adjacent IDs, with pressed = normal + 1 (for example 2130837588 and 2130837589). close has
     * only a _normal image.
     */
    public static final int music_notify_close_normal = 2130837587;
    public static final int music_notify_next_normal = 2130837588;
    public static final int music_notify_next_pressed = 2130837589;
    public static final int music_notify_pause_normal = 2130837590;
    public static final int music_notify_pause_pressed = 2130837591;
    public static final int music_notify_play_normal = 2130837592;
    public static final int music_notify_play_pressed = 2130837593;
    public static final int music_notify_prev_normal = 2130837594;
    public static final int music_notify_prev_pressed = 2130837595;
    public static final int music_pannel_next_btn = 2130837596;
    public static final int music_pannel_pause_btn = 2130837597;
    public static final int music_pannel_player_btn = 2130837598;
    public static final int music_pannel_prev_btn = 2130837599;
    public static final int music_play_seek_thumb = 2130837600;
    public static final int music_player_btn_bg = 2130837601;
    /**
     * This entry and the next break the name-order numbering. They sit at 0x117 and 0x118
     * (2130837783 and 2130837784), after the last name-ordered entry at 2130837782. Look IDs up by
     * field and never infer one from a neighbour's value.
     */
    public static final int music_player_btn_bg_normal = 2130837783;
    public static final int music_player_btn_bg_press = 2130837784;
    /**
     * Numbering resumes at 2130837602, right after music_player_btn_bg at 2130837601, as if the
     * two entries above were not there.
     */
    public static final int music_player_next = 2130837602;
    public static final int music_player_play = 2130837603;
    public static final int music_player_pre = 2130837604;
    public static final int music_player_stop = 2130837605;
    public static final int music_playing_indicator = 2130837606;
    public static final int music_playing_notification_icon = 2130837607;
    public static final int notification_large_icon = 2130837608;
    /**
     * Five reader skins share one suffix order: default, ebook, eyeshield, night, parchment. The
     * battery images run 2130837609 to 2130837613, and the skin images from
     * novel_nav_content_skin_defaut run 2130837623 to 2130837627 in the same order. So skin =
     * battery + 14 for these values only; use each field directly if the set may change.
     */
    public static final int novel_battery_default = 2130837609;
    public static final int novel_battery_ebook = 2130837610;
    public static final int novel_battery_eyeshield = 2130837611;
    public static final int novel_battery_night = 2130837612;
    public static final int novel_battery_parchment = 2130837613;
    /**
     * Only eyeshield and parchment have a background image among these entries; the other skins
     * have none.
     */
    public static final int novel_nav_conent_skin_bg_eyeshield = 2130837614;
    public static final int novel_nav_conent_skin_bg_parchment = 2130837615;
    public static final int novel_nav_content_bottom_bar_more = 2130837616;
    public static final int novel_nav_content_current_skin = 2130837617;
    public static final int novel_nav_content_font_size_down = 2130837618;
    public static final int novel_nav_content_font_size_up = 2130837619;
    public static final int novel_nav_content_light_down = 2130837620;
    public static final int novel_nav_content_light_up = 2130837621;
    public static final int novel_nav_content_mode_bar_bkg = 2130837622;
    public static final int novel_nav_content_skin_defaut = 2130837623;
    public static final int novel_nav_content_skin_ebook = 2130837624;
    public static final int novel_nav_content_skin_eyeshield = 2130837625;
    public static final int novel_nav_content_skin_night = 2130837626;
    public static final int novel_nav_content_skin_parchment = 2130837627;
    public static final int novel_nav_progress_fg_normal = 2130837628;
    public static final int novel_nav_progress_node = 2130837629;
    public static final int novelcontent_select_bg_normal_left = 2130837630;
    public static final int novelcontent_select_bg_normal_left_bottom = 2130837631;
    public static final int novelcontent_select_bg_normal_right = 2130837632;
    public static final int novelcontent_select_bg_normal_right_bottom = 2130837633;
    /**
     * The digit images number_0 to number_9 are consecutive, 2130837634 to 2130837643, so number_0
     * + d gives digit d for 0 to 9. The run is contiguous only for these values, so read each
     * field instead of adding to number_0 if the set of drawables may change.
     */
    public static final int number_0 = 2130837634;
    public static final int number_1 = 2130837635;
    public static final int number_2 = 2130837636;
    public static final int number_3 = 2130837637;
    public static final int number_4 = 2130837638;
    public static final int number_5 = 2130837639;
    public static final int number_6 = 2130837640;
    public static final int number_7 = 2130837641;
    public static final int number_8 = 2130837642;
    public static final int number_9 = 2130837643;
    /**
     * number_bg and number_bg_pressed directly follow the digits, at 2130837644 and 2130837645. A
     * digit offset of 10 or 11 therefore lands on a background image and raises no error.
     */
    public static final int number_bg = 2130837644;
    public static final int number_bg_pressed = 2130837645;
    public static final int read_image_viewer_top_bar_back = 2130837646;
    public static final int read_image_viewer_top_bar_back_pressed = 2130837647;
    public static final int reader_chm_back_btn_normal = 2130837648;
    public static final int reader_chm_back_btn_press = 2130837649;
    public static final int reader_chm_next_btn_normal = 2130837650;
    public static final int reader_chm_next_btn_press = 2130837651;
    public static final int reader_chm_prev_btn_normal = 2130837652;
    public static final int reader_chm_prev_btn_press = 2130837653;
    public static final int reader_pdf_toast_bg = 2130837654;
    /**
     * The storage icons otg, sdcard and system are consecutive, 2130837655 to 2130837657.
     */
    public static final int sdcard_icon_otg = 2130837655;
    public static final int sdcard_icon_sdcard = 2130837656;
    public static final int sdcard_icon_system = 2130837657;
    public static final int search_input_bg = 2130837658;
    public static final int search_input_caret = 2130837659;
    public static final int secret_input_state_normal = 2130837660;
    public static final int secret_input_state_selected = 2130837661;
    public static final int selector_bg_panel_number = 2130837662;
    public static final int selector_bg_text_white = 2130837663;
    public static final int sort_menu_bg = 2130837664;
    public static final int storage_circle = 2130837665;
    public static final int storage_piechart_background = 2130837666;
    public static final int storage_piechart_foreground = 2130837667;
    public static final int storage_statistic_icon_shape = 2130837668;
    public static final int switch_fram = 2130837669;
    public static final int switch_src = 2130837670;
    public static final int switch_thumb = 2130837671;
    public static final int tab_host_more = 2130837672;
    public static final int theme_func_titlebar_back = 2130837673;
    public static final int theme_icon_search_normal = 2130837674;
    public static final int theme_item_arrow_normal = 2130837675;
    public static final int theme_titlebar_bkg_normal = 2130837676;
    public static final int uifw_theme_checkbox_off_disable_fg_normal = 2130837677;
    public static final int uifw_theme_checkbox_off_fg_normal = 2130837678;
    public static final int uifw_theme_checkbox_on_disable_fg_normal = 2130837679;
    public static final int uifw_theme_checkbox_on_fg_normal = 2130837680;
    public static final int uifw_theme_scrollbar_vertical_fg_normal = 2130837681;
    public static final int update_btn_normal = 2130837682;
    public static final int update_btn_pressed = 2130837683;
    public static final int update_page_logo = 2130837684;
    public static final int vdieo_icon = 2130837685;
    public static final int video_back = 2130837686;
    public static final int video_bar_bg = 2130837687;
    public static final int video_battery_bg_charging = 2130837688;
    public static final int video_battery_border = 2130837689;
    public static final int video_bottom_bar_fullscreen = 2130837690;
    public static final int video_bottombar_icon_qb = 2130837691;
    public static final int video_brightness_hint = 2130837692;
    public static final int video_btn_press = 2130837693;
    public static final int video_can_collect = 2130837694;
    public static final int video_clarity_fullscreen = 2130837695;
    public static final int video_control = 2130837696;
    public static final int video_control_press = 2130837697;
    public static final int video_cp_tencent_icon = 2130837698;
    public static final int video_crown = 2130837699;
    public static final int video_danmu_head = 2130837700;
    public static final int video_danmu_input_bg = 2130837701;
    public static final int video_danmu_input_btn_clear_fg_normal = 2130837702;
    public static final int video_danmu_send = 2130837703;
    public static final int video_danmuhint = 2130837704;
    public static final int video_discover_location = 2130837705;
    public static final int video_discover_pic = 2130837706;
    public static final int video_divide = 2130837707;
    public static final int video_dlna_icon = 2130837708;
    public static final int video_do_cache_foreground_normal = 2130837709;
    public static final int video_do_cache_inline_bg = 2130837710;
    public static final int video_episode_fullscreen = 2130837711;
    public static final int video_episode_gridview_button_play = 2130837712;
    public static final int video_episode_gridview_item_bg = 2130837713;
    public static final int video_episode_gridview_item_press = 2130837714;
    public static final int video_episode_left_bg = 2130837715;
    public static final int video_episode_shadow_bg = 2130837716;
    public static final int video_exit_full_screen = 2130837717;
    public static final int video_fast_back = 2130837718;
    public static final int video_fast_forward = 2130837719;
    public static final int video_full_screen = 2130837720;
    public static final int video_gesture_hint_arrow = 2130837721;
    public static final int video_gesture_hint_arrow_horizontal = 2130837722;
    public static final int video_gesture_hint_hand = 2130837723;
    public static final int video_gesture_hint_hand_horizontal = 2130837724;
    public static final int video_has_collected = 2130837725;
    public static final int video_hd_background = 2130837726;
    public static final int video_hint_bkg = 2130837727;
    public static final int video_history_item_cover_bg = 2130837728;
    public static final int video_history_item_default_icon = 2130837729;
    public static final int video_inline_lite_bg = 2130837730;
    public static final int video_kuaibo_bg = 2130837731;
    public static final int video_kuaibo_icon = 2130837732;
    public static final int video_list_bg = 2130837733;
    public static final int video_live_play = 2130837734;
    public static final int video_load_so_fialed = 2130837735;
    public static final int video_loading_fg_normal = 2130837736;
    public static final int video_loading_qb_icon = 2130837737;
    public static final int video_loading_qb_path = 2130837738;
    public static final int video_loading_qb_text = 2130837739;
    public static final int video_loading_sdk_bg = 2130837740;
    public static final int video_loading_sdk_error_bg = 2130837741;
    public static final int video_loading_sdk_error_text = 2130837742;
    public static final int video_loading_sdk_fg = 2130837743;
    public static final int video_loading_sdk_text = 2130837744;
    public static final int video_lock = 2130837745;
    public static final int video_menu_btn_fg = 2130837746;
    public static final int video_menu_item_selected = 2130837747;
    public static final int video_mid_play_fullscreen = 2130837748;
    public static final int video_more_history = 2130837749;
    /**
     * The network indicators 2g, 3g, 4g and wifi are consecutive, 2130837750 to 2130837753.
     */
    public static final int video_network_2g = 2130837750;
    public static final int video_network_3g = 2130837751;
    public static final int video_network_4g = 2130837752;
    public static final int video_network_wifi = 2130837753;
    public static final int video_next = 2130837754;
    public static final int video_no_favorite_icon = 2130837755;
    public static final int video_pause_fullscreen = 2130837756;
    public static final int video_play_fullscreen = 2130837757;
    public static final int video_player_qvod = 2130837758;
    public static final int video_pop_clarity_bg = 2130837759;
    public static final int video_pop_menu_bg = 2130837760;
    public static final int video_product_op_close = 2130837761;
    /**
     * The progress bar layers bg, cache and played are consecutive, 2130837762 to 2130837764.
     */
    public static final int video_progress_bar_bg = 2130837762;
    public static final int video_progress_bar_cache = 2130837763;
    public static final int video_progress_bar_played = 2130837764;
    public static final int video_progress_hint_bg = 2130837765;
    public static final int video_radar_location = 2130837766;
    public static final int video_recomm_loading = 2130837767;
    public static final int video_small_tofullscreen = 2130837768;
    public static final int video_small_window_bg = 2130837769;
    public static final int video_small_window_close = 2130837770;
    public static final int video_sound_hint = 2130837771;
    public static final int video_sound_no_hint = 2130837772;
    public static final int video_text_btn_bg_pressed = 2130837773;
    public static final int video_thirdcall_playing = 2130837774;
    public static final int video_toast_bkg = 2130837775;
    public static final int video_top_bar_bg = 2130837776;
    public static final int video_top_long_divider = 2130837777;
    public static final int video_transparent = 2130837778;
    public static final int video_unlock = 2130837779;
    public static final int video_zoom_hint = 2130837780;
    public static final int x5_text_select_holder = 2130837781;
    public static final int x5_text_select_holder_night = 2130837782;
}
