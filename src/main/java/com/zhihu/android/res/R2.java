/*
 * Gives fixed int values readable names, spread over eight nested holder classes (AnimRes,
 * ColorRes, DimenRes, DrawableRes, IdRes, LayoutRes, MipmapRes, StringRes), so callers write a
 * qualified name such as R2.ColorRes.BK09 instead of a number. Most fields get a literal in their
 * declaration, which makes them compile-time constants that javac copies into every class that
 * reads them. The rest are blank finals set in their holder's static block, so they stay out of
 * constant expressions and each outside read loads the field and may first initialize that one
 * holder. There are no methods and no mutable state. Within each holder the values rise in
 * declaration order, and the holders' ranges don't overlap, from AnimRes lowest to StringRes
 * highest.
 */
package com.zhihu.android.res;

/**
 * Outer holder with no fields, methods or static block of its own; it serves only as the qualifier
 * in front of its nested classes. Being final, it cannot be extended. Loading R2 runs no code and
 * initializes none of the nested holders. Each nested holder is initialized on its own, the first
 * time code outside it reads one of its blank-final fields. Reading a literal-initialized field
 * never triggers initialization, because the number was copied into the caller when that caller
 * was compiled.
 */
public final class R2 {

    /**
     * Twenty-three fields: twenty-two set by literal and one blank final, none_animation. Values
     * run from 2130771968 to 2130772004, the lowest range of any holder. Because literal fields
     * are inlined into callers, changing one of these numbers only reaches code that is compiled
     * again against this file. Classes compiled earlier keep the old number.
     */
    public static final class AnimRes {

        /**
         * Lowest value in AnimRes. The next thirteen fields count up by one from here. For
         * example, abc_fade_out is 2130771969 and design_snackbar_out is 2130771981. Each name
         * therefore holds a distinct number.
         */
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int design_bottom_sheet_slide_in = 2130771978;
        public static final int design_bottom_sheet_slide_out = 2130771979;
        public static final int design_snackbar_in = 2130771980;
        public static final int design_snackbar_out = 2130771981;
        /**
         * The count skips here. design_snackbar_out is 2130771981 and this field is 2130771984, so
         * no field in this holder holds 2130771982 or 2130771983. Code must not derive one field's
         * value from another's by adding an offset, since the numbers are not contiguous across
         * the holder.
         */
        public static final int fab_scale_down = 2130771984;
        public static final int fab_scale_up = 2130771985;
        public static final int fab_slide_in_from_left = 2130771986;
        public static final int fab_slide_in_from_right = 2130771987;
        public static final int fab_slide_out_to_left = 2130771988;
        public static final int fab_slide_out_to_right = 2130771989;
        /**
         * Has no initializer, so it is a blank final rather than a constant variable. It therefore
         * cannot be a case label in a switch or an annotation element value, since both require a
         * constant expression; code that puts it there does not compile. An outside read
         * initializes AnimRes first if that has not happened yet. Until the static block below has
         * run, the field reads 0.
         */
        public static final int none_animation;
        /**
         * The value jumps from 2130771991 (none_animation, set in the static block) to 2130772003
         * here. No field in AnimRes holds any of the eleven numbers from 2130771992 to 2130772002.
         * No field holds 2130771990 either, the number between fab_slide_out_to_right and
         * none_animation.
         */
        public static final int tooltip_enter = 2130772003;
        /**
         * Highest value in AnimRes. It lies below ColorRes's lowest value, 2131034112, so no
         * number in this holder also appears in the next one.
         */
        public static final int tooltip_exit = 2130772004;

        // Assigned at class initialization so the value is not inlined into callers.
        static {
            // A blank static final must be assigned exactly once by the end of class
            // initialization. Deleting this assignment, or adding a second one, is a compile
            // error. The number 2130771991 sits in declaration order after fab_slide_out_to_right
            // (2130771989) and before tooltip_enter (2130772003), which keeps the holder's values
            // rising.
            none_animation = 2130771991;
        }
    }

    /**
     * The largest holder shown. Upper-case names (BG03 through YellowSelect) come before
     * lower-case ones (abc_background_cache_hint_selector_material_dark through
     * zhihu_primary_dark). This matches character-code order, in which every capital letter sorts
     * before every lower-case letter. Thirteen fields are blank finals assigned in the static
     * block at the end of the class; the others are literal constants. Values run from 2131034112
     * to 2131034486.
     */
    public static final class ColorRes {

