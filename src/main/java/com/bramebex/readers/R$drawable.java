/*
 * Gives each of 1072 names a fixed, distinct int value, held as public static final fields of a
 * class that can be neither instantiated nor extended. Other code can therefore write a name such
 * as R$drawable.toast_bg instead of a raw number. The first field holds 2131230754, and each later
 * field is exactly one more than the field above it, ending at 2131231825. The names run in
 * ascending character order, so position, name order and value order agree throughout. Nothing
 * here runs or changes at run time, and no call order applies.
 */
package com.bramebex.readers;

/**
 * The class is declared final and has only a private constructor, so it serves purely as a
 * namespace for the constants below. Nothing outside it can subclass or instantiate it. The dollar
 * sign is an ordinary identifier character in Java, so callers spell the type exactly as
 * R$drawable. If this package ever also held a class R with a nested class drawable, that nested
 * class would get the same binary name, com.bramebex.readers.R$drawable, and the two could not
 * coexist.
 */
public final class R$drawable {
    /**
     * The constructor is private and empty, so ordinary code cannot create an instance and reads
     * every field statically through the class name. Nothing in the class calls it. Declaring any
     * constructor stops Java from supplying a default one, so deleting this line would quietly add
     * a public no-argument constructor.
     */
    private R$drawable() {}

