package com.syrevan.snail;

// Constant resource identifiers for the bnav_rg_ through bnavi_rg_ view names.
public final class R$id {

    /**
     * Each value packs three fields in the standard Android resource-id layout: the top byte is
     * the package (0x7f), the next byte the resource type (0x09 for every entry in this class),
     * and the low 16 bits the entry index. For example, 0x7f0903c3 splits into package 0x7f, type
     * 0x09 and entry 0x03c3, which is 963. Because the top byte is 0x7f, every value is positive
     * and none is 0 or -1. That keeps them apart from the "no resource" value 0 and from
     * View.NO_ID.
     */
    public static final int bnav_rg_pp_layout = 0x7f0903c3;

    /**
     * Values rise by exactly one per field, in the same alphabetical order as the names, with no
     * gaps. If a name were inserted in its sorted place and the run kept contiguous, every value
     * after it would move up by one.
     */
    public static final int bnav_rg_pp_main_text = 0x7f0903c4;

    public static final int bnav_rg_pp_name = 0x7f0903c5;

    /**
     * Each of these constants is a static final int with a literal initializer, so Java treats it
     * as a compile-time constant. Classes that use it carry the number itself, not a reference to
     * this field. If a value here changes, callers that are not recompiled keep using the old
     * number.
     */
    public static final int bnav_rg_pp_panel = 0x7f0903c6;

    public static final int bnav_rg_pp_point = 0x7f0903c7;

    public static final int bnav_rg_pp_set_to_via = 0x7f0903c8;

    public static final int bnav_rg_progress_cycle = 0x7f0903c9;

    public static final int bnav_rg_quite_navi_cancel_btn = 0x7f0903ca;

    public static final int bnav_rg_recycler_view = 0x7f0903cb;

    public static final int bnav_rg_remain_dist = 0x7f0903cc;

    public static final int bnav_rg_remain_dist_unit = 0x7f0903cd;

    public static final int bnav_rg_replace_maprs_btn = 0x7f0903ce;

    public static final int bnav_rg_replace_maprs_layout = 0x7f0903cf;

    public static final int bnav_rg_replace_maprs_tv = 0x7f0903d0;

    public static final int bnav_rg_right_panel = 0x7f0903d1;

    public static final int bnav_rg_rl_bridge_switch = 0x7f0903d2;

    public static final int bnav_rg_rl_main_auxiliary_switch = 0x7f0903d3;

    public static final int bnav_rg_rl_scenic_broadcast = 0x7f0903d4;

    public static final int bnav_rg_road_container = 0x7f0903d5;

    public static final int bnav_rg_road_name = 0x7f0903d6;

    public static final int bnav_rg_road_name_divide_line = 0x7f0903d7;

    public static final int bnav_rg_road_name_layout = 0x7f0903d8;

    public static final int bnav_rg_road_name_suffix = 0x7f0903d9;

    public static final int bnav_rg_road_name_tv = 0x7f0903da;

    public static final int bnav_rg_route_search_container = 0x7f0903db;

    public static final int bnav_rg_route_search_panel = 0x7f0903dc;

    public static final int bnav_rg_route_sort_container = 0x7f0903dd;

    public static final int bnav_rg_route_sort_panel = 0x7f0903de;

    public static final int bnav_rg_routeguide_hd_carlogo_location = 0x7f0903df;

    public static final int bnav_rg_routeguide_hd_carlogo_location_down = 0x7f0903e0;

    public static final int bnav_rg_routeguide_hd_carlogo_location_et = 0x7f0903e1;

    public static final int bnav_rg_routeguide_hd_carlogo_location_txt = 0x7f0903e2;

    public static final int bnav_rg_routeguide_hd_carlogo_location_up = 0x7f0903e3;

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

    public static final int bnav_rg_sg_after_label_info = 0x7f0903fa;

    public static final int bnav_rg_sg_after_meters_info = 0x7f0903fb;

    public static final int bnav_rg_sg_along_icon = 0x7f0903fc;

    public static final int bnav_rg_sg_along_road = 0x7f0903fd;

    public static final int bnav_rg_sg_along_word = 0x7f0903fe;

    /**
     * Entry 0x03ff is 1023 and the next field holds 0x0400, which is 1024. The carry into the
     * third hex digit is ordinary counting and does not break the one-step sequence.
     */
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
     * bnav_rg_sg_satelite_icon, _num and _panel have their own ids, separate from
     * bnav_rg_sg_satellite_info and _info_other below. The two spellings sort apart and map to
     * different numbers, so one cannot stand in for the other.
     */
    public static final int bnav_rg_sg_satelite_icon = 0x7f090408;

    public static final int bnav_rg_sg_satelite_num = 0x7f090409;

    public static final int bnav_rg_sg_satelite_panel = 0x7f09040a;

    public static final int bnav_rg_sg_satellite_info = 0x7f09040b;

    public static final int bnav_rg_sg_satellite_info_other = 0x7f09040c;

    /**
     * The name sort is plain character order, so the ids here do not follow topic.
     * bnav_rg_sg_turn_icon (0x040d) sits after the satellite entries and far from
     * bnav_rg_turn_icon (0x0478).
     */
    public static final int bnav_rg_sg_turn_icon = 0x7f09040d;

    public static final int bnav_rg_sg_volume_icon = 0x7f09040e;

    public static final int bnav_rg_simple_eta_ly = 0x7f09040f;

    public static final int bnav_rg_simple_guide_info_layout = 0x7f090410;

    public static final int bnav_rg_simple_guide_lottie_anim_view = 0x7f090411;