        /**
         * Lowest ColorRes value. The first 83 fields, from here to G_BK99_BK02 at 2131034194, form
         * an unbroken run counting up by one. BK01 is 2131034114 and BK08 is 2131034121, for
         * example. That run is why the static-block values for BK09, BK11, GBK04A and GBK99A fill
         * exactly the holes between their literal neighbours.
         */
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
        /**
         * A blank final between two literals. BK08 is 2131034121 and BK10 is 2131034123, and the
         * static block gives BK09 2131034122, so the run stays unbroken. Each field is set on its
         * own, so editing a neighbour's literal does not move this value.
         */
        public static final int BK09;
        public static final int BK10 = 2131034123;
        /**
         * Also a blank final. The static block assigns 2131034124, the number between BK10
         * (2131034123) and BK12 (2131034125). A switch on colour values could use BK10 or BK12 as
         * case labels but not this field.
         */
        public static final int BK11;
        public static final int BK12 = 2131034125;
        /**
         * BK99 comes after BK12 because the names are compared character by character, and '9'
         * follows '1' at the third position. Its value, 2131034126, continues the run of
         * consecutive numbers.
         */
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
        /**
         * BookCoverBg sorts after BL10 because the second characters are compared, and lower-case
         * 'o' has a higher code than capital 'L'. Its value, 2131034137, is one above BL10's
         * 2131034136.
         */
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
        /**
         * A blank final inside the GBK run. GBK03C is 2131034153 and GBK04B is 2131034155; the
         * static block fills the gap with 2131034154.
         */
        public static final int GBK04A;
        public static final int GBK04B = 2131034155;
        public static final int GBK05A = 2131034156;
        public static final int GBK06A = 2131034157;
        public static final int GBK06B = 2131034158;
        public static final int GBK07A = 2131034159;
        public static final int GBK07B = 2131034160;
        public static final int GBK08A = 2131034161;
        public static final int GBK08B = 2131034162;
        public static final int GBK09A = 2131034163;
        public static final int GBK09B = 2131034164;
        public static final int GBK09C = 2131034165;
        public static final int GBK10A = 2131034166;
        public static final int GBK10B = 2131034167;
        public static final int GBK10C = 2131034168;
        public static final int GBK12A = 2131034169;
        /**
         * GBK99A is a blank final (2131034170 in the static block), while its siblings GBK99B and
         * GBK99C just below are literals. Of the three, only GBK99A is kept out of constant
         * expressions and triggers ColorRes initialization when read from outside.
         */
        public static final int GBK99A;
        public static final int GBK99B = 2131034171;
        public static final int GBK99C = 2131034172;
        public static final int GBL01A = 2131034173;
        public static final int GBL01B = 2131034174;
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
        /**
         * Names beginning with 'G_' sort after every name beginning with 'G' followed by a capital
         * letter, because the underscore's character code is above 'Z'. That is why G_BK02_BK08
         * (2131034190) follows GYL08A (2131034189).
         */
        public static final int G_BK02_BK08 = 2131034190;
        public static final int G_BK03_BK07 = 2131034191;
        public static final int G_BK07_BK04 = 2131034192;
        public static final int G_BK09_BK04 = 2131034193;
        public static final int G_BK99_BK02 = 2131034194;
        /**
         * The run breaks here. G_BK99_BK02 is 2131034194 and L_BL_01 is 2131034202, so no field
         * holds any of the seven numbers from 2131034195 to 2131034201.
         */
        public static final int L_BL_01 = 2131034202;
        public static final int L_BL_02 = 2131034203;
        /**
         * L_GRA_01 and L_GRA_06 on the next line are both blank finals, assigned 2131034205 and
         * 2131034211. With L_BL_02 at 2131034203 and RD01 at 2131034215 as neighbours, no field
         * holds 2131034204, 2131034206 to 2131034210, or 2131034212 to 2131034214.
         */
        public static final int L_GRA_01;
        public static final int L_GRA_06;
        public static final int RD01 = 2131034215;
        public static final int RD02 = 2131034216;
        public static final int RD03 = 2131034217;
        public static final int RD04 = 2131034218;
        public static final int RD05 = 2131034219;
        public static final int RD06 = 2131034220;
        public static final int RD07 = 2131034221;
        /**
         * ReaderLinkGreen comes after RD07 because lower-case 'e' has a higher code than 'D' at
         * the second position. Its value, 2131034222, follows RD07's 2131034221 directly.
         */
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
        /**
         * YellowBG sorts after YL09 because 'e' is above 'L' at the second position. Its value,
         * 2131034235, is one above YL09's 2131034234.
         */
        public static final int YellowBG = 2131034235;
        public static final int YellowSelect = 2131034236;
        /**
         * First lower-case name in the holder. Values keep rising across the case boundary, from
         * YellowSelect at 2131034236 to 2131034237 here.
         */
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
        /**
         * accent_material_light is 2131034262 and this field is 2131034264, so no field here holds
         * 2131034263.
         */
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
        /**
         * button_material_light is 2131034277 and this field is 2131034285, so the seven numbers
         * from 2131034278 to 2131034284 belong to no field. The digits in names like this are only
         * part of the identifier: color_00000000 holds 2131034285, not zero.
         */
        public static final int color_00000000 = 2131034285;
        public static final int color_0d000000_26000000 = 2131034286;
        public static final int color_33000000 = 2131034287;
        public static final int color_4c000000_4cffffff = 2131034288;
        public static final int color_4d000000 = 2131034289;
        public static final int color_4d000000_2bffffff = 2131034290;
        public static final int color_80000000 = 2131034291;
        public static final int color_80000000_ff9cabae = 2131034292;
        /**
         * color_89000000 and color_89ffffff (two lines down) are blank finals, assigned 2131034293
         * and 2131034295. The literal color_89000000_57506d7b sits between them at 2131034294. The
         * three still rise in declaration order even though two of them are set later.
         */
        public static final int color_89000000;
        public static final int color_89000000_57506d7b = 2131034294;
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
        /**
         * Start of a stretch of twelve fields, ending at color_ff1e8ae8_ff263238, in which five
         * are blank finals: color_ff0077d9, color_ff03a9f4_ff33474e, color_ff0f88eb,
         * color_ff176eb9_ff1e282d and color_ff1e8ae8. Reading any of these five from another class
         * initializes ColorRes. Reading the literal fields around them does not.
         */
        public static final int color_ff0077d9;
        public static final int color_ff0077d9_8a03a9f4 = 2131034307;
        public static final int color_ff0077d9_ff263238 = 2131034308;
        public static final int color_ff0084ff = 2131034309;
        public static final int color_ff03a9f4 = 2131034310;
        public static final int color_ff03a9f4_ff33474e;
        public static final int color_ff0f88eb;
        public static final int color_ff176eb9 = 2131034313;
        public static final int color_ff176eb9_ff1e282d;
        public static final int color_ff1e282d = 2131034315;
        public static final int color_ff1e8ae8;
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
         * color_tab_state is 2131034349 and this field is 2131034351, so no field holds
         * 2131034350.
         */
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
        /**
         * The dracula_ run spans 2131034367 to 2131034389, after dim_foreground_material_light at
         * 2131034365. Every dracula_ suffix also appears under zhihu_, at 2131034462 to
         * 2131034486, so the two sets never share a value even where the suffixes match.
         */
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
        /**
         * dracula_primary_dark is 2131034389 and this field is 2131034391, so no field holds
         * 2131034390.
         */
        public static final int error_color_material = 2131034391;
        public static final int foreground_material_dark = 2131034392;
        public static final int foreground_material_light = 2131034393;
        /**
         * foreground_material_light is 2131034393 and this field is 2131034401, so no field holds
         * any of the seven numbers from 2131034394 to 2131034400.
         */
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
        public static final int tooltip_background_dark = 2131034453;
        public static final int tooltip_background_light = 2131034454;
        public static final int transparent = 2131034455;
        /**
         * transparent is 2131034455 and this field is 2131034462, so no field holds 2131034456 to
         * 2131034461. Besides the dracula_ suffixes, the zhihu_ group adds brand_color and
         * check_original_radio_disable.
         */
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
        /**
         * Highest ColorRes value. It lies below DimenRes's lowest value, 2131099648, so the two
         * holders share no number.
         */
        public static final int zhihu_primary_dark = 2131034486;

        static {
            BK09 = 2131034122;
            BK11 = 2131034124;
            GBK04A = 2131034154;
            GBK99A = 2131034170;
            L_GRA_01 = 2131034205;
            L_GRA_06 = 2131034211;
            color_89000000 = 2131034293;
            color_89ffffff = 2131034295;
            color_ff0077d9 = 2131034306;
            color_ff03a9f4_ff33474e = 2131034311;
            color_ff0f88eb = 2131034312;
            color_ff176eb9_ff1e282d = 2131034314;
            color_ff1e8ae8 = 2131034316;
        }
    }

    /**
     * Values run from 2131099648 to 2131099864. card_line_spacing_multiplier is the only blank
     * final; every other field here is a literal and can serve as a case label or annotation
     * value. The numbers in names have no link to the values: dp16 holds 2131099794.
     */
    public static final class DimenRes {

