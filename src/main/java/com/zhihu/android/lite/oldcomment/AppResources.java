/*
 * Maps resource names to integer resource ids, held as public static final int fields and split by
 * resource kind into six nested classes: drawables, colours, view ids, layouts, menus and strings.
 * Most fields are compile-time constants set inline, so any class that reads one gets the number
 * copied into its own bytecode. The rest are declared blank and assigned in the static block at
 * the end of their nested class; reads of those go to the field at run time and first initialise
 * that nested class. Values rise down each list, with gaps, and one name can appear in two nested
 * classes with different numbers.
 */
package com.zhihu.android.lite.oldcomment;

/**
 * Resource ids of this module, grouped by resource type.
 */
public final class AppResources {
    /**
     * Drawable ids, running from 2131165190 for abc_ab_share_pack_mtrl_alpha to 2131165669 for
     * zhihu_share_logo_small. The run has gaps: abc_vector_test is 2131165272 and the next field,
     * artboard, is 2131165275. An id therefore cannot be worked out as a neighbour's id plus one;
     * read the named field.
     */
    public static final class DrawableResources {
        /**
         * An inline constant: a class that reads it gets 2131165190 copied in when it is compiled,
         * so if this number changes, every reader has to be recompiled or it keeps the old value.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

        public static final int abc_action_bar_item_background_material = 2131165191;

        public static final int abc_btn_borderless_material = 2131165192;

        public static final int abc_btn_check_material = 2131165193;

        public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;

        public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;

        public static final int abc_btn_colored_material = 2131165196;

        public static final int abc_btn_default_mtrl_shape = 2131165197;

        public static final int abc_btn_radio_material = 2131165198;

        public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;

        public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;

        public static final int abc_cab_background_internal_bg = 2131165203;

        public static final int abc_cab_background_top_material = 2131165204;

        public static final int abc_cab_background_top_mtrl_alpha = 2131165205;

        public static final int abc_control_background_material = 2131165206;

        public static final int abc_dialog_material_background = 2131165207;

        public static final int abc_edit_text_material = 2131165208;

        public static final int abc_ic_ab_back_material = 2131165209;

        public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;

        public static final int abc_ic_clear_material = 2131165211;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;

        public static final int abc_ic_go_search_api_material = 2131165213;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;

        public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;

        public static final int abc_ic_menu_overflow_material = 2131165216;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;

        public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;

        public static final int abc_ic_search_api_material = 2131165220;

        public static final int abc_ic_star_black_16dp = 2131165221;

        public static final int abc_ic_star_black_36dp = 2131165222;

        public static final int abc_ic_star_black_48dp = 2131165223;

        public static final int abc_ic_star_half_black_16dp = 2131165224;

        public static final int abc_ic_star_half_black_36dp = 2131165225;

        public static final int abc_ic_star_half_black_48dp = 2131165226;

        public static final int abc_ic_voice_search_api_material = 2131165227;

        public static final int abc_item_background_holo_dark = 2131165228;

        public static final int abc_item_background_holo_light = 2131165229;

        public static final int abc_list_divider_mtrl_alpha = 2131165230;

        public static final int abc_list_focused_holo = 2131165231;

        public static final int abc_list_longpressed_holo = 2131165232;

        public static final int abc_list_pressed_holo_dark = 2131165233;

        public static final int abc_list_pressed_holo_light = 2131165234;

        public static final int abc_list_selector_background_transition_holo_dark = 2131165235;

        public static final int abc_list_selector_background_transition_holo_light = 2131165236;

        public static final int abc_list_selector_disabled_holo_dark = 2131165237;

        public static final int abc_list_selector_disabled_holo_light = 2131165238;

        public static final int abc_list_selector_holo_dark = 2131165239;

        public static final int abc_list_selector_holo_light = 2131165240;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165241;

        public static final int abc_popup_background_mtrl_mult = 2131165242;

        public static final int abc_ratingbar_indicator_material = 2131165243;

        public static final int abc_ratingbar_material = 2131165244;

        public static final int abc_ratingbar_small_material = 2131165245;

        public static final int abc_scrubber_control_off_mtrl_alpha = 2131165246;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165247;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165248;

        public static final int abc_scrubber_primary_mtrl_alpha = 2131165249;

        public static final int abc_scrubber_track_mtrl_alpha = 2131165250;

        public static final int abc_seekbar_thumb_material = 2131165251;

        public static final int abc_seekbar_tick_mark_material = 2131165252;

        public static final int abc_seekbar_track_material = 2131165253;

        public static final int abc_spinner_mtrl_am_alpha = 2131165254;

        public static final int abc_spinner_textfield_background_material = 2131165255;

        public static final int abc_switch_thumb_material = 2131165256;

        public static final int abc_switch_track_mtrl_alpha = 2131165257;

        public static final int abc_tab_indicator_material = 2131165258;

        public static final int abc_tab_indicator_mtrl_alpha = 2131165259;

        public static final int abc_text_cursor_material = 2131165260;

        public static final int abc_text_select_handle_left_mtrl_dark = 2131165261;

        public static final int abc_text_select_handle_left_mtrl_light = 2131165262;

        public static final int abc_text_select_handle_middle_mtrl_dark = 2131165263;

        public static final int abc_text_select_handle_middle_mtrl_light = 2131165264;

        public static final int abc_text_select_handle_right_mtrl_dark = 2131165265;

        public static final int abc_text_select_handle_right_mtrl_light = 2131165266;

        public static final int abc_textfield_activated_mtrl_alpha = 2131165267;

        public static final int abc_textfield_default_mtrl_alpha = 2131165268;

        public static final int abc_textfield_search_activated_mtrl_alpha = 2131165269;

        public static final int abc_textfield_search_default_mtrl_alpha = 2131165270;

        public static final int abc_textfield_search_material = 2131165271;

        public static final int abc_vector_test = 2131165272;

        public static final int artboard = 2131165275;

        public static final int avd_hide_password = 2131165277;

        public static final int avd_show_password = 2131165278;

        public static final int background_badges_know_more = 2131165279;

        public static final int bg_auth_logo = 2131165285;

        public static final int bg_btn_empty_stroke_light = 2131165292;

        public static final int bg_btn_guide_enter_active = 2131165295;

        public static final int bg_btn_guide_enter_normal = 2131165296;

        public static final int bg_btn_login_btn_active = 2131165300;

        public static final int bg_btn_login_btn_normal = 2131165301;

        public static final int bg_captcha_placeholder = 2131165310;

        public static final int bg_comment_system_bar = 2131165311;

        public static final int bg_download_bottom_bar = 2131165312;

        public static final int bg_download_progress_button = 2131165313;

        public static final int bg_edit_text_selector_light = 2131165314;

        public static final int bg_edit_text_view = 2131165315;

        /**
         * Declared without a value and set in the static block at the end of DrawableResources, so
         * unlike its inline neighbours it is not a constant expression. It cannot be a switch case
         * label or an annotation element, and a reader fetches it when the code runs, which
         * initialises DrawableResources first.
         */
        public static final int bg_empty_comment;

        public static final int bg_empty_rectange_login_button = 2131165326;

        public static final int bg_error_network = 2131165328;

        public static final int bg_error_network_404 = 2131165329;

        public static final int bg_follow_middle_light = 2131165334;

        public static final int bg_follow_strong_light = 2131165335;

        public static final int bg_follow_weak_light = 2131165336;

        public static final int bg_init_placeholder = 2131165337;

        public static final int bg_textfield_activated_dark = 2131165348;

        public static final int bg_textfield_activated_light = 2131165349;

        public static final int bg_textfield_default = 2131165350;

        public static final int bg_toolbar_global_search_light = 2131165351;

        public static final int bg_toolbar_global_search_light_half_full = 2131165352;

        public static final int bg_toolbar_global_search_light_half_full_overlay = 2131165353;

        public static final int bg_toolbar_global_search_overlay_light = 2131165354;

        public static final int browser_loading_gradient = 2131165356;

        public static final int browser_loading_mask = 2131165357;

        public static final int browser_loading_mask_bg = 2131165358;

        public static final int cursor_drawable = 2131165360;

        public static final int dark_border = 2131165361;

        public static final int design_bottom_navigation_item_background = 2131165362;

        public static final int design_fab_background = 2131165363;

        public static final int design_ic_visibility = 2131165364;

        public static final int design_ic_visibility_off = 2131165365;

        public static final int design_password_eye = 2131165366;

        public static final int design_snackbar_background = 2131165367;

        public static final int dialog_background_dark = 2131165368;

        public static final int dialog_btn_accept_text_color_light = 2131165369;

        public static final int edit_text_drawable_focus = 2131165372;

        public static final int edit_text_drawable_unfocus = 2131165373;

        public static final int fab_add = 2131165374;

        public static final int guest_entry_bg = 2131165376;

        public static final int guest_intro_topic_bg_0 = 2131165377;

        public static final int guest_intro_topic_bg_1 = 2131165378;

        public static final int guest_intro_topic_bg_2 = 2131165379;

        public static final int guest_intro_topic_bg_3 = 2131165380;

        public static final int guest_intro_topic_bg_4 = 2131165381;

        public static final int guest_intro_topic_bg_5 = 2131165382;

        public static final int guest_intro_topic_bg_6 = 2131165383;

        public static final int ic_action_dislike = 2131165385;

        public static final int ic_action_invisible = 2131165387;

        public static final int ic_action_link = 2131165388;

        public static final int ic_arrow_back = 2131165395;

        public static final int ic_arrow_drop_down_white_24dp = 2131165397;

        public static final int ic_arrow_right = 2131165398;

        public static final int ic_ascending = 2131165402;

        public static final int ic_auth_placeholder = 2131165403;

        public static final int ic_badge_blue_14 = 2131165404;

        public static final int ic_badge_blue_14_strock = 2131165405;

        public static final int ic_badge_repin_rectangle = 2131165406;

        public static final int ic_badge_yellow_14 = 2131165407;

        public static final int ic_badge_yellow_14_strock = 2131165408;

        public static final int ic_book_search = 2131165409;

        public static final int ic_button_follow = 2131165410;

        public static final int ic_button_followed = 2131165411;

        public static final int ic_check_circle_empty_white = 2131165413;

        public static final int ic_check_circle_white = 2131165414;

        public static final int ic_check_white_18dp = 2131165415;

        public static final int ic_circle = 2131165416;

        public static final int ic_clean = 2131165417;

        public static final int ic_clear = 2131165418;

        public static final int ic_comment_copy = 2131165419;

        public static final int ic_comment_delete = 2131165420;

        public static final int ic_comment_failed = 2131165421;

        public static final int ic_comment_feature = 2131165422;

        public static final int ic_comment_filter = 2131165423;

        public static final int ic_comment_like_active = 2131165424;

        public static final int ic_comment_like_default = 2131165425;

        /**
         * Also blank and assigned in the static block. Its value there, 2131165426, falls between
         * ic_comment_like_default (2131165425) and ic_comment_placeholder (2131165427), so it
         * keeps the rising order of the inline list.
         */
        public static final int ic_comment_link_icon;

        public static final int ic_comment_placeholder = 2131165427;

        public static final int ic_comment_reply = 2131165428;

        public static final int ic_comment_report = 2131165429;

        public static final int ic_commet_filter = 2131165434;

        public static final int ic_default_avatar = 2131165436;

        public static final int ic_descending = 2131165438;

        public static final int ic_dialog_arrow_back = 2131165440;

        public static final int ic_dialog_close = 2131165441;

        public static final int ic_download = 2131165442;

        public static final int ic_drawer_login_qq = 2131165443;

        public static final int ic_drawer_login_wechat = 2131165444;

        public static final int ic_drawer_login_weibo = 2131165445;

        public static final int ic_empty_dracula = 2131165446;

        public static final int ic_empty_light = 2131165447;

        public static final int ic_empty_light_123 = 2131165448;

        public static final int ic_empty_zhihu = 2131165449;

        public static final int ic_emtpy_light = 2131165450;

        public static final int ic_error_light = 2131165451;

        public static final int ic_file_download = 2131165460;

        public static final int ic_finished = 2131165461;

        public static final int ic_gif = 2131165465;

        public static final int ic_history_answer = 2131165466;

        public static final int ic_history_article = 2131165467;

        public static final int ic_history_ebook = 2131165468;

        public static final int ic_history_favorites = 2131165469;

        public static final int ic_history_live = 2131165470;

        public static final int ic_history_profile = 2131165471;

        public static final int ic_history_question = 2131165472;

        public static final int ic_history_roundtable = 2131165473;

        public static final int ic_imageshare = 2131165474;

        public static final int ic_launcher_background = 2131165477;

        public static final int ic_launcher_foreground = 2131165478;

        public static final int ic_link = 2131165479;

        public static final int ic_login_backarrow = 2131165481;

        public static final int ic_login_code_hide = 2131165482;

        public static final int ic_login_code_show = 2131165483;

        public static final int ic_login_launch_logo = 2131165484;

        public static final int ic_login_password = 2131165485;

        public static final int ic_login_triangle = 2131165486;

        public static final int ic_moment = 2131165497;

        public static final int ic_more = 2131165498;

        public static final int ic_more_comment = 2131165499;

        public static final int ic_network_error = 2131165500;

        public static final int ic_new = 2131165501;

        public static final int ic_overflow = 2131165506;

        public static final int ic_photo_camera_white_24dp = 2131165508;

        public static final int ic_play_circle_outline_white_48dp = 2131165509;

        public static final int ic_preview_radio_off = 2131165512;

        public static final int ic_preview_radio_on = 2131165513;

        public static final int ic_profile_education_16 = 2131165522;

        public static final int ic_profile_location_16 = 2131165523;

        public static final int ic_profile_orgintro_16 = 2131165524;

        public static final int ic_profile_selfintro_16 = 2131165525;

        public static final int ic_profile_work_16 = 2131165526;

        public static final int ic_qq = 2131165527;

        public static final int ic_qq_login = 2131165528;

        public static final int ic_qzone = 2131165529;

        public static final int ic_rating_cell_halfstar = 2131165530;

        public static final int ic_rating_cell_nostar = 2131165531;

        public static final int ic_rating_cell_onestar = 2131165532;

        public static final int ic_rating_star = 2131165533;

        public static final int ic_rating_star_blank = 2131165534;

        public static final int ic_rating_star_half = 2131165535;

        public static final int ic_rating_star_line = 2131165536;

        public static final int ic_reply = 2131165538;

        public static final int ic_reply_arrow = 2131165539;

        public static final int ic_send_button_selector_light = 2131165552;

        public static final int ic_send_dark = 2131165553;

        public static final int ic_send_default = 2131165554;

        public static final int ic_send_light = 2131165555;

        public static final int ic_sina_login = 2131165566;

        public static final int ic_social_share = 2131165572;

        public static final int ic_stat_notification = 2131165573;

        public static final int ic_text_more = 2131165575;

        public static final int ic_thumb_up_normal_dark = 2131165576;

        public static final int ic_thumb_up_selected = 2131165577;

        public static final int ic_vibration = 2131165579;

        public static final int ic_video_more = 2131165582;

        public static final int ic_video_play_community = 2131165583;

        public static final int ic_video_play_small_community = 2131165584;

        public static final int ic_wechat = 2131165585;

        public static final int ic_wechat_login = 2131165586;

        public static final int ic_weibo = 2131165587;

        public static final int ic_weibo_16 = 2131165588;

        public static final int ic_zhapp_buttonenter = 2131165591;

        public static final int ic_zhapp_deleteinput = 2131165592;

        public static final int ic_zhapp_qq = 2131165593;

        public static final int ic_zhapp_wechat = 2131165594;

        public static final int ic_zhapp_weibo = 2131165595;

        public static final int ic_zhihu_message = 2131165596;

        public static final int icon_all_live = 2131165597;

        public static final int icon_download_safe = 2131165598;

        public static final int live_toast_bg_light = 2131165601;

        public static final int login_background = 2131165602;

        public static final int mail = 2131165603;

        public static final int navigation_empty_icon = 2131165606;

        public static final int night_browser_loading_gradient = 2131165607;

        public static final int night_browser_loading_mask = 2131165608;

        public static final int night_browser_loading_mask_bg = 2131165609;

        public static final int no_signal_96dp = 2131165610;

        public static final int notification_action_background = 2131165611;

        public static final int notification_bg = 2131165612;

        public static final int notification_bg_low = 2131165613;

        public static final int notification_bg_low_normal = 2131165614;

        public static final int notification_bg_low_pressed = 2131165615;

        public static final int notification_bg_normal = 2131165616;

        public static final int notification_bg_normal_pressed = 2131165617;

        public static final int notification_icon_background = 2131165618;

        public static final int notification_template_icon_bg = 2131165619;

        public static final int notification_template_icon_low_bg = 2131165620;

        public static final int notification_tile_bg = 2131165621;

        public static final int notify_panel_notification_icon_bg = 2131165622;

        public static final int player_background_gesture_dialog = 2131165623;

        public static final int player_bg_btn_mediastudio_entry = 2131165624;

        public static final int player_bg_btn_rect_white = 2131165625;

        public static final int player_bg_video_controller_gradient_top_black_bottom_transparent = 2131165626;

