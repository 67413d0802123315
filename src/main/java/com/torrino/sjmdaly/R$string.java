/*
 * Holds a flat table of named int values, one public static field per entry, for lookup by field
 * name. The class keeps no instance state and cannot be instantiated from outside, so its fields
 * are its whole surface, reached as R$string followed by the field name. Values rise strictly in
 * declaration order from 2131755010 to 2131756337, so no two fields share a number, yet the run
 * has gaps: 366 fields spread over 1328 numbers. Because no field is final, a read returns
 * whatever the field holds at that moment rather than a number fixed into the reading class at
 * compile time.
 */
package com.torrino.sjmdaly;

/**
 * Declared final so no subclass can exist; with the private constructor this leaves static field
 * access as the only way to use the class.
 */
public final class R$string {

	/**
	 * Private and never called within the class, so no instance is made through ordinary code;
	 * every member is static and needs none.
	 */
	private R$string() {
	}

	/**
	 * Lowest value in the table. Like every field below, it is public, static and not final, so it
	 * is not a compile-time constant: another class cannot use it as a switch case label, and any
	 * code may assign it a new number, which later reads on the same thread see, while other
	 * threads need synchronization to be sure of seeing it.
	 */
	public static int abc_action_bar_home_description = 2131755010;

	/**
	 * From the field above through action_cant_be_completed, each value is exactly one more than
	 * the one before, 2131755010 to 2131755037 across twenty-eight fields; that adjacency is only
	 * a property of the numbers, since nothing in this class groups, counts or iterates over its
	 * fields.
	 */
	public static int abc_action_bar_up_description = 2131755011;

	public static int abc_action_menu_overflow_description = 2131755012;

	public static int abc_action_mode_done = 2131755013;

	public static int abc_activity_chooser_view_see_all = 2131755014;

	public static int abc_activitychooserview_choose_application = 2131755015;

	public static int abc_capital_off = 2131755016;

	public static int abc_capital_on = 2131755017;

	public static int abc_menu_alt_shortcut_label = 2131755018;

	public static int abc_menu_ctrl_shortcut_label = 2131755019;

	public static int abc_menu_delete_shortcut_label = 2131755020;

	public static int abc_menu_enter_shortcut_label = 2131755021;

	public static int abc_menu_function_shortcut_label = 2131755022;

	public static int abc_menu_meta_shortcut_label = 2131755023;

	public static int abc_menu_shift_shortcut_label = 2131755024;

	public static int abc_menu_space_shortcut_label = 2131755025;

	public static int abc_menu_sym_shortcut_label = 2131755026;

	public static int abc_prepend_shortcut_label = 2131755027;

	public static int abc_search_hint = 2131755028;

	public static int abc_searchview_description_clear = 2131755029;

	public static int abc_searchview_description_query = 2131755030;

	public static int abc_searchview_description_search = 2131755031;

	public static int abc_searchview_description_submit = 2131755032;

	public static int abc_searchview_description_voice = 2131755033;

	public static int abc_shareactionprovider_share_with = 2131755034;

	public static int abc_shareactionprovider_share_with_application = 2131755035;

	public static int abc_toolbar_collapse_description = 2131755036;

	public static int action_cant_be_completed = 2131755037;

	/**
	 * A gap opens here: action_cant_be_completed holds 2131755037 and this field holds 2131755045,
	 * so the seven numbers 2131755038 to 2131755044 have no field in this class, and stepping from
	 * one value to the next by adding one would land on numbers no name here refers to.
	 */
	public static int adactivity_missing = 2131755045;

	public static int adactivity_no_type = 2131755046;

	public static int add_widget = 2131755047;

	public static int adsize_too_big = 2131755048;

	public static int allow = 2131755051;

	public static int already_expanded = 2131755052;

	public static int app_name = 2131755056;

	public static int appid = 2131755057;

	public static int appwidget_text = 2131755058;

	/**
	 * Another jump: appwidget_text holds 2131755058 and this field 2131755164, leaving 105
	 * numbers, 2131755059 through 2131755163, without a name here; a lookup that assumed every
	 * number inside the table's range has a field would miss across such stretches.
	 */
	public static int beizi_cancel = 2131755164;

	public static int beizi_confirm = 2131755165;

	public static int blank_ad = 2131755168;

	public static int campaign_appName = 2131755186;

	public static int campaign_iconUrl = 2131755187;

	public static int campaign_imageUrl = 2131755188;

	public static int cancel_request = 2131755190;

