/*
 * Holds one int constant per drawable name, giving code a fixed, compile-time handle for each
 * image or shape that it passes to Android resource lookups instead of a file name. Every field is
 * public static final and set from a literal, so each is a constant expression that Java copies
 * into every class that reads it when that class is compiled. The fields appear in alphabetical
 * order of name, and their values rise strictly in that same order, so no two names share an ID.
 * The class has no methods and cannot be instantiated or extended, so these fields are its whole
 * use.
 */
package com.demo.yilv.videodemo;

/**
 * Being final and having only a private constructor, this type cannot be subclassed or
 * instantiated, so callers reach its values only as static fields such as R$drawable.buttonstyle.
 */
public final class R$drawable {
    /**
     * The IDs from this field down to abc_vector_test form one unbroken run: 86 names from
     * 2131230727 to 2131230812, each exactly one above the one before, so 2131230727 plus 85 gives
     * 2131230812.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Names that differ only in a trailing number, like _000 and _015 here, are separate entries
     * with their own IDs, 2131230732 and 2131230733, and cannot be reached from one another by
     * arithmetic in code.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    /**
     * Light and dark variants of the same drawable sit next to each other with adjacent IDs,
     * 2131230775 and 2131230776 here, but code must still name the variant it wants rather than
     * add one to an ID.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * This is the last value of the first run; any change to a value here only reaches classes
     * that read it after those classes are recompiled, because Java copies the literal into each
     * reader.
     */
    public static final int abc_vector_test = 2131230812;
    /**
     * The values jump from 2131230812 to 2131230953, a step of 141, so the 140 integers in between
     * are not used by any field of this class.
     */
    public static final int avd_hide_password = 2131230953;
    public static final int avd_show_password = 2131230954;
    public static final int btn_checkbox_checked_mtrl = 2131230955;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230956;
    public static final int btn_checkbox_unchecked_mtrl = 2131230957;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230958;
    public static final int btn_radio_off_mtrl = 2131230959;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230960;
    public static final int btn_radio_on_mtrl = 2131230961;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230962;
    /**
     * Unlike its neighbours, this name carries no library-style prefix, yet it follows the same
     * rules: 2131230963 closes the run that began at 2131230953, 11 names in a row.
     */
    public static final int buttonstyle = 2131230963;
    /**
     * The values skip from 2131230963 to 2131230988, a step of 25, and then run without a break
     * through 2131230993 for the six design_ names.
     */
    public static final int design_bottom_navigation_item_background = 2131230988;
    public static final int design_fab_background = 2131230989;
    public static final int design_ic_visibility = 2131230990;
    public static final int design_ic_visibility_off = 2131230991;
    public static final int design_password_eye = 2131230992;
    public static final int design_snackbar_background = 2131230993;
    /**
     * After another jump, from 2131230993 to 2131231025, fourteen names run from 2131231025 to
     * 2131231038 with no gap.
     */
    public static final int ic_calendar_black_24dp = 2131231025;
    public static final int ic_clear_black_24dp = 2131231026;
    public static final int ic_edit_black_24dp = 2131231027;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131231028;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131231029;
    public static final int ic_launcher_background = 2131231030;
    public static final int ic_launcher_foreground = 2131231031;
    public static final int ic_media_fullscreen = 2131231032;
    public static final int ic_menu_arrow_down_black_24dp = 2131231033;
    public static final int ic_menu_arrow_up_black_24dp = 2131231034;
    public static final int ic_mtrl_checked_circle = 2131231035;
    public static final int ic_mtrl_chip_checked_black = 2131231036;
    public static final int ic_mtrl_chip_checked_circle = 2131231037;
    public static final int ic_mtrl_chip_close_circle = 2131231038;
    /**
     * Exactly one integer, 2131231039, is left out between the last ic_ name at 2131231038 and
     * this one at 2131231040, so the run of ten names up to 2131231049 starts here.
     */
    public static final int mtrl_dialog_background = 2131231040;
    public static final int mtrl_dropdown_arrow = 2131231041;
    public static final int mtrl_ic_arrow_drop_down = 2131231042;
    public static final int mtrl_ic_arrow_drop_up = 2131231043;
    public static final int mtrl_ic_cancel = 2131231044;
    public static final int mtrl_ic_error = 2131231045;
    public static final int mtrl_popupmenu_background = 2131231046;
    public static final int mtrl_popupmenu_background_dark = 2131231047;
    public static final int mtrl_tabs_default_indicator = 2131231048;
    public static final int navigation_empty_icon = 2131231049;
    /**
     * The twelve notification-related names from here down take 2131231060 through 2131231071 with
     * no gap, after a jump of 11 from 2131231049.
     */
    public static final int notification_action_background = 2131231060;
    public static final int notification_bg = 2131231061;
    public static final int notification_bg_low = 2131231062;
    public static final int notification_bg_low_normal = 2131231063;
    public static final int notification_bg_low_pressed = 2131231064;
    public static final int notification_bg_normal = 2131231065;
    public static final int notification_bg_normal_pressed = 2131231066;
    public static final int notification_icon_background = 2131231067;
    public static final int notification_template_icon_bg = 2131231068;
    public static final int notification_template_icon_low_bg = 2131231069;
    public static final int notification_tile_bg = 2131231070;
    public static final int notify_panel_notification_icon_bg = 2131231071;
    /**
     * These three qcloud_player names take 2131231076 to 2131231078, following a step of 5 from
     * the notification run above.
     */
    public static final int qcloud_player_icon_audio_vol = 2131231076;
    public static final int qcloud_player_icon_audio_vol_mute = 2131231077;
    public static final int qcloud_player_icon_brightness = 2131231078;
    /**
     * Twenty-seven simple_player names run unbroken from 2131231088 to 2131231114, which makes
     * this the second-longest run in the class after the abc_ block.
     */
    public static final int simple_player_arrow_white_24dp = 2131231088;
    public static final int simple_player_bg_normal = 2131231089;
    public static final int simple_player_bg_pressed = 2131231090;
    public static final int simple_player_brightness_6_white_36dp = 2131231091;
    public static final int simple_player_btn = 2131231092;
    public static final int simple_player_center_bg = 2131231093;
    /**
     * Pause and play center icons have adjacent IDs, 2131231094 and 2131231095; a view that
     * toggles between them has to pick one of the two constants by name, since no rule links the
     * values to playback state.
     */
    public static final int simple_player_center_pause = 2131231094;
    public static final int simple_player_center_play = 2131231095;
    public static final int simple_player_chevron_left_white_36dp = 2131231096;
    public static final int simple_player_circle_outline_white_36dp = 2131231097;
    public static final int simple_player_control_disabled_holo = 2131231098;
    public static final int simple_player_control_focused_holo = 2131231099;
    public static final int simple_player_control_normal_holo = 2131231100;
    public static final int simple_player_control_pressed_holo = 2131231101;
    public static final int simple_player_control_selector_holo_dark = 2131231102;
    public static final int simple_player_icon_fullscreen_shrink = 2131231103;
    public static final int simple_player_icon_fullscreen_stretch = 2131231104;
    public static final int simple_player_icon_media_pause = 2131231105;
    public static final int simple_player_iv_rotation = 2131231106;
    public static final int simple_player_menu = 2131231107;
    public static final int simple_player_primary_holo = 2131231108;
    public static final int simple_player_progress_horizontal_holo_dark = 2131231109;
    public static final int simple_player_secondary_holo = 2131231110;
    public static final int simple_player_stop_white_24dp = 2131231111;
    public static final int simple_player_track_holo_dark = 2131231112;
    public static final int simple_player_volume_off_white_36dp = 2131231113;
    public static final int simple_player_volume_up_white_36dp = 2131231114;
    /**
     * This name stands alone at 2131231117, since the values skip 2131231115 and 2131231116 before
     * it and 2131231118 after it.
     */
    public static final int test_custom_background = 2131231117;
    /**
     * These two tooltip frames end the class at 2131231119 and 2131231120; because all values are
     * distinct constant expressions, any subset of them can serve as case labels in one switch
     * without a duplicate-label compile error.
     */
    public static final int tooltip_frame_dark = 2131231119;
    public static final int tooltip_frame_light = 2131231120;

    /**
     * The empty private constructor is the only constructor, which, with the class being final,
     * stops code elsewhere from creating an instance or a subclass.
     */
    private R$drawable() {
    }
}