        /**
         * Lowest DimenRes value. The first 76 fields, up to activity_vertical_margin at
         * 2131099723, count up by one without a gap.
         */
        public static final int abc_action_bar_content_inset_material = 2131099648;
        public static final int abc_action_bar_content_inset_with_nav = 2131099649;
        public static final int abc_action_bar_default_height_material = 2131099650;
        public static final int abc_action_bar_default_padding_end_material = 2131099651;
        public static final int abc_action_bar_default_padding_start_material = 2131099652;
        public static final int abc_action_bar_elevation_material = 2131099653;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131099654;
        public static final int abc_action_bar_overflow_padding_end_material = 2131099655;
        public static final int abc_action_bar_overflow_padding_start_material = 2131099656;
        public static final int abc_action_bar_progress_bar_size = 2131099657;
        public static final int abc_action_bar_stacked_max_height = 2131099658;
        public static final int abc_action_bar_stacked_tab_max_width = 2131099659;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099660;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131099661;
        public static final int abc_action_button_min_height_material = 2131099662;
        public static final int abc_action_button_min_width_material = 2131099663;
        public static final int abc_action_button_min_width_overflow_material = 2131099664;
        public static final int abc_alert_dialog_button_bar_height = 2131099665;
        public static final int abc_button_inset_horizontal_material = 2131099666;
        public static final int abc_button_inset_vertical_material = 2131099667;
        public static final int abc_button_padding_horizontal_material = 2131099668;
        public static final int abc_button_padding_vertical_material = 2131099669;
        public static final int abc_cascading_menus_min_smallest_width = 2131099670;
        public static final int abc_config_prefDialogWidth = 2131099671;
        public static final int abc_control_corner_material = 2131099672;
        public static final int abc_control_inset_material = 2131099673;
        public static final int abc_control_padding_material = 2131099674;
        public static final int abc_dialog_fixed_height_major = 2131099675;
        public static final int abc_dialog_fixed_height_minor = 2131099676;
        public static final int abc_dialog_fixed_width_major = 2131099677;
        public static final int abc_dialog_fixed_width_minor = 2131099678;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099679;
        public static final int abc_dialog_list_padding_top_no_title = 2131099680;
        public static final int abc_dialog_min_width_major = 2131099681;
        public static final int abc_dialog_min_width_minor = 2131099682;
        public static final int abc_dialog_padding_material = 2131099683;
        public static final int abc_dialog_padding_top_material = 2131099684;
        public static final int abc_dialog_title_divider_material = 2131099685;
        public static final int abc_disabled_alpha_material_dark = 2131099686;
        public static final int abc_disabled_alpha_material_light = 2131099687;
        public static final int abc_dropdownitem_icon_width = 2131099688;
        public static final int abc_dropdownitem_text_padding_left = 2131099689;
        public static final int abc_dropdownitem_text_padding_right = 2131099690;
        public static final int abc_edit_text_inset_bottom_material = 2131099691;
        public static final int abc_edit_text_inset_horizontal_material = 2131099692;
        public static final int abc_edit_text_inset_top_material = 2131099693;
        public static final int abc_floating_window_z = 2131099694;
        public static final int abc_list_item_padding_horizontal_material = 2131099695;
        public static final int abc_panel_menu_list_width = 2131099696;
        public static final int abc_progress_bar_height_material = 2131099697;
        public static final int abc_search_view_preferred_height = 2131099698;
        public static final int abc_search_view_preferred_width = 2131099699;
        public static final int abc_seekbar_track_background_height_material = 2131099700;
        public static final int abc_seekbar_track_progress_height_material = 2131099701;
        public static final int abc_select_dialog_padding_start_material = 2131099702;
        public static final int abc_switch_padding = 2131099703;
        public static final int abc_text_size_body_1_material = 2131099704;
        public static final int abc_text_size_body_2_material = 2131099705;
        public static final int abc_text_size_button_material = 2131099706;
        public static final int abc_text_size_caption_material = 2131099707;
        public static final int abc_text_size_display_1_material = 2131099708;
        public static final int abc_text_size_display_2_material = 2131099709;
        public static final int abc_text_size_display_3_material = 2131099710;
        public static final int abc_text_size_display_4_material = 2131099711;
        public static final int abc_text_size_headline_material = 2131099712;
        public static final int abc_text_size_large_material = 2131099713;
        public static final int abc_text_size_medium_material = 2131099714;
        public static final int abc_text_size_menu_header_material = 2131099715;
        public static final int abc_text_size_menu_material = 2131099716;
        public static final int abc_text_size_small_material = 2131099717;
        public static final int abc_text_size_subhead_material = 2131099718;
        public static final int abc_text_size_subtitle_material_toolbar = 2131099719;
        public static final int abc_text_size_title_material = 2131099720;
        public static final int abc_text_size_title_material_toolbar = 2131099721;
        public static final int activity_horizontal_margin = 2131099722;
        public static final int activity_vertical_margin = 2131099723;
        public static final int album_item_height = 2131099724;
        /**
         * album_item_height is 2131099724 and this field is 2131099726, so no field holds
         * 2131099725.
         */
        public static final int bottom_navigation_height = 2131099726;
        public static final int bottomsheet_default_sheet_width = 2131099727;
        public static final int card_content_padding = 2131099728;
        public static final int card_content_padding_vertical = 2131099729;
        public static final int card_content_spacing = 2131099730;
        public static final int card_elevation = 2131099731;
        /**
         * The holder's one blank final. The static block assigns 2131099732, between
         * card_elevation at 2131099731 and card_margin_bottom at 2131099733. Only a read of this
         * field triggers DimenRes initialization from outside.
         */
        public static final int card_line_spacing_multiplier;
        public static final int card_margin_bottom = 2131099733;
        public static final int card_margin_top = 2131099734;
        /**
         * card_margin_top is 2131099734 and this field is 2131099738, so no field holds 2131099735
         * to 2131099737.
         */
        public static final int compat_button_inset_horizontal_material = 2131099738;
        public static final int compat_button_inset_vertical_material = 2131099739;
        public static final int compat_button_padding_horizontal_material = 2131099740;
        public static final int compat_button_padding_vertical_material = 2131099741;
        public static final int compat_control_corner_material = 2131099742;
        public static final int default_image_item_radius = 2131099746;
        public static final int design_appbar_elevation = 2131099750;
        public static final int design_bottom_navigation_active_item_max_width = 2131099751;
        public static final int design_bottom_navigation_active_text_size = 2131099752;
        public static final int design_bottom_navigation_elevation = 2131099753;
        public static final int design_bottom_navigation_height = 2131099754;
        public static final int design_bottom_navigation_item_max_width = 2131099755;
        public static final int design_bottom_navigation_item_min_width = 2131099756;
        public static final int design_bottom_navigation_margin = 2131099757;
        public static final int design_bottom_navigation_shadow_height = 2131099758;
        public static final int design_bottom_navigation_text_size = 2131099759;
        public static final int design_bottom_sheet_modal_elevation = 2131099760;
        public static final int design_bottom_sheet_peek_height_min = 2131099761;
        public static final int design_fab_border_width = 2131099762;
        public static final int design_fab_elevation = 2131099763;
        public static final int design_fab_image_size = 2131099764;
        public static final int design_fab_size_mini = 2131099765;
        public static final int design_fab_size_normal = 2131099766;
        public static final int design_fab_translation_z_pressed = 2131099767;
        public static final int design_navigation_elevation = 2131099768;
        public static final int design_navigation_icon_padding = 2131099769;
        public static final int design_navigation_icon_size = 2131099770;
        public static final int design_navigation_max_width = 2131099771;
        public static final int design_navigation_padding_bottom = 2131099772;
        public static final int design_navigation_separator_vertical_padding = 2131099773;
        public static final int design_snackbar_action_inline_max_width = 2131099774;
        public static final int design_snackbar_background_corner_radius = 2131099775;
        public static final int design_snackbar_elevation = 2131099776;
        public static final int design_snackbar_extra_spacing_horizontal = 2131099777;
        public static final int design_snackbar_max_width = 2131099778;
        public static final int design_snackbar_min_width = 2131099779;
        public static final int design_snackbar_padding_horizontal = 2131099780;
        public static final int design_snackbar_padding_vertical = 2131099781;
        public static final int design_snackbar_padding_vertical_2lines = 2131099782;
        public static final int design_snackbar_text_size = 2131099783;
        public static final int design_tab_max_width = 2131099784;
        public static final int design_tab_scrollable_min_width = 2131099785;
        public static final int design_tab_text_size = 2131099786;
        public static final int design_tab_text_size_2line = 2131099787;
        public static final int disabled_alpha_material_dark = 2131099788;
        public static final int disabled_alpha_material_light = 2131099789;
        public static final int divider_height_default = 2131099790;
        /**
         * The dp fields are ordered by characters, not by the number in their names. dp0
         * (2131099791), dp10 (2131099792), dp16 (2131099794, leaving 2131099793 free), dp24 and
         * dp32 (2131099796) come before dp4 (2131099797). Sorting these fields by value therefore
         * does not sort them by the digits in their names.
         */
        public static final int dp0 = 2131099791;
        public static final int dp10 = 2131099792;
        public static final int dp16 = 2131099794;
        public static final int dp24 = 2131099795;
        public static final int dp32 = 2131099796;
        /**
         * dp4 comes after dp32 because '3' is lower than '4' at the third character. Its value,
         * 2131099797, is one above dp32's 2131099796 and one below dp40's 2131099798.
         */
        public static final int dp4 = 2131099797;
        public static final int dp40 = 2131099798;
        public static final int dp56 = 2131099799;
        public static final int dp64 = 2131099800;
        public static final int dp8 = 2131099801;
        public static final int dp80 = 2131099802;
        public static final int fab_size_mini = 2131099803;
        public static final int fab_size_normal = 2131099804;
        public static final int fastscroll_default_thickness = 2131099805;
        public static final int fastscroll_margin = 2131099806;
        public static final int fastscroll_minimum_range = 2131099807;
        /**
         * fastscroll_minimum_range is 2131099807 and this field is 2131099809, so no field holds
         * 2131099808.
         */
        public static final int highlight_alpha_material_colored = 2131099809;
        public static final int highlight_alpha_material_dark = 2131099810;
        public static final int highlight_alpha_material_light = 2131099811;
        public static final int hint_alpha_material_dark = 2131099812;
        public static final int hint_alpha_material_light = 2131099813;
        public static final int hint_pressed_alpha_material_dark = 2131099814;
        public static final int hint_pressed_alpha_material_light = 2131099815;
        /**
         * hint_pressed_alpha_material_light is 2131099815 and this field is 2131099817, so no
         * field holds 2131099816.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099817;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099818;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099819;
        public static final int labels_text_size = 2131099820;
        public static final int login_or_register_margin = 2131099821;
        public static final int media_grid_size = 2131099822;
        public static final int media_grid_spacing = 2131099823;
        public static final int navigation_max_width = 2131099824;
        public static final int notification_action_icon_size = 2131099825;
        public static final int notification_action_text_size = 2131099826;
        public static final int notification_big_circle_margin = 2131099827;
        public static final int notification_content_margin_start = 2131099828;
        public static final int notification_large_icon_height = 2131099829;
        public static final int notification_large_icon_width = 2131099830;
        public static final int notification_main_column_padding_top = 2131099831;
        public static final int notification_media_narrow_margin = 2131099832;
        public static final int notification_right_icon_size = 2131099833;
        public static final int notification_right_side_padding_top = 2131099834;
        public static final int notification_small_icon_background_padding = 2131099835;
        public static final int notification_small_icon_size_as_large = 2131099836;
        public static final int notification_subtext_size = 2131099837;
        public static final int notification_top_pad = 2131099838;
        public static final int notification_top_pad_large_text = 2131099839;
        /**
         * notification_top_pad_large_text is 2131099839 and this field is 2131099846, so no field
         * holds any of the six numbers from 2131099840 to 2131099845.
         */
        public static final int preference_icon_minWidth = 2131099846;
        public static final int preference_seekbar_padding_end = 2131099847;
        public static final int preference_seekbar_padding_start = 2131099848;
        public static final int preference_seekbar_value_width = 2131099849;
        public static final int tab_hide_scroll_threshold = 2131099850;
        public static final int tab_show_scroll_threshold = 2131099851;
        public static final int text_size_headline = 2131099852;
        public static final int text_size_large = 2131099853;
        public static final int text_size_normal = 2131099854;
        public static final int text_size_small = 2131099855;
        public static final int text_size_tiny = 2131099856;
        public static final int tooltip_corner_radius = 2131099857;
        public static final int tooltip_horizontal_padding = 2131099858;
        public static final int tooltip_margin = 2131099859;
        public static final int tooltip_precise_anchor_extra_offset = 2131099860;
        public static final int tooltip_precise_anchor_threshold = 2131099861;
        public static final int tooltip_vertical_padding = 2131099862;
        public static final int tooltip_y_offset_non_touch = 2131099863;
        /**
         * Highest DimenRes value. It lies below DrawableRes's lowest value, 2131165190.
         */
        public static final int tooltip_y_offset_touch = 2131099864;