        public static final int player_bg_video_controller_gradient_top_transparent_bottom_black = 2131165627;

        public static final int player_ic_close_white_48dp = 2131165628;

        public static final int player_ic_icon_backward = 2131165629;

        public static final int player_ic_icon_brightness = 2131165630;

        public static final int player_ic_icon_forward = 2131165631;

        public static final int player_ic_icon_volume = 2131165632;

        public static final int player_ic_mediastudio = 2131165633;

        public static final int player_ic_video_fullscreen = 2131165634;

        public static final int player_ic_video_notification_uploading = 2131165635;

        public static final int player_ic_video_pause_small = 2131165636;

        public static final int player_ic_video_pause_small_community = 2131165637;

        public static final int player_ic_video_play = 2131165638;

        public static final int player_ic_video_play_small = 2131165639;

        public static final int player_ic_video_slider = 2131165640;

        public static final int player_ic_video_smallscreen = 2131165641;

        public static final int player_progress_thumb_white_16dp = 2131165642;

        public static final int player_video_controller_mask_drawable = 2131165643;

        public static final int player_video_play_seekbar = 2131165644;

        public static final int player_video_play_seekbar_community = 2131165645;

        public static final int progress_btn_default_indeterminate = 2131165646;

        public static final int shadow_edit_text = 2131165658;

        public static final int sso_zhihu_logo = 2131165660;

        public static final int tooltip_frame_dark = 2131165661;

        public static final int tooltip_frame_light = 2131165662;

        public static final int zhihu_logo_share_wechat = 2131165668;

        public static final int zhihu_share_logo_small = 2131165669;

        static {
            // Runs once, when DrawableResources is first initialised. Java requires each blank
            // static final field to be assigned exactly once in a static initialiser, so dropping
            // this line or assigning the field a second time stops compilation. The value
            // 2131165318 fits between bg_edit_text_view (2131165315) and
            // bg_empty_rectange_login_button (2131165326).
            bg_empty_comment = 2131165318;
            // Second and last deferred drawable assignment; until it runs, ic_comment_link_icon
            // holds no id.
            ic_comment_link_icon = 2131165426;
        }
    }

    /**
     * Colour resource ids, from 2131034112 for BG03 to 2131034486 for zhihu_primary. A name such
     * as color_ffe6e6e6_ff2e3e45 is only an identifier: the field holds a resource id, and the
     * colour itself has to be looked up through the Android resources with that id.
     */
    public static final class ColorResources {
        public static final int BG03 = 2131034112;

        public static final int BG04 = 2131034113;

        public static final int BK01 = 2131034114;

        public static final int BK02 = 2131034115;

        public static final int BK03 = 2131034116;

        public static final int BK04 = 2131034117;

        public static final int BK05 = 2131034118;

        public static final int BK06 = 2131034119;

        public static final int BK07 = 2131034120;

        public static final int BK08 = 2131034121;

        public static final int BK09 = 2131034122;

        public static final int BK10 = 2131034123;

        public static final int BK11 = 2131034124;

        public static final int BK12 = 2131034125;

        public static final int BK99 = 2131034126;

        public static final int BL01 = 2131034127;

        public static final int BL02 = 2131034128;

        public static final int BL03 = 2131034129;

        public static final int BL04 = 2131034130;

        public static final int BL05 = 2131034131;

        public static final int BL06 = 2131034132;

        public static final int BL07 = 2131034133;

        public static final int BL08 = 2131034134;

        public static final int BL09 = 2131034135;

        public static final int BL10 = 2131034136;

        public static final int BookCoverBg = 2131034137;

        public static final int DarkBG = 2131034138;

        public static final int EB01 = 2131034139;

        public static final int EB02 = 2131034140;

        public static final int EB03 = 2131034141;

        public static final int EB04 = 2131034142;

        public static final int EB05 = 2131034143;

        public static final int EB06 = 2131034144;

        public static final int EB07 = 2131034145;

        public static final int EB08 = 2131034146;

        public static final int EB09 = 2131034147;

        public static final int EB10 = 2131034148;

        public static final int GBK02A = 2131034149;

        public static final int GBK02B = 2131034150;

        public static final int GBK03A = 2131034151;

        public static final int GBK03B = 2131034152;

        public static final int GBK03C = 2131034153;

        public static final int GBK04A = 2131034154;

        public static final int GBK04B = 2131034155;

        public static final int GBK05A = 2131034156;

        public static final int GBK06A = 2131034157;

        public static final int GBK06B = 2131034158;

        public static final int GBK07A = 2131034159;

        public static final int GBK07B = 2131034160;

        /**
         * Blank here and assigned 2131034161 in the static block, which fills the slot between
         * GBK07B (2131034160) and GBK08B (2131034162).
         */
        public static final int GBK08A;

        public static final int GBK08B = 2131034162;

        public static final int GBK09A = 2131034163;

        public static final int GBK09B = 2131034164;

        public static final int GBK09C = 2131034165;

        public static final int GBK10A = 2131034166;

        public static final int GBK10B = 2131034167;

        public static final int GBK10C = 2131034168;

        public static final int GBK12A = 2131034169;

        /**
         * Deferred like GBK08A. The static block gives it 2131034170, between GBK12A (2131034169)
         * and GBK99B (2131034171). Because it is not a compile-time constant, it cannot be used
         * where Java demands a constant expression.
         */
        public static final int GBK99A;

        public static final int GBK99B = 2131034171;

        public static final int GBK99C = 2131034172;

        public static final int GBL01A = 2131034173;

        /**
         * Set to 2131034174 in the static block, between GBL01A (2131034173) and GBL03A
         * (2131034175). A reader loads it at run time, so a change to that assignment reaches
         * readers without recompiling them.
         */
        public static final int GBL01B;

        public static final int GBL03A = 2131034175;

        public static final int GBL05A = 2131034176;

        public static final int GBL07A = 2131034177;

        public static final int GBL08A = 2131034178;

        public static final int GBL10A = 2131034179;

        public static final int GEB02A = 2131034180;

        public static final int GRD01A = 2131034181;

        public static final int GRD03A = 2131034182;

        public static final int GRD05A = 2131034183;

        public static final int GRD07A = 2131034184;

        public static final int GYL01A = 2131034185;

        public static final int GYL02A = 2131034186;

        public static final int GYL04A = 2131034187;

        public static final int GYL06A = 2131034188;

        public static final int GYL08A = 2131034189;

        public static final int G_BK02_BK08 = 2131034190;

        public static final int G_BK03_BK07 = 2131034191;

        public static final int G_BK07_BK04 = 2131034192;

        public static final int G_BK09_BK04 = 2131034193;

        public static final int G_BK99_BK02 = 2131034194;

        public static final int L_BL_01 = 2131034202;

        public static final int L_BL_02 = 2131034203;

        public static final int L_GRA_01 = 2131034205;

        public static final int L_GRA_06 = 2131034211;

        public static final int RD01 = 2131034215;

        public static final int RD02 = 2131034216;

        public static final int RD03 = 2131034217;

        public static final int RD04 = 2131034218;

        public static final int RD05 = 2131034219;

        public static final int RD06 = 2131034220;

        public static final int RD07 = 2131034221;

        public static final int ReaderLinkGreen = 2131034222;

        public static final int ReaderLinkYellow = 2131034223;

        public static final int ReaderLittleHeaderGreen = 2131034224;

        public static final int ReaderLittleHeaderYellow = 2131034225;

        public static final int YL01 = 2131034226;

        public static final int YL02 = 2131034227;

        public static final int YL03 = 2131034228;

        public static final int YL04 = 2131034229;

        public static final int YL05 = 2131034230;

        public static final int YL06 = 2131034231;

        public static final int YL07 = 2131034232;

        public static final int YL08 = 2131034233;

        public static final int YL09 = 2131034234;

        public static final int YellowBG = 2131034235;

        public static final int YellowSelect = 2131034236;

        public static final int abc_background_cache_hint_selector_material_dark = 2131034237;

        public static final int abc_background_cache_hint_selector_material_light = 2131034238;

        public static final int abc_btn_colored_borderless_text_material = 2131034239;

        public static final int abc_btn_colored_text_material = 2131034240;

        public static final int abc_color_highlight_material = 2131034241;

        public static final int abc_hint_foreground_material_dark = 2131034242;

        public static final int abc_hint_foreground_material_light = 2131034243;

        public static final int abc_input_method_navigation_guard = 2131034244;

        public static final int abc_primary_text_disable_only_material_dark = 2131034245;

        public static final int abc_primary_text_disable_only_material_light = 2131034246;

        public static final int abc_primary_text_material_dark = 2131034247;

        public static final int abc_primary_text_material_light = 2131034248;

        public static final int abc_search_url_text = 2131034249;

        public static final int abc_search_url_text_normal = 2131034250;

        public static final int abc_search_url_text_pressed = 2131034251;

        public static final int abc_search_url_text_selected = 2131034252;

        public static final int abc_secondary_text_material_dark = 2131034253;

        public static final int abc_secondary_text_material_light = 2131034254;

        public static final int abc_tint_btn_checkable = 2131034255;

        public static final int abc_tint_default = 2131034256;

        public static final int abc_tint_edittext = 2131034257;

        public static final int abc_tint_seek_thumb = 2131034258;

        public static final int abc_tint_spinner = 2131034259;

        public static final int abc_tint_switch_track = 2131034260;

        public static final int accent_material_dark = 2131034261;

        public static final int accent_material_light = 2131034262;

        public static final int anchor_item_high_light = 2131034263;

        public static final int background_floating_material_dark = 2131034264;

        public static final int background_floating_material_light = 2131034265;

        public static final int background_material_dark = 2131034266;

        public static final int background_material_light = 2131034267;

        public static final int black = 2131034268;

        public static final int blue_grey_50 = 2131034269;

        public static final int bright_foreground_disabled_material_dark = 2131034270;

        public static final int bright_foreground_disabled_material_light = 2131034271;

        public static final int bright_foreground_inverse_material_dark = 2131034272;

        public static final int bright_foreground_inverse_material_light = 2131034273;

        public static final int bright_foreground_material_dark = 2131034274;

        public static final int bright_foreground_material_light = 2131034275;

        public static final int button_material_dark = 2131034276;

        public static final int button_material_light = 2131034277;

        public static final int cardview_dark_background = 2131034278;

        public static final int cardview_light_background = 2131034279;

        public static final int cardview_shadow_end_color = 2131034280;

        public static final int cardview_shadow_start_color = 2131034281;

        public static final int colorAccent = 2131034282;

        public static final int colorPrimary = 2131034283;

        public static final int colorPrimaryDark = 2131034284;

        public static final int color_00000000 = 2131034285;

        public static final int color_0d000000_26000000 = 2131034286;

        public static final int color_33000000 = 2131034287;

        public static final int color_4c000000_4cffffff = 2131034288;

        public static final int color_4d000000 = 2131034289;

        public static final int color_4d000000_2bffffff = 2131034290;

        public static final int color_80000000 = 2131034291;

        public static final int color_80000000_ff9cabae = 2131034292;

        /**
         * Deferred to the static block, which assigns 2131034293, between color_80000000_ff9cabae
         * (2131034292) and color_89000000_57506d7b (2131034294). The similar name just below is a
         * different field with a different id.
         */
        public static final int color_89000000;

        public static final int color_89000000_57506d7b = 2131034294;

        /**
         * Assigned 2131034295 in the static block, between color_89000000_57506d7b (2131034294)
         * and color_8a000000 (2131034296).
         */
        public static final int color_89ffffff;

        public static final int color_8a000000 = 2131034296;

        public static final int color_8a03a9f4 = 2131034297;

        public static final int color_8affffff = 2131034298;

        public static final int color_8c000000 = 2131034299;

        public static final int color_blue_grey_50_black = 2131034300;

        public static final int color_cc000000 = 2131034301;

        public static final int color_cc000000_8affffff = 2131034302;

        public static final int color_de000000_4dffffff = 2131034303;

        public static final int color_de000000_deffffff = 2131034304;

        public static final int color_de0076d9 = 2131034305;

        public static final int color_ff0077d9 = 2131034306;

        public static final int color_ff0077d9_8a03a9f4 = 2131034307;

        public static final int color_ff0077d9_ff263238 = 2131034308;

        public static final int color_ff0084ff = 2131034309;

        public static final int color_ff03a9f4 = 2131034310;

        public static final int color_ff03a9f4_ff33474e = 2131034311;

        public static final int color_ff0f88eb = 2131034312;

        public static final int color_ff176eb9 = 2131034313;

        public static final int color_ff176eb9_ff1e282d = 2131034314;

        public static final int color_ff1e282d = 2131034315;

        public static final int color_ff1e8ae8 = 2131034316;

        public static final int color_ff1e8ae8_ff263238 = 2131034317;

        public static final int color_ff263238 = 2131034318;

        public static final int color_ff33c9ff = 2131034319;

        public static final int color_ff3479d8 = 2131034320;

        public static final int color_ff37474f = 2131034321;

        public static final int color_ff42a5f5 = 2131034322;

        public static final int color_ff455a64 = 2131034323;

        public static final int color_ff505e65 = 2131034324;

        public static final int color_ff546e7a = 2131034325;

        public static final int color_ff7d6ad3 = 2131034326;

        public static final int color_ff90a4ae = 2131034327;

        public static final int color_ff9e9e9e = 2131034328;

        public static final int color_ffbb6ad1 = 2131034329;

        public static final int color_ffbdbdbd = 2131034330;

        public static final int color_ffccd8da = 2131034331;

        public static final int color_ffcfd8dc = 2131034332;

        public static final int color_ffe6e6e6 = 2131034333;

        public static final int color_ffe6e6e6_ff2e3e45 = 2131034334;

        public static final int color_ffe6e6e6_ffe6e6e6 = 2131034335;

        public static final int color_fff2f4f7 = 2131034336;

        public static final int color_fff2f4f7_black = 2131034337;

        public static final int color_fff2f4f7_ff212b30 = 2131034338;

        public static final int color_fffafafa = 2131034339;

        public static final int color_fffafafa_ff212b30 = 2131034340;

        public static final int color_ffff4722 = 2131034341;

        public static final int color_ffff6ca3 = 2131034342;

        public static final int color_ffff7561 = 2131034343;

        public static final int color_ffff9607 = 2131034344;

        public static final int color_ffffaa18 = 2131034345;

        public static final int color_ffffffff = 2131034346;

        public static final int color_ffffffff_ff37474f = 2131034347;

        public static final int color_ffffffff_ffffffff = 2131034348;

        public static final int color_tab_state = 2131034349;

        /**
         * Blank until the static block sets 2131034350, between color_tab_state (2131034349) and
         * design_bottom_navigation_shadow_color (2131034351). It is the last of the six deferred
         * colour fields.
         */
        public static final int comment_status_bar_color;

        public static final int design_bottom_navigation_shadow_color = 2131034351;

        public static final int design_error = 2131034352;

        public static final int design_fab_shadow_end_color = 2131034353;

        public static final int design_fab_shadow_mid_color = 2131034354;

        public static final int design_fab_shadow_start_color = 2131034355;

        public static final int design_fab_stroke_end_inner_color = 2131034356;

        public static final int design_fab_stroke_end_outer_color = 2131034357;

        public static final int design_fab_stroke_top_inner_color = 2131034358;

        public static final int design_fab_stroke_top_outer_color = 2131034359;

        public static final int design_snackbar_background_color = 2131034360;

        public static final int design_tint_password_toggle = 2131034361;

        public static final int dim_foreground_disabled_material_dark = 2131034362;

        public static final int dim_foreground_disabled_material_light = 2131034363;

        public static final int dim_foreground_material_dark = 2131034364;

        public static final int dim_foreground_material_light = 2131034365;

        public static final int disable_text_color = 2131034366;

        public static final int dracula_album_dropdown_count_text = 2131034367;

        public static final int dracula_album_dropdown_thumbnail_placeholder = 2131034368;

        public static final int dracula_album_dropdown_title_text = 2131034369;

        public static final int dracula_album_empty_view = 2131034370;

        public static final int dracula_album_popup_bg = 2131034371;

        public static final int dracula_bottom_toolbar_apply = 2131034372;

        public static final int dracula_bottom_toolbar_apply_text = 2131034373;

        public static final int dracula_bottom_toolbar_apply_text_disable = 2131034374;

        public static final int dracula_bottom_toolbar_bg = 2131034375;

        public static final int dracula_bottom_toolbar_preview = 2131034376;

        public static final int dracula_bottom_toolbar_preview_text = 2131034377;

        public static final int dracula_bottom_toolbar_preview_text_disable = 2131034378;

        public static final int dracula_capture = 2131034379;

        public static final int dracula_item_checkCircle_backgroundColor = 2131034380;

        public static final int dracula_item_checkCircle_borderColor = 2131034381;

        public static final int dracula_item_placeholder = 2131034382;

        public static final int dracula_page_bg = 2131034383;

        public static final int dracula_preview_bottom_toolbar_apply = 2131034384;

        public static final int dracula_preview_bottom_toolbar_apply_text = 2131034385;

        public static final int dracula_preview_bottom_toolbar_apply_text_disable = 2131034386;

        public static final int dracula_preview_bottom_toolbar_back_text = 2131034387;

