package com.zalrovia.openmaster;

/** Application resource IDs
 */

public final class R {
    public static final class anim {
        public static final int activity_no_anim=0x7f040000;
        public static final int activity_scale_in=0x7f040001;
        public static final int activity_scale_out=0x7f040002;
        public static final int alertdialog_enter=0x7f040003;
        public static final int alertdialog_exit=0x7f040004;
        public static final int cycle=0x7f040005;
        public static final int file_list_item_appear=0x7f040006;
        public static final int shake_animation=0x7f040007;
        public static final int video_chapter_enter_anim=0x7f040008;
        public static final int video_chapter_exit_anim=0x7f040009;
        public static final int video_clarity_showing_enter_anim=0x7f04000a;
        public static final int video_clarity_showing_exit_anim=0x7f04000b;
        public static final int video_menu_showing_enter_anim=0x7f04000c;
        public static final int video_menu_showing_exit_anim=0x7f04000d;
        public static final int video_sub_menu_showing_enter_anim=0x7f04000e;
        public static final int video_sub_menu_showing_exit_anim=0x7f04000f;
    }
    public static final class array {
        public static final int current_version_detail=0x7f080000;
        public static final int default_reader_plugin_extstring1=0x7f080001;
        public static final int default_reader_plugin_location=0x7f080002;
        public static final int default_reader_plugin_order=0x7f080003;
        public static final int default_reader_plugin_packagename=0x7f080004;
        public static final int default_reader_plugin_size=0x7f080005;
        public static final int default_reader_plugin_subtype=0x7f080006;
        public static final int default_reader_plugin_title=0x7f080007;
        public static final int default_reader_plugin_url=0x7f080008;
        public static final int default_reader_plugin_version=0x7f080009;
        public static final int filter_apk=0x7f08000a;
        public static final int filter_archive=0x7f08000b;
        public static final int filter_doc=0x7f08000c;
        public static final int ringtone_setting_types=0x7f08000d;
        public static final int video_hd_items_list=0x7f08000e;
        public static final int video_series_dir=0x7f08000f;
        public static final int video_series_id=0x7f080010;
        public static final int video_series_pkgname=0x7f080011;
        public static final int video_series_title=0x7f080012;
    }
    public static final class attr {
    }
    public static final class color {
        /**  For Apk Viewer page
         */
        public static final int apk_install_btn_text_color=0x7f090000;
        public static final int apk_viewer_text_color=0x7f090001;
        public static final int apk_viewer_version_text_color=0x7f090002;
        /**  For app detail page
         */
        public static final int app_detail_seperator_line_color=0x7f090003;
        public static final int black=0x7f090004;
        public static final int color_bg_light_blue=0x7f090005;
        public static final int color_black=0x7f090006;
        public static final int color_transparent=0x7f090007;
        public static final int color_white=0x7f090008;
        public static final int detail_TextColor_in_about_page=0x7f090009;
        /**  For dialog
         */
        public static final int dialog_alert_message_text_color=0x7f09000a;
        public static final int dialog_button_pressed_color=0x7f09000b;
        public static final int dialog_button_text_color_blue=0x7f09000c;
        public static final int dialog_button_text_color_gray=0x7f09000d;
        public static final int dialog_button_text_color_red=0x7f09000e;
        public static final int dialog_input_hint_text_color=0x7f09000f;
        public static final int dialog_input_underline_color=0x7f090010;
        public static final int dialog_list_divider_line_color=0x7f090011;
        public static final int dialog_list_item_bg_color_normal=0x7f090012;
        public static final int dialog_list_item_bg_color_pressed=0x7f090013;
        public static final int dialog_list_item_text_color=0x7f090014;
        public static final int dialog_loading_text_color=0x7f090015;
        public static final int dialog_property_path_pressed=0x7f090016;
        public static final int dialog_wallpaper_ring_text_color=0x7f090017;
        public static final int diec_TextColor_in_about_page=0x7f090018;
        /**  For file page
         */
        public static final int file_app_button_text_color=0x7f090019;
        public static final int file_app_list_item_button_text_color_normal=0x7f09001a;
        public static final int file_app_list_item_button_text_color_pressed=0x7f09001b;
        public static final int file_app_right_btn_bg_color=0x7f09001c;
        public static final int file_app_text_bg_color_pressed=0x7f09001d;
        public static final int file_app_text_color_black=0x7f09001e;
        public static final int file_app_text_color_blue=0x7f09001f;
        public static final int file_app_text_color_gray=0x7f090020;
        public static final int file_category_apk_title_color=0x7f090021;
        public static final int file_category_app_title_color=0x7f090022;
        public static final int file_category_document_title_color=0x7f090023;
        public static final int file_category_favroite_title_color=0x7f090024;
        public static final int file_category_music_title_color=0x7f090025;
        public static final int file_category_picture_title_color=0x7f090026;
        public static final int file_category_secret_title_color=0x7f090027;
        public static final int file_category_video_title_color=0x7f090028;
        public static final int file_category_zip_title_color=0x7f090029;
        public static final int file_divider_line_color=0x7f09002a;
        public static final int file_edit_mode_title_bg_color=0x7f09002b;
        public static final int file_file_number_text=0x7f09002c;
        public static final int file_grid_bg_pressed_color=0x7f09002d;
        /**  file list group title bar color
         */
        public static final int file_group_title_bg_color=0x7f09002e;
        public static final int file_group_title_text_color=0x7f09002f;
        public static final int file_indicator_bg_color=0x7f090030;
        public static final int file_item_main_text=0x7f090031;
        public static final int file_item_music_playing_title=0x7f090032;
        public static final int file_list_item_apk_install_state_text_color_gray=0x7f090033;
        public static final int file_list_item_apk_install_state_text_color_green=0x7f090034;
        public static final int file_list_item_main_text_color=0x7f090035;
        public static final int file_list_item_pressed_color=0x7f090036;
        public static final int file_list_item_subtitle_text_color=0x7f090037;
        public static final int file_list_seperator_item_color=0x7f090038;
        public static final int file_list_seperator_line_color=0x7f090039;
        public static final int file_list_thumbnail_bg_color=0x7f09003a;
        public static final int file_list_toolbar_indicator_colcor=0x7f09003b;
        public static final int file_music_pannel_bg_color=0x7f09003c;
        public static final int file_music_pannel_seperator_color=0x7f09003d;
        public static final int file_new_indicator_color_apk=0x7f09003e;
        public static final int file_new_indicator_color_document=0x7f09003f;
        public static final int file_new_indicator_color_music=0x7f090040;
        public static final int file_new_indicator_color_picture=0x7f090041;
        public static final int file_new_indicator_color_video=0x7f090042;
        public static final int file_new_indicator_color_zip=0x7f090043;
        public static final int file_picwall_header_bg_color=0x7f090044;
        public static final int file_picwall_header_text_color=0x7f090045;
        public static final int file_picwall_pic_bg_color=0x7f090046;
        public static final int file_picwall_pic_pressed_mask=0x7f090047;
        public static final int file_setting_Bar_SeperateLine_color1=0x7f090048;
        public static final int file_setting_Bar_SeperateLine_color2=0x7f090049;
        public static final int file_setting_Bar_item_bg_color=0x7f09004a;
        public static final int file_setting_Bar_item_pressed_color=0x7f09004b;
        public static final int file_setting_page_bg_color=0x7f09004c;
        public static final int file_side_bar_font_color=0x7f09004d;
        public static final int file_side_bar_font_color_pressed=0x7f09004e;
        public static final int file_side_bar_popmenu_gb=0x7f09004f;
        public static final int file_storage_bar_pressed_bg_color=0x7f090050;
        public static final int file_storage_bar_text_color=0x7f090051;
        /**  file toolbar text color
         */
        public static final int file_toolbar_text_normal_color=0x7f090052;
        public static final int file_video_icon_bg_color=0x7f090053;
        public static final int file_water_mark_text_colcor=0x7f090054;
        public static final int filter_tab_host_bg_color=0x7f090055;
        public static final int filter_tab_host_seperator_line_color=0x7f090056;
        public static final int filter_tab_host_text_color=0x7f090057;
        public static final int folder_create_dialog_title_text_color=0x7f090058;
        public static final int function_window_bg_color=0x7f090059;
        /**  function window bottom bar button text color
         */
        public static final int functionwindow_bar_button_text_alert_normal=0x7f09005a;
        public static final int functionwindow_bar_button_text_alert_pressed=0x7f09005b;
        public static final int functionwindow_bar_button_text_black_normal=0x7f09005c;
        public static final int functionwindow_bar_button_text_black_pressed=0x7f09005d;
        public static final int functionwindow_bar_button_text_blue_normal=0x7f09005e;
        public static final int functionwindow_bar_button_text_blue_pressed=0x7f09005f;
        public static final int functionwindow_bar_button_text_white_normal=0x7f090060;
        public static final int functionwindow_bar_button_text_white_pressed=0x7f090061;
        /**  function window item background pressed color
         */
        public static final int functionwindow_bar_item_pressed_bk=0x7f090062;
        public static final int functionwindow_title_text_color=0x7f090063;
        public static final int functionwindow_titlebar_bg_color=0x7f090064;
        public static final int funning_page_window_shade=0x7f090065;
        /**  Image Viewer
         */
        public static final int imageviewer_toolbar_bkg=0x7f090066;
        public static final int main_menu_item_pressed_color=0x7f090067;
        public static final int music_player_author_color=0x7f090068;
        public static final int music_player_bg_color=0x7f090069;
        public static final int music_player_btn_bg_normal=0x7f09006a;
        public static final int music_player_btn_bg_pressed=0x7f09006b;
        public static final int music_player_cover_bg_color=0x7f09006c;
        public static final int music_player_loading_color=0x7f09006d;
        public static final int music_player_loadingbar_bg_color=0x7f09006e;
        public static final int music_player_loadingbar_cache_color=0x7f09006f;
        public static final int music_player_loadingbar_progress_color=0x7f090070;
        public static final int music_player_pasttime_color=0x7f090071;
        public static final int music_player_seek_progress_color=0x7f090072;
        public static final int music_player_title_color=0x7f090073;
        public static final int music_player_totaltime_color=0x7f090074;
        /**  notification title color
         */
        public static final int notification_title_color_android_5=0x7f090075;
        /**  notification title color for vivo s7
         */
        public static final int notification_title_vivo_s7=0x7f090076;
        public static final int notify_text_white=0x7f090077;
        /**  novel
         */
        public static final int novel_animation_color_eBook=0x7f090078;
        public static final int novel_animation_color_eyeshield=0x7f090079;
        public static final int novel_animation_color_night=0x7f09007a;
        public static final int novel_animation_color_parchment=0x7f09007b;
        public static final int novel_bg_color_default=0x7f09007c;
        public static final int novel_bg_color_ebook=0x7f09007d;
        public static final int novel_bg_color_eyeshield=0x7f09007e;
        public static final int novel_bg_color_night=0x7f09007f;
        public static final int novel_bg_color_parchment=0x7f090080;
        public static final int novel_content_text_color_default=0x7f090081;
        public static final int novel_content_text_color_ebook=0x7f090082;
        public static final int novel_content_text_color_eyeshield=0x7f090083;
        public static final int novel_content_text_color_night=0x7f090084;
        public static final int novel_content_text_color_parchment=0x7f090085;
        public static final int novel_nav_content_item_line=0x7f090086;
        public static final int novel_select_region_nightmode=0x7f090087;
        /**  Selected region color
         */
        public static final int novel_select_region_normal=0x7f090088;
        public static final int novel_topbar_text_color_default=0x7f090089;
        public static final int novel_topbar_text_color_ebook=0x7f09008a;
        public static final int novel_topbar_text_color_eyeshield=0x7f09008b;
        public static final int novel_topbar_text_color_night=0x7f09008c;
        public static final int novel_topbar_text_color_parchment=0x7f09008d;
        public static final int picture_tab_host_container_color=0x7f09008e;
        public static final int popup_item_pressed_color=0x7f09008f;
        public static final int read_pic_toolbar_text_normal_color=0x7f090090;
        public static final int read_pic_toolbar_text_pressed_color=0x7f090091;
        public static final int read_pic_top_bar_text=0x7f090092;
        public static final int reader_bg_color=0x7f090093;
        public static final int reader_font_color=0x7f090094;
        public static final int reader_select_color=0x7f090095;
        public static final int search_function_window_shade=0x7f090096;
        /**  For about page
         */
        public static final int seperateLine_in_about_page=0x7f090097;
        /**  status bar page color
         */
        public static final int statusBar_apk_page_color=0x7f090098;
        public static final int statusBar_app_page_color=0x7f090099;
        public static final int statusBar_archive_page_color=0x7f09009a;
        public static final int statusBar_default_page_color=0x7f09009b;
        public static final int statusBar_doc_page_color=0x7f09009c;
        public static final int statusBar_edit_page_color=0x7f09009d;
        public static final int statusBar_fav_page_color=0x7f09009e;
        public static final int statusBar_music_page_color=0x7f09009f;
        public static final int statusBar_pic_page_color=0x7f0900a0;
        public static final int statusBar_video_page_color=0x7f0900a1;
        public static final int statusbar_secret_page_color=0x7f0900a2;
        public static final int storage_category_apk_color=0x7f0900a3;
        public static final int storage_category_document_color=0x7f0900a4;
        public static final int storage_category_music_color=0x7f0900a5;
        public static final int storage_category_picture_color=0x7f0900a6;
        public static final int storage_category_video_color=0x7f0900a7;
        public static final int storage_category_zip_color=0x7f0900a8;
        public static final int storage_circle_precent_text_color=0x7f0900a9;
        public static final int storage_circle_space_usage_text_color=0x7f0900aa;
        public static final int storgae_category_all_color=0x7f0900ab;
        public static final int storgae_category_other_color=0x7f0900ac;
        public static final int tab_host_container_color=0x7f0900ad;
        public static final int tab_host_divide_line_color=0x7f0900ae;
        public static final int tab_host_menu_color=0x7f0900af;
        public static final int tab_host_menu_press_color=0x7f0900b0;
        public static final int tab_host_scrollbar_color=0x7f0900b1;
        public static final int tab_host_title_color=0x7f0900b2;
        public static final int theme_common_color_a4=0x7f0900b3;
        public static final int theme_common_color_b1=0x7f0900b4;
        public static final int theme_dialog_title_text=0x7f0900b5;
        public static final int theme_func_content_bkg_normal=0x7f0900b6;
        public static final int theme_history_url_text_normal=0x7f0900b7;
        public static final int theme_list_dialog_title_bg=0x7f0900b8;
        public static final int theme_menu_item_text_pressed=0x7f0900b9;
        public static final int theme_toolbar_item_pressed=0x7f0900ba;
        /**  Toast texts color
         */
        public static final int toast_text_blue=0x7f0900bb;
        public static final int toast_text_red=0x7f0900bc;
        public static final int toast_text_white=0x7f0900bd;
        public static final int toolbar_item_pressed_color=0x7f0900be;
        public static final int toolbar_text_color_normal=0x7f0900bf;
        /**  toolbar text colors
         */
        public static final int toolbar_text_color_pressed=0x7f0900c0;
        public static final int transparent=0x7f0900c1;
        /**  Video overall color
         */
        public static final int video_bar_bg=0x7f0900c2;
        public static final int video_battery_color=0x7f0900c3;
        public static final int video_bottom_text_time_normal=0x7f0900c4;
        public static final int video_btn_pressed=0x7f0900c5;
        public static final int video_controller_view_bg=0x7f0900c6;
        public static final int video_detector_videobg_color=0x7f0900c7;
        public static final int video_discover_location_info_color=0x7f0900c8;
        public static final int video_discover_more_link=0x7f0900c9;
        public static final int video_discover_video_bg_color=0x7f0900ca;
        public static final int video_dlna_bg_color=0x7f0900cb;
        public static final int video_episode_group_label=0x7f0900cc;
        public static final int video_episode_list_item_text_playing=0x7f0900cd;
        public static final int video_episode_lite_item_line=0x7f0900ce;
        public static final int video_episode_title=0x7f0900cf;
        public static final int video_info_bar_bg=0x7f0900d0;
        public static final int video_live_bg_color=0x7f0900d1;
        public static final int video_live_group_item_bg_color=0x7f0900d2;
        public static final int video_live_group_item_title_color=0x7f0900d3;
        public static final int video_loading_error_tips_four_text_normal=0x7f0900d4;
        public static final int video_loading_error_tips_second_text_normal=0x7f0900d5;
        public static final int video_loading_pb_wait_text_normal=0x7f0900d6;
        public static final int video_loading_so_percent_text_normal=0x7f0900d7;
        public static final int video_loading_source_text_normal=0x7f0900d8;
        public static final int video_loading_text_normal=0x7f0900d9;
        public static final int video_local_item_pressed_bg=0x7f0900da;
        public static final int video_lock_progress_bg=0x7f0900db;
        public static final int video_menu_divider=0x7f0900dc;
        public static final int video_menu_text_color=0x7f0900dd;
        public static final int video_paused_rate_text_normal=0x7f0900de;
        public static final int video_pop_line_color1=0x7f0900df;
        public static final int video_pop_line_color2=0x7f0900e0;
        public static final int video_pop_menu_item_press=0x7f0900e1;
        public static final int video_radar_btn_color=0x7f0900e2;
        public static final int video_radar_btn_txt_color=0x7f0900e3;
        public static final int video_radar_color=0x7f0900e4;
        public static final int video_radar_des_color=0x7f0900e5;
        public static final int video_radar_ripple_center_color=0x7f0900e6;
        public static final int video_radar_ripple_color=0x7f0900e7;
        public static final int video_recomm_bg=0x7f0900e8;
        public static final int video_recomm_error=0x7f0900e9;
        public static final int video_recomm_error_remen=0x7f0900ea;
        public static final int video_recomm_loading=0x7f0900eb;
        public static final int video_seekbar_bg=0x7f0900ec;
        public static final int video_seekbar_cache=0x7f0900ed;
        public static final int video_seekbar_played=0x7f0900ee;
        public static final int video_system_status_bar_bg=0x7f0900ef;
        public static final int video_topbar_text_normal=0x7f0900f0;
        public static final int video_topbar_text_secondtitle_normal=0x7f0900f1;
        public static final int video_topbar_text_title_normal=0x7f0900f2;
        public static final int video_transparent=0x7f0900f3;
    }
}
