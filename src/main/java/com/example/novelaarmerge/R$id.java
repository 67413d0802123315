/*
 * Gives each of a long list of names its own integer id, stored in one public static int field per
 * name, with no methods and no other state. The names are declared in character-code order,
 * uppercase names first, and the values rise strictly along that order, so no two fields start out
 * with the same value. The values have gaps that belong to no field. Numbered names are ordered by
 * their text, not by their number, so an id has to be read by its field name and cannot be worked
 * out from a neighbour. The fields are not final, so none of them is a compile-time constant.
 */
package com.example.novelaarmerge;

/**
 * The dollar sign is an ordinary identifier character here, so callers write R$id.name. Because
 * the class is final, no subclass can add fields or hide these ones.
 */
public final class R$id {
  /**
   * With this private constructor and the final class, no instance is ever created. Every member
   * is static and is read through the class name alone.
   */
  private R$id() {}

  /**
   * FILL has the smallest value in the class, 2131296258. The field is static but not final, so it
   * is not a constant expression and cannot be a switch case label. Code that matches a view id
   * against these fields has to use an if chain, and each read fetches the current value at run
   * time.
   */
  public static int FILL = 2131296258;

  /**
   * The value 2131296259 between FILL and Full belongs to no field. Gaps like this occur all
   * through the class, so the next name's id is not always the previous id plus one.
   */
  public static int Full = 2131296260;

  public static int Half = 2131296261;

  /**
   * Uppercase names come before every lowercase name because their character codes are lower. That
   * is why this run of uppercase fields, from FILL to STROKE, holds the lowest values in the
   * class.
   */
  public static int NO_DEBUG = 2131296263;

  public static int SHOW_ALL = 2131296265;

  public static int SHOW_PATH = 2131296266;

  public static int SHOW_PROGRESS = 2131296267;

  public static int STROKE = 2131296268;

  /**
   * The values 2131296269 and 2131296270 have no field, so accelerate is three above STROKE
   * (2131296268), not one.
   */
  public static int accelerate = 2131296271;

  public static int accessibility_action_clickable_span = 2131296272;

  /**
   * The 32 custom action fields, suffixes 0 to 31, fill the values 2131296273 through 2131296304
   * with no gap. They are ordered by the text of the suffix, not its number. Suffix 0 is
   * 2131296273 and suffix 1 is 2131296274, but suffix 2 is 2131296285, not 2131296275.
   */
  public static int accessibility_custom_action_0 = 2131296273;

  public static int accessibility_custom_action_1 = 2131296274;

  /**
   * Suffix 10 comes directly after suffix 1 because names compare one character at a time, so it
   * takes 2131296275. Computing 2131296273 plus an index n would return this field's id when n is
   * 2.
   */
  public static int accessibility_custom_action_10 = 2131296275;

  public static int accessibility_custom_action_11 = 2131296276;

  public static int accessibility_custom_action_12 = 2131296277;

  public static int accessibility_custom_action_13 = 2131296278;

  public static int accessibility_custom_action_14 = 2131296279;

  public static int accessibility_custom_action_15 = 2131296280;

  public static int accessibility_custom_action_16 = 2131296281;

  public static int accessibility_custom_action_17 = 2131296282;

  public static int accessibility_custom_action_18 = 2131296283;

  public static int accessibility_custom_action_19 = 2131296284;

  /**
   * Suffix 2 comes only after all of 10 through 19, which gives it 2131296285. Code that needs
   * these ids in numeric index order should list the fields by name, for example in an array
   * written out in index order.
   */
  public static int accessibility_custom_action_2 = 2131296285;

  public static int accessibility_custom_action_20 = 2131296286;

  public static int accessibility_custom_action_21 = 2131296287;

  public static int accessibility_custom_action_22 = 2131296288;

  public static int accessibility_custom_action_23 = 2131296289;

  public static int accessibility_custom_action_24 = 2131296290;

  public static int accessibility_custom_action_25 = 2131296291;

  public static int accessibility_custom_action_26 = 2131296292;

  public static int accessibility_custom_action_27 = 2131296293;

  public static int accessibility_custom_action_28 = 2131296294;

  public static int accessibility_custom_action_29 = 2131296295;

  public static int accessibility_custom_action_3 = 2131296296;

  /**
   * Suffixes 30 and 31 sit between 3 and 4. The run is 3 at 2131296296, then 30 and 31 at
   * 2131296297 and 2131296298, then 4 at 2131296299. This is the same text ordering seen with the
   * tens.
   */
  public static int accessibility_custom_action_30 = 2131296297;

  public static int accessibility_custom_action_31 = 2131296298;

  public static int accessibility_custom_action_4 = 2131296299;

  public static int accessibility_custom_action_5 = 2131296300;

  public static int accessibility_custom_action_6 = 2131296301;

  public static int accessibility_custom_action_7 = 2131296302;

  public static int accessibility_custom_action_8 = 2131296303;

  /**
   * Suffix 9 closes the group at 2131296304, the highest of the 32 values, even though 31 is the
   * largest suffix. The next field continues at 2131296305 with no gap.
   */
  public static int accessibility_custom_action_9 = 2131296304;

  /**
   * The account fields run with no gap from 2131296305 to 2131296315, one value for each name in
   * sorted order.
   */
  public static int account_close = 2131296305;

  public static int account_close_icon = 2131296306;

  public static int account_divider1 = 2131296307;

  public static int account_divider2 = 2131296308;

  public static int account_info_view = 2131296309;

  public static int account_left_bottom = 2131296310;

  public static int account_left_up = 2131296311;

  public static int account_right_bottom = 2131296312;

  public static int account_right_up = 2131296313;

  public static int account_sum_desc = 2131296314;

  public static int account_title = 2131296315;

  /**
   * The values 2131296316 and 2131296317 have no field, so action_bar at 2131296318 is three above
   * account_title.
   */
  public static int action_bar = 2131296318;

  /**
   * action_bar comes before action_bar_activity_content because a name that is a prefix of another
   * sorts first. The action_bar_ fields then fill 2131296319 through 2131296324.
   */
  public static int action_bar_activity_content = 2131296319;

  public static int action_bar_container = 2131296320;

  public static int action_bar_root = 2131296321;

  public static int action_bar_spinner = 2131296322;

  public static int action_bar_subtitle = 2131296323;

  public static int action_bar_title = 2131296324;

  /**
   * 2131296325 belongs to no field, so action_container is two above action_bar_title.
   */
  public static int action_container = 2131296326;

  public static int action_context_bar = 2131296327;

  public static int action_divider = 2131296328;

  /**
   * Two values, 2131296329 and 2131296330, are skipped before action_image. Its neighbour
   * action_divider is 2131296328.
   */
  public static int action_image = 2131296331;

  public static int action_menu_divider = 2131296332;

  public static int action_menu_presenter = 2131296333;

  public static int action_mode_bar = 2131296334;

  public static int action_mode_bar_stub = 2131296335;

  public static int action_mode_close_button = 2131296336;

  /**
   * action_text at 2131296339 skips 2131296337 and 2131296338, which follow
   * action_mode_close_button.
   */
  public static int action_text = 2131296339;

  public static int actionbar_root_frame_layout = 2131296340;

  public static int actions = 2131296341;

  public static int activity_chooser_view_content = 2131296342;

  /**
   * 2131296343 has no field. The eleven ad_banner_ fields then fill 2131296344 through 2131296354
   * without a break.
   */
  public static int ad_banner_desc = 2131296344;

  public static int ad_banner_inside = 2131296345;

  public static int ad_banner_nrs_grade_star = 2131296346;

  public static int ad_banner_pic = 2131296347;

  public static int ad_banner_pic_layout = 2131296348;

  public static int ad_banner_play_pic = 2131296349;

  public static int ad_banner_tv_grade_info = 2131296350;

  public static int ad_banner_tv_permission = 2131296351;

  public static int ad_banner_tv_privacy = 2131296352;

  public static int ad_banner_tv_version = 2131296353;

  public static int ad_banner_view_layout = 2131296354;

  public static int ad_bottom_dialog_view = 2131296355;

  public static int ad_comment_num = 2131296356;

  public static int ad_content = 2131296357;

  public static int ad_force_remain_time_layout = 2131296358;

  public static int ad_go_download = 2131296359;

  public static int ad_icon = 2131296360;

  /**
   * 2131296361 has no field, so the ad_jili_download_ fields start at 2131296362, two above
   * ad_icon.
   */
  public static int ad_jili_download_ll_app_info = 2131296362;

  public static int ad_jili_download_tv_developer_name = 2131296363;

  public static int ad_jili_download_tv_permission = 2131296364;

  public static int ad_jili_download_tv_privacy = 2131296365;

  public static int ad_jili_download_tv_version = 2131296366;

  public static int ad_jili_text_view = 2131296367;

  public static int ad_jili_text_view_layout = 2131296368;

  public static int ad_name = 2131296369;

  public static int ad_pirated_banner = 2131296370;

  public static int ad_rating = 2131296371;

  public static int ad_rating_star = 2131296372;

  public static int ad_remain_time_layout = 2131296373;

  public static int ad_root_layout = 2131296374;

  public static int ad_shelf_desc = 2131296375;

  public static int ad_shelf_download_bottom_barrier = 2131296376;

  public static int ad_shelf_download_click_area = 2131296377;

  public static int ad_shelf_download_desc = 2131296378;

  public static int ad_shelf_download_icon = 2131296379;

  public static int ad_shelf_download_top_barrier = 2131296380;

  public static int ad_shelf_item_view = 2131296381;

  public static int ad_shelf_name = 2131296382;

  public static int ad_shelf_pic = 2131296383;

  public static int ad_shelf_pic_bg = 2131296384;

  public static int ad_shelf_sign = 2131296385;

  public static int ad_shelf_video_sign = 2131296386;

  public static int ad_shelf_view_layout = 2131296387;

  public static int ad_sign = 2131296388;

  /**
   * ad_tips_dialog at 2131296391 skips 2131296389 and 2131296390, which follow ad_sign.
   */
  public static int ad_tips_dialog = 2131296391;

  public static int ad_title = 2131296392;

  public static int ad_video_layer_bg = 2131296393;

  /**
   * The plain name comes first, at 2131296394. Then come _1 and _2 at 2131296395 and 2131296396,
   * and _bitmap is last at 2131296397 because digits come before letters.
   */
  public static int ad_view_container = 2131296394;

  public static int ad_view_container_1 = 2131296395;

  public static int ad_view_container_2 = 2131296396;

  public static int ad_view_container_bitmap = 2131296397;

  public static int add = 2131296398;

  /**
   * alertTitle skips 2131296399 after add. It comes before aligned because e precedes i, and the
   * mixed case changes nothing here because the names first differ at a lowercase letter.
   */
  public static int alertTitle = 2131296400;

  public static int aligned = 2131296401;

  /**
   * Five values, 2131296402 through 2131296406, have no field, so animateToEnd is six above
   * aligned.
   */
  public static int animateToEnd = 2131296407;

  public static int animateToStart = 2131296408;

  public static int asConfigured = 2131296409;

  public static int async = 2131296410;

  /**
   * autoComplete at 2131296414 skips three values after async. It comes before auto_scroll
   * (2131296417) because an uppercase C has a lower code than the underscore.
   */
  public static int autoComplete = 2131296414;

  public static int autoCompleteToEnd = 2131296415;

  public static int autoCompleteToStart = 2131296416;

  public static int auto_scroll = 2131296417;

  public static int auto_scroll_btn = 2131296418;

  public static int auto_scroll_btn_bg = 2131296419;

  public static int autobuyguide = 2131296420;

  public static int automatic = 2131296421;

  public static int badge_view = 2131296422;

  /**
   * baseline at 2131296427 follows badge_view at 2131296422, leaving four values in between with
   * no field.
   */
  public static int baseline = 2131296427;

  public static int bbiv_auto_buy_check_icon = 2131296428;

  public static int bbiv_auto_buy_more_icon = 2131296429;

  public static int bbiv_bottom_banner_right_arrow = 2131296430;

  public static int bbiv_pay_preview_buy_bottom_left_icon = 2131296431;

  public static int bbiv_pay_preview_buy_oprate_tip_timer = 2131296432;

  /**
   * bd_alert_dialog comes before the bdreader_ fields because the underscore's code is lower than
   * r, even though both names begin with bd.
   */
  public static int bd_alert_dialog = 2131296433;

  public static int bd_btn_subtext = 2131296434;

  public static int bd_btn_text = 2131296435;

  public static int bdreader_cancel_tv = 2131296436;

  public static int bdreader_chapter_list_footer_text = 2131296437;

  public static int bdreader_failed_site_change_button = 2131296438;

  public static int bdreader_failed_site_change_button_text = 2131296439;

  public static int bdreader_failed_site_report_button = 2131296440;

  public static int bdreader_failed_site_retry_button = 2131296441;

  public static int bdreader_failed_sub_region_button = 2131296442;

  public static int bdreader_loading_error_icon = 2131296443;

  public static int bdreader_loading_icon = 2131296444;

  public static int bdreader_loading_message = 2131296445;

