/*
 * Maps view and layout element names to fixed int resource identifiers, one public static final
 * int per name, so code can refer to an element by number instead of by name. Every value shares
 * the upper sixteen bits 0x7f09 and differs only in the lower sixteen bits. Within each run of
 * fields those lower bits rise by one per field, in the same order as the names sort by character
 * code. The class declares no methods and nothing is assigned at run time; the only shared state
 * is the set of constants itself, which callers compile against directly.
 */
package com.syrevan.snail;

// Resource identifier constants for views and layout elements.
public final class R$id {
  /**
   * The smallest value here: 0x7f090000 is 2131296256 in decimal. It stays positive as a signed
   * int because the top byte 0x7f is below 0x80. ALT comes first because uppercase letters sort
   * before lowercase ones by character code, and A (0x41) is the lowest leading letter present.
   */
  public static final int ALT = 0x7f090000;

  /**
   * BOTTOM_END is one below BOTTOM_START because the names first differ at E against S, and E has
   * the lower character code.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * Each initializer is a constant expression on a static final int, so the Java compiler copies
   * the number into every class that uses the field rather than reading it at run time. Changing a
   * value here without recompiling those callers leaves them holding the old number.
   */
  public static final int CTRL = 0x7f090003;

  /**
   * Being compile-time constants, these fields may appear as case labels in a switch. Such a
   * switch compiles only if the constants it names are distinct, and every value in this class
   * differs from every other.
   */
  public static final int FILL = 0x7f090004;

  public static final int FUNCTION = 0x7f090005;

  public static final int META = 0x7f090006;

  /**
   * NO_DEBUG sits between META and the QA_ names because M < N < Q by character code. The names
   * are compared one character at a time and not by word.
   */
  public static final int NO_DEBUG = 0x7f090007;

  /**
   * QA_cruiser_checkbox, QA_cruiser_switch and QA_cruiser_tx take consecutive values 0x08 to 0x0a
   * in their low bits, because their suffixes sort c < s < t.
   */
  public static final int QA_cruiser_checkbox = 0x7f090008;

  public static final int QA_cruiser_switch = 0x7f090009;

  public static final int QA_cruiser_tx = 0x7f09000a;

  /**
   * QA_large_screen follows the three cruiser names because l sorts after c, and it comes before
   * SHIFT because Q < S.
   */
  public static final int QA_large_screen = 0x7f09000b;

  public static final int SHIFT = 0x7f09000c;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are ordered by their first differing character, A < PA <
   * PR, which gives low bits 0x0d, 0x0e and 0x0f.
   */
  public static final int SHOW_ALL = 0x7f09000d;

  public static final int SHOW_PATH = 0x7f09000e;

  public static final int SHOW_PROGRESS = 0x7f09000f;

  public static final int STROKE = 0x7f090010;

  public static final int SYM = 0x7f090011;

  public static final int TOP_END = 0x7f090012;

  /**
   * TOP_START, at low bits 0x13 (decimal 19), is the twentieth and last uppercase-led name. Every
   * later name starts with a lowercase letter or a digit sorted after it.
   */
  public static final int TOP_START = 0x7f090013;

  /**
   * The first lowercase-led name, at low bits 0x14. It sorts before "above" because, after the
   * shared "abo", i (0x69) is lower than v (0x76). The spelling is part of the identifier, so any
   * lookup has to use it exactly as written here.
   */
  public static final int aboidance_reminder_info = 0x7f090014;

  public static final int above = 0x7f090015;

  public static final int accelerate = 0x7f090016;

  /**
   * accessibility_action_clickable_span precedes the accessibility_custom_action_ run because the
   * names first differ at a against c.
   */
  public static final int accessibility_action_clickable_span = 0x7f090017;

  /**
   * This field opens a run of thirty-two accessibility_custom_action_ constants with numeric
   * suffixes 0 to 31, spanning low bits 0x18 to 0x37 inclusive (0x37 - 0x18 + 1 = 32).
   */
  public static final int accessibility_custom_action_0 = 0x7f090018;

  /**
   * The suffixes sort as text, not as numbers, so suffix 1 (0x19) is followed directly by suffixes
   * 10 through 19 (0x1a to 0x23). Suffix 2 only follows those, at 0x24, which is 12 above suffix 0
   * rather than 2. A value cannot be computed from the suffix digit.
   */
  public static final int accessibility_custom_action_1 = 0x7f090019;

  public static final int accessibility_custom_action_10 = 0x7f09001a;

  public static final int accessibility_custom_action_11 = 0x7f09001b;

  public static final int accessibility_custom_action_12 = 0x7f09001c;

  public static final int accessibility_custom_action_13 = 0x7f09001d;

  public static final int accessibility_custom_action_14 = 0x7f09001e;

  public static final int accessibility_custom_action_15 = 0x7f09001f;

  public static final int accessibility_custom_action_16 = 0x7f090020;

  public static final int accessibility_custom_action_17 = 0x7f090021;

  public static final int accessibility_custom_action_18 = 0x7f090022;

  public static final int accessibility_custom_action_19 = 0x7f090023;

  /**
   * Suffix 2 lands at 0x24 because "2" sorts after every name starting "1". Likewise "20" to "29"
   * come right after it, before "3".
   */
  public static final int accessibility_custom_action_2 = 0x7f090024;

  public static final int accessibility_custom_action_20 = 0x7f090025;

  public static final int accessibility_custom_action_21 = 0x7f090026;

  public static final int accessibility_custom_action_22 = 0x7f090027;

  public static final int accessibility_custom_action_23 = 0x7f090028;

  public static final int accessibility_custom_action_24 = 0x7f090029;

  public static final int accessibility_custom_action_25 = 0x7f09002a;

  public static final int accessibility_custom_action_26 = 0x7f09002b;

  public static final int accessibility_custom_action_27 = 0x7f09002c;

  public static final int accessibility_custom_action_28 = 0x7f09002d;

  public static final int accessibility_custom_action_29 = 0x7f09002e;

  /**
   * Suffix 3 is at 0x2f. Suffixes 30 and 31 follow at 0x30 and 0x31, then suffix 4 at 0x32, again
   * showing that the text order decides placement.
   */
  public static final int accessibility_custom_action_3 = 0x7f09002f;

  public static final int accessibility_custom_action_30 = 0x7f090030;

  public static final int accessibility_custom_action_31 = 0x7f090031;

  public static final int accessibility_custom_action_4 = 0x7f090032;

  public static final int accessibility_custom_action_5 = 0x7f090033;

  public static final int accessibility_custom_action_6 = 0x7f090034;

  public static final int accessibility_custom_action_7 = 0x7f090035;

  public static final int accessibility_custom_action_8 = 0x7f090036;

  public static final int accessibility_custom_action_9 = 0x7f090037;

  /**
   * action precedes action0 because a name that is a prefix of another sorts first when all its
   * characters match.
   */
  public static final int action = 0x7f090038;

  /**
   * action0 sorts before action_bar because the digit 0 (0x30) is lower than the underscore
   * (0x5F).
   */
  public static final int action0 = 0x7f090039;

  public static final int action_bar = 0x7f09003a;

  public static final int action_bar_activity_content = 0x7f09003b;

  public static final int action_bar_container = 0x7f09003c;

  public static final int action_bar_root = 0x7f09003d;

  public static final int action_bar_spinner = 0x7f09003e;

  public static final int action_bar_subtitle = 0x7f09003f;

  public static final int action_bar_title = 0x7f090040;

  public static final int action_close = 0x7f090041;

  public static final int action_container = 0x7f090042;

  public static final int action_context_bar = 0x7f090043;

  public static final int action_divider = 0x7f090044;

  public static final int action_image = 0x7f090045;

  public static final int action_menu_divider = 0x7f090046;

  public static final int action_menu_presenter = 0x7f090047;