        public static final int dracula_primary = 2131034388;

        public static final int dracula_primary_dark = 2131034389;

        public static final int empty_comment_text_color = 2131034390;

        public static final int error_color_material = 2131034391;

        public static final int foreground_material_dark = 2131034392;

        public static final int foreground_material_light = 2131034393;

        public static final int guest_intro_topic_color_0 = 2131034394;

        public static final int guest_intro_topic_color_1 = 2131034395;

        public static final int guest_intro_topic_color_2 = 2131034396;

        public static final int guest_intro_topic_color_3 = 2131034397;

        public static final int guest_intro_topic_color_4 = 2131034398;

        public static final int guest_intro_topic_color_5 = 2131034399;

        public static final int guest_intro_topic_color_6 = 2131034400;

        public static final int highlighted_text_material_dark = 2131034401;

        public static final int highlighted_text_material_light = 2131034402;

        public static final int material_blue_grey_800 = 2131034404;

        public static final int material_blue_grey_900 = 2131034405;

        public static final int material_blue_grey_950 = 2131034406;

        public static final int material_deep_teal_200 = 2131034407;

        public static final int material_deep_teal_500 = 2131034408;

        public static final int material_grey_100 = 2131034409;

        public static final int material_grey_300 = 2131034410;

        public static final int material_grey_50 = 2131034411;

        public static final int material_grey_600 = 2131034412;

        public static final int material_grey_800 = 2131034413;

        public static final int material_grey_850 = 2131034414;

        public static final int material_grey_900 = 2131034415;

        public static final int navigation_bar_color = 2131034416;

        public static final int navigation_bar_color_pure = 2131034417;

        public static final int notification_action_color_filter = 2131034418;

        public static final int notification_icon_bg_color = 2131034419;

        public static final int notification_material_background_media_default_color = 2131034420;

        public static final int preview_bottom_size = 2131034421;

        public static final int preview_bottom_toolbar_bg = 2131034422;

        public static final int primary_dark_material_dark = 2131034423;

        public static final int primary_dark_material_light = 2131034424;

        public static final int primary_material_dark = 2131034425;

        public static final int primary_material_light = 2131034426;

        public static final int primary_text_default_material_dark = 2131034427;

        public static final int primary_text_default_material_light = 2131034428;

        public static final int primary_text_disabled_material_dark = 2131034429;

        public static final int primary_text_disabled_material_light = 2131034430;

        public static final int ripple_material_dark = 2131034431;

        public static final int ripple_material_light = 2131034432;

        public static final int secondary_text_default_material_dark = 2131034433;

        public static final int secondary_text_default_material_light = 2131034434;

        public static final int secondary_text_disabled_material_dark = 2131034435;

        public static final int secondary_text_disabled_material_light = 2131034436;

        public static final int selector_text_primary_dark = 2131034437;

        public static final int selector_text_primary_light = 2131034438;

        public static final int selector_text_secondary_light = 2131034439;

        public static final int switch_thumb_disabled_material_dark = 2131034441;

        public static final int switch_thumb_disabled_material_light = 2131034442;

        public static final int switch_thumb_material_dark = 2131034443;

        public static final int switch_thumb_material_light = 2131034444;

        public static final int switch_thumb_normal_material_dark = 2131034445;

        public static final int switch_thumb_normal_material_light = 2131034446;

        public static final int text_color_secondary_selectable_dark = 2131034448;

        public static final int text_follow_middle_light = 2131034449;

        public static final int text_follow_strong_light = 2131034450;

        public static final int text_follow_weak_light = 2131034451;

        public static final int tooltip_background_dark = 2131034453;

        public static final int tooltip_background_light = 2131034454;

        public static final int transparent = 2131034455;

        public static final int zhihu_album_dropdown_count_text = 2131034462;

        public static final int zhihu_album_dropdown_thumbnail_placeholder = 2131034463;

        public static final int zhihu_album_dropdown_title_text = 2131034464;

        public static final int zhihu_album_empty_view = 2131034465;

        public static final int zhihu_album_popup_bg = 2131034466;

        public static final int zhihu_bottom_toolbar_apply = 2131034467;

        public static final int zhihu_bottom_toolbar_apply_text = 2131034468;

        public static final int zhihu_bottom_toolbar_apply_text_disable = 2131034469;

        public static final int zhihu_bottom_toolbar_bg = 2131034470;

        public static final int zhihu_bottom_toolbar_preview = 2131034471;

        public static final int zhihu_bottom_toolbar_preview_text = 2131034472;

        public static final int zhihu_bottom_toolbar_preview_text_disable = 2131034473;

        public static final int zhihu_brand_color = 2131034474;

        public static final int zhihu_capture = 2131034475;

        public static final int zhihu_check_original_radio_disable = 2131034476;

        public static final int zhihu_item_checkCircle_backgroundColor = 2131034477;

        public static final int zhihu_item_checkCircle_borderColor = 2131034478;

        public static final int zhihu_item_placeholder = 2131034479;

        public static final int zhihu_page_bg = 2131034480;

        public static final int zhihu_preview_bottom_toolbar_apply = 2131034481;

        public static final int zhihu_preview_bottom_toolbar_apply_text = 2131034482;

        public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 2131034483;

        public static final int zhihu_preview_bottom_toolbar_back_text = 2131034484;

        public static final int zhihu_primary = 2131034485;

        public static final int zhihu_primary_dark = 2131034486;

        static {
            // Initialises the six blank colour fields once, when ColorResources is first
            // initialised; each must be assigned exactly once here or the class does not compile.
            GBK08A = 2131034161;
            GBK99A = 2131034170;
            GBL01B = 2131034174;
            color_89000000 = 2131034293;
            color_89ffffff = 2131034295;
            // Last deferred colour assignment; the values in this block rise in the same order as
            // the fields are declared above.
            comment_status_bar_color = 2131034350;
        }
    }

    /**
     * View and tag ids, from 2131230722 to 2131231781. Several names also exist in other nested
     * classes with different numbers. For example, action_cancel_reply_to is 2131230745 here but
     * 2131689503 in StringResources, and web_view is 2131231773 here but 2131427347 in
     * MenuResources. A reference must name the nested class to get the right kind of id.
     */
    public static final class IdResources {
        public static final int DialogLiveVideoRewardstNotice = 2131230722;

        public static final int OrientationDisposable = 2131230725;

        public static final int action = 2131230732;

        public static final int action0 = 2131230733;

        public static final int action_artificial_appeal = 2131230734;

        public static final int action_bar = 2131230735;

        public static final int action_bar_activity_content = 2131230736;

        public static final int action_bar_container = 2131230737;

        public static final int action_bar_root = 2131230738;

        public static final int action_bar_spinner = 2131230739;

        public static final int action_bar_subtitle = 2131230740;

        public static final int action_bar_title = 2131230741;

        /**
         * First of twenty blank id fields assigned in this class's static block, here 2131230742,
         * right after action_bar_title (2131230741). None of them is a constant expression, so
         * code that branches on a view or item id cannot use them as switch case labels and has to
         * compare with equality tests instead.
         */
        public static final int action_cancel_collapse;

        /**
         * Assigned 2131230743 in the static block; it follows action_cancel_collapse by one.
         */
        public static final int action_cancel_dislike;

        /**
         * Assigned 2131230744 in the static block, continuing the run of consecutive cancel ids.
         */
        public static final int action_cancel_feature;

        /**
         * Assigned 2131230745 in the static block. StringResources has a field with the same name
         * holding 2131689503; the two are different kinds of id and cannot stand in for each
         * other.
         */
        public static final int action_cancel_reply_to;

        /**
         * Assigned 2131230746, just before the inline action_container (2131230747).
         */
        public static final int action_collapse;

        public static final int action_container = 2131230747;

        public static final int action_context_bar = 2131230748;

        /**
         * Assigned 2131230749 in the static block, one after action_context_bar (2131230748).
         */
        public static final int action_copy;

        /**
         * Assigned 2131230750 in the static block, between action_copy and action_dislike.
         */
        public static final int action_delete;

        /**
         * Assigned 2131230751, directly before the inline action_divider (2131230752).
         */
        public static final int action_dislike;

        public static final int action_divider = 2131230752;

        public static final int action_email = 2131230753;

        /**
         * Assigned 2131230754 in the static block, between action_email (2131230753) and
         * action_find_password (2131230755).
         */
        public static final int action_feature;

        public static final int action_find_password = 2131230755;

        public static final int action_image = 2131230758;

        public static final int action_menu_divider = 2131230759;

        public static final int action_menu_presenter = 2131230760;

        public static final int action_mode_bar = 2131230761;

        public static final int action_mode_bar_stub = 2131230762;

        public static final int action_mode_close_button = 2131230763;

        public static final int action_negative = 2131230764;

        /**
         * Assigned 2131230765, between action_negative (2131230764) and action_open_with_browser
         * (2131230766). StringResources.action_normal_order is a separate value, 2131689505.
         */
        public static final int action_normal_order;

        public static final int action_open_with_browser = 2131230766;

        public static final int action_other_account_questions = 2131230767;

        public static final int action_password = 2131230768;

        public static final int action_phone = 2131230769;

        public static final int action_positive = 2131230770;

        public static final int action_rebind_mobile = 2131230771;

        public static final int action_refresh = 2131230772;

        /**
         * Assigned 2131230773 in the static block, one after action_refresh (2131230772).
         */
        public static final int action_reply;

        /**
         * Assigned 2131230774 in the static block, directly after action_reply.
         */
        public static final int action_report;

        /**
         * Assigned 2131230776 in the static block, which skips 2131230775 after action_report.
         * StringResources.action_reverse_order holds 2131689507 instead.
         */
        public static final int action_reverse_order;

        /**
         * Assigned 2131230778 in the static block, one below the inline action_share (2131230779).
         */
        public static final int action_screen;

        public static final int action_share = 2131230779;

        public static final int action_text = 2131230780;

        public static final int action_uninterest = 2131230781;

        public static final int action_zhihu_ad_intro = 2131230782;

        public static final int actions = 2131230783;

        public static final int active_email = 2131230784;

        public static final int activity_chooser_view_content = 2131230785;

        public static final int ad_detail = 2131230786;

        public static final int add = 2131230791;

        public static final int album_cover = 2131230792;

        public static final int album_media_count = 2131230793;

        public static final int album_name = 2131230794;

        public static final int alertTitle = 2131230795;

        public static final int appbar = 2131230806;

        public static final int approve = 2131230811;

        public static final int arrow_right = 2131230814;

        public static final int aspect_ratio_Layout = 2131230820;

        public static final int async = 2131230821;

        public static final int auth_app_logo = 2131230822;

        public static final int auth_code_app_name = 2131230823;

        public static final int auth_code_button_accept = 2131230824;

        public static final int auth_code_button_cancel = 2131230825;

        public static final int auth_code_tip_content = 2131230826;

        public static final int auto = 2131230827;

        /**
         * Assigned 2131230828 in the static block, between auto (2131230827) and awesome_toolbar
         * (2131230835).
         */
        public static final int avatar;

        public static final int awesome_toolbar = 2131230835;

        public static final int background = 2131230837;

        public static final int badges_popup_layout = 2131230843;

        public static final int barrier = 2131230844;

        public static final int base_paging_recycler_parent_view_model_transformer = 2131230845;

        public static final int base_tabs_viewpager = 2131230846;

        public static final int bgaqrcode_camera_preview = 2131230853;

        public static final int bind_info_view = 2131230854;

        public static final int bind_platform = 2131230855;

        public static final int bind_username = 2131230856;

        public static final int blocking = 2131230857;

        public static final int bottom = 2131230858;

        public static final int bottom_bar_action_button = 2131230860;

        public static final int bottom_panel = 2131230865;

        public static final int bottom_sheet = 2131230867;

        public static final int bottom_sheet_share = 2131230871;

        public static final int bottom_text = 2131230872;

        public static final int bottom_toolbar = 2131230873;

        public static final int bottom_top = 2131230874;

        public static final int bt_paste = 2131230884;

        public static final int btn = 2131230885;

        public static final int btn_account_login_or_register = 2131230886;

        public static final int btn_advise_feedback = 2131230890;

        public static final int btn_back = 2131230891;

        public static final int btn_bind_and_login = 2131230892;

        public static final int btn_bug_feedback = 2131230893;

        public static final int btn_cancel = 2131230894;

        public static final int btn_cancel_bind = 2131230895;

        public static final int btn_cannot_login = 2131230896;

        public static final int btn_captcha_code = 2131230897;

        public static final int btn_change_captcha = 2131230898;

        public static final int btn_close = 2131230899;

        public static final int btn_close_1 = 2131230900;

        public static final int btn_complete = 2131230901;

        public static final int btn_confirm = 2131230902;

        public static final int btn_download_apk_progress = 2131230903;

        public static final int btn_email_change = 2131230904;

        public static final int btn_enter_zhihu = 2131230905;

        public static final int btn_func = 2131230906;

        public static final int btn_have_question = 2131230907;

        public static final int btn_next_step = 2131230908;

        public static final int btn_no_feedback = 2131230909;

        public static final int btn_nobind_and_create = 2131230910;

        public static final int btn_progress = 2131230912;

        public static final int btn_register = 2131230913;

        public static final int btn_reset_password = 2131230915;

        public static final int btn_reset_password_by_email = 2131230916;

        public static final int btn_reset_password_by_phone = 2131230917;

        public static final int btn_send = 2131230919;

        public static final int btn_set_password = 2131230920;

        public static final int btn_shake_switch = 2131230922;

        public static final int btn_social_login = 2131230926;

        public static final int btn_use_digits_login = 2131230927;

        public static final int button = 2131230928;

        public static final int buttonPanel = 2131230929;

        public static final int button_apply = 2131230930;

        public static final int button_back = 2131230931;

        public static final int button_preview = 2131230932;

        public static final int cancel = 2131230933;

        public static final int cancel_action = 2131230934;

        public static final int cancel_reply = 2131230936;

        public static final int captcha_code = 2131230937;

        public static final int captcha_code_input_view = 2131230938;

        public static final int captcha_code_text_layout = 2131230939;

        public static final int captcha_image = 2131230940;

        public static final int captcha_image_input_view = 2131230941;

        public static final int captcha_image_text_layout = 2131230942;

        /**
         * Assigned 2131230944 in the static block, between captcha_image_text_layout (2131230942)
         * and center (2131230945).
         */
        public static final int censor_open;

        public static final int center = 2131230945;

        public static final int centerCrop = 2131230946;

        public static final int centerInside = 2131230947;

        public static final int chains = 2131230950;

        public static final int checkBox = 2131230953;

        public static final int check_view = 2131230954;

        public static final int checkbox = 2131230955;

        public static final int chronometer = 2131230963;

        public static final int cl_load_more_content_detail = 2131230964;

        public static final int close = 2131230968;

        public static final int close_btn = 2131230969;

        public static final int close_video_player_button = 2131230970;

        public static final int code_feedback = 2131230971;

        public static final int code_message = 2131230972;

        public static final int code_title = 2131230973;

        public static final int collapsing_toolbar = 2131230975;

        public static final int comfortable_more = 2131230976;

        public static final int comment = 2131230977;

        public static final int comment_ad_card = 2131230978;

        public static final int comment_card = 2131230979;

        public static final int comment_count = 2131230980;

        public static final int comment_edit_view = 2131230981;

        /**
         * Assigned 2131230983 in the static block, between comment_edit_view (2131230981) and
         * comment_layout (2131230984).
         */
        public static final int comment_inner;

        public static final int comment_layout = 2131230984;

        public static final int comment_placeholder = 2131230985;

        public static final int communication_pending_intent_id = 2131230987;

        public static final int container = 2131230989;

        /**
         * Assigned 2131231012 in the static block, directly before contentPanel (2131231013). The
         * name differs only in case and suffix from nearby fields, so check the exact spelling
         * when referencing it.
         */
        public static final int content;

        public static final int contentPanel = 2131231013;

        public static final int content_container = 2131231014;

        public static final int content_cover = 2131231015;

        public static final int content_layer_primary = 2131231017;

        public static final int content_loading_progress_bar_image_viewer = 2131231019;

        public static final int content_title = 2131231021;

        public static final int control_panel = 2131231022;

        /**
         * Assigned 2131231023 in the static block, between control_panel (2131231022) and
         * coordinator (2131231024).
         */
        public static final int conversation;

        public static final int coordinator = 2131231024;

        public static final int coordinator_layout = 2131231025;

        public static final int countdown_view = 2131231027;

        public static final int cover = 2131231028;

        public static final int cover_imageview = 2131231029;

        public static final int current_position = 2131231037;

        public static final int custom = 2131231038;

        public static final int customPanel = 2131231039;

        public static final int dataBinding = 2131231040;

        public static final int decor_content_parent = 2131231041;

        public static final int default_activity_button = 2131231042;

        public static final int design_bottom_sheet = 2131231045;

        public static final int design_menu_item_action_area = 2131231046;

        public static final int design_menu_item_action_area_stub = 2131231047;

        public static final int design_menu_item_text = 2131231048;

        public static final int design_navigation_view = 2131231049;

        public static final int dialog_userinfo = 2131231050;

