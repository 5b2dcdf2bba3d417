package com.zalrovia.openmaster;

/**
 * View IDs, package 0x7f and type 0x0d, so the lowest value, 2131558400, is 0x7F0D0000. Unlike the
 * drawables, these values are not in name order: id_gallery_view_pager is 2131558400 while
 * gallery_view_pager_item_image is 2131558402. They are compile-time constants copied into
 * callers.
 */
public final class R$id {
    public static final int gallery_view_pager_item_image = 2131558402;
    public static final int gallery_view_pager_item_progress = 2131558403;
    public static final int id_gallery_view_pager = 2131558400;
    public static final int music_download_progress_bar = 2131558408;
    public static final int music_player_next_btn = 2131558412;
    public static final int music_player_pasttime = 2131558406;
    public static final int music_player_play_btn = 2131558410;
    public static final int music_player_pre_btn = 2131558411;
    public static final int music_player_title = 2131558404;
    public static final int music_player_totaltime = 2131558409;
    public static final int music_progress_bar = 2131558407;
    public static final int music_singer_name = 2131558405;
    public static final int panel_number_view_group_bg_id_down = 2131558436;
    public static final int panel_number_view_group_bg_id_up = 2131558435;
    /**
     * The digit key IDs do not form a run. Digits 1 to 3 are 2131558414 to 2131558416, 4 jumps to
     * 2131558418 because wrapper_2 takes 2131558417, and 0 is 2131558426. Map each digit to its
     * own field rather than adding to an ID.
     */
    public static final int panel_number_view_group_id_0 = 2131558426;
    public static final int panel_number_view_group_id_1 = 2131558414;
    public static final int panel_number_view_group_id_2 = 2131558415;
    public static final int panel_number_view_group_id_3 = 2131558416;
    public static final int panel_number_view_group_id_4 = 2131558418;
    public static final int panel_number_view_group_id_5 = 2131558419;
    public static final int panel_number_view_group_id_6 = 2131558420;
    public static final int panel_number_view_group_id_7 = 2131558422;
    public static final int panel_number_view_group_id_8 = 2131558423;
    public static final int panel_number_view_group_id_9 = 2131558424;
    public static final int panel_number_view_group_id_delete = 2131558446;
    public static final int panel_number_view_group_id_wrapper = 2131558447;
    public static final int panel_number_view_group_id_wrapper_1 = 2131558413;
    public static final int panel_number_view_group_id_wrapper_2 = 2131558417;
    public static final int panel_number_view_group_id_wrapper_3 = 2131558421;
    public static final int panel_number_view_group_id_wrapper_5 = 2131558425;
    public static final int qb_music_player_notification_albumcover = 2131558428;
    public static final int qb_music_player_notification_author = 2131558434;
    public static final int qb_music_player_notification_cancel = 2131558432;
    public static final int qb_music_player_notification_controller_layout = 2131558429;
    public static final int qb_music_player_notification_cover_layout = 2131558427;
    public static final int qb_music_player_notification_musictitle = 2131558433;
    public static final int qb_music_player_notification_next = 2131558431;
    public static final int qb_music_player_notification_playandpause = 2131558430;
    /**
     * The four state IDs are consecutive, 2131558442 to 2131558445, for states 0 to 3.
     */
    public static final int secrect_new_space_view_id_state_0 = 2131558442;
    public static final int secrect_new_space_view_id_state_1 = 2131558443;
    public static final int secrect_new_space_view_id_state_2 = 2131558444;
    public static final int secrect_new_space_view_id_state_3 = 2131558445;
    public static final int secret_blank = 2131558453;
    public static final int secret_input_page_id_topbar = 2131558437;
    public static final int secret_new_space_view_id_secret_title = 2131558439;
    public static final int secret_page_input_panel_id_dots_parent_wrapper = 2131558440;
    public static final int secret_page_input_panel_id_dots_wrapper = 2131558441;
    public static final int secret_page_input_panel_id_top_wrapper = 2131558438;
    public static final int secret_page_input_view_id_background = 2131558449;
    public static final int secret_page_input_view_id_foreground = 2131558450;
    public static final int secret_page_sigin_view_id_forget = 2131558448;
    public static final int secret_topbar_center_text = 2131558452;
    public static final int serect_topbar_back = 2131558451;
    public static final int tiltle_container = 2131558401;
}
