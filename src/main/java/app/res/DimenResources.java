/*
 * Defines named integer constants that Android code passes in to look up dimension values by
 * resource identifier. The class holds only public static final int fields and no methods, so
 * there is no state, no behaviour and no required call order. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it. Changing a number here
 * therefore has no effect on already-compiled callers until they are rebuilt. Values rise strictly
 * from top to bottom and are grouped by name prefix, with gaps between some groups.
 */
package app.res;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, although every member is static and an instance holds nothing.
 */
public final class DimenResources {
	/**
	 * The abc_ run covers 81 fields, from 2131165944 here to 2131166024 at
	 * abc_text_size_title_material_toolbar, each exactly one above the field before it.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165944;
	public static final int abc_action_bar_content_inset_with_nav = 2131165945;
	public static final int abc_action_bar_default_height_material = 2131165946;
	public static final int abc_action_bar_default_padding_end_material = 2131165947;
	public static final int abc_action_bar_default_padding_start_material = 2131165948;
	public static final int abc_action_bar_elevation_material = 2131165949;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165950;
	public static final int abc_action_bar_overflow_padding_end_material = 2131165951;
	public static final int abc_action_bar_overflow_padding_start_material = 2131165952;
	/**
	 * The action bar entries from here to the subtitle margins stay in the same unbroken sequence
	 * as the lines above, so the field order matches the value order.
	 */
	public static final int abc_action_bar_stacked_max_height = 2131165953;
	public static final int abc_action_bar_stacked_tab_max_width = 2131165954;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165955;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165956;
	public static final int abc_action_button_min_height_material = 2131165957;
	public static final int abc_action_button_min_width_material = 2131165958;
	public static final int abc_action_button_min_width_overflow_material = 2131165959;
	/**
	 * The alert dialog pair, 2131165960 and 2131165961, sits inside the same abc_ sequence as the
	 * action bar entries rather than in a group of its own.
	 */
	public static final int abc_alert_dialog_button_bar_height = 2131165960;
	public static final int abc_alert_dialog_button_dimen = 2131165961;
	public static final int abc_button_inset_horizontal_material = 2131165962;
	public static final int abc_button_inset_vertical_material = 2131165963;
	public static final int abc_button_padding_horizontal_material = 2131165964;
	public static final int abc_button_padding_vertical_material = 2131165965;
	public static final int abc_cascading_menus_min_smallest_width = 2131165966;
	public static final int abc_config_prefDialogWidth = 2131165967;
	public static final int abc_control_corner_material = 2131165968;
	public static final int abc_control_inset_material = 2131165969;
	public static final int abc_control_padding_material = 2131165970;
	/**
	 * The abc_dialog_ fields run from 2131165971 to 2131165982. The major and minor width and
	 * height pairs are separate identifiers and cannot stand in for each other.
	 */
	public static final int abc_dialog_corner_radius_material = 2131165971;
	public static final int abc_dialog_fixed_height_major = 2131165972;
	public static final int abc_dialog_fixed_height_minor = 2131165973;
	public static final int abc_dialog_fixed_width_major = 2131165974;
	public static final int abc_dialog_fixed_width_minor = 2131165975;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165976;
	public static final int abc_dialog_list_padding_top_no_title = 2131165977;
	public static final int abc_dialog_min_width_major = 2131165978;
	public static final int abc_dialog_min_width_minor = 2131165979;
	public static final int abc_dialog_padding_material = 2131165980;
	public static final int abc_dialog_padding_top_material = 2131165981;
	public static final int abc_dialog_title_divider_material = 2131165982;
	/**
	 * This field, 2131165983, is separate from disabled_alpha_material_dark further down, which is
	 * 2131166210. The similar names do not make the two identifiers interchangeable.
	 */
	public static final int abc_disabled_alpha_material_dark = 2131165983;
	public static final int abc_disabled_alpha_material_light = 2131165984;
	public static final int abc_dropdownitem_icon_width = 2131165985;
	public static final int abc_dropdownitem_text_padding_left = 2131165986;
	public static final int abc_dropdownitem_text_padding_right = 2131165987;
	public static final int abc_edit_text_inset_bottom_material = 2131165988;
	public static final int abc_edit_text_inset_horizontal_material = 2131165989;
	public static final int abc_edit_text_inset_top_material = 2131165990;
	public static final int abc_floating_window_z = 2131165991;
	public static final int abc_list_item_height_large_material = 2131165992;
	public static final int abc_list_item_height_material = 2131165993;
	public static final int abc_list_item_height_small_material = 2131165994;
	public static final int abc_list_item_padding_horizontal_material = 2131165995;
	public static final int abc_panel_menu_list_width = 2131165996;
	public static final int abc_progress_bar_height_material = 2131165997;
	public static final int abc_search_view_preferred_height = 2131165998;
	public static final int abc_search_view_preferred_width = 2131165999;
	public static final int abc_seekbar_track_background_height_material = 2131166000;
	public static final int abc_seekbar_track_progress_height_material = 2131166001;
	public static final int abc_select_dialog_padding_start_material = 2131166002;
	/**
	 * The three star sizes take the consecutive values 2131166003, 2131166004 and 2131166005.
	 */
	public static final int abc_star_big = 2131166003;
	public static final int abc_star_medium = 2131166004;
	public static final int abc_star_small = 2131166005;
	public static final int abc_switch_padding = 2131166006;
	/**
	 * The 18 text size fields fill 2131166007 through 2131166024 without a break, ending the abc_
	 * run.
	 */
	public static final int abc_text_size_body_1_material = 2131166007;
	public static final int abc_text_size_body_2_material = 2131166008;
	public static final int abc_text_size_button_material = 2131166009;
	public static final int abc_text_size_caption_material = 2131166010;
	public static final int abc_text_size_display_1_material = 2131166011;
	public static final int abc_text_size_display_2_material = 2131166012;
	public static final int abc_text_size_display_3_material = 2131166013;
	public static final int abc_text_size_display_4_material = 2131166014;
	public static final int abc_text_size_headline_material = 2131166015;
	public static final int abc_text_size_large_material = 2131166016;
	public static final int abc_text_size_medium_material = 2131166017;
	public static final int abc_text_size_menu_header_material = 2131166018;
	public static final int abc_text_size_menu_material = 2131166019;
	public static final int abc_text_size_small_material = 2131166020;
	public static final int abc_text_size_subhead_material = 2131166021;
	public static final int abc_text_size_subtitle_material_toolbar = 2131166022;
	public static final int abc_text_size_title_material = 2131166023;
	/**
	 * The next field jumps from 2131166024 to 2131166145, a step of 121. Code must not derive one
	 * identifier by adding an offset to another, because that breaks at group edges like this one.
	 */
	public static final int abc_text_size_title_material_toolbar = 2131166024;
	/**
	 * These compat_button_ fields have values distinct from the abc_button_ fields with matching
	 * suffixes. For example, 2131166145 here differs from 2131165962 for
	 * abc_button_inset_horizontal_material.
	 */
	public static final int compat_button_inset_horizontal_material = 2131166145;
	public static final int compat_button_inset_vertical_material = 2131166146;
	public static final int compat_button_padding_horizontal_material = 2131166147;
	public static final int compat_button_padding_vertical_material = 2131166148;
	public static final int compat_control_corner_material = 2131166149;
	/**
	 * The compat notification icon limits, 2131166150 and 2131166151, are separate from
	 * notification_large_icon_height and width further down, which are 2131166507 and 2131166508.
	 */
	public static final int compat_notification_large_icon_max_height = 2131166150;
	public static final int compat_notification_large_icon_max_width = 2131166151;
	/**
	 * This group follows a gap from 2131166151 to 2131166210 and holds just two values.
	 */
	public static final int disabled_alpha_material_dark = 2131166210;
	public static final int disabled_alpha_material_light = 2131166211;
	/**
	 * The highlight_ and hint_ fields run together without a break, from 2131166240 to 2131166246,
	 * even though their prefixes differ.
	 */
	public static final int highlight_alpha_material_colored = 2131166240;
	public static final int highlight_alpha_material_dark = 2131166241;
	public static final int highlight_alpha_material_light = 2131166242;
	public static final int hint_alpha_material_dark = 2131166243;
	public static final int hint_alpha_material_light = 2131166244;
	public static final int hint_pressed_alpha_material_dark = 2131166245;
	public static final int hint_pressed_alpha_material_light = 2131166246;
	/**
	 * The 15 notification_ fields occupy 2131166503 through 2131166517 consecutively.
	 */
	public static final int notification_action_icon_size = 2131166503;
	public static final int notification_action_text_size = 2131166504;
	public static final int notification_big_circle_margin = 2131166505;
	public static final int notification_content_margin_start = 2131166506;
	public static final int notification_large_icon_height = 2131166507;
	public static final int notification_large_icon_width = 2131166508;
	public static final int notification_main_column_padding_top = 2131166509;
	public static final int notification_media_narrow_margin = 2131166510;
	public static final int notification_right_icon_size = 2131166511;
	public static final int notification_right_side_padding_top = 2131166512;
	public static final int notification_small_icon_background_padding = 2131166513;
	public static final int notification_small_icon_size_as_large = 2131166514;
	public static final int notification_subtext_size = 2131166515;
	public static final int notification_top_pad = 2131166516;
	public static final int notification_top_pad_large_text = 2131166517;
	/**
	 * The eight tooltip_ fields span 2131166545 to 2131166552. The last of these is the largest
	 * value in this class.
	 */
	public static final int tooltip_corner_radius = 2131166545;
	public static final int tooltip_horizontal_padding = 2131166546;
	public static final int tooltip_margin = 2131166547;
	public static final int tooltip_precise_anchor_extra_offset = 2131166548;
	public static final int tooltip_precise_anchor_threshold = 2131166549;
	public static final int tooltip_vertical_padding = 2131166550;
	public static final int tooltip_y_offset_non_touch = 2131166551;
	public static final int tooltip_y_offset_touch = 2131166552;
}