  public static final int action_mode_bar = 0x7f090048;

  public static final int action_mode_bar_stub = 0x7f090049;

  public static final int action_mode_close_button = 0x7f09004a;

  public static final int action_prefix = 0x7f09004b;

  public static final int action_text = 0x7f09004c;

  /**
   * actionbarLayoutId comes after action_text, not beside action_bar. The underscore (0x5F) sorts
   * below the lowercase b (0x62), so every action_ name precedes it.
   */
  public static final int actionbarLayoutId = 0x7f09004d;

  public static final int actions = 0x7f09004e;

  public static final int activity_chooser_view_content = 0x7f09004f;

  /**
   * add is a prefix of the add_ names, so it takes the lowest value of that group, 0x50.
   */
  public static final int add = 0x7f090050;

  public static final int add_attach_ll = 0x7f090051;

  /**
   * add_attch_btn follows add_attach_ll because, after the shared "add_att", c sorts after a. Both
   * names are used exactly as spelled.
   */
  public static final int add_attch_btn = 0x7f090052;

  public static final int add_node_img = 0x7f090053;

  public static final int add_node_rl = 0x7f090054;

  public static final int add_node_tx = 0x7f090055;

  public static final int add_report = 0x7f090056;

  public static final int add_to_task = 0x7f090057;

  public static final int address_info_layout = 0x7f090058;

  public static final int ai_continuous_communicate = 0x7f090059;

  public static final int ai_human_divide_line = 0x7f09005a;

  public static final int ai_human_icon = 0x7f09005b;

  public static final int ai_human_setting_view = 0x7f09005c;

  public static final int ai_navi = 0x7f09005d;

  public static final int alertTitle = 0x7f09005e;

  public static final int aligned = 0x7f09005f;

  public static final int all = 0x7f090060;

  public static final int all_build = 0x7f090061;

  public static final int allsize_textview = 0x7f090062;

  public static final int always = 0x7f090063;

  public static final int anchor_arrow_iv = 0x7f090064;

  public static final int anchor_tips_tx = 0x7f090065;

  public static final int anim_base = 0x7f090066;

  /**
   * animateToEnd and animateToStart compare uppercase E against S, giving 0x67 and 0x68.
   */
  public static final int animateToEnd = 0x7f090067;

  public static final int animateToStart = 0x7f090068;

  /**
   * animationView follows animateToStart because, after "animat", i sorts after e.
   */
  public static final int animationView = 0x7f090069;

  public static final int app_name = 0x7f09006a;

  public static final int appsize_textview = 0x7f09006b;

  public static final int arc = 0x7f09006c;

  public static final int arrow = 0x7f09006d;

  public static final int asConfigured = 0x7f09006e;

  public static final int async = 0x7f09006f;

  public static final int attach_1 = 0x7f090070;

  public static final int attach_2 = 0x7f090071;

  public static final int attach_3 = 0x7f090072;

  public static final int attach_more = 0x7f090073;

  public static final int auto = 0x7f090074;

  /**
   * autoComplete is a prefix of autoCompleteToEnd and autoCompleteToStart, so it takes the lowest
   * of those three values, 0x75.
   */
  public static final int autoComplete = 0x7f090075;

  public static final int autoCompleteToEnd = 0x7f090076;

  public static final int autoCompleteToStart = 0x7f090077;

  /**
   * auto_focus lands after every autoComplete name because uppercase C (0x43) sorts below the
   * underscore (0x5F). Camel-case and underscore names therefore interleave by character code
   * rather than by word.
   */
  public static final int auto_focus = 0x7f090078;

  public static final int avoid_congestion_divider = 0x7f090079;

  public static final int back_arrow = 0x7f09007a;

  public static final int back_btn = 0x7f09007b;

  public static final int back_circle = 0x7f09007c;

  public static final int back_container = 0x7f09007d;

  public static final int back_preview_pic = 0x7f09007e;

  public static final int background = 0x7f09007f;

  public static final int baidu_map_logo = 0x7f090080;

  public static final int balance = 0x7f090081;

  public static final int ball = 0x7f090082;

  public static final int banner_icon = 0x7f090083;

  public static final int banner_title = 0x7f090084;

  public static final int banner_view = 0x7f090085;

  public static final int banv_remain_stall_container = 0x7f090086;

  public static final int banv_rg_ne_charge_more_line = 0x7f090087;

  public static final int banv_zone_type = 0x7f090088;

  public static final int bar_item = 0x7f090089;

  public static final int barrier = 0x7f09008a;

  public static final int baseline = 0x7f09008b;

  /**
   * The bb_ names come after baseline because "ba" < "bb". The eight bb_bottom_bar_ fields are
   * ordered by their suffixes, which gives low bits 0x8c to 0x93.
   */
  public static final int bb_bottom_bar_appearance_id = 0x7f09008c;

  public static final int bb_bottom_bar_background_overlay = 0x7f09008d;

  public static final int bb_bottom_bar_color_id = 0x7f09008e;

  public static final int bb_bottom_bar_icon = 0x7f09008f;

  public static final int bb_bottom_bar_item_container = 0x7f090090;

  public static final int bb_bottom_bar_outer_container = 0x7f090091;

  public static final int bb_bottom_bar_shadow = 0x7f090092;

  public static final int bb_bottom_bar_title = 0x7f090093;

  public static final int beginOnFirstDraw = 0x7f090094;

  public static final int beginning = 0x7f090095;

  /**
   * bg comes after beginning because e < g, and as the shortest bg name it precedes bg_item_border
   * and bg_line.
   */
  public static final int bg = 0x7f090096;

  public static final int bg_item_border = 0x7f090097;

  public static final int bg_line = 0x7f090098;

  /**
   * big_bubble_container sorts after bg_line because the second characters compare g < i.
   */
  public static final int big_bubble_container = 0x7f090099;

  public static final int big_bubble_icon = 0x7f09009a;

  public static final int big_weather_container = 0x7f09009b;

  public static final int big_weather_icon = 0x7f09009c;

  public static final int blank_space = 0x7f09009d;

  public static final int blew = 0x7f09009e;

  public static final int blocking = 0x7f09009f;

  /**
   * Each of the three bluetooth_ groups (default, phone, speaker) has four names in the same
   * order: layout, then play_checkbox, play_sub_title and play_text. Each group therefore spans
   * four consecutive values, from 0xa0 to 0xab in all.
   */
  public static final int bluetooth_default_layout = 0x7f0900a0;

  public static final int bluetooth_default_play_checkbox = 0x7f0900a1;

  public static final int bluetooth_default_play_sub_title = 0x7f0900a2;

  public static final int bluetooth_default_play_text = 0x7f0900a3;

  public static final int bluetooth_phone_layout = 0x7f0900a4;

  public static final int bluetooth_phone_play_checkbox = 0x7f0900a5;

  public static final int bluetooth_phone_play_sub_title = 0x7f0900a6;

  public static final int bluetooth_phone_play_text = 0x7f0900a7;

  public static final int bluetooth_speaker_layout = 0x7f0900a8;

  public static final int bluetooth_speaker_play_checkbox = 0x7f0900a9;

  public static final int bluetooth_speaker_play_sub_title = 0x7f0900aa;

  public static final int bluetooth_speaker_play_text = 0x7f0900ab;

  /**
   * The bn_ names come before every bnav_ name because the underscore after "bn" (0x5F) is lower
   * than a (0x61). This run starts at low bits 0xac (172) and ends at 0x133 (307), which is 136
   * constants.
   */
  public static final int bn_ar_angle_adjust = 0x7f0900ac;

  public static final int bn_ar_angle_adjust_bottom_dotted_line = 0x7f0900ad;

  public static final int bn_ar_angle_adjust_dotted_bg = 0x7f0900ae;

  public static final int bn_ar_angle_adjust_exit_btn = 0x7f0900af;