	/**
	 * cancel_request stops at 2131755190 and this field starts at 2131755239, so 48 numbers,
	 * 2131755191 to 2131755238, are skipped; the five fields from here then run consecutively to
	 * 2131755243.
	 */
	public static int console_message = 2131755239;

	public static int conversion_pixel = 2131755240;

	public static int conversion_pixel_delay = 2131755241;

	public static int conversion_pixel_fail = 2131755242;

	public static int conversion_pixel_success = 2131755243;

	public static int create_calendar_event = 2131755257;

	public static int defaults = 2131755263;

	public static int deny = 2131755265;

	public static int destroy_int = 2131755266;

	public static int dialog_text_hint = 2131755273;

	/**
	 * Seventeen mixed-case fields run without a gap from 2131755285 to 2131755301: five with the
	 * dyAction_ prefix, four with dyEffect_ and eight with dyStrategy_. Java identifiers are
	 * case-sensitive, so these names must be written exactly as declared, capitals included.
	 */
	public static int dyAction_getClick = 2131755285;

	public static int dyAction_getLogicClick = 2131755286;

	public static int dyAction_getLongClick = 2131755287;

	public static int dyAction_getMove = 2131755288;

	public static int dyAction_getWobble = 2131755289;

	public static int dyEffect_getCountDown = 2131755290;

	public static int dyEffect_getVisible = 2131755291;

	public static int dyEffect_getVisibleParam = 2131755292;

	public static int dyEffect_getWobble = 2131755293;

	public static int dyStrategy_feedback = 2131755294;

	public static int dyStrategy_getActivity = 2131755295;

	public static int dyStrategy_getClose = 2131755296;

	public static int dyStrategy_getDeeplink = 2131755297;

	public static int dyStrategy_getDownload = 2131755298;

	public static int dyStrategy_notice = 2131755299;

	public static int dyStrategy_permissionInfo = 2131755300;

	public static int dyStrategy_privateAddress = 2131755301;

	public static int empty_queue = 2131755303;

	public static int failed_decode_pb = 2131755312;

	public static int failed_encode_pb = 2131755313;

	public static int failed_video_load = 2131755314;

	public static int fetch_url = 2131755321;

	public static int fetcher_start_auto = 2131755322;

	public static int fetcher_start_single = 2131755323;

	public static int fire_cb_requester_null = 2131755325;

	public static int fire_cb_result_null = 2131755326;

	public static int first_opensdk_launch = 2131755328;

	public static int forward = 2131755339;

	public static int found_n_in_xml = 2131755340;

	public static int fullscreen_video_hide_error = 2131755342;

	public static int fullscreen_video_show_error = 2131755343;

	/**
	 * Sixteen fields with consecutive values, 2131755344 to 2131755359; their set_ namesakes lie
	 * in a separate range much further down, so a getter's number does not lead to its setter's
	 * number.
	 */
	public static int get_ad_listener = 2131755344;

	public static int get_ad_sizes = 2131755345;

	public static int get_allowed_sizes = 2131755346;

	public static int get_auto_refresh = 2131755347;

	public static int get_bg = 2131755348;

	public static int get_gender = 2131755349;

	public static int get_height = 2131755350;

	public static int get_max_height = 2131755351;

	public static int get_max_width = 2131755352;

	public static int get_opens_native_browser = 2131755353;

	public static int get_override_max_size = 2131755354;

	public static int get_period = 2131755355;

	public static int get_placement_id = 2131755356;

	public static int get_rewarded_video_ad_listener = 2131755357;

	public static int get_should_resume = 2131755358;

	public static int get_width = 2131755359;

	public static int handler_message_pass = 2131755361;

	public static int hidden = 2131755362;

	public static int html5_geo_permission_prompt = 2131755367;

	public static int html5_geo_permission_prompt_title = 2131755368;

	/**
	 * These fields and the four after them form one run, 2131755370 to 2131755379;
	 * instance_exception then resumes at 2131755381, leaving 2131755380 with no name here.
	 */
	public static int http_bad_status = 2131755370;

	public static int http_io = 2131755371;

	public static int http_timeout = 2131755372;

	public static int http_unknown = 2131755373;

	public static int http_unreachable = 2131755374;

	public static int http_url_malformed = 2131755375;

	public static int ifly_click = 2131755376;

	public static int ifly_click_skip = 2131755377;

	public static int ignoring_url = 2131755378;

	public static int init = 2131755379;

	public static int instance_exception = 2131755381;