        public static final int dialog_userinfo_layout = 2131231051;

        public static final int dimensions = 2131231052;

        public static final int direct = 2131231053;

        public static final int dislike = 2131231055;

        public static final int dislike_count = 2131231056;

        public static final int divide_line = 2131231057;

        public static final int divider = 2131231061;

        public static final int divider_line = 2131231062;

        public static final int dot = 2131231064;

        public static final int download = 2131231068;

        public static final int drawable = 2131231070;

        public static final int duration = 2131231071;

        public static final int edit_query = 2131231074;

        public static final int edit_text = 2131231075;

        public static final int email_door = 2131231081;

        public static final int email_input_view = 2131231082;

        public static final int empty = 2131231084;

        public static final int empty_comment_list = 2131231085;

        public static final int empty_view = 2131231089;

        public static final int empty_view_content = 2131231090;

        public static final int end = 2131231091;

        public static final int end_layout = 2131231092;

        public static final int end_padder = 2131231093;

        public static final int error_holder = 2131231097;

        public static final int error_image = 2131231098;

        public static final int error_mask = 2131231099;

        public static final int error_message = 2131231100;

        public static final int error_msg = 2131231101;

        public static final int error_text = 2131231102;

        public static final int error_title = 2131231103;

        public static final int expand_activities_button = 2131231106;

        public static final int expanded_menu = 2131231108;

        public static final int fab_label = 2131231110;

        public static final int feed_tabs_viewpager = 2131231114;

        public static final int feed_unfollow = 2131231115;

        public static final int fill = 2131231118;

        public static final int first_screen = 2131231122;

        public static final int fitBottomStart = 2131231124;

        public static final int fitCenter = 2131231125;

        public static final int fitEnd = 2131231126;

        public static final int fitStart = 2131231127;

        public static final int fitXY = 2131231128;

        public static final int fixed = 2131231129;

        public static final int fl_content = 2131231130;

        public static final int fl_register_tips = 2131231131;

        public static final int float_ad_item = 2131231132;

        public static final int focusCrop = 2131231133;

        public static final int forever = 2131231144;

        public static final int fragment_container = 2131231146;

        public static final int fragment_paging_layout = 2131231147;

        public static final int fullname = 2131231149;

        public static final int gesture_container = 2131231154;

        public static final int gesture_control_icon = 2131231155;

        public static final int gesture_control_progressbar = 2131231156;

        public static final int gesture_control_view = 2131231157;

        public static final int ghost_view = 2131231210;

        public static final int gif = 2131231211;

        public static final int go_ahead = 2131231212;

        public static final int go_to_btn = 2131231213;

        public static final int gone = 2131231214;

        public static final int grid = 2131231215;

        public static final int guest_entry = 2131231217;

        public static final int guest_entry_text = 2131231218;

        public static final int guest_subtitle = 2131231219;

        public static final int header_background = 2131231223;

        public static final int header_card = 2131231224;

        public static final int header_title = 2131231225;

        public static final int hint = 2131231227;

        public static final int home = 2131231231;

        public static final int icon = 2131231243;

        public static final int icon_download_apk = 2131231247;

        public static final int icon_frame = 2131231249;

        public static final int icon_group = 2131231250;

        public static final int identity_info = 2131231252;

        public static final int identity_know_more = 2131231253;

        public static final int image = 2131231255;

        public static final int image_circle = 2131231256;

        public static final int image_container = 2131231257;

        public static final int image_finished = 2131231258;

        public static final int image_view = 2131231262;

        public static final int image_viewer_stub = 2131231263;

        public static final int imagebutton = 2131231264;

        public static final int img_share_long_img_icon = 2131231268;

        public static final int img_share_long_img_text = 2131231269;

        public static final int img_tip = 2131231270;

        public static final int index = 2131231272;

        public static final int info = 2131231273;

        public static final int inline_play = 2131231274;

        public static final int input_captcha = 2131231277;

        public static final int input_fullname_view = 2131231278;

        public static final int intercept = 2131231280;

        public static final int intro_title = 2131231282;

        public static final int invisible = 2131231283;

        public static final int italic = 2131231284;

        public static final int item_touch_helper_previous_elevation = 2131231285;

        public static final int iv_expand = 2131231287;

        public static final int know_more = 2131231289;

        public static final int label = 2131231290;

        public static final int largeLabel = 2131231303;

        public static final int layout_captcha_code = 2131231306;

        public static final int layout_content_container = 2131231308;

        public static final int layout_password = 2131231310;

        public static final int layout_register = 2131231311;

        public static final int layout_register_success = 2131231312;

        public static final int left = 2131231314;

        public static final int left_right = 2131231315;

        public static final int like = 2131231316;

        public static final int line = 2131231317;

        public static final int line1 = 2131231318;

        public static final int line3 = 2131231320;

        public static final int linear = 2131231321;

        public static final int list = 2131231322;

        public static final int listMode = 2131231323;

        public static final int list_item = 2131231324;

        public static final int live_payment_card_1 = 2131231325;

        public static final int live_payment_card_2 = 2131231326;

        public static final int live_payment_card_3 = 2131231327;

        public static final int live_video_live_action_pause = 2131231328;

        public static final int live_video_live_action_resume = 2131231329;

        public static final int ll_edit_container = 2131231330;

        public static final int ll_right = 2131231331;

        public static final int ll_second_send = 2131231332;

        public static final int load_more = 2131231333;

        public static final int loading = 2131231334;

        public static final int loading_content = 2131231335;

        public static final int login_background = 2131231336;

        public static final int login_background_stub = 2131231337;

        public static final int login_btn = 2131231338;

        public static final int login_qq = 2131231341;

        public static final int login_small_door = 2131231342;

        public static final int login_wechat = 2131231343;

        public static final int login_weibo = 2131231344;

        public static final int logo = 2131231346;

        public static final int mask = 2131231352;

        public static final int mask_bg = 2131231353;

        public static final int masked = 2131231354;

        public static final int media_actions = 2131231355;

        public static final int media_thumbnail = 2131231356;

        public static final int mediastudio_entry = 2131231357;

        public static final int menu = 2131231358;

        public static final int menu_anchor = 2131231359;

        public static final int message = 2131231360;

        public static final int metric_one = 2131231361;

        public static final int metric_two = 2131231362;

        public static final int middle_play_button = 2131231364;

        public static final int mini = 2131231365;

        public static final int more = 2131231366;

        public static final int more_layout = 2131231367;

        public static final int more_verify_channel = 2131231368;

        public static final int multiply = 2131231370;

        public static final int name = 2131231378;

        public static final int name_respondent = 2131231380;

        public static final int navigation_header_container = 2131231382;

        public static final int need_help = 2131231383;

        public static final int none = 2131231389;

        public static final int normal = 2131231390;

        public static final int notification_background = 2131231393;

        public static final int notification_main_column = 2131231395;

        public static final int notification_main_column_container = 2131231396;

        public static final int onAttachStateChangeListener = 2131231398;

        public static final int onDateChanged = 2131231399;

        public static final int operate_layout = 2131231402;

        public static final int original = 2131231404;

        public static final int originalLayout = 2131231405;

        public static final int original_layout = 2131231406;

        public static final int other_login_top_layout = 2131231407;

        public static final int oval = 2131231410;

        public static final int overlay_container = 2131231411;

        public static final int packed = 2131231412;

        public static final int pager = 2131231413;

        public static final int parallax = 2131231414;

        public static final int parent = 2131231415;

        public static final int parentPanel = 2131231416;

        public static final int parent_fragment_content_id = 2131231417;

        public static final int parent_matrix = 2131231418;

        public static final int passcode_input_1 = 2131231421;

        public static final int passcode_input_2 = 2131231422;

        public static final int passcode_input_3 = 2131231423;

        public static final int passcode_input_4 = 2131231424;

        public static final int passcode_input_5 = 2131231425;

        public static final int passcode_input_6 = 2131231426;

        public static final int passcode_input_layout = 2131231427;

        public static final int password = 2131231428;

        public static final int password_1_input = 2131231429;

        public static final int password_1_input_layout = 2131231430;

        public static final int password_2_input = 2131231431;

        public static final int password_2_input_layout = 2131231432;

        public static final int password_layout = 2131231433;

        public static final int percent = 2131231438;

        public static final int phone_input_view = 2131231439;

        public static final int phone_region_code = 2131231440;

        public static final int phone_region_info_layout = 2131231441;

        public static final int phone_region_name = 2131231442;

        public static final int pin = 2131231443;

        public static final int profession_primary = 2131231446;

        public static final int progress = 2131231448;

        public static final int progress_circular = 2131231450;

        public static final int progress_horizontal = 2131231452;

        public static final int progress_root = 2131231454;

        public static final int qq_door = 2131231460;

        public static final int radio = 2131231461;

        public static final int radioWidget = 2131231462;

        public static final int recycler_view = 2131231469;

        public static final int recyclerview = 2131231470;

        public static final int region_text_view = 2131231473;

        public static final int register_btn = 2131231474;

        public static final int register_need_help = 2131231475;

        public static final int register_tips = 2131231476;

        public static final int reload = 2131231477;

        public static final int remix_new_icon = 2131231478;

        public static final int remix_title = 2131231479;

        public static final int reply_container = 2131231481;

        public static final int reply_tips = 2131231482;

        public static final int reply_tips_layout = 2131231483;

        public static final int report_action = 2131231485;

        public static final int report_feed = 2131231486;

        public static final int reviewing = 2131231488;

        public static final int reviewing_text = 2131231489;

        public static final int revise_register_email = 2131231490;

        public static final int right = 2131231491;

        public static final int right_container = 2131231492;

        public static final int right_icon = 2131231493;

        public static final int right_left = 2131231494;

        public static final int right_side = 2131231495;

        public static final int rl_share_long_img_bottom_content = 2131231496;

        public static final int root = 2131231497;

        public static final int root_container = 2131231498;

        public static final int roundrect = 2131231499;

        public static final int rv_share_long_img = 2131231500;

        public static final int save_image_matrix = 2131231501;

        public static final int save_non_transition_alpha = 2131231502;

        public static final int save_scale_type = 2131231503;

        public static final int screen = 2131231507;

        public static final int screen_switch_button = 2131231508;

        public static final int scrollIndicatorDown = 2131231510;

        public static final int scrollIndicatorUp = 2131231511;

        public static final int scrollView = 2131231512;

        public static final int scroll_view = 2131231513;

        public static final int scrollable = 2131231514;

        public static final int search_badge = 2131231515;

        public static final int search_bar = 2131231516;

        public static final int search_button = 2131231518;

        public static final int search_close_btn = 2131231519;

        public static final int search_edit_frame = 2131231520;

        public static final int search_go_btn = 2131231521;

        public static final int search_mag_icon = 2131231525;

        public static final int search_plate = 2131231526;

        public static final int search_src_text = 2131231528;

        public static final int search_voice_btn = 2131231531;

        public static final int second_screen = 2131231536;

        public static final int sectioning_adapter_tag_key_view_viewholder = 2131231538;

        public static final int see_reply = 2131231539;

        public static final int seek_position_text_view = 2131231540;

        public static final int seekbar = 2131231541;

        public static final int seekbar_value = 2131231542;

        public static final int select_dialog_listview = 2131231543;

        public static final int selected_album = 2131231544;

        public static final int send_btn = 2131231545;

        public static final int set_password_tips = 2131231547;

        public static final int share = 2131231549;

        public static final int share_ad_layout = 2131231553;

        public static final int shortcut = 2131231556;

        public static final int sina_door = 2131231560;

        public static final int size = 2131231561;

        public static final int smallLabel = 2131231565;

        public static final int small_play_button = 2131231566;

        public static final int snack_content = 2131231567;

        public static final int snackbar_action = 2131231568;

        public static final int snackbar_text = 2131231569;

        public static final int social_layout = 2131231572;

        public static final int social_text = 2131231573;

        public static final int spacer = 2131231578;

        public static final int spinner = 2131231579;

        public static final int split_action_bar = 2131231580;

        public static final int spread = 2131231581;

        public static final int spread_inside = 2131231582;

        public static final int sprite = 2131231584;

        public static final int src_atop = 2131231585;

        public static final int src_in = 2131231586;

        public static final int src_over = 2131231587;

        public static final int standard = 2131231588;

        public static final int start = 2131231589;

        public static final int status_bar = 2131231590;

        public static final int status_bar_latest_event_content = 2131231591;

        public static final int stub_view = 2131231595;

        public static final int submenuarrow = 2131231596;

        public static final int submit_area = 2131231597;

        public static final int subtitle = 2131231598;

        public static final int swipe_refresh_layout = 2131231606;

        public static final int switchWidget = 2131231608;

        public static final int system_bar = 2131231612;

        public static final int tabMode = 2131231613;

        public static final int tab_layout = 2131231615;

        public static final int tag_layer = 2131231618;

        public static final int tag_view_url = 2131231619;

        public static final int text = 2131231622;

        public static final int text2 = 2131231623;

        public static final int textSpacerNoButtons = 2131231624;

        public static final int textSpacerNoTitle = 2131231625;

        public static final int textWatcher = 2131231626;

        public static final int text_back = 2131231627;

        public static final int text_code = 2131231628;

        public static final int text_desc = 2131231630;

        public static final int text_download_apk_name = 2131231631;

        public static final int text_download_free = 2131231632;

        public static final int text_input_code = 2131231633;

        public static final int text_input_password_toggle = 2131231634;

        public static final int text_left_func = 2131231635;

        public static final int text_register_success = 2131231639;

        public static final int text_right_func = 2131231640;

        public static final int text_share_long_img = 2131231642;

        public static final int text_title = 2131231643;

        public static final int textinput_counter = 2131231644;

        public static final int textinput_error = 2131231645;

        public static final int texture_view = 2131231646;

        public static final int time = 2131231654;

        public static final int tip = 2131231658;

        public static final int tip_binding_disposable = 2131231659;

        public static final int title = 2131231662;

        public static final int titleDividerNoCustom = 2131231663;

        public static final int title_container = 2131231668;

        public static final int title_extra = 2131231670;

        public static final int title_template = 2131231681;

        public static final int toolbar = 2131231683;

        public static final int top = 2131231696;

        public static final int topPanel = 2131231697;

        public static final int top_bottom = 2131231698;

        public static final int top_layout = 2131231700;

        public static final int topic_selector = 2131231705;

        public static final int touch_outside = 2131231707;

        public static final int transition_current_scene = 2131231708;

        public static final int transition_layout_save = 2131231709;

        public static final int transition_position = 2131231710;

        public static final int transition_scene_layoutid_cache = 2131231711;

        public static final int transition_transform = 2131231712;

        public static final int tv_load_error = 2131231714;

        public static final int tv_load_more = 2131231715;

        public static final int tv_other_account_questions = 2131231716;

        public static final int tv_rebind = 2131231717;

        public static final int tv_reply_state = 2131231718;

        public static final int uniform = 2131231724;

        public static final int uninterest = 2131231725;

        public static final int unlock_type = 2131231726;

        public static final int up = 2131231727;

        public static final int update_email = 2131231728;

        public static final int update_phone = 2131231729;

        public static final int update_tips = 2131231730;

        public static final int userinfo_header_view = 2131231738;

        public static final int username = 2131231739;

        public static final int username_text_layout = 2131231740;

        public static final int verify_account = 2131231742;

        public static final int verify_tips = 2131231743;

        public static final int video_container = 2131231747;

        public static final int video_controller_widgets_container = 2131231748;

        public static final int video_duration = 2131231749;

        public static final int video_play_button = 2131231750;

        public static final int video_play_icon = 2131231751;

        public static final int video_title_textview = 2131231753;

        public static final int video_top_banner = 2131231754;

        public static final int view_count_down = 2131231756;

        public static final int view_first_send = 2131231757;

        public static final int view_need_help = 2131231758;

        public static final int view_offset_helper = 2131231759;

        public static final int view_pager = 2131231760;

        public static final int view_second_send = 2131231761;

        public static final int view_sms_tips = 2131231762;

        public static final int view_switch = 2131231763;

        public static final int view_tips = 2131231764;

        public static final int visible = 2131231766;

        /**
         * Assigned 2131231767 in the static block, between visible (2131231766) and web_frame
         * (2131231771). It is the last deferred field in IdResources.
         */
        public static final int vote_count;

        public static final int web_frame = 2131231771;

        public static final int web_layer = 2131231772;

        public static final int web_view = 2131231773;

        public static final int webfrg_refreshlayout = 2131231774;

        public static final int webfrg_webview = 2131231775;

        public static final int webview_bg = 2131231776;

        public static final int wechat_door = 2131231778;

        public static final int wrap = 2131231780;

        public static final int wrap_content = 2131231781;