    public static final int bnav_rg_simple_info_layout = 0x7f090412;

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
     * bnav_rg_toolbox_rp_watting and the four names after it share one prefix, so they hold five
     * adjacent entries, 0x045c through 0x0460. The names are used as they stand. A differently
     * spelled name would be a different field with a different value.
     */
    public static final int bnav_rg_toolbox_rp_watting = 0x7f09045c;

    public static final int bnav_rg_toolbox_rp_watting_cancle = 0x7f09045d;

    public static final int bnav_rg_toolbox_rp_watting_progress = 0x7f09045e;

    public static final int bnav_rg_toolbox_rp_watting_stub = 0x7f09045f;

    public static final int bnav_rg_toolbox_rp_watting_tv = 0x7f090460;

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
     * bnav_rg_toolbox_via_time_and_dist_ly_stub (0x0470) and bnav_rg_toolbox_via_time_dist_ly_stub
     * (0x0471) are two distinct ids that differ only by "_and". A lookup by one never finds an
     * element registered under the other.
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

    public static final int bnav_rg_vdr_direction = 0x7f090483;

    public static final int bnav_rg_vdr_direction_mode = 0x7f090484;

    public static final int bnav_rg_vdr_go_where_multi_tv = 0x7f090485;

    public static final int bnav_rg_vdr_gps_weak_icon = 0x7f090486;

    public static final int bnav_rg_vdr_gps_weak_tip = 0x7f090487;

    public static final int bnav_rg_vdr_guide_go_tv = 0x7f090488;

    public static final int bnav_rg_vdr_guide_layout = 0x7f090489;

    public static final int bnav_rg_vdr_guide_turn_icon = 0x7f09048a;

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
     * This is the first name without the bnav_rg_ prefix. It still continues the same numbering,
     * so the class is one sorted run, not separate blocks per prefix.
     */
    public static final int bnav_rl_expandable_debug_url = 0x7f0904a6;

    public static final int bnav_road_condition_bar_text = 0x7f0904a7;

    public static final int bnav_route_tab_distance = 0x7f0904a8;

    public static final int bnav_route_tab_distance_top = 0x7f0904a9;

    public static final int bnav_route_tab_tag = 0x7f0904aa;

    public static final int bnav_route_tab_time = 0x7f0904ab;

    public static final int bnav_route_tab_toll = 0x7f0904ac;

    public static final int bnav_route_tab_top_ly = 0x7f0904ad;

    public static final int bnav_route_tab_traffic_light = 0x7f0904ae;

    /**
     * The bnav_rs_ entries come in threes: the base name, then _iv, then _tv. Because "_iv" sorts
     * before "_tv", each triple gets consecutive values in that order, as with 0x04af, 0x04b0 and
     * 0x04b1 for bnav_rs_bank.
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
     * The bnav_tg_ names sort after bnav_stall_ and before bnav_top_, so they sit here rather than
     * beside the bnav_rg_toolbox_ entries they resemble.
     */
    public static final int bnav_tg_toolbox_cell_new_tag = 0x7f0904ce;

    public static final int bnav_tg_toolbox_guide_voice_new_tag = 0x7f0904cf;

    public static final int bnav_tg_toolbox_location_share_new_tag = 0x7f0904d0;

    public static final int bnav_tg_toolbox_orientation_change_new_tag = 0x7f0904d1;

    public static final int bnav_top_empty_view = 0x7f0904d2;

    public static final int bnav_top_right_panel_container = 0x7f0904d3;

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
     * This is the first bnavi_ name. "bnavi" sorts after every "bnav_" name, so the bnavi_ entries
     * close the run, and the bnavi_rg_ entries land after all bnavi_hw_ entries.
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

    public static final int bnavi_hw_service_bottom_normal_panel = 0x7f0904e7;

    public static final int bnavi_hw_service_bottom_single_type_panel_remain_dist = 0x7f0904e8;

    public static final int bnavi_hw_service_normal_panel = 0x7f0904e9;

    /**
     * _ic_1 through _ic_4 happen to be consecutive (0x04ea to 0x04ed) because the digits sort in
     * order. Any code that reaches _ic_2 by adding one to _ic_1 depends on that sort order and on
     * nothing being named between them.
     */
    public static final int bnavi_hw_service_normal_panel_ic_1 = 0x7f0904ea;

    public static final int bnavi_hw_service_normal_panel_ic_2 = 0x7f0904eb;

    public static final int bnavi_hw_service_normal_panel_ic_3 = 0x7f0904ec;

    public static final int bnavi_hw_service_normal_panel_ic_4 = 0x7f0904ed;

    public static final int bnavi_hw_service_normal_panel_icon_layout = 0x7f0904ee;

    public static final int bnavi_hw_service_panel_bottom_single_type_panel = 0x7f0904ef;

    public static final int bnavi_hw_service_panel_exit_name = 0x7f0904f0;

    public static final int bnavi_hw_service_panel_top_icon = 0x7f0904f1;

    public static final int bnavi_hw_service_panel_top_remain_dist = 0x7f0904f2;

    public static final int bnavi_hw_service_panel_top_unit = 0x7f0904f3;

    public static final int bnavi_hw_service_single_type_panel_icon = 0x7f0904f4;

    public static final int bnavi_rg_direction_code = 0x7f0904f5;

    /**
     * This is the last entry, 0x04f6, which is 1270. Counting back to 963 at the first field gives
     * 1270 − 963 + 1 = 308 constants, one per field, each distinct.
     */
    public static final int bnavi_rg_direction_name = 0x7f0904f6;

}