	public static int instantiating_class = 2131755382;

	public static int invalid_string_placeholder = 2131755383;

	public static int invalid_video_url = 2131755384;

	public static int js_alert = 2131755387;

	/**
	 * Two sets of similarly named fields follow, nine from 2131755388 to 2131755396 and eight from
	 * 2131755397 to 2131755404; the second set has no counterpart to the install_task entry, so
	 * code that switches between the sets by matching name suffixes cannot assume every suffix
	 * exists in both.
	 */
	public static int klevin_apkdownloader_apknotification_delete_task = 2131755388;

	public static int klevin_apkdownloader_apknotification_install_task = 2131755389;

	public static int klevin_apkdownloader_download = 2131755390;

	public static int klevin_apkdownloader_native_detail_jump_web_error_tips = 2131755391;

	public static int klevin_apkdownloader_native_detail_privacy_protocol = 2131755392;

	public static int klevin_apkdownloader_native_detail_summary_title = 2131755393;

	public static int klevin_apkdownloader_native_detail_update_time_title = 2131755394;

	public static int klevin_apkdownloader_native_detail_update_version_title = 2131755395;

	public static int klevin_apkdownloader_native_detail_user_protocol = 2131755396;

	public static int klevin_apknotification_delete_task = 2131755397;

	public static int klevin_download = 2131755398;

	public static int klevin_native_detail_jump_web_error_tips = 2131755399;

	public static int klevin_native_detail_privacy_protocol = 2131755400;

	public static int klevin_native_detail_summary_title = 2131755401;

	public static int klevin_native_detail_update_time_title = 2131755402;

	public static int klevin_native_detail_update_version_title = 2131755403;

	public static int klevin_native_detail_user_protocol = 2131755404;

	/**
	 * The field above ends at 2131755404 and this one begins at 2131755507, skipping 102 numbers;
	 * from here values climb by one each through the six mSplashData_ fields, which end at
	 * 2131755519.
	 */
	public static int live_in_loading = 2131755507;

	public static int live_in_loading_failed = 2131755508;

	public static int load_ad_int = 2131755509;

	public static int loading = 2131755510;

	public static int log_failed = 2131755511;

	public static int log_request_delayed_by_x_ms = 2131755512;

	public static int log_success = 2131755513;

	/**
	 * The six fields from here hold 2131755514 to 2131755519 and are declared before making_adman;
	 * that placement matches character-code order, where capital S (83) comes before small a (97),
	 * and the values keep ascending with it. making_adman then skips 2131755520.
	 */
	public static int mSplashData_setAdClickText = 2131755514;

	public static int mSplashData_setAppInfo = 2131755515;

	public static int mSplashData_setCountDownText = 2131755516;

	public static int mSplashData_setLogoImage = 2131755517;

	public static int mSplashData_setLogoText = 2131755518;

	public static int mSplashData_setNoticeImage = 2131755519;

	public static int making_adman = 2131755521;

	public static int max_size_not_set = 2131755522;

	/**
	 * Forty-seven fields sharing this line's prefix follow without a gap, 2131755523 to
	 * 2131755569: twelve feedback entries, four progress entries, seventeen download_notify
	 * entries, eleven reward entries and three splash entries; mediated_no_ads then continues at
	 * 2131755570.
	 */
	public static int mbridge_cm_feedback_btn_text = 2131755523;

	public static int mbridge_cm_feedback_dialog_close_close = 2131755524;

	public static int mbridge_cm_feedback_dialog_close_submit = 2131755525;

	public static int mbridge_cm_feedback_dialog_content_fraud = 2131755526;

	public static int mbridge_cm_feedback_dialog_content_misleading = 2131755527;

	public static int mbridge_cm_feedback_dialog_content_not_play = 2131755528;

	public static int mbridge_cm_feedback_dialog_content_other = 2131755529;

	public static int mbridge_cm_feedback_dialog_content_por_violence = 2131755530;

	public static int mbridge_cm_feedback_dialog_content_sound_problems = 2131755531;

	public static int mbridge_cm_feedback_dialog_privacy_des = 2131755532;

	public static int mbridge_cm_feedback_dialog_submit_notice = 2131755533;

	public static int mbridge_cm_feedback_dialog_title = 2131755534;

	public static int mbridge_cm_progress_status_descri_default = 2131755535;

	public static int mbridge_cm_progress_status_descri_ins = 2131755536;

	public static int mbridge_cm_progress_status_descri_open = 2131755537;