  public static final int bn_ar_angle_adjust_hr_line = 0x7f0900b0;

  public static final int bn_ar_angle_adjust_hr_line_p = 0x7f0900b1;

  public static final int bn_ar_angle_adjust_in_dotted_tip = 0x7f0900b2;

  public static final int bn_ar_angle_adjust_level_road = 0x7f0900b3;

  public static final int bn_ar_angle_adjust_switch_orientation_btn = 0x7f0900b4;

  public static final int bn_ar_angle_adjust_top_dotted_line = 0x7f0900b5;

  /**
   * bn_ar_calibrate_success_ names follow bn_ar_angle_adjust_ names because c > a.
   * bn_ar_temp_skip_adjust_btn comes after them because t > c.
   */
  public static final int bn_ar_calibrate_success_hook = 0x7f0900b6;

  public static final int bn_ar_calibrate_success_progress_bar = 0x7f0900b7;

  public static final int bn_ar_calibrate_success_text = 0x7f0900b8;

  public static final int bn_ar_temp_skip_adjust_btn = 0x7f0900b9;

  public static final int bn_expand_bottom_fix_item_ly = 0x7f0900ba;

  public static final int bn_expand_bottom_fix_item_ly_space = 0x7f0900bb;

  /**
   * bn_expend_ names follow bn_expand_ names because, after "bn_exp", e sorts after a. The
   * spelling difference is part of each identifier.
   */
  public static final int bn_expend_top_dynamic_ly = 0x7f0900bc;

  public static final int bn_expend_top_dynamic_parent = 0x7f0900bd;

  public static final int bn_img_txt_btn_icon = 0x7f0900be;

  public static final int bn_img_txt_btn_subscript = 0x7f0900bf;

  public static final int bn_img_txt_btn_text = 0x7f0900c0;

  public static final int bn_normal_hd_btn = 0x7f0900c1;

  public static final int bn_normal_hd_btn_icon = 0x7f0900c2;

  public static final int bn_normal_hd_btn_text = 0x7f0900c3;

  public static final int bn_normal_hd_close_bt = 0x7f0900c4;

  /**
   * The bn_rg_all_shortcut_ group is ordered by suffix text, so line1 and line2 fall between
   * drag_tip and my_txt.
   */
  public static final int bn_rg_all_shortcut_all_func_txt = 0x7f0900c5;

  public static final int bn_rg_all_shortcut_custom_recycler = 0x7f0900c6;

  public static final int bn_rg_all_shortcut_drag_tip = 0x7f0900c7;

  public static final int bn_rg_all_shortcut_line1 = 0x7f0900c8;

  public static final int bn_rg_all_shortcut_line2 = 0x7f0900c9;

  public static final int bn_rg_all_shortcut_my_txt = 0x7f0900ca;

  public static final int bn_rg_all_shortcut_recycler = 0x7f0900cb;

  public static final int bn_rg_all_shortcut_scroll_view = 0x7f0900cc;

  public static final int bn_rg_all_shortcut_title_bar = 0x7f0900cd;

  public static final int bn_rg_bottom_shadow = 0x7f0900ce;

  /**
   * bn_rg_bottombar_container sorts before bn_rg_bottombar_eta_ly and the bn_rg_bottombar_new_
   * names because c < e < n.
   */
  public static final int bn_rg_bottombar_container = 0x7f0900cf;

  public static final int bn_rg_bottombar_eta_ly = 0x7f0900d0;

  public static final int bn_rg_bottombar_new_continue_ly = 0x7f0900d1;

  public static final int bn_rg_bottombar_new_eta_ly = 0x7f0900d2;

  public static final int bn_rg_bottombar_new_eta_view = 0x7f0900d3;

  public static final int bn_rg_bottombar_new_guide = 0x7f0900d4;

  public static final int bn_rg_bottombar_new_left_ly = 0x7f0900d5;

  public static final int bn_rg_bottombar_new_ll = 0x7f0900d6;

  public static final int bn_rg_bottombar_new_ly = 0x7f0900d7;

  public static final int bn_rg_bottombar_new_ly_shadow = 0x7f0900d8;

  public static final int bn_rg_bottombar_new_right_ly = 0x7f0900d9;

  public static final int bn_rg_bottombar_new_road_container = 0x7f0900da;

  public static final int bn_rg_bottombar_new_road_ly = 0x7f0900db;

  /**
   * bn_rg_bottombar_new_simple_continue_ly is the last new_ name because s is the highest first
   * suffix letter in that group.
   */
  public static final int bn_rg_bottombar_new_simple_continue_ly = 0x7f0900dc;

  public static final int bn_rg_bottombar_setting_page_ly = 0x7f0900dd;

  public static final int bn_rg_exit_guide_follow_layout = 0x7f0900de;

  public static final int bn_rg_exit_guide_follow_sp = 0x7f0900df;

  public static final int bn_rg_exit_guide_layout = 0x7f0900e0;

  public static final int bn_rg_exit_guide_main_layout = 0x7f0900e1;

  public static final int bn_rg_exit_main_next_road_name = 0x7f0900e2;

  public static final int bn_rg_exit_main_next_road_name_head = 0x7f0900e3;

  public static final int bn_rg_exit_main_next_road_name_layout = 0x7f0900e4;

  public static final int bn_rg_exit_main_next_road_name_sp = 0x7f0900e5;

  public static final int bn_rg_exit_main_road_name_space = 0x7f0900e6;

  public static final int bn_rg_hw_service_normal_panel_dist = 0x7f0900e7;

  public static final int bn_rg_land_setting_title = 0x7f0900e8;

  public static final int bn_rg_main_guide_bottom_container = 0x7f0900e9;

  public static final int bn_rg_main_guide_bottom_container_bottom = 0x7f0900ea;

  public static final int bn_rg_main_guide_bottom_container_top = 0x7f0900eb;

  public static final int bn_rg_main_guide_car_container = 0x7f0900ec;

  public static final int bn_rg_main_guide_progress_ll = 0x7f0900ed;

  public static final int bn_rg_main_guide_progress_view = 0x7f0900ee;

  public static final int bn_rg_main_guide_road_tv = 0x7f0900ef;

  public static final int bn_rg_main_guide_stopwatch_container = 0x7f0900f0;

  public static final int bn_rg_main_guide_view = 0x7f0900f1;

  public static final int bn_rg_menu_cur_super_voice_group = 0x7f0900f2;

  public static final int bn_rg_menu_cur_super_voice_layout = 0x7f0900f3;

  /**
   * bn_rg_next_deriction is a prefix of the three names after it, so it takes 0xf4 and they follow
   * at 0xf5 to 0xf7. The names are used exactly as spelled.
   */
  public static final int bn_rg_next_deriction = 0x7f0900f4;

  public static final int bn_rg_next_deriction_go = 0x7f0900f5;

  public static final int bn_rg_next_deriction_road_name = 0x7f0900f6;

  public static final int bn_rg_next_deriction_turn_icon = 0x7f0900f7;

  public static final int bn_rg_road_detail_avoid_txt = 0x7f0900f8;

  public static final int bn_rg_road_detail_distance = 0x7f0900f9;

  public static final int bn_rg_road_detail_road_name = 0x7f0900fa;

  public static final int bn_rg_road_detail_traffic_color_bar = 0x7f0900fb;

  public static final int bn_rg_road_detail_traffic_light = 0x7f0900fc;

  public static final int bn_rg_road_detail_turn_img = 0x7f0900fd;

  public static final int bn_rg_road_jam_label_distance = 0x7f0900fe;

  public static final int bn_rg_road_jam_label_type = 0x7f0900ff;

  public static final int bn_rg_roadcondition_icon_layout = 0x7f090100;

  public static final int bn_rg_roadcondition_type_desc = 0x7f090101;

  public static final int bn_rg_route_detail_indicator = 0x7f090102;