        static {
            // The static block's only work. Removing this line while the field stays a blank final
            // is a compile error, because each blank static final must be assigned during class
            // initialization.
            card_line_spacing_multiplier = 2131099732;
        }
    }

    /**
     * Values run from 2131165190 to 2131165662. Five fields are blank finals, all assigned in the
     * static block at the end: bg_empty_rectange_login_button, bg_error_network,
     * bg_error_network_404, ic_arrow_back and ic_clear.
     */
    public static final class DrawableRes {

        /**
         * Lowest DrawableRes value. The next 82 fields count up by one, through abc_vector_test at
         * 2131165272.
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
        /**
         * abc_vector_test is 2131165272 and this field is 2131165277, so no field holds 2131165273
         * to 2131165276.
         */
        public static final int avd_hide_password = 2131165277;
        public static final int avd_show_password = 2131165278;
        public static final int bg_btn_empty_stroke_light = 2131165292;
        public static final int bg_btn_guide_enter_active = 2131165295;
        public static final int bg_btn_guide_enter_normal = 2131165296;
        public static final int bg_btn_login_btn_active = 2131165300;
        /**
         * This field and the next two are blank finals, assigned 2131165326, 2131165328 and
         * 2131165329. They fall between bg_btn_login_btn_active at 2131165300 and
         * bg_toolbar_global_search_light at 2131165351, which keeps the holder's values rising.
         */
        public static final int bg_empty_rectange_login_button;
        public static final int bg_error_network;
        public static final int bg_error_network_404;
        public static final int bg_toolbar_global_search_light = 2131165351;
        public static final int bg_toolbar_global_search_light_half_full = 2131165352;
        public static final int bg_toolbar_global_search_light_half_full_overlay = 2131165353;
        public static final int bg_toolbar_global_search_overlay_light = 2131165354;
        public static final int cursor_drawable = 2131165360;
        public static final int design_bottom_navigation_item_background = 2131165362;
        public static final int design_fab_background = 2131165363;
        public static final int design_ic_visibility = 2131165364;
        public static final int design_ic_visibility_off = 2131165365;
        public static final int design_password_eye = 2131165366;
        public static final int design_snackbar_background = 2131165367;
        public static final int dialog_background_dark = 2131165368;
        public static final int dialog_btn_accept_text_color_light = 2131165369;
        public static final int fab_add = 2131165374;
        /**
         * A blank final, assigned 2131165395. Its literal neighbour ic_arrow_drop_down_white_24dp
         * holds 2131165397. Only ic_arrow_back triggers DrawableRes initialization when read from
         * another class.
         */
        public static final int ic_arrow_back;
        public static final int ic_arrow_drop_down_white_24dp = 2131165397;
        public static final int ic_check_white_18dp = 2131165415;
        /**
         * A blank final, assigned 2131165418. It lies between ic_check_white_18dp at 2131165415
         * and ic_empty_dracula at 2131165446.
         */
        public static final int ic_clear;
        public static final int ic_empty_dracula = 2131165446;
        public static final int ic_empty_light_123 = 2131165448;
        public static final int ic_empty_zhihu = 2131165449;
        public static final int ic_emtpy_light = 2131165450;
        public static final int ic_file_download = 2131165460;
        public static final int ic_gif = 2131165465;
        public static final int ic_login_password = 2131165485;
        public static final int ic_network_error = 2131165500;
        public static final int ic_photo_camera_white_24dp = 2131165508;
        public static final int ic_play_circle_outline_white_48dp = 2131165509;
        public static final int ic_preview_radio_off = 2131165512;
        public static final int ic_preview_radio_on = 2131165513;
        public static final int ic_qq_login = 2131165528;
        public static final int ic_rating_cell_halfstar = 2131165530;
        public static final int ic_rating_cell_nostar = 2131165531;
        public static final int ic_rating_cell_onestar = 2131165532;
        public static final int ic_rating_star = 2131165533;
        public static final int ic_rating_star_blank = 2131165534;
        public static final int ic_rating_star_half = 2131165535;
        public static final int ic_rating_star_line = 2131165536;
        public static final int ic_sina_login = 2131165566;
        public static final int ic_social_share = 2131165572;
        public static final int ic_wechat_login = 2131165586;
        public static final int ic_zhapp_qq = 2131165593;
        public static final int ic_zhapp_wechat = 2131165594;
        public static final int ic_zhapp_weibo = 2131165595;
        public static final int icon_all_live = 2131165597;
        public static final int navigation_empty_icon = 2131165606;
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
        public static final int tooltip_frame_dark = 2131165661;
        /**
         * Highest DrawableRes value. It lies below IdRes's lowest value, 2131230722.
         */
        public static final int tooltip_frame_light = 2131165662;