	public static int mbridge_cm_progress_status_descri_pause = 2131755538;

	public static int mbridge_download_notify_cancel = 2131755539;

	public static int mbridge_download_notify_continue = 2131755540;

	public static int mbridge_download_notify_download_failed = 2131755541;

	public static int mbridge_download_notify_download_finish_to_install = 2131755542;

	public static int mbridge_download_notify_download_interrupt = 2131755543;

	public static int mbridge_download_notify_downloading = 2131755544;

	public static int mbridge_download_notify_ins = 2131755545;

	public static int mbridge_download_notify_ins_progress_des = 2131755546;

	public static int mbridge_download_notify_network_error = 2131755547;

	public static int mbridge_download_notify_open = 2131755548;

	public static int mbridge_download_notify_open_progress_des = 2131755549;

	public static int mbridge_download_notify_pause = 2131755550;

	public static int mbridge_download_notify_prefix_download = 2131755551;

	public static int mbridge_download_notify_prefix_pause = 2131755552;

	public static int mbridge_download_notify_start_download = 2131755553;

	public static int mbridge_download_notify_update_finish_to_install = 2131755554;

	public static int mbridge_download_notify_update_package = 2131755555;

	public static int mbridge_reward_appdesc = 2131755556;

	public static int mbridge_reward_apptitle = 2131755557;

	public static int mbridge_reward_clickable_cta_btntext = 2131755558;

	public static int mbridge_reward_endcard_ad = 2131755559;

	public static int mbridge_reward_endcard_vast_notice = 2131755560;

	public static int mbridge_reward_heat_count_unit = 2131755561;

	public static int mbridge_reward_install = 2131755562;

	public static int mbridge_reward_video_view_reward_time_complete = 2131755563;

	public static int mbridge_reward_video_view_reward_time_left = 2131755564;

	public static int mbridge_reward_video_view_reward_time_left_skip_time = 2131755565;

	public static int mbridge_reward_viewed_text_str = 2131755566;

	public static int mbridge_splash_count_time_can_skip = 2131755567;

	public static int mbridge_splash_count_time_can_skip_not = 2131755568;

	public static int mbridge_splash_count_time_can_skip_s = 2131755569;

	/**
	 * Ten fields from here hold 2131755570 to 2131755579 in order; moot_restart then takes
	 * 2131755581, leaving 2131755580 unnamed, so here a count of fields and a span of values no
	 * longer agree.
	 */
	public static int mediated_no_ads = 2131755570;

	public static int mediated_request = 2131755571;

	public static int mediated_request_error = 2131755572;

	public static int mediated_request_exception = 2131755573;

	public static int mediated_request_null_activity = 2131755574;

	public static int mediated_view_null = 2131755575;

	public static int mediation_adding_invalid = 2131755576;

	public static int mediation_finish = 2131755577;

	public static int mediation_instantiation_failure = 2131755578;

	public static int mediation_timeout = 2131755579;

	public static int moot_restart = 2131755581;

	public static int native_tag = 2131755582;

	public static int new_ad_since = 2131755583;

	public static int new_adview = 2131755584;

	public static int no_connectivity = 2131755590;

	public static int no_identification = 2131755591;

	public static int no_response = 2131755593;

	public static int no_size_info = 2131755594;

	public static int no_user_interaction = 2131755595;

	public static int not_first_opensdk_launch = 2131755596;

	/**
	 * The widest gap in the table: the field above holds 2131755596 and this one 2131756080, a
	 * step of 484, so 483 numbers have no field. Code bounding a search by the lowest and highest
	 * values still has to allow for misses inside that range.
	 */
	public static int number_format = 2131756080;

	public static int open_browser = 2131756083;

	public static int opening_app_store = 2131756087;

	public static int opening_inapp = 2131756088;

	public static int opening_native = 2131756089;

	public static int opening_native_current = 2131756090;

	public static int opening_url = 2131756091;

	public static int opening_url_failed = 2131756092;

	/**
	 * Three consecutive fields, 2131756120 to 2131756122; placement_id follows at 2131756124, so
	 * 2131756123 has no field.
	 */
	public static int permissions_internet = 2131756120;

	public static int permissions_missing_location = 2131756121;

	public static int permissions_missing_network_state = 2131756122;

	public static int placement_id = 2131756124;

	public static int play_vide_no_uri = 2131756125;

	public static int refresh = 2131756161;