        static {
            // Assigns all twenty blank IdResources fields when the class is first initialised. The
            // lines follow the declaration order, and Java rejects the class if any blank field is
            // missed or assigned twice.
            action_cancel_collapse = 2131230742;
            action_cancel_dislike = 2131230743;
            action_cancel_feature = 2131230744;
            action_cancel_reply_to = 2131230745;
            action_collapse = 2131230746;
            action_copy = 2131230749;
            action_delete = 2131230750;
            action_dislike = 2131230751;
            action_feature = 2131230754;
            // Sets the id-class action_normal_order; the string-class field of the same name is
            // assigned inline elsewhere and holds a different value.
            action_normal_order = 2131230765;
            action_reply = 2131230773;
            action_report = 2131230774;
            action_reverse_order = 2131230776;
            action_screen = 2131230778;
            avatar = 2131230828;
            censor_open = 2131230944;
            comment_inner = 2131230983;
            content = 2131231012;
            conversation = 2131231023;
            // Final deferred id; after this line every field in IdResources holds its id.
            vote_count = 2131231767;
        }
    }

    /**
     * Layout ids, from 2131361792 to 2131362128. dialog_userinfo_layout exists both here
     * (2131361862) and in IdResources (2131231051), and layout_captcha_code exists here
     * (2131361968) and in IdResources (2131231306). Each pair holds two separate values, and
     * neither can replace the other.
     */
    public static final class LayoutResources {
        public static final int abc_action_bar_title_item = 2131361792;

        public static final int abc_action_bar_up_container = 2131361793;

        public static final int abc_action_bar_view_list_nav_layout = 2131361794;

        public static final int abc_action_menu_item_layout = 2131361795;

        public static final int abc_action_menu_layout = 2131361796;

        public static final int abc_action_mode_bar = 2131361797;

        public static final int abc_action_mode_close_item_material = 2131361798;

        public static final int abc_activity_chooser_view = 2131361799;

        public static final int abc_activity_chooser_view_list_item = 2131361800;

        public static final int abc_alert_dialog_button_bar_material = 2131361801;

        public static final int abc_alert_dialog_material = 2131361802;

        public static final int abc_alert_dialog_title_material = 2131361803;

        public static final int abc_dialog_title_material = 2131361804;

        public static final int abc_expanded_menu_layout = 2131361805;

        public static final int abc_list_menu_item_checkbox = 2131361806;

        public static final int abc_list_menu_item_icon = 2131361807;

        public static final int abc_list_menu_item_layout = 2131361808;

        public static final int abc_list_menu_item_radio = 2131361809;

        public static final int abc_popup_menu_header_item_layout = 2131361810;

        public static final int abc_popup_menu_item_layout = 2131361811;

        public static final int abc_screen_content_include = 2131361812;

        public static final int abc_screen_simple = 2131361813;

        public static final int abc_screen_simple_overlay_action_mode = 2131361814;

        public static final int abc_screen_toolbar = 2131361815;

        public static final int abc_search_dropdown_item_icons_2line = 2131361816;

        public static final int abc_search_view = 2131361817;

        public static final int abc_select_dialog_material = 2131361818;

        public static final int activity_host = 2131361819;

        public static final int activity_matisse = 2131361821;

        public static final int activity_media_preview = 2131361822;

        public static final int activity_window_background = 2131361825;

        public static final int album_list_item = 2131361826;

        public static final int design_bottom_navigation_item = 2131361828;

        public static final int design_bottom_sheet_dialog = 2131361829;

        public static final int design_layout_snackbar = 2131361830;

        public static final int design_layout_snackbar_include = 2131361831;

        public static final int design_layout_tab_icon = 2131361832;

        public static final int design_layout_tab_text = 2131361833;

        public static final int design_menu_item_action_area = 2131361834;

        public static final int design_navigation_item = 2131361835;

        public static final int design_navigation_item_header = 2131361836;

        public static final int design_navigation_item_separator = 2131361837;

        public static final int design_navigation_item_subheader = 2131361838;

        public static final int design_navigation_menu = 2131361839;

        public static final int design_navigation_menu_item = 2131361840;

        public static final int design_text_input_password_icon = 2131361841;

        public static final int dialog_auth_code_permission = 2131361842;

        public static final int dialog_cannot_login = 2131361843;

        public static final int dialog_feedback = 2131361845;

        public static final int dialog_forgot_password = 2131361846;

        public static final int dialog_guest_prompt = 2131361847;

        public static final int dialog_login = 2131361848;

        public static final int dialog_need_help = 2131361849;

        public static final int dialog_phone_digits_login = 2131361851;

        public static final int dialog_register = 2131361852;

        public static final int dialog_reset_verify = 2131361853;

        public static final int dialog_revise_account = 2131361854;

        public static final int dialog_set_password = 2131361855;

        public static final int dialog_social = 2131361856;

        public static final int dialog_social_bind = 2131361857;

        public static final int dialog_social_login = 2131361858;

        public static final int dialog_social_register = 2131361859;

        public static final int dialog_unlock_setting = 2131361861;

        public static final int dialog_userinfo_layout = 2131361862;

        public static final int flipboard_grid_sheet_view = 2131361863;

        public static final int flipboard_list_sheet_view = 2131361864;

        public static final int flipboard_sheet_grid_item = 2131361865;

        public static final int flipboard_sheet_grid_new_item = 2131361866;

        public static final int flipboard_sheet_list_item = 2131361867;

        public static final int flipboard_sheet_list_item_separator = 2131361868;

        public static final int flipboard_sheet_list_item_subheader = 2131361869;

        public static final int fragment_ad_webview = 2131361871;

        public static final int fragment_advance_paging = 2131361872;

        public static final int fragment_base_comment = 2131361876;

        public static final int fragment_bind_phone_failed = 2131361878;

        public static final int fragment_bottom_sheet = 2131361879;

        /**
         * Assigned 2131361881 in the static block. The number after fragment_bottom_sheet
         * (2131361879) is skipped.
         */
        public static final int fragment_comment;

        /**
         * Assigned 2131361882 in the static block, directly before the inline
         * fragment_comment_container (2131361883).
         */
        public static final int fragment_comment1;

        public static final int fragment_comment_container = 2131361883;

        public static final int fragment_entry_intercept = 2131361885;

        public static final int fragment_fullscreen_loading = 2131361889;

        public static final int fragment_guest_intro = 2131361890;

        public static final int fragment_image_viewer = 2131361891;

        public static final int fragment_image_viewer_item = 2131361892;

        public static final int fragment_input_captcha = 2131361895;

        public static final int fragment_input_name = 2131361896;

        public static final int fragment_input_name2 = 2131361897;

        public static final int fragment_input_password = 2131361898;

        public static final int fragment_login_phone_captcha = 2131361903;

        public static final int fragment_login_sms_2 = 2131361904;

        public static final int fragment_media_selection = 2131361905;

        public static final int fragment_new_login1 = 2131361906;

        public static final int fragment_phone_captcha = 2131361914;

        public static final int fragment_preview_item = 2131361915;

        public static final int fragment_reset_input = 2131361919;

        public static final int fragment_reset_input2 = 2131361920;

        public static final int fragment_revise_account = 2131361921;

        public static final int fragment_set_password = 2131361926;

        public static final int fragment_set_password2 = 2131361927;

        public static final int fragment_share_bottom_sheet = 2131361929;

        public static final int fragment_share_long_img = 2131361930;

        public static final int fragment_social_bind_phone = 2131361931;

        public static final int fragment_social_oauth = 2131361932;

        public static final int fragment_unlock_setting = 2131361933;

        public static final int fragment_webview = 2131361936;

        public static final int fragment_webview2 = 2131361937;

        public static final int guest_entry_button_content = 2131361939;

        public static final int item_comment = 2131361941;

        public static final int item_comment_ad = 2131361942;

        public static final int item_detail_comment = 2131361943;

        public static final int item_divider_child_comment = 2131361944;

        public static final int item_empty_comment_list = 2131361945;

        public static final int item_error_network_comment_list = 2131361946;

        public static final int item_filter = 2131361947;

        public static final int item_fold_card = 2131361948;

        public static final int item_header_all_comment = 2131361949;

        public static final int item_header_comment = 2131361950;

        public static final int item_load_more_comment = 2131361951;

        public static final int item_load_more_comment_detail = 2131361952;

        public static final int item_root_comment_divider = 2131361953;

        public static final int layout_apk_download_view = 2131361959;

        public static final int layout_badges_know_more = 2131361963;

        public static final int layout_badges_popup_window = 2131361964;

        public static final int layout_btn_progress = 2131361965;

        public static final int layout_btn_progress_container = 2131361966;

        public static final int layout_btn_progress_send = 2131361967;

        public static final int layout_captcha_code = 2131361968;

        public static final int layout_captcha_image = 2131361969;

        public static final int layout_comment_reply = 2131361970;

        public static final int layout_empty_retry = 2131361972;

        public static final int layout_fragment_container = 2131361974;

        public static final int layout_login_background = 2131361977;

        public static final int layout_org_needs_know = 2131361979;

        public static final int layout_passcode_popup_window = 2131361980;

        public static final int layout_sheet_memu_style_item = 2131361984;

        public static final int list_menu_item_checkbox = 2131361987;

        public static final int list_menu_item_radio = 2131361988;

        public static final int media_grid_content = 2131361993;

        public static final int media_grid_item = 2131361994;

        public static final int notification_action = 2131361995;

        public static final int notification_action_tombstone = 2131361996;

        public static final int notification_media_action = 2131361997;

        public static final int notification_media_cancel_action = 2131361998;

        public static final int notification_template_big_media = 2131361999;

        public static final int notification_template_big_media_custom = 2131362000;

        public static final int notification_template_big_media_narrow = 2131362001;

        public static final int notification_template_big_media_narrow_custom = 2131362002;

        public static final int notification_template_custom_big = 2131362003;

        public static final int notification_template_icon_group = 2131362004;

        public static final int notification_template_lines_media = 2131362005;

        public static final int notification_template_media = 2131362006;

        public static final int notification_template_media_custom = 2131362007;

        public static final int notification_template_part_chronometer = 2131362008;

        public static final int notification_template_part_time = 2131362009;

        public static final int photo_capture_item = 2131362010;

        public static final int player_activity_live_video_play = 2131362011;

        public static final int player_layout_gesture_control = 2131362012;

        public static final int player_simple_video_play_controller_view = 2131362013;

        public static final int player_simple_video_play_controller_view_with_title = 2131362014;

        public static final int player_view_inline_play = 2131362015;

        public static final int popup_sprite = 2131362016;

        public static final int preference = 2131362017;

        public static final int preference_category = 2131362019;

        public static final int preference_category_material = 2131362020;

        public static final int preference_dialog_edittext = 2131362021;

        public static final int preference_dropdown = 2131362022;

        public static final int preference_information = 2131362023;

        public static final int preference_information_material = 2131362024;

        public static final int preference_list_fragment = 2131362026;

        public static final int preference_material = 2131362027;

        public static final int preference_recyclerview = 2131362028;

        public static final int preference_refreshable_list_fragment = 2131362029;

        public static final int preference_widget_checkbox = 2131362031;

        public static final int preference_widget_radio = 2131362032;

        public static final int preference_widget_seekbar = 2131362033;

        public static final int preference_widget_switch = 2131362034;

        public static final int preference_widget_switch_compat = 2131362035;

        /**
         * First of four consecutive deferred layout ids, given 2131362044 in the static block,
         * after preference_widget_switch_compat (2131362035).
         */
        public static final int recycler_item_comment_card;

        /**
         * Assigned 2131362045 in the static block, one after recycler_item_comment_card.
         */
        public static final int recycler_item_comment_footer;

        /**
         * Assigned 2131362046 in the static block, continuing the card, footer and header run.
         */
        public static final int recycler_item_comment_header;

        /**
         * Assigned 2131362047 in the static block. The inline recycler_item_empty follows at
         * 2131362049.
         */
        public static final int recycler_item_comment_reviewing_tips;

        public static final int recycler_item_empty = 2131362049;

        public static final int recycler_item_error_card = 2131362051;

        /**
         * Assigned 2131362058 in the static block, between recycler_item_error_card (2131362051)
         * and recycler_item_global_phone_region_item (2131362061).
         */
        public static final int recycler_item_find_more;

        public static final int recycler_item_global_phone_region_item = 2131362061;

        public static final int recycler_item_history = 2131362062;

        public static final int recycler_item_no_more_content = 2131362073;

        public static final int recycler_item_profession_primary = 2131362078;

        public static final int recycler_item_progress = 2131362079;

        public static final int recycler_item_reward_header = 2131362081;

        public static final int recycler_item_space = 2131362092;

        public static final int recycler_item_space_by_width = 2131362093;

        public static final int select_dialog_item_material = 2131362107;

        public static final int select_dialog_multichoice_material = 2131362108;

        public static final int select_dialog_singlechoice_material = 2131362109;

        public static final int share_long_img_item = 2131362110;

        public static final int spinner_verify_type_item = 2131362114;

        public static final int support_simple_spinner_dropdown_item = 2131362115;

        public static final int system_bar_container = 2131362116;

        public static final int system_bar_container2 = 2131362117;

        public static final int system_bar_container_light = 2131362119;

        public static final int tab_primary = 2131362121;

        public static final int tooltip = 2131362123;

        public static final int view_stub_image_viewer = 2131362126;

        public static final int widget_global_edittext = 2131362127;

        public static final int widget_passcode = 2131362128;

        static {
            // Gives the seven blank layout fields their values once, when LayoutResources is first
            // initialised, in declaration order.
            fragment_comment = 2131361881;
            fragment_comment1 = 2131361882;
            recycler_item_comment_card = 2131362044;
            recycler_item_comment_footer = 2131362045;
            recycler_item_comment_header = 2131362046;
            recycler_item_comment_reviewing_tips = 2131362047;
            // Last deferred layout assignment; it completes the class's initialisation.
            recycler_item_find_more = 2131362058;
        }
    }

    /**
     * Menu resource ids, from 2131427330 to 2131427347. The run skips 2131427332 and everything
     * from 2131427337 to 2131427344. register_need_help and web_view reuse names from IdResources
     * but hold menu ids, not view ids.
     */
    public static final class MenuResources {
        /**
         * Assigned 2131427330 in the static block, the lowest value in this class.
         */
        public static final int comment_action;

        public static final int comment_menu = 2131427331;

        public static final int feed_ad = 2131427333;

        public static final int feed_card_menu = 2131427334;

        public static final int find_password = 2131427335;

        /**
         * Assigned 2131427336 in the static block, between find_password (2131427335) and
         * register_need_help (2131427345).
         */
        public static final int menu_comment;

        public static final int register_need_help = 2131427345;

        public static final int unlock_choice_action = 2131427346;

        public static final int web_view = 2131427347;

        static {
            // Runs when MenuResources is first initialised; these are the class's only two
            // deferred fields.
            comment_action = 2131427330;
            menu_comment = 2131427336;
        }
    }

    /**
     * String resource ids, from 2131689472 to 2131690764. Some names repeat ones in IdResources
     * with different values: see_reply is 2131690303 here and 2131231539 there, and action_share
     * is 2131689509 here and 2131230779 there.
     */
    public static final class StringResources {
        public static final int abc_action_bar_home_description = 2131689472;

        public static final int abc_action_bar_home_description_format = 2131689473;

        public static final int abc_action_bar_home_subtitle_description_format = 2131689474;

        public static final int abc_action_bar_up_description = 2131689475;

        public static final int abc_action_menu_overflow_description = 2131689476;

        public static final int abc_action_mode_done = 2131689477;

        public static final int abc_activity_chooser_view_see_all = 2131689478;

        public static final int abc_activitychooserview_choose_application = 2131689479;

        public static final int abc_capital_off = 2131689480;

        public static final int abc_capital_on = 2131689481;

        public static final int abc_font_family_body_1_material = 2131689482;

        public static final int abc_font_family_body_2_material = 2131689483;

        public static final int abc_font_family_button_material = 2131689484;

        public static final int abc_font_family_caption_material = 2131689485;

        public static final int abc_font_family_display_1_material = 2131689486;

        public static final int abc_font_family_display_2_material = 2131689487;

        public static final int abc_font_family_display_3_material = 2131689488;

        public static final int abc_font_family_display_4_material = 2131689489;

        public static final int abc_font_family_headline_material = 2131689490;

        public static final int abc_font_family_menu_material = 2131689491;

        public static final int abc_font_family_subhead_material = 2131689492;

        public static final int abc_font_family_title_material = 2131689493;

        public static final int abc_search_hint = 2131689494;

        public static final int abc_searchview_description_clear = 2131689495;

        public static final int abc_searchview_description_query = 2131689496;

        public static final int abc_searchview_description_search = 2131689497;

        public static final int abc_searchview_description_submit = 2131689498;

        public static final int abc_searchview_description_voice = 2131689499;

        public static final int abc_shareactionprovider_share_with = 2131689500;

        public static final int abc_shareactionprovider_share_with_application = 2131689501;

        public static final int abc_toolbar_collapse_description = 2131689502;

        public static final int action_cancel_reply_to = 2131689503;

        public static final int action_done = 2131689504;

        public static final int action_normal_order = 2131689505;

        public static final int action_open_with_browser = 2131689506;

        public static final int action_reverse_order = 2131689507;

        public static final int action_share = 2131689509;

        public static final int action_text_refresh = 2131689510;

        public static final int action_turn_on_auto_switch_theme = 2131689511;

        /**
         * Assigned 2131689512 in the static block, between action_turn_on_auto_switch_theme
         * (2131689511) and ad_action_uninterest (2131689514).
         */
        public static final int action_view;