        static {
            bg_empty_rectange_login_button = 2131165326;
            bg_error_network = 2131165328;
            bg_error_network_404 = 2131165329;
            ic_arrow_back = 2131165395;
            ic_clear = 2131165418;
        }
    }

    /**
     * Values run from 2131230722 to 2131231781. Twenty fields are blank finals, assigned in the
     * static block at the end. Several names also appear in other holders with different numbers,
     * so the holder's name is what tells them apart.
     */
    public static final class IdRes {

        /**
         * Lowest IdRes value. Its name starts with a capital letter, so it sorts before all
         * lower-case names. OrientationDisposable, the next field, is a blank final assigned
         * 2131230725.
         */
        public static final int DialogLiveVideoRewardstNotice = 2131230722;
        public static final int OrientationDisposable;
        public static final int action0 = 2131230733;
        public static final int action_bar = 2131230735;
        public static final int action_bar_activity_content = 2131230736;
        public static final int action_bar_container = 2131230737;
        public static final int action_bar_root = 2131230738;
        public static final int action_bar_spinner = 2131230739;
        public static final int action_bar_subtitle = 2131230740;
        public static final int action_bar_title = 2131230741;
        public static final int action_container = 2131230747;
        public static final int action_context_bar = 2131230748;
        public static final int action_divider = 2131230752;
        public static final int action_image = 2131230758;
        public static final int action_menu_divider = 2131230759;
        public static final int action_menu_presenter = 2131230760;
        public static final int action_mode_bar = 2131230761;
        public static final int action_mode_bar_stub = 2131230762;
        public static final int action_mode_close_button = 2131230763;
        /**
         * action_negative and action_positive are blank finals, assigned 2131230764 and
         * 2131230770. They lie between action_mode_close_button at 2131230763 and action_text at
         * 2131230780.
         */
        public static final int action_negative;
        public static final int action_positive;
        public static final int action_text = 2131230780;
        public static final int actions = 2131230783;
        public static final int activity_chooser_view_content = 2131230785;
        public static final int add = 2131230791;
        public static final int album_cover = 2131230792;
        public static final int album_media_count = 2131230793;
        public static final int album_name = 2131230794;
        public static final int alertTitle = 2131230795;
        public static final int appbar = 2131230806;
        public static final int async = 2131230821;
        public static final int auto = 2131230827;
        public static final int awesome_toolbar;
        public static final int barrier = 2131230844;
        public static final int base_paging_recycler_parent_view_model_transformer = 2131230845;
        public static final int base_tabs_viewpager;
        public static final int bgaqrcode_camera_preview = 2131230853;
        public static final int blocking = 2131230857;
        public static final int bottom = 2131230858;
        public static final int bottom_bar_action_button = 2131230860;
        public static final int bottom_sheet;
        public static final int bottom_toolbar = 2131230873;
        public static final int bottom_top = 2131230874;
        public static final int btn_complete = 2131230901;
        public static final int btn_progress = 2131230912;
        public static final int button = 2131230928;
        public static final int buttonPanel = 2131230929;
        /**
         * IdRes.button_apply is 2131230930, while StringRes.button_apply is 2131689538. If a file
         * static-imports the members of both holders on demand, writing the bare name button_apply
         * is ambiguous and does not compile, so such code must qualify it.
         */
        public static final int button_apply = 2131230930;
        public static final int button_back = 2131230931;
        public static final int button_preview = 2131230932;
        public static final int cancel_action = 2131230934;
        public static final int center = 2131230945;
        public static final int centerCrop = 2131230946;
        public static final int centerInside = 2131230947;
        public static final int chains = 2131230950;
        /**
         * checkBox, check_view and checkbox are three distinct fields, since Java names are
         * case-sensitive. They are ordered by character code ('B' < '_' < 'b') and hold
         * 2131230953, 2131230954 and 2131230955.
         */
        public static final int checkBox = 2131230953;
        public static final int check_view = 2131230954;
        public static final int checkbox = 2131230955;
        public static final int chronometer = 2131230963;
        public static final int collapsing_toolbar = 2131230975;
        public static final int communication_pending_intent_id = 2131230987;
        public static final int container = 2131230989;
        public static final int contentPanel = 2131231013;
        public static final int content_container;
        public static final int content_layer_primary = 2131231017;
        public static final int coordinator = 2131231024;
        public static final int custom = 2131231038;
        public static final int customPanel = 2131231039;
        public static final int dataBinding = 2131231040;
        public static final int decor_content_parent = 2131231041;
        public static final int default_activity_button = 2131231042;
        public static final int design_bottom_sheet = 2131231045;
        /**
         * design_menu_item_action_area here is 2131231046, and LayoutRes has a field with the same
         * name at 2131361834. Mixing up the holder gives a different number with no compile error,
         * since both are plain ints.
         */
        public static final int design_menu_item_action_area = 2131231046;
        public static final int design_menu_item_action_area_stub = 2131231047;
        public static final int design_menu_item_text = 2131231048;
        public static final int design_navigation_view = 2131231049;
        public static final int dimensions = 2131231052;
        public static final int direct = 2131231053;
        public static final int divide_line = 2131231057;
        public static final int edit_query = 2131231074;
        public static final int empty_view = 2131231089;
        public static final int empty_view_content = 2131231090;
        public static final int end = 2131231091;
        public static final int end_padder = 2131231093;
        public static final int error_image = 2131231098;
        public static final int error_message;
        public static final int error_title = 2131231103;
        public static final int expand_activities_button = 2131231106;
        public static final int expanded_menu = 2131231108;
        public static final int fab_label = 2131231110;
        public static final int feed_tabs_viewpager = 2131231114;
        public static final int fill = 2131231118;
        public static final int fitBottomStart = 2131231124;
        public static final int fitCenter = 2131231125;
        public static final int fitEnd = 2131231126;
        public static final int fitStart = 2131231127;
        public static final int fitXY = 2131231128;
        public static final int fixed = 2131231129;
        public static final int float_ad_item = 2131231132;
        public static final int focusCrop = 2131231133;
        public static final int forever = 2131231144;
        public static final int fragment_container;
        public static final int fragment_paging_layout;
        public static final int ghost_view = 2131231210;
        public static final int gif = 2131231211;
        public static final int go_ahead = 2131231212;
        public static final int gone = 2131231214;
        public static final int grid = 2131231215;
        public static final int header_background = 2131231223;
        public static final int header_card = 2131231224;
        public static final int header_title = 2131231225;
        public static final int hint = 2131231227;
        public static final int home = 2131231231;
        public static final int icon = 2131231243;
        public static final int icon_frame = 2131231249;
        public static final int icon_group = 2131231250;
        public static final int image = 2131231255;
        public static final int image_view = 2131231262;
        public static final int imagebutton = 2131231264;
        public static final int info = 2131231273;
        public static final int invisible = 2131231283;
        public static final int italic = 2131231284;
        public static final int item_touch_helper_previous_elevation = 2131231285;
        public static final int label = 2131231290;
        public static final int largeLabel = 2131231303;
        public static final int left = 2131231314;
        public static final int left_right = 2131231315;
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
        public static final int loading = 2131231334;
        public static final int masked = 2131231354;
        public static final int media_actions = 2131231355;
        public static final int media_thumbnail = 2131231356;
        public static final int menu = 2131231358;
        public static final int menu_anchor = 2131231359;
        public static final int message = 2131231360;
        public static final int mini = 2131231365;
        public static final int multiply = 2131231370;
        public static final int navigation_header_container = 2131231382;
        public static final int none = 2131231389;
        public static final int normal = 2131231390;
        public static final int notification_background = 2131231393;
        public static final int notification_main_column = 2131231395;
        public static final int notification_main_column_container = 2131231396;
        public static final int onAttachStateChangeListener = 2131231398;
        public static final int onDateChanged = 2131231399;
        public static final int original = 2131231404;
        public static final int originalLayout = 2131231405;
        public static final int oval = 2131231410;
        public static final int overlay_container;
        public static final int packed = 2131231412;
        public static final int pager = 2131231413;
        public static final int parallax = 2131231414;
        public static final int parent = 2131231415;
        public static final int parentPanel = 2131231416;
        public static final int parent_fragment_content_id;
        public static final int parent_matrix = 2131231418;
        public static final int percent = 2131231438;
        public static final int pin = 2131231443;
        /**
         * progress is a blank final (2131231448), while progress_circular just below is a literal
         * (2131231450). Only progress can be used where a constant expression is required.
         */
        public static final int progress;
        public static final int progress_circular = 2131231450;
        public static final int progress_horizontal = 2131231452;
        public static final int progress_root = 2131231454;
        public static final int radio = 2131231461;
        public static final int radioWidget = 2131231462;
        /**
         * recycler_view (a blank final, 2131231469) and recyclerview (a literal, 2131231470)
         * differ only by the underscore and hold different numbers.
         */
        public static final int recycler_view;
        public static final int recyclerview = 2131231470;
        public static final int remix_new_icon = 2131231478;
        public static final int remix_title = 2131231479;
        public static final int right = 2131231491;
        public static final int right_icon = 2131231493;
        public static final int right_left = 2131231494;
        public static final int right_side = 2131231495;
        /**
         * A blank final, assigned 2131231497. The literal root_container follows at 2131231498.
         */
        public static final int root;
        public static final int root_container = 2131231498;
        public static final int roundrect = 2131231499;
        public static final int save_image_matrix = 2131231501;
        public static final int save_non_transition_alpha = 2131231502;
        public static final int save_scale_type = 2131231503;
        public static final int screen = 2131231507;
        public static final int scrollIndicatorDown = 2131231510;
        public static final int scrollIndicatorUp = 2131231511;
        public static final int scrollView = 2131231512;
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
        public static final int sectioning_adapter_tag_key_view_viewholder = 2131231538;
        public static final int seekbar = 2131231541;
        public static final int seekbar_value = 2131231542;
        public static final int select_dialog_listview = 2131231543;
        public static final int selected_album = 2131231544;
        public static final int share_ad_layout = 2131231553;
        public static final int shortcut = 2131231556;
        public static final int size = 2131231561;
        public static final int smallLabel = 2131231565;
        public static final int snack_content;
        public static final int snackbar_action = 2131231568;
        public static final int snackbar_text = 2131231569;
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
        public static final int submenuarrow = 2131231596;
        public static final int submit_area = 2131231597;
        public static final int swipe_refresh_layout;
        public static final int switchWidget = 2131231608;
        public static final int system_bar;
        public static final int tabMode = 2131231613;
        public static final int tab_layout;
        public static final int tag_layer = 2131231618;
        public static final int tag_view_url = 2131231619;
        /**
         * A blank final, assigned 2131231622. text2 below is a literal holding the next number,
         * 2131231623.
         */
        public static final int text;
        public static final int text2 = 2131231623;
        public static final int textSpacerNoButtons = 2131231624;
        public static final int textSpacerNoTitle = 2131231625;
        public static final int textWatcher = 2131231626;
        public static final int text_input_password_toggle = 2131231634;
        public static final int textinput_counter = 2131231644;
        public static final int textinput_error = 2131231645;
        public static final int time = 2131231654;
        public static final int tip_binding_disposable = 2131231659;
        public static final int title = 2131231662;
        public static final int titleDividerNoCustom = 2131231663;
        public static final int title_template = 2131231681;
        public static final int toolbar = 2131231683;
        public static final int top = 2131231696;
        public static final int topPanel = 2131231697;
        public static final int top_bottom = 2131231698;
        public static final int touch_outside = 2131231707;
        public static final int transition_current_scene = 2131231708;
        public static final int transition_layout_save = 2131231709;
        public static final int transition_position = 2131231710;
        public static final int transition_scene_layoutid_cache = 2131231711;
        public static final int transition_transform = 2131231712;
        public static final int uniform = 2131231724;
        public static final int up = 2131231727;
        public static final int video_duration = 2131231749;
        public static final int video_play_button = 2131231750;
        public static final int view_offset_helper = 2131231759;
        public static final int visible = 2131231766;
        public static final int webfrg_refreshlayout = 2131231774;
        public static final int webfrg_webview = 2131231775;
        public static final int wrap = 2131231780;
        /**
         * Highest IdRes value. It lies below LayoutRes's lowest value, 2131361792.
         */
        public static final int wrap_content = 2131231781;

