/*
 * Maps names to fixed integer identifiers, one public static final int per name, so other code can
 * refer to an identifier by field name instead of by a literal number. The class holds no methods
 * or instance state, and nothing here changes after class initialization. Values rise in
 * declaration order, and declaration order follows the alphabetical order of the names, but many
 * neighbouring values are more than one apart. Most fields are compile-time constants set where
 * they are declared. Four are blank finals whose values are set in the static initializer at the
 * end, which changes how other code can use them.
 */
package app.res2;

/**
 * Being final, the class cannot be subclassed. Its fields are read statically, as Drawable.name,
 * and an instance would carry no state of its own.
 */
public final class Drawable {
    /**
     * A field initialized with a constant expression, like this one, is a constant variable under
     * the Java language rules. Its value is copied into each class that uses it when that class is
     * compiled, so a changed value only reaches callers once they are recompiled. Such fields can
     * also serve as switch case labels and annotation values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230739;
    public static final int abc_action_bar_item_background_material = 2131230740;
    public static final int abc_btn_borderless_material = 2131230741;
    public static final int abc_btn_check_material = 2131230742;
    public static final int abc_btn_check_material_anim = 2131230743;
    /**
     * The suffixes 000 and 015 differ by 15, but the two values differ by only 1 (2131230744 and
     * 2131230745). There are no fields for the suffixes in between, so a suffix number cannot be
     * turned into an offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230744;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230745;
    public static final int abc_btn_colored_material = 2131230746;
    public static final int abc_btn_default_mtrl_shape = 2131230747;
    public static final int abc_btn_radio_material = 2131230748;
    public static final int abc_btn_radio_material_anim = 2131230749;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230750;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230751;
    /**
     * These two values are consecutive (2131230752 and 2131230753), although their suffixes are
     * 00001 and 00012. Here too the suffix gives no offset.
     */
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
     * The value jumps from 2131230801 to 2131230804, skipping two numbers. Code must not assume
     * that neighbouring fields differ by one, for example when scanning a range by adding 1.
     */
    public static final int abc_switch_thumb_material = 2131230804;
    public static final int abc_switch_track_mtrl_alpha = 2131230805;
    public static final int abc_tab_indicator_material = 2131230806;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230807;
    public static final int abc_text_cursor_material = 2131230808;
    /**
     * The value jumps from 2131230808 on the field above to 2131230812, so three numbers between
     * them belong to no field in this class.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230812;
    public static final int abc_textfield_default_mtrl_alpha = 2131230813;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_material = 2131230816;
    public static final int abc_vector_test = 2131230817;
    /**
     * The btn_ fields start at 2131230992, far above 2131230817 on abc_vector_test. A range check
     * such as "between the first and last abc_ value" would therefore not reach these fields.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230992;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230993;
    public static final int btn_checkbox_unchecked_mtrl = 2131230994;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230995;
    /**
     * The value jumps from 2131230995 to 2131230998, so the checkbox fields and the radio fields
     * are not one unbroken run.
     */
    public static final int btn_radio_off_mtrl = 2131230998;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230999;
    public static final int btn_radio_on_mtrl = 2131231000;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231001;
    public static final int ic_audiotrack_dark = 2131231301;
    public static final int ic_audiotrack_light = 2131231302;
    public static final int ic_checked_checkbox = 2131231350;
    public static final int ic_dialog_close_dark = 2131231373;
    public static final int ic_dialog_close_light = 2131231374;
    /**
     * The sixteen ic_group_collapse_ fields form an unbroken run, so frame n (0 to 15) equals
     * 2131231442 + n; for example, _07 is 2131231449. Using n = 16 would give 2131231458, which is
     * ic_group_expand_00 and not a collapse frame.
     */
    public static final int ic_group_collapse_00 = 2131231442;
    public static final int ic_group_collapse_01 = 2131231443;
    public static final int ic_group_collapse_02 = 2131231444;
    public static final int ic_group_collapse_03 = 2131231445;
    public static final int ic_group_collapse_04 = 2131231446;
    public static final int ic_group_collapse_05 = 2131231447;
    public static final int ic_group_collapse_06 = 2131231448;
    public static final int ic_group_collapse_07 = 2131231449;
    public static final int ic_group_collapse_08 = 2131231450;
    public static final int ic_group_collapse_09 = 2131231451;
    public static final int ic_group_collapse_10 = 2131231452;
    public static final int ic_group_collapse_11 = 2131231453;
    public static final int ic_group_collapse_12 = 2131231454;
    public static final int ic_group_collapse_13 = 2131231455;
    public static final int ic_group_collapse_14 = 2131231456;
    public static final int ic_group_collapse_15 = 2131231457;
    /**
     * The sixteen ic_group_expand_ fields also run unbroken: frame n equals 2131231458 + n, so _15
     * is 2131231473. The next field, ic_media_pause_dark, jumps to 2131231576, so the run ends
     * cleanly there.
     */
    public static final int ic_group_expand_00 = 2131231458;
    public static final int ic_group_expand_01 = 2131231459;
    public static final int ic_group_expand_02 = 2131231460;
    public static final int ic_group_expand_03 = 2131231461;
    public static final int ic_group_expand_04 = 2131231462;
    public static final int ic_group_expand_05 = 2131231463;
    public static final int ic_group_expand_06 = 2131231464;
    public static final int ic_group_expand_07 = 2131231465;
    public static final int ic_group_expand_08 = 2131231466;
    public static final int ic_group_expand_09 = 2131231467;
    public static final int ic_group_expand_10 = 2131231468;
    public static final int ic_group_expand_11 = 2131231469;
    public static final int ic_group_expand_12 = 2131231470;
    public static final int ic_group_expand_13 = 2131231471;
    public static final int ic_group_expand_14 = 2131231472;
    public static final int ic_group_expand_15 = 2131231473;
    /**
     * Each dark and light pair here is adjacent, with dark first, because "dark" sorts before
     * "light". That gives light = dark + 1 in these three pairs, for example 2131231576 and
     * 2131231577.
     */
    public static final int ic_media_pause_dark = 2131231576;
    public static final int ic_media_pause_light = 2131231577;
    public static final int ic_media_play_dark = 2131231578;
    public static final int ic_media_play_light = 2131231579;
    public static final int ic_media_stop_dark = 2131231580;
    public static final int ic_media_stop_light = 2131231581;
    /**
     * Dark and light fields interleave over indexes 00 to 30, which makes 31 pairs and 62 values.
     * The dark field for index n is 2131231606 + 2n and the light one is one higher. For example,
     * n = 30 gives 2131231666 and 2131231667, matching the last pair of this run.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231606;
    public static final int ic_mr_button_connected_00_light = 2131231607;
    public static final int ic_mr_button_connected_01_dark = 2131231608;
    public static final int ic_mr_button_connected_01_light = 2131231609;
    public static final int ic_mr_button_connected_02_dark = 2131231610;
    public static final int ic_mr_button_connected_02_light = 2131231611;
    public static final int ic_mr_button_connected_03_dark = 2131231612;
    public static final int ic_mr_button_connected_03_light = 2131231613;
    public static final int ic_mr_button_connected_04_dark = 2131231614;
    public static final int ic_mr_button_connected_04_light = 2131231615;
    public static final int ic_mr_button_connected_05_dark = 2131231616;
    public static final int ic_mr_button_connected_05_light = 2131231617;
    public static final int ic_mr_button_connected_06_dark = 2131231618;
    public static final int ic_mr_button_connected_06_light = 2131231619;
    public static final int ic_mr_button_connected_07_dark = 2131231620;
    public static final int ic_mr_button_connected_07_light = 2131231621;
    public static final int ic_mr_button_connected_08_dark = 2131231622;
    public static final int ic_mr_button_connected_08_light = 2131231623;
    public static final int ic_mr_button_connected_09_dark = 2131231624;
    public static final int ic_mr_button_connected_09_light = 2131231625;
    public static final int ic_mr_button_connected_10_dark = 2131231626;
    public static final int ic_mr_button_connected_10_light = 2131231627;
    public static final int ic_mr_button_connected_11_dark = 2131231628;
    public static final int ic_mr_button_connected_11_light = 2131231629;
    public static final int ic_mr_button_connected_12_dark = 2131231630;
    public static final int ic_mr_button_connected_12_light = 2131231631;
    public static final int ic_mr_button_connected_13_dark = 2131231632;
    public static final int ic_mr_button_connected_13_light = 2131231633;
    public static final int ic_mr_button_connected_14_dark = 2131231634;
    public static final int ic_mr_button_connected_14_light = 2131231635;
    public static final int ic_mr_button_connected_15_dark = 2131231636;
    public static final int ic_mr_button_connected_15_light = 2131231637;
    public static final int ic_mr_button_connected_16_dark = 2131231638;
    public static final int ic_mr_button_connected_16_light = 2131231639;
    public static final int ic_mr_button_connected_17_dark = 2131231640;
    public static final int ic_mr_button_connected_17_light = 2131231641;
    public static final int ic_mr_button_connected_18_dark = 2131231642;
    public static final int ic_mr_button_connected_18_light = 2131231643;
    public static final int ic_mr_button_connected_19_dark = 2131231644;
    public static final int ic_mr_button_connected_19_light = 2131231645;
    public static final int ic_mr_button_connected_20_dark = 2131231646;
    public static final int ic_mr_button_connected_20_light = 2131231647;
    public static final int ic_mr_button_connected_21_dark = 2131231648;
    public static final int ic_mr_button_connected_21_light = 2131231649;
    public static final int ic_mr_button_connected_22_dark = 2131231650;
    public static final int ic_mr_button_connected_22_light = 2131231651;
    public static final int ic_mr_button_connected_23_dark = 2131231652;
    public static final int ic_mr_button_connected_23_light = 2131231653;
    public static final int ic_mr_button_connected_24_dark = 2131231654;
    public static final int ic_mr_button_connected_24_light = 2131231655;
    public static final int ic_mr_button_connected_25_dark = 2131231656;
    public static final int ic_mr_button_connected_25_light = 2131231657;
    public static final int ic_mr_button_connected_26_dark = 2131231658;
    public static final int ic_mr_button_connected_26_light = 2131231659;
    public static final int ic_mr_button_connected_27_dark = 2131231660;
    public static final int ic_mr_button_connected_27_light = 2131231661;
    public static final int ic_mr_button_connected_28_dark = 2131231662;
    public static final int ic_mr_button_connected_28_light = 2131231663;
    public static final int ic_mr_button_connected_29_dark = 2131231664;
    public static final int ic_mr_button_connected_29_light = 2131231665;
    public static final int ic_mr_button_connected_30_dark = 2131231666;
    public static final int ic_mr_button_connected_30_light = 2131231667;
    /**
     * The connecting run follows the same pattern: dark for index n is 2131231668 + 2n and light
     * is one higher. It starts right after connected_30_light (2131231667), so stepping past index
     * 30 in the connected formula lands on connecting_00_dark, not on an error.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231668;
    public static final int ic_mr_button_connecting_00_light = 2131231669;
    public static final int ic_mr_button_connecting_01_dark = 2131231670;
    public static final int ic_mr_button_connecting_01_light = 2131231671;
    public static final int ic_mr_button_connecting_02_dark = 2131231672;
    public static final int ic_mr_button_connecting_02_light = 2131231673;
    public static final int ic_mr_button_connecting_03_dark = 2131231674;
    public static final int ic_mr_button_connecting_03_light = 2131231675;
    public static final int ic_mr_button_connecting_04_dark = 2131231676;
    public static final int ic_mr_button_connecting_04_light = 2131231677;
    public static final int ic_mr_button_connecting_05_dark = 2131231678;
    public static final int ic_mr_button_connecting_05_light = 2131231679;
    public static final int ic_mr_button_connecting_06_dark = 2131231680;
    public static final int ic_mr_button_connecting_06_light = 2131231681;
    public static final int ic_mr_button_connecting_07_dark = 2131231682;
    public static final int ic_mr_button_connecting_07_light = 2131231683;
    public static final int ic_mr_button_connecting_08_dark = 2131231684;
    public static final int ic_mr_button_connecting_08_light = 2131231685;
    public static final int ic_mr_button_connecting_09_dark = 2131231686;
    public static final int ic_mr_button_connecting_09_light = 2131231687;
    public static final int ic_mr_button_connecting_10_dark = 2131231688;
    public static final int ic_mr_button_connecting_10_light = 2131231689;
    public static final int ic_mr_button_connecting_11_dark = 2131231690;
    public static final int ic_mr_button_connecting_11_light = 2131231691;
    public static final int ic_mr_button_connecting_12_dark = 2131231692;
    public static final int ic_mr_button_connecting_12_light = 2131231693;
    public static final int ic_mr_button_connecting_13_dark = 2131231694;
    public static final int ic_mr_button_connecting_13_light = 2131231695;
    public static final int ic_mr_button_connecting_14_dark = 2131231696;
    public static final int ic_mr_button_connecting_14_light = 2131231697;
    public static final int ic_mr_button_connecting_15_dark = 2131231698;
    public static final int ic_mr_button_connecting_15_light = 2131231699;
    public static final int ic_mr_button_connecting_16_dark = 2131231700;
    public static final int ic_mr_button_connecting_16_light = 2131231701;
    public static final int ic_mr_button_connecting_17_dark = 2131231702;
    public static final int ic_mr_button_connecting_17_light = 2131231703;
    public static final int ic_mr_button_connecting_18_dark = 2131231704;
    public static final int ic_mr_button_connecting_18_light = 2131231705;
    public static final int ic_mr_button_connecting_19_dark = 2131231706;
    public static final int ic_mr_button_connecting_19_light = 2131231707;
    public static final int ic_mr_button_connecting_20_dark = 2131231708;
    public static final int ic_mr_button_connecting_20_light = 2131231709;
    public static final int ic_mr_button_connecting_21_dark = 2131231710;
    public static final int ic_mr_button_connecting_21_light = 2131231711;
    public static final int ic_mr_button_connecting_22_dark = 2131231712;
    public static final int ic_mr_button_connecting_22_light = 2131231713;
    public static final int ic_mr_button_connecting_23_dark = 2131231714;
    public static final int ic_mr_button_connecting_23_light = 2131231715;
    public static final int ic_mr_button_connecting_24_dark = 2131231716;
    public static final int ic_mr_button_connecting_24_light = 2131231717;
    public static final int ic_mr_button_connecting_25_dark = 2131231718;
    public static final int ic_mr_button_connecting_25_light = 2131231719;
    public static final int ic_mr_button_connecting_26_dark = 2131231720;
    public static final int ic_mr_button_connecting_26_light = 2131231721;
    public static final int ic_mr_button_connecting_27_dark = 2131231722;
    public static final int ic_mr_button_connecting_27_light = 2131231723;
    public static final int ic_mr_button_connecting_28_dark = 2131231724;
    public static final int ic_mr_button_connecting_28_light = 2131231725;
    public static final int ic_mr_button_connecting_29_dark = 2131231726;
    public static final int ic_mr_button_connecting_29_light = 2131231727;
    public static final int ic_mr_button_connecting_30_dark = 2131231728;
    public static final int ic_mr_button_connecting_30_light = 2131231729;
    /**
     * This continues right after connecting_30_light (2131231729). Because of that, the disabled
     * and disconnected pairs sit next to the frame runs without any gap.
     */
    public static final int ic_mr_button_disabled_dark = 2131231730;
    public static final int ic_mr_button_disabled_light = 2131231731;
    public static final int ic_mr_button_disconnected_dark = 2131231732;
    public static final int ic_mr_button_disconnected_light = 2131231733;
    public static final int ic_mr_button_grey = 2131231734;
    /**
     * The value jumps from 2131231734 on ic_mr_button_grey to 2131231938, so the ic_ fields do not
     * form one unbroken range.
     */
    public static final int ic_unchecked_checkbox = 2131231938;
    public static final int ic_vol_mute = 2131231954;
    /**
     * Alphabetical order splits these pairs. The dark field for speaker is 2131231955 but its
     * light field is 2131231958, with both speaker_group fields in between. The rule light = dark
     * + 1 holds for speaker_group and tv but not for speaker.
     */
    public static final int ic_vol_type_speaker_dark = 2131231955;
    public static final int ic_vol_type_speaker_group_dark = 2131231956;
    public static final int ic_vol_type_speaker_group_light = 2131231957;
    public static final int ic_vol_type_speaker_light = 2131231958;
    public static final int ic_vol_type_tv_dark = 2131231959;
    public static final int ic_vol_type_tv_light = 2131231960;
    public static final int ic_vol_unmute = 2131231961;
    /**
     * The four mr_button_ fields for connected and connecting come in adjacent dark and light
     * pairs. They are followed by the plain and _static variants, which are ordered dark,
     * dark_static, light, light_static.
     */
    public static final int mr_button_connected_dark = 2131232041;
    public static final int mr_button_connected_light = 2131232042;
    public static final int mr_button_connecting_dark = 2131232043;
    public static final int mr_button_connecting_light = 2131232044;
    public static final int mr_button_dark = 2131232045;
    public static final int mr_button_dark_static = 2131232046;
    public static final int mr_button_light = 2131232047;
    public static final int mr_button_light_static = 2131232048;
    /**
     * This field is a blank final: it has no initializer and gets its value, 2131232049, in the
     * static initializer below. Because it is not a constant variable, its value is not copied
     * into other classes; it is read when the class is initialized. It also cannot be used as a
     * switch case label or an annotation value. The value still fits the order of its neighbours
     * (2131232048 above it, 2131232050 below).
     */
    public static final int mr_cast_checkbox;
    public static final int mr_cast_group_seekbar_track = 2131232050;
    /**
     * This is also a blank final. It is assigned 2131232051 in the static initializer, which fills
     * the gap between 2131232050 and 2131232052, and the same limits on its use apply as for
     * mr_cast_checkbox.
     */
    public static final int mr_cast_mute_button;
    public static final int mr_cast_route_seekbar_track = 2131232052;
    public static final int mr_cast_stop = 2131232053;
    public static final int mr_cast_thumb = 2131232054;
    public static final int mr_dialog_close_dark = 2131232055;
    public static final int mr_dialog_close_light = 2131232056;
    public static final int mr_dialog_material_background_dark = 2131232057;
    public static final int mr_dialog_material_background_light = 2131232058;
    /**
     * Both this field and mr_group_expand are blank finals. The static initializer sets them to
     * 2131232059 and 2131232060, which fills the gap between 2131232058 above and 2131232061
     * below.
     */
    public static final int mr_group_collapse;
    public static final int mr_group_expand;
    /**
     * The media pairs put dark first and light one higher; for example, mr_media_pause_dark is
     * 2131232061 and mr_media_pause_light is 2131232062.
     */
    public static final int mr_media_pause_dark = 2131232061;
    public static final int mr_media_pause_light = 2131232062;
    public static final int mr_media_play_dark = 2131232063;
    public static final int mr_media_play_light = 2131232064;
    public static final int mr_media_stop_dark = 2131232065;
    public static final int mr_media_stop_light = 2131232066;
    public static final int mr_vol_type_audiotrack_dark = 2131232067;
    public static final int mr_vol_type_audiotrack_light = 2131232068;
    /**
     * The twelve notification_ and notify_ fields form one unbroken run, from 2131232092 to
     * 2131232103, in alphabetical order.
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
     * The last two fields jump to 2131232298 and 2131232299, so the highest value in the class
     * sits well apart from the rest.
     */
    public static final int tooltip_frame_dark = 2131232298;
    public static final int tooltip_frame_light = 2131232299;

    static {
        // The static initializer runs once, when the class is initialized, and only these four
        // fields depend on it. Each blank final must be assigned exactly once here: removing an
        // assignment or adding a second one makes the class fail to compile. Code that reads these
        // four fields gets the values set here, because reading them first causes the class to be
        // initialized.
        mr_cast_checkbox = 2131232049;
        mr_cast_mute_button = 2131232051;
        // These two assignments fill the values just below mr_media_pause_dark (2131232061), which
        // keeps the ascending order across the declarations.
        mr_group_collapse = 2131232059;
        mr_group_expand = 2131232060;
    }
}