  public static int bdreader_main_menu_bottome_view_id = 2131296446;

  public static int bdreader_more_barrage = 2131296447;

  public static int bdreader_more_comment_tv = 2131296448;

  public static int bdreader_more_detail_tv = 2131296449;

  public static int bdreader_more_mark_tv = 2131296450;

  public static int bean_info = 2131296451;

  /**
   * This is the widest early gap. The 91 values from 2131296452 through 2131296542 have no field.
   * The six bg_item_color_ fields then fill 2131296543 through 2131296548 in alphabetical order of
   * the colour word.
   */
  public static int bg_item_color_brown = 2131296543;

  public static int bg_item_color_default = 2131296544;

  public static int bg_item_color_gray = 2131296545;

  public static int bg_item_color_green = 2131296546;

  public static int bg_item_color_pink = 2131296547;

  public static int bg_item_color_yellow = 2131296548;

  public static int bg_layout = 2131296549;

  public static int big_text = 2131296550;

  public static int blocking = 2131296551;

  public static int book_description = 2131296553;

  public static int book_name = 2131296554;

  public static int book_recommand = 2131296555;

  public static int book_sub_title = 2131296556;

  public static int bookmark_listitem_container = 2131296557;

  public static int bookshelf_toast = 2131296558;

  public static int bottom = 2131296559;

  /**
   * bottomAdView at 2131296560 sits between bottom (2131296559) and the bottom_ names because an
   * uppercase A sorts below the underscore. The value 2131296561 after it has no field.
   */
  public static int bottomAdView = 2131296560;

  public static int bottom_card_ad_tag_root_layout = 2131296562;

  public static int bottom_close_bt = 2131296563;

  public static int bottom_detail_btn_view = 2131296564;

  public static int bottom_divider = 2131296565;

  public static int bottom_download_btn_view = 2131296566;

  public static int bottom_looming_tv = 2131296567;

  public static int bottom_normal_tv = 2131296568;

  public static int bottom_padding = 2131296569;

  public static int botton_icon_first = 2131296570;

  public static int botton_icon_second = 2131296571;

  public static int bounce = 2131296572;

  public static int bright_menu_view = 2131296573;

  public static int brightness_follow_sys = 2131296574;

  public static int brightness_seekbar_view = 2131296575;

  public static int brightness_system_iv_select = 2131296576;

  public static int brightness_system_rl_select = 2131296577;

  /**
   * bt_pay_submit at 2131296583 skips five values after brightness_system_rl_select. It comes
   * before every btn_ name because the underscore sorts below n.
   */
  public static int bt_pay_submit = 2131296583;

  public static int btn_add_to_shelf = 2131296585;

  public static int btn_area = 2131296586;

  public static int btn_buy = 2131296587;

  public static int btn_novel_pay_login = 2131296591;

  public static int btn_panel = 2131296593;

  public static int btn_remove_ad = 2131296595;

  public static int btn_start_read = 2131296597;

  public static int btn_text = 2131296598;

  public static int bubble_arrow_down = 2131296599;

  public static int bubble_arrow_up = 2131296600;

  public static int bubble_bai_du_du = 2131296601;

  public static int bubble_image_view = 2131296602;

  public static int bubble_iv_arrow = 2131296603;

  public static int bubble_layout_container = 2131296604;

  public static int bubble_text = 2131296605;

  public static int bubble_tv_content = 2131296606;

  public static int bubble_view_bg = 2131296607;

  public static int bubble_view_guide = 2131296608;

  /**
   * Three values, 2131296609 through 2131296611, are skipped before buttonDivider1. buttonDivider1
   * and buttonPanel come before button_layout because their uppercase letters sort below the
   * underscore.
   */
  public static int buttonDivider1 = 2131296612;

  public static int buttonPanel = 2131296613;

  public static int button_layout = 2131296614;

  public static int button_list = 2131296615;

  public static int buy_muti_chapters_view = 2131296617;

  /**
   * cancel at 2131296624 follows buy_muti_chapters_view at 2131296617, with six values between
   * them that have no field.
   */
  public static int cancel = 2131296624;

  public static int cancel_btn = 2131296626;

  public static int card_btn = 2131296628;

  public static int card_detail_btn_view = 2131296629;

  public static int card_download_btn_view = 2131296630;

  public static int cash_back_layout = 2131296631;

  public static int catalog_container = 2131296632;

  public static int center = 2131296633;

  public static int centerCrop = 2131296636;

  public static int centerInside = 2131296637;

  public static int chain = 2131296642;

  public static int chapterList = 2131296644;

  public static int chapterTitle = 2131296645;

  public static int chapter_change_layout = 2131296646;

  public static int chapter_composite_link_text = 2131296647;

  public static int chapter_empty = 2131296648;

  public static int chapter_empty_text = 2131296649;

  public static int chapter_empty_text_remind = 2131296650;

  public static int chapter_error = 2131296651;

  public static int chapter_free = 2131296652;

  public static int chapter_list_container = 2131296653;

  public static int chapter_name = 2131296654;

  public static int chapter_offline = 2131296655;

  public static int chapter_src = 2131296656;

  public static int chapter_title = 2131296657;

  public static int chapter_toast = 2131296658;

  public static int chapter_view_bg = 2131296659;

  public static int checkbox = 2131296660;

  public static int checkbox_layout = 2131296661;

  public static int checkbox_muti_role_switch = 2131296662;

  public static int checkbox_tips = 2131296663;

  public static int checked = 2131296664;

  public static int chronometer = 2131296665;

  public static int click_tip = 2131296667;

  public static int clickable_toast_check_text = 2131296668;

  public static int clickable_toast_click_area = 2131296669;

  public static int clickable_toast_icon_view = 2131296670;

  public static int clickable_toast_info_view = 2131296671;

  public static int clickable_toast_line = 2131296672;

  public static int close = 2131296675;

  public static int close_ad = 2131296677;

  public static int close_btn = 2131296678;

  public static int close_frame = 2131296679;

  public static int close_view = 2131296681;

  public static int close_view_icon = 2131296682;

  public static int coment_logo = 2131296685;

  public static int comment = 2131296686;

  public static int commentContent = 2131296687;

  public static int commentList = 2131296688;

  public static int comment_button_all_comments = 2131296689;

  public static int comment_button_write_comment = 2131296690;

  public static int comment_content = 2131296691;

  public static int comment_edit = 2131296692;

  public static int comment_header_subtitle = 2131296693;

  public static int comment_header_title = 2131296694;

  public static int comment_list_container = 2131296695;

  public static int comment_praise_container = 2131296696;

  public static int comment_praise_number = 2131296697;

  public static int comment_reply_num = 2131296698;

  public static int comment_time = 2131296699;

  public static int comment_up_num = 2131296700;

  public static int comment_user_frame = 2131296701;

  public static int comment_user_image = 2131296702;

  public static int comment_user_image_frame = 2131296703;

  public static int comment_user_name = 2131296704;

  public static int comments_redtip_text = 2131296705;

  public static int common_menu_item_badge = 2131296706;

  public static int common_menu_item_bg = 2131296707;

  public static int common_menu_item_content = 2131296708;

  public static int common_menu_item_icon = 2131296709;

  public static int common_menu_item_new = 2131296710;

  public static int common_menu_item_new_dot = 2131296711;

  public static int common_menu_item_title = 2131296712;

  public static int common_title_bar = 2131296713;

  public static int common_tool_item_comments = 2131296714;

  public static int composite_link_scrollview = 2131296725;

  public static int composite_link_tv = 2131296726;

  public static int container = 2131296728;

  public static int container_root = 2131296729;

  public static int content = 2131296730;

  public static int contentPanel = 2131296731;

  public static int content_error_view = 2131296732;

  public static int content_layout = 2131296733;

  public static int content_loading_view = 2131296734;

  public static int continue_ad = 2131296738;

  public static int core_permission_go_setting_button = 2131296739;

  public static int core_permission_go_setting_cancel_button = 2131296740;

  public static int core_permission_go_setting_message = 2131296741;

  public static int cos = 2131296742;

  public static int count_down_parent_view = 2131296743;

  public static int count_down_time = 2131296744;

  public static int count_down_timer_title = 2131296745;

  public static int cover_image = 2131296746;

  public static int cover_view = 2131296747;

  public static int cover_view_bitmap = 2131296748;

  public static int custom = 2131296749;

  public static int customPanel = 2131296750;

  /**
   * The four cw_ fields take 2131296751 through 2131296754 in the order 0, 180, 270, 90, because
   * the suffixes compare as text. cw_90 gets the largest value of the four even though 90 is its
   * smallest nonzero suffix.
   */
  public static int cw_0 = 2131296751;

  public static int cw_180 = 2131296752;

  public static int cw_270 = 2131296753;

  public static int cw_90 = 2131296754;

  public static int date = 2131296756;

  public static int decelerate = 2131296757;

  public static int decelerateAndComplete = 2131296758;

  public static int decor_content_parent = 2131296759;

  public static int default_activity_button = 2131296760;

  public static int delete_divider = 2131296761;

  public static int deltaRelative = 2131296763;

  public static int detail_bg = 2131296765;

  public static int detail_container = 2131296766;

  public static int detail_info = 2131296767;

  public static int detail_root_view = 2131296768;

  public static int detail_title = 2131296769;

  public static int dialog_button = 2131296771;

  public static int dialog_close_icon = 2131296772;

  public static int dialog_customPanel = 2131296773;

  public static int dialog_custom_content = 2131296774;

  public static int dialog_icon = 2131296775;

  public static int dialog_message = 2131296776;

  public static int dialog_message_content = 2131296777;

  public static int dialog_root = 2131296778;

  public static int dialog_title = 2131296779;

  public static int discount_back = 2131296786;

  public static int discount_back_icon = 2131296787;

  public static int discount_close = 2131296788;

  public static int discount_close_icon = 2131296789;

  public static int discount_detail_icon = 2131296790;

  public static int discount_divider = 2131296791;

  public static int discount_info_view = 2131296792;

  /**
   * In discount_line0 through discount_line2, each line takes four values in the order bean, desc,
   * tag_icon, tag_text, starting at 2131296793 plus four times the line number. For example,
   * line1_bean is 2131296797.
   */
  public static int discount_line0_bean = 2131296793;

  public static int discount_line0_desc = 2131296794;

  public static int discount_line0_tag_icon = 2131296795;

  public static int discount_line0_tag_text = 2131296796;

  public static int discount_line1_bean = 2131296797;

  public static int discount_line1_desc = 2131296798;

  public static int discount_line1_tag_icon = 2131296799;

  public static int discount_line1_tag_text = 2131296800;

  public static int discount_line2_bean = 2131296801;

  public static int discount_line2_desc = 2131296802;

  public static int discount_line2_tag_icon = 2131296803;

  public static int discount_line2_tag_text = 2131296804;

  public static int discount_line3_bean = 2131296805;

  public static int discount_line3_desc = 2131296806;

  public static int discount_line3_doc1 = 2131296807;

  public static int discount_line3_doc2 = 2131296808;

  public static int discount_line3_tag_icon = 2131296809;

  public static int discount_line3_tag_text = 2131296810;

  public static int discount_save_all = 2131296811;

  public static int discount_sum_bean = 2131296812;

  public static int discount_sum_desc = 2131296813;

  public static int discount_title = 2131296814;

  public static int divide_line = 2131296817;

  public static int divide_line_left = 2131296818;

  public static int divide_line_right = 2131296819;

  /**
   * There is a plain divider at 2131296820 and no divider1, so divider2 follows directly at
   * 2131296821. Then come divider3, divider4 and the directional names.
   */
  public static int divider = 2131296820;

  public static int divider2 = 2131296821;

  public static int divider3 = 2131296822;

  public static int divider4 = 2131296823;

  public static int divider_horizontal = 2131296824;

  public static int divider_vertical = 2131296825;

  public static int dividing_line = 2131296826;

  public static int dot = 2131296827;

  public static int download_btn_desc = 2131296829;

  public static int download_btn_icon = 2131296830;

  public static int download_btn_progress_bar = 2131296831;

  public static int download_btn_root_layout = 2131296832;

  public static int download_end_toast_layout = 2131296840;

  public static int download_finish_cancel_btn = 2131296841;

  public static int download_finish_filename = 2131296842;

  public static int download_finish_tip_end = 2131296843;

  public static int download_finish_type_icon = 2131296844;

  public static int download_finish_visit_btn = 2131296845;

  public static int downloading_progressbar = 2131296846;

  public static int dragDown = 2131296847;

  public static int dragEnd = 2131296848;

  public static int dragLeft = 2131296849;

  public static int dragRight = 2131296850;

  public static int dragStart = 2131296851;

  public static int dragUp = 2131296852;

  public static int easeIn = 2131296854;

  public static int easeInOut = 2131296855;

  public static int easeOut = 2131296856;

  public static int edit_query = 2131296857;

  public static int editable_delete_layout = 2131296859;

  public static int editable_delete_view = 2131296860;

  public static int ef_flowlayout = 2131296861;

  public static int element = 2131296862;

  public static int element_bg = 2131296863;

  public static int emotion_button = 2131296864;