  public static final int bn_rg_route_detail_layout = 0x7f090103;

  public static final int bn_rg_route_detail_no_data = 0x7f090104;

  public static final int bn_rg_route_detail_recycler = 0x7f090105;

  public static final int bn_rg_setting_bluetooth_setting_ly = 0x7f090106;

  public static final int bn_rg_setting_bluetooth_setting_tv = 0x7f090107;

  public static final int bn_rg_setting_bluetooth_tips_tv = 0x7f090108;

  /**
   * assist_0 precedes assist_l1 because the digit 0 (0x30) sorts below l (0x6c). The lN suffixes
   * then run l1, l2, l3, l5, l6, l9 in text order.
   */
  public static final int bn_rg_setting_group_assist_0 = 0x7f090109;

  public static final int bn_rg_setting_group_assist_l1 = 0x7f09010a;

  public static final int bn_rg_setting_group_assist_l2 = 0x7f09010b;

  public static final int bn_rg_setting_group_assist_l3 = 0x7f09010c;

  public static final int bn_rg_setting_group_assist_l5 = 0x7f09010d;

  public static final int bn_rg_setting_group_assist_l6 = 0x7f09010e;

  public static final int bn_rg_setting_group_assist_l9 = 0x7f09010f;

  public static final int bn_rg_setting_group_route_l0 = 0x7f090110;

  public static final int bn_rg_setting_group_route_l1 = 0x7f090111;

  public static final int bn_rg_setting_group_route_l4 = 0x7f090112;

  public static final int bn_rg_setting_group_route_prefer = 0x7f090113;

  /**
   * bn_rg_setting_group_shortcut is a prefix of bn_rg_setting_group_shortcut_l0, so it comes
   * first, at 0x114.
   */
  public static final int bn_rg_setting_group_shortcut = 0x7f090114;

  public static final int bn_rg_setting_group_shortcut_l0 = 0x7f090115;

  public static final int bn_rg_setting_group_show_l0 = 0x7f090116;

  public static final int bn_rg_setting_group_show_l1 = 0x7f090117;

  public static final int bn_rg_setting_group_show_l2 = 0x7f090118;

  public static final int bn_rg_setting_group_show_l3 = 0x7f090119;

  public static final int bn_rg_setting_group_show_l4 = 0x7f09011a;

  public static final int bn_rg_setting_group_title_func = 0x7f09011b;

  public static final int bn_rg_setting_group_voice_l0 = 0x7f09011c;

  public static final int bn_rg_setting_group_voice_l1 = 0x7f09011d;

  public static final int bn_rg_setting_group_voice_l2 = 0x7f09011e;

  /**
   * bn_rg_setting_map_state_group and its _view variant are ordered as prefix first, followed by
   * map_state_tv, because g < t.
   */
  public static final int bn_rg_setting_map_state_group = 0x7f09011f;

  public static final int bn_rg_setting_map_state_group_view = 0x7f090120;

  public static final int bn_rg_setting_map_state_tv = 0x7f090121;

  public static final int bn_rg_setting_page_bg_view = 0x7f090122;

  public static final int bn_rg_setting_page_recycle = 0x7f090123;

  public static final int bn_rg_setting_page_recycle_container = 0x7f090124;

  public static final int bn_rg_setting_screen_orientation_group = 0x7f090125;

  public static final int bn_rg_setting_screen_orientation_group_view = 0x7f090126;

  public static final int bn_rg_setting_screen_orientation_tv = 0x7f090127;

  public static final int bn_rg_simple_bottom_ly = 0x7f090128;

  public static final int bn_rg_top_guide_parent_layout = 0x7f090129;

  public static final int bn_rg_xd_view = 0x7f09012a;

  /**
   * bn_setting_ names follow all bn_rg_ names because r < s, and they precede bn_tunnel_txt
   * because s < t.
   */
  public static final int bn_setting_ai_description = 0x7f09012b;

  public static final int bn_setting_switch_item_expplain_img = 0x7f09012c;

  public static final int bn_setting_switch_item_func_explain = 0x7f09012d;

  public static final int bn_setting_switch_red_point = 0x7f09012e;

  public static final int bn_tunnel_txt = 0x7f09012f;

  public static final int bn_voice_flip_icon = 0x7f090130;

  public static final int bn_voice_flip_title = 0x7f090131;

  public static final int bn_volume_layout = 0x7f090132;

  public static final int bn_volume_layout_2 = 0x7f090133;

  /**
   * bnav_3tab_container is the first bnav_ name because the digit 3 (0x33) is lower than any
   * letter. Its low bits are 0x134, which is 308, one past the last bn_ value.
   */
  public static final int bnav_3tab_container = 0x7f090134;

  public static final int bnav_3tab_content = 0x7f090135;

  public static final int bnav_ar_container = 0x7f090136;

  public static final int bnav_ar_record_checkbox = 0x7f090137;

  public static final int bnav_ar_record_switch = 0x7f090138;

  public static final int bnav_ar_record_tx = 0x7f090139;

  public static final int bnav_arc_condition_bar_text = 0x7f09013a;

  public static final int bnav_assist_panel_top_left_layout = 0x7f09013b;

  public static final int bnav_btn_collect_fixed_layout = 0x7f09013c;

  public static final int bnav_btn_collect_fixed_navi_play = 0x7f09013d;

  public static final int bnav_btn_collect_fixed_switch_navi_play = 0x7f09013e;

  public static final int bnav_close_hd_map_btn = 0x7f09013f;

  public static final int bnav_common_message_tv = 0x7f090140;

  public static final int bnav_confirm = 0x7f090141;

  public static final int bnav_cruise_cp_voice_divide = 0x7f090142;

  public static final int bnav_cruise_cp_voice_menu_stub = 0x7f090143;

  /**
   * The bnav_cruise_cp_voice_open names come before the quiet names because o < q, and each has
   * _iv before _tv.
   */
  public static final int bnav_cruise_cp_voice_open = 0x7f090144;

  public static final int bnav_cruise_cp_voice_open_iv = 0x7f090145;

  public static final int bnav_cruise_cp_voice_open_tv = 0x7f090146;

  public static final int bnav_cruise_cp_voice_quiet = 0x7f090147;

  public static final int bnav_cruise_cp_voice_quiet_iv = 0x7f090148;

  public static final int bnav_cruise_cp_voice_quiet_tv = 0x7f090149;

  public static final int bnav_cruise_lane_view = 0x7f09014a;

  public static final int bnav_cruise_menu = 0x7f09014b;

  public static final int bnav_cruise_play_switch = 0x7f09014c;

  public static final int bnav_cruise_road_traffic_switch = 0x7f09014d;

  public static final int bnav_cruise_ui_map_container = 0x7f09014e;

  public static final int bnav_cruise_zoom_divide = 0x7f09014f;

  /**
   * bnav_cruise_zoom_in precedes zoom_in_iv and zoom_in_out as their prefix, and all zoom_in names
   * precede zoom_out because i < o.
   */
  public static final int bnav_cruise_zoom_in = 0x7f090150;

  public static final int bnav_cruise_zoom_in_iv = 0x7f090151;

  public static final int bnav_cruise_zoom_in_out = 0x7f090152;

  public static final int bnav_cruise_zoom_out = 0x7f090153;

  public static final int bnav_cruise_zoom_out_iv = 0x7f090154;

  public static final int bnav_declare_agree = 0x7f090155;

  public static final int bnav_declare_disagree = 0x7f090156;

  public static final int bnav_declare_scrollview = 0x7f090157;

  public static final int bnav_defaul_layout = 0x7f090158;

  public static final int bnav_dest_rec_element_big_text = 0x7f090159;

  public static final int bnav_dest_rec_element_small_text = 0x7f09015a;

  /**
   * small_text1 and small_text2 follow small_text because a prefix sorts first, and then 1 < 2 by
   * digit code.
   */
  public static final int bnav_dest_rec_element_small_text1 = 0x7f09015b;

