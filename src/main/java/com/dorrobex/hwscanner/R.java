package com.dorrobex.hwscanner;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int auto_focus = 2131165195;
        public static final int scankit_decode = 2131165325;
        public static final int scankit_decode_failed = 2131165326;
        public static final int scankit_decode_succeeded = 2131165327;
        public static final int scankit_launch_product_query = 2131165329;
        public static final int scankit_quit = 2131165330;
        public static final int scankit_restart_preview = 2131165331;
        public static final int scankit_return_scan_result = 2131165332;
        public static final int scankit_back_img_in_land = 2131165324;
        public static final int scankit_img_btn_in_land = 2131165328;
        public static final int scankit_title_frame = 2131165333;
        public static final int scankit_title_scan_land = 2131165334;
        public static final int scankit_title_scan_land_level_two = 2131165335;
        public static final int surfaceView = 2131165337;
        public static final int viewfinderView = 2131165367;
        public static final int flash_light_layout = 2131165213;
        public static final int flash_light_ll = 2131165214;
        public static final int flash_light_text = 2131165215;
        public static final int hwscanner_scanbox_layout = 2131165233;
        public static final int back_img_in = 2131165197;
        public static final int img_btn = 2131165237;
        public static final int gallery_Layout = 2131165226;
        public static final int scan_title_layout = 2131165323;
        public static final int scan_title = 2131165321;
        public static final int back_layout = 2131165198;
        public static final int gallery_Layout_landscape = 2131165227;
        public static final int back_layout_landscape = 2131165199;
        public static final int scan_title_landscape = 2131165322;
        public static final int layout = 2131165247;
        public static final int enable_service_text = 2131165211;
        public static final int scanLayout = 2131165315;
        public static final int scan_area = 2131165316;
        public static final int scan_bg = 2131165317;
        public static final int scan_parent_view = 2131165318;
        public static final int iv_scan_line = 2131165246;
        public static final int ll_top = 2131165255;
        public static final int flush_btn = 2131165216;
        public static final int ll_flashlight = 2131165253;
        public static final int iv_flashlight = 2131165244;
        public static final int tv_tips = 2131165365;
        public static final int title_scan_level_two = 2131165343;
        public static final int ll_pictures = 2131165254;
        public static final int iv_picture = 2131165245;
        public static final int scan_result_view = 2131165319;
        public static final int rim = 2131165313;
        public static final int tv_flash_tips = 2131165364;
        public static final int tv_cancel = 2131165363;
        public static final int title_scan = 2131165342;
        public static final int title = 2131165341;
        public static final int dialog_sure_btn = 2131165208;
        public static final int dialog_negative = 2131165206;
        public static final int dialog_positive = 2131165207;
        public static final int dialog_message = 2131165205;
        public static final int dialog_tilte = 2131165209;
        public static final int id_hwscanner_scanbox = 2131165236;
        public static final int hwscanner_flush_text = 2131165232;
        public static final int hwscanner_close = 2131165229;
        public static final int scan_result_views = 2131165320;
        public static final int hwscanner_flush_layout = 2131165231;
        public static final int hwscanner_flush_btn = 2131165230;
        public static final int action0 = 2131165187;
        public static final int action_container = 2131165188;
        public static final int action_divider = 2131165189;
        public static final int action_image = 2131165190;
        public static final int action_text = 2131165191;
        public static final int actions = 2131165192;
        public static final int async = 2131165193;
        public static final int blocking = 2131165201;
        public static final int cancel_action = 2131165203;
        public static final int chronometer = 2131165204;
        public static final int end_padder = 2131165212;
        public static final int forever = 2131165225;
        public static final int info = 2131165238;
        public static final int italic = 2131165239;
        public static final int line1 = 2131165249;
        public static final int line3 = 2131165250;
        public static final int media_actions = 2131165256;
        public static final int none = 2131165302;
        public static final int normal = 2131165303;
        public static final int notification_background = 2131165304;
        public static final int icon = 2131165234;
        public static final int notification_main_column = 2131165307;
        public static final int notification_main_column_container = 2131165308;
        public static final int right_icon = 2131165311;
        public static final int right_side = 2131165312;
        public static final int status_bar_latest_event_content = 2131165336;
        public static final int text = 2131165338;
        public static final int text2 = 2131165339;
        public static final int time = 2131165340;
        public static final int top = 2131165344;
        public static final int bottom = 2131165202;
        public static final int BUTT = 2131165184;
        public static final int ROUND = 2131165185;
        public static final int SQUARE = 2131165186;
        public static final int back_img = 2131165196;
        public static final int dialog_title = 2131165210;
        public static final int grid = 2131165228;
        public static final int icon_group = 2131165235;
        public static final int ivFlash = 2131165242;
        public static final int ivScan = 2131165243;
        public static final int line = 2131165248;
        public static final int tv_title = 2131165366;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131296256;
        public static final int hwscanner_activity_common = 2131296262;
        public static final int hwscanner_activity_defined = 2131296263;
        public static final int hwscanner_customized_view = 2131296264;
        public static final int hwscanner_customized_view_old = 2131296265;
        public static final int hwscanner_permission_request_layout = 2131296266;
        public static final int hwpush_trans_activity = 2131296261;
        public static final int notification_action = 2131296277;
        public static final int notification_action_tombstone = 2131296278;
        public static final int notification_media_action = 2131296279;
        public static final int notification_media_cancel_action = 2131296280;
        public static final int notification_template_big_media = 2131296281;
        public static final int notification_template_big_media_narrow = 2131296283;
        public static final int notification_template_lines_media = 2131296287;
        public static final int notification_template_media = 2131296288;
        public static final int notification_template_big_media_custom = 2131296282;
        public static final int notification_template_big_media_narrow_custom = 2131296284;
        public static final int notification_template_media_custom = 2131296289;
        public static final int notification_template_part_chronometer = 2131296290;
        public static final int notification_template_part_time = 2131296291;
        public static final int notification_template_custom_big = 2131296285;
        public static final int notification_template_icon_group = 2131296286;
        public static final int scankit_dialog_custom = 2131296292;
        public static final int scankit_dialog_layout = 2131296293;
        public static final int scankit_layout = 2131296294;
        public static final int scankit_title_landscape = 2131296295;
        public static final int scankit_zxl_capture = 2131296296;
        public static final int scankit_zxl_capture_customed = 2131296297;
        public static final int scankit_zxl_capture_new = 2131296298;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int flashlight_off = 2131099665;
        public static final int flashlight_on = 2131099666;
        public static final int hwscanner_close = 2131099667;
        public static final int hwscanner_flashlight_off = 2131099668;
        public static final int hwscanner_flashlight_on = 2131099669;
        public static final int hwscanner_icon_back = 2131099670;
        public static final int hwscanner_icon_picture = 2131099671;
        public static final int hwscanner_icon_redpoint = 2131099672;
        public static final int hwscanner_icon_scanbg = 2131099673;
        public static final int hwscanner_icon_turnoff = 2131099674;
        public static final int hwscanner_icon_turnon = 2131099675;
        public static final int scankit_divider_h = 2131099716;
        public static final int scankit_flash_selected_selector2 = 2131099717;
        public static final int notification_action_background = 2131099698;
        public static final int notification_bg = 2131099699;
        public static final int notification_bg_low = 2131099700;
        public static final int notification_bg_low_normal = 2131099701;
        public static final int notification_bg_low_pressed = 2131099702;
        public static final int notification_bg_normal = 2131099703;
        public static final int notification_bg_normal_pressed = 2131099704;
        public static final int notification_icon_background = 2131099705;
        public static final int qr_code_scan_line = 2131099711;
        public static final int notification_template_icon_bg = 2131099706;
        public static final int notification_template_icon_low_bg = 2131099707;
        public static final int notification_tile_bg = 2131099708;
        public static final int notify_panel_notification_icon_bg = 2131099709;
        public static final int photo = 2131099710;
        public static final int scankit_appbar_pressed_selected = 2131099712;
        public static final int scankit_appbar_pressed_shape = 2131099713;
        public static final int scankit_back = 2131099714;
        public static final int scankit_dialog_bg = 2131099715;
        public static final int scankit_flash_selector = 2131099718;
        public static final int scankit_flashlight_layer_off = 2131099719;
        public static final int scankit_flashlight_layer_on = 2131099720;
        public static final int scankit_flashlight_off = 2131099721;
        public static final int scankit_flashlight_on = 2131099722;
        public static final int scankit_hivision_light = 2131099723;
        public static final int scankit_ic_back = 2131099724;
        public static final int scankit_ic_back_mirroring = 2131099725;
        public static final int scankit_ic_light_off = 2131099726;
        public static final int scankit_ic_light_on = 2131099727;
        public static final int scankit_ic_photo = 2131099728;
        public static final int scankit_photo = 2131099729;
        public static final int scankit_scan_light = 2131099730;
        public static final int scankit_scan_tail = 2131099731;
        public static final int back = 2131099648;
        public static final int white_rectangle = 2131099743;
        public static final int thumb = 2131099732;
        public static final int cloors = 2131099649;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int scankit_ic_photo = 2131361795;
        public static final int scankit_back_mirroring = 2131361794;

        private mipmap() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034112;
        public static final int compat_button_inset_vertical_material = 2131034113;
        public static final int compat_button_padding_horizontal_material = 2131034114;
        public static final int compat_button_padding_vertical_material = 2131034115;
        public static final int compat_control_corner_material = 2131034116;
        public static final int notification_action_icon_size = 2131034138;
        public static final int notification_action_text_size = 2131034139;
        public static final int notification_big_circle_margin = 2131034140;
        public static final int notification_content_margin_start = 2131034141;
        public static final int notification_large_icon_height = 2131034142;
        public static final int notification_large_icon_width = 2131034143;
        public static final int notification_main_column_padding_top = 2131034144;
        public static final int notification_media_narrow_margin = 2131034145;
        public static final int notification_right_icon_size = 2131034146;
        public static final int notification_right_side_padding_top = 2131034147;
        public static final int notification_small_icon_background_padding = 2131034148;
        public static final int notification_small_icon_size_as_large = 2131034149;
        public static final int notification_subtext_size = 2131034150;
        public static final int notification_top_pad = 2131034151;
        public static final int notification_top_pad_large_text = 2131034152;

        private dimen() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2130968576;
        public static final int colorPrimary = 2130968577;
        public static final int colorPrimaryDark = 2130968578;
        public static final int emui_color_gray_1 = 2130968580;
        public static final int emui_color_gray_10 = 2130968581;
        public static final int emui_color_gray_7 = 2130968582;
        public static final int green = 2130968583;
        public static final int notification_action_color_filter = 2130968590;
        public static final int notification_icon_bg_color = 2130968591;
        public static final int notification_material_background_media_default_color = 2130968592;
        public static final int primary_text_default_material_dark = 2130968593;
        public static final int ripple_material_light = 2130968594;
        public static final int scankit_mask = 2130968595;
        public static final int scanner_bg = 2130968603;
        public static final int secondary_text_default_material_dark = 2130968604;
        public static final int secondary_text_default_material_light = 2130968605;
        public static final int transparent = 2130968606;
        public static final int yellow = 2130968607;
        public static final int scankit_viewfinder_corner = 2130968596;
        public static final int scankit_viewfinder_frame = 2130968597;
        public static final int scankit_viewfinder_lasers = 2130968598;
        public static final int scankit_viewfinder_mask = 2130968599;
        public static final int scankit_viewfinder_result_point_color = 2130968600;
        public static final int scankit_viewfinder_text_color = 2130968601;
        public static final int scankit_viewfinder_translant = 2130968602;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;

        private integer() {
        }
    }

    public static final class string {
        public static final int dialog_cancel = 2131492868;
        public static final int dialog_go_setting = 2131492869;
        public static final int hms_apk_not_installed_hints = 2131492880;
        public static final int hms_bindfaildlg_message = 2131492881;
        public static final int hms_bindfaildlg_title = 2131492882;
        public static final int hms_confirm = 2131492883;
        public static final int hms_is_spoof = 2131492884;
        public static final int hms_push_channel = 2131492885;
        public static final int hms_spoof_hints = 2131492886;
        public static final int hwscanner_album = 2131492887;
        public static final int hwscanner_camera_permission = 2131492889;
        public static final int hwscanner_permission_tips = 2131492897;
        public static final int hwscanner_cancel = 2131492892;
        public static final int permission_dialog_title = 2131492928;
        public static final int push_cat_body = 2131492931;
        public static final int qrscan_choosepictures_permission_tips = 2131492934;
        public static final int permission_dialog_info = 2131492927;
        public static final int qrscan_choosepictures_permission_desc = 2131492933;
        public static final int scankit_confirm = 2131492938;
        public static final int scankit_light = 2131492939;
        public static final int hwscanner_closeflashlight = 2131492893;
        public static final int status_bar_notification_info_overflow = 2131492950;
        public static final int hwscanner_camera_permission_desc = 2131492890;
        public static final int qrscan_openflashlight = 2131492936;
        public static final int hwscanner_permission_message = 2131492896;
        public static final int scankit_no_code_tip = 2131492941;
        public static final int title = 2131492952;
        public static final int push_cat_head = 2131492932;
        public static final int scankit_talkback_back = 2131492943;
        public static final int hwscanner_scanresult_tips = 2131492898;
        public static final int scankit_title_all = 2131492946;
        public static final int qrscan_choosepictures_tips = 2131492935;
        public static final int hwscanner_camera_permission_tips = 2131492891;
        public static final int scankit_talkback_photo = 2131492944;
        public static final int scankit_title_qr = 2131492948;
        public static final int hwscanner_scantips = 2131492899;
        public static final int hwscanner_goto_settings = 2131492894;
        public static final int scankit_title = 2131492945;
        public static final int scankit_title_qr_level_two = 2131492949;
        public static final int qrscan_scantips = 2131492937;
        public static final int scankit_title_all_level_two = 2131492947;
        public static final int hwscanner_album_permission = 2131492888;
        public static final int scankit_light_off = 2131492940;
        public static final int hwscanner_openflashlight = 2131492895;
        public static final int scankit_scan_tip = 2131492942;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomFullDialogStyle = 2131558404;
        public static final int TextAppearance_Compat_Notification = 2131558422;
        public static final int TextAppearance_Compat_Notification_Title = 2131558430;
        public static final int TextAppearance_Compat_Notification_Info = 2131558423;
        public static final int Theme_HwScanner_ScanningActivity = 2131558433;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558425;
        public static final int Theme_HwScanner_Scanning = 2131558432;
        public static final int Permission_TransparentTheme = 2131558416;
        public static final int Widget_Compat_NotificationActionContainer = 2131558434;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558424;
        public static final int Widget_Compat_NotificationActionText = 2131558435;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558426;
        public static final int TextAppearance_Compat_Notification_Media = 2131558427;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558431;
        public static final int TextAppearance_Compat_Notification_Time = 2131558428;
        public static final int Scankit_OnClick = 2131558419;
        public static final int Base_Translucent = 2131558402;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558429;

        private style() {
        }
    }

    public static final class attr {
        public static final int arcAllowableOffsets = 2130837504;
        public static final int arcBlockAngle = 2130837505;
        public static final int arcDuration = 2130837506;
        public static final int arcEnabledDrag = 2130837507;
        public static final int arcEnabledSingle = 2130837508;
        public static final int arcLabelPaddingBottom = 2130837509;
        public static final int arcLabelPaddingLeft = 2130837510;
        public static final int arcLabelPaddingRight = 2130837511;
        public static final int arcLabelPaddingTop = 2130837512;
        public static final int arcLabelText = 2130837513;
        public static final int arcLabelTextColor = 2130837514;
        public static final int arcLabelTextSize = 2130837515;
        public static final int arcMax = 2130837516;
        public static final int arcNormalColor = 2130837517;
        public static final int arcProgress = 2130837518;
        public static final int arcProgressColor = 2130837519;
        public static final int arcShowLabel = 2130837520;
        public static final int arcShowThumb = 2130837521;
        public static final int arcShowTick = 2130837522;
        public static final int arcStartAngle = 2130837523;
        public static final int arcStrokeCap = 2130837524;
        public static final int arcStrokeWidth = 2130837525;
        public static final int arcSweepAngle = 2130837526;
        public static final int arcThumbColor = 2130837527;
        public static final int arcThumbRadius = 2130837528;
        public static final int arcThumbRadiusEnlarges = 2130837529;
        public static final int arcThumbStrokeWidth = 2130837530;
        public static final int arcTickPadding = 2130837531;
        public static final int arcTickSplitAngle = 2130837532;
        public static final int arcTickStrokeWidth = 2130837533;
        public static final int scankit_maskColor = 2130837574;
        public static final int scankit_frameWidth = 2130837563;
        public static final int font = 2130837538;
        public static final int scankit_frameHeight = 2130837562;
        public static final int scankit_labelTextSize = 2130837570;
        public static final int scankit_labelTextPadding = 2130837569;
        public static final int scankit_showResultPoint = 2130837576;
        public static final int scankit_labelTextColor = 2130837567;
        public static final int scankit_labelTextLocation = 2130837568;
        public static final int scankit_cornerColor = 2130837560;
        public static final int fontWeight = 2130837546;
        public static final int scankit_line_anim = 2130837573;
        public static final int fontStyle = 2130837545;
        public static final int scankit_gridHeight = 2130837565;
        public static final int scankit_laserStyle = 2130837572;
        public static final int scankit_resultPointColor = 2130837575;
        public static final int scankit_titleColor = 2130837577;
        public static final int scankit_laserColor = 2130837571;
        public static final int scankit_gridColumn = 2130837564;
        public static final int scankit_titleSize = 2130837578;
        public static final int scankit_labelText = 2130837566;
        public static final int scankit_frameColor = 2130837561;
        public static final int fontProviderAuthority = 2130837539;
        public static final int fontProviderCerts = 2130837540;
        public static final int fontProviderFetchStrategy = 2130837541;
        public static final int fontProviderFetchTimeout = 2130837542;
        public static final int fontProviderPackage = 2130837543;
        public static final int fontProviderQuery = 2130837544;
        public static final int scan_line_color = 2130837548;
        public static final int scan_line_move_speed = 2130837549;
        public static final int scan_line_res = 2130837550;
        public static final int scan_rect_corner_color = 2130837551;
        public static final int scan_rect_corner_length = 2130837552;
        public static final int scan_rect_corner_width = 2130837553;
        public static final int scan_rect_padding_top = 2130837554;
        public static final int scan_text_above_rect = 2130837555;
        public static final int scan_text_padding_rect = 2130837556;
        public static final int scan_tip_text = 2130837557;
        public static final int scan_tip_text_size = 2130837558;
        public static final int scan_view_title_text = 2130837559;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int ArcSeekBar_arcAllowableOffsets = 0;
        public static final int ArcSeekBar_arcBlockAngle = 1;
        public static final int ArcSeekBar_arcDuration = 2;
        public static final int ArcSeekBar_arcEnabledDrag = 3;
        public static final int ArcSeekBar_arcEnabledSingle = 4;
        public static final int ArcSeekBar_arcLabelPaddingBottom = 5;
        public static final int ArcSeekBar_arcLabelPaddingLeft = 6;
        public static final int ArcSeekBar_arcLabelPaddingRight = 7;
        public static final int ArcSeekBar_arcLabelPaddingTop = 8;
        public static final int ArcSeekBar_arcLabelText = 9;
        public static final int ArcSeekBar_arcLabelTextColor = 10;
        public static final int ArcSeekBar_arcLabelTextSize = 11;
        public static final int ArcSeekBar_arcMax = 12;
        public static final int ArcSeekBar_arcNormalColor = 13;
        public static final int ArcSeekBar_arcProgress = 14;
        public static final int ArcSeekBar_arcProgressColor = 15;
        public static final int ArcSeekBar_arcShowLabel = 16;
        public static final int ArcSeekBar_arcShowThumb = 17;
        public static final int ArcSeekBar_arcShowTick = 18;
        public static final int ArcSeekBar_arcStartAngle = 19;
        public static final int ArcSeekBar_arcStrokeCap = 20;
        public static final int ArcSeekBar_arcStrokeWidth = 21;
        public static final int ArcSeekBar_arcSweepAngle = 22;
        public static final int ArcSeekBar_arcThumbColor = 23;
        public static final int ArcSeekBar_arcThumbRadius = 24;
        public static final int ArcSeekBar_arcThumbRadiusEnlarges = 25;
        public static final int ArcSeekBar_arcThumbStrokeWidth = 26;
        public static final int ArcSeekBar_arcTickPadding = 27;
        public static final int ArcSeekBar_arcTickSplitAngle = 28;
        public static final int ArcSeekBar_arcTickStrokeWidth = 29;
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int ScanBoxView_scan_line_color = 0;
        public static final int ScanBoxView_scan_line_move_speed = 1;
        public static final int ScanBoxView_scan_line_res = 2;
        public static final int ScanBoxView_scan_rect_corner_color = 3;
        public static final int ScanBoxView_scan_rect_corner_length = 4;
        public static final int ScanBoxView_scan_rect_corner_width = 5;
        public static final int ScanBoxView_scan_rect_padding_top = 6;
        public static final int ScanBoxView_scan_text_above_rect = 7;
        public static final int ScanBoxView_scan_text_padding_rect = 8;
        public static final int ScanBoxView_scan_tip_text = 9;
        public static final int ScanBoxView_scan_tip_text_size = 10;
        public static final int ScanBoxView_scan_view_title_text = 11;
        public static final int ViewfinderView_orientation = 0;
        public static final int ViewfinderView_scankit_cornerColor = 1;
        public static final int ViewfinderView_scankit_frameColor = 2;
        public static final int ViewfinderView_scankit_frameHeight = 3;
        public static final int ViewfinderView_scankit_frameWidth = 4;
        public static final int ViewfinderView_scankit_gridColumn = 5;
        public static final int ViewfinderView_scankit_gridHeight = 6;
        public static final int ViewfinderView_scankit_labelText = 7;
        public static final int ViewfinderView_scankit_labelTextColor = 8;
        public static final int ViewfinderView_scankit_labelTextLocation = 9;
        public static final int ViewfinderView_scankit_labelTextPadding = 10;
        public static final int ViewfinderView_scankit_labelTextSize = 11;
        public static final int ViewfinderView_scankit_laserColor = 12;
        public static final int ViewfinderView_scankit_laserStyle = 13;
        public static final int ViewfinderView_scankit_line_anim = 14;
        public static final int ViewfinderView_scankit_maskColor = 15;
        public static final int ViewfinderView_scankit_resultPointColor = 16;
        public static final int ViewfinderView_scankit_showResultPoint = 17;
        public static final int ViewfinderView_scankit_titleColor = 18;
        public static final int ViewfinderView_scankit_titleSize = 19;
        public static final int[] ArcSeekBar = {2130837504, 2130837505, 2130837506, 2130837507, 2130837508,
                2130837509, 2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 2130837515, 2130837516,
                2130837517, 2130837518, 2130837519, 2130837520, 2130837521, 2130837522, 2130837523, 2130837524,
                2130837525, 2130837526, 2130837527, 2130837528, 2130837529, 2130837530, 2130837531, 2130837532,
                2130837533};
        public static final int[] FontFamily = {2130837539, 2130837540, 2130837541, 2130837542, 2130837543,
                2130837544};
        public static final int[] FontFamilyFont = {2130837538, 2130837545, 2130837546};
        public static final int[] ScanBoxView = {2130837548, 2130837549, 2130837550, 2130837551, 2130837552,
                2130837553, 2130837554, 2130837555, 2130837556, 2130837557, 2130837558, 2130837559};
        public static final int[] ViewfinderView = {2130837547, 2130837560, 2130837561, 2130837562, 2130837563,
                2130837564, 2130837565, 2130837566, 2130837567, 2130837568, 2130837569, 2130837570, 2130837571,
                2130837572, 2130837573, 2130837574, 2130837575, 2130837576, 2130837577, 2130837578};

        private styleable() {
        }
    }
}