  public static int emotion_type_layout = 2131296865;

  public static int emotion_type_placeholer = 2131296866;

  public static int empty = 2131296867;

  public static int empty_btn_reload = 2131296868;

  public static int empty_icon = 2131296869;

  public static int emptyview_bottom_layout = 2131296870;

  public static int emptyview_btn = 2131296871;

  public static int emptyview_image = 2131296872;

  public static int emptyview_link = 2131296873;

  public static int emptyview_subtitle = 2131296874;

  public static int emptyview_title = 2131296875;

  public static int end = 2131296876;

  public static int end_frame_close_ad_btn = 2131296878;

  public static int end_frame_close_ad_btn_container = 2131296879;

  public static int end_frame_comment = 2131296880;

  public static int end_frame_content = 2131296881;

  public static int end_frame_download = 2131296882;

  public static int end_frame_download_btn = 2131296883;

  public static int end_frame_horizonal_layout = 2131296884;

  public static int end_frame_icon = 2131296885;

  public static int end_frame_name = 2131296886;

  public static int end_frame_rating_layout = 2131296887;

  public static int end_frame_rating_num = 2131296888;

  public static int end_frame_rating_star = 2131296889;

  public static int end_frame_root_layout = 2131296890;

  public static int end_frame_vertical_layout = 2131296891;

  public static int error = 2131296895;

  public static int error_btn_reload = 2131296896;

  public static int et_group_desc = 2131296897;

  public static int et_group_name = 2131296898;

  /**
   * The six cells use single-digit suffixes, which sort in numeric order, so the value for cell n
   * here is 2131296900 plus n. For example, cell 4 is 2131296904. Nothing in the class keeps this
   * true if fields are added or renamed.
   */
  public static int ev_buy_muti_chapters_cell_0_self_center = 2131296900;

  public static int ev_buy_muti_chapters_cell_1_self_center = 2131296901;

  public static int ev_buy_muti_chapters_cell_2_self_center = 2131296902;

  public static int ev_buy_muti_chapters_cell_3_self_center = 2131296903;

  public static int ev_buy_muti_chapters_cell_4_self_center = 2131296904;

  public static int ev_buy_muti_chapters_cell_5_self_center = 2131296905;

  public static int exit_btn_top_line = 2131296907;

  public static int exit_button = 2131296908;

  public static int expand_activities_button = 2131296909;

  public static int expanded_menu = 2131296910;

  public static int fakeWebReaderView = 2131296912;

  public static int feed_tab_cash_back_bottom_doc = 2131296913;

  public static int feed_tab_cash_back_close = 2131296914;

  public static int feed_tab_cash_back_divider = 2131296915;

  public static int feed_tab_cash_back_img = 2131296916;

  public static int feed_tab_cash_back_subtitle = 2131296917;

  public static int feed_tab_cash_back_top_doc = 2131296918;

  public static int first_book_list = 2131296922;

  public static int first_line_menu_item_view = 2131296923;

  public static int fitBottomStart = 2131296925;

  public static int fitCenter = 2131296926;

  public static int fitEnd = 2131296927;

  public static int fitStart = 2131296928;

  public static int fitXY = 2131296929;

  /**
   * The same single-digit ordering gives the tag container for cell n the value 2131296936 plus n.
   * Cell 5 is 2131296941.
   */
  public static int fl_half_buy_cell_0_tag_container = 2131296936;

  public static int fl_half_buy_cell_1_tag_container = 2131296937;

  public static int fl_half_buy_cell_2_tag_container = 2131296938;

  public static int fl_half_buy_cell_3_tag_container = 2131296939;

  public static int fl_half_buy_cell_4_tag_container = 2131296940;

  public static int fl_half_buy_cell_5_tag_container = 2131296941;

  public static int fl_shelf_pic_layout = 2131296947;

  public static int fl_thanks_view_container = 2131296948;

  public static int flip = 2131296950;

  public static int focusCrop = 2131296951;

  public static int footer_loading_progress = 2131296952;

  public static int footer_message = 2131296953;

  public static int forever = 2131296954;

  public static int fragment_container_view_tag = 2131296955;

  public static int frame = 2131296956;

  public static int free_trial_title = 2131296957;

  public static int gif_toast_check_text = 2131296958;

  public static int gif_toast_click_area = 2131296959;

  public static int gif_toast_click_area_left = 2131296960;

  public static int gif_toast_icon_view = 2131296961;

  public static int gif_toast_info_view = 2131296962;

  public static int gif_toast_left_icon = 2131296963;

  public static int gif_toast_line = 2131296964;

  public static int gif_toast_view = 2131296965;

  public static int gone = 2131296967;

  public static int group_auto_desc = 2131296975;

  public static int group_desc = 2131296976;

  public static int group_divider = 2131296977;

  public static int group_name = 2131296978;

  public static int group_novel_float = 2131296979;

  public static int group_novel_num = 2131296980;

  public static int guideline_icon = 2131296982;

  public static int half_buy_view = 2131296983;

  public static int hardware = 2131296985;

  public static int highlight_toast_imageView_d20 = 2131296987;

  public static int highlight_toast_loading_d20 = 2131296988;

  public static int highlight_toast_text_d20 = 2131296989;

  public static int home = 2131296990;

  public static int home_tab_item_badge_viewstub = 2131296992;

  public static int home_tab_item_imageview = 2131296993;

  public static int home_tab_item_imageview_select = 2131296994;

  public static int home_tab_item_loading_view = 2131296995;

  public static int home_tab_item_textview = 2131296996;

  public static int honorRequest = 2131296997;

  public static int horizontal_divide_line = 2131296999;

  public static int horizontal_line_one = 2131297000;

  public static int horizontal_line_two = 2131297001;

  public static int hv_btn_content = 2131297002;

  public static int hv_divider = 2131297003;

  public static int icon = 2131297004;

  public static int icon_female = 2131297005;

  public static int icon_group = 2131297006;

  public static int icon_male = 2131297007;

  public static int icon_nobook = 2131297008;

  public static int icon_rank = 2131297009;

  public static int icon_sort = 2131297010;

  /**
   * The 24 values from 2131297011 through 2131297034 have no field, so ignore is 25 above
   * icon_sort.
   */
  public static int ignore = 2131297035;

  public static int ignoreRequest = 2131297036;

  public static int image = 2131297037;

  public static int image_buy_muti_close_icon = 2131297038;

  public static int image_container = 2131297039;

  public static int image_half_buy_close_icon = 2131297040;

  public static int image_muti_role_tips = 2131297041;

  public static int image_user_vip_tag = 2131297042;

  public static int image_view = 2131297043;

  public static int image_voice_anim = 2131297044;

  /**
   * inner_ad_image is followed by _1, _2 and _3 at 2131297054 to 2131297056. The unnumbered name
   * comes first because it is a prefix of the others.
   */
  public static int img = 2131297045;

  public static int imgClose = 2131297046;

  public static int img_mute = 2131297047;

  public static int img_play = 2131297048;

  public static int img_shelf_activity_background = 2131297049;

  public static int immersion_custom_statusbar_view = 2131297050;

  public static int indicator = 2131297051;

  public static int info = 2131297052;

  public static int inner_ad_image = 2131297053;

  public static int inner_ad_image_1 = 2131297054;

  public static int inner_ad_image_2 = 2131297055;

  public static int inner_ad_image_3 = 2131297056;

  public static int inner_ad_root_layout = 2131297057;

  public static int inner_ad_root_layout_bitmap = 2131297058;

  public static int inner_ad_sign = 2131297059;

  public static int inner_ad_sign_bitmap = 2131297060;

  public static int inner_ad_title = 2131297061;

  public static int inner_ad_title_bitmap = 2131297062;

  public static int inner_anim = 2131297063;

  public static int inner_detail_btn_desc = 2131297064;

  public static int inner_detail_btn_icon = 2131297065;

  public static int inner_detail_btn_root_layout = 2131297066;

  public static int inner_detail_btn_view = 2131297067;

  public static int inner_download_btn_desc = 2131297068;

  public static int inner_download_btn_divider = 2131297069;

  public static int inner_download_btn_icon = 2131297070;

  public static int inner_download_btn_progress_bar = 2131297071;

  public static int inner_download_btn_sub_title = 2131297072;

  public static int inner_download_btn_view = 2131297073;

  public static int inner_download_btn_view_bitmap = 2131297074;

  public static int inner_download_nrs_grade_star = 2131297075;

  public static int inner_download_rl_app_info = 2131297076;

  public static int inner_download_tv_app_name = 2131297077;

  public static int inner_download_tv_developer_name = 2131297078;

  public static int inner_download_tv_grade_info = 2131297079;

  public static int inner_download_tv_permission = 2131297080;

  public static int inner_download_tv_privacy = 2131297081;

  public static int inner_download_tv_version = 2131297082;

  public static int inner_vv_tv_developer_name = 2131297083;

  public static int inner_vv_tv_permission = 2131297084;

  public static int inner_vv_tv_privacy = 2131297085;

  public static int inner_vv_tv_version = 2131297086;

  public static int input_text = 2131297087;

  public static int input_tip = 2131297088;

  public static int invisible = 2131297089;

  public static int italic = 2131297090;

  public static int item = 2131297091;

  public static int item_touch_helper_previous_elevation = 2131297092;

  public static int iv_banner_close = 2131297095;

  public static int iv_bcak_to_bookstore_home_icon = 2131297096;

  /**
   * iv_book1 through iv_book4 hold the four consecutive values 2131297097 to 2131297100.
   */
  public static int iv_book1 = 2131297097;

  public static int iv_book2 = 2131297098;

  public static int iv_book3 = 2131297099;

  public static int iv_book4 = 2131297100;

  public static int iv_close = 2131297101;

  public static int iv_cover_tag = 2131297102;

  public static int iv_desc_icon = 2131297103;

  public static int iv_expand = 2131297105;

  public static int iv_first_img = 2131297106;

  public static int iv_group_checked = 2131297107;

  public static int iv_group_icon = 2131297108;

  public static int iv_icon = 2131297109;

  public static int iv_icon_bitmap = 2131297110;

  public static int iv_image_stub = 2131297111;

  public static int iv_jili_rule_icon = 2131297113;

  public static int iv_logo = 2131297114;

  public static int iv_na_novel_chapter_list_item_indicator = 2131297115;

  public static int iv_nobook = 2131297116;

  public static int iv_pay_preview_coupon_detail_arrow = 2131297117;

  public static int iv_play_icon = 2131297118;

  public static int iv_replay_icon = 2131297121;

  public static int iv_right_arrow = 2131297122;

  public static int iv_role = 2131297123;

  public static int iv_second_img = 2131297124;

  public static int iv_send_icon = 2131297125;

  public static int iv_shuquan_tag = 2131297126;

  public static int iv_third_img = 2131297129;

  public static int iv_tip_top = 2131297131;

  public static int iv_toast_vip = 2131297132;

  public static int iv_top_icon = 2131297133;

  public static int iv_top_menu_tts_icon = 2131297134;

  public static int iv_voice_icon = 2131297135;

  public static int jili_ad_comment_num = 2131297140;

  public static int jili_end_frame_close_btn = 2131297141;

  public static int jumpToEnd = 2131297142;

  public static int jumpToStart = 2131297143;

  public static int jump_area = 2131297144;

  public static int jump_text = 2131297145;

  public static int jump_view = 2131297146;

  /**
   * This is the largest gap in the class. The 1187 values from 2131297147 through 2131298333
   * belong to no field. Code that stores ranges of these ids, or checks that a value falls between
   * two of them, must not assume the range is dense.
   */
  public static int last_page_prompt_update_button = 2131298334;

  public static int layout = 2131298335;

  public static int layoutLoadingContainer = 2131298336;

  public static int layoutSearchBox = 2131298337;

  public static int layout_ad_video_root = 2131298338;

  public static int layout_charge_vip = 2131298339;

  public static int layout_content = 2131298340;

  /**
   * layout_cover and layout_cover_1 through _4 run consecutively from 2131298341 to 2131298345,
   * with the unnumbered name first.
   */
  public static int layout_cover = 2131298341;

  public static int layout_cover_1 = 2131298342;

  public static int layout_cover_2 = 2131298343;

  public static int layout_cover_3 = 2131298344;

  public static int layout_cover_4 = 2131298345;

  public static int layout_mrt_root = 2131298346;

  public static int layout_multy_tts = 2131298347;

  public static int layout_night_mask = 2131298348;

  public static int layout_player = 2131298349;

  public static int layout_root = 2131298350;

  public static int layout_title = 2131298351;

  public static int left = 2131298352;

  public static int left_btn = 2131298359;

  public static int left_button = 2131298360;

  public static int left_button_text = 2131298361;

  public static int left_first_view = 2131298362;

  public static int left_guideline = 2131298363;

  public static int left_icon = 2131298364;

  public static int left_icon_fresco = 2131298365;

  public static int left_img = 2131298366;

  public static int left_order_img = 2131298367;

  public static int left_second_view = 2131298368;

  public static int left_separater = 2131298369;

  public static int left_toast_info_view = 2131298370;

  public static int left_zone = 2131298371;