        public static final int ad_action_uninterest = 2131689514;

        public static final int ad_action_zhihu_ad_intro = 2131689515;

        public static final int ad_statistics_eru = 2131689516;

        public static final int ad_statistics_et = 2131689517;

        public static final int ad_statistics_ets = 2131689518;

        public static final int ad_statistics_etu = 2131689519;

        public static final int add_comment_hint = 2131689520;

        public static final int album_name_all = 2131689521;

        public static final int all_comment_count = 2131689522;

        public static final int app_name = 2131689528;

        public static final int appbar_scrolling_view_behavior = 2131689529;

        public static final int author_closed = 2131689531;

        public static final int bottom_sheet_behavior = 2131689532;

        public static final int btn_blocked = 2131689534;

        public static final int btn_follow_default = 2131689535;

        public static final int btn_unfollow_default = 2131689536;

        public static final int btn_unfollow_eachother = 2131689537;

        public static final int button_apply = 2131689538;

        public static final int button_apply_default = 2131689539;

        public static final int button_back = 2131689540;

        public static final int button_ok = 2131689541;

        public static final int button_original = 2131689542;

        public static final int button_preview = 2131689543;

        public static final int button_sure = 2131689544;

        public static final int button_sure_default = 2131689545;

        public static final int callback_error_00_message = 2131689547;

        public static final int callback_error_100_message = 2131689548;

        public static final int callback_error_101_message = 2131689549;

        public static final int callback_error_102_message = 2131689550;

        public static final int callback_error_103_message = 2131689551;

        public static final int callback_error_104_message = 2131689552;

        public static final int callback_error_200_message = 2131689553;

        public static final int callback_error_201_message = 2131689554;

        public static final int callback_error_202_message = 2131689555;

        public static final int callback_error_203_message = 2131689556;

        public static final int callback_error_204_message = 2131689557;

        public static final int callback_error_300_message = 2131689558;

        public static final int callback_error_301_message = 2131689559;

        public static final int callback_error_302_message = 2131689560;

        public static final int callback_error_400_message = 2131689561;

        public static final int callback_error_401_message = 2131689562;

        public static final int callback_error_500_message = 2131689563;

        public static final int callback_error_501_message = 2131689564;

        public static final int callback_error_502_message = 2131689565;

        public static final int callback_error_503_message = 2131689566;

        public static final int cancel_reply = 2131689568;

        public static final int character_counter_pattern = 2131689569;

        public static final int check_original = 2131689575;

        public static final int comment_action_cancel_collapse = 2131689583;

        public static final int comment_action_cancel_dislike = 2131689584;

        public static final int comment_action_cancel_feature = 2131689585;

        /**
         * Assigned 2131689586 in the static block. It starts a run of deferred comment strings
         * that alternate with inline ones such as comment_action_collapse (2131689588).
         */
        public static final int comment_action_censor_open;

        /**
         * Assigned 2131689587, one below the inline comment_action_collapse.
         */
        public static final int comment_action_censor_waiting_open;

        public static final int comment_action_collapse = 2131689588;

        /**
         * Assigned 2131689589, between comment_action_collapse (2131689588) and
         * comment_action_copy (2131689590).
         */
        public static final int comment_action_conversation;

        public static final int comment_action_copy = 2131689590;

        public static final int comment_action_delete = 2131689591;

        public static final int comment_action_dislike = 2131689592;

        public static final int comment_action_feature = 2131689593;

        public static final int comment_action_open = 2131689594;

        public static final int comment_action_permission_settings = 2131689595;

        /**
         * Assigned 2131689596, between comment_action_permission_settings (2131689595) and
         * comment_action_reply (2131689597).
         */
        public static final int comment_action_replies;

        public static final int comment_action_reply = 2131689597;

        public static final int comment_action_report = 2131689598;

        public static final int comment_action_screen = 2131689599;

        /**
         * Assigned 2131689600 in the static block. It begins an unbroken run of deferred strings
         * from 2131689600 to 2131689609, after comment_action_screen (2131689599).
         */
        public static final int comment_add_comment;

        /**
         * Assigned 2131689601 in the static block.
         */
        public static final int comment_add_comment_focus;

        /**
         * Assigned 2131689602 in the static block.
         */
        public static final int comment_add_comment_normal;

        /**
         * Assigned 2131689603; the three author-role strings take consecutive values 2131689603 to
         * 2131689605.
         */
        public static final int comment_author_role_answerer;

        /**
         * Assigned 2131689604 in the static block.
         */
        public static final int comment_author_role_author;

        /**
         * Assigned 2131689605 in the static block.
         */
        public static final int comment_author_role_questioner;

        /**
         * Assigned 2131689606 in the static block.
         */
        public static final int comment_brand_censor_input_hint;

        /**
         * Assigned 2131689607 in the static block, one below the matching success toast.
         */
        public static final int comment_censor_approve_failed_toast;

        /**
         * Assigned 2131689608 in the static block.
         */
        public static final int comment_censor_approve_toast;

        /**
         * Assigned 2131689609 in the static block, directly before the inline
         * comment_collapsed_content (2131689610).
         */
        public static final int comment_collapsed;

        public static final int comment_collapsed_content = 2131689610;

        /**
         * Assigned 2131689611, one after comment_collapsed_content.
         */
        public static final int comment_collapsed_empty;

        /**
         * Assigned 2131689612 in the static block.
         */
        public static final int comment_collapsed_with_italic;

        /**
         * Assigned 2131689613, just before the inline comment_deleted (2131689614).
         */
        public static final int comment_common;

        public static final int comment_deleted = 2131689614;

        /**
         * Assigned 2131689615, between comment_deleted (2131689614) and comment_detail
         * (2131689616).
         */
        public static final int comment_deleted_with_italic;

        public static final int comment_detail = 2131689616;

        /**
         * Assigned 2131689617. It starts four consecutive deferred hint strings ending at
         * 2131689620.
         */
        public static final int comment_disallow_by_brand_hint;

        /**
         * Assigned 2131689618 in the static block.
         */
        public static final int comment_disallow_default_author_hint;

        /**
         * Assigned 2131689619 in the static block.
         */
        public static final int comment_disallow_default_hint;

        /**
         * Assigned 2131689620 in the static block.
         */
        public static final int comment_edit_closed_by_admin_hint;

        /**
         * Assigned 2131689621, directly before the inline comment_filter (2131689622).
         */
        public static final int comment_featured;

        public static final int comment_filter = 2131689622;

        public static final int comment_filter_guide_need_show = 2131689623;

        /**
         * Assigned 2131689624, after comment_filter_guide_need_show (2131689623).
         */
        public static final int comment_need_login;

        /**
         * Assigned 2131689625, just before the inline comment_reviewing (2131689626).
         */
        public static final int comment_reply;

        public static final int comment_reviewing = 2131689626;

        /**
         * Assigned 2131689627, one after comment_reviewing.
         */
        public static final int comment_reviewing_format;

        /**
         * Assigned 2131689628 in the static block.
         */
        public static final int comment_success;

        /**
         * Assigned 2131689629, the last of the deferred comment strings, before
         * common_text_edit_confirm_quit_cancel (2131689630).
         */
        public static final int comment_view_closed_by_admin_hint;

        public static final int common_text_edit_confirm_quit_cancel = 2131689630;

        public static final int common_text_edit_confirm_quit_sure = 2131689631;

        public static final int confirm = 2131689632;

        public static final int coupon_first_show = 2131689635;

        public static final int dial_app_not_found = 2131689638;

        public static final int dialog_text_account_account_ever_binded = 2131689643;

        public static final int dialog_text_account_email_ever_register = 2131689646;

        public static final int dialog_text_account_ever_binded = 2131689647;

        public static final int dialog_text_account_qq = 2131689648;

        public static final int dialog_text_account_sina = 2131689649;

        public static final int dialog_text_account_wechat = 2131689653;

        public static final int dialog_text_acquire_digits = 2131689654;

        public static final int dialog_text_active_success = 2131689655;

        public static final int dialog_text_bind_complete = 2131689656;

        public static final int dialog_text_bind_failed = 2131689657;

        public static final int dialog_text_bind_phone = 2131689658;

        public static final int dialog_text_bind_phone_cancel = 2131689659;

        public static final int dialog_text_bind_phone_confirm = 2131689660;

        public static final int dialog_text_bind_phone_email_active_cancel_0 = 2131689661;

        public static final int dialog_text_bind_phone_email_active_cancel_1 = 2131689662;

        public static final int dialog_text_bind_phone_email_active_confirm = 2131689663;

        public static final int dialog_text_bind_phone_email_active_content = 2131689664;

        public static final int dialog_text_bind_phone_email_active_title = 2131689665;

        public static final int dialog_text_btn_account_exists = 2131689666;

        public static final int dialog_text_btn_confirm = 2131689667;

        public static final int dialog_text_btn_email_change = 2131689668;

        public static final int dialog_text_cancel = 2131689669;

        public static final int dialog_text_cannot_login = 2131689670;

        public static final int dialog_text_cannot_login_content = 2131689671;

        public static final int dialog_text_cannot_receive_code = 2131689672;

        public static final int dialog_text_captcha_input_error = 2131689673;

        public static final int dialog_text_captcha_request_failed = 2131689674;

        public static final int dialog_text_code_title = 2131689675;

        public static final int dialog_text_confirm = 2131689676;

        public static final int dialog_text_confirm_change = 2131689677;

        public static final int dialog_text_confirm_revise = 2131689678;

        public static final int dialog_text_content_account_exists = 2131689679;

        public static final int dialog_text_find_code_title = 2131689680;

        public static final int dialog_text_have_question = 2131689681;

        public static final int dialog_text_hint_password = 2131689682;

        public static final int dialog_text_login = 2131689684;

        public static final int dialog_text_login_for_experiment_more = 2131689685;

        public static final int dialog_text_login_normal = 2131689686;

        public static final int dialog_text_login_other = 2131689687;

        public static final int dialog_text_login_qq = 2131689688;

        public static final int dialog_text_login_social = 2131689689;

        public static final int dialog_text_login_wechat = 2131689690;

        public static final int dialog_text_login_weibo = 2131689691;

        public static final int dialog_text_login_zhihu = 2131689692;

        public static final int dialog_text_need_install_qq = 2131689693;

        public static final int dialog_text_need_install_wechat = 2131689694;

        public static final int dialog_text_next_step = 2131689695;

        public static final int dialog_text_re_login = 2131689696;

        public static final int dialog_text_re_login_tip = 2131689697;

        public static final int dialog_text_register = 2131689698;

        public static final int dialog_text_register_abroad = 2131689699;

        public static final int dialog_text_register_bind_and_login = 2131689700;

        public static final int dialog_text_register_cancel = 2131689701;

        public static final int dialog_text_register_china = 2131689702;

        public static final int dialog_text_register_complete = 2131689703;

        public static final int dialog_text_register_enter_zhihu = 2131689704;

        public static final int dialog_text_register_finish = 2131689705;

        public static final int dialog_text_register_nobind_and_create = 2131689706;

        public static final int dialog_text_register_social = 2131689707;

        public static final int dialog_text_resend_message_captcha = 2131689708;

        public static final int dialog_text_reset_mine_password = 2131689709;

        public static final int dialog_text_reset_password = 2131689710;

        public static final int dialog_text_reset_through_email = 2131689711;

        public static final int dialog_text_reset_through_phone = 2131689712;

        public static final int dialog_text_revise_success = 2131689713;

        public static final int dialog_text_send_active_email = 2131689715;

        public static final int dialog_text_send_active_email_success = 2131689716;

        public static final int dialog_text_send_code = 2131689717;

        public static final int dialog_text_send_email = 2131689718;

        public static final int dialog_text_sms_captcha_request_failed = 2131689719;

        public static final int dialog_text_through_email = 2131689720;

        public static final int dialog_text_through_phone = 2131689721;

        public static final int dialog_text_title_account_exists = 2131689722;

        public static final int dialog_text_title_active = 2131689723;

        public static final int dialog_text_title_active_content = 2131689724;

        public static final int dialog_text_title_bind_email = 2131689725;

        public static final int dialog_text_title_change_email = 2131689726;

        public static final int dialog_text_title_change_phone = 2131689727;

        public static final int dialog_text_title_reset_password_content = 2131689728;

        public static final int dialog_text_title_verify_email = 2131689729;

        public static final int dialog_text_title_verify_email_content = 2131689730;

        public static final int dialog_text_title_verify_identity = 2131689731;

        public static final int dialog_text_title_verify_new_email_content = 2131689732;

        public static final int dialog_text_title_verify_phone = 2131689733;

        public static final int dialog_text_title_verify_phone_content = 2131689734;

        public static final int dialog_text_unlock_success = 2131689735;

        public static final int dialog_text_use_digits_login = 2131689736;

        public static final int dialog_text_verify_by_email = 2131689737;

        public static final int dialog_text_verify_by_password = 2131689738;

        public static final int dialog_text_verify_by_phone = 2131689739;

        public static final int dialog_text_verify_suffix = 2131689740;

        public static final int dialog_web_back_description = 2131689741;

        public static final int dialog_web_back_title = 2131689742;

        public static final int disable_preference_guide_tooltips_on_more = 2131689743;

        public static final int disable_preference_guide_tooltips_on_setting = 2131689744;

        public static final int dislike_count = 2131689745;

        public static final int email = 2131689749;

        public static final int email_app_not_found = 2131689750;

        public static final int empty_text = 2131689764;

        /**
         * Assigned 2131689765, one after empty_text (2131689764).
         */
        public static final int empty_text_comment;

        public static final int error_file_type = 2131689767;

        public static final int error_follow_someone_failed = 2131689772;

        public static final int error_message_404 = 2131689775;

        public static final int error_message_network = 2131689776;

        public static final int error_no_video_activity = 2131689777;

        public static final int error_over_count = 2131689778;

        public static final int error_over_count_default = 2131689779;

        public static final int error_over_original_count = 2131689780;

        public static final int error_over_original_size = 2131689781;

        public static final int error_over_quality = 2131689782;

        public static final int error_type_conflict = 2131689784;

        public static final int error_unblock_someone_failed = 2131689785;

        public static final int error_under_quality = 2131689786;

        public static final int error_unfollow_someone_failed = 2131689791;

        public static final int feed_un_follow = 2131689794;

        public static final int feedback_dialog_btn_advise_feedback = 2131689795;

        public static final int feedback_dialog_btn_bug_feedback = 2131689796;

        public static final int feedback_dialog_btn_no_feedback = 2131689797;

        public static final int feedback_dialog_btn_switch_text = 2131689798;

        public static final int feedback_dialog_tips_content = 2131689799;

        public static final int feedback_dialog_tips_title = 2131689800;

        public static final int file_chooser_open_failed = 2131689802;

        public static final int file_chooser_title = 2131689803;

        public static final int file_uri_exposed_exception = 2131689804;

        public static final int filter_tooltip_has_shown = 2131689805;

        public static final int finished = 2131689806;

        public static final int first_show_answer_editor = 2131689807;

        public static final int first_show_answer_entry = 2131689808;

        public static final int first_show_article_entry = 2131689809;

        public static final int first_show_ask_entry = 2131689810;

        public static final int first_show_db = 2131689811;

        public static final int first_show_feed_tab = 2131689812;

        public static final int first_show_free_audio = 2131689813;

        public static final int first_show_slide_db = 2131689815;

        /**
         * Assigned 2131689819, between first_show_slide_db (2131689815) and guest_entry
         * (2131689825).
         */
        public static final int fragment_title_comment_review;

        public static final int guest_entry = 2131689825;

        public static final int guest_entry_2 = 2131689826;

        public static final int guest_intro_subtitle = 2131689829;

        public static final int guest_intro_title = 2131689830;

        public static final int guest_login_prompt_button = 2131689831;

        public static final int guest_login_to_view = 2131689832;

        /**
         * Assigned 2131689833, between guest_login_to_view (2131689832) and
         * guest_prompt_dialog_message_pin (2131689834).
         */
        public static final int guest_prompt_dialog_message_comment;

        public static final int guest_prompt_dialog_message_pin = 2131689834;

        /**
         * Assigned 2131689836 in the static block, before guest_prompt_dialog_title_default
         * (2131689837).
         */
        public static final int guest_prompt_dialog_title_comment;

        public static final int guest_prompt_dialog_title_default = 2131689837;

        public static final int guest_prompt_dialog_title_pin = 2131689838;

        public static final int hint_code_captcha = 2131689840;

        public static final int hint_email_captcha = 2131689841;

        public static final int hint_friendly_comments = 2131689842;

        public static final int hint_image_captcha = 2131689844;

        public static final int hint_input_name = 2131689845;

        public static final int hint_input_new_one_password = 2131689846;

        public static final int hint_input_new_two_password = 2131689847;

        public static final int hint_input_zhihu_password = 2131689848;

        public static final int hint_name = 2131689849;

        public static final int hint_password = 2131689850;

        public static final int hint_phoneno = 2131689851;

        public static final int hint_phoneno_bind = 2131689852;

        public static final int hint_username = 2131689857;

        public static final int hint_username_phone_only = 2131689858;

        public static final int hint_zhihu_password = 2131689859;

