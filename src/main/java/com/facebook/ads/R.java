package com.facebook.ads;

public final class R {
    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes,
                R.attr.adUnitId};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout};

        public static final int[] FontFamilyFont = {
                R.attr.fontStyle,
                R.attr.font,
                R.attr.fontWeight};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int[] RecyclerView = {
                android.R.attr.orientation,
                android.R.attr.descendantFocusability,
                R.attr.layoutManager,
                R.attr.spanCount,
                R.attr.reverseLayout,
                R.attr.stackFromEnd,
                R.attr.fastScrollEnabled,
                R.attr.fastScrollVerticalThumbDrawable,
                R.attr.fastScrollVerticalTrackDrawable,
                R.attr.fastScrollHorizontalThumbDrawable,
                R.attr.fastScrollHorizontalTrackDrawable};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131296401;
        public static final int TextAppearance_Compat_Notification_Info = 2131296402;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131296403;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296534;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131296535;
        public static final int TextAppearance_Compat_Notification_Media = 2131296404;
        public static final int TextAppearance_Compat_Notification_Time = 2131296405;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131296406;
        public static final int TextAppearance_Compat_Notification_Title = 2131296407;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131296408;
        public static final int Theme_IAPTheme = 2131296566;
        public static final int Widget_Compat_NotificationActionContainer = 2131296411;
        public static final int Widget_Compat_NotificationActionText = 2131296412;
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131165203;
        public static final int status_bar_notification_info_overflow = 2131165212;
    }

    public static final class raw {
    }

    public static final class layout {
        public static final int notification_action = 2130968625;
        public static final int notification_action_tombstone = 2130968626;
        public static final int notification_media_action = 2130968627;
        public static final int notification_media_cancel_action = 2130968628;
        public static final int notification_template_big_media = 2130968629;
        public static final int notification_template_big_media_custom = 2130968630;
        public static final int notification_template_big_media_narrow = 2130968631;
        public static final int notification_template_big_media_narrow_custom = 2130968632;
        public static final int notification_template_custom_big = 2130968633;
        public static final int notification_template_icon_group = 2130968634;
        public static final int notification_template_lines_media = 2130968635;
        public static final int notification_template_media = 2130968636;
        public static final int notification_template_media_custom = 2130968637;
        public static final int notification_template_part_chronometer = 2130968638;
        public static final int notification_template_part_time = 2130968639;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427333;
        public static final int google_play_services_version = 2131427334;
        public static final int status_bar_notification_info_maxnum = 2131427337;
    }

    public static final class id {
        public static final int action0 = 2131558590;
        public static final int action_container = 2131558587;
        public static final int action_divider = 2131558594;
        public static final int action_image = 2131558588;
        public static final int action_text = 2131558589;
        public static final int actions = 2131558603;
        public static final int async = 2131558462;
        public static final int auto = 2131558443;
        public static final int blocking = 2131558463;
        public static final int cancel_action = 2131558591;
        public static final int center = 2131558445;
        public static final int chronometer = 2131558599;
        public static final int end_padder = 2131558605;
        public static final int forever = 2131558464;
        public static final int icon = 2131558494;
        public static final int icon_group = 2131558604;
        public static final int info = 2131558600;
        public static final int italic = 2131558465;
        public static final int item_touch_helper_previous_elevation = 2131558405;
        public static final int line1 = 2131558406;
        public static final int line3 = 2131558407;
        public static final int media_actions = 2131558593;
        public static final int none = 2131558426;
        public static final int normal = 2131558422;
        public static final int notification_background = 2131558602;
        public static final int notification_main_column = 2131558596;
        public static final int notification_main_column_container = 2131558595;
        public static final int radio = 2131558512;
        public static final int right_icon = 2131558601;
        public static final int right_side = 2131558597;
        public static final int status_bar_latest_event_content = 2131558592;
        public static final int text = 2131558411;
        public static final int text2 = 2131558412;
        public static final int time = 2131558598;
        public static final int title = 2131558415;
        public static final int toolbar = 2131558542;
        public static final int wrap_content = 2131558442;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837614;
        public static final int notification_bg = 2130837615;
        public static final int notification_bg_low = 2130837616;
        public static final int notification_bg_low_normal = 2130837617;
        public static final int notification_bg_low_pressed = 2130837618;
        public static final int notification_bg_normal = 2130837619;
        public static final int notification_bg_normal_pressed = 2130837620;
        public static final int notification_icon_background = 2130837621;
        public static final int notification_template_icon_bg = 2130837628;
        public static final int notification_template_icon_low_bg = 2130837629;
        public static final int notification_tile_bg = 2130837622;
        public static final int notify_panel_notification_icon_bg = 2130837623;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131230811;
        public static final int compat_button_inset_vertical_material = 2131230812;
        public static final int compat_button_padding_horizontal_material = 2131230813;
        public static final int compat_button_padding_vertical_material = 2131230814;
        public static final int compat_control_corner_material = 2131230815;
        public static final int fastscroll_default_thickness = 2131230848;
        public static final int fastscroll_margin = 2131230849;
        public static final int fastscroll_minimum_range = 2131230850;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230858;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230859;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230860;
        public static final int notification_action_icon_size = 2131230861;
        public static final int notification_action_text_size = 2131230862;
        public static final int notification_big_circle_margin = 2131230863;
        public static final int notification_content_margin_start = 2131230746;
        public static final int notification_large_icon_height = 2131230864;
        public static final int notification_large_icon_width = 2131230865;
        public static final int notification_main_column_padding_top = 2131230747;
        public static final int notification_media_narrow_margin = 2131230748;
        public static final int notification_right_icon_size = 2131230866;
        public static final int notification_right_side_padding_top = 2131230744;
        public static final int notification_small_icon_background_padding = 2131230867;
        public static final int notification_small_icon_size_as_large = 2131230868;
        public static final int notification_subtext_size = 2131230869;
        public static final int notification_top_pad = 2131230870;
        public static final int notification_top_pad_large_text = 2131230871;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131492864;
        public static final int notification_icon_bg_color = 2131492924;
        public static final int notification_material_background_media_default_color = 2131492925;
        public static final int primary_text_default_material_dark = 2131492930;
        public static final int ripple_material_light = 2131492936;
        public static final int secondary_text_default_material_dark = 2131492937;
        public static final int secondary_text_default_material_light = 2131492938;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131361792;
    }

    public static final class attr {
        public static final int adSize = 2130772007;
        public static final int adSizes = 2130772008;
        public static final int adUnitId = 2130772009;
        public static final int fastScrollEnabled = 2130772274;
        public static final int fastScrollHorizontalThumbDrawable = 2130772277;
        public static final int fastScrollHorizontalTrackDrawable = 2130772278;
        public static final int fastScrollVerticalThumbDrawable = 2130772275;
        public static final int fastScrollVerticalTrackDrawable = 2130772276;
        public static final int fontProviderAuthority = 2130772204;
        public static final int fontProviderCerts = 2130772207;
        public static final int fontProviderFetchStrategy = 2130772208;
        public static final int fontProviderFetchTimeout = 2130772209;
        public static final int fontProviderPackage = 2130772205;
        public static final int fontProviderQuery = 2130772206;
        public static final int font = 2130772211;
        public static final int fontStyle = 2130772210;
        public static final int fontWeight = 2130772212;
        public static final int layoutManager = 2130772270;
        public static final int reverseLayout = 2130772272;
        public static final int spanCount = 2130772271;
        public static final int stackFromEnd = 2130772273;
    }

    public static final class array {
    }
}