  public static int lfet = 2131298372;

  public static int line1 = 2131298374;

  public static int line3 = 2131298375;

  public static int linear = 2131298376;

  public static int listMode = 2131298377;

  public static int list_item = 2131298378;

  public static int list_top = 2131298379;

  public static int listview_group = 2131298380;

  public static int lite_bottom_menu_divider = 2131298381;

  public static int lite_bottom_menu_view = 2131298382;

  public static int lite_bottom_tts_menu_panel = 2131298383;

  public static int lite_bubble_view = 2131298384;

  public static int lite_error_container = 2131298385;

  public static int ll_ad_shelf_download_layout = 2131298387;

  public static int ll_auto_buy_contrainer = 2131298391;

  public static int ll_auto_buy_more_container = 2131298392;

  public static int ll_book_area = 2131298393;

  public static int ll_book_area_container = 2131298394;

  public static int ll_buy_muti_chapters_back = 2131298395;

  /**
   * ll_buy_muti_chapters_cell_n is 2131298396 plus n for n from 0 to 5. For example, cell 3 is
   * 2131298399.
   */
  public static int ll_buy_muti_chapters_cell_0 = 2131298396;

  public static int ll_buy_muti_chapters_cell_1 = 2131298397;

  public static int ll_buy_muti_chapters_cell_2 = 2131298398;

  public static int ll_buy_muti_chapters_cell_3 = 2131298399;

  public static int ll_buy_muti_chapters_cell_4 = 2131298400;

  public static int ll_buy_muti_chapters_cell_5 = 2131298401;

  public static int ll_buy_mutichapters_pricearea = 2131298402;

  public static int ll_buy_mutichapters_selected_item_area = 2131298403;

  public static int ll_buy_mutichapters_self_bean_area = 2131298404;

  public static int ll_chapter_finish = 2131298405;

  public static int ll_close = 2131298406;

  public static int ll_container = 2131298407;

  public static int ll_expand_arrow = 2131298410;

  public static int ll_go_back_to_bookstore_home = 2131298411;

  public static int ll_goto_next_page_layout = 2131298412;

  public static int ll_grade = 2131298413;

  public static int ll_group_name_edit_lay = 2131298414;

  public static int ll_half_buy_back = 2131298415;

  public static int ll_half_buy_bottom_operation_container = 2131298416;

  public static int ll_half_buy_selected_item_area = 2131298417;

  public static int ll_half_buy_top_operation = 2131298418;

  public static int ll_lite_reader_top_menu = 2131298419;

  public static int ll_litereader_bookrecommend_book_class1 = 2131298420;

  public static int ll_litereader_bookrecommend_book_class2 = 2131298421;

  public static int ll_litereader_bookrecommend_top_contrainer = 2131298422;

  /**
   * The five minute fields run from 2131298423 to 2131298427 in the order 120, 15, 30, 60, no. 120
   * comes before 15 because 2 precedes 5, and the no suffix is last because letters follow digits.
   */
  public static int ll_minutes_120 = 2131298423;

  public static int ll_minutes_15 = 2131298424;

  public static int ll_minutes_30 = 2131298425;

  public static int ll_minutes_60 = 2131298426;

  public static int ll_minutes_no = 2131298427;

  public static int ll_na_novel_chapter_list_item_bg = 2131298428;

  public static int ll_na_to_start_tts_button = 2131298429;

  public static int ll_nobook_layout = 2131298430;

  public static int ll_pay_preview_bottom_banner_contrainer = 2131298431;

  public static int ll_pay_preview_buy_more = 2131298432;

  public static int ll_recommend_group = 2131298434;

  public static int ll_remain_play_time_layout = 2131298435;

  public static int ll_root_container = 2131298436;

  public static int ll_send_layout = 2131298437;

  public static int ll_speech_quality_high = 2131298438;

  public static int ll_speech_quality_normal = 2131298439;

  /**
   * The four speech tune layouts take 2131298440 to 2131298443 in suffix order 1 to 4.
   */
  public static int ll_speech_tune_1 = 2131298440;

  public static int ll_speech_tune_2 = 2131298441;

  public static int ll_speech_tune_3 = 2131298442;

  public static int ll_speech_tune_4 = 2131298443;

  public static int ll_speed_container = 2131298444;

  public static int ll_third_img = 2131298446;

  public static int ll_time_2_layout = 2131298447;

  public static int ll_version = 2131298448;

  public static int ll_video_force_time_layout = 2131298449;

  public static int loading = 2131298451;

  public static int loading_bar = 2131298452;

  public static int lottie_layer_name = 2131298454;

  public static int low_precision = 2131298455;

  public static int lv_group_novel_list = 2131298457;

  public static int main_menu_back_button = 2131298460;

  public static int main_menu_background_button = 2131298461;

  public static int main_menu_brightness_button = 2131298462;

  public static int main_menu_day_night_button = 2131298463;

  public static int main_menu_paragraph_button = 2131298464;

  public static int main_menu_root_view = 2131298465;

  public static int main_view = 2131298466;

  public static int mask = 2131298468;

  public static int mask_bottom_card = 2131298469;

  public static int mask_bottom_card_layout = 2131298470;

  public static int mask_bottom_view = 2131298471;

  public static int mask_bottom_view_bitmap = 2131298472;

  public static int max_99 = 2131298473;

  public static int max_999 = 2131298474;

  /**
   * The 201 values from 2131298475 through 2131298675 have no field, so menu_layout is far above
   * max_999 at 2131298474.
   */
  public static int menu_layout = 2131298676;

  public static int menu_linear = 2131298677;

  public static int menu_loading_view = 2131298678;

  public static int menu_scrollview = 2131298679;

  public static int menu_top_view = 2131298681;

  public static int message = 2131298682;

  public static int message_scrollview = 2131298683;

  public static int middle = 2131298685;

  public static int more_indicator = 2131298687;

  public static int more_setting_btn = 2131298688;

  public static int more_setting_btn_bg = 2131298689;

  public static int morepic_iv_arrow = 2131298690;

  public static int morepic_iv_close = 2131298691;

  public static int morepic_iv_cover_center = 2131298692;

  public static int morepic_iv_cover_left = 2131298693;

  public static int morepic_iv_cover_right = 2131298694;

  public static int morepic_layout_container = 2131298695;

  public static int morepic_tv_content = 2131298696;

  public static int morepic_view_bg = 2131298697;

  public static int morepic_view_guide = 2131298698;

  public static int motion_base = 2131298699;

  public static int msg = 2131298701;

  public static int msg_center_tab_title_id = 2131298702;

  public static int multi_role_view = 2131298703;

  public static int multiply = 2131298704;

  public static int mute_btn = 2131298705;

  public static int my_choice_view = 2131298706;

  public static int na_chapter_change_seekbar = 2131298707;

  public static int na_chapter_directory_bottom = 2131298708;

  public static int na_chapter_directory_bottom_divider = 2131298709;

  public static int na_chapter_group_list_view = 2131298710;

  public static int na_chapter_list_view = 2131298711;

  public static int na_chapter_menu_close = 2131298712;

  public static int na_chapter_menu_directory = 2131298713;

  public static int na_chapter_menu_list_sort_text = 2131298714;

  public static int na_chapter_menu_sort_image = 2131298715;

  public static int na_chapter_name = 2131298716;

  public static int na_chapter_total_sum = 2131298717;

  public static int na_day_night_change_button = 2131298718;

  public static int na_error_hint_text = 2131298719;

  public static int na_error_jump = 2131298720;

  public static int na_error_view = 2131298721;

  public static int na_fast_scroller_bar = 2131298722;

  public static int na_more_settings_brightness = 2131298723;

  public static int na_more_settings_button = 2131298724;

  public static int na_more_settings_container = 2131298725;

  public static int na_more_settings_iv_turn_page = 2131298726;

  public static int na_more_settings_text_size = 2131298727;

  public static int na_more_settings_tv_turn_page = 2131298728;

  public static int na_next_chap_button = 2131298729;

  public static int na_novel_basic_button = 2131298730;

  public static int na_novel_bottom_bar_container = 2131298731;

  public static int na_novel_bottom_bar_return = 2131298732;

  public static int na_novel_bottom_bar_share = 2131298733;

  public static int na_novel_bottom_bar_star = 2131298734;

  public static int na_novel_chapter_control = 2131298735;

  public static int na_novel_chapter_list_item_text = 2131298736;

  public static int na_novel_chapter_list_item_text_postfix = 2131298737;

  public static int na_novel_directory = 2131298738;

  public static int na_novel_goback = 2131298739;

  public static int na_novel_seekbar_bubble_back = 2131298740;

  public static int na_novel_seekbar_bubble_chapter = 2131298741;

  public static int na_novel_seekbar_bubble_progress = 2131298742;

  public static int na_novel_seekbar_indicator = 2131298743;

  public static int na_novel_seekbar_vertical_divider = 2131298744;

  public static int na_prev_chap_button = 2131298745;

  public static int na_source_website_button = 2131298746;

  public static int na_top_search_bd_icon = 2131298747;

  public static int na_top_search_input = 2131298748;

  public static int na_top_search_photo = 2131298749;

  /**
   * negative_button at 2131298773 follows na_top_search_photo at 2131298749. The 23 values between
   * them have no field.
   */
  public static int negative_button = 2131298773;

  public static int network_error_view = 2131298774;

  public static int neutral_button = 2131298775;

  public static int new_act_div_line = 2131298777;

  public static int new_act_div_line_ver = 2131298778;

  public static int new_act_dlg_root = 2131298779;

  public static int new_act_list_gradient_bottom = 2131298780;

  public static int new_act_list_gradient_top = 2131298781;

  public static int new_act_reward_known = 2131298782;

  public static int new_act_reward_list = 2131298783;

  public static int new_act_reward_more = 2131298784;

  public static int new_act_subtitle = 2131298785;

  public static int new_act_title = 2131298786;

  public static int new_tip_img = 2131298787;

  public static int new_user_task_bonus = 2131298788;

  public static int new_user_task_image = 2131298789;

  public static int new_user_task_next = 2131298790;

  public static int new_user_task_title = 2131298791;

  public static int no_data_error_view = 2131298794;

  public static int none = 2131298795;

  public static int normal = 2131298796;

  public static int normal_toast_text = 2131298797;

  /**
   * notification_main_column is 2131298800 and skips 2131298799 after notification_background.
   */
  public static int notification_background = 2131298798;

  public static int notification_main_column = 2131298800;

  public static int notification_main_column_container = 2131298801;

  /**
   * Eight values, 2131298802 through 2131298809, have no field. This name comes first among the
   * novel_ fields because the digit 7 sorts before any letter.
   */
  public static int novel_7days_reclaim_btn = 2131298810;

  public static int novel_ad_banner_download_icon = 2131298811;

  public static int novel_ad_end_frame_stub = 2131298812;

  public static int novel_ad_force_time_view = 2131298813;

  public static int novel_ad_hv_blur_bg_view = 2131298814;

  public static int novel_ad_hv_blur_bg_view_bitmap = 2131298815;

  public static int novel_ad_jili_video_guide_view = 2131298816;

  public static int novel_ad_jili_video_view = 2131298817;

  public static int novel_ad_jv_remain_time_view = 2131298818;

  public static int novel_ad_video_layer = 2131298819;

  public static int novel_ad_video_view = 2131298820;

  public static int novel_add_to_book_shelf_root_layout = 2131298821;

  public static int novel_add_to_book_shelf_text_view = 2131298822;

  public static int novel_add_to_shelf_image = 2131298823;

  public static int novel_arc_image_view = 2131298824;

  public static int novel_bg_center = 2131298825;

  public static int novel_bonus_bg = 2131298826;

  public static int novel_bottom_vip_area = 2131298827;

  public static int novel_bottom_vip_banner_button = 2131298828;

  public static int novel_bottom_vip_banner_icon = 2131298829;

  public static int novel_bottom_vip_banner_layout = 2131298830;

  public static int novel_bottom_vip_banner_night_mask = 2131298831;

  public static int novel_bottom_vip_banner_text = 2131298832;

  public static int novel_boylove = 2131298833;

  public static int novel_btn = 2131298834;

  public static int novel_btn_4_illegal = 2131298835;

  public static int novel_cancel_btn = 2131298836;

  public static int novel_categorytop = 2131298837;

  public static int novel_center_guide = 2131298838;

  public static int novel_chapter_detail_riv_poster = 2131298839;

  public static int novel_chapter_detail_tv_author = 2131298840;

  public static int novel_chapter_detail_tv_title = 2131298841;

  public static int novel_chapter_detail_tv_update_chapter = 2131298842;

  public static int novel_chapter_detail_tv_update_time = 2131298843;

  public static int novel_chapter_detail_view_cover = 2131298844;

  public static int novel_cloud_sync_close = 2131298845;

  public static int novel_cloud_sync_hint = 2131298846;

  public static int novel_cloud_sync_login = 2131298847;

  public static int novel_comment_container = 2131298848;

  public static int novel_comment_edit_text = 2131298849;

  public static int novel_comment_id = 2131298850;

  public static int novel_comment_reply_icon = 2131298851;

