package com.valbetor.friendlib;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int circleCrop = 2130771973;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
    }

    public static final class color {
        public static final int background_dark = 2131296256;
        public static final int background_dark_trans = 2131296257;
        public static final int background_dark_trans_focused = 2131296258;
        public static final int background_dark_trans_pressed = 2131296259;

        public static final int common_action_bar_splitter = 2131296261;
        public static final int common_signin_btn_dark_text_default = 2131296262;
        public static final int common_signin_btn_dark_text_disabled = 2131296263;
        public static final int common_signin_btn_dark_text_focused = 2131296264;
        public static final int common_signin_btn_dark_text_pressed = 2131296265;
        public static final int common_signin_btn_default_background = 2131296266;
        public static final int common_signin_btn_light_text_default = 2131296267;
        public static final int common_signin_btn_light_text_disabled = 2131296268;
        public static final int common_signin_btn_light_text_focused = 2131296269;
        public static final int common_signin_btn_light_text_pressed = 2131296270;
        public static final int common_signin_btn_text_dark = 2131296273;
        public static final int common_signin_btn_text_light = 2131296274;
        public static final int foreground_dark_trans = 2131296271;
        public static final int light_gray = 2131296272;
    }

    public static final class dimen {
        public static final int container_padding = 2131361792;
        public static final int expanded_height = 2131361793;
        public static final int name_textsize = 2131361794;
        public static final int normal_height = 2131361795;
        public static final int text_padding = 2131361796;
        public static final int title_textsize = 2131361797;
    }

    public static final class drawable {
        public static final int bg_grad_orange = 2130837504;
        public static final int common_full_open_on_phone = 2130837505;
        public static final int common_ic_googleplayservices = 2130837506;
        public static final int common_signin_btn_icon_dark = 2130837507;
        public static final int common_signin_btn_icon_disabled_dark = 2130837508;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837509;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837510;
        public static final int common_signin_btn_icon_disabled_light = 2130837511;
        public static final int common_signin_btn_icon_focus_dark = 2130837512;
        public static final int common_signin_btn_icon_focus_light = 2130837513;
        public static final int common_signin_btn_icon_light = 2130837514;
        public static final int common_signin_btn_icon_normal_dark = 2130837515;
        public static final int common_signin_btn_icon_normal_light = 2130837516;
        public static final int common_signin_btn_icon_pressed_dark = 2130837517;
        public static final int common_signin_btn_icon_pressed_light = 2130837518;
        public static final int common_signin_btn_text_dark = 2130837519;
        public static final int common_signin_btn_text_disabled_dark = 2130837520;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837521;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837522;
        public static final int common_signin_btn_text_disabled_light = 2130837523;
        public static final int common_signin_btn_text_focus_dark = 2130837524;
        public static final int common_signin_btn_text_focus_light = 2130837525;
        public static final int common_signin_btn_text_light = 2130837526;
        public static final int common_signin_btn_text_normal_dark = 2130837527;
        public static final int common_signin_btn_text_normal_light = 2130837528;
        public static final int common_signin_btn_text_pressed_dark = 2130837529;
        public static final int common_signin_btn_text_pressed_light = 2130837530;
        public static final int ic_launcher = 2130837531;
        public static final int ic_mp_move = 2130837536;
        public static final int ic_plusone_medium_off_client = 2130837537;
        public static final int ic_plusone_small_off_client = 2130837538;
        public static final int ic_plusone_standard_off_client = 2130837539;
        public static final int ic_plusone_tall_off_client = 2130837540;
        public static final int trans_button = 2130837542;
    }

    public static final class id {
        public static final int adjust_height = 2131558400;
        public static final int adjust_width = 2131558401;
        public static final int button_bottom = 2131558418;
        public static final int button_down = 2131558417;
        public static final int button_dummy = 2131558414;
        public static final int button_top = 2131558415;
        public static final int button_up = 2131558416;
        public static final int icon_grabber = 2131558409;
        public static final int layout_dummy_focus = 2131558412;
        public static final int license_license = 2131558425;
        public static final int license_name = 2131558424;
        public static final int license_title = 2131558423;

        public static final int licenseview = 2131558404;
        public static final int linearLayoutAdmob = 2131558407;
        public static final int linearLayoutAdmobMediation = 2131558405;
        public static final int linearLayoutAmzn = 2131558408;
        public static final int linearLayoutNend = 2131558406;
        public static final int linearLayoutReader = 2131558410;
        public static final int llAds = 2131558413;
        public static final int none = 2131558402;

        public static final int progressBarLoad = 2131558422;
        public static final int textViewTitle = 2131558421;
        public static final int titlebar = 2131558419;

        public static final int titlebar_icon = 2131558420;
        public static final int tv_license = 2131558403;
        public static final int webViewReaderArticle = 2131558411;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427329;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131034112;
    }

    public static final class string {
        public static final int accept = 2131099706;

        public static final int auth_google_play_services_client_facebook_display_name = 2131099717;
        public static final int auth_google_play_services_client_google_display_name = 2131099718;
        public static final int binary = 2131099719;
        public static final int bullet = 2131099720;
        public static final int common_android_wear_notification_needs_update_text = 2131099648;
        public static final int common_android_wear_update_text = 2131099649;
        public static final int common_android_wear_update_title = 2131099650;
        public static final int common_google_play_services_api_unavailable_text = 2131099651;
        public static final int common_google_play_services_enable_button = 2131099652;
        public static final int common_google_play_services_enable_text = 2131099653;
        public static final int common_google_play_services_enable_title = 2131099654;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131099655;
        public static final int common_google_play_services_install_button = 2131099656;
        public static final int common_google_play_services_install_text_phone = 2131099657;
        public static final int common_google_play_services_install_text_tablet = 2131099658;
        public static final int common_google_play_services_install_title = 2131099659;
        public static final int common_google_play_services_invalid_account_text = 2131099660;
        public static final int common_google_play_services_invalid_account_title = 2131099661;
        public static final int common_google_play_services_needs_enabling_title = 2131099662;
        public static final int common_google_play_services_network_error_text = 2131099663;
        public static final int common_google_play_services_network_error_title = 2131099664;
        public static final int common_google_play_services_notification_needs_update_title = 2131099665;
        public static final int common_google_play_services_notification_ticker = 2131099666;
        public static final int common_google_play_services_sign_in_failed_text = 2131099667;
        public static final int common_google_play_services_sign_in_failed_title = 2131099668;
        public static final int common_google_play_services_unknown_issue = 2131099669;
        public static final int common_google_play_services_unsupported_text = 2131099670;
        public static final int common_google_play_services_unsupported_title = 2131099671;
        public static final int common_google_play_services_update_button = 2131099672;
        public static final int common_google_play_services_update_text = 2131099673;
        public static final int common_google_play_services_update_title = 2131099674;
        public static final int common_google_play_services_updating_text = 2131099675;
        public static final int common_google_play_services_updating_title = 2131099676;
        public static final int common_open_on_phone = 2131099677;
        public static final int common_signin_button_text = 2131099678;
        public static final int common_signin_button_text_long = 2131099679;
        public static final int create_calendar_message = 2131099721;
        public static final int create_calendar_title = 2131099722;
        public static final int decline = 2131099723;
        public static final int empty = 2131099733;
        public static final int file = 2131099734;
        public static final int flib_dialog_confirm_no = 2131099680;
        public static final int flib_dialog_confirm_title = 2131099681;
        public static final int flib_dialog_confirm_yes = 2131099682;
        public static final int flib_dialog_info_inquiry = 2131099683;

        public static final int flib_dialog_info_positive = 2131099684;
        public static final int flib_dialog_link_action_copy = 2131099685;
        public static final int flib_dialog_link_action_negative = 2131099686;
        public static final int flib_dialog_link_action_open = 2131099687;
        public static final int flib_dialog_link_action_read = 2131099688;
        public static final int flib_dialog_link_action_share = 2131099689;
        public static final int flib_dialog_link_action_title = 2131099690;
        public static final int flib_dialog_rating_message_template = 2131099691;
        public static final int flib_dialog_rating_negative = 2131099692;
        public static final int flib_dialog_rating_positive = 2131099693;
        public static final int flib_jump_toast_no_market = 2131099694;
        public static final int flib_menu_title_info = 2131099695;

        public static final int flib_newsreader_error_connection_problem = 2131099696;
        public static final int flib_newsreader_error_connection_slow = 2131099697;
        public static final int flib_newsreader_error_unknown = 2131099698;
        public static final int flib_rating_toast_no_market = 2131099699;
        public static final int reader_button_bottom = 2131099700;
        public static final int reader_button_down = 2131099701;
        public static final int reader_button_top = 2131099702;
        public static final int reader_button_up = 2131099703;
        public static final int reader_toast_bottom = 2131099704;
        public static final int reader_toast_top = 2131099705;
        public static final int library = 2131099748;
        public static final int media = 2131099749;
        public static final int project = 2131099760;
        public static final int store_picture_message = 2131099762;
        public static final int store_picture_title = 2131099763;
    }

    public static final class style {
        public static final int About = 2131165189;
        public static final int About_TvLicense = 2131165190;
        public static final int AppBaseTheme = 2131165191;
        public static final int AppTheme = 2131165192;

        public static final int License = 2131165184;
        public static final int License_Container = 2131165185;
        public static final int License_License = 2131165186;
        public static final int License_License2 = 2131165193;
        public static final int License_Name = 2131165187;
        public static final int License_Title = 2131165188;
        public static final int Theme_IAPTheme = 2131165194;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }

    public static final class xml {
        public static final int reader_default = 2130968577;
    }

    public static final class layout {
        public static final int flib_about = 2130903040;

        public static final int flib_admob_mediation = 2130903041;

        public static final int flib_grabber = 2130903042;
        public static final int flib_reader_activity = 2130903043;

        public static final int flib_reader_activity_with_buttons = 2130903044;
        public static final int flib_titlebar = 2130903045;
        public static final int license_layout = 2130903046;
    }
}