	/**
	 * Separate from log_request_delayed_by_x_ms, which holds 2131755512; the two names differ only
	 * by a prefix yet carry numbers 651 apart, so one cannot stand in for the other.
	 */
	public static int request_delayed_by_x_ms = 2131756163;

	public static int request_parameter_override_attempt = 2131756164;

	public static int resize = 2131756165;

	public static int response_blank = 2131756166;

	public static int response_body = 2131756167;

	public static int response_error = 2131756168;

	public static int response_header = 2131756169;

	public static int response_json_error = 2131756170;

	public static int response_no_ads = 2131756171;

	public static int result_cb_bad_response = 2131756172;

	public static int result_cb_ignored = 2131756173;

	public static int screen_off_stop = 2131756174;

	public static int screen_on_start = 2131756175;

	public static int search_menu_title = 2131756176;

	public static int sending_log_url = 2131756179;

	/**
	 * The set_ fields run without a gap from 2131756181 to 2131756199. Their get_ namesakes sit at
	 * 2131755344 to 2131755359 with no fixed offset: set_width minus get_width is 2131756199 -
	 * 2131755359 = 840, while set_height minus get_height is 2131756189 - 2131755350 = 839, so
	 * each pair must be matched by name, and some set_ fields such as set_size have no get_
	 * namesake at all.
	 */
	public static int set_ad_listener = 2131756181;

	public static int set_ad_sizes = 2131756182;

	public static int set_ad_sizes_no_elements = 2131756183;

	public static int set_ad_sizes_null = 2131756184;

	public static int set_allowed_sizes = 2131756185;

	public static int set_auto_refresh = 2131756186;

	public static int set_bg = 2131756187;

	public static int set_gender = 2131756188;

	public static int set_height = 2131756189;

	public static int set_max_size = 2131756190;

	public static int set_opens_native_browser = 2131756191;

	public static int set_orientation_properties = 2131756192;

	public static int set_override_max_size = 2131756193;

	public static int set_period = 2131756194;

	public static int set_placement_id = 2131756195;

	public static int set_rewarded_video_ad_listener = 2131756196;

	public static int set_should_resume = 2131756197;

	public static int set_size = 2131756198;

	public static int set_width = 2131756199;

	public static int show_int = 2131756200;

	public static int show_loading_indicator_xml = 2131756201;

	/**
	 * Eleven fields from here take consecutive values, 2131756202 to 2131756212; the two names
	 * ending in _1 and _2 are ordinary separate fields, not elements of an array.
	 */
	public static int sig_ad = 2131756202;

	public static int sig_back = 2131756203;

	public static int sig_close = 2131756204;

	public static int sig_close_ad_cancel = 2131756205;

	public static int sig_close_ad_message = 2131756206;

	public static int sig_close_ad_ok = 2131756207;

	public static int sig_close_ad_title = 2131756208;

	public static int sig_close_args = 2131756209;

	public static int sig_skip_ad_args = 2131756210;

	public static int sig_skip_args_1 = 2131756211;

	public static int sig_skip_args_2 = 2131756212;

	public static int skip_ad = 2131756213;

	public static int start = 2131756214;

	public static int status_bar_notification_info_overflow = 2131756215;

	public static int stop = 2131756216;

	public static int store_picture_accept = 2131756217;

	public static int store_picture_decline = 2131756218;

	public static int store_picture_error = 2131756219;

	public static int store_picture_message = 2131756220;

	public static int store_picture_title = 2131756221;

	/**
	 * The field above holds 2131756221 and this one 2131756230, so eight numbers, 2131756222 to
	 * 2131756229, are skipped.
	 */
	public static int title_activity_game = 2131756230;

	public static int title_activity_main = 2131756231;

	public static int too_old = 2131756232;

	public static int transition_direction = 2131756233;

	public static int transition_duration = 2131756234;

	public static int transition_type = 2131756235;

	/**
	 * Forty-nine fields sharing this prefix run from 2131756236 to 2131756284 without a gap, the
	 * longest unbroken run in the table.
	 */
	public static int tt_appdownloader_button_cancel_download = 2131756236;

	public static int tt_appdownloader_button_queue_for_wifi = 2131756237;

	public static int tt_appdownloader_button_start_now = 2131756238;

	public static int tt_appdownloader_download_percent = 2131756239;

	public static int tt_appdownloader_download_remaining = 2131756240;

	public static int tt_appdownloader_download_unknown_title = 2131756241;

	public static int tt_appdownloader_duration_hours = 2131756242;

	public static int tt_appdownloader_duration_minutes = 2131756243;