        public static final int hybrid_get_selection_text = 2131689883;

        public static final int js_get_selection_text = 2131689893;

        public static final int label_action_top_story_column_new_article_single = 2131689894;

        public static final int label_action_top_story_column_new_article_without_column_single = 2131689895;

        public static final int label_action_top_story_column_popular_article_single = 2131689896;

        public static final int label_action_top_story_column_popular_article_without_column_single = 2131689897;

        public static final int label_action_top_story_member_answer_question_single = 2131689898;

        public static final int label_action_top_story_member_ask_question_single = 2131689899;

        public static final int label_action_top_story_member_create_article_single = 2131689900;

        public static final int label_action_top_story_member_create_article_without_column_single = 2131689901;

        public static final int label_action_top_story_member_follow_column_double = 2131689902;

        public static final int label_action_top_story_member_follow_column_multiple = 2131689903;

        public static final int label_action_top_story_member_follow_column_single = 2131689904;

        public static final int label_action_top_story_member_follow_question_double = 2131689905;

        public static final int label_action_top_story_member_follow_question_multiple = 2131689906;

        public static final int label_action_top_story_member_follow_question_single = 2131689907;

        public static final int label_action_top_story_member_follow_roundtable_double = 2131689908;

        public static final int label_action_top_story_member_follow_roundtable_multiple = 2131689909;

        public static final int label_action_top_story_member_follow_roundtable_single = 2131689910;

        public static final int label_action_top_story_member_voteup_answer_double = 2131689911;

        public static final int label_action_top_story_member_voteup_answer_multiple = 2131689912;

        public static final int label_action_top_story_member_voteup_answer_single = 2131689913;

        public static final int label_action_top_story_member_voteup_article_double = 2131689914;

        public static final int label_action_top_story_member_voteup_article_multiple = 2131689915;

        public static final int label_action_top_story_member_voteup_article_single = 2131689916;

        public static final int label_action_top_story_member_voteup_article_without_column_double = 2131689917;

        public static final int label_action_top_story_member_voteup_article_without_column_multiple = 2131689918;

        public static final int label_action_top_story_member_voteup_article_without_column_single = 2131689919;

        public static final int label_action_top_story_promotion_answer_empty = 2131689920;

        public static final int label_action_top_story_promotion_answer_single = 2131689921;

        public static final int label_action_top_story_promotion_article_empty = 2131689922;

        public static final int label_action_top_story_promotion_article_single = 2131689923;

        public static final int label_action_top_story_roundtable_add_answer_single = 2131689924;

        public static final int label_action_top_story_roundtable_add_question_single = 2131689925;

        public static final int label_action_top_story_topic_acknowledged_answer_double = 2131689926;

        public static final int label_action_top_story_topic_acknowledged_answer_multiple = 2131689927;

        public static final int label_action_top_story_topic_popular_question_double = 2131689928;

        public static final int label_action_top_story_topic_popular_question_multiple = 2131689929;

        public static final int label_action_top_story_topic_popular_question_single = 2131689930;

        public static final int label_action_top_story_topic_warmingup_roundtable_single = 2131689931;

        public static final int label_action_user_feed_member_follow_collection_single = 2131689932;

        public static final int label_action_user_feed_member_follow_topic_single = 2131689933;

        public static final int label_dot = 2131689941;

        /**
         * Assigned 2131689943 in the static block, between label_dot (2131689941) and
         * label_inbox_to (2131689946).
         */
        public static final int label_fab_comment;

        public static final int label_inbox_to = 2131689946;

        public static final int live_audio_play_failed = 2131689952;

        public static final int live_audition_tip1_show_state = 2131689953;

        public static final int live_audition_tip2_show_state = 2131689954;

        public static final int live_audition_tip3_show_state = 2131689955;

        public static final int live_beyond_guide_preference = 2131689956;

        public static final int live_binded_phone = 2131689957;

        public static final int live_certification_input_phone_number = 2131689959;

        public static final int live_collect_msg_shown = 2131689960;

        public static final int live_feed_all_live_guide_show_timestamp = 2131689961;

        public static final int live_gift_guide_shown = 2131689962;

        public static final int live_gift_intro_shown = 2131689963;

        public static final int live_has_asked_subscrible_live_category = 2131689964;

        public static final int live_has_shown_feed_all_live_guide = 2131689965;

        public static final int live_is_allow_speaker_switch = 2131689966;

        public static final int live_is_phone_speaker_mode = 2131689967;

        public static final int live_like_intro_shown = 2131689968;

        public static final int live_play_speed_guide = 2131689969;

        public static final int live_play_speed_preference_key = 2131689970;

        public static final int live_speaker_only_guide = 2131689971;

        public static final int market_tab_guide_need_show = 2131689974;

        public static final int market_tab_guide_remix_need_show = 2131689975;

        public static final int market_tab_non_selected = 2131689976;

        public static final int message_action_clear = 2131689988;

        public static final int message_clear_history_confirm = 2131689993;

        public static final int message_time_before_yesterday = 2131690010;

        public static final int message_time_yesterday = 2131690011;

        public static final int network_error = 2131690017;

        public static final int no_content = 2131690020;

        public static final int no_interest = 2131690024;

        /**
         * Assigned 2131690025, between no_interest (2131690024) and
         * no_network_pls_check_connection (2131690026).
         */
        public static final int no_more_content_tip;

        public static final int no_network_pls_check_connection = 2131690026;

        public static final int noti_bubble_invoke_time = 2131690028;

        public static final int notification_channel_dm = 2131690030;

        public static final int notification_channel_dm_description = 2131690031;

        public static final int notification_channel_push = 2131690032;

        public static final int notification_channel_push_description = 2131690033;

        public static final int notification_channel_system = 2131690034;

        public static final int notification_channel_system_description = 2131690035;

        public static final int pass_code_paste = 2131690042;

        public static final int password_toggle_content_description = 2131690043;

        public static final int path_password_eye = 2131690044;

        public static final int path_password_eye_mask_strike_through = 2131690045;

        public static final int path_password_eye_mask_visible = 2131690046;

        public static final int path_password_strike_through = 2131690047;

        public static final int people_unfollow_alert = 2131690052;

        public static final int people_unfollow_confirm = 2131690053;

        public static final int people_unfollow_give_up = 2131690054;

        public static final int permission_auth_arguments_error = 2131690056;

        public static final int permission_auth_code_accept = 2131690057;

        public static final int permission_auth_code_cancel = 2131690058;

        public static final int permission_auth_code_waiting = 2131690059;

        public static final int permission_auth_content_cancel = 2131690060;

        public static final int permission_auth_tip_content = 2131690061;

        public static final int personal_info_market_store_entry_last_visibility = 2131690062;

        public static final int personal_info_mixtape_entry_last_visibility = 2131690063;

        public static final int personal_info_mixtape_first_show = 2131690064;

        public static final int photo_grid_capture = 2131690065;

        public static final int player_fetch_video_failed_click_to_reload = 2131690066;

        public static final int player_text_btn_look_for_detail = 2131690067;

        public static final int player_text_btn_media_studio_entry = 2131690068;

        public static final int player_video_cover = 2131690069;

        public static final int player_video_data_warning = 2131690070;

        public static final int player_video_is_deleted = 2131690071;

        public static final int player_video_timeout = 2131690072;

        public static final int player_video_warning_cancel = 2131690073;

        public static final int player_video_warning_play = 2131690074;

        public static final int player_video_warning_title = 2131690075;

        public static final int preference_api_env_prod = 2131690076;

        public static final int preference_guide_tooltips_on_more = 2131690080;

        public static final int preference_guide_tooltips_on_setting = 2131690081;

        public static final int preference_id_HasShownLiveVideoRewardsWelcome = 2131690082;

        public static final int preference_id_account_binded_phone = 2131690083;

        public static final int preference_id_account_login_name = 2131690085;

        public static final int preference_id_agree_reward_proto = 2131690090;

        public static final int preference_id_all_live_page_show_times = 2131690091;

        public static final int preference_id_all_live_shortcut_dialog_show = 2131690092;

        public static final int preference_id_answer_special_follow = 2131690093;

        public static final int preference_id_audio_guide_show = 2131690094;

        public static final int preference_id_audio_guide_show_ts = 2131690095;

        public static final int preference_id_auto_download = 2131690096;

        public static final int preference_id_auto_switch_theme = 2131690097;

        public static final int preference_id_auto_switch_theme_dark_time = 2131690098;

        public static final int preference_id_auto_switch_theme_light_time = 2131690099;

        public static final int preference_id_certificates = 2131690104;

        public static final int preference_id_coupon_show_time = 2131690105;

        public static final int preference_id_downloaded_url = 2131690106;

        public static final int preference_id_ebook_new_store_guide_show = 2131690107;

        public static final int preference_id_ebook_pay = 2131690108;

        public static final int preference_id_ebook_shortcut_dialog_show = 2131690109;

        public static final int preference_id_ebookstore_page_show_times = 2131690110;

        public static final int preference_id_enable_http_dns = 2131690111;

        public static final int preference_id_enable_launch_ad_debug = 2131690112;

        public static final int preference_id_explore_module_test = 2131690113;

        public static final int preference_id_explore_show_times = 2131690114;

        public static final int preference_id_font_size = 2131690115;

        public static final int preference_id_guest_test_type = 2131690116;

        public static final int preference_id_guest_topic_test = 2131690117;

        public static final int preference_id_guide_show_fab = 2131690118;

        public static final int preference_id_guide_show_rating = 2131690119;

        public static final int preference_id_guide_show_system_bar = 2131690120;

        public static final int preference_id_guide_show_system_bar_by_glide = 2131690121;

        public static final int preference_id_handle_switch_theme_time = 2131690122;

        public static final int preference_id_hide_top_story_setting = 2131690123;

        public static final int preference_id_inline_play = 2131690124;

        public static final int preference_id_is_send_za_monitor = 2131690125;

        public static final int preference_id_is_show_badge = 2131690126;

        public static final int preference_id_last_announcement = 2131690127;

        public static final int preference_id_last_fab_guide_show_time = 2131690128;

        public static final int preference_id_last_launch_ad_api_request_time = 2131690129;

        public static final int preference_id_last_launch_ad_show_time = 2131690130;

        public static final int preference_id_last_launch_request_api_time = 2131690131;

        public static final int preference_id_last_location_time = 2131690132;

        public static final int preference_id_last_rx_bytes = 2131690133;

        public static final int preference_id_last_show_ad_package_time = 2131690134;

        public static final int preference_id_last_show_low_risk_time = 2131690135;

        public static final int preference_id_last_systembar_guide_show_time = 2131690136;

        public static final int preference_id_last_track_ad_send_time = 2131690137;

        public static final int preference_id_last_traffic_record_time = 2131690138;

        public static final int preference_id_last_tx_bytes = 2131690139;

        public static final int preference_id_last_webview_ad_send_time = 2131690140;

        public static final int preference_id_launch_ad_expire_time = 2131690141;

        public static final int preference_id_launch_ad_lat = 2131690142;

        public static final int preference_id_launch_ad_lng = 2131690143;

        public static final int preference_id_launch_ad_location_time = 2131690144;

        public static final int preference_id_launch_ad_view_interval = 2131690145;

        public static final int preference_id_live_last_feeds_ongoing = 2131690146;

        public static final int preference_id_live_message_favorite_guide_show = 2131690147;

        public static final int preference_id_live_outline_guide_show = 2131690148;

        public static final int preference_id_live_pay = 2131690149;

        public static final int preference_id_live_prililege_time = 2131690150;

        public static final int preference_id_live_question_ignore_guide_show = 2131690151;

        public static final int preference_id_live_question_list_guide_show = 2131690152;

        public static final int preference_id_live_rating_guide_bubble_show = 2131690153;

        public static final int preference_id_live_show_delete_alert = 2131690154;

        public static final int preference_id_live_special_list_count = 2131690155;

        public static final int preference_id_local_test = 2131690156;

        public static final int preference_id_mark_all_notification_as_read_before = 2131690157;

        public static final int preference_id_market_rate_dialog_show_time = 2131690158;

        public static final int preference_id_need_show_guest_intro = 2131690159;

        public static final int preference_id_new_login_test = 2131690160;

        public static final int preference_id_no_longer_remind_background_free = 2131690161;

        public static final int preference_id_not_update_webview_this_version = 2131690162;

        public static final int preference_id_notification_choice = 2131690163;

        public static final int preference_id_notification_disturb = 2131690164;

        public static final int preference_id_notification_panel_for_abtest = 2131690165;

        public static final int preference_id_notify_reward_switch = 2131690166;

        public static final int preference_id_parent_fragment_stack_limit = 2131690167;

        public static final int preference_id_permission_request = 2131690168;

        public static final int preference_id_pin_guide = 2131690169;

        public static final int preference_id_pin_latest_draft = 2131690170;

        public static final int preference_id_pin_latest_url = 2131690171;

        public static final int preference_id_portal_page_ebook_show_guide = 2131690172;

        public static final int preference_id_portal_page_live_show_guide = 2131690173;

        public static final int preference_id_portal_page_show_guide = 2131690174;

        public static final int preference_id_profile_panel_for_abtest = 2131690175;

        public static final int preference_id_profile_special_follow = 2131690176;

        public static final int preference_id_profile_updated = 2131690177;

        public static final int preference_id_ruid = 2131690179;

        public static final int preference_id_share_post_guide_time = 2131690180;

        public static final int preference_id_show_auto_switch_theme_tips = 2131690181;

        public static final int preference_id_system_no_picture = 2131690183;

        public static final int preference_id_system_shake_feedback = 2131690184;

        public static final int preference_id_token_update_time = 2131690185;

        public static final int preference_id_update_last_dialog_time = 2131690190;

        public static final int preference_id_update_last_version_code = 2131690191;

        public static final int preference_id_update_webview_last_dialog_time = 2131690192;

        public static final int preference_id_uploaded_play_service_status = 2131690193;

        public static final int preference_id_use_top_story = 2131690194;

        public static final int preference_id_version_code = 2131690195;

        public static final int preference_id_video_cache = 2131690196;

        public static final int preference_id_video_live_rotate_guide = 2131690197;

        public static final int preference_id_zhihu_collapsed_reason = 2131690198;

        public static final int preference_id_zhihu_img_server_limit = 2131690199;

        public static final int preference_id_zhihu_store_tab = 2131690200;

        public static final int preference_isdonotshowvideoliverewardsnotice = 2131690201;

        public static final int preference_summary_account_reset_password = 2131690211;

        public static final int preference_summary_set_bind_email = 2131690217;

        public static final int preference_summary_video_cache = 2131690220;

        public static final int preference_title_account_password = 2131690233;

        public static final int preference_title_video_cache = 2131690262;

        public static final int purchased_first_show = 2131690268;

        public static final int rating_star_item_empty = 2131690271;

        public static final int rating_star_item_full = 2131690272;

        public static final int report_feed = 2131690278;

        public static final int responder_closed = 2131690279;

        public static final int responder_filter_comment = 2131690280;

        public static final int responder_only_follow = 2131690281;

        public static final int reward_list_header_info = 2131690282;

        public static final int search_color_end_label = 2131690283;

        public static final int search_color_left_label = 2131690284;

        public static final int search_label_collection = 2131690289;

        public static final int search_label_column = 2131690290;

        public static final int search_label_ebook = 2131690291;

        public static final int search_label_general = 2131690292;

        public static final int search_label_live = 2131690293;

        public static final int search_label_people = 2131690294;

        public static final int search_label_pin = 2131690295;

        public static final int search_label_question = 2131690296;

        public static final int search_label_topic = 2131690297;

        public static final int search_live_speaker_dot = 2131690298;

        public static final int search_menu_title = 2131690299;

        public static final int see_reply = 2131690303;

        public static final int share_default_error = 2131690309;

        public static final int share_long_img_icon_clicked = 2131690314;

        public static final int share_subject_app = 2131690316;

        public static final int share_to = 2131690348;

        public static final int share_to_feed = 2131690349;

        public static final int share_to_message = 2131690350;

        public static final int share_weibo_answer_author_text = 2131690351;

        public static final int share_weibo_article_info_text_with_column = 2131690352;

        public static final int share_weibo_article_info_text_without_column = 2131690354;

        public static final int snack_action_cancel_auto_switch_theme = 2131690361;

        public static final int snack_action_open_saved_image = 2131690362;

        public static final int snack_action_require_permission = 2131690363;

        public static final int snack_action_revert = 2131690364;

        public static final int snack_bar_check_comment = 2131690365;

        public static final int snack_save_image_permission_denied = 2131690369;

        public static final int snack_theme_dark_switched = 2131690370;

        public static final int snack_theme_light_switched = 2131690371;

        public static final int snack_turn_off_auto_switch_theme = 2131690372;

        public static final int snack_turn_on_auto_switch_theme = 2131690373;

        public static final int status_bar_notification_info_overflow = 2131690376;

        public static final int tab_code_login = 2131690382;

        public static final int text_active_email_pre = 2131690389;

        public static final int text_artificial_appeal = 2131690416;

        public static final int text_artificial_appeal_find_account = 2131690417;

        public static final int text_author = 2131690418;

        public static final int text_badge_topic_ellipsis = 2131690419;