  public static final int bnav_dest_rec_element_small_text2 = 0x7f09015c;

  public static final int bnav_dest_rec_element_spannable = 0x7f09015d;

  public static final int bnav_dest_rec_it_left_drawable = 0x7f09015e;

  public static final int bnav_dest_rec_it_text = 0x7f09015f;

  public static final int bnav_divider = 0x7f090160;

  public static final int bnav_driving_habit_page_split_line = 0x7f090161;

  public static final int bnav_enlarge_bottom_shadow = 0x7f090162;

  public static final int bnav_extends_info_panel = 0x7f090163;

  public static final int bnav_extreme_weather_distance = 0x7f090164;

  public static final int bnav_extreme_weather_icon = 0x7f090165;

  public static final int bnav_extreme_weather_right_layout = 0x7f090166;

  public static final int bnav_extreme_weather_route_event_tv = 0x7f090167;

  public static final int bnav_extreme_weather_route_name = 0x7f090168;

  /**
   * 0x7f090169 is 2131296617 in decimal, 361 above ALT. bnav_extreme_weather_temp is the last of
   * the bnav_extreme_weather_ names because t is the highest suffix start among them.
   */
  public static final int bnav_extreme_weather_temp = 0x7f090169;


    // Constant resource identifiers for the bnav_rg_ through bnavi_rg_ view names.

    public static final int bnav_rg_pp_layout = 0x7f0903c3;

    /**
     * bnav_rg_pp_layout sits at low bits 0x3c3 (963), so bnav_rg_pp_main_text is 964. The pp_
     * names run layout, main_text, name, panel, point, set_to_via in text order.
     */
    public static final int bnav_rg_pp_main_text = 0x7f0903c4;

    public static final int bnav_rg_pp_name = 0x7f0903c5;

    public static final int bnav_rg_pp_panel = 0x7f0903c6;

    public static final int bnav_rg_pp_point = 0x7f0903c7;

    public static final int bnav_rg_pp_set_to_via = 0x7f0903c8;

    public static final int bnav_rg_progress_cycle = 0x7f0903c9;

    public static final int bnav_rg_quite_navi_cancel_btn = 0x7f0903ca;

    public static final int bnav_rg_recycler_view = 0x7f0903cb;

    /**
     * bnav_rg_remain_dist precedes bnav_rg_remain_dist_unit because a name that is a prefix of
     * another sorts first.
     */
    public static final int bnav_rg_remain_dist = 0x7f0903cc;

    public static final int bnav_rg_remain_dist_unit = 0x7f0903cd;

    public static final int bnav_rg_replace_maprs_btn = 0x7f0903ce;

    public static final int bnav_rg_replace_maprs_layout = 0x7f0903cf;

    public static final int bnav_rg_replace_maprs_tv = 0x7f0903d0;

    public static final int bnav_rg_right_panel = 0x7f0903d1;

    /**
     * bnav_rg_rl_ names follow bnav_rg_right_panel because, after "r", i < l. They come before
     * bnav_rg_road_ names because l < o.
     */
    public static final int bnav_rg_rl_bridge_switch = 0x7f0903d2;

    public static final int bnav_rg_rl_main_auxiliary_switch = 0x7f0903d3;

    public static final int bnav_rg_rl_scenic_broadcast = 0x7f0903d4;

    public static final int bnav_rg_road_container = 0x7f0903d5;

    /**
     * bnav_rg_road_name is a prefix of the four names after it. Those follow as _divide_line,
     * _layout, _suffix, _tv, ordered d < l < s < t.
     */
    public static final int bnav_rg_road_name = 0x7f0903d6;

    public static final int bnav_rg_road_name_divide_line = 0x7f0903d7;

    public static final int bnav_rg_road_name_layout = 0x7f0903d8;

    public static final int bnav_rg_road_name_suffix = 0x7f0903d9;

    public static final int bnav_rg_road_name_tv = 0x7f0903da;

    public static final int bnav_rg_route_search_container = 0x7f0903db;

    public static final int bnav_rg_route_search_panel = 0x7f0903dc;

    public static final int bnav_rg_route_sort_container = 0x7f0903dd;

    public static final int bnav_rg_route_sort_panel = 0x7f0903de;

    /**
     * The bnav_rg_routeguide_hd_carlogo_location names take five consecutive values, 0x3df to
     * 0x3e3: the base name, then down, et, txt, up in character order.
     */
    public static final int bnav_rg_routeguide_hd_carlogo_location = 0x7f0903df;

    public static final int bnav_rg_routeguide_hd_carlogo_location_down = 0x7f0903e0;

    public static final int bnav_rg_routeguide_hd_carlogo_location_et = 0x7f0903e1;

    public static final int bnav_rg_routeguide_hd_carlogo_location_txt = 0x7f0903e2;

    public static final int bnav_rg_routeguide_hd_carlogo_location_up = 0x7f0903e3;

    /**
     * The four bnav_rg_routeguide_version_ names, btn, et, rl and tv, sort b < e < r < t, giving
     * 0x3e4 to 0x3e7.
     */
    public static final int bnav_rg_routeguide_version_btn = 0x7f0903e4;

    public static final int bnav_rg_routeguide_version_et = 0x7f0903e5;

    public static final int bnav_rg_routeguide_version_rl = 0x7f0903e6;

    public static final int bnav_rg_routeguide_version_tv = 0x7f0903e7;

    public static final int bnav_rg_save_park_container = 0x7f0903e8;

    public static final int bnav_rg_save_park_panel = 0x7f0903e9;

    public static final int bnav_rg_scale_indicator = 0x7f0903ea;

    public static final int bnav_rg_scale_title = 0x7f0903eb;

    public static final int bnav_rg_sceneguide_sd_btn = 0x7f0903ec;

    public static final int bnav_rg_sceneguide_sd_layout = 0x7f0903ed;

    public static final int bnav_rg_sceneguide_sd_tv = 0x7f0903ee;

    public static final int bnav_rg_service_area_panel = 0x7f0903ef;

    public static final int bnav_rg_service_area_subscribed_icon = 0x7f0903f0;

    public static final int bnav_rg_service_area_subscribed_num = 0x7f0903f1;

    public static final int bnav_rg_service_icon_layout = 0x7f0903f2;

    public static final int bnav_rg_setting_default_prefer_tip = 0x7f0903f3;

    public static final int bnav_rg_setting_done_btn = 0x7f0903f4;

    public static final int bnav_rg_setting_done_ly = 0x7f0903f5;

    public static final int bnav_rg_setting_prefer_icon = 0x7f0903f6;

    public static final int bnav_rg_setting_prefer_name = 0x7f0903f7;

    public static final int bnav_rg_setting_scrollview = 0x7f0903f8;

    public static final int bnav_rg_setting_scrollview_stub = 0x7f0903f9;

    /**
     * The bnav_rg_sg_ names run from 0x3fa to 0x40e, ordered by suffix text: after, along, cur,
     * drive, go, info, link, location, next, satelite, satellite, turn, volume.
     */
    public static final int bnav_rg_sg_after_label_info = 0x7f0903fa;

    public static final int bnav_rg_sg_after_meters_info = 0x7f0903fb;

    public static final int bnav_rg_sg_along_icon = 0x7f0903fc;

    public static final int bnav_rg_sg_along_road = 0x7f0903fd;

    public static final int bnav_rg_sg_along_word = 0x7f0903fe;

    public static final int bnav_rg_sg_cur_road_name_tv = 0x7f0903ff;

    public static final int bnav_rg_sg_cur_road_remain_dist_tv = 0x7f090400;

    public static final int bnav_rg_sg_drive_word = 0x7f090401;

    public static final int bnav_rg_sg_go_where_info = 0x7f090402;

    public static final int bnav_rg_sg_info_text_layout = 0x7f090403;

