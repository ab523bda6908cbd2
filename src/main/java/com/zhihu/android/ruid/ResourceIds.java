/*
 * Holds integer resource ids as static constants in nested holder classes, so other code can pass
 * them to Android resource lookups such as Context.getString. RuidPreferences reads
 * preference_id_ruid from StringIds to resolve the key under which the ruid is stored.
 */
package com.zhihu.android.ruid;

public final class ResourceIds {

    /**
     * Each value must equal the id that the app's packaged resources give that string; if one
     * drifts, Context.getString returns a different string or throws Resources.NotFoundException.
     */
    public static final class StringIds {
        /**
         * The abc_ entries take consecutive values, 0x7f0f0000 through 0x7f0f001e, one per name,
         * and no two constants in this class share a value.
         */
        public static final int abc_action_bar_home_description = 0x7f0f0000;
        public static final int abc_action_bar_home_description_format = 0x7f0f0001;
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f0f0002;
        public static final int abc_action_bar_up_description = 0x7f0f0003;
        public static final int abc_action_menu_overflow_description = 0x7f0f0004;
        public static final int abc_action_mode_done = 0x7f0f0005;
        public static final int abc_activity_chooser_view_see_all = 0x7f0f0006;
        public static final int abc_activitychooserview_choose_application = 0x7f0f0007;
        public static final int abc_capital_off = 0x7f0f0008;
        public static final int abc_capital_on = 0x7f0f0009;
        public static final int abc_font_family_body_1_material = 0x7f0f000a;
        public static final int abc_font_family_body_2_material = 0x7f0f000b;
        public static final int abc_font_family_button_material = 0x7f0f000c;
        public static final int abc_font_family_caption_material = 0x7f0f000d;
        public static final int abc_font_family_display_1_material = 0x7f0f000e;
        public static final int abc_font_family_display_2_material = 0x7f0f000f;
        public static final int abc_font_family_display_3_material = 0x7f0f0010;
        public static final int abc_font_family_display_4_material = 0x7f0f0011;
        public static final int abc_font_family_headline_material = 0x7f0f0012;
        public static final int abc_font_family_menu_material = 0x7f0f0013;
        public static final int abc_font_family_subhead_material = 0x7f0f0014;
        public static final int abc_font_family_title_material = 0x7f0f0015;
        public static final int abc_search_hint = 0x7f0f0016;
        public static final int abc_searchview_description_clear = 0x7f0f0017;
        public static final int abc_searchview_description_query = 0x7f0f0018;
        public static final int abc_searchview_description_search = 0x7f0f0019;
        public static final int abc_searchview_description_submit = 0x7f0f001a;
        public static final int abc_searchview_description_voice = 0x7f0f001b;
        public static final int abc_shareactionprovider_share_with = 0x7f0f001c;
        public static final int abc_shareactionprovider_share_with_application = 0x7f0f001d;
        public static final int abc_toolbar_collapse_description = 0x7f0f001e;

        public static final int search_menu_title = 0x7f0f033b;
        public static final int status_bar_notification_info_overflow = 0x7f0f0388;
        /**
         * Declared as a blank final and set in the static block below, so it is not a compile-time
         * constant: callers read the field at run time rather than having its value copied into
         * their own class files.
         */
        public static final int preference_id_ruid;

        static {
            // Runs once, when StringIds is first initialized, which happens no later than the
            // first read of this field by RuidPreferences.getRuid.
            preference_id_ruid = 0x7f0f02c3;
        }
    }
}