    /**
     * This field anchors the numbering: every value in the class equals 2131230754 plus the number
     * of fields above it. For example, abc_btn_check_to_on_mtrl_015 has eight fields above it and
     * holds 2131230754 + 8 = 2131230762. A new name placed in its sorted position therefore shifts
     * every later value up by one. Inserting a name without renumbering the fields after it would
     * give two fields the same value.
     */
    public static final int a_dialog_orange_close = 2131230754;
    /**
     * This name sorts after a_dialog_orange_close because 'h' follows 'd'. Both a_ names precede
     * every abc_ name because the underscore (0x5F) ranks below 'b' (0x62). One field above it
     * gives the value 2131230754 + 1 = 2131230755.
     */
    public static final int a_head_default_ic = 2131230755;
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230756;
    public static final int abc_action_bar_item_background_material = 2131230757;
    public static final int abc_btn_borderless_material = 2131230758;
    public static final int abc_btn_check_material = 2131230759;
    /**
     * A name that extends another with a suffix sorts right after it, so
     * abc_btn_check_material_anim (2131230760) directly follows abc_btn_check_material
     * (2131230759). The pair differs by one only because no other name falls between them. Code
     * should therefore name each field rather than derive one from the other by adding 1.
     */
    public static final int abc_btn_check_material_anim = 2131230760;
    /**
     * The zero-padded three-digit suffixes keep character order and numeric order in step here:
     * _000 sorts before _015, giving 2131230761 and 2131230762. The abc_btn_radio_to_on_mtrl_ pair
     * a few fields below follows the same rule at 2131230767 and 2131230768.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230761;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230762;
    public static final int abc_btn_colored_material = 2131230763;
    public static final int abc_btn_default_mtrl_shape = 2131230764;
    public static final int abc_btn_radio_material = 2131230765;
    public static final int abc_btn_radio_material_anim = 2131230766;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230767;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230768;
    /**
     * The five-digit padded suffixes _00001 and _00012 follow the same rule and hold 2131230769
     * and 2131230770. The step from the previous field's 2131230768 to here is one, as it is
     * everywhere in the class.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230769;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230770;
    public static final int abc_cab_background_internal_bg = 2131230771;
    public static final int abc_cab_background_top_material = 2131230772;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230773;
    public static final int abc_control_background_material = 2131230774;
    public static final int abc_dialog_material_background = 2131230775;
    public static final int abc_edit_text_material = 2131230776;
    /**
     * Every field here is a constant variable in the Java language sense, meaning a static final
     * int with a literal initializer. javac therefore copies the number itself, 2131230777 in this
     * case, into each class that reads the field, instead of loading the field at run time. A
     * changed value here reaches other classes only when they are recompiled too. A class compiled
     * earlier keeps the old number.
     */
    public static final int abc_ic_ab_back_material = 2131230777;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230778;
    public static final int abc_ic_clear_material = 2131230779;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230780;
    public static final int abc_ic_go_search_api_material = 2131230781;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230782;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230783;
    public static final int abc_ic_menu_overflow_material = 2131230784;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230785;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230786;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230787;
    public static final int abc_ic_search_api_material = 2131230788;
    public static final int abc_ic_voice_search_api_material = 2131230789;
    public static final int abc_item_background_holo_dark = 2131230790;
    public static final int abc_item_background_holo_light = 2131230791;
    public static final int abc_list_divider_material = 2131230792;
    public static final int abc_list_divider_mtrl_alpha = 2131230793;
    /**
     * Because each field is a constant variable, any of them can serve as a case label in a switch
     * on an int. The values are pairwise distinct, 2131230794 here and one more or less for its
     * neighbours, so a switch listing many of these fields compiles. If two fields ever shared a
     * value, a switch naming both would be rejected for duplicate case labels.
     */
    public static final int abc_list_focused_holo = 2131230794;
    public static final int abc_list_longpressed_holo = 2131230795;
    public static final int abc_list_pressed_holo_dark = 2131230796;
    public static final int abc_list_pressed_holo_light = 2131230797;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230798;
    public static final int abc_list_selector_background_transition_holo_light = 2131230799;
    public static final int abc_list_selector_disabled_holo_dark = 2131230800;
    public static final int abc_list_selector_disabled_holo_light = 2131230801;
    public static final int abc_list_selector_holo_dark = 2131230802;
    public static final int abc_list_selector_holo_light = 2131230803;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230804;
    public static final int abc_popup_background_mtrl_mult = 2131230805;
    public static final int abc_ratingbar_indicator_material = 2131230806;
    public static final int abc_ratingbar_material = 2131230807;
    public static final int abc_ratingbar_small_material = 2131230808;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230809;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230810;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230811;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230812;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230813;
    public static final int abc_seekbar_thumb_material = 2131230814;
    public static final int abc_seekbar_tick_mark_material = 2131230815;
    public static final int abc_seekbar_track_material = 2131230816;
    public static final int abc_spinner_mtrl_am_alpha = 2131230817;
    public static final int abc_spinner_textfield_background_material = 2131230818;
    /**
     * abc_star_black_48dp and abc_star_half_black_48dp hold 2131230819 and 2131230820. The extra
     * word after star_ decides the order: 'b' of black ranks below 'h' of half.
     */
    public static final int abc_star_black_48dp = 2131230819;
    public static final int abc_star_half_black_48dp = 2131230820;
    public static final int abc_switch_thumb_material = 2131230821;
    public static final int abc_switch_track_mtrl_alpha = 2131230822;
    public static final int abc_tab_indicator_material = 2131230823;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230824;
    public static final int abc_text_cursor_material = 2131230825;
    public static final int abc_text_select_handle_left_mtrl = 2131230826;
    public static final int abc_text_select_handle_middle_mtrl = 2131230827;
    public static final int abc_text_select_handle_right_mtrl = 2131230828;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230829;
    public static final int abc_textfield_default_mtrl_alpha = 2131230830;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230831;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230832;
    public static final int abc_textfield_search_material = 2131230833;
    /**
     * This is the last of the abc_ names. The abc_ block runs from abc_ab_share_pack_mtrl_alpha at
     * 2131230756 to this field at 2131230834, so it holds 2131230834 − 2131230756 + 1 = 79
     * consecutive values. To map a value in that closed range back to its name, subtract
     * 2131230756 and count that many fields down from the start of the block.
     */
    public static final int abc_vector_test = 2131230834;
    /**
     * This is the first name after the abc_ block and takes the next value, 2131230835. That is 81
     * above the base 2131230754, matching the 81 fields above it.
     */
    public static final int activity_daily_tasks = 2131230835;
    public static final int actor_chat_arrow = 2131230836;
    public static final int actor_chat_box = 2131230837;
    /**
     * The field name is spelled adapter_challenge_image_riadius. Any code that looks a field up by
     * its name string must use that exact spelling, since Java matches field names character for
     * character.
     */
    public static final int adapter_challenge_image_riadius = 2131230838;
    public static final int adapter_parent_item_bg = 2131230839;
    public static final int agreement_bg = 2131230840;
    public static final int agreement_dialog_bg = 2131230841;
    public static final int agreement_dialog_not_bg = 2131230842;
    public static final int agreement_dialog_ok_bg = 2131230843;
    public static final int all_book_background = 2131230844;
    public static final int all_tab_selector = 2131230845;
    public static final int anim_challenge_success = 2131230846;
    public static final int answer_failed_bg = 2131230847;
    public static final int audio_dialog = 2131230848;
    /**
     * avd_hide_password and avd_show_password sit next to each other at 2131230849 and 2131230850
     * only because 'h' sorts before 's' and nothing falls between them. Code that chooses one of
     * the two should name each field rather than add or subtract one.
     */
    public static final int avd_hide_password = 2131230849;
    public static final int avd_show_password = 2131230850;
    public static final int bg_button_green_normal = 2131230851;
    public static final int bg_guide_radius_28 = 2131230852;
    public static final int bg_location_search = 2131230853;
    public static final int bg_login_location = 2131230854;
    public static final int book_age_bg = 2131230855;
    public static final int book_details_btn = 2131230856;
    public static final int book_details_right_bg = 2131230857;
    public static final int book_tab_select = 2131230858;
    public static final int book_tab_unselect = 2131230859;
    /**
     * brie_dialog (2131230860) and brie_shuaxin (2131230861) keep their names as given. Their
     * order follows 'd' before 's' in the second word.
     */
    public static final int brie_dialog = 2131230860;
    public static final int brie_shuaxin = 2131230861;
    public static final int brvah_sample_footer_loading = 2131230862;
    public static final int brvah_sample_footer_loading_progress = 2131230863;
    /**
     * Sorting by full name interleaves related fields. btn_checkbox_checked_mtrl (2131230864) is
     * followed by the longer btn_checkbox_checked_to_unchecked_mtrl_animation (2131230865),
     * because 'checked_m' ranks below 'checked_t'. The unchecked pair follows at 2131230866 and
     * 2131230867. The four btn_radio_ fields below repeat the pattern from 2131230868 to
     * 2131230871.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230864;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230865;
    public static final int btn_checkbox_unchecked_mtrl = 2131230866;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230867;
    public static final int btn_radio_off_mtrl = 2131230868;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230869;
    public static final int btn_radio_on_mtrl = 2131230870;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230871;
    public static final int btn_yellow_disable = 2131230872;
    public static final int btn_yellow_normal = 2131230873;
    public static final int button_all_orange_bg = 2131230874;
    /**
     * button_dialogx_material_light and its _night partner hold 2131230875 and 2131230876, with
     * light first because 'l' sorts before 'n'. The rect_dialogx_ light and night pairs further
     * down keep the same order.
     */
    public static final int button_dialogx_material_light = 2131230875;
    public static final int button_dialogx_material_night = 2131230876;
    public static final int buy_vip_bg = 2131230877;
    public static final int buy_vip_finish = 2131230878;
    public static final int call_phone_bg = 2131230879;
    public static final int cb_selector = 2131230880;
    public static final int challenge_bg = 2131230881;
    public static final int challenge_box = 2131230882;
    public static final int challenge_green_btn = 2131230883;
    public static final int challenge_orange_btn = 2131230884;
    public static final int challenge_star = 2131230885;
    public static final int challenge_uncover_bg = 2131230886;
    public static final int challenge_uncover_brief = 2131230887;
    public static final int challenge_uncover_ding = 2131230888;
    public static final int challenge_uncover_icon = 2131230889;
    public static final int challenge_uncover_left = 2131230890;
    public static final int challenge_uncover_title = 2131230891;
    public static final int challenge_yellow_btn = 2131230892;
    /**
     * chat_bg_left (2131230893) precedes chat_bg_right (2131230894) by plain alphabetical order of
     * the last word. chat_voice and chat_voice_right follow the same shorter-name-first rule at
     * 2131230901 and 2131230902.
     */
    public static final int chat_bg_left = 2131230893;
    public static final int chat_bg_right = 2131230894;
    public static final int chat_cancel_btn = 2131230895;
    public static final int chat_choose_text_item = 2131230896;
    public static final int chat_header_bg = 2131230897;
    public static final int chat_image_bg = 2131230898;
    public static final int chat_image_s_bg = 2131230899;
    public static final int chat_ok_btn = 2131230900;
    public static final int chat_voice = 2131230901;
    public static final int chat_voice_right = 2131230902;
    public static final int checkbox_select_no = 2131230903;
    public static final int checkbox_select_yes = 2131230904;
    public static final int circle_loading = 2131230905;
    public static final int circular_progress_icon = 2131230906;
    public static final int collection_bg = 2131230907;
    public static final int collection_btn_bg = 2131230908;
    public static final int collection_btn_white_bg = 2131230909;
    /**
     * This field opens the college_ names, which run to college_vip_dialog_close. The block covers
     * 2131230910 to 2131230988, which is 79 consecutive values.
     */
    public static final int college_contact_teacher_dialog_bg = 2131230910;
    public static final int college_home_shopping = 2131230911;
    public static final int college_home_shopping_receive = 2131230912;
    public static final int college_home_teacher_call = 2131230913;
    public static final int college_ic_back_pressed_dialog_bg = 2131230914;
    public static final int college_ic_bg_grade_details = 2131230915;
    public static final int college_ic_dialog_back_press_close_bg = 2131230916;
    public static final int college_ic_dialog_back_press_continue_bg = 2131230917;
    public static final int college_ic_dialog_open_week_bg = 2131230918;
    public static final int college_ic_dialog_open_week_but_bg = 2131230919;
    public static final int college_ic_dialog_open_week_image = 2131230920;
    public static final int college_ic_directory_go_details_bg = 2131230921;
    public static final int college_ic_directory_open_bg = 2131230922;
    public static final int college_ic_directory_open_title_bg = 2131230923;
    public static final int college_ic_grade_item_grade_current = 2131230924;
    public static final int college_ic_grade_item_title_bg = 2131230925;
    public static final int college_ic_home_directory = 2131230926;
    public static final int college_ic_home_grade_next = 2131230927;
    public static final int college_ic_home_grade_pre = 2131230928;
    public static final int college_ic_home_item_bottom_pick = 2131230929;
    public static final int college_ic_home_item_bottom_road = 2131230930;
    public static final int college_ic_home_item_challenge_top = 2131230931;
    public static final int college_ic_home_item_level_challenge = 2131230932;
    /**
     * college_ic_home_item_level_lock_one (2131230933) and _lock_two (2131230934) come before
     * college_ic_home_item_lock (2131230935). After item_, the word level ranks below lock because
     * 'e' sorts before 'o'.
     */
    public static final int college_ic_home_item_level_lock_one = 2131230933;
    public static final int college_ic_home_item_level_lock_two = 2131230934;
    public static final int college_ic_home_item_lock = 2131230935;
    /**
     * Word-named numbers sort alphabetically, not numerically: star_one is 2131230936, star_three
     * 2131230937 and star_two 2131230938. Code that maps a count of 1, 2 or 3 to one of these must
     * pick the field explicitly. Adding count − 1 to star_one would give the three field for a
     * count of 2 and the two field for a count of 3.
     */
    public static final int college_ic_home_item_star_one = 2131230936;
    public static final int college_ic_home_item_star_three = 2131230937;
    public static final int college_ic_home_item_star_two = 2131230938;
    public static final int college_ic_home_item_top_road = 2131230939;
    public static final int college_ic_home_item_week_top_bg = 2131230940;
    public static final int college_ic_home_level_item_tag = 2131230941;
    public static final int college_ic_home_title_bg = 2131230942;
    public static final int college_ic_level_details_data_bg = 2131230943;
    public static final int college_ic_level_details_data_expand = 2131230944;
    public static final int college_ic_level_details_data_read = 2131230945;
    public static final int college_ic_level_details_data_time = 2131230946;
    public static final int college_ic_level_details_item_image_bot = 2131230947;
    public static final int college_ic_level_details_item_lock = 2131230948;
    public static final int college_ic_level_details_item_road = 2131230949;
    public static final int college_ic_level_details_item_star = 2131230950;
    public static final int college_ic_level_details_last_web_image = 2131230951;
    public static final int college_ic_level_details_rec_left_bg = 2131230952;
    public static final int college_ic_level_details_title_bg = 2131230953;
    public static final int college_ic_level_finish_bg = 2131230954;
    public static final int college_ic_level_finish_but_bg = 2131230955;
    public static final int college_ic_level_finish_but_web_bg = 2131230956;
    public static final int college_ic_switch_grades_bg = 2131230957;
    public static final int college_ic_switch_grades_close = 2131230958;
    public static final int college_ic_switch_grades_num_bg = 2131230959;
    public static final int college_ic_switch_grades_startbg = 2131230960;
    public static final int college_ic_uncover_item_title_image = 2131230961;
    public static final int college_ic_uncover_item_voice_bg = 2131230962;
    public static final int college_ic_uncover_item_voice_first = 2131230963;
    public static final int college_ic_week_grade_item_bg = 2131230964;
    public static final int college_shape_directory_week_bg = 2131230965;
    public static final int college_shape_home_level_orange2_bg = 2131230966;
    public static final int college_shape_home_level_orange_bg = 2131230967;
    public static final int college_shape_home_level_white2_bg = 2131230968;
    public static final int college_shape_home_level_white_bg = 2131230969;
    public static final int college_shape_level_details_current_bg = 2131230970;
    public static final int college_shape_level_details_data_bg = 2131230971;
    public static final int college_shape_level_details_image_bg = 2131230972;
    public static final int college_shape_level_details_item_bottom_bg = 2131230973;
    public static final int college_shape_level_details_item_tag_green = 2131230974;
    public static final int college_shape_level_details_item_tag_origin = 2131230975;
    public static final int college_shape_level_details_item_top_bg = 2131230976;
    public static final int college_shape_open_week_body_bg = 2131230977;
    public static final int college_shape_uncover_item_image_border = 2131230978;
    public static final int college_shape_week_default_item_bg = 2131230979;
    public static final int college_shape_week_grade_item_title_bg = 2131230980;
    public static final int college_shape_week_grade_title_bg = 2131230981;
    public static final int college_shape_week_select_bg = 2131230982;
    public static final int college_shape_week_select_item_bg = 2131230983;
    public static final int college_teacher_shape_btn_bg = 2131230984;
    public static final int college_uncover_voice_play = 2131230985;
    public static final int college_uncover_voice_start_bg = 2131230986;
    public static final int college_uncover_voice_stop_bg = 2131230987;
    public static final int college_vip_dialog_close = 2131230988;
    public static final int color_cursor = 2131230989;
    /**
     * compat_splash_screen (2131230990) is directly followed by its longer variant
     * compat_splash_screen_no_icon_background (2131230991), because a name that is a prefix of
     * another sorts first.
     */
    public static final int compat_splash_screen = 2131230990;
    public static final int compat_splash_screen_no_icon_background = 2131230991;
    public static final int corner = 2131230992;
    /**
     * A digit ranks below the underscore, so corner10_80000000 and corner10_orange sort between
     * corner (2131230992) and corner_details_tag (2131230995), holding 2131230993 and 2131230994.
     * The names are used exactly as they stand.
     */
    public static final int corner10_80000000 = 2131230993;
    public static final int corner10_orange = 2131230994;
    public static final int corner_details_tag = 2131230995;
    public static final int corner_finish = 2131230996;
    public static final int corner_search_tag = 2131230997;
    public static final int custom_thumb = 2131230998;
    public static final int daily_activity_dou = 2131230999;
    public static final int daily_completion_bg = 2131231000;
    public static final int daily_dou_bg = 2131231001;
    public static final int daily_tasks_back = 2131231002;
    public static final int daily_tasks_bg = 2131231003;
    public static final int daily_tasks_dou = 2131231004;
    public static final int design_fab_background = 2131231005;
    public static final int design_ic_visibility = 2131231006;
    public static final int design_ic_visibility_off = 2131231007;
    public static final int design_password_eye = 2131231008;
    public static final int design_snackbar_background = 2131231009;
    public static final int details_award_arrow = 2131231010;
    public static final int details_award_arrow_center = 2131231011;
    public static final int details_award_bg = 2131231012;
    /**
     * dialog (2131231013) is a prefix of the dialog_ names and so sorts before all of them. The
     * dialog_ fields continue from 2131231014 down to dialog_toast_bg at 2131231020.
     */
    public static final int dialog = 2131231013;
    public static final int dialog_btn_cancel = 2131231014;
    public static final int dialog_btn_ok = 2131231015;
    public static final int dialog_cancel_common_btn = 2131231016;
    public static final int dialog_confirm_common_bg = 2131231017;
    public static final int dialog_confirm_common_btn = 2131231018;
    public static final int dialog_ok_cancel_bg = 2131231019;
    public static final int dialog_toast_bg = 2131231020;
    /**
     * This field opens the dkplayer_ names, which end at dkplayer_shape_status_view_btn. The block
     * covers 2131231021 to 2131231059, which is 39 consecutive values.
     */
    public static final int dkplayer_battery_level = 2131231021;
    public static final int dkplayer_ic_action_arrow_back = 2131231022;
    public static final int dkplayer_ic_action_autorenew = 2131231023;
    public static final int dkplayer_ic_action_battery = 2131231024;
    /**
     * The nine battery fields from _10 to _90 all have two-digit suffixes, so character order
     * matches numeric order and their values are consecutive. Each holds 2131231025 + (NN / 10 −
     * 1); for _50 that is 2131231025 + 4 = 2131231029. The formula holds only while no other name
     * sorts between them. The unsuffixed dkplayer_ic_action_battery sits just above at 2131231024.
     */
    public static final int dkplayer_ic_action_battery_10 = 2131231025;
    public static final int dkplayer_ic_action_battery_20 = 2131231026;
    public static final int dkplayer_ic_action_battery_30 = 2131231027;
    public static final int dkplayer_ic_action_battery_40 = 2131231028;
    public static final int dkplayer_ic_action_battery_50 = 2131231029;
    public static final int dkplayer_ic_action_battery_60 = 2131231030;
    public static final int dkplayer_ic_action_battery_70 = 2131231031;
    public static final int dkplayer_ic_action_battery_80 = 2131231032;
    public static final int dkplayer_ic_action_battery_90 = 2131231033;
    public static final int dkplayer_ic_action_brightness = 2131231034;
    public static final int dkplayer_ic_action_close = 2131231035;
    public static final int dkplayer_ic_action_fast_forward = 2131231036;
    public static final int dkplayer_ic_action_fast_rewind = 2131231037;
    public static final int dkplayer_ic_action_fullscreen = 2131231038;
    public static final int dkplayer_ic_action_fullscreen_exit = 2131231039;
    public static final int dkplayer_ic_action_lock_close = 2131231040;
    public static final int dkplayer_ic_action_lock_open = 2131231041;
    public static final int dkplayer_ic_action_pause = 2131231042;
    public static final int dkplayer_ic_action_play_arrow = 2131231043;
    public static final int dkplayer_ic_action_replay = 2131231044;
    public static final int dkplayer_ic_action_volume_off = 2131231045;
    public static final int dkplayer_ic_action_volume_up = 2131231046;
    public static final int dkplayer_layer_progress_bar = 2131231047;
    public static final int dkplayer_progress_loading = 2131231048;
    public static final int dkplayer_seekbar_thumb = 2131231049;
    public static final int dkplayer_seekbar_thumb_normal = 2131231050;
    public static final int dkplayer_seekbar_thumb_pressed = 2131231051;
    public static final int dkplayer_selector_full_screen_button = 2131231052;
    public static final int dkplayer_selector_lock_button = 2131231053;
    public static final int dkplayer_selector_play_button = 2131231054;
    public static final int dkplayer_shape_back_bg = 2131231055;
    public static final int dkplayer_shape_play_bg = 2131231056;
    public static final int dkplayer_shape_standard_controller_top_bg = 2131231057;
    /**
     * dkplayer_shape_stardard_controller_bottom_bg keeps its spelling as written. It sorts after
     * dkplayer_shape_standard_controller_top_bg (2131231057) because, in that word, 'r' follows
     * 'n' at the fourth letter. That order gives it 2131231058.
     */
    public static final int dkplayer_shape_stardard_controller_bottom_bg = 2131231058;
    public static final int dkplayer_shape_status_view_btn = 2131231059;
    /**
     * This field opens the exo_ names, which run to exo_styled_controls_vr. The block covers
     * 2131231060 to 2131231138, another block of 79 consecutive values.
     */
    public static final int exo_controls_fastforward = 2131231060;
    public static final int exo_controls_fullscreen_enter = 2131231061;
    public static final int exo_controls_fullscreen_exit = 2131231062;
    public static final int exo_controls_next = 2131231063;
    public static final int exo_controls_pause = 2131231064;
    public static final int exo_controls_play = 2131231065;
    public static final int exo_controls_previous = 2131231066;
    public static final int exo_controls_repeat_all = 2131231067;
    public static final int exo_controls_repeat_off = 2131231068;
    public static final int exo_controls_repeat_one = 2131231069;
    public static final int exo_controls_rewind = 2131231070;
    public static final int exo_controls_shuffle_off = 2131231071;
    public static final int exo_controls_shuffle_on = 2131231072;
    public static final int exo_controls_vr = 2131231073;
    public static final int exo_edit_mode_logo = 2131231074;
    public static final int exo_ic_audiotrack = 2131231075;
    public static final int exo_ic_check = 2131231076;
    public static final int exo_ic_chevron_left = 2131231077;
    public static final int exo_ic_chevron_right = 2131231078;
    public static final int exo_ic_default_album_image = 2131231079;
    public static final int exo_ic_forward = 2131231080;
    public static final int exo_ic_fullscreen_enter = 2131231081;
    public static final int exo_ic_fullscreen_exit = 2131231082;
    public static final int exo_ic_pause_circle_filled = 2131231083;
    public static final int exo_ic_play_circle_filled = 2131231084;
    public static final int exo_ic_rewind = 2131231085;
    public static final int exo_ic_settings = 2131231086;
    public static final int exo_ic_skip_next = 2131231087;
    public static final int exo_ic_skip_previous = 2131231088;
    public static final int exo_ic_speed = 2131231089;
    public static final int exo_ic_subtitle_off = 2131231090;
    public static final int exo_ic_subtitle_on = 2131231091;
    /**
     * exo_ic_ names end at exo_ic_subtitle_on (2131231091) before any exo_icon_ name begins here
     * at 2131231092. After exo_ic, the underscore (0x5F) ranks below 'o' (0x6F).
     */
    public static final int exo_icon_circular_play = 2131231092;
    public static final int exo_icon_fastforward = 2131231093;
    public static final int exo_icon_fullscreen_enter = 2131231094;
    public static final int exo_icon_fullscreen_exit = 2131231095;
    public static final int exo_icon_next = 2131231096;
    public static final int exo_icon_pause = 2131231097;
    public static final int exo_icon_play = 2131231098;
    public static final int exo_icon_previous = 2131231099;
    public static final int exo_icon_repeat_all = 2131231100;
    public static final int exo_icon_repeat_off = 2131231101;
    public static final int exo_icon_repeat_one = 2131231102;
    public static final int exo_icon_rewind = 2131231103;
    public static final int exo_icon_shuffle_off = 2131231104;
    public static final int exo_icon_shuffle_on = 2131231105;
    public static final int exo_icon_stop = 2131231106;
    public static final int exo_icon_vr = 2131231107;
    /**
     * The eight exo_notification_ fields run from 2131231108 to 2131231115. small_icon and stop
     * fall between rewind and the end because 'sm' sorts before 'st'.
     */
    public static final int exo_notification_fastforward = 2131231108;
    public static final int exo_notification_next = 2131231109;
    public static final int exo_notification_pause = 2131231110;
    public static final int exo_notification_play = 2131231111;
    public static final int exo_notification_previous = 2131231112;
    public static final int exo_notification_rewind = 2131231113;
    public static final int exo_notification_small_icon = 2131231114;
    public static final int exo_notification_stop = 2131231115;
    public static final int exo_rounded_rectangle = 2131231116;
    public static final int exo_styled_controls_audiotrack = 2131231117;
    public static final int exo_styled_controls_check = 2131231118;
    public static final int exo_styled_controls_fastforward = 2131231119;
    public static final int exo_styled_controls_fullscreen_enter = 2131231120;
    public static final int exo_styled_controls_fullscreen_exit = 2131231121;
    public static final int exo_styled_controls_next = 2131231122;
    public static final int exo_styled_controls_overflow_hide = 2131231123;
    public static final int exo_styled_controls_overflow_show = 2131231124;
    public static final int exo_styled_controls_pause = 2131231125;
    public static final int exo_styled_controls_play = 2131231126;
    public static final int exo_styled_controls_previous = 2131231127;
    public static final int exo_styled_controls_repeat_all = 2131231128;
    public static final int exo_styled_controls_repeat_off = 2131231129;
    public static final int exo_styled_controls_repeat_one = 2131231130;
    public static final int exo_styled_controls_rewind = 2131231131;
    public static final int exo_styled_controls_settings = 2131231132;
    public static final int exo_styled_controls_shuffle_off = 2131231133;
    public static final int exo_styled_controls_shuffle_on = 2131231134;
    public static final int exo_styled_controls_speed = 2131231135;
    public static final int exo_styled_controls_subtitle_off = 2131231136;
    public static final int exo_styled_controls_subtitle_on = 2131231137;
    public static final int exo_styled_controls_vr = 2131231138;
    /**
     * failed_zdl is used as it stands. Its value 2131231139 is one above the last exo_ value,
     * 2131231138.
     */
    public static final int failed_zdl = 2131231139;
    /**
     * The four fetch_notification_ fields hold 2131231140 to 2131231143. resume precedes retry
     * because 's' sorts before 't' at the third letter.
     */
    public static final int fetch_notification_cancel = 2131231140;
    public static final int fetch_notification_pause = 2131231141;
    public static final int fetch_notification_resume = 2131231142;
    public static final int fetch_notification_retry = 2131231143;
    public static final int finish_decoration = 2131231144;
    public static final int finish_question = 2131231145;
    public static final int finish_read_again = 2131231146;
    public static final int font_text_size_bg = 2131231147;
    public static final int get_now_bg = 2131231148;
    public static final int get_secret_bg = 2131231149;
    public static final int guide_blur = 2131231150;
    public static final int guide_dialog_reveres_bg = 2131231151;
    public static final int guide_item_image_bg = 2131231152;
    /**
     * guide_l1 to guide_l6 have single-digit suffixes, so guide_lN holds 2131231152 + N for N from
     * 1 to 6. For example, guide_l4 is 2131231152 + 4 = 2131231156. The base 2131231152 is the
     * value of guide_item_image_bg just above.
     */
    public static final int guide_l1 = 2131231153;
    public static final int guide_l2 = 2131231154;
    public static final int guide_l3 = 2131231155;
    public static final int guide_l4 = 2131231156;
    public static final int guide_l5 = 2131231157;
    public static final int guide_l6 = 2131231158;
    public static final int guide_start = 2131231159;
    public static final int hand_guide_bg = 2131231160;
    public static final int hand_guide_title_bg = 2131231161;
    public static final int hand_item_lock_bg = 2131231162;
    /**
     * holder_244x320 is used as it stands. It sorts after hand_item_lock_bg (2131231162) because
     * 'o' follows 'a', and takes 2131231163.
     */
    public static final int holder_244x320 = 2131231163;
    /**
     * The unsuffixed and _sw names alternate. home_backgroundN holds 2131231164 + 2(N − 1) and its
     * _sw partner is one more; for N = 3 that gives 2131231168 and 2131231169. Adding a fourth
     * pair would take the next two values, and every later field would shift by two.
     */
    public static final int home_background1 = 2131231164;
    public static final int home_background1_sw = 2131231165;
    public static final int home_background2 = 2131231166;
    public static final int home_background2_sw = 2131231167;
    public static final int home_background3 = 2131231168;
    public static final int home_background3_sw = 2131231169;
    /**
     * The eight home_bar_ fields, from home_bar_all_books to home_bar_qr_parent, hold 2131231170
     * to 2131231177.
     */
    public static final int home_bar_all_books = 2131231170;
    public static final int home_bar_book_shelf = 2131231171;
    public static final int home_bar_head_bg = 2131231172;
    public static final int home_bar_head_grade_bg = 2131231173;
    public static final int home_bar_masking = 2131231174;
    public static final int home_bar_pilot_ic = 2131231175;
    public static final int home_bar_pk_ic = 2131231176;
    public static final int home_bar_qr_parent = 2131231177;
    public static final int home_drawer_top_bg = 2131231178;
    public static final int home_item_book_bg = 2131231179;
    public static final int home_item_heat_bg_end = 2131231180;
    public static final int home_item_heat_left_bg = 2131231181;
    public static final int home_item_out_out_tex_bg = 2131231182;
    public static final int home_item_out_tex_green_bg = 2131231183;
    public static final int home_item_out_tex_yellow_bg = 2131231184;
    public static final int home_item_recommend_auto_bg = 2131231185;
    public static final int home_item_recommend_auto_tex_bg_sw = 2131231186;
    public static final int home_main_bg = 2131231187;
    public static final int home_refresh_adapter = 2131231188;
    public static final int home_refresh_progress_anim = 2131231189;
    public static final int home_refresh_progress_icon = 2131231190;
    public static final int home_series_item_shadow = 2131231191;
    public static final int home_shelf_decoration = 2131231192;
    public static final int home_shelf_no_head_decoration = 2131231193;
    public static final int home_shelf_no_head_start_head = 2131231194;
    public static final int home_shelf_no_right_decoration = 2131231195;
    public static final int home_shelf_no_right_left_decoration = 2131231196;
    public static final int home_shopping = 2131231197;
    public static final int home_shopping_receive = 2131231198;
    public static final int home_suspension_bg = 2131231199;
    public static final int honour_icon_bg = 2131231200;
    public static final int honour_name_bg = 2131231201;
    public static final int honour_window_bottom_bg = 2131231202;
    public static final int honour_window_top_bg = 2131231203;
    public static final int hover_login_close_image = 2131231204;
    public static final int hover_login_image = 2131231205;
    public static final int hover_login_shape_bg = 2131231206;
    public static final int hover_login_tex_bg = 2131231207;
    /**
     * This field opens the ic_ names, which run to ic_white_radius11. The block covers 2131231208
     * to 2131231361, which is 154 consecutive values, the largest prefix group in the class.
     */
    public static final int ic_adapter_item_two_refresh = 2131231208;
    public static final int ic_arrow_down = 2131231209;
    public static final int ic_audio_loading = 2131231210;
    public static final int ic_audio_pause = 2131231211;
    public static final int ic_audio_play = 2131231212;
    public static final int ic_avatar_man = 2131231213;
    public static final int ic_avatar_woman = 2131231214;
    public static final int ic_back = 2131231215;
    public static final int ic_back_black = 2131231216;
    public static final int ic_back_orange = 2131231217;
    public static final int ic_back_white = 2131231218;
    public static final int ic_book_dynamic = 2131231219;
    public static final int ic_book_static = 2131231220;
    public static final int ic_caption_close = 2131231221;
    public static final int ic_caption_open = 2131231222;
    public static final int ic_card_drawing_bg = 2131231223;
    public static final int ic_card_edition_bg = 2131231224;
    public static final int ic_card_reverse_bg = 2131231225;
    public static final int ic_catalogues = 2131231226;
    public static final int ic_clock_black_24dp = 2131231227;
    public static final int ic_collection_bg = 2131231228;
    public static final int ic_collection_big_bg = 2131231229;
    public static final int ic_collection_num_bg = 2131231230;
    public static final int ic_compilation_image = 2131231231;
    public static final int ic_czmm_icon = 2131231232;
    public static final int ic_details_count = 2131231233;
    public static final int ic_dialog = 2131231234;
    public static final int ic_dialog_close = 2131231235;
    public static final int ic_dialog_common_close = 2131231236;
    public static final int ic_dialog_update = 2131231237;
    public static final int ic_dialog_update_close = 2131231238;
    public static final int ic_esoterica_icon = 2131231239;
    public static final int ic_finish_title = 2131231240;
    public static final int ic_font_big = 2131231241;
    public static final int ic_font_small = 2131231242;
    public static final int ic_guide_dialog_reveres = 2131231243;
    public static final int ic_guide_item_close_bg = 2131231244;
    public static final int ic_guide_item_open_bg = 2131231245;
    public static final int ic_heat_details_bg = 2131231246;
    public static final int ic_heat_details_bottom_default = 2131231247;
    public static final int ic_heat_details_bottom_one = 2131231248;
    public static final int ic_heat_details_bottom_three = 2131231249;
    public static final int ic_heat_details_bottom_two = 2131231250;
    public static final int ic_heat_details_title_bg = 2131231251;
    public static final int ic_home_back = 2131231252;
    public static final int ic_home_bottom_back_item = 2131231253;
    public static final int ic_home_bottom_update = 2131231254;
    public static final int ic_home_drawer_close = 2131231255;
    public static final int ic_home_drawer_open = 2131231256;
    public static final int ic_home_error = 2131231257;
    public static final int ic_home_item_bg = 2131231258;
    public static final int ic_home_item_five_bg_sw = 2131231259;
    public static final int ic_home_item_five_go_details = 2131231260;
    public static final int ic_home_item_more = 2131231261;
    public static final int ic_home_item_placeholder_two = 2131231262;
    public static final int ic_home_item_recommend_auto_right = 2131231263;
    public static final int ic_home_item_recommend_bg = 2131231264;
    public static final int ic_home_item_recommend_bg_sw = 2131231265;
    public static final int ic_home_item_six_top_one = 2131231266;
    public static final int ic_home_item_six_top_three = 2131231267;
    public static final int ic_home_item_six_top_two = 2131231268;
    public static final int ic_home_item_tex_big_bg = 2131231269;
    public static final int ic_home_knowledge_more_bg = 2131231270;
    public static final int ic_home_knowledge_play = 2131231271;
    public static final int ic_home_latest_bg = 2131231272;
    public static final int ic_home_one_banner_bg = 2131231273;
    public static final int ic_home_select_but = 2131231274;
    public static final int ic_image_error = 2131231275;
    public static final int ic_item_book_text_bg = 2131231276;
    public static final int ic_keyboard_black_24dp = 2131231277;
    public static final int ic_learn_learn = 2131231278;
    public static final int ic_learn_read = 2131231279;
    public static final int ic_learn_sz = 2131231280;
    public static final int ic_learn_yd = 2131231281;
    public static final int ic_level_accuracy = 2131231282;
    public static final int ic_level_concentration = 2131231283;
    public static final int ic_level_magic = 2131231284;
    /**
     * Digits rank below the underscore, so ic_level_rating1 to ic_level_rating3 come before
     * ic_level_rating_gray and ic_level_rating_yellow. For N from 1 to 3, ic_level_ratingN holds
     * 2131231284 + N, giving 2131231285 to 2131231287. The two colour names follow at 2131231288
     * and 2131231289.
     */
    public static final int ic_level_rating1 = 2131231285;
    public static final int ic_level_rating2 = 2131231286;
    public static final int ic_level_rating3 = 2131231287;
    public static final int ic_level_rating_gray = 2131231288;
    public static final int ic_level_rating_yellow = 2131231289;
    public static final int ic_level_secret = 2131231290;
    public static final int ic_login_location_search = 2131231291;
    public static final int ic_m3_chip_check = 2131231292;
    public static final int ic_m3_chip_checked_circle = 2131231293;
    public static final int ic_m3_chip_close = 2131231294;
    public static final int ic_magic_dan = 2131231295;
    public static final int ic_magic_icon = 2131231296;
    public static final int ic_magic_palace = 2131231297;
    public static final int ic_magic_palace_bg = 2131231298;
    public static final int ic_magical_grade = 2131231299;
    public static final int ic_magnifier = 2131231300;
    public static final int ic_magnifier_bg = 2131231301;
    public static final int ic_menu_close = 2131231302;
    public static final int ic_more = 2131231303;
    public static final int ic_mtrl_checked_circle = 2131231304;
    public static final int ic_mtrl_chip_checked_black = 2131231305;
    public static final int ic_mtrl_chip_checked_circle = 2131231306;
    public static final int ic_mtrl_chip_close_circle = 2131231307;
    /**
     * A value can be turned back into a name by subtracting the base. 2131231308 − 2131230754 =
     * 554, so exactly 554 fields lie above ic_null and it is the 555th field.
     */
    public static final int ic_null = 2131231308;
    public static final int ic_pause = 2131231309;
    public static final int ic_play = 2131231310;
    public static final int ic_play_continuous = 2131231311;
    public static final int ic_play_manual = 2131231312;
    public static final int ic_project_screen = 2131231313;
    public static final int ic_rating_gray = 2131231314;
    public static final int ic_read_close = 2131231315;
    public static final int ic_read_font = 2131231316;
    public static final int ic_read_menu = 2131231317;
    public static final int ic_read_next = 2131231318;
    public static final int ic_read_original = 2131231319;
    public static final int ic_read_play_menu = 2131231320;
    public static final int ic_read_previous = 2131231321;
    public static final int ic_seekbar = 2131231322;
    public static final int ic_setting_birthday = 2131231323;
    public static final int ic_setting_grade = 2131231324;
    public static final int ic_setting_location = 2131231325;
    public static final int ic_setting_nickname = 2131231326;
    public static final int ic_setting_not_sex = 2131231327;
    public static final int ic_setting_open_but_bg = 2131231328;
    public static final int ic_setting_select_sex = 2131231329;
    public static final int ic_setting_sex = 2131231330;
    public static final int ic_setting_title_bg = 2131231331;
    public static final int ic_shelf_add = 2131231332;
    public static final int ic_shelf_add_black = 2131231333;
    public static final int ic_shelf_add_color = 2131231334;
    public static final int ic_shelf_remove = 2131231335;
    public static final int ic_shelf_remove_black = 2131231336;
    public static final int ic_shelf_remove_color = 2131231337;
    public static final int ic_shelf_select = 2131231338;
    public static final int ic_shelf_unselect = 2131231339;
    public static final int ic_sound_close = 2131231340;
    public static final int ic_sound_close_black = 2131231341;
    public static final int ic_sound_open = 2131231342;
    public static final int ic_sound_open_black = 2131231343;
    public static final int ic_start_logo = 2131231344;
    public static final int ic_unshelf = 2131231345;
    public static final int ic_user_content_bg = 2131231346;
    public static final int ic_user_record_bg = 2131231347;
    public static final int ic_version_bg = 2131231348;
    public static final int ic_versions_yw = 2131231349;
    public static final int ic_versions_zw = 2131231350;
    public static final int ic_video_add = 2131231351;
    public static final int ic_video_detail = 2131231352;
    public static final int ic_video_icon = 2131231353;
    public static final int ic_video_knowledge = 2131231354;
    public static final int ic_video_personal = 2131231355;
    public static final int ic_video_remove = 2131231356;
    public static final int ic_video_tv = 2131231357;
    public static final int ic_video_voice_close = 2131231358;
    public static final int ic_video_voice_open = 2131231359;
    public static final int ic_web_back_black = 2131231360;
    public static final int ic_white_radius11 = 2131231361;
    /**
     * icon_background (2131231362) follows the whole ic_ block even though both start with "ic".
     * The underscore in ic_ ranks below the 'o' of icon.
     */
    public static final int icon_background = 2131231362;
    public static final int icon_free = 2131231363;
    public static final int image_choice_check = 2131231364;
    public static final int image_choice_uncheck = 2131231365;
    public static final int image_loading_error = 2131231366;
    /**
     * A short name with no underscore still sorts by character. img falls between
     * image_loading_error and interest_adapter_ic_close because "img" ranks above "ima" and below
     * "int", which gives it 2131231367.
     */
    public static final int img = 2131231367;
    public static final int interest_adapter_ic_close = 2131231368;
    public static final int interest_adapter_ic_select_bg = 2131231369;
    public static final int interest_adapter_ic_select_close = 2131231370;
    public static final int interest_bg = 2131231371;
    public static final int interest_bg_phone = 2131231372;
    public static final int interest_button_select = 2131231373;
    public static final int interest_button_unselect = 2131231374;
    public static final int interest_ic_refresh_data = 2131231375;
    public static final int interest_text_select = 2131231376;
    public static final int interest_text_unselect = 2131231377;
    public static final int interest_title = 2131231378;
    public static final int introduction_book_bg = 2131231379;
    public static final int item_knowledge_bg = 2131231380;
    public static final int left_avatar = 2131231381;
    public static final int left_chat_arrow = 2131231382;
    public static final int left_chat_video_icon = 2131231383;
    /**
     * These three fields follow alphabetical, not numeric, word order: level_finish_one is
     * 2131231384, _three 2131231385 and _two 2131231386. A lookup from a level count must name the
     * right field rather than step from _one.
     */
    public static final int level_finish_one = 2131231384;
    public static final int level_finish_three = 2131231385;
    public static final int level_finish_two = 2131231386;
    public static final int link_excessive_bg = 2131231387;
    public static final int link_excessive_title_bg = 2131231388;
    /**
     * loadings (2131231389) precedes loaditems (2131231390) because the sixth letters compare 'n'
     * before 't'.
     */
    public static final int loadings = 2131231389;
    public static final int loaditems = 2131231390;
    public static final int location_bg = 2131231391;
    public static final int login_bg = 2131231392;
    public static final int login_bg_gradient_bg = 2131231393;
    public static final int login_cb_checked = 2131231394;
    public static final int login_cb_normal = 2131231395;
    public static final int login_code_btn_bg = 2131231396;
    public static final int login_code_not_bg = 2131231397;
    public static final int login_code_sel_bg = 2131231398;
    public static final int login_content_bg = 2131231399;
    public static final int login_go_home_arrow = 2131231400;
    public static final int login_go_home_bg = 2131231401;
    public static final int login_submit_bg = 2131231402;
    /**
     * The m3_ fields come before magic_dense_bg because '3' ranks below 'a'. The eight m3_ names
     * fill 2131231403 to 2131231410, and magic_dense_bg takes 2131231411.
     */
    public static final int m3_appbar_background = 2131231403;
    public static final int m3_popupmenu_background_overlay = 2131231404;
    public static final int m3_radiobutton_ripple = 2131231405;
    public static final int m3_selection_control_ripple = 2131231406;
    public static final int m3_tabs_background = 2131231407;
    public static final int m3_tabs_line_indicator = 2131231408;
    public static final int m3_tabs_rounded_line_indicator = 2131231409;
    public static final int m3_tabs_transparent_background = 2131231410;
    public static final int magic_dense_bg = 2131231411;
    public static final int material_cursor_drawable = 2131231412;
    public static final int material_ic_calendar_black_24dp = 2131231413;
    public static final int material_ic_clear_black_24dp = 2131231414;
    public static final int material_ic_edit_black_24dp = 2131231415;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231416;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231417;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231418;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231419;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231420;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231421;
    /**
     * The five media_session_service_notification_ic_ fields hold 2131231422 to 2131231426.
     * skip_to_next precedes skip_to_previous by 'n' before 'p'.
     */
    public static final int media_session_service_notification_ic_music_note = 2131231422;
    public static final int media_session_service_notification_ic_pause = 2131231423;
    public static final int media_session_service_notification_ic_play = 2131231424;
    public static final int media_session_service_notification_ic_skip_to_next = 2131231425;
    public static final int media_session_service_notification_ic_skip_to_previous = 2131231426;
    public static final int message_dialog_close = 2131231427;
    /**
     * This field opens the mtrl_ names, which run to mtrl_tabs_default_indicator. The block covers
     * 2131231428 to 2131231464, which is 37 values.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231428;
    public static final int mtrl_checkbox_button = 2131231429;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231430;
    public static final int mtrl_checkbox_button_icon = 2131231431;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231432;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231433;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231434;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231435;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231436;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231437;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231438;
    public static final int mtrl_dialog_background = 2131231439;
    public static final int mtrl_dropdown_arrow = 2131231440;
    public static final int mtrl_ic_arrow_drop_down = 2131231441;
    public static final int mtrl_ic_arrow_drop_up = 2131231442;
    public static final int mtrl_ic_cancel = 2131231443;
    public static final int mtrl_ic_check_mark = 2131231444;
    public static final int mtrl_ic_checkbox_checked = 2131231445;
    public static final int mtrl_ic_checkbox_unchecked = 2131231446;
    public static final int mtrl_ic_error = 2131231447;
    public static final int mtrl_ic_indeterminate = 2131231448;
    public static final int mtrl_navigation_bar_item_background = 2131231449;
    public static final int mtrl_popupmenu_background = 2131231450;
    public static final int mtrl_popupmenu_background_overlay = 2131231451;
    /**
     * The ten mtrl_switch_thumb names fill 2131231452 to 2131231461. The bare name comes first,
     * then each state word followed by its longer combinations: checked, checked_pressed,
     * checked_unchecked, then pressed and its two combinations, then unchecked and its two.
     * mtrl_switch_track follows at 2131231462.
     */
    public static final int mtrl_switch_thumb = 2131231452;
    public static final int mtrl_switch_thumb_checked = 2131231453;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231454;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231455;
    public static final int mtrl_switch_thumb_pressed = 2131231456;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231457;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231458;
    public static final int mtrl_switch_thumb_unchecked = 2131231459;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231460;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231461;
    public static final int mtrl_switch_track = 2131231462;
    public static final int mtrl_switch_track_decoration = 2131231463;
    public static final int mtrl_tabs_default_indicator = 2131231464;
    public static final int navigation_empty_icon = 2131231465;
    /**
     * The eleven notification_ fields hold 2131231466 to 2131231476.
     * notify_panel_notification_icon_bg comes right after at 2131231477, because "notif" followed
     * by 'i' ranks above "notif" followed by 'y'... both share "notif", and 'i' sorts before 'y'.
     */
    public static final int notification_action_background = 2131231466;
    public static final int notification_bg = 2131231467;
    public static final int notification_bg_low = 2131231468;
    public static final int notification_bg_low_normal = 2131231469;
    public static final int notification_bg_low_pressed = 2131231470;
    public static final int notification_bg_normal = 2131231471;
    public static final int notification_bg_normal_pressed = 2131231472;
    public static final int notification_icon_background = 2131231473;
    public static final int notification_template_icon_bg = 2131231474;
    public static final int notification_template_icon_low_bg = 2131231475;
    public static final int notification_tile_bg = 2131231476;
    public static final int notify_panel_notification_icon_bg = 2131231477;
    public static final int open_dialog_phonetic_bg = 2131231478;
    public static final int open_dialog_tex_bg = 2131231479;
    public static final int options_bg = 2131231480;
    /**
     * page_loading_egg takes 2131231481 and is the only page_ name, so no neighbour can be reached
     * from it by arithmetic on a shared prefix.
     */
    public static final int page_loading_egg = 2131231481;
    public static final int parent_child_bg = 2131231482;
    public static final int pass_dialog_bg = 2131231483;
    public static final int pass_secret_bg = 2131231484;
    public static final int pass_secret_dou = 2131231485;
    /**
     * The sixteen peas_ fields, from peas_detail_ac_bg to peas_rules_lo_bg, hold 2131231486 to
     * 2131231501. The peas_detail_ names come first because 'de' sorts before 'di' and 'r'.
     */
    public static final int peas_detail_ac_bg = 2131231486;
    public static final int peas_detail_empty = 2131231487;
    public static final int peas_detail_item_peas_ic = 2131231488;
    public static final int peas_detail_left_body_bg = 2131231489;
    public static final int peas_detail_left_body_bot_bg = 2131231490;
    public static final int peas_detail_left_bot_bg = 2131231491;
    public static final int peas_detail_left_bot_btn_start = 2131231492;
    public static final int peas_detail_left_title_bg = 2131231493;
    public static final int peas_detail_rules_lo_bg = 2131231494;
    public static final int peas_detail_tab_body_bg = 2131231495;
    public static final int peas_detail_tab_body_title_bg = 2131231496;
    public static final int peas_detail_tab_select_bg = 2131231497;
    public static final int peas_detail_tab_shape_bg = 2131231498;
    public static final int peas_detail_title_rules_img = 2131231499;
    public static final int peas_dialog_finish = 2131231500;
    public static final int peas_rules_lo_bg = 2131231501;
    public static final int persuade_close_button_bg = 2131231502;
    public static final int persuade_finish_button_bg = 2131231503;
    public static final int persuade_tex_bg = 2131231504;
    public static final int persuade_vip_college_bg = 2131231505;
    public static final int persuade_vip_default_college = 2131231506;
    public static final int persuade_vip_default_read = 2131231507;
    /**
     * This field opens the pilot_ names, which end at pilot_work_title_bg. The block covers
     * 2131231508 to 2131231598, which is 91 consecutive values.
     */
    public static final int pilot_car_reverse_content_play_ic = 2131231508;
    public static final int pilot_card_animation_gif = 2131231509;
    public static final int pilot_challenge_dialog_next_bg = 2131231510;
    public static final int pilot_challenge_dialog_repeat_bg = 2131231511;
    public static final int pilot_chat_share_qr_all_bg = 2131231512;
    public static final int pilot_chat_share_video_bottom_bg = 2131231513;
    public static final int pilot_chat_share_video_bottom_tex_bg = 2131231514;
    public static final int pilot_chat_share_video_title_top = 2131231515;
    public static final int pilot_complete_car_tag_bg = 2131231516;
    public static final int pilot_complete_detail_car_bg = 2131231517;
    public static final int pilot_complete_detail_car_left_title = 2131231518;
    public static final int pilot_complete_detail_car_repeat_tex_bg = 2131231519;
    public static final int pilot_complete_detail_video_bg = 2131231520;
    public static final int pilot_complete_detail_video_lef_title = 2131231521;
    public static final int pilot_czmm_drawer_ic = 2131231522;
    /**
     * pilot_extract_ball1 and pilot_extract_ball2 hold 2131231523 and 2131231524. They sort before
     * pilot_extract_bg because 'a' of ball ranks below 'g' of bg.
     */
    public static final int pilot_extract_ball1 = 2131231523;
    public static final int pilot_extract_ball2 = 2131231524;
    public static final int pilot_extract_bg = 2131231525;
    public static final int pilot_extract_car_bg = 2131231526;
    public static final int pilot_extract_car_dialog_btn_bgs = 2131231527;
    public static final int pilot_extract_car_tag_bg = 2131231528;
    public static final int pilot_extract_ip_ic = 2131231529;
    public static final int pilot_extract_map_btn_pop = 2131231530;
    public static final int pilot_extract_map_ic = 2131231531;
    public static final int pilot_extract_picture_ic = 2131231532;
    public static final int pilot_extract_rotate_bg = 2131231533;
    public static final int pilot_extract_rotate_center = 2131231534;
    public static final int pilot_extract_works_ic = 2131231535;
    public static final int pilot_finish_experience_ic = 2131231536;
    public static final int pilot_guide_ic = 2131231537;
    public static final int pilot_map_bg = 2131231538;
    public static final int pilot_map_end_bg = 2131231539;
    public static final int pilot_map_item_bot_btn = 2131231540;
    public static final int pilot_map_item_bot_def_ic = 2131231541;
    public static final int pilot_map_item_bot_lock = 2131231542;
    public static final int pilot_map_item_bot_tex_shape = 2131231543;
    public static final int pilot_map_item_bot_unlock_ic = 2131231544;
    public static final int pilot_map_item_car_bg = 2131231545;
    public static final int pilot_map_item_light_ic = 2131231546;
    public static final int pilot_map_item_lock_ic = 2131231547;
    public static final int pilot_map_item_lock_ic2 = 2131231548;
    /**
     * The numbered pilot_map_item_map_ fields sort by character, so _10 to _13 come before _2.
     * map_1 is 2131231549, map_10 is 2131231550, map_2 is 2131231554 and map_9 is 2131231561. A
     * value for map N cannot be computed as map_1 + (N − 1): for N = 2 that would give the value
     * of map_10.
     */
    public static final int pilot_map_item_map_1 = 2131231549;
    public static final int pilot_map_item_map_10 = 2131231550;
    public static final int pilot_map_item_map_11 = 2131231551;
    public static final int pilot_map_item_map_12 = 2131231552;
    public static final int pilot_map_item_map_13 = 2131231553;
    public static final int pilot_map_item_map_2 = 2131231554;
    public static final int pilot_map_item_map_3 = 2131231555;
    public static final int pilot_map_item_map_4 = 2131231556;
    public static final int pilot_map_item_map_5 = 2131231557;
    public static final int pilot_map_item_map_6 = 2131231558;
    public static final int pilot_map_item_map_7 = 2131231559;
    public static final int pilot_map_item_map_8 = 2131231560;
    public static final int pilot_map_item_map_9 = 2131231561;
    public static final int pilot_map_item_map_head = 2131231562;
    public static final int pilot_map_item_placeholder_img_ic = 2131231563;
    public static final int pilot_map_move_next_ic = 2131231564;
    public static final int pilot_map_move_pre_ic = 2131231565;
    public static final int pilot_map_title_bg = 2131231566;
    public static final int pilot_pay_finish_mana_ic = 2131231567;
    public static final int pilot_share_qr_all_bg = 2131231568;
    public static final int pilot_share_qr_tex2_bg = 2131231569;
    public static final int pilot_share_qr_tex2_s_bg = 2131231570;
    public static final int pilot_share_save_img_ic = 2131231571;
    public static final int pilot_share_title_star_bg = 2131231572;
    public static final int pilot_share_user_all_bg = 2131231573;
    public static final int pilot_share_user_head_bot_bg = 2131231574;
    public static final int pilot_share_user_info_bg = 2131231575;
    public static final int pilot_share_video_bg = 2131231576;
    public static final int pilot_share_video_bottom_bg = 2131231577;
    public static final int pilot_share_video_bottom_tex_bg = 2131231578;
    public static final int pilot_share_video_title_top = 2131231579;
    public static final int pilot_share_wx_ic = 2131231580;
    public static final int pilot_share_wx_parent_ic = 2131231581;
    public static final int pilot_work_all_thumbs_ic = 2131231582;
    public static final int pilot_work_bg = 2131231583;
    public static final int pilot_work_detail_bg = 2131231584;
    public static final int pilot_work_detail_pay_ic = 2131231585;
    public static final int pilot_work_detail_repeat_bg = 2131231586;
    public static final int pilot_work_detail_repeat_ic = 2131231587;
    public static final int pilot_work_detail_share_bg = 2131231588;
    public static final int pilot_work_detail_share_ic = 2131231589;
    public static final int pilot_work_detail_thumbs_bg = 2131231590;
    public static final int pilot_work_detail_video_bg = 2131231591;
    public static final int pilot_work_empty = 2131231592;
    public static final int pilot_work_item_bg = 2131231593;
    public static final int pilot_work_item_pay_ic = 2131231594;
    public static final int pilot_work_item_shade_shape = 2131231595;
    public static final int pilot_work_item_thumbs_ic = 2131231596;
    public static final int pilot_work_thumbs_bg = 2131231597;
    public static final int pilot_work_title_bg = 2131231598;
    /**
     * The four pilotage_ fields follow every pilot_ field, because after "pilot" the underscore
     * ranks below 'a'. They hold 2131231599 to 2131231602.
     */
    public static final int pilotage_chat_bg = 2131231599;
    public static final int pilotage_chat_list_bg = 2131231600;
    public static final int pilotage_chat_title = 2131231601;
    public static final int pilotage_guide_chat_title = 2131231602;
    public static final int pinyin_bg = 2131231603;
    public static final int pinyin_dialog = 2131231604;
    public static final int play_pause_icon_bg = 2131231605;
    public static final int progress_change = 2131231606;
    public static final int purchase_pilot_btn_bg = 2131231607;
    public static final int qr_parent_bg = 2131231608;
    public static final int qr_parent_close_ic = 2131231609;
    public static final int qr_parent_ip_ic = 2131231610;
    public static final int qr_parent_item_1_ic = 2131231611;
    public static final int qr_parent_item_2_ic = 2131231612;
    public static final int qr_parent_item_3_ic = 2131231613;
    public static final int qr_parent_item_bg = 2131231614;
    public static final int qr_parent_wx_public_ic = 2131231615;
    public static final int question_next = 2131231616;
    public static final int question_pic_selector = 2131231617;
    public static final int question_submit = 2131231618;
    public static final int question_view_bg = 2131231619;
    public static final int quit_out_dialog_but_bg = 2131231620;
    public static final int raise_level_icon = 2131231621;
    public static final int raise_level_magical = 2131231622;
    /**
     * ranking_two_a and ranking_two_b hold 2131231623 and 2131231624. They are the only ranking_
     * names.
     */
    public static final int ranking_two_a = 2131231623;
    public static final int ranking_two_b = 2131231624;
    public static final int read_bar_bg = 2131231625;
    public static final int read_over_text_bg = 2131231626;
    public static final int read_right_bg = 2131231627;
    /**
     * Each reading_ pair puts select before unselect, since 's' sorts before 'u'. day, num and
     * time follow in turn: 2131231628 and 2131231629, 2131231630 and 2131231631, then 2131231632
     * and 2131231633.
     */
    public static final int reading_day_select = 2131231628;
    public static final int reading_day_unselect = 2131231629;
    public static final int reading_num_select = 2131231630;
    public static final int reading_num_unselect = 2131231631;
    public static final int reading_time_select = 2131231632;
    public static final int reading_time_unselect = 2131231633;
    /**
     * The rearing_ selectors come right after the reading_ fields, because "read" ranks below
     * "rear" at the fourth letter. They hold 2131231634 to 2131231636.
     */
    public static final int rearing_day_selector = 2131231634;
    public static final int rearing_num_selector = 2131231635;
    public static final int rearing_time_selector = 2131231636;
    public static final int record_go_palace = 2131231637;
    public static final int record_go_palace_arrow = 2131231638;
    public static final int record_grade_tex_bg = 2131231639;
    public static final int record_shape_user_bg = 2131231640;
    public static final int record_user_day_bg = 2131231641;
    public static final int record_user_day_im = 2131231642;
    public static final int record_user_day_image = 2131231643;
    public static final int record_user_read = 2131231644;
    public static final int record_user_time = 2131231645;
    /**
     * The eighteen rect_dialogx_ fields run from 2131231646 to 2131231663, with each night variant
     * directly after its light or unsuffixed partner.
     */
    public static final int rect_dialogx_defalut_edittxt_cursor = 2131231646;
    public static final int rect_dialogx_low_api_material_button_press = 2131231647;
    public static final int rect_dialogx_low_api_material_button_press_night = 2131231648;
    public static final int rect_dialogx_material_bkg_light = 2131231649;
    public static final int rect_dialogx_material_bkg_night = 2131231650;
    public static final int rect_dialogx_material_bottom_bkg_light = 2131231651;
    public static final int rect_dialogx_material_bottom_bkg_night = 2131231652;
    public static final int rect_dialogx_material_button_light_forword = 2131231653;
    public static final int rect_dialogx_material_button_night_forword = 2131231654;
    public static final int rect_dialogx_material_dialogtap = 2131231655;
    public static final int rect_dialogx_material_dialogtap_night = 2131231656;
    public static final int rect_dialogx_material_menu_split_divider = 2131231657;
    public static final int rect_dialogx_material_menu_split_divider_night = 2131231658;
    public static final int rect_dialogx_material_popnotification_bkg = 2131231659;
    public static final int rect_dialogx_material_popnotification_bkg_night = 2131231660;
    public static final int rect_dialogx_material_poptip_bkg = 2131231661;
    public static final int rect_dialogx_material_poptip_bkg_night = 2131231662;
    public static final int rect_dialogx_material_wait_bkg = 2131231663;
    /**
     * refresh_arrow (2131231664) precedes refresh_arrow1 (2131231665), as a prefix always sorts
     * before its extensions.
     */
    public static final int refresh_arrow = 2131231664;
    public static final int refresh_arrow1 = 2131231665;
    public static final int refresh_progress_bg = 2131231666;
    public static final int right_avatar = 2131231667;
    public static final int rights_rec_placeholder = 2131231668;
    public static final int search_delete = 2131231669;
    public static final int search_entity = 2131231670;
    public static final int search_history_bg = 2131231671;
    public static final int search_icon = 2131231672;
    public static final int search_item_bg = 2131231673;
    public static final int secret_back_icon = 2131231674;
    public static final int secret_dialog_bg = 2131231675;
    public static final int secret_dou_icon = 2131231676;
    public static final int secret_peas_dialog_bg = 2131231677;
    public static final int seek_thumb_image = 2131231678;
    public static final int seekbar_progress_drawable = 2131231679;
    public static final int segment_upgrade_finish = 2131231680;
    /**
     * The seven select_age_ fields fill 2131231681 to 2131231687. select_setting_sex follows at
     * 2131231688 because 'a' ranks below 's' after "select_".
     */
    public static final int select_age_click_bg = 2131231681;
    public static final int select_age_close = 2131231682;
    public static final int select_age_interest = 2131231683;
    public static final int select_age_interest_bg = 2131231684;
    public static final int select_age_sel_check = 2131231685;
    public static final int select_age_sel_one_bg = 2131231686;
    public static final int select_age_sel_two_bg = 2131231687;
    public static final int select_setting_sex = 2131231688;
    public static final int selector_pickerview_btn = 2131231689;
    /**
     * setting_all_add_teacher (2131231690) and setting_bg (2131231691) come before every settings_
     * field, since the underscore after "setting" ranks below 's'.
     */
    public static final int setting_all_add_teacher = 2131231690;
    public static final int setting_bg = 2131231691;
    /**
     * This field opens the settings_ names, which end at settings_tab_un_bg. The block covers
     * 2131231692 to 2131231722, which is 31 values.
     */
    public static final int settings_a_tab_bg = 2131231692;
    public static final int settings_go_exchange = 2131231693;
    public static final int settings_list_call_phone = 2131231694;
    public static final int settings_list_clear_cache = 2131231695;
    public static final int settings_list_complaints = 2131231696;
    public static final int settings_list_log_off = 2131231697;
    public static final int settings_list_personalize = 2131231698;
    public static final int settings_list_right_image = 2131231699;
    public static final int settings_list_update_app = 2131231700;
    public static final int settings_list_user_agreement = 2131231701;
    public static final int settings_out_cancel_bg = 2131231702;
    public static final int settings_out_ok_bg = 2131231703;
    public static final int settings_out_user_bg = 2131231704;
    public static final int settings_out_user_shape = 2131231705;
    public static final int settings_rights_college_bg = 2131231706;
    public static final int settings_rights_college_go_bg = 2131231707;
    public static final int settings_rights_college_grade_bg = 2131231708;
    public static final int settings_rights_item_current_bg = 2131231709;
    public static final int settings_rights_uncollege_bg = 2131231710;
    public static final int settings_rights_uncollege_grade_bg = 2131231711;
    public static final int settings_rights_unvip_bg = 2131231712;
    public static final int settings_rights_vip_bg = 2131231713;
    public static final int settings_rights_vip_go_read = 2131231714;
    public static final int settings_rights_vip_open_bg = 2131231715;
    public static final int settings_switch_thumb_bg_not_shape = 2131231716;
    public static final int settings_switch_thumb_bg_sel = 2131231717;
    public static final int settings_switch_thumb_bg_sel_shape = 2131231718;
    public static final int settings_switch_thumb_not_shape = 2131231719;
    public static final int settings_switch_thumb_sel = 2131231720;
    public static final int settings_tab_sel_bg = 2131231721;
    public static final int settings_tab_un_bg = 2131231722;
    /**
     * The eighteen shape_ fields, from shape_book_text_bg to shape_user_input_bg, hold 2131231723
     * to 2131231740.
     */
    public static final int shape_book_text_bg = 2131231723;
    public static final int shape_compilation_details_tag = 2131231724;
    public static final int shape_compilation_details_white_tag = 2131231725;
    public static final int shape_dialog_update_btn = 2131231726;
    public static final int shape_home_age_but = 2131231727;
    public static final int shape_home_age_selectbg = 2131231728;
    public static final int shape_home_bar_tex_bg = 2131231729;
    public static final int shape_home_bg = 2131231730;
    public static final int shape_home_drawer_left_bg = 2131231731;
    public static final int shape_home_knowledge_bg = 2131231732;
    public static final int shape_home_tag_bg = 2131231733;
    public static final int shape_login_input_bg = 2131231734;
    public static final int shape_read_toolbar_bg = 2131231735;
    public static final int shape_read_toolbar_bottom_bg = 2131231736;
    public static final int shape_setting_page_bg = 2131231737;
    public static final int shape_setting_sel_tab = 2131231738;
    public static final int shape_setting_un_tab = 2131231739;
    public static final int shape_user_input_bg = 2131231740;
    /**
     * The thirteen shelf_ fields hold 2131231741 to 2131231753. shelf_manger_confirm_disable
     * follows shelf_manger_confirm directly as its extension.
     */
    public static final int shelf_checkbox = 2131231741;
    public static final int shelf_decoration = 2131231742;
    public static final int shelf_header_arrow = 2131231743;
    public static final int shelf_header_favorite = 2131231744;
    public static final int shelf_header_history = 2131231745;
    public static final int shelf_item_bg = 2131231746;
    public static final int shelf_item_dot_bg = 2131231747;
    public static final int shelf_item_en = 2131231748;
    public static final int shelf_manger_bg = 2131231749;
    public static final int shelf_manger_cancel = 2131231750;
    public static final int shelf_manger_confirm = 2131231751;
    public static final int shelf_manger_confirm_disable = 2131231752;
    public static final int shelf_pop_bg = 2131231753;
    public static final int sorcery_grade_left = 2131231754;
    public static final int sorcery_grade_right = 2131231755;
    public static final int study_plan_bg = 2131231756;
    public static final int study_plan_item = 2131231757;
    public static final int tab_select = 2131231758;
    public static final int task_ac_bg = 2131231759;
    public static final int task_dou_ic = 2131231760;
    public static final int task_item_treasure = 2131231761;
    public static final int tasks_dou_icon = 2131231762;
    public static final int tasks_item_bg = 2131231763;
    public static final int tasks_item_completion = 2131231764;
    public static final int tasks_item_start = 2131231765;
    public static final int teacher_qr = 2131231766;
    public static final int test_level_drawable = 2131231767;
    /**
     * Digits rank below the underscore, so the text1_ and text2_ choice pairs (2131231768 to
     * 2131231771) come before text_read_icon at 2131231772. Within each pair, check precedes
     * uncheck.
     */
    public static final int text1_choice_check = 2131231768;
    public static final int text1_choice_uncheck = 2131231769;
    public static final int text2_choice_check = 2131231770;
    public static final int text2_choice_uncheck = 2131231771;
    public static final int text_read_icon = 2131231772;
    public static final int toast_bg = 2131231773;
    public static final int tooltip_frame_dark = 2131231774;
    public static final int tooltip_frame_light = 2131231775;
    public static final int up_load_logo_run = 2131231776;
    public static final int up_load_progress_bar = 2131231777;
    public static final int user_info_dou = 2131231778;
    public static final int user_info_macia_bg = 2131231779;
    /**
     * The user_setting_ok and user_setting_save families each list the bare name first, then
     * _disable, then _normal. They hold 2131231780 to 2131231782 and 2131231783 to 2131231785.
     */
    public static final int user_setting_ok = 2131231780;
    public static final int user_setting_ok_disable = 2131231781;
    public static final int user_setting_ok_normal = 2131231782;
    public static final int user_setting_save = 2131231783;
    public static final int user_setting_save_disable = 2131231784;
    public static final int user_setting_save_normal = 2131231785;
    public static final int user_settings_bg = 2131231786;
    public static final int user_settings_left_but_bg = 2131231787;
    public static final int user_settings_left_exchange_bg = 2131231788;
    public static final int user_settings_left_golden = 2131231789;
    public static final int user_settings_left_grade_bg = 2131231790;
    public static final int user_settings_left_peas_bg = 2131231791;
    public static final int user_settings_left_pen = 2131231792;
    public static final int user_settings_new_bg = 2131231793;
    public static final int user_settings_shape_tex_but = 2131231794;
    public static final int user_settings_tab_select = 2131231795;
    /**
     * The sixteen video_ fields, from video_book to video_time_bg, hold 2131231796 to 2131231811.
     */
    public static final int video_book = 2131231796;
    public static final int video_challenge_start = 2131231797;
    public static final int video_complete = 2131231798;
    public static final int video_message_bg = 2131231799;
    public static final int video_message_shape = 2131231800;
    public static final int video_pop_bg = 2131231801;
    public static final int video_preview = 2131231802;
    public static final int video_question_actor = 2131231803;
    public static final int video_question_bg = 2131231804;
    public static final int video_question_content_bg = 2131231805;
    public static final int video_question_top_bg = 2131231806;
    public static final int video_record_start = 2131231807;
    public static final int video_record_stop = 2131231808;
    public static final int video_rerecord = 2131231809;
    public static final int video_sample = 2131231810;
    public static final int video_time_bg = 2131231811;
    public static final int view_magnifier = 2131231812;
    public static final int view_new_empty = 2131231813;
    public static final int view_search_empty = 2131231814;
    public static final int vip_book_go_bg = 2131231815;
    public static final int vip_book_new_receive_vip_default = 2131231816;
    public static final int vip_book_purchase_defalut = 2131231817;
    public static final int vip_book_purchase_protrait_defalut = 2131231818;
    public static final int vip_college_purchase_default = 2131231819;
    public static final int vip_college_receive_default = 2131231820;
    public static final int vip_pilot_purchase_default = 2131231821;
    public static final int vip_read_bg = 2131231822;
    public static final int web_shape_bg = 2131231823;
    /**
     * Every value lies between 2131230754 and 2131231825, so all are positive and none is zero.
     * The largest sits 2147483647 − 2131231825 = 16251822 below Integer.MAX_VALUE, so adding one
     * per new name cannot overflow int for a long time.
     */
    public static final int winning_streak_bg = 2131231824;
    /**
     * This last field carries the top value, 2131231825, which is 1071 above the base and confirms
     * 1072 fields in all. A new name that sorts after it would take 2131231826, and no earlier
     * field would change.
     */
    public static final int winning_streak_bg1 = 2131231825;
}
