package com.zalrovia.openmaster;

/**
 * Style IDs, type 0x0c: 2131492864 is 0x7F0C0000. Names are numbered by character code, so every
 * uppercase name comes before activity_transparent.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131492864;
    public static final int AppTheme = 2131492865;
    public static final int FullDialogTheme = 2131492866;
    public static final int NoStartingWidndow = 2131492867;
    public static final int NotificationText = 2131492868;
    public static final int NotificationTitle = 2131492869;
    public static final int TTFileMasterDialog = 2131492870;
    public static final int Transparent = 2131492871;
    public static final int activity_transparent = 2131492872;
    public static final int alertdialogAnimation = 2131492873;
    public static final int dialogTheme = 2131492874;
    public static final int qb_music_player_notification_subtitle = 2131492875;
    public static final int qb_music_player_notification_title = 2131492876;
    public static final int videoChapterAnim = 2131492877;
}