  public static int novel_comment_reply_root = 2131298852;

  public static int novel_comment_up_root = 2131298853;

  public static int novel_confirm_btn = 2131298854;

  /**
   * novel_cover is at 2131298856 and novel_cover1 through novel_cover4 follow at 2131298857 to
   * 2131298860. novel_cover_container comes after them at 2131298861 because digits sort below the
   * underscore.
   */
  public static int novel_cover = 2131298856;

  public static int novel_cover1 = 2131298857;

  public static int novel_cover2 = 2131298858;

  public static int novel_cover3 = 2131298859;

  public static int novel_cover4 = 2131298860;

  public static int novel_cover_container = 2131298861;

  public static int novel_detail_iv_close = 2131298862;

  public static int novel_detail_webview = 2131298863;

  public static int novel_download_header_item = 2131298864;

  public static int novel_download_interval_cell__dividing_line = 2131298865;

  public static int novel_download_interval_cell_container = 2131298866;

  public static int novel_download_list_cover_view = 2131298867;

  public static int novel_download_list_root = 2131298868;

  public static int novel_download_network_error_view = 2131298869;

  public static int novel_download_shimmer_view = 2131298870;

  public static int novel_female = 2131298871;

  public static int novel_followyourheart = 2131298872;

  public static int novel_girllove = 2131298873;

  public static int novel_icon_clock = 2131298874;

  public static int novel_lastpage_comments = 2131298875;

  public static int novel_lastpage_header = 2131298876;

  public static int novel_lastpage_recomments = 2131298877;

  public static int novel_layout_buy_free_ad_auth_new_tips_container = 2131298878;

  public static int novel_layout_buy_free_ad_auth_tips_root = 2131298879;

  /**
   * The three novel_line_ fields are ordered one, three, two, at 2131298880, 2131298881 and
   * 2131298882, because three precedes two as text. The values follow the words' spelling, not
   * their meaning.
   */
  public static int novel_line_one = 2131298880;

  public static int novel_line_three = 2131298881;

  public static int novel_line_two = 2131298882;

  public static int novel_male = 2131298883;

  public static int novel_menu_item_red_point = 2131298884;

  public static int novel_name = 2131298885;

  public static int novel_native_bubble_container = 2131298886;

  public static int novel_new_user_bonus_close = 2131298887;

  public static int novel_new_user_bonus_desc_area = 2131298888;

  public static int novel_new_user_bonus_desc_text = 2131298889;

  public static int novel_new_user_bonus_image = 2131298890;

  public static int novel_new_user_bonus_reclaim_btn = 2131298891;

  public static int novel_new_user_bonus_sub_title = 2131298892;

  public static int novel_new_user_bonus_title = 2131298893;

  public static int novel_new_user_logo = 2131298894;

  public static int novel_newrank = 2131298895;

  public static int novel_next_page_btn = 2131298896;

  public static int novel_one_day_free_bottom_btn = 2131298897;

  public static int novel_one_day_free_upper_btn = 2131298898;

  public static int novel_pay_pop_vip_button = 2131298899;

  public static int novel_pay_pop_vip_container = 2131298900;

  public static int novel_pay_pop_vip_content = 2131298901;

  public static int novel_pay_pop_vip_icon = 2131298902;

  public static int novel_pay_preview_loading = 2131298903;

  public static int novel_pirated_dig_desc = 2131298904;

  public static int novel_pirated_dig_title = 2131298905;

  public static int novel_pirated_guide_bg = 2131298906;

  public static int novel_pirated_website_view = 2131298907;

  public static int novel_prompt_update_face = 2131298908;

  public static int novel_rank = 2131298909;

  public static int novel_read_activity_background = 2131298910;

  public static int novel_read_current_position = 2131298911;

  public static int novel_read_flow_coupon = 2131298912;

  public static int novel_reader_activity_content = 2131298913;

  public static int novel_reader_activity_icon = 2131298914;

  public static int novel_reader_activity_title = 2131298915;

  public static int novel_reason = 2131298916;

  public static int novel_recommend_title = 2131298917;

  public static int novel_replay_btn = 2131298918;

  public static int novel_second_webview = 2131298919;

  public static int novel_seven_free_share_img = 2131298920;

  public static int novel_share_close = 2131298921;

  public static int novel_share_confirm = 2131298922;

  public static int novel_shelf_cloud_sync_layout = 2131298923;

  public static int novel_shelf_headview_root = 2131298924;

  public static int novel_shelf_position_guide_close_btn = 2131298925;

  public static int novel_shelf_position_guide_image = 2131298926;

  public static int novel_shelf_position_space_line = 2131298927;

  public static int novel_shelf_shortcut_guide_close_btn = 2131298928;

  public static int novel_shelf_shortcut_guide_unknown_reason = 2131298929;

  public static int novel_shelf_shortcut_image = 2131298930;

  public static int novel_shelf_shortcut_space_line = 2131298931;

  public static int novel_shelf_shortcut_unknown_guide_close_btn = 2131298932;

  public static int novel_shelf_shortcut_unknown_image = 2131298933;

  public static int novel_shelf_shortcut_unknown_space_line = 2131298934;

  public static int novel_sign_in_root_container = 2131298935;

  public static int novel_sort = 2131298936;

  public static int novel_space_line_hor = 2131298937;

  public static int novel_space_line_hor_layout = 2131298938;

  public static int novel_space_line_hor_night_mask = 2131298939;

  public static int novel_space_line_ver = 2131298940;

  public static int novel_space_line_ver_night_mask = 2131298941;

  public static int novel_tab_introduce_dots = 2131298942;

  public static int novel_tab_introduce_sign_in_bg = 2131298943;

  public static int novel_tab_introduce_viewPager = 2131298944;

  public static int novel_tab_under_line = 2131298945;

  public static int novel_tag = 2131298946;

  public static int novel_temp_free_text = 2131298947;

  public static int novel_template_header_tag_text = 2131298948;

  public static int novel_template_header_title_text = 2131298949;

  public static int novel_tip_bar = 2131298950;

  public static int novel_top_download_list_area = 2131298951;

  public static int novel_top_download_list_layout = 2131298952;

  public static int novel_top_tip = 2131298953;

  public static int novel_top_tip_tv = 2131298954;

  public static int novel_top_title_all_select_im = 2131298955;

  public static int novel_top_title_all_select_ll = 2131298956;

  public static int novel_top_title_all_select_tv = 2131298957;

  public static int novel_top_title_area = 2131298958;

  public static int novel_top_title_bottom_divide = 2131298959;

  public static int novel_top_title_close = 2131298960;

  public static int novel_top_title_title = 2131298961;

  public static int novel_view_ad_inner_vv_download_app_info = 2131298962;

  public static int novel_view_book_bg = 2131298963;

  public static int novel_vip_balance = 2131298964;

  public static int novel_vip_balance_container = 2131298965;

  public static int novel_vip_charge = 2131298966;

  public static int novel_vip_coupon_detail_arrow = 2131298967;

  public static int novel_vip_need_pay = 2131298968;

  public static int novel_vip_price = 2131298969;

  public static int novel_vip_price_coupon = 2131298970;

  public static int novel_vip_selected_chapter = 2131298971;

  public static int novel_vip_submit = 2131298972;

  public static int novel_vip_tip = 2131298973;

  public static int novel_vip_tip_declaration = 2131298974;

  public static int novel_vip_tip_download = 2131298975;

  public static int novel_voice_ad_cl_bookinfos = 2131298976;

  public static int novel_voice_ad_iv_change = 2131298977;

  public static int novel_voice_ad_ll_change = 2131298978;

  public static int novel_voice_ad_rcv_book_image_bg = 2131298979;

  /**
   * The four novel_voice_ad_rl_bookinfo fields hold 2131298980 to 2131298983 in suffix order 1 to
   * 4.
   */
  public static int novel_voice_ad_rl_bookinfo1 = 2131298980;

  public static int novel_voice_ad_rl_bookinfo2 = 2131298981;

  public static int novel_voice_ad_rl_bookinfo3 = 2131298982;

  public static int novel_voice_ad_rl_bookinfo4 = 2131298983;

  public static int novel_voice_ad_rl_root = 2131298984;

  public static int novel_voice_ad_rl_title = 2131298985;

  public static int novel_voice_ad_sdv_book_image = 2131298986;

  public static int novel_voice_ad_tv_book_name = 2131298987;

  public static int novel_voice_ad_tv_change = 2131298988;

  public static int novel_voice_ad_tv_guess_like = 2131298989;

  public static int novel_voice_adview_container = 2131298990;

  public static int novel_voice_bdv_root_bg = 2131298991;

  public static int novel_voice_cl_controller_layer = 2131298992;

  public static int novel_voice_fl_play_wrapper = 2131298993;

  public static int novel_voice_fl_root_container = 2131298994;

  public static int novel_voice_float_menu_root = 2131298995;

  public static int novel_voice_iv_back = 2131298996;

  public static int novel_voice_lav_play = 2131298997;

  public static int novel_voice_ll_back = 2131298998;

  public static int novel_voice_middle_operation_content = 2131298999;

  public static int novel_voice_play_notification_id = 2131299000;

  public static int novel_voice_rl_bookshelf = 2131299001;

  public static int novel_voice_rl_catalog = 2131299002;

  public static int novel_voice_rl_open_vip = 2131299003;

  public static int novel_voice_rl_play_container = 2131299004;

  public static int novel_voice_rl_seekbar_container = 2131299005;

  public static int novel_voice_rl_seekbar_tip_container = 2131299006;

  public static int novel_voice_rl_speed = 2131299007;

  public static int novel_voice_rl_timbre = 2131299008;

  public static int novel_voice_sb_seekbar = 2131299009;

  public static int novel_voice_sbtv_tip = 2131299010;

  public static int novel_voice_sdv_book = 2131299011;

  public static int novel_voice_sib_book_city = 2131299012;

  public static int novel_voice_sib_bookshelf = 2131299013;

  public static int novel_voice_sib_catalog = 2131299014;

  public static int novel_voice_sib_float_menu = 2131299015;

  public static int novel_voice_sib_next = 2131299016;

  public static int novel_voice_sib_previous = 2131299017;

  public static int novel_voice_sib_speed = 2131299018;

  public static int novel_voice_sib_timbre = 2131299019;

  public static int novel_voice_sib_timer = 2131299020;

  public static int novel_voice_sv_background = 2131299021;

  public static int novel_voice_tv_book_city = 2131299022;

  public static int novel_voice_tv_book_name = 2131299023;

  public static int novel_voice_tv_bookshelf = 2131299024;

  public static int novel_voice_tv_catalog = 2131299025;

  public static int novel_voice_tv_chapter_name = 2131299026;

  public static int novel_voice_tv_current_time = 2131299027;

  public static int novel_voice_tv_open_vip = 2131299028;

  public static int novel_voice_tv_open_vip_info = 2131299029;

  public static int novel_voice_tv_seekbar_tip = 2131299030;

  public static int novel_voice_tv_speed = 2131299031;

  public static int novel_voice_tv_text_content = 2131299032;

  public static int novel_voice_tv_timbre = 2131299033;

  public static int novel_voice_tv_timer = 2131299034;

  public static int novel_voice_tv_total_time = 2131299035;

  public static int novel_write_comment_icon = 2131299036;

  public static int nrs_grade_star = 2131299037;

  public static int off = 2131299038;

  public static int offline_mark = 2131299039;

  public static int on = 2131299040;

  public static int one_line_text = 2131299041;

  public static int operation_layout = 2131299042;

  public static int order = 2131299043;

  public static int origin = 2131299044;

  public static int outter_anim = 2131299046;

  public static int packed = 2131299047;

  public static int pager_tab_bar = 2131299048;

  public static int pager_tab_bar_container = 2131299049;

  public static int pager_tab_bar_header = 2131299050;

  public static int pager_tab_bar_rl_all_container = 2131299051;

  public static int pager_tab_rl_container = 2131299052;

  public static int panel_root = 2131299053;

  public static int parent = 2131299054;

  public static int parentPanel = 2131299055;

  public static int parentRelative = 2131299056;

  public static int path = 2131299057;

  public static int pathRelative = 2131299058;

  public static int pause_btn = 2131299059;

  public static int pay_popup_activity_container = 2131299060;

  public static int pay_preview_content = 2131299061;

  public static int pay_preview_root = 2131299062;

  public static int pay_preview_title = 2131299063;

  public static int pay_under_line = 2131299064;

  /**
   * The day and night progress bar fields are neighbours, 2131299065 and 2131299066, with day
   * first in alphabetical order.
   */
  public static int pb_progress_bar_day = 2131299065;

  public static int pb_progress_bar_night = 2131299066;

  public static int percent = 2131299067;

  public static int place_holder = 2131299069;

  public static int playBtn = 2131299070;

  public static int play_icon_view = 2131299071;

  public static int position = 2131299073;

  public static int positive_button = 2131299074;

  public static int postLayout = 2131299075;

  public static int poster = 2131299076;

  public static int progress_circular = 2131299081;

  public static int progress_horizontal = 2131299082;

  public static int prompt_update_add_one = 2131299083;