	public static int tt_appdownloader_duration_seconds = 2131756244;

	public static int tt_appdownloader_jump_unknown_source = 2131756245;

	public static int tt_appdownloader_label_cancel = 2131756246;

	public static int tt_appdownloader_label_cancel_directly = 2131756247;

	public static int tt_appdownloader_label_ok = 2131756248;

	public static int tt_appdownloader_label_reserve_wifi = 2131756249;

	public static int tt_appdownloader_notification_download = 2131756250;

	public static int tt_appdownloader_notification_download_complete_open = 2131756251;

	public static int tt_appdownloader_notification_download_complete_with_install = 2131756252;

	public static int tt_appdownloader_notification_download_complete_without_install = 2131756253;

	public static int tt_appdownloader_notification_download_continue = 2131756254;

	public static int tt_appdownloader_notification_download_delete = 2131756255;

	public static int tt_appdownloader_notification_download_failed = 2131756256;

	public static int tt_appdownloader_notification_download_install = 2131756257;

	public static int tt_appdownloader_notification_download_open = 2131756258;

	public static int tt_appdownloader_notification_download_pause = 2131756259;

	public static int tt_appdownloader_notification_download_restart = 2131756260;

	public static int tt_appdownloader_notification_download_resume = 2131756261;

	public static int tt_appdownloader_notification_download_space_failed = 2131756262;

	public static int tt_appdownloader_notification_download_waiting_net = 2131756263;

	public static int tt_appdownloader_notification_download_waiting_wifi = 2131756264;

	public static int tt_appdownloader_notification_downloading = 2131756265;

	public static int tt_appdownloader_notification_install_finished_open = 2131756266;

	public static int tt_appdownloader_notification_insufficient_space_error = 2131756267;

	public static int tt_appdownloader_notification_need_wifi_for_size = 2131756268;

	public static int tt_appdownloader_notification_no_internet_error = 2131756269;

	public static int tt_appdownloader_notification_no_wifi_and_in_net = 2131756270;

	public static int tt_appdownloader_notification_paused_in_background = 2131756271;

	public static int tt_appdownloader_notification_pausing = 2131756272;

	public static int tt_appdownloader_notification_prepare = 2131756273;

	public static int tt_appdownloader_notification_request_btn_no = 2131756274;

	public static int tt_appdownloader_notification_request_btn_yes = 2131756275;

	public static int tt_appdownloader_notification_request_message = 2131756276;

	public static int tt_appdownloader_notification_request_title = 2131756277;

	public static int tt_appdownloader_notification_waiting_download_complete_handler = 2131756278;

	public static int tt_appdownloader_resume_in_wifi = 2131756279;

	public static int tt_appdownloader_tip = 2131756280;

	public static int tt_appdownloader_wifi_recommended_body = 2131756281;

	public static int tt_appdownloader_wifi_recommended_title = 2131756282;

	public static int tt_appdownloader_wifi_required_body = 2131756283;

	public static int tt_appdownloader_wifi_required_title = 2131756284;

	/**
	 * Skips 2131756285, the number right after the run above ends.
	 */
	public static int ua = 2131756286;

	public static int unhidden = 2131756287;

	/**
	 * unhidden holds 2131756287 and this field 2131756299, so the eleven numbers between them have
	 * no field here.
	 */
	public static int unknown_exception = 2131756299;

	public static int unknown_internet_exception = 2131756300;

	public static int unsupported_encoding = 2131756301;

	public static int unsupported_mraid = 2131756302;

	public static int videoview_loading = 2131756315;

	public static int webclient_error = 2131756318;

	public static int webview_loading = 2131756324;

	public static int webview_received_error = 2131756325;

	public static int wifi_video_load = 2131756326;

	/**
	 * The last eleven fields, 2131756327 to 2131756337, are consecutive; xml_set_test at the end
	 * holds the highest value in the table.
	 */
	public static int xml_ad_height = 2131756327;

	public static int xml_ad_size = 2131756328;

	public static int xml_ad_width = 2131756329;

	public static int xml_load_landing_page_in_background = 2131756330;

	public static int xml_resize_ad_to_fit_container = 2131756331;

	public static int xml_set_auto_refresh = 2131756332;

	public static int xml_set_expands_to_full_screen_width = 2131756333;

	public static int xml_set_opens_native_browser = 2131756334;

	public static int xml_set_period = 2131756335;

	public static int xml_set_should_reload = 2131756336;

	public static int xml_set_test = 2131756337;
}
