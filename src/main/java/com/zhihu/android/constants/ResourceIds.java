/*
 * Declares integer identifiers for string resources as static final int fields inside the nested
 * StringIds class. Most fields are compile-time constants with initializers, while five are blank
 * finals given their values in a static initializer. Across both kinds, the values rise in the
 * same order as the field names sort, and no two are equal. Nothing here computes or checks a
 * value, so callers read these fields as plain ints.
 */
package com.zhihu.android.constants;

public final class ResourceIds
{
    /**
     * Reading one of the constant fields does not initialize this class, because the value is
     * copied into the caller. Reading one of the five blank finals runs the static block first.
     */
    public static final class StringIds
    {
        /**
         * Each blank final must be assigned exactly once in the static block. A missing or
         * repeated assignment fails to compile. Because these are not constant expressions, they
         * cannot serve as switch case labels or annotation values.
         */
        public static final int ad_statistics_eru;
        public static final int ad_statistics_et;
        public static final int ad_statistics_ets;
        public static final int ad_statistics_etu;
        public static final int preference_id_last_track_ad_send_time;
        /**
         * Fields with constant initializers are inlined into calling classes at compile time.
         * Changing a value here therefore takes effect in a caller only after that caller is
         * recompiled.
         */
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
        /**
         * The abc_ entries run from 2131689472 to 2131689502 in steps of one. That span is 30,
         * which gives 31 fields with no gaps.
         */
        public static final int abc_toolbar_collapse_description = 2131689502;
        /**
         * From here on the values have gaps; for example, 2131689503 is skipped. An id cannot be
         * derived by adding an offset to a neighbour.
         */
        public static final int action_done = 2131689504;
        public static final int action_share = 2131689509;
        public static final int action_turn_on_auto_switch_theme = 2131689511;
        /**
         * The static block values 2131689516 to 2131689519 fall between
         * action_turn_on_auto_switch_theme (2131689511) and this entry, matching where their names
         * sort.
         */
        public static final int album_name_all = 2131689521;
        public static final int app_name = 2131689528;
        public static final int appbar_scrolling_view_behavior = 2131689529;
        public static final int bottom_sheet_behavior = 2131689532;
        public static final int button_apply = 2131689538;
        public static final int button_apply_default = 2131689539;
        public static final int button_back = 2131689540;
        public static final int button_ok = 2131689541;
        public static final int button_original = 2131689542;
        public static final int button_preview = 2131689543;
        public static final int button_sure = 2131689544;
        public static final int button_sure_default = 2131689545;
        public static final int character_counter_pattern = 2131689569;
        public static final int confirm = 2131689632;
        public static final int dialog_text_bind_phone = 2131689658;
        public static final int dialog_text_btn_account_exists = 2131689666;
        public static final int dialog_text_btn_confirm = 2131689667;
        public static final int dialog_text_cancel = 2131689669;
        public static final int dialog_text_cannot_login = 2131689670;
        public static final int dialog_text_confirm = 2131689676;
        public static final int dialog_text_content_account_exists = 2131689679;
        public static final int dialog_text_hint_password = 2131689682;
        public static final int dialog_text_login_social = 2131689689;
        public static final int dialog_text_next_step = 2131689695;
        public static final int dialog_text_send_code = 2131689717;
        public static final int dialog_text_title_account_exists = 2131689722;
        public static final int empty_text = 2131689764;
        public static final int error_file_type = 2131689767;
        public static final int error_no_video_activity = 2131689777;
        public static final int error_over_count = 2131689778;
        public static final int error_over_count_default = 2131689779;
        public static final int error_over_original_count = 2131689780;
        public static final int error_over_original_size = 2131689781;
        public static final int error_over_quality = 2131689782;
        public static final int error_type_conflict = 2131689784;
        public static final int error_under_quality = 2131689786;
        public static final int file_uri_exposed_exception = 2131689804;
        public static final int guest_login_prompt_button = 2131689831;
        public static final int guest_prompt_dialog_title_default = 2131689837;
        public static final int hint_image_captcha = 2131689844;
        public static final int hint_name = 2131689849;
        public static final int hint_username = 2131689857;
        public static final int hint_username_phone_only = 2131689858;
        public static final int hint_zhihu_password = 2131689859;
        /**
         * The values jump from 2131689859 to 2131690010 here, a gap of 151.
         */
        public static final int message_time_before_yesterday = 2131690010;
        public static final int message_time_yesterday = 2131690011;
        public static final int no_more_content_tip = 2131690025;
        /**
         * The six channel entries run from 2131690030 to 2131690035 in steps of one, each name
         * followed by its description.
         */
        public static final int notification_channel_dm = 2131690030;
        public static final int notification_channel_dm_description = 2131690031;
        public static final int notification_channel_push = 2131690032;
        public static final int notification_channel_push_description = 2131690033;
        public static final int notification_channel_system = 2131690034;
        public static final int notification_channel_system_description = 2131690035;
        public static final int password_toggle_content_description = 2131690043;
        public static final int path_password_eye = 2131690044;
        public static final int path_password_eye_mask_strike_through = 2131690045;
        public static final int path_password_eye_mask_visible = 2131690046;
        public static final int path_password_strike_through = 2131690047;
        public static final int photo_grid_capture = 2131690065;
        public static final int preference_api_env_prod = 2131690076;
        /**
         * These three auto_switch_theme entries run from 2131690097 to 2131690099 in steps of one.
         */
        public static final int preference_id_auto_switch_theme = 2131690097;
        public static final int preference_id_auto_switch_theme_dark_time = 2131690098;
        public static final int preference_id_auto_switch_theme_light_time = 2131690099;
        public static final int preference_id_certificates = 2131690104;
        public static final int preference_id_enable_http_dns = 2131690111;
        public static final int preference_id_enable_launch_ad_debug = 2131690112;
        public static final int preference_id_guide_show_system_bar = 2131690120;
        public static final int preference_id_handle_switch_theme_time = 2131690122;
        /**
         * preference_id_last_track_ad_send_time, set in the static block to 2131690137, sorts and
         * falls between the entry above (2131690122) and this one (2131690164).
         */
        public static final int preference_id_notification_disturb = 2131690164;
        public static final int preference_id_parent_fragment_stack_limit = 2131690167;
        public static final int preference_id_show_auto_switch_theme_tips = 2131690181;
        public static final int preference_id_system_no_picture = 2131690183;
        public static final int preference_id_system_shake_feedback = 2131690184;
        public static final int preference_summary_account_reset_password = 2131690211;
        public static final int preference_summary_set_bind_email = 2131690217;
        public static final int preference_title_account_password = 2131690233;
        public static final int rating_star_item_empty = 2131690271;
        public static final int rating_star_item_full = 2131690272;
        public static final int search_color_end_label = 2131690283;
        public static final int search_color_left_label = 2131690284;
        public static final int search_menu_title = 2131690299;
        public static final int snack_action_cancel_auto_switch_theme = 2131690361;
        public static final int snack_action_revert = 2131690364;
        /**
         * The dark and light switch messages are adjacent, 2131690370 and 2131690371.
         */
        public static final int snack_theme_dark_switched = 2131690370;
        public static final int snack_theme_light_switched = 2131690371;
        public static final int snack_turn_off_auto_switch_theme = 2131690372;
        public static final int snack_turn_on_auto_switch_theme = 2131690373;
        public static final int status_bar_notification_info_overflow = 2131690376;
        public static final int text_btn_login = 2131690432;
        public static final int text_btn_more_verify = 2131690433;
        public static final int text_btn_register = 2131690434;
        public static final int text_default_empty = 2131690447;
        public static final int text_default_error_message = 2131690448;
        public static final int text_default_network_error = 2131690450;
        public static final int text_default_retry = 2131690451;
        /**
         * The default dark and light time texts are adjacent, 2131690452 and 2131690453.
         */
        public static final int text_default_theme_dark_time = 2131690452;
        public static final int text_default_theme_light_time = 2131690453;
        public static final int text_her = 2131690502;
        public static final int text_him = 2131690503;
        public static final int text_i = 2131690520;
        public static final int text_know_more = 2131690524;
        public static final int text_tips_verify_success = 2131690607;
        public static final int text_top_topis_safety_verify = 2131690619;
        /**
         * The time entries from just_now through relative_year run from 2131690641 to 2131690646
         * in steps of one.
         */
        public static final int time_just_now = 2131690641;
        public static final int time_relative_day = 2131690642;
        public static final int time_relative_hour = 2131690643;
        public static final int time_relative_minute = 2131690644;
        public static final int time_relative_month = 2131690645;
        public static final int time_relative_year = 2131690646;
        public static final int tips_meet_question = 2131690648;
        public static final int toast_text_validate_failed = 2131690711;
        /**
         * The largest values listed, 2131690761 and 2131690762, are still below the int maximum of
         * 2147483647.
         */
        public static final int v7_preference_off = 2131690761;
        public static final int v7_preference_on = 2131690762;

        // Assigned here, so these ids are not compile-time constants.
        static
        {
            // The order of these assignments inside the block does not matter, since no field
            // reads another.
            ad_statistics_eru = 2131689516;
            ad_statistics_et = 2131689517;
            ad_statistics_ets = 2131689518;
            ad_statistics_etu = 2131689519;
            preference_id_last_track_ad_send_time = 2131690137;
        }
    }
}
