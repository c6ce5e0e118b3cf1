/*
 * Holds a flat table of named int constants with no methods or other behavior, so the only thing
 * that works together here is the numbering. Names appear in plain character order, and values
 * rise with them. Most fields get their value in their own declaration, which makes each one a
 * compile-time constant. Three fields are left blank and set in the static block at the end, so
 * they are read from this class at run time rather than copied into the classes that use them.
 */
package com.example.jdrodi;

/**
 * Callers use the fields directly, as in ResourceIds.abc_vector_test. The compile-time constants
 * among them have their values copied into each calling class when that class is compiled.
 * Changing one of those numbers here does not reach a caller until the caller is recompiled too.
 * Values are distinct and increase down the list, so a new entry keeps that order only if it takes
 * a number between its neighbours.
 */
public final class ResourceIds {
    /**
     * Values count up by one per field through most of this run. 2131230739 here becomes
     * 2131230740 on the next line, and so on up to 2131230801.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230739;
    public static final int abc_action_bar_item_background_material = 2131230740;
    public static final int abc_btn_borderless_material = 2131230741;
    public static final int abc_btn_check_material = 2131230742;
    public static final int abc_btn_check_material_anim = 2131230743;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230744;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230745;
    public static final int abc_btn_colored_material = 2131230746;
    public static final int abc_btn_default_mtrl_shape = 2131230747;
    public static final int abc_btn_radio_material = 2131230748;
    public static final int abc_btn_radio_material_anim = 2131230749;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230750;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230751;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230752;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230753;
    public static final int abc_cab_background_internal_bg = 2131230754;
    public static final int abc_cab_background_top_material = 2131230755;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230756;
    public static final int abc_control_background_material = 2131230757;
    public static final int abc_dialog_material_background = 2131230758;
    public static final int abc_edit_text_material = 2131230759;
    public static final int abc_ic_ab_back_material = 2131230760;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230761;
    public static final int abc_ic_clear_material = 2131230762;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230763;
    public static final int abc_ic_go_search_api_material = 2131230764;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230765;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230766;
    public static final int abc_ic_menu_overflow_material = 2131230767;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230768;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230769;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230770;
    public static final int abc_ic_search_api_material = 2131230771;
    public static final int abc_ic_voice_search_api_material = 2131230772;
    public static final int abc_item_background_holo_dark = 2131230773;
    public static final int abc_item_background_holo_light = 2131230774;
    public static final int abc_list_divider_material = 2131230775;
    public static final int abc_list_divider_mtrl_alpha = 2131230776;
    public static final int abc_list_focused_holo = 2131230777;
    public static final int abc_list_longpressed_holo = 2131230778;
    public static final int abc_list_pressed_holo_dark = 2131230779;
    public static final int abc_list_pressed_holo_light = 2131230780;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230781;
    public static final int abc_list_selector_background_transition_holo_light = 2131230782;
    public static final int abc_list_selector_disabled_holo_dark = 2131230783;
    public static final int abc_list_selector_disabled_holo_light = 2131230784;
    public static final int abc_list_selector_holo_dark = 2131230785;
    public static final int abc_list_selector_holo_light = 2131230786;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230787;
    public static final int abc_popup_background_mtrl_mult = 2131230788;
    public static final int abc_ratingbar_indicator_material = 2131230789;
    public static final int abc_ratingbar_material = 2131230790;
    public static final int abc_ratingbar_small_material = 2131230791;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230792;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230793;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230794;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230795;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230796;
    public static final int abc_seekbar_thumb_material = 2131230797;
    public static final int abc_seekbar_tick_mark_material = 2131230798;
    public static final int abc_seekbar_track_material = 2131230799;
    public static final int abc_spinner_mtrl_am_alpha = 2131230800;
    public static final int abc_spinner_textfield_background_material = 2131230801;
    /**
     * The numbers jump from 2131230801 to 2131230804 here, so 2131230802 and 2131230803 are not
     * named anywhere in this table.
     */
    public static final int abc_switch_thumb_material = 2131230804;
    public static final int abc_switch_track_mtrl_alpha = 2131230805;
    public static final int abc_tab_indicator_material = 2131230806;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230807;
    public static final int abc_text_cursor_material = 2131230808;
    /**
     * Another skip, from 2131230808 to 2131230812. Reusing a skipped number for a new field would
     * still keep the values ascending, provided its name sorts into the same slot.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230812;
    public static final int abc_textfield_default_mtrl_alpha = 2131230813;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_material = 2131230816;
    public static final int abc_vector_test = 2131230817;
    /**
     * The values jump from 2131230817 to 2131230961 at this point, leaving a wide unnamed range.
     */
    public static final int avd_hide_password = 2131230961;
    public static final int avd_show_password = 2131230962;
    public static final int bg_login_button = 2131230978;
    public static final int btn_checkbox_checked_mtrl = 2131230992;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230993;
    public static final int btn_checkbox_unchecked_mtrl = 2131230994;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230995;
    public static final int btn_radio_off_mtrl = 2131230998;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230999;
    public static final int btn_radio_on_mtrl = 2131231000;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231001;
    public static final int color_cursor = 2131231084;
    public static final int design_fab_background = 2131231133;
    public static final int design_ic_visibility = 2131231134;
    public static final int design_ic_visibility_off = 2131231135;
    public static final int design_password_eye = 2131231136;
    public static final int design_snackbar_background = 2131231137;
    /**
     * These names sort as text, not as numbers, and the values follow that order. gradient_1 is
     * 2131231188 and gradient_10 is 2131231189. Then gradient_19 is 2131231198 and gradient_2 is
     * 2131231199. A loop that assumed gradient_n equals gradient_1 plus n minus 1 would pick the
     * wrong field for every n from 2 to 9.
     */
    public static final int gradient_1 = 2131231188;
    public static final int gradient_10 = 2131231189;
    public static final int gradient_11 = 2131231190;
    public static final int gradient_12 = 2131231191;
    public static final int gradient_13 = 2131231192;
    public static final int gradient_14 = 2131231193;
    public static final int gradient_15 = 2131231194;
    public static final int gradient_16 = 2131231195;
    public static final int gradient_17 = 2131231196;
    public static final int gradient_18 = 2131231197;
    public static final int gradient_19 = 2131231198;
    public static final int gradient_2 = 2131231199;
    public static final int gradient_20 = 2131231200;
    public static final int gradient_21 = 2131231201;
    public static final int gradient_3 = 2131231202;
    public static final int gradient_4 = 2131231203;
    public static final int gradient_5 = 2131231204;
    public static final int gradient_6 = 2131231205;
    public static final int gradient_7 = 2131231206;
    public static final int gradient_8 = 2131231207;
    public static final int gradient_9 = 2131231208;
    /**
     * Values in the ic_ entries are spaced unevenly, for example 2131231280 to 2131231295 to
     * 2131231297, so no entry can be computed from its neighbour.
     */
    public static final int ic_add = 2131231280;
    public static final int ic_arrow_drop_down = 2131231295;
    public static final int ic_arrow_drop_up = 2131231297;
    public static final int ic_back = 2131231311;
    public static final int ic_color = 2131231361;
    public static final int ic_crop = 2131231365;
    public static final int ic_done = 2131231379;
    public static final int ic_down = 2131231384;
    public static final int ic_edit = 2131231392;
    public static final int ic_filter = 2131231424;
    public static final int ic_flip_black_24dp = 2131231426;
    public static final int ic_font_style = 2131231428;
    public static final int ic_gradient = 2131231439;
    public static final int ic_mtrl_checked_circle = 2131231735;
    public static final int ic_mtrl_chip_checked_black = 2131231736;
    public static final int ic_mtrl_chip_checked_circle = 2131231737;
    public static final int ic_mtrl_chip_close_circle = 2131231738;
    public static final int ic_paint_brush = 2131231779;
    public static final int ic_redo = 2131231836;
    public static final int ic_restore = 2131231852;
    public static final int ic_rotate_left = 2131231859;
    public static final int ic_rotate_right = 2131231861;
    public static final int ic_shadow = 2131231882;
    /**
     * Declared without a value; the static block below assigns 2131231900. That falls between
     * ic_shadow at 2131231882 and ic_spray at 2131231901, so the ascending order still holds.
     * Because this is a blank final, it is not a compile-time constant. It cannot serve as a
     * switch case label or an annotation element value, and reading it from another class causes
     * this class to be initialized first.
     */
    public static final int ic_spinner_drawable;
    public static final int ic_spray = 2131231901;
    public static final int ic_sticker = 2131231910;
    public static final int ic_text = 2131231922;
    public static final int ic_texture = 2131231923;
    public static final int ic_tune = 2131231926;
    public static final int ic_undo = 2131231939;
    public static final int ic_zoom_in = 2131231983;
    /**
     * Blank final like ic_spinner_drawable. The static block sets it to 2131232003, which sits
     * above ic_zoom_in at 2131231983.
     */
    public static final int jprogress_spinner;
    /**
     * Blank final, set to 2131232010 in the static block. That is below
     * material_ic_calendar_black_24dp at 2131232018, so the order is kept through this stretch.
     */
    public static final int loading_dots_dot;
    /**
     * These values run 2131232018 to 2131232021, then skip to 2131232024, so 2131232022 and
     * 2131232023 are not named here.
     */
    public static final int material_ic_calendar_black_24dp = 2131232018;
    public static final int material_ic_clear_black_24dp = 2131232019;
    public static final int material_ic_edit_black_24dp = 2131232020;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232021;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232024;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232025;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232026;
    /**
     * Values here run in steps of one from 2131232069 to 2131232074, skip 2131232075, and continue
     * at 2131232076.
     */
    public static final int mtrl_dialog_background = 2131232069;
    public static final int mtrl_dropdown_arrow = 2131232070;
    public static final int mtrl_ic_arrow_drop_down = 2131232071;
    public static final int mtrl_ic_arrow_drop_up = 2131232072;
    public static final int mtrl_ic_cancel = 2131232073;
    public static final int mtrl_ic_error = 2131232074;
    public static final int mtrl_popupmenu_background = 2131232076;
    public static final int mtrl_popupmenu_background_dark = 2131232077;
    public static final int mtrl_tabs_default_indicator = 2131232078;
    public static final int navigation_empty_icon = 2131232083;
    /**
     * These notification_ entries run without a gap from 2131232092 to 2131232103.
     */
    public static final int notification_action_background = 2131232092;
    public static final int notification_bg = 2131232093;
    public static final int notification_bg_low = 2131232094;
    public static final int notification_bg_low_normal = 2131232095;
    public static final int notification_bg_low_pressed = 2131232096;
    public static final int notification_bg_normal = 2131232097;
    public static final int notification_bg_normal_pressed = 2131232098;
    public static final int notification_icon_background = 2131232099;
    public static final int notification_template_icon_bg = 2131232100;
    public static final int notification_template_icon_low_bg = 2131232101;
    public static final int notification_tile_bg = 2131232102;
    public static final int notify_panel_notification_icon_bg = 2131232103;
    /**
     * The remaining entries are spaced irregularly, from 2131232140 up to 2131232299 on the last
     * field. They are still in ascending order.
     */
    public static final int placeholder_image = 2131232140;
    public static final int sample = 2131232246;
    public static final int sb_progress_drawable = 2131232250;
    public static final int selector_shape_square = 2131232258;
    public static final int shape_square_ring = 2131232270;
    public static final int shape_square_ring_selected = 2131232271;
    public static final int test_custom_background = 2131232295;
    public static final int tooltip_frame_dark = 2131232298;
    public static final int tooltip_frame_light = 2131232299;

    static {
        // Runs once, when the class is initialized, and gives each blank final its single allowed
        // assignment. Java requires each of the three fields to be assigned exactly once before
        // this block ends. Removing any of these lines, or assigning one of them twice, stops the
        // class from compiling.
        ic_spinner_drawable = 2131231900;
        jprogress_spinner = 2131232003;
        loading_dots_dot = 2131232010;
    }
}