  public static int prompt_update_button = 2131299084;

  public static int prompt_update_container = 2131299085;

  public static int prompt_update_num = 2131299086;

  public static int publish_time = 2131299087;

  public static int pull_to_load_footer_content = 2131299089;

  public static int pull_to_load_footer_hint_textview = 2131299090;

  public static int pull_to_load_footer_progressbar = 2131299091;

  public static int pull_to_refresh_header_arrow = 2131299092;

  public static int pull_to_refresh_header_content = 2131299093;

  public static int pull_to_refresh_header_hint_textview = 2131299094;

  public static int pull_to_refresh_header_progressbar = 2131299095;

  public static int pull_to_refresh_header_text = 2131299096;

  public static int pull_to_refresh_header_time = 2131299097;

  public static int pull_to_refresh_last_update_time_text = 2131299098;

  public static int quality_text = 2131299100;

  public static int radial = 2131299101;

  public static int radio = 2131299102;

  public static int rcv_root_view = 2131299104;

  public static int reader_act_layout = 2131299105;

  public static int reader_action_bar = 2131299106;

  public static int reader_action_bar_add_shelf_container = 2131299107;

  public static int reader_action_bar_award = 2131299108;

  public static int reader_action_bar_bookstore = 2131299109;

  public static int reader_action_bar_iv_back = 2131299110;

  public static int reader_action_bar_iv_bookstore = 2131299111;

  public static int reader_action_bar_mark = 2131299112;

  public static int reader_action_bar_more = 2131299113;

  public static int reader_action_bar_right_container = 2131299114;

  public static int reader_action_bar_shadow = 2131299115;

  public static int reader_action_bar_tts = 2131299116;

  public static int reader_action_bar_tts_container = 2131299117;

  public static int reader_action_bar_tts_red_point = 2131299118;

  public static int reader_action_bar_tv_bookstore = 2131299119;

  public static int reader_action_bar_vip = 2131299120;

  public static int reader_ad_layout = 2131299121;

  public static int reader_banner_ad_layout = 2131299122;

  public static int reader_book_tail_thanks_layout = 2131299123;

  public static int reader_change_page_menu_paragraph_name = 2131299124;

  public static int reader_change_page_menu_position = 2131299125;

  public static int reader_chapter_tail_ad_layout = 2131299126;

  public static int reader_danmu_guide_arrow = 2131299127;

  public static int reader_danmu_guide_background = 2131299128;

  public static int reader_danmu_guide_close_icon = 2131299129;

  public static int reader_danmu_guide_icon = 2131299130;

  public static int reader_danmu_guide_text = 2131299131;

  public static int reader_danmu_send_layout = 2131299132;

  public static int reader_danmu_show_layout = 2131299133;

  public static int reader_hot_area_user_edu_framelayout = 2131299134;

  public static int reader_inner_ad_tag = 2131299135;

  public static int reader_main_menu_header_bar = 2131299136;

  public static int reader_menu_layout = 2131299137;

  public static int reader_menu_layout_background = 2131299138;

  public static int reader_menu_satutsbar_view = 2131299139;

  public static int reader_pagescroll_layout = 2131299140;

  public static int reader_pre_ad_tag = 2131299141;

  public static int reader_sub_layout = 2131299142;

  public static int reader_user_edu_stub = 2131299143;

  public static int recommend = 2131299144;

  public static int recommend_container = 2131299145;

  public static int recommend_mark = 2131299146;

  public static int recommend_pic = 2131299147;

  public static int rectangles = 2131299149;

  public static int redtip_dot = 2131299150;

  public static int redtip_icon = 2131299151;

  public static int redtip_icon_copy = 2131299152;

  public static int redtip_text = 2131299153;

  public static int refresh_over_tip = 2131299154;

  public static int refreshing_anim_view = 2131299155;

  public static int relative_novel_bonus_root = 2131299156;

  public static int relative_novel_pay_login_root = 2131299157;

  public static int relative_novel_pay_preview_root = 2131299158;

  public static int relative_shelf_book = 2131299159;

  public static int rest_progressbar = 2131299161;

  public static int rest_remind = 2131299162;

  public static int rest_remind_layout = 2131299163;

  public static int restart = 2131299164;

  public static int resume_btn = 2131299165;

  public static int retry_btn = 2131299166;

  public static int reverse = 2131299168;

  public static int reverseSawtooth = 2131299169;

  public static int reward_item_subtitle = 2131299170;

  public static int reward_item_title = 2131299171;

  public static int right = 2131299172;

  public static int right_btn = 2131299179;

  public static int right_button = 2131299180;

  public static int right_button_text = 2131299181;

  public static int right_button_toast_btn_view = 2131299182;

  public static int right_button_toast_info_view = 2131299183;

  public static int right_close_bt = 2131299184;

  public static int right_icon = 2131299185;

  public static int right_jump_img = 2131299186;

  public static int right_separater = 2131299187;

  public static int right_side = 2131299188;

  public static int right_toast_click_area = 2131299189;

  public static int right_toast_jump_text = 2131299190;

  public static int right_toast_vertical_line = 2131299191;

  public static int right_txt = 2131299192;

  public static int right_zone = 2131299193;

  public static int rl_app_info = 2131299196;

  public static int rl_banner_layout = 2131299197;

  /**
   * rl_buy_muti_chapter_cell_n is 2131299199 plus n for n from 0 to 5. For example, cell 5 is
   * 2131299204.
   */
  public static int rl_buy_muti_chapter_cell_0 = 2131299199;

  public static int rl_buy_muti_chapter_cell_1 = 2131299200;

  public static int rl_buy_muti_chapter_cell_2 = 2131299201;

  public static int rl_buy_muti_chapter_cell_3 = 2131299202;

  public static int rl_buy_muti_chapter_cell_4 = 2131299203;

  public static int rl_buy_muti_chapter_cell_5 = 2131299204;

  public static int rl_group_desc_edit_lay = 2131299209;

  public static int rl_group_info_container = 2131299210;

  /**
   * rl_half_buy_cell_n is 2131299211 plus n, so cell 2 is 2131299213. This group and the one above
   * leave 2131299205 through 2131299208 unused, and rl_group_ fields sit in between.
   */
  public static int rl_half_buy_cell_0 = 2131299211;

  public static int rl_half_buy_cell_1 = 2131299212;

  public static int rl_half_buy_cell_2 = 2131299213;

  public static int rl_half_buy_cell_3 = 2131299214;

  public static int rl_half_buy_cell_4 = 2131299215;

  public static int rl_half_buy_cell_5 = 2131299216;

  public static int rl_image_layout = 2131299217;

  public static int rl_input_layout = 2131299218;

  public static int rl_novel_cover = 2131299219;

  public static int rl_oprate_area_contrainer = 2131299220;

  public static int rl_pay_preview_buy_account_container = 2131299221;

  public static int rl_root_container = 2131299222;

  public static int rl_root_layout = 2131299223;

  public static int rl_send_icon_layout = 2131299224;

  public static int rl_send_layout = 2131299225;

  public static int rl_send_text_layout = 2131299226;

  /**
   * The eight rl_tone_ fields fill 2131299229 to 2131299236. Each base name is followed directly
   * by its _low name, high comes before normal, and female before male. For example,
   * rl_tone_normal_male_low is the last one, at 2131299236.
   */
  public static int rl_tone_high_female = 2131299229;

  public static int rl_tone_high_female_low = 2131299230;

  public static int rl_tone_high_male = 2131299231;

  public static int rl_tone_high_male_low = 2131299232;

  public static int rl_tone_normal_female = 2131299233;

  public static int rl_tone_normal_female_low = 2131299234;

  public static int rl_tone_normal_male = 2131299235;

  public static int rl_tone_normal_male_low = 2131299236;

  public static int rl_video_container = 2131299237;

  public static int rl_view_line_layout = 2131299238;

  public static int root_container = 2131299240;

  public static int root_layout = 2131299241;

  public static int root_progress_bar = 2131299242;

  public static int root_scroll_container = 2131299243;

  public static int root_view = 2131299244;

  public static int rootview = 2131299246;

  public static int sawtooth = 2131299251;

  public static int screen = 2131299254;

  public static int scrollIndicatorDown = 2131299256;

  public static int scrollIndicatorUp = 2131299257;

  public static int scrollView = 2131299258;

  public static int scroll_footer = 2131299260;

  public static int scroll_header = 2131299261;

  public static int sd_background = 2131299264;

  public static int sd_button_bg = 2131299265;

  public static int sd_icon = 2131299266;

  public static int sd_img = 2131299267;

  public static int sdv_blur_bg = 2131299268;

  /**
   * Container and icon fields alternate cell by cell. The container for cell n is 2131299269 plus
   * 2n, and its icon is one higher. For n equal to 3 that gives 2131299275 and 2131299276, which
   * match the fields below.
   */
  public static int sdv_buy_muti_chapters_cell_0_tag_contanier = 2131299269;

  public static int sdv_buy_muti_chapters_cell_0_tag_icon = 2131299270;

  public static int sdv_buy_muti_chapters_cell_1_tag_contanier = 2131299271;

  public static int sdv_buy_muti_chapters_cell_1_tag_icon = 2131299272;

  public static int sdv_buy_muti_chapters_cell_2_tag_contanier = 2131299273;

  public static int sdv_buy_muti_chapters_cell_2_tag_icon = 2131299274;

  public static int sdv_buy_muti_chapters_cell_3_tag_contanier = 2131299275;

  public static int sdv_buy_muti_chapters_cell_3_tag_icon = 2131299276;

  public static int sdv_buy_muti_chapters_cell_4_tag_contanier = 2131299277;

  public static int sdv_buy_muti_chapters_cell_4_tag_icon = 2131299278;

  public static int sdv_buy_muti_chapters_cell_5_tag_contanier = 2131299279;

  public static int sdv_buy_muti_chapters_cell_5_tag_icon = 2131299280;

  public static int sdv_buy_preview_bonus_video_tip = 2131299281;

  /**
   * The half-buy tag icon for cell n is 2131299282 plus n, so cell 5 is 2131299287.
   */
  public static int sdv_half_buy_cell_0_tag_icon = 2131299282;

  public static int sdv_half_buy_cell_1_tag_icon = 2131299283;

  public static int sdv_half_buy_cell_2_tag_icon = 2131299284;

  public static int sdv_half_buy_cell_3_tag_icon = 2131299285;

  public static int sdv_half_buy_cell_4_tag_icon = 2131299286;

  public static int sdv_half_buy_cell_5_tag_icon = 2131299287;

  public static int sdv_half_buy_goback = 2131299288;

  public static int sdv_icon = 2131299289;

  public static int sdv_image_view = 2131299290;

  public static int sdv_litereader_bookrecommend_item_cover = 2131299291;

  public static int search_badge = 2131299292;

  public static int search_bar = 2131299293;

  public static int search_button = 2131299294;

  public static int search_close_btn = 2131299295;

  public static int search_edit_frame = 2131299296;

  public static int search_go_btn = 2131299297;

  public static int search_mag_icon = 2131299298;

  public static int search_plate = 2131299299;

  public static int search_src_text = 2131299300;

  public static int search_voice_btn = 2131299301;

  public static int searchbox_alert_dialog = 2131299302;

  public static int second_book_list = 2131299303;

  public static int second_line_menu_item_view = 2131299304;

  public static int seekbar = 2131299306;

  public static int seekbar_view = 2131299307;

  public static int select_dialog_listview = 2131299308;

  public static int setting_image = 2131299310;

  public static int setting_layout = 2131299311;

  public static int setting_menu_layout = 2131299312;

  public static int settings_fragment = 2131299313;

  public static int share_buddle_bg = 2131299314;

  public static int share_buddle_content = 2131299315;

  public static int share_buddle_layout = 2131299316;

  public static int shelfView = 2131299317;

  public static int shelf_economic_tips_bottom_guideline = 2131299318;

  public static int shelf_economic_tips_top = 2131299319;

  public static int shelf_economic_tips_top_guideView = 2131299320;

  public static int shelf_edit_menu_layout = 2131299321;

  public static int shelf_edit_menu_layout_container = 2131299322;

  public static int shelf_item_cover_video_lottie = 2131299323;

  public static int shelf_item_cover_video_sign = 2131299324;

  public static int shelf_item_tts_fl_container = 2131299325;

  public static int shelf_pos_guide_bg = 2131299326;

  public static int shelf_pos_guide_desc = 2131299327;

  public static int shelf_pos_guide_title = 2131299328;

  public static int shelf_shortcut_desc = 2131299329;

  public static int shelf_shortcut_guide_title = 2131299330;

  public static int shelf_shortcut_guide_unknown_title = 2131299331;

  public static int shelf_shortcut_success_bg = 2131299332;

  public static int shelf_shortcut_unknown_bg = 2131299333;

  public static int shelf_shortcut_unknown_desc = 2131299334;

  public static int shortcut = 2131299335;

  /**
   * The 71 values from 2131299336 through 2131299406 have no field, so
   * silent_upgrade_notification_id is 72 above shortcut.
   */
  public static int silent_upgrade_notification_id = 2131299407;

  public static int sin = 2131299408;