    public static final int bnav_rg_sg_link_info = 0x7f090404;

    public static final int bnav_rg_sg_location_info = 0x7f090405;

    public static final int bnav_rg_sg_next_text = 0x7f090406;

    public static final int bnav_rg_sg_next_turn_icon = 0x7f090407;

    /**
     * bnav_rg_sg_satelite_icon (0x408) precedes bnav_rg_sg_satellite_info (0x40b). After the
     * shared "satel", i sorts below l, so the two spellings form separate runs. A lookup must use
     * whichever spelling the field carries.
     */
    public static final int bnav_rg_sg_satelite_icon = 0x7f090408;

    public static final int bnav_rg_sg_satelite_num = 0x7f090409;

    public static final int bnav_rg_sg_satelite_panel = 0x7f09040a;

    public static final int bnav_rg_sg_satellite_info = 0x7f09040b;

    public static final int bnav_rg_sg_satellite_info_other = 0x7f09040c;

    public static final int bnav_rg_sg_turn_icon = 0x7f09040d;

    public static final int bnav_rg_sg_volume_icon = 0x7f09040e;

    public static final int bnav_rg_simple_eta_ly = 0x7f09040f;

    public static final int bnav_rg_simple_guide_info_layout = 0x7f090410;

    public static final int bnav_rg_simple_guide_lottie_anim_view = 0x7f090411;

    public static final int bnav_rg_simple_info_layout = 0x7f090412;

    /**
     * The bnav_rg_simple_mode_ names precede the bnav_rg_simple_model_ names because, after
     * "mode", the underscore (0x5F) is lower than l (0x6C).
     */
    public static final int bnav_rg_simple_mode_exit_main_road_stub = 0x7f090413;

    public static final int bnav_rg_simple_mode_fuzzy_guide_stub = 0x7f090414;

    public static final int bnav_rg_simple_mode_guide_stub = 0x7f090415;

    public static final int bnav_rg_simple_mode_highway_view_stub = 0x7f090416;

    public static final int bnav_rg_simple_model_exit_main_road_panel = 0x7f090417;

    public static final int bnav_rg_simple_model_fuzzy_guide_panel = 0x7f090418;

    public static final int bnav_rg_simple_model_guide_panel = 0x7f090419;

    public static final int bnav_rg_simple_model_highway_view = 0x7f09041a;

    public static final int bnav_rg_simpleguide_inner_progress = 0x7f09041b;

    public static final int bnav_rg_simpleguide_open = 0x7f09041c;

    public static final int bnav_rg_small_screen_content_panel = 0x7f09041d;

    public static final int bnav_rg_small_screen_guide_panel_container = 0x7f09041e;

    public static final int bnav_rg_small_screen_root_layout = 0x7f09041f;

    public static final int bnav_rg_smart_traffic_label = 0x7f090420;

    public static final int bnav_rg_space_view = 0x7f090421;

    /**
     * The five bnav_rg_speed_inner_circle_ names (0x422 to 0x426) sort base_bg, behind, bg,
     * extra_front, front by character code, before bnav_rg_speed_layout.
     */
    public static final int bnav_rg_speed_inner_circle_base_bg_layout = 0x7f090422;

    public static final int bnav_rg_speed_inner_circle_behind_layout = 0x7f090423;

    public static final int bnav_rg_speed_inner_circle_bg_layout = 0x7f090424;

    public static final int bnav_rg_speed_inner_circle_extra_front_layout = 0x7f090425;

    public static final int bnav_rg_speed_inner_circle_front_layout = 0x7f090426;

    public static final int bnav_rg_speed_layout = 0x7f090427;

    public static final int bnav_rg_speed_out_circle_bg_layout = 0x7f090428;

    public static final int bnav_rg_speed_over_lottie_anim_view = 0x7f090429;

    public static final int bnav_rg_ss_guide_panel_lottie_anim_view = 0x7f09042a;

    public static final int bnav_rg_stall = 0x7f09042b;

    public static final int bnav_rg_street_icon = 0x7f09042c;

    public static final int bnav_rg_street_layout = 0x7f09042d;

    public static final int bnav_rg_subtitle = 0x7f09042e;

    public static final int bnav_rg_title = 0x7f09042f;

    public static final int bnav_rg_to_commute_img = 0x7f090430;

    public static final int bnav_rg_to_commute_red_point = 0x7f090431;

    public static final int bnav_rg_to_commute_tv = 0x7f090432;

    /**
     * bnav_rg_toolbox_arrive_time opens the toolbox run at 0x433. The run closes with
     * bnav_rg_toolbox_via_traffic_light_count at 0x472, which is 0x472 - 0x433 + 1 = 64 constants.
     */
    public static final int bnav_rg_toolbox_arrive_time = 0x7f090433;

    public static final int bnav_rg_toolbox_bottom_bar_container = 0x7f090434;

    public static final int bnav_rg_toolbox_car3d_mode = 0x7f090435;

    public static final int bnav_rg_toolbox_cat_plate_setting = 0x7f090436;

    public static final int bnav_rg_toolbox_cell_tv = 0x7f090437;

    public static final int bnav_rg_toolbox_clear_poi_tv = 0x7f090438;

    public static final int bnav_rg_toolbox_close_iv = 0x7f090439;

    public static final int bnav_rg_toolbox_close_ll = 0x7f09043a;

    public static final int bnav_rg_toolbox_close_tv = 0x7f09043b;

    public static final int bnav_rg_toolbox_continue_nav = 0x7f09043c;

    public static final int bnav_rg_toolbox_convoy = 0x7f09043d;

    public static final int bnav_rg_toolbox_divider = 0x7f09043e;

    public static final int bnav_rg_toolbox_divider_h1 = 0x7f09043f;

    public static final int bnav_rg_toolbox_divider_h2 = 0x7f090440;

    public static final int bnav_rg_toolbox_guide_voice = 0x7f090441;

    public static final int bnav_rg_toolbox_land_setting_title_txt = 0x7f090442;

    public static final int bnav_rg_toolbox_loading_no_progress = 0x7f090443;

    public static final int bnav_rg_toolbox_location_share = 0x7f090444;

    public static final int bnav_rg_toolbox_new_tag_v = 0x7f090445;

    public static final int bnav_rg_toolbox_open_close_divider = 0x7f090446;

    public static final int bnav_rg_toolbox_open_close_iv = 0x7f090447;

    /**
     * bnav_rg_toolbox_open_close_ry sorts between _iv and _tv because i < r < t.
     */
    public static final int bnav_rg_toolbox_open_close_ry = 0x7f090448;

    public static final int bnav_rg_toolbox_open_close_tv = 0x7f090449;

    public static final int bnav_rg_toolbox_open_more_option = 0x7f09044a;

    public static final int bnav_rg_toolbox_orientation_change = 0x7f09044b;

    public static final int bnav_rg_toolbox_quit_divider = 0x7f09044c;

    public static final int bnav_rg_toolbox_quit_iv = 0x7f09044d;

    public static final int bnav_rg_toolbox_quit_ly = 0x7f09044e;

    public static final int bnav_rg_toolbox_quit_navi = 0x7f09044f;

    public static final int bnav_rg_toolbox_quit_tv = 0x7f090450;

    public static final int bnav_rg_toolbox_remain_dist = 0x7f090451;

    public static final int bnav_rg_toolbox_remain_time = 0x7f090452;

    public static final int bnav_rg_toolbox_remain_time_and_dist = 0x7f090453;

    public static final int bnav_rg_toolbox_remain_time_and_dist_content = 0x7f090454;

    public static final int bnav_rg_toolbox_remain_time_and_dist_ll = 0x7f090455;

    public static final int bnav_rg_toolbox_resume_switch_layout = 0x7f090456;

    public static final int bnav_rg_toolbox_resume_switch_layout_stub = 0x7f090457;