        static {
            OrientationDisposable = 2131230725;
            action_negative = 2131230764;
            action_positive = 2131230770;
            awesome_toolbar = 2131230835;
            base_tabs_viewpager = 2131230846;
            bottom_sheet = 2131230867;
            content_container = 2131231014;
            error_message = 2131231100;
            fragment_container = 2131231146;
            fragment_paging_layout = 2131231147;
            overlay_container = 2131231411;
            parent_fragment_content_id = 2131231417;
            progress = 2131231448;
            recycler_view = 2131231469;
            root = 2131231497;
            snack_content = 2131231567;
            swipe_refresh_layout = 2131231606;
            system_bar = 2131231612;
            tab_layout = 2131231615;
            text = 2131231622;
        }
    }

    /**
     * Values run from 2131361792 to 2131362123. Eleven fields are blank finals, assigned in the
     * static block at the end. The first 27 fields count up by one to 2131361818.
     */
    public static final class LayoutRes {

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
        /**
         * A blank final, assigned 2131361819. activity_matisse below is 2131361821, so no field
         * holds 2131361820.
         */
        public static final int activity_host;
        public static final int activity_matisse = 2131361821;
        public static final int activity_media_preview = 2131361822;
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
        public static final int flipboard_grid_sheet_view = 2131361863;
        public static final int flipboard_list_sheet_view = 2131361864;
        public static final int flipboard_sheet_grid_item = 2131361865;
        public static final int flipboard_sheet_list_item = 2131361867;
        public static final int flipboard_sheet_list_item_separator = 2131361868;
        public static final int flipboard_sheet_list_item_subheader = 2131361869;
        /**
         * fragment_advance_paging, fragment_bottom_sheet and fragment_fullscreen_loading are blank
         * finals, assigned 2131361872, 2131361879 and 2131361889. They lie between
         * flipboard_sheet_list_item_subheader at 2131361869 and fragment_media_selection at
         * 2131361905.
         */
        public static final int fragment_advance_paging;
        public static final int fragment_bottom_sheet;
        public static final int fragment_fullscreen_loading;
        public static final int fragment_media_selection = 2131361905;
        public static final int fragment_preview_item = 2131361915;
        public static final int layout_btn_progress = 2131361965;
        public static final int layout_btn_progress_container = 2131361966;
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
         * Five recycler_item_ fields are blank finals: empty (2131362049), error_card
         * (2131362051), no_more_content (2131362073), progress (2131362079) and space
         * (2131362092). recycler_item_space_by_width, the one literal in the group, holds
         * 2131362093.
         */
        public static final int recycler_item_empty;
        public static final int recycler_item_error_card;
        public static final int recycler_item_no_more_content;
        public static final int recycler_item_progress;
        public static final int recycler_item_space;
        public static final int recycler_item_space_by_width = 2131362093;
        public static final int select_dialog_item_material = 2131362107;
        public static final int select_dialog_multichoice_material = 2131362108;
        public static final int select_dialog_singlechoice_material = 2131362109;
        public static final int support_simple_spinner_dropdown_item = 2131362115;
        /**
         * system_bar_container and tab_primary are blank finals, assigned 2131362116 and
         * 2131362121. They fall between support_simple_spinner_dropdown_item at 2131362115 and
         * tooltip at 2131362123.
         */
        public static final int system_bar_container;
        public static final int tab_primary;
        /**
         * Highest LayoutRes value. It lies below MipmapRes's only value, 2131492865.
         */
        public static final int tooltip = 2131362123;