  public static int single_iv_arrow = 2131299409;

  public static int single_iv_close = 2131299410;

  public static int single_layout_container = 2131299411;

  public static int single_layout_text_content = 2131299412;

  public static int single_tv_content = 2131299413;

  public static int single_view_bg = 2131299414;

  public static int single_view_guide = 2131299415;

  public static int singlepic_iv_arrow = 2131299416;

  public static int singlepic_iv_book_cover = 2131299417;

  public static int singlepic_iv_close = 2131299418;

  public static int singlepic_layout_container = 2131299419;

  public static int singlepic_layout_text_content = 2131299420;

  public static int singlepic_tv_content = 2131299421;

  public static int singlepic_view_bg = 2131299422;

  public static int singlepic_view_guide = 2131299423;

  /**
   * A further 81 values, 2131299424 through 2131299504, are skipped between singlepic_view_guide
   * and small_icon.
   */
  public static int small_icon = 2131299505;

  public static int small_text = 2131299506;

  public static int software = 2131299508;

  public static int space_view = 2131299512;

  public static int spacer = 2131299514;

  public static int special_effects_controller_view_tag = 2131299515;

  public static int speech_button = 2131299516;

  public static int speech_menu = 2131299517;

  public static int speed_scale_progress = 2131299518;

  public static int speed_spb = 2131299519;

  public static int speed_text = 2131299520;

  public static int speed_value_container = 2131299521;

  public static int spline = 2131299527;

  public static int split_action_bar = 2131299528;

  public static int spread = 2131299529;

  public static int spread_inside = 2131299530;

  public static int square = 2131299531;

  public static int src_atop = 2131299532;

  public static int src_in = 2131299533;

  public static int src_index = 2131299534;

  public static int src_over = 2131299535;

  public static int standard = 2131299536;

  public static int start = 2131299537;

  public static int startHorizontal = 2131299538;

  public static int startVertical = 2131299540;

  public static int staticLayout = 2131299541;

  public static int staticPostLayout = 2131299542;

  public static int status_desc = 2131299544;

  public static int sticky_bar = 2131299545;

  public static int stop = 2131299546;

  public static int stress_bd_btn_text = 2131299547;

  /**
   * stub1, stub2 and stub3 are consecutive, 2131299548 to 2131299550, and stub_close follows them
   * because digits sort below the underscore.
   */
  public static int stub1 = 2131299548;

  public static int stub2 = 2131299549;

  public static int stub3 = 2131299550;

  public static int stub_close = 2131299551;

  public static int stub_layout_container = 2131299552;

  public static int sub_text = 2131299553;

  public static int sub_title = 2131299554;

  public static int submenuarrow = 2131299555;

  public static int submit_area = 2131299556;

  public static int subtitle = 2131299557;

  public static int subtitle_text_center = 2131299558;

  public static int summary = 2131299559;

  public static int summary_iv_arrow = 2131299560;

  public static int summary_iv_close = 2131299561;

  public static int summary_iv_summary = 2131299562;

  public static int summary_layout_container = 2131299563;

  public static int summary_tv_content = 2131299564;

  public static int summary_tv_hint = 2131299565;

  public static int summary_view_bg = 2131299566;

  public static int summary_view_guide = 2131299567;

  public static int tabMode = 2131299569;

  public static int tabhost_divider = 2131299570;

  /**
   * The tag_ fields fill 2131299571 through 2131299583 with no gap, in alphabetical order.
   */
  public static int tag_accessibility_actions = 2131299571;

  public static int tag_accessibility_clickable_spans = 2131299572;

  public static int tag_accessibility_heading = 2131299573;

  public static int tag_accessibility_pane_title = 2131299574;

  public static int tag_on_apply_window_listener = 2131299575;

  public static int tag_on_receive_content_listener = 2131299576;

  public static int tag_on_receive_content_mime_types = 2131299577;

  public static int tag_screen_reader_focusable = 2131299578;

  public static int tag_state_description = 2131299579;

  public static int tag_transition_group = 2131299580;

  public static int tag_unhandled_key_event_manager = 2131299581;

  public static int tag_unhandled_key_listeners = 2131299582;

  public static int tag_window_insets_animation_callback = 2131299583;

  public static int temp_view_container = 2131299584;

  public static int template_header_title = 2131299585;

  /**
   * text is 2131299586, and text1 and text2 follow at 2131299587 and 2131299588. The camel-case
   * names textPageView and textSpacer come next, because digits sort below uppercase letters.
   */
  public static int text = 2131299586;

  public static int text1 = 2131299587;

  public static int text2 = 2131299588;

  public static int textPageView = 2131299589;

  public static int textSpacerNoButtons = 2131299590;

  public static int textSpacerNoTitle = 2131299591;

  public static int text_area = 2131299592;

  public static int text_charge_vip = 2131299593;

  public static int text_num = 2131299594;

  public static int text_size_menu_view = 2131299595;

  public static int text_sub_title = 2131299596;

  public static int text_title = 2131299597;

  public static int text_try_listen = 2131299598;

  public static int thanks_left_quote = 2131299599;

  public static int thanks_right_quote = 2131299600;

  public static int thanks_text = 2131299601;

  public static int third_book_list = 2131299603;

  public static int timbre_text = 2131299604;

  public static int time = 2131299605;

  public static int tip_img = 2131299606;

  public static int tip_text = 2131299607;

  public static int tips = 2131299608;

  public static int tips_content = 2131299609;

  public static int title = 2131299610;

  public static int titleDividerNoCustom = 2131299611;

  public static int title_bar_container = 2131299613;

  public static int title_container = 2131299614;

  public static int title_content = 2131299615;

  public static int title_header = 2131299616;

  public static int title_panel = 2131299618;

  public static int title_shadow = 2131299619;

  public static int title_stub = 2131299620;

  public static int title_sub = 2131299621;

  public static int title_template = 2131299622;

  public static int title_text_center = 2131299623;

  public static int titlebar_left_zones = 2131299624;

  public static int titlebar_right_imgzone1 = 2131299625;

  public static int titlebar_right_imgzone1_img = 2131299626;

  public static int titlebar_right_imgzone2 = 2131299627;

  public static int titlebar_right_imgzone2_img = 2131299628;

  public static int titlebar_right_imgzone2_notify = 2131299629;

  public static int titlebar_right_menu = 2131299630;

  public static int titlebar_right_menu_img = 2131299631;

  public static int titlebar_right_txtzone1 = 2131299632;

  public static int titlebar_right_txtzone1_progress = 2131299633;

  public static int titlebar_right_txtzone1_txt = 2131299634;

  public static int titlebar_right_txtzone2 = 2131299635;

  public static int titlebar_right_txtzone2_txt = 2131299636;

  public static int titlebar_right_zones = 2131299637;

  /**
   * The 57 values from 2131299638 through 2131299694 have no field. After that, each tone takes
   * five values in the order icon, icon_low, icon_low_select, select_icon, text, starting at
   * 2131299695 plus 5k, where k is 0 for high female, 1 for high male, 2 for normal female and 3
   * for normal male. For example, normal female text is 2131299695 + 10 + 4 = 2131299709.
   */
  public static int tone_high_female_icon = 2131299695;

  public static int tone_high_female_icon_low = 2131299696;

  public static int tone_high_female_icon_low_select = 2131299697;

  public static int tone_high_female_select_icon = 2131299698;

  public static int tone_high_female_text = 2131299699;

  public static int tone_high_male_icon = 2131299700;

  public static int tone_high_male_icon_low = 2131299701;

  public static int tone_high_male_icon_low_select = 2131299702;

  public static int tone_high_male_select_icon = 2131299703;

  public static int tone_high_male_text = 2131299704;

  public static int tone_normal_female_icon = 2131299705;

  public static int tone_normal_female_icon_low = 2131299706;

  public static int tone_normal_female_icon_low_select = 2131299707;

  public static int tone_normal_female_select_icon = 2131299708;

  public static int tone_normal_female_text = 2131299709;

  public static int tone_normal_male_icon = 2131299710;

  public static int tone_normal_male_icon_low = 2131299711;

  public static int tone_normal_male_icon_low_select = 2131299712;

  public static int tone_normal_male_select_icon = 2131299713;

  public static int tone_normal_male_text = 2131299714;

  /**
   * tone_select_view at 2131299715 comes right after the last tone text field, 2131299714, and the
   * tone_normal_ names sort before tone_select.
   */
  public static int tone_select_view = 2131299715;

  public static int toolbar_comment_input_view = 2131299716;

  public static int toolbar_comment_shortcut_view = 2131299717;

  public static int top = 2131299718;

  public static int topPanel = 2131299719;

  public static int top_divider = 2131299721;

  public static int top_padding = 2131299722;

  public static int top_view = 2131299723;

  public static int triangle = 2131299726;

  /**
   * The twelve values 2131299727 through 2131299738 have no field, so tts_catalog_line is thirteen
   * above triangle.
   */
  public static int tts_catalog_line = 2131299739;

  public static int tts_catalog_title = 2131299740;

  public static int tts_countdown_item_rl_container = 2131299741;

  public static int tts_countdown_iv_icon = 2131299742;

  public static int tts_countdown_tv_name = 2131299743;

  public static int tts_countdown_view_line = 2131299744;

  public static int tts_pay_bbiv_auto_buy_check_icon = 2131299745;

  public static int tts_pay_close_icon = 2131299746;

  public static int tts_pay_content_container = 2131299747;

  public static int tts_pay_iv_back = 2131299748;

  public static int tts_pay_ll_auto_buy_container = 2131299749;

  public static int tts_pay_pcv_container = 2131299750;

  public static int tts_pay_psv_multi = 2131299751;

  public static int tts_pay_psv_single = 2131299752;

  public static int tts_pay_rl_title_container = 2131299753;

  public static int tts_pay_single_desc = 2131299754;

  public static int tts_pay_single_login = 2131299755;

  public static int tts_pay_single_price = 2131299756;

  public static int tts_pay_title = 2131299757;

  public static int tts_pay_tv_auto_buy_check_tip = 2131299758;

  public static int tts_pay_tv_price = 2131299759;

  public static int tts_speed_tv_title = 2131299760;

  public static int tts_speed_view_line = 2131299761;

  public static int tts_tone_tv_high_quality = 2131299762;

  public static int tts_tone_tv_high_quality_desc = 2131299763;

  public static int tts_tone_tv_low_quality = 2131299764;

  public static int tts_tone_tv_low_quality_desc = 2131299765;

  public static int tts_tone_view_line = 2131299766;

  public static int tvTop = 2131299767;

  public static int tv_ad = 2131299769;

  public static int tv_ad_all_remain_time = 2131299770;

  public static int tv_ad_close = 2131299771;

  public static int tv_ad_close_split_line = 2131299772;

  public static int tv_ad_desc = 2131299773;

  public static int tv_ad_force_remain_time = 2131299774;

  public static int tv_ad_remain_time = 2131299775;

  public static int tv_ad_tag = 2131299776;

  public static int tv_ad_title = 2131299777;

  public static int tv_auto_buy_check_tip = 2131299788;

  public static int tv_auto_buy_more = 2131299789;

  public static int tv_bcak_to_bookstore_home_text = 2131299790;

  public static int tv_book_count = 2131299791;

  public static int tv_book_list_name = 2131299792;

  public static int tv_btn = 2131299793;

  public static int tv_btn_1 = 2131299794;

  public static int tv_btn_2 = 2131299795;

  public static int tv_button = 2131299796;

  public static int tv_buy_account_balance = 2131299797;

  public static int tv_buy_account_pay = 2131299798;

  public static int tv_buy_desc = 2131299799;

  public static int tv_buy_free_ad_auth_desc = 2131299800;

  public static int tv_buy_free_ad_auth_title = 2131299801;

  /**
   * Text and text container fields alternate by cell. Text for cell n is 2131299802 plus 2n, and
   * its container is one higher. For example, cell 2 gives 2131299806 and 2131299807.
   */
  public static int tv_buy_muti_chapter_cell_0_text = 2131299802;

  public static int tv_buy_muti_chapter_cell_0_text_container = 2131299803;

  public static int tv_buy_muti_chapter_cell_1_text = 2131299804;

  public static int tv_buy_muti_chapter_cell_1_text_container = 2131299805;

  public static int tv_buy_muti_chapter_cell_2_text = 2131299806;

  public static int tv_buy_muti_chapter_cell_2_text_container = 2131299807;

  public static int tv_buy_muti_chapter_cell_3_text = 2131299808;

  public static int tv_buy_muti_chapter_cell_3_text_container = 2131299809;

  public static int tv_buy_muti_chapter_cell_4_text = 2131299810;

  public static int tv_buy_muti_chapter_cell_4_text_container = 2131299811;

  public static int tv_buy_muti_chapter_cell_5_text = 2131299812;

  public static int tv_buy_muti_chapter_cell_5_text_container = 2131299813;

  /**
   * The VIP pair for each cell puts self_text first, because s precedes t, at 2131299814 plus 2n,
   * and the plain text one higher. Cell 5 gives 2131299824 and 2131299825.
   */
  public static int tv_buy_muti_chapter_cell_vip_0_self_text = 2131299814;

