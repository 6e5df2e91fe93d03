package com.drarelor.push;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int mobpush_down_in = 2130772002;
        public static final int mobpush_down_out = 2130772003;
        public static final int mobpush_up_in = 2130772004;
        public static final int mobpush_up_out = 2130772005;

        private anim() {
        }
    }

    public static final class color {
        public static final int mobpush_black = 2130968584;
        public static final int mobpush_notification_subtitle_font = 2130968585;
        public static final int mobpush_notification_text_color = 2130968586;
        public static final int mobpush_notification_title_color = 2130968587;
        public static final int mobpush_notification_title_font = 2130968588;
        public static final int mobpush_white = 2130968589;

        private color() {
        }
    }

    public static final class dimen {
        public static final int mobpush_notification_appname_size = 2131034117;
        public static final int mobpush_notification_button_height = 2131034118;
        public static final int mobpush_notification_button_text_size = 2131034119;
        public static final int mobpush_notification_button_width = 2131034120;
        public static final int mobpush_notification_close_margin = 2131034121;
        public static final int mobpush_notification_close_size = 2131034122;
        public static final int mobpush_notification_custom_one_height = 2131034123;
        public static final int mobpush_notification_custom_three_height = 2131034124;
        public static final int mobpush_notification_custom_three_margin = 2131034125;
        public static final int mobpush_notification_large_icon_size = 2131034126;
        public static final int mobpush_notification_padding_rl = 2131034127;
        public static final int mobpush_notification_padding_tb = 2131034128;
        public static final int mobpush_notification_padding_top = 2131034129;
        public static final int mobpush_notification_small_icon_margin = 2131034130;
        public static final int mobpush_notification_small_icon_size = 2131034131;
        public static final int mobpush_notification_subtitle_size = 2131034132;
        public static final int mobpush_notification_text_padding = 2131034133;
        public static final int mobpush_notification_text_size = 2131034134;
        public static final int mobpush_notification_title_margin = 2131034135;
        public static final int mobpush_notification_title_size = 2131034136;
        public static final int mobpush_radius = 2131034137;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dwy_mob_push_notification = 2131099664;
        public static final int mobpush_close_circle = 2131099690;
        public static final int mobpush_full_skip_background_circle = 2131099691;
        public static final int mobpush_ic_notification_close = 2131099692;
        public static final int mobpush_interstitial_bg = 2131099693;
        public static final int mobpush_interstitial_btn_green_bg = 2131099694;
        public static final int mobpush_interstitial_cancel_btn_bg = 2131099695;
        public static final int mobpush_notification_button_bg = 2131099696;
        public static final int mopush_banner_background_circle = 2131099697;

        private drawable() {
        }
    }

    public static final class id {
        public static final int mobpush_app_name_tv = 2131165263;
        public static final int mobpush_banner = 2131165264;
        public static final int mobpush_banner_bg_view = 2131165265;
        public static final int mobpush_banner_content = 2131165266;
        public static final int mobpush_banner_image_close = 2131165267;
        public static final int mobpush_banner_image_only = 2131165268;
        public static final int mobpush_banner_image_small = 2131165269;
        public static final int mobpush_banner_text_content = 2131165270;
        public static final int mobpush_banner_text_title = 2131165271;
        public static final int mobpush_content_container = 2131165272;
        public static final int mobpush_content_layout = 2131165273;
        public static final int mobpush_custom_large_icon = 2131165274;
        public static final int mobpush_custom_notification_content_tv = 2131165275;
        public static final int mobpush_custom_notification_title_tv = 2131165276;
        public static final int mobpush_custome_app_name_tv = 2131165277;
        public static final int mobpush_custome_small_icon = 2131165278;
        public static final int mobpush_custome_timestamp = 2131165279;
        public static final int mobpush_full_countdown = 2131165280;
        public static final int mobpush_full_image = 2131165281;
        public static final int mobpush_interstitial_bg_view = 2131165282;
        public static final int mobpush_interstitial_btn_left = 2131165283;
        public static final int mobpush_interstitial_btn_parent_view = 2131165284;
        public static final int mobpush_interstitial_btn_right = 2131165285;
        public static final int mobpush_interstitial_content_view = 2131165286;
        public static final int mobpush_interstitial_frame = 2131165287;
        public static final int mobpush_interstitial_image = 2131165288;
        public static final int mobpush_interstitial_image_only = 2131165289;
        public static final int mobpush_interstitial_img_bottom_close = 2131165290;
        public static final int mobpush_interstitial_img_top_close = 2131165291;
        public static final int mobpush_interstitial_text_content = 2131165292;
        public static final int mobpush_interstitial_text_title = 2131165293;
        public static final int mobpush_notification_bg = 2131165294;
        public static final int mobpush_notification_button = 2131165295;
        public static final int mobpush_notification_close_iv = 2131165296;
        public static final int mobpush_notification_custom_three_container = 2131165297;
        public static final int mobpush_notification_subtitle_tv = 2131165298;
        public static final int mobpush_notification_title_tv = 2131165299;
        public static final int mobpush_place_hold = 2131165300;
        public static final int mobpush_small_icon = 2131165301;
        public static final int notification_item = 2131165305;
        public static final int notification_item_custome_one = 2131165306;

        private id() {
        }
    }

    public static final class layout {
        public static final int mobpush_banner = 2131296271;
        public static final int mobpush_full = 2131296272;
        public static final int mobpush_interstitial = 2131296273;
        public static final int mobpush_notification_custom_one = 2131296274;
        public static final int mobpush_notification_custom_three = 2131296275;
        public static final int mobpush_notification_layout = 2131296276;

        private layout() {
        }
    }

    public static final class raw {
        public static final int mobpush_sound = 2131427328;

        private raw() {
        }
    }

    public static final class string {
        public static final int dwy_mob_push_notification_channel_id = 2131492870;
        public static final int gcm_defaultSenderId = 2131492875;
        public static final int google_api_key = 2131492876;
        public static final int google_app_id = 2131492877;
        public static final int google_crash_reporting_api_key = 2131492878;
        public static final int google_storage_bucket = 2131492879;
        public static final int mobpush_channel_mob_push_name = 2131492902;
        public static final int mobpush_channel_silence_name = 2131492903;
        public static final int mobpush_fcm_topic_invalid = 2131492904;
        public static final int mobpush_hw_api_unavailable = 2131492905;
        public static final int mobpush_hw_bindfail_resolution_required = 2131492906;
        public static final int mobpush_hw_canceled = 2131492907;
        public static final int mobpush_hw_developer_error = 2131492908;
        public static final int mobpush_hw_internal_error = 2131492909;
        public static final int mobpush_hw_invalid_account = 2131492910;
        public static final int mobpush_hw_license_check_failed = 2131492911;
        public static final int mobpush_hw_network_error = 2131492912;
        public static final int mobpush_hw_service_disabled = 2131492913;
        public static final int mobpush_hw_service_invalid = 2131492914;
        public static final int mobpush_hw_service_missing = 2131492915;
        public static final int mobpush_hw_service_missing_permission = 2131492916;
        public static final int mobpush_hw_service_unsupported = 2131492917;
        public static final int mobpush_hw_service_version_update_required = 2131492918;
        public static final int mobpush_hw_sign_in_required = 2131492919;
        public static final int mobpush_hw_timeout = 2131492920;
        public static final int mobpush_success = 2131492921;
        public static final int mobpush_xm_autherication_error = 2131492922;
        public static final int mobpush_xm_internal_error = 2131492923;
        public static final int mobpush_xm_invalid_payload = 2131492924;
        public static final int mobpush_xm_service_unavailable = 2131492925;
        public static final int project_id = 2131492929;

        private string() {
        }
    }

    public static final class style {
        public static final int notice_anim_bottom = 2131558439;
        public static final int notice_anim_top = 2131558440;

        private style() {
        }
    }
}
