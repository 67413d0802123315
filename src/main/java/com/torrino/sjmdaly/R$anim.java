/*
 * Holds a table of named integer animation resource IDs that other code reads as static fields,
 * for example passing R$anim.abc_fade_in to an Android animation or transition call. It has no
 * behaviour and no instances. The IDs rise strictly in declaration order, so no two names share a
 * value. Because the fields are not final, any code may overwrite one at runtime, and every later
 * reader then sees the new value.
 */
package com.torrino.sjmdaly;

/**
 * The class is final, so it cannot be subclassed, and the constructor below is private, so the
 * class only groups its static fields.
 */
public final class R$anim {

    /**
     * An empty private constructor stops other classes from creating instances. The static fields
     * stay reachable without one.
     */
    private R$anim() {
    }

    /**
     * The value is read directly wherever an int resource ID is expected, so changing it points
     * every caller at a different resource.
     */
    public static int abc_fade_in = 2130771968;
    public static int abc_fade_out = 2130771969;
    public static int abc_grow_fade_in_from_bottom = 2130771970;
    /**
     * The jump from the previous value is 2130771970 to 2130771994, a gap of 24. Values are not
     * contiguous, so callers must not compute one ID from another by adding offsets.
     */
    public static int abc_popup_enter = 2130771994;
    public static int abc_popup_exit = 2130771995;
    public static int abc_shrink_fade_out_from_bottom = 2130771996;
    public static int abc_slide_in_bottom = 2130771997;
    public static int abc_slide_in_top = 2130771998;
    public static int abc_slide_out_bottom = 2130771999;
    public static int abc_slide_out_top = 2130772000;
    public static int abc_tooltip_enter = 2130772001;
    public static int abc_tooltip_exit = 2130772002;
    /**
     * These entries are paired by name, checkbox to checked or unchecked and radio to on or off.
     * The IDs stay one apart within this run.
     */
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130772014;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130772015;
    public static int btn_checkbox_to_checked_icon_null_animation = 2130772016;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772017;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772018;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 2130772019;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 2130772020;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130772021;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772022;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 2130772023;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130772024;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772025;
    public static int bullet_bottom_dialog_enter = 2130772026;
    public static int bullet_bottom_dialog_exit = 2130772027;
    /**
     * The IDs run consecutively from 2130772028 to 2130772038 across these names, so their
     * declaration order matches their value order.
     */
    public static int cj_pay_activity_add_in_animation = 2130772028;
    public static int cj_pay_activity_fade_in_animation = 2130772029;
    public static int cj_pay_activity_fade_out_animation = 2130772030;
    public static int cj_pay_activity_remove_out_animation = 2130772031;
    /**
     * The name says interpolator, but the field is an int like every other one here. Nothing in
     * this class tells the two kinds apart.
     */
    public static int cj_pay_expo_easeout_interpolator = 2130772032;
    public static int cj_pay_fragment_down_out_animation = 2130772033;
    public static int cj_pay_fragment_up_in_animation = 2130772034;
    public static int cj_pay_quadratic_easein_interpolator = 2130772035;
    public static int cj_pay_slide_in_from_bottom_with_bezier = 2130772036;
    public static int cj_pay_slide_out_to_bottom_with_bezier = 2130772037;
    public static int cj_pay_slide_right_in = 2130772038;
    public static int download_confirm_dialog_slide_right_in = 2130772043;
    public static int download_confirm_dialog_slide_up = 2130772044;
    public static int ec_alpha_in = 2130772045;
    public static int ec_alpha_out = 2130772046;
    public static int ec_base_enter = 2130772047;
    public static int ec_base_exit = 2130772048;
    public static int ec_bottom_in = 2130772049;
    public static int ec_bottom_out = 2130772050;
    public static int ec_commerce_activity_in = 2130772051;
    public static int ec_commerce_activity_out = 2130772052;
    public static int ec_commerce_pre_out = 2130772053;
    public static int ec_pop_bottom_in = 2130772054;
    public static int ec_pop_bottom_out = 2130772055;
    public static int ec_pop_slide_in = 2130772056;
    public static int ec_pop_slide_out = 2130772057;
    public static int ec_slide_in = 2130772058;
    public static int ec_slide_out = 2130772059;
    public static int ec_zoom_in = 2130772060;
    public static int ec_zoom_out = 2130772061;
    public static int klevin_anim_fade_in = 2130772067;
    public static int klevin_anim_fade_out = 2130772068;
    public static int klevin_apkdownloader_anim_fade_in = 2130772069;
    public static int klevin_apkdownloader_anim_fade_out = 2130772070;
    public static int mbridge_anim_bottom_dialog_in = 2130772071;
    public static int mbridge_anim_bottom_dialog_out = 2130772072;
    public static int mbridge_reward_activity_open = 2130772073;
    public static int mbridge_reward_activity_stay = 2130772074;
    public static int shopping_popup_fade_in = 2130772117;
    public static int shopping_popup_fade_out = 2130772118;
    public static int sig_dialog_slide_in_bottom = 2130772119;
    public static int sig_dialog_slide_out_bottom = 2130772120;

    /**
     * 弹窗进入动画
     */
    public static int sjm_confirm_dialog_slide_right_in = 2130772121;
    /**
     * This ID and the one above differ by exactly 1, 2130772121 and 2130772122.
     */
    public static int sjm_confirm_dialog_slide_up = 2130772122;

    /**
     * These unprefixed names sit beside similarly named prefixed ones, but they have separate
     * values, 2130772127 and 2130772128. Swapping one for the other selects a different resource.
     */
    public static int slide_right_in = 2130772127;
    public static int slide_up = 2130772128;
    public static int tobid_dialog_slide_in_bottom = 2130772131;
    public static int tobid_dialog_slide_out_bottom = 2130772132;
    /**
     * This enter and exit pair is the last run in the table, at 2130772133 and 2130772134. Any new
     * field with a higher ID would follow it.
     */
    public static int tobid_enter_anim = 2130772133;
    public static int tobid_exit_anim = 2130772134;
}