    public static final int bnav_rg_toolbox_resume_switch_line_divider = 0x7f090458;

    public static final int bnav_rg_toolbox_resume_tv = 0x7f090459;

    public static final int bnav_rg_toolbox_rookie_mode_tag = 0x7f09045a;

    public static final int bnav_rg_toolbox_route_sort = 0x7f09045b;

    /**
     * bnav_rg_toolbox_rp_watting is a prefix of the four names after it. Those run _cancle,
     * _progress, _stub, _tv, ordered c < p < s < t, and are used as spelled.
     */
    public static final int bnav_rg_toolbox_rp_watting = 0x7f09045c;

    public static final int bnav_rg_toolbox_rp_watting_cancle = 0x7f09045d;

    public static final int bnav_rg_toolbox_rp_watting_progress = 0x7f09045e;

    public static final int bnav_rg_toolbox_rp_watting_stub = 0x7f09045f;

    public static final int bnav_rg_toolbox_rp_watting_tv = 0x7f090460;

    /**
     * bnav_rg_toolbox_scroollview is placed by its exact spelling: "scr" sorts before "set"
     * because c < e.
     */
    public static final int bnav_rg_toolbox_scroollview = 0x7f090461;

    public static final int bnav_rg_toolbox_settings = 0x7f090462;

    public static final int bnav_rg_toolbox_settings_container = 0x7f090463;

    public static final int bnav_rg_toolbox_settings_layout = 0x7f090464;

    public static final int bnav_rg_toolbox_switch_route_tv = 0x7f090465;

    public static final int bnav_rg_toolbox_text_tag = 0x7f090466;

    public static final int bnav_rg_toolbox_time_and_dist_ly = 0x7f090467;

    public static final int bnav_rg_toolbox_toolbar = 0x7f090468;

    public static final int bnav_rg_toolbox_traffic_light_count = 0x7f090469;

    public static final int bnav_rg_toolbox_via_arrive_title = 0x7f09046a;

    public static final int bnav_rg_toolbox_via_remain_time_and_dist = 0x7f09046b;

    public static final int bnav_rg_toolbox_via_remain_time_and_dist_ll = 0x7f09046c;

    public static final int bnav_rg_toolbox_via_rookie_mode_tag = 0x7f09046d;

    public static final int bnav_rg_toolbox_via_time_and_dist_ll = 0x7f09046e;

    public static final int bnav_rg_toolbox_via_time_and_dist_ly = 0x7f09046f;

    /**
     * bnav_rg_toolbox_via_time_and_dist_ly_stub (0x470) precedes
     * bnav_rg_toolbox_via_time_dist_ly_stub (0x471) because, after "time_", a < d. The two names
     * are distinct identifiers with distinct values.
     */
    public static final int bnav_rg_toolbox_via_time_and_dist_ly_stub = 0x7f090470;

    public static final int bnav_rg_toolbox_via_time_dist_ly_stub = 0x7f090471;

    public static final int bnav_rg_toolbox_via_traffic_light_count = 0x7f090472;

    public static final int bnav_rg_top_bg = 0x7f090473;

    public static final int bnav_rg_top_panel = 0x7f090474;

    public static final int bnav_rg_touch_container = 0x7f090475;

    public static final int bnav_rg_truck_avoidance_container = 0x7f090476;

    public static final int bnav_rg_tunnel_container = 0x7f090477;

    public static final int bnav_rg_turn_icon = 0x7f090478;

    public static final int bnav_rg_tv_bridge_switch = 0x7f090479;

    public static final int bnav_rg_tv_main_auxiliary_switch = 0x7f09047a;

    public static final int bnav_rg_tv_scenic = 0x7f09047b;

    public static final int bnav_rg_ugc_detail_menu_container = 0x7f09047c;

    public static final int bnav_rg_ugc_detail_menu_panel = 0x7f09047d;

    public static final int bnav_rg_ugc_menu_container = 0x7f09047e;

    public static final int bnav_rg_ugc_menu_items = 0x7f09047f;

    public static final int bnav_rg_ugc_menu_panel = 0x7f090480;

    public static final int bnav_rg_user_right_rl = 0x7f090481;

    public static final int bnav_rg_vdr_container = 0x7f090482;

    /**
     * bnav_rg_vdr_direction is a prefix of bnav_rg_vdr_direction_mode, so it takes the lower
     * value, 0x483.
     */
    public static final int bnav_rg_vdr_direction = 0x7f090483;

    public static final int bnav_rg_vdr_direction_mode = 0x7f090484;

    public static final int bnav_rg_vdr_go_where_multi_tv = 0x7f090485;

    public static final int bnav_rg_vdr_gps_weak_icon = 0x7f090486;

    public static final int bnav_rg_vdr_gps_weak_tip = 0x7f090487;

    public static final int bnav_rg_vdr_guide_go_tv = 0x7f090488;

    public static final int bnav_rg_vdr_guide_layout = 0x7f090489;

    public static final int bnav_rg_vdr_guide_turn_icon = 0x7f09048a;

    /**
     * bnav_rg_vdr_low_precision_guide_layout comes first, at 0x48b, followed by its _highway and
     * _voice variants, because a prefix sorts first and then h < v.
     */
    public static final int bnav_rg_vdr_low_precision_guide_layout = 0x7f09048b;

    public static final int bnav_rg_vdr_low_precision_guide_layout_highway = 0x7f09048c;

    public static final int bnav_rg_vdr_low_precision_guide_layout_voice = 0x7f09048d;

    public static final int bnav_rg_vdr_signal_icon = 0x7f09048e;

    public static final int bnav_rg_vdr_signal_panel = 0x7f09048f;

    public static final int bnav_rg_vdr_signal_tv = 0x7f090490;

    public static final int bnav_rg_vdr_signal_view = 0x7f090491;

    public static final int bnav_rg_vector_enlarge_guide_info_background = 0x7f090492;

    public static final int bnav_rg_vector_enlarge_guide_ly = 0x7f090493;

    public static final int bnav_rg_view_style_type = 0x7f090494;

    public static final int bnav_rg_virtual_human_ly = 0x7f090495;

    public static final int bnav_rg_voice_guide_info_layout = 0x7f090496;

    public static final int bnav_rg_voice_guide_info_panel = 0x7f090497;

    public static final int bnav_rg_voice_panel_layout = 0x7f090498;

    public static final int bnav_rg_volume_icon = 0x7f090499;

    public static final int bnav_rg_weather_end_text = 0x7f09049a;

    /**
     * bnav_rg_weather_panel is a prefix of the five names after it, ordered _bottom_layout, _dis,
     * _dis_unit, _stub, _traffic.
     */
    public static final int bnav_rg_weather_panel = 0x7f09049b;

    public static final int bnav_rg_weather_panel_bottom_layout = 0x7f09049c;

    public static final int bnav_rg_weather_panel_dis = 0x7f09049d;

    public static final int bnav_rg_weather_panel_dis_unit = 0x7f09049e;

    public static final int bnav_rg_weather_panel_stub = 0x7f09049f;

    public static final int bnav_rg_weather_panel_traffic = 0x7f0904a0;

    public static final int bnav_rg_weather_source_name = 0x7f0904a1;

    public static final int bnav_rg_weather_update_time = 0x7f0904a2;

    public static final int bnav_rg_xd_voice_container = 0x7f0904a3;

    public static final int bnav_rg_xd_voice_container_stub = 0x7f0904a4;

    public static final int bnav_rg_xd_voice_guide_container = 0x7f0904a5;

    /**
     * bnav_rl_expandable_debug_url follows every bnav_rg_ name because g < l, and it precedes
     * bnav_road_condition_bar_text because l < o.
     */
    public static final int bnav_rl_expandable_debug_url = 0x7f0904a6;

    public static final int bnav_road_condition_bar_text = 0x7f0904a7;