        public static final int text_bind_new_account_email = 2131690420;

        public static final int text_bind_new_account_name = 2131690421;

        public static final int text_bind_phone_faile_content_1 = 2131690422;

        public static final int text_bind_phone_faile_content_2 = 2131690423;

        public static final int text_bind_phone_faile_content_3 = 2131690424;

        public static final int text_bind_phone_faile_content_confirm_1 = 2131690425;

        public static final int text_bind_phone_faile_content_confirm_2 = 2131690426;

        public static final int text_bind_phone_failed_title = 2131690427;

        public static final int text_btn_login = 2131690432;

        public static final int text_btn_more_verify = 2131690433;

        public static final int text_btn_register = 2131690434;

        public static final int text_code_captcha = 2131690440;

        public static final int text_comment_dislike_count = 2131690441;

        public static final int text_comment_title = 2131690442;

        public static final int text_confirm_ok = 2131690443;

        public static final int text_content_voice_code_help = 2131690444;

        public static final int text_content_voice_code_help_confirm = 2131690445;

        public static final int text_count_down = 2131690446;

        public static final int text_default_empty = 2131690447;

        public static final int text_default_error_message = 2131690448;

        public static final int text_default_error_message_2 = 2131690449;

        public static final int text_default_network_error = 2131690450;

        public static final int text_default_retry = 2131690451;

        public static final int text_default_theme_dark_time = 2131690452;

        public static final int text_default_theme_light_time = 2131690453;

        public static final int text_desc_set_new_name = 2131690454;

        public static final int text_dialog_btn_reset_password = 2131690455;

        public static final int text_dialog_download_tips = 2131690456;

        public static final int text_dialog_jump_out_tips = 2131690457;

        public static final int text_dialog_jump_out_tips_confirm = 2131690458;

        public static final int text_dialog_register_success = 2131690459;

        public static final int text_dialog_tips = 2131690460;

        public static final int text_download_continue = 2131690461;

        public static final int text_download_downloaded = 2131690462;

        public static final int text_download_free = 2131690463;

        public static final int text_download_install = 2131690464;

        public static final int text_download_now = 2131690465;

        public static final int text_download_progress = 2131690466;

        public static final int text_download_retry = 2131690467;

        public static final int text_download_start = 2131690468;

        public static final int text_download_success = 2131690469;

        public static final int text_ebook_bracket = 2131690470;

        public static final int text_email_action = 2131690471;

        public static final int text_email_captcha = 2131690472;

        public static final int text_email_has_send_to = 2131690473;

        public static final int text_email_resend = 2131690474;

        public static final int text_empty_comment_list = 2131690475;

        public static final int text_error_email_error = 2131690478;

        public static final int text_error_network = 2131690479;

        public static final int text_error_phone_code_input_error = 2131690480;

        public static final int text_error_phone_number_error = 2131690481;

        public static final int text_expand_reply = 2131690482;

        public static final int text_find_password = 2131690498;

        public static final int text_goto_no_password_login = 2131690500;

        public static final int text_goto_password_login = 2131690501;

        public static final int text_her = 2131690502;

        public static final int text_him = 2131690503;

        public static final int text_hint_aboard_phone_login = 2131690504;

        public static final int text_hint_cannot_see_clear_and_change = 2131690505;

        public static final int text_hint_email_login = 2131690506;

        public static final int text_hint_forgot_password = 2131690507;

        public static final int text_hint_input_captcha = 2131690508;

        public static final int text_hint_input_name = 2131690509;

        public static final int text_hint_input_password = 2131690510;

        public static final int text_hint_input_phone = 2131690511;

        public static final int text_hint_input_phone_or_email = 2131690512;

        public static final int text_hint_login_privacy = 2131690513;

        public static final int text_hint_login_protocol = 2131690514;

        public static final int text_hint_login_tips = 2131690515;

        public static final int text_hint_need_help = 2131690516;

        public static final int text_hint_need_help_2 = 2131690517;

        public static final int text_hint_not_register_account_auto_login = 2131690518;

        public static final int text_hint_password_must_at_least_6 = 2131690519;

        public static final int text_i = 2131690520;

        public static final int text_identity_best_answerer = 2131690521;

        public static final int text_input_email_number = 2131690522;

        public static final int text_input_phone_number = 2131690523;

        public static final int text_know_more = 2131690524;

        public static final int text_load_failed = 2131690525;

        public static final int text_load_more = 2131690526;

        public static final int text_menu_title_safety_verify = 2131690531;

        public static final int text_nothing_more = 2131690532;

        public static final int text_notification_dismiss = 2131690533;

        public static final int text_organization_needs_know_cancel = 2131690534;

        public static final int text_organization_needs_know_confirm = 2131690535;

        public static final int text_organization_needs_know_content = 2131690536;

        public static final int text_organization_needs_know_subcontent = 2131690537;

        /**
         * Assigned 2131690538, right after text_organization_needs_know_subcontent (2131690537).
         */
        public static final int text_organization_snackbar_action;

        public static final int text_other_account_questions = 2131690539;

        public static final int text_password_action = 2131690540;

        public static final int text_phone_action = 2131690541;

        public static final int text_profile_account_locked_for_other = 2131690542;

        public static final int text_profile_account_locked_for_self = 2131690543;

        public static final int text_profile_add_block_success = 2131690544;

        public static final int text_profile_be_banned_for_other = 2131690546;

        public static final int text_profile_be_banned_for_self = 2131690547;

        public static final int text_profile_be_banned_for_self_forever = 2131690548;

        public static final int text_profile_best_answerer_template = 2131690549;

        public static final int text_profile_best_answerer_template_with_limit = 2131690550;

        public static final int text_profile_both_follow = 2131690551;

        public static final int text_profile_both_follow_with_limit = 2131690552;

        public static final int text_profile_editor_collection = 2131690554;

        public static final int text_profile_followed_count = 2131690555;

        public static final int text_profile_following_count = 2131690556;

        public static final int text_profile_force_rename_for_other = 2131690557;

        public static final int text_profile_force_rename_for_self = 2131690558;

        public static final int text_profile_hanged_up_for_other = 2131690559;

        public static final int text_profile_hanged_up_for_self = 2131690560;

        public static final int text_profile_link_community_rule = 2131690561;

        public static final int text_profile_link_harmful_edit = 2131690562;

        public static final int text_profile_link_let_me_think = 2131690563;

        public static final int text_profile_link_modify_name = 2131690564;

        public static final int text_profile_link_send_illegal_stuff = 2131690565;

        public static final int text_profile_link_send_political_stuff = 2131690566;

        public static final int text_profile_link_send_span_message = 2131690567;

        public static final int text_profile_link_send_unfriendly_message = 2131690568;

        public static final int text_profile_link_unlock_account = 2131690569;

        public static final int text_profile_link_user_info_rule = 2131690570;

        public static final int text_profile_publication = 2131690571;

        public static final int text_profile_publication_with_limit = 2131690572;

        public static final int text_questioner = 2131690573;

        public static final int text_rebind_mobile = 2131690574;

        public static final int text_receive_voice_code = 2131690575;

        public static final int text_register_resend_sms = 2131690576;

        public static final int text_register_resend_sms_count_down = 2131690577;

        public static final int text_reload = 2131690578;

        public static final int text_resend_voice = 2131690579;

        public static final int text_reset_account_password = 2131690580;

        public static final int text_reset_password_tips = 2131690581;

        public static final int text_revise_account_password = 2131690582;

        public static final int text_revise_register_email = 2131690583;

        public static final int text_safety_high_risk_tips = 2131690584;

        public static final int text_safety_low_risk_tips = 2131690585;

        public static final int text_send_active_email = 2131690586;

        public static final int text_send_email_to_i = 2131690587;

        public static final int text_set_account_password = 2131690588;

        public static final int text_set_password = 2131690589;

        public static final int text_share_copy_link = 2131690590;

        public static final int text_share_copy_to_clipboard = 2131690591;

        public static final int text_share_friends = 2131690592;

        public static final int text_share_image_preview = 2131690593;

        public static final int text_share_long_img = 2131690594;

        public static final int text_share_long_img_content_type = 2131690595;

        public static final int text_share_long_img_url = 2131690596;

        public static final int text_share_more = 2131690597;

        public static final int text_share_qq = 2131690598;

        public static final int text_share_qzone = 2131690599;

        public static final int text_share_save_to_local = 2131690600;

        public static final int text_share_wechat = 2131690601;

        public static final int text_share_weibo = 2131690602;

        public static final int text_share_zhihu_message = 2131690603;

        public static final int text_shortcut_qrscan = 2131690604;

        public static final int text_sms_has_send_to = 2131690605;

        public static final int text_task_exist = 2131690606;

        public static final int text_tips_verify_success = 2131690607;

        public static final int text_title_bing_phone = 2131690608;

        public static final int text_title_cannot_receive_verify_code_tips = 2131690609;

        public static final int text_title_global_phone_region_selector = 2131690610;

        public static final int text_title_hot_global_phone_region_selector = 2131690611;

        public static final int text_title_need_captcha = 2131690612;

        public static final int text_title_other_global_phone_region_selector = 2131690613;

        public static final int text_title_revise_email = 2131690614;

        public static final int text_title_revise_phone = 2131690615;

        public static final int text_title_set_new_name = 2131690616;

        public static final int text_title_set_password = 2131690617;

        public static final int text_title_voice_code_help = 2131690618;

        public static final int text_top_topis_safety_verify = 2131690619;

        public static final int text_topic_needs_show_more = 2131690620;

        public static final int text_topic_needs_show_more_with_count = 2131690621;

        public static final int text_topic_show_all = 2131690622;

        public static final int text_unbind_phone_title = 2131690624;

        public static final int text_update_new_account_name = 2131690630;

        public static final int text_use_sms_code = 2131690631;

        public static final int text_use_voice_code = 2131690632;

        public static final int text_view_all_comment_reply = 2131690635;

        public static final int text_voice_captcha = 2131690636;

        public static final int text_voice_has_send_to = 2131690637;

        public static final int time_just_now = 2131690641;

        public static final int time_relative_day = 2131690642;

        public static final int time_relative_hour = 2131690643;

        public static final int time_relative_minute = 2131690644;

        public static final int time_relative_month = 2131690645;

        public static final int time_relative_year = 2131690646;

        public static final int tips_meet_question = 2131690648;

        public static final int tips_no_network = 2131690649;

        public static final int title_collapsed_new_comment = 2131690650;

        public static final int title_comment_detail = 2131690651;

        public static final int title_filter_comment = 2131690652;

        public static final int title_fragment_history = 2131690654;

        public static final int title_welcome_to_zhihu = 2131690659;

        public static final int to_register_login = 2131690660;

        public static final int toast_404 = 2131690661;

        public static final int toast_can_not_like_yourself_comment = 2131690663;

        /**
         * First of six consecutive deferred toast strings, 2131690666 to 2131690671, which sit
         * after toast_can_not_like_yourself_comment (2131690663).
         */
        public static final int toast_cancel_collapse_success;

        /**
         * Assigned 2131690667 in the static block.
         */
        public static final int toast_cancel_dislike_success;

        /**
         * Assigned 2131690668 in the static block.
         */
        public static final int toast_cancel_feature_success;

        /**
         * Assigned 2131690669 in the static block.
         */
        public static final int toast_collapse_success;

        /**
         * Assigned 2131690670 in the static block.
         */
        public static final int toast_dislike_success;

        /**
         * Assigned 2131690671, the end of the toast run before toast_image_downloading
         * (2131690674).
         */
        public static final int toast_feature_success;

        public static final int toast_image_downloading = 2131690674;

        public static final int toast_image_load_failed = 2131690675;

        public static final int toast_image_load_failed_confirm = 2131690676;

        public static final int toast_image_process_failed = 2131690677;

        public static final int toast_no_mail_client = 2131690679;

        public static final int toast_not_support_share_long_img = 2131690680;

        public static final int toast_save_image_failed = 2131690682;

        public static final int toast_save_image_success = 2131690683;

        public static final int toast_share_failed = 2131690684;

        public static final int toast_share_image_failed = 2131690685;

        public static final int toast_share_success = 2131690686;

        public static final int toast_text_account_input_error = 2131690687;

        public static final int toast_text_account_not_set_password_error_message = 2131690688;

        public static final int toast_text_account_not_set_password_error_title = 2131690689;

        public static final int toast_text_lack_of_ticket = 2131690694;

        /**
         * Assigned 2131690696, between toast_text_lack_of_ticket (2131690694) and
         * toast_text_password_different (2131690697).
         */
        public static final int toast_text_normal_order_comment;

        public static final int toast_text_password_different = 2131690697;

        public static final int toast_text_reset_password_failed = 2131690699;

        public static final int toast_text_reset_password_success = 2131690700;

        /**
         * Assigned 2131690702, between toast_text_reset_password_success (2131690700) and
         * toast_text_revise_password_failed (2131690703).
         */
        public static final int toast_text_reverse_order_comment;

        public static final int toast_text_revise_password_failed = 2131690703;

        public static final int toast_text_revise_password_success = 2131690704;

        public static final int toast_text_set_password_failed = 2131690706;

        public static final int toast_text_set_password_success = 2131690707;

        public static final int toast_text_token_invalid_and_login = 2131690709;

        public static final int toast_text_validate_failed = 2131690711;

        public static final int toast_text_weixin_not_installed = 2131690712;

        public static final int toast_text_weixin_not_support_pay = 2131690713;

        public static final int toast_text_weixin_start_waiting = 2131690714;

        public static final int topic_car = 2131690715;

        public static final int topic_career = 2131690716;

        public static final int topic_cartoon = 2131690717;

        public static final int topic_design = 2131690718;

        public static final int topic_finance = 2131690719;

        public static final int topic_food = 2131690720;

        public static final int topic_health = 2131690721;

        public static final int topic_internet = 2131690722;

        public static final int topic_law = 2131690723;

        public static final int topic_movie = 2131690724;

        public static final int topic_music = 2131690725;

        public static final int topic_natural_science = 2131690726;

        public static final int topic_photography = 2131690727;

        public static final int topic_psychology = 2131690728;

        public static final int topic_reading = 2131690729;

        public static final int topic_sports = 2131690730;

        public static final int topic_tech = 2131690731;

        public static final int topic_travel = 2131690732;

        public static final int topic_workout = 2131690733;

        public static final int txt_history_answer_author = 2131690734;

        public static final int txt_history_ebook_author = 2131690735;

        public static final int txt_history_ebook_authors = 2131690736;

        public static final int txt_history_info_collection = 2131690737;

        public static final int txt_history_info_count = 2131690738;

        public static final int txt_history_info_roundtable = 2131690739;

        public static final int txt_history_title_people = 2131690740;

        public static final int upload_image_failed = 2131690744;

        public static final int v7_preference_off = 2131690761;

        public static final int v7_preference_on = 2131690762;

        public static final int zhi_audio_permission_denied = 2131690764;

        static {
            // Assigns every blank StringResources field once, when the class is first initialised.
            // The lines follow the declaration order, and a missing or repeated assignment is a
            // compile error.
            action_view = 2131689512;
            comment_action_censor_open = 2131689586;
            comment_action_censor_waiting_open = 2131689587;
            comment_action_conversation = 2131689589;
            comment_action_replies = 2131689596;
            comment_add_comment = 2131689600;
            comment_add_comment_focus = 2131689601;
            comment_add_comment_normal = 2131689602;
            comment_author_role_answerer = 2131689603;
            comment_author_role_author = 2131689604;
            comment_author_role_questioner = 2131689605;
            comment_brand_censor_input_hint = 2131689606;
            comment_censor_approve_failed_toast = 2131689607;
            comment_censor_approve_toast = 2131689608;
            comment_collapsed = 2131689609;
            comment_collapsed_empty = 2131689611;
            comment_collapsed_with_italic = 2131689612;
            comment_common = 2131689613;
            comment_deleted_with_italic = 2131689615;
            comment_disallow_by_brand_hint = 2131689617;
            comment_disallow_default_author_hint = 2131689618;
            comment_disallow_default_hint = 2131689619;
            comment_edit_closed_by_admin_hint = 2131689620;
            comment_featured = 2131689621;
            comment_need_login = 2131689624;
            comment_reply = 2131689625;
            comment_reviewing_format = 2131689627;
            comment_success = 2131689628;
            comment_view_closed_by_admin_hint = 2131689629;
            empty_text_comment = 2131689765;
            fragment_title_comment_review = 2131689819;
            guest_prompt_dialog_message_comment = 2131689833;
            guest_prompt_dialog_title_comment = 2131689836;
            label_fab_comment = 2131689943;
            no_more_content_tip = 2131690025;
            text_organization_snackbar_action = 2131690538;
            toast_cancel_collapse_success = 2131690666;
            toast_cancel_dislike_success = 2131690667;
            toast_cancel_feature_success = 2131690668;
            toast_collapse_success = 2131690669;
            toast_dislike_success = 2131690670;
            toast_feature_success = 2131690671;
            toast_text_normal_order_comment = 2131690696;
            // Last deferred string; from here on every field in StringResources holds its id.
            toast_text_reverse_order_comment = 2131690702;
        }
    }
}