        static {
            // Assigns the eleven blank finals declared in LayoutRes, once each, in declaration
            // order.
            activity_host = 2131361819;
            fragment_advance_paging = 2131361872;
            fragment_bottom_sheet = 2131361879;
            fragment_fullscreen_loading = 2131361889;
            recycler_item_empty = 2131362049;
            recycler_item_error_card = 2131362051;
            recycler_item_no_more_content = 2131362073;
            recycler_item_progress = 2131362079;
            recycler_item_space = 2131362092;
            system_bar_container = 2131362116;
            tab_primary = 2131362121;
        }
    }

    /**
     * The only holder here whose sole field is a blank final. Nothing in MipmapRes is a
     * compile-time constant, so every read from another class goes through MipmapRes's
     * initialization. The field also cannot be a case label.
     */
    public static final class MipmapRes {

        public static final int ic_launcher_taskdescription;

        static {
            // The holder's only value. It lies between LayoutRes's highest value, 2131362123, and
            // StringRes's lowest, 2131689472.
            ic_launcher_taskdescription = 2131492865;
        }
    }

    /**
     * The highest range of all holders, from 2131689472 to 2131690762. Twenty-two fields are blank
     * finals, assigned in the static block at the end. The first 31 fields count up by one to
     * 2131689502.
     */
    public static final class StringRes {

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
        public static final int action_done = 2131689504;
        public static final int action_turn_on_auto_switch_theme = 2131689511;
        public static final int album_name_all = 2131689521;
        /**
         * A blank final, assigned 2131689528. It lies between album_name_all at 2131689521 and
         * appbar_scrolling_view_behavior at 2131689529.
         */
        public static final int app_name;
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
        public static final int error_message_404 = 2131689775;
        /**
         * A blank final, assigned 2131689776. It lies between error_message_404 at 2131689775 and
         * error_no_video_activity at 2131689777.
         */
        public static final int error_message_network;
        public static final int error_no_video_activity = 2131689777;
        public static final int error_over_count = 2131689778;
        public static final int error_over_count_default = 2131689779;
        public static final int error_over_original_count = 2131689780;
        public static final int error_over_original_size = 2131689781;
        public static final int error_over_quality = 2131689782;
        public static final int error_type_conflict = 2131689784;
        public static final int error_under_quality = 2131689786;
        public static final int file_uri_exposed_exception;
        public static final int guest_login_prompt_button = 2131689831;
        public static final int guest_prompt_dialog_title_default = 2131689837;
        public static final int hint_image_captcha = 2131689844;
        public static final int hint_name = 2131689849;
        public static final int hint_username = 2131689857;
        public static final int hint_username_phone_only = 2131689858;
        public static final int hint_zhihu_password = 2131689859;
        public static final int message_time_before_yesterday = 2131690010;
        public static final int message_time_yesterday = 2131690011;
        public static final int no_content;
        public static final int no_more_content_tip;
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
         * The three preference_id_auto_switch_theme fields are consecutive blank finals:
         * 2131690097, 2131690098 and 2131690099. None of them can serve as a case label or
         * annotation value.
         */
        public static final int preference_id_auto_switch_theme;
        public static final int preference_id_auto_switch_theme_dark_time;
        public static final int preference_id_auto_switch_theme_light_time;
        public static final int preference_id_certificates = 2131690104;
        public static final int preference_id_enable_http_dns = 2131690111;
        public static final int preference_id_enable_launch_ad_debug = 2131690112;
        public static final int preference_id_guide_show_system_bar;
        public static final int preference_id_handle_switch_theme_time;
        public static final int preference_id_notification_disturb = 2131690164;
        public static final int preference_id_parent_fragment_stack_limit;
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
        /**
         * Five of the six snack_ fields are blank finals: 2131690361, 2131690364, 2131690370,
         * 2131690371 and 2131690372. snack_turn_on_auto_switch_theme, at 2131690373, is the only
         * literal in the group.
         */
        public static final int snack_action_cancel_auto_switch_theme;
        public static final int snack_action_revert;
        public static final int snack_theme_dark_switched;
        public static final int snack_theme_light_switched;
        public static final int snack_turn_off_auto_switch_theme;
        public static final int snack_turn_on_auto_switch_theme = 2131690373;
        public static final int status_bar_notification_info_overflow = 2131690376;
        public static final int text_btn_login = 2131690432;
        public static final int text_btn_more_verify = 2131690433;
        public static final int text_btn_register = 2131690434;
        /**
         * text_default_empty, text_default_error_message and text_default_network_error are blank
         * finals (2131690447, 2131690448 and 2131690450). text_default_retry is a literal at
         * 2131690451. The two theme-time fields after it are blank finals again, at 2131690452 and
         * 2131690453.
         */
        public static final int text_default_empty;
        public static final int text_default_error_message;
        public static final int text_default_network_error;
        public static final int text_default_retry = 2131690451;
        public static final int text_default_theme_dark_time;
        public static final int text_default_theme_light_time;
        public static final int text_her = 2131690502;
        public static final int text_him = 2131690503;
        public static final int text_i = 2131690520;
        public static final int text_know_more = 2131690524;
        public static final int text_tips_verify_success = 2131690607;
        public static final int text_top_topis_safety_verify = 2131690619;
        public static final int time_just_now = 2131690641;
        public static final int time_relative_day = 2131690642;
        public static final int time_relative_hour = 2131690643;
        public static final int time_relative_minute = 2131690644;
        public static final int time_relative_month = 2131690645;
        public static final int time_relative_year = 2131690646;
        public static final int tips_meet_question = 2131690648;
        /**
         * A blank final, assigned 2131690660. It lies between tips_meet_question at 2131690648 and
         * toast_text_validate_failed at 2131690711.
         */
        public static final int to_register_login;
        public static final int toast_text_validate_failed = 2131690711;
        public static final int v7_preference_off = 2131690761;
        /**
         * Highest value in all of R2.
         */
        public static final int v7_preference_on = 2131690762;

        static {
            app_name = 2131689528;
            error_message_network = 2131689776;
            file_uri_exposed_exception = 2131689804;
            no_content = 2131690020;
            no_more_content_tip = 2131690025;
            preference_id_auto_switch_theme = 2131690097;
            preference_id_auto_switch_theme_dark_time = 2131690098;
            preference_id_auto_switch_theme_light_time = 2131690099;
            preference_id_guide_show_system_bar = 2131690120;
            preference_id_handle_switch_theme_time = 2131690122;
            preference_id_parent_fragment_stack_limit = 2131690167;
            snack_action_cancel_auto_switch_theme = 2131690361;
            snack_action_revert = 2131690364;
            snack_theme_dark_switched = 2131690370;
            snack_theme_light_switched = 2131690371;
            snack_turn_off_auto_switch_theme = 2131690372;
            text_default_empty = 2131690447;
            text_default_error_message = 2131690448;
            text_default_network_error = 2131690450;
            text_default_theme_dark_time = 2131690452;
            text_default_theme_light_time = 2131690453;
            to_register_login = 2131690660;
        }
    }
}