    /**
     * bnav_route_tab_distance precedes bnav_route_tab_distance_top because a prefix sorts first.
     * The tab names then run tag, time, toll, top_ly, traffic_light.
     */
    public static final int bnav_route_tab_distance = 0x7f0904a8;

    public static final int bnav_route_tab_distance_top = 0x7f0904a9;

    public static final int bnav_route_tab_tag = 0x7f0904aa;

    public static final int bnav_route_tab_time = 0x7f0904ab;

    public static final int bnav_route_tab_toll = 0x7f0904ac;

    public static final int bnav_route_tab_top_ly = 0x7f0904ad;

    public static final int bnav_route_tab_traffic_light = 0x7f0904ae;

    /**
     * The bnav_rs_ names follow bnav_route_ because, after "r", o < s. Each of the six bnav_rs_
     * groups takes three values in the order base, _iv, _tv, so bank spans 0x4af to 0x4b1.
     */
    public static final int bnav_rs_bank = 0x7f0904af;

    public static final int bnav_rs_bank_iv = 0x7f0904b0;

    public static final int bnav_rs_bank_tv = 0x7f0904b1;

    public static final int bnav_rs_charging_station = 0x7f0904b2;

    public static final int bnav_rs_charging_station_iv = 0x7f0904b3;

    public static final int bnav_rs_charging_station_tv = 0x7f0904b4;

    public static final int bnav_rs_gas_station = 0x7f0904b5;

    public static final int bnav_rs_gas_station_iv = 0x7f0904b6;

    public static final int bnav_rs_gas_station_tv = 0x7f0904b7;

    public static final int bnav_rs_hotel = 0x7f0904b8;

    public static final int bnav_rs_hotel_iv = 0x7f0904b9;

    public static final int bnav_rs_hotel_tv = 0x7f0904ba;

    public static final int bnav_rs_spots = 0x7f0904bb;

    public static final int bnav_rs_spots_iv = 0x7f0904bc;

    public static final int bnav_rs_spots_tv = 0x7f0904bd;

    public static final int bnav_rs_toilet = 0x7f0904be;

    public static final int bnav_rs_toilet_iv = 0x7f0904bf;

    public static final int bnav_rs_toilet_tv = 0x7f0904c0;

    public static final int bnav_scale_and_logo_layout = 0x7f0904c1;

    public static final int bnav_sdk_above_bar_view = 0x7f0904c2;

    public static final int bnav_sdk_below_bar_view = 0x7f0904c3;

    public static final int bnav_sdk_container = 0x7f0904c4;

    public static final int bnav_sg_layout = 0x7f0904c5;

    public static final int bnav_simple_mode_guide_layout = 0x7f0904c6;

    public static final int bnav_simple_mode_guide_top_empty_view = 0x7f0904c7;

    public static final int bnav_simple_model_guide_panel_layout = 0x7f0904c8;

    public static final int bnav_speed_average_container = 0x7f0904c9;

    public static final int bnav_speed_limit_container = 0x7f0904ca;

    public static final int bnav_stall_photo = 0x7f0904cb;

    public static final int bnav_stall_save_time = 0x7f0904cc;

    public static final int bnav_stall_title = 0x7f0904cd;

    /**
     * The bnav_tg_toolbox_ names follow bnav_stall_title because s < t, and they precede
     * bnav_top_empty_view because, after "t", g < o.
     */
    public static final int bnav_tg_toolbox_cell_new_tag = 0x7f0904ce;

    public static final int bnav_tg_toolbox_guide_voice_new_tag = 0x7f0904cf;

    public static final int bnav_tg_toolbox_location_share_new_tag = 0x7f0904d0;

    public static final int bnav_tg_toolbox_orientation_change_new_tag = 0x7f0904d1;

    public static final int bnav_top_empty_view = 0x7f0904d2;

    public static final int bnav_top_right_panel_container = 0x7f0904d3;

    /**
     * The seven bnav_v_img_text_ names take 0x4d4 to 0x4da. bnav_vp_result follows at 0x4db
     * because the underscore (0x5F) is lower than p (0x70).
     */
    public static final int bnav_v_img_text_bubble = 0x7f0904d4;

    public static final int bnav_v_img_text_corner_img = 0x7f0904d5;

    public static final int bnav_v_img_text_corner_text = 0x7f0904d6;

    public static final int bnav_v_img_text_img = 0x7f0904d7;

    public static final int bnav_v_img_text_space = 0x7f0904d8;

    public static final int bnav_v_img_text_text = 0x7f0904d9;

    public static final int bnav_v_img_text_tip = 0x7f0904da;

    public static final int bnav_vp_result = 0x7f0904db;

    public static final int bnav_walk_navi = 0x7f0904dc;

    public static final int bnav_xd_imageview = 0x7f0904dd;

    /**
     * The bnavi_ names come after every bnav_ name because the underscore is lower than i. This
     * puts them at the top of the value range.
     */
    public static final int bnavi_derection_area_panel = 0x7f0904de;

    public static final int bnavi_ele_type = 0x7f0904df;

    public static final int bnavi_hw_exit_panel = 0x7f0904e0;

    public static final int bnavi_hw_exit_panel_name = 0x7f0904e1;

    public static final int bnavi_hw_petrol_station_panel = 0x7f0904e2;

    public static final int bnavi_hw_service_area_bottom_layout = 0x7f0904e3;

    public static final int bnavi_hw_service_area_content_layout = 0x7f0904e4;

    public static final int bnavi_hw_service_area_first_tips = 0x7f0904e5;

    public static final int bnavi_hw_service_area_top_layout = 0x7f0904e6;

    /**
     * bnavi_hw_service_bottom_normal_panel (0x4e7) precedes bnavi_hw_service_normal_panel (0x4e9)
     * because b < n. The single-type remaining-distance name falls between them at 0x4e8.
     */
    public static final int bnavi_hw_service_bottom_normal_panel = 0x7f0904e7;

    public static final int bnavi_hw_service_bottom_single_type_panel_remain_dist = 0x7f0904e8;

    public static final int bnavi_hw_service_normal_panel = 0x7f0904e9;

    /**
     * The four bnavi_hw_service_normal_panel_ic_ names take consecutive values in digit order,
     * 0x4ea to 0x4ed.
     */
    public static final int bnavi_hw_service_normal_panel_ic_1 = 0x7f0904ea;

    public static final int bnavi_hw_service_normal_panel_ic_2 = 0x7f0904eb;

    public static final int bnavi_hw_service_normal_panel_ic_3 = 0x7f0904ec;

    public static final int bnavi_hw_service_normal_panel_ic_4 = 0x7f0904ed;

    /**
     * bnavi_hw_service_normal_panel_icon_layout comes after all the _ic_ digit names because,
     * after "ic", the underscore (0x5F) is lower than o (0x6F).
     */
    public static final int bnavi_hw_service_normal_panel_icon_layout = 0x7f0904ee;

    public static final int bnavi_hw_service_panel_bottom_single_type_panel = 0x7f0904ef;

    public static final int bnavi_hw_service_panel_exit_name = 0x7f0904f0;

    public static final int bnavi_hw_service_panel_top_icon = 0x7f0904f1;

    public static final int bnavi_hw_service_panel_top_remain_dist = 0x7f0904f2;

    public static final int bnavi_hw_service_panel_top_unit = 0x7f0904f3;

    public static final int bnavi_hw_service_single_type_panel_icon = 0x7f0904f4;

    /**
     * bnavi_rg_direction_code precedes bnavi_rg_direction_name because c < n.
     */
    public static final int bnavi_rg_direction_code = 0x7f0904f5;

    /**
     * 0x7f0904f6 is 2131297526 in decimal. This is the largest value in the class, held by the
     * field whose name sorts last.
     */
    public static final int bnavi_rg_direction_name = 0x7f0904f6;
}
