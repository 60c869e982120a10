package com.dormelin.kanji;

public final class R {
    public static final class array {
        public static final int app_admob_test_devices = 0x7f080000;
        public static final int list_array_cand = 0x7f080001;
        public static final int list_array_yomi = 0x7f080002;
        public static final int list_values_cand = 0x7f080003;
        public static final int list_values_yomi = 0x7f080004;
    }
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int circleCrop = 0x7f010005;
        public static final int imageAspectRatio = 0x7f010004;
        public static final int imageAspectRatioAdjust = 0x7f010003;
    }
    public static final class color {
        public static final int background_dark = 0x7f090000;
        public static final int background_dark_trans = 0x7f090001;
        public static final int background_dark_trans_focused = 0x7f090002;
        public static final int background_dark_trans_pressed = 0x7f090003;
        public static final int background_white = 0x7f090004;
        public static final int common_action_bar_splitter = 0x7f090005;
        public static final int common_signin_btn_dark_text_default = 0x7f090006;
        public static final int common_signin_btn_dark_text_disabled = 0x7f090007;
        public static final int common_signin_btn_dark_text_focused = 0x7f090008;
        public static final int common_signin_btn_dark_text_pressed = 0x7f090009;
        public static final int common_signin_btn_default_background = 0x7f09000a;
        public static final int common_signin_btn_light_text_default = 0x7f09000b;
        public static final int common_signin_btn_light_text_disabled = 0x7f09000c;
        public static final int common_signin_btn_light_text_focused = 0x7f09000d;
        public static final int common_signin_btn_light_text_pressed = 0x7f09000e;
        public static final int common_signin_btn_text_dark = 0x7f090011;
        public static final int common_signin_btn_text_light = 0x7f090012;
        public static final int foreground_dark_trans = 0x7f09000f;
        public static final int light_gray = 0x7f090010;
    }
    public static final class dimen {
        public static final int container_padding = 0x7f0a0000;
        public static final int expanded_height = 0x7f0a0001;
        public static final int name_textsize = 0x7f0a0002;
        public static final int normal_height = 0x7f0a0003;
        public static final int text_padding = 0x7f0a0004;
        public static final int title_textsize = 0x7f0a0005;
    }
    public static final class drawable {
        public static final int bg_grad_orange = 0x7f020000;
        public static final int common_full_open_on_phone = 0x7f020001;
        public static final int common_ic_googleplayservices = 0x7f020002;
        public static final int common_signin_btn_icon_dark = 0x7f020003;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f020004;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020005;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020006;
        public static final int common_signin_btn_icon_disabled_light = 0x7f020007;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020008;
        public static final int common_signin_btn_icon_focus_light = 0x7f020009;
        public static final int common_signin_btn_icon_light = 0x7f02000a;
        public static final int common_signin_btn_icon_normal_dark = 0x7f02000b;
        public static final int common_signin_btn_icon_normal_light = 0x7f02000c;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f02000d;
        public static final int common_signin_btn_icon_pressed_light = 0x7f02000e;
        public static final int common_signin_btn_text_dark = 0x7f02000f;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020010;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020011;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020012;
        public static final int common_signin_btn_text_disabled_light = 0x7f020013;
        public static final int common_signin_btn_text_focus_dark = 0x7f020014;
        public static final int common_signin_btn_text_focus_light = 0x7f020015;
        public static final int common_signin_btn_text_light = 0x7f020016;
        public static final int common_signin_btn_text_normal_dark = 0x7f020017;
        public static final int common_signin_btn_text_normal_light = 0x7f020018;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020019;
        public static final int common_signin_btn_text_pressed_light = 0x7f02001a;
        public static final int ic_launcher = 0x7f02001b;
        public static final int ic_menu_info_details = 0x7f02001c;
        public static final int ic_menu_preferences = 0x7f02001d;
        public static final int ic_menu_share = 0x7f02001e;
        public static final int ic_menu_slideshow = 0x7f02001f;
        public static final int ic_mp_move = 0x7f020020;
        public static final int ic_plusone_medium_off_client = 0x7f020021;
        public static final int ic_plusone_small_off_client = 0x7f020022;
        public static final int ic_plusone_standard_off_client = 0x7f020023;
        public static final int ic_plusone_tall_off_client = 0x7f020024;
        public static final int icon = 0x7f020025;
        public static final int trans_button = 0x7f020026;
    }
    public static final class id {
        public static final int adjust_height = 0x7f0d0000;
        public static final int adjust_width = 0x7f0d0001;
        public static final int button_bottom = 0x7f0d0012;
        public static final int button_clear = 0x7f0d001f;
        public static final int button_copy = 0x7f0d0027;
        public static final int button_cursor_bottom = 0x7f0d001e;
        public static final int button_cursor_top = 0x7f0d001d;
        public static final int button_down = 0x7f0d0011;
        public static final int button_dummy = 0x7f0d000e;
        public static final int button_go = 0x7f0d0020;
        public static final int button_mode_cand = 0x7f0d0025;
        public static final int button_mode_yomi = 0x7f0d0024;
        public static final int button_share = 0x7f0d0026;
        public static final int button_top = 0x7f0d000f;
        public static final int button_up = 0x7f0d0010;
        public static final int copy2cb = 0x7f0d002a;
        public static final int etv_input = 0x7f0d001b;
        public static final int icon_grabber = 0x7f0d0009;
        public static final int info = 0x7f0d0028;
        public static final int layout_buttons = 0x7f0d001c;
        public static final int layout_dummy_focus = 0x7f0d000c;
        public static final int layout_ll_main = 0x7f0d001a;
        public static final int layout_ll_result = 0x7f0d0021;
        public static final int layout_result_buttons = 0x7f0d0023;
        public static final int license_license = 0x7f0d0019;
        public static final int license_name = 0x7f0d0018;
        public static final int license_title = 0x7f0d0017;
        public static final int licenseview = 0x7f0d0004;
        public static final int linearLayoutAdmob = 0x7f0d0007;
        public static final int linearLayoutAdmobMediation = 0x7f0d0005;
        public static final int linearLayoutAmzn = 0x7f0d0008;
        public static final int linearLayoutNend = 0x7f0d0006;
        public static final int linearLayoutReader = 0x7f0d000a;
        public static final int llAds = 0x7f0d000d;
        public static final int none = 0x7f0d0002;
        public static final int output_view = 0x7f0d0022;
        public static final int progressBarLoad = 0x7f0d0016;
        public static final int share = 0x7f0d0029;
        public static final int textViewTitle = 0x7f0d0015;
        public static final int titlebar = 0x7f0d0013;
        public static final int titlebar_icon = 0x7f0d0014;
        public static final int tv_license = 0x7f0d0003;
        public static final int webViewReaderArticle = 0x7f0d000b;
    }
    public static final class integer {
        public static final int app_nend_spotid = 0x7f0b0000;
        public static final int google_play_services_version = 0x7f0b0001;
    }
    public static final class layout {
        public static final int flib_about = 0x7f030000;
        public static final int flib_admob_mediation = 0x7f030001;
        public static final int flib_grabber = 0x7f030002;
        public static final int flib_reader_activity = 0x7f030003;
        public static final int flib_reader_activity_with_buttons = 0x7f030004;
        public static final int flib_titlebar = 0x7f030005;
        public static final int license_layout = 0x7f030006;
        public static final int main = 0x7f030007;
        public static final int result = 0x7f030008;
    }
    public static final class menu {
        public static final int options_menu = 0x7f0c0000;
        public static final int options_menu_result = 0x7f0c0001;
    }
    public static final class raw {
        public static final int gtm_analytics = 0x7f050000;
    }
    public static final class string {
        public static final int accept = 0x7f06003a;
        public static final int activity_result_chooser_title = 0x7f06003b;
        public static final int activity_result_dialog_output_context_copy2cb = 0x7f06003c;
        public static final int activity_result_dialog_output_context_share = 0x7f06003d;
        public static final int activity_result_dialog_output_context_title = 0x7f06003e;
        public static final int activity_result_toast_copy2cb_msg = 0x7f06003f;
        public static final int app_admob_device_n1 = 0x7f060040;
        public static final int app_admob_id_publisher = 0x7f060041;
        public static final int app_mediation_id_publisher = 0x7f060042;
        public static final int app_name = 0x7f060043;
        public static final int app_nend_apikey = 0x7f060044;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f060045;
        public static final int auth_google_play_services_client_google_display_name = 0x7f060046;
        public static final int binary = 0x7f060047;
        public static final int bullet = 0x7f060048;
        public static final int common_android_wear_notification_needs_update_text = 0x7f060000;
        public static final int common_android_wear_update_text = 0x7f060001;
        public static final int common_android_wear_update_title = 0x7f060002;
        public static final int common_google_play_services_api_unavailable_text = 0x7f060003;
        public static final int common_google_play_services_enable_button = 0x7f060004;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f060007;
        public static final int common_google_play_services_install_button = 0x7f060008;
        public static final int common_google_play_services_install_text_phone = 0x7f060009;
        public static final int common_google_play_services_install_text_tablet = 0x7f06000a;
        public static final int common_google_play_services_install_title = 0x7f06000b;
        public static final int common_google_play_services_invalid_account_text = 0x7f06000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title = 0x7f06000e;
        public static final int common_google_play_services_network_error_text = 0x7f06000f;
        public static final int common_google_play_services_network_error_title = 0x7f060010;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f060011;
        public static final int common_google_play_services_notification_ticker = 0x7f060012;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f060013;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f060014;
        public static final int common_google_play_services_unknown_issue = 0x7f060015;
        public static final int common_google_play_services_unsupported_text = 0x7f060016;
        public static final int common_google_play_services_unsupported_title = 0x7f060017;
        public static final int common_google_play_services_update_button = 0x7f060018;
        public static final int common_google_play_services_update_text = 0x7f060019;
        public static final int common_google_play_services_update_title = 0x7f06001a;
        public static final int common_google_play_services_updating_text = 0x7f06001b;
        public static final int common_google_play_services_updating_title = 0x7f06001c;
        public static final int common_open_on_phone = 0x7f06001d;
        public static final int common_signin_button_text = 0x7f06001e;
        public static final int common_signin_button_text_long = 0x7f06001f;
        public static final int create_calendar_message = 0x7f060049;
        public static final int create_calendar_title = 0x7f06004a;
        public static final int decline = 0x7f06004b;
        public static final int dialog_info_positive = 0x7f06004c;
        public static final int dialog_info_title = 0x7f06004d;
        public static final int dialog_install_jmdict_message = 0x7f06004e;
        public static final int dialog_install_lexiqon_message = 0x7f06004f;
        public static final int dialog_install_negative = 0x7f060050;
        public static final int dialog_install_positive = 0x7f060051;
        public static final int dialog_rating_message = 0x7f060052;
        public static final int dialog_rating_negative = 0x7f060053;
        public static final int dialog_rating_positive = 0x7f060054;
        public static final int empty = 0x7f060055;
        public static final int file = 0x7f060056;
        public static final int flib_dialog_confirm_no = 0x7f060020;
        public static final int flib_dialog_confirm_title = 0x7f060021;
        public static final int flib_dialog_confirm_yes = 0x7f060022;
        public static final int flib_dialog_info_inquiry = 0x7f060023;
        public static final int flib_dialog_info_positive = 0x7f060024;
        public static final int flib_dialog_link_action_copy = 0x7f060025;
        public static final int flib_dialog_link_action_negative = 0x7f060026;
        public static final int flib_dialog_link_action_open = 0x7f060027;
        public static final int flib_dialog_link_action_read = 0x7f060028;
        public static final int flib_dialog_link_action_share = 0x7f060029;
        public static final int flib_dialog_link_action_title = 0x7f06002a;
        public static final int flib_dialog_rating_message_template = 0x7f06002b;
        public static final int flib_dialog_rating_negative = 0x7f06002c;
        public static final int flib_dialog_rating_positive = 0x7f06002d;
        public static final int flib_jump_toast_no_market = 0x7f06002e;
        public static final int flib_menu_title_info = 0x7f06002f;
        public static final int flib_newsreader_error_connection_problem = 0x7f060030;
        public static final int flib_newsreader_error_connection_slow = 0x7f060031;
        public static final int flib_newsreader_error_unknown = 0x7f060032;
        public static final int flib_rating_toast_no_market = 0x7f060033;
        public static final int install_toast_no_market = 0x7f060057;
        public static final int layout_main_button_clear = 0x7f060058;
        public static final int layout_main_button_cursor_bottom = 0x7f060059;
        public static final int layout_main_button_cursor_top = 0x7f06005a;
        public static final int layout_main_button_go = 0x7f06005b;
        public static final int layout_main_etv_input_hint = 0x7f06005c;
        public static final int layout_main_etv_output_hint = 0x7f06005d;
        public static final int layout_result_mode_cand = 0x7f06005e;
        public static final int layout_result_mode_cand_auto = 0x7f06005f;
        public static final int layout_result_mode_cand_full = 0x7f060060;
        public static final int layout_result_mode_yomi = 0x7f060061;
        public static final int layout_result_mode_yomi_kana = 0x7f060062;
        public static final int layout_result_mode_yomi_roman = 0x7f060063;
        public static final int library = 0x7f060064;
        public static final int media = 0x7f060065;
        public static final int menu_title_copy2cb = 0x7f060066;
        public static final int menu_title_info = 0x7f060067;
        public static final int menu_title_settings = 0x7f060068;
        public static final int menu_title_share = 0x7f060069;
        public static final int pref_category_title_result = 0x7f06006a;
        public static final int pref_cb_keepscreen_summary = 0x7f06006b;
        public static final int pref_cb_keepscreen_title = 0x7f06006c;
        public static final int pref_list_cand_title = 0x7f06006d;
        public static final int pref_list_yomi_title = 0x7f06006e;
        public static final int pref_title = 0x7f06006f;
        public static final int project = 0x7f060070;
        public static final int rating_toast_no_market = 0x7f060071;
        public static final int reader_button_bottom = 0x7f060034;
        public static final int reader_button_down = 0x7f060035;
        public static final int reader_button_top = 0x7f060036;
        public static final int reader_button_up = 0x7f060037;
        public static final int reader_toast_bottom = 0x7f060038;
        public static final int reader_toast_top = 0x7f060039;
        public static final int store_picture_message = 0x7f060072;
        public static final int store_picture_title = 0x7f060073;
        public static final int title_activity_pref = 0x7f060074;
        public static final int title_activity_result = 0x7f060075;
    }
    public static final class style {
        public static final int About = 0x7f070005;
        public static final int About_TvLicense = 0x7f070006;
        public static final int AppBaseTheme = 0x7f070007;
        public static final int AppTheme = 0x7f070008;
        public static final int License = 0x7f070000;
        public static final int License_Container = 0x7f070001;
        public static final int License_License = 0x7f070002;
        public static final int License_License2 = 0x7f070009;
        public static final int License_Name = 0x7f070003;
        public static final int License_Title = 0x7f070004;
        public static final int Theme_IAPTheme = 0x7f07000a;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = {0x7f010000, 0x7f010001, 0x7f010002};
        public static final int[] LoadingImageView = {0x7f010003, 0x7f010004, 0x7f010005};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
    public static final class xml {
        public static final int pref = 0x7f040000;
        public static final int reader_default = 0x7f040001;
    }
}