  public static int tv_buy_muti_chapter_cell_vip_0_text = 2131299815;

  public static int tv_buy_muti_chapter_cell_vip_1_self_text = 2131299816;

  public static int tv_buy_muti_chapter_cell_vip_1_text = 2131299817;

  public static int tv_buy_muti_chapter_cell_vip_2_self_text = 2131299818;

  public static int tv_buy_muti_chapter_cell_vip_2_text = 2131299819;

  public static int tv_buy_muti_chapter_cell_vip_3_self_text = 2131299820;

  public static int tv_buy_muti_chapter_cell_vip_3_text = 2131299821;

  public static int tv_buy_muti_chapter_cell_vip_4_self_text = 2131299822;

  public static int tv_buy_muti_chapter_cell_vip_4_text = 2131299823;

  public static int tv_buy_muti_chapter_cell_vip_5_self_text = 2131299824;

  public static int tv_buy_muti_chapter_cell_vip_5_text = 2131299825;

  /**
   * Every chapter_cell name sorts before every chapters_cell name because the underscore is below
   * s. In this group each cell takes three values: self_left at 2131299826 plus 3n, self_right one
   * higher, and tag_text two higher. For example, cell 5 is 2131299841, 2131299842 and 2131299843.
   */
  public static int tv_buy_muti_chapters_cell_0_self_left = 2131299826;

  public static int tv_buy_muti_chapters_cell_0_self_right = 2131299827;

  public static int tv_buy_muti_chapters_cell_0_tag_text = 2131299828;

  public static int tv_buy_muti_chapters_cell_1_self_left = 2131299829;

  public static int tv_buy_muti_chapters_cell_1_self_right = 2131299830;

  public static int tv_buy_muti_chapters_cell_1_tag_text = 2131299831;

  public static int tv_buy_muti_chapters_cell_2_self_left = 2131299832;

  public static int tv_buy_muti_chapters_cell_2_self_right = 2131299833;

  public static int tv_buy_muti_chapters_cell_2_tag_text = 2131299834;

  public static int tv_buy_muti_chapters_cell_3_self_left = 2131299835;

  public static int tv_buy_muti_chapters_cell_3_self_right = 2131299836;

  public static int tv_buy_muti_chapters_cell_3_tag_text = 2131299837;

  public static int tv_buy_muti_chapters_cell_4_self_left = 2131299838;

  public static int tv_buy_muti_chapters_cell_4_self_right = 2131299839;

  public static int tv_buy_muti_chapters_cell_4_tag_text = 2131299840;

  public static int tv_buy_muti_chapters_cell_5_self_left = 2131299841;

  public static int tv_buy_muti_chapters_cell_5_self_right = 2131299842;

  public static int tv_buy_muti_chapters_cell_5_tag_text = 2131299843;

  public static int tv_buy_muti_chapters_title = 2131299844;

  public static int tv_buy_mutichapters_self_charge = 2131299845;

  public static int tv_buy_mutichapters_self_total = 2131299846;

  public static int tv_buy_mutichapters_total_price = 2131299847;

  public static int tv_chapter_finish = 2131299848;

  public static int tv_content = 2131299851;

  public static int tv_curr_count = 2131299852;

  public static int tv_delete = 2131299854;

  public static int tv_desc = 2131299855;

  public static int tv_desc_scrollview = 2131299856;

  public static int tv_download = 2131299857;

  public static int tv_download_desc = 2131299858;

  public static int tv_grade_text = 2131299864;

  public static int tv_group_book_desc = 2131299865;

  public static int tv_group_book_desc_detail = 2131299866;

  public static int tv_group_desc = 2131299867;

  public static int tv_half_buy_bottom_operation_icon = 2131299868;

  public static int tv_half_buy_bottom_operation_text = 2131299869;

  /**
   * Each half-buy cell takes three values in the order price, tag_text, text, starting at
   * 2131299870 plus 3n. For example, cell 4 gives 2131299882, 2131299883 and 2131299884.
   */
  public static int tv_half_buy_cell_0_price = 2131299870;

  public static int tv_half_buy_cell_0_tag_text = 2131299871;

  public static int tv_half_buy_cell_0_text = 2131299872;

  public static int tv_half_buy_cell_1_price = 2131299873;

  public static int tv_half_buy_cell_1_tag_text = 2131299874;

  public static int tv_half_buy_cell_1_text = 2131299875;

  public static int tv_half_buy_cell_2_price = 2131299876;

  public static int tv_half_buy_cell_2_tag_text = 2131299877;

  public static int tv_half_buy_cell_2_text = 2131299878;

  public static int tv_half_buy_cell_3_price = 2131299879;

  public static int tv_half_buy_cell_3_tag_text = 2131299880;

  public static int tv_half_buy_cell_3_text = 2131299881;

  public static int tv_half_buy_cell_4_price = 2131299882;

  public static int tv_half_buy_cell_4_tag_text = 2131299883;

  public static int tv_half_buy_cell_4_text = 2131299884;

  public static int tv_half_buy_cell_5_price = 2131299885;

  public static int tv_half_buy_cell_5_tag_text = 2131299886;

  public static int tv_half_buy_cell_5_text = 2131299887;

  public static int tv_half_buy_title = 2131299888;

  public static int tv_half_buy_top_operation = 2131299889;

  public static int tv_jili_text = 2131299890;

  public static int tv_left = 2131299891;

  public static int tv_litereader_bookrecommend_book_autor = 2131299892;

  public static int tv_litereader_bookrecommend_book_class1 = 2131299893;

  public static int tv_litereader_bookrecommend_book_class2 = 2131299894;

  public static int tv_litereader_bookrecommend_book_describe = 2131299895;

  public static int tv_litereader_bookrecommend_book_title = 2131299896;

  public static int tv_litereader_bookrecommend_item_title = 2131299897;

  public static int tv_litereader_bookrecommend_item_toptitle = 2131299898;

  public static int tv_login = 2131299899;

  public static int tv_mid_text = 2131299901;

  /**
   * These minute fields keep the same text order as the ll_minutes_ group, 120, 15, 30, 60, no, at
   * 2131299902 to 2131299906. In this class each is 1479 above its ll_minutes_ counterpart, but
   * nothing ties the two groups together, so one should not be computed from the other.
   */
  public static int tv_minutes_120 = 2131299902;

  public static int tv_minutes_15 = 2131299903;

  public static int tv_minutes_30 = 2131299904;

  public static int tv_minutes_60 = 2131299905;

  public static int tv_minutes_no = 2131299906;

  public static int tv_move = 2131299907;

  public static int tv_name = 2131299908;

  public static int tv_next_page = 2131299909;

  public static int tv_nobook = 2131299911;

  public static int tv_novel_pay_preview_login_sub_tip = 2131299912;

  public static int tv_novel_pay_preview_login_tip = 2131299913;

  public static int tv_num_des = 2131299914;

  public static int tv_pay_preview_buy_bottom_tip_text = 2131299915;

  public static int tv_pay_preview_buy_more = 2131299916;

  public static int tv_pay_preview_buy_oprate_tip_text = 2131299917;

  public static int tv_pay_preview_coupon_detail_tip = 2131299918;

  public static int tv_pay_preview_pay_button_coupon = 2131299919;

  public static int tv_pay_preview_sigle_price_tip = 2131299920;

  public static int tv_pay_preview_title_lite = 2131299921;

  public static int tv_recommend = 2131299927;

  public static int tv_recommend_book_list = 2131299928;

  public static int tv_recommend_dialog_desc = 2131299929;

  public static int tv_recommend_dialog_title = 2131299930;

  public static int tv_recommend_group_tip = 2131299931;

  public static int tv_remain_time = 2131299932;

  public static int tv_remind_time_postfix = 2131299933;

  public static int tv_remind_time_prefix = 2131299934;

  public static int tv_replay_text = 2131299935;

  public static int tv_right = 2131299936;

  public static int tv_right_text = 2131299937;

  public static int tv_rule_desc = 2131299938;

  public static int tv_rule_title = 2131299939;

  public static int tv_send = 2131299940;

  public static int tv_send_text = 2131299941;

  public static int tv_shelf_book_desc = 2131299942;

  public static int tv_shelf_book_name = 2131299943;

  public static int tv_shelf_user_btn = 2131299944;

  public static int tv_shelf_user_first_content = 2131299945;

  public static int tv_shelf_user_second_content = 2131299946;

  public static int tv_shelf_user_third_content = 2131299947;

  public static int tv_sign = 2131299948;

  public static int tv_speech_quality_high = 2131299956;

  public static int tv_speech_quality_normal = 2131299957;

  /**
   * The red point field sits between tune_1 and tune_2, so tune_2 is 2131299960, not 2131299959.
   * Unlike the ll_speech_tune_ group, these tune ids are not their first value plus the suffix
   * minus one.
   */
  public static int tv_speech_tune_1 = 2131299958;

  public static int tv_speech_tune_1_red_point = 2131299959;

  public static int tv_speech_tune_2 = 2131299960;

  public static int tv_speech_tune_3 = 2131299961;

  public static int tv_speech_tune_4 = 2131299962;

  public static int tv_text = 2131299966;

  public static int tv_time_1 = 2131299967;

  public static int tv_time_2 = 2131299968;

  public static int tv_title = 2131299970;

  public static int tv_toast_text = 2131299971;

  public static int tv_total_count = 2131299972;

  public static int tv_unit_1 = 2131299973;

  public static int tv_unit_2 = 2131299974;

  public static int tv_video_force_time = 2131299975;

  public static int tv_video_force_time_desc = 2131299976;

  public static int tv_video_time = 2131299977;

  public static int tv_word_current_count = 2131299980;

  public static int tv_word_max_count = 2131299981;

  public static int tvlink = 2131299982;

  public static int ui_loading_bar = 2131299984;

  public static int unchecked = 2131299985;

  public static int uniform = 2131299986;

  public static int up = 2131299987;

  public static int user_comment_title = 2131299989;

  public static int username = 2131299990;

  public static int v_bg = 2131299991;

  public static int v_divider = 2131299992;

  public static int v_line_1 = 2131299994;

  public static int v_line_2 = 2131299995;

  public static int v_mask = 2131299996;

  public static int v_night_mask = 2131299997;

  public static int v_rule_title_postfix = 2131299998;

  public static int v_rule_title_prefix = 2131299999;

  public static int v_send_text_divider = 2131300000;

  public static int v_shadow = 2131300001;

  public static int v_top_bg = 2131300002;

  public static int v_top_placeholder_view = 2131300003;

  public static int v_top_right_hot_area = 2131300004;

  public static int vertical_decor_view_one = 2131300006;

  public static int vertical_decor_view_two = 2131300007;

  public static int vertical_divider_1 = 2131300008;

  public static int vertical_divider_2 = 2131300009;

  public static int video_bg = 2131300010;

  public static int video_container = 2131300011;

  public static int video_remain_time_view = 2131300013;

  public static int video_seekbar = 2131300014;

  public static int video_tab_container = 2131300015;

  public static int view_bottom_stub_view = 2131300016;

  public static int view_content_guide = 2131300017;

  public static int view_line = 2131300018;

  public static int view_litereader_bookrecommend_book_graydot1 = 2131300019;

  public static int view_litereader_bookrecommend_book_graydot2 = 2131300020;

  public static int view_litereader_bookrecommend_item_bottomdivider = 2131300021;

  public static int view_litereader_bookrecommend_item_cover_filter = 2131300022;

  public static int view_litereader_bookrecommend_item_topdivider = 2131300023;

  public static int view_top_stub_view = 2131300026;

  /**
   * 2131300028 has no field, so the view_tree_ fields are 2131300027, 2131300029 and 2131300030.
   */
  public static int view_tree_lifecycle_owner = 2131300027;

  public static int view_tree_saved_state_registry_owner = 2131300029;

  public static int view_tree_view_model_store_owner = 2131300030;

  public static int viewpager = 2131300031;

  public static int vip_charge_bubble = 2131300032;

  public static int vip_charge_close = 2131300033;

  public static int vip_charge_container = 2131300034;

  public static int vip_charge_content = 2131300035;

  public static int visible = 2131300036;

  public static int visible_removing_fragment_view_tag = 2131300037;

  public static int voice_view = 2131300038;

  public static int vp_emotion_type = 2131300039;

  /**
   * Three values, 2131300040 through 2131300042, are skipped between vp_emotion_type and
   * webcontent_error_code.
   */
  public static int webcontent_error_code = 2131300043;

  public static int wheel_hour = 2131300044;

  public static int wheel_minute = 2131300045;

  public static int widget_frame = 2131300046;

  /**
   * wrap at 2131300049 skips two values after widget_frame. It comes before wrap_content because
   * it is a prefix of that name.
   */
  public static int wrap = 2131300049;

  public static int wrap_content = 2131300050;

  /**
   * This is the largest and last value, 2131300051. Every field in the class starts between
   * 2131296258 and this value, so all are positive and none equals a negative sentinel such as -1.
   * Because the fields are not final, that holds only until some code assigns a new value.
   */
  public static int write_comment_button = 2131300051;
}
