package com.zalrovia.openmaster;

/**
 * Layout IDs, type 0x03: 2130903040 is 0x7F030000. Entries run from 0 to 12 in name order without
 * gaps, ending at 2130903052.
 */
public final class R$layout {
    public static final int gallery_view_pager = 2130903040;
    public static final int gallery_view_pager_item = 2130903041;
    public static final int music_player_view = 2130903042;
    public static final int panel_number_view_group = 2130903043;
    public static final int qb_music_player_notification_view = 2130903044;
    public static final int qb_music_player_notification_view_light = 2130903045;
    public static final int scroll_textview = 2130903046;
    public static final int search_input = 2130903047;
    public static final int secret_input_page_base_view = 2130903048;
    public static final int secret_page_input_panel = 2130903049;
    public static final int secret_page_input_view = 2130903050;
    public static final int secret_page_sign_in_view = 2130903051;
    public static final int secret_topbar = 2130903052;
}
