package com.huawei.android.hms.hwid;

public final class R {

    public static final class color {
        public static final int upsdk_black = 2131492930;
        public static final int upsdk_blue_text_007dff = 2131492931;
        public static final int upsdk_category_button_select_pressed = 2131492932;
        public static final int upsdk_white = 2131492933;
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131230770;
        public static final int upsdk_dialog_subtitle_size = 2131230771;
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2130837596;
        public static final int upsdk_cancel_normal = 2130837597;
        public static final int upsdk_cancel_pressed = 2130837598;
        public static final int upsdk_third_download_bg = 2130837599;
        public static final int upsdk_update_all_button = 2130837600;
    }

    public static final class id {
        public static final int action = 2131558520;
        public static final int appsize_textview = 2131558531;
        public static final int cancel_imageview = 2131558523;
        public static final int content_layout = 2131558532;
        public static final int content_textview = 2131558533;
        public static final int divider = 2131558525;
        public static final int download_info_progress = 2131558477;
        public static final int hms_message_text = 2131558501;
        public static final int hms_progress_bar = 2131558503;
        public static final int hms_progress_text = 2131558502;
        public static final int name = 2131558534;
        public static final int name_layout = 2131558526;
        public static final int name_textview = 2131558527;
        public static final int size = 2131558536;
        public static final int size_layout = 2131558530;
        public static final int third_app_dl_progress_text = 2131558521;
        public static final int third_app_dl_progressbar = 2131558524;
        public static final int third_app_warn_text = 2131558522;
        public static final int version = 2131558535;
        public static final int version_layout = 2131558528;
        public static final int version_textview = 2131558529;
    }

    public static final class layout {
        public static final int hms_download_progress = 2130968609;
        public static final int upsdk_app_dl_progress_dialog = 2130968621;
        public static final int upsdk_ota_update_view = 2130968622;
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131165199;
        public static final int getting_message_fail_prompt_toast = 2131165200;
        public static final int hms_abort = 2131165201;
        public static final int hms_abort_message = 2131165202;
        public static final int hms_bindfaildlg_message = 2131165203;
        public static final int hms_bindfaildlg_title = 2131165284;
        public static final int hms_cancel = 2131165204;
        public static final int hms_check_failure = 2131165205;
        public static final int hms_check_no_update = 2131165206;
        public static final int hms_checking = 2131165207;
        public static final int hms_confirm = 2131165208;
        public static final int hms_download_failure = 2131165209;
        public static final int hms_download_no_space = 2131165210;
        public static final int hms_download_retry = 2131165211;
        public static final int hms_downloading = 2131165212;
        public static final int hms_downloading_loading = 2131165213;
        public static final int hms_downloading_new = 2131165214;
        public static final int hms_gamebox_name = 2131165224;
        public static final int hms_install = 2131165225;
        public static final int hms_install_message = 2131165226;
        public static final int hms_retry = 2131165228;
        public static final int hms_update = 2131165229;
        public static final int hms_update_message = 2131165230;
        public static final int hms_update_message_new = 2131165231;
        public static final int hms_update_title = 2131165232;
        public static final int no_available_network_prompt_toast = 2131165233;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131165234;
        public static final int third_app_dl_install_failed = 2131165235;
        public static final int third_app_dl_sure_cancel_download = 2131165236;
        public static final int upsdk_app_dl_installing = 2131165237;
        public static final int upsdk_app_download_info_new = 2131165238;
        public static final int upsdk_app_size = 2131165239;
        public static final int upsdk_app_version = 2131165240;
        public static final int upsdk_cancel = 2131165241;
        public static final int upsdk_checking_update_prompt = 2131165242;
        public static final int upsdk_choice_update = 2131165243;
        public static final int upsdk_detail = 2131165244;
        public static final int upsdk_install = 2131165245;
        public static final int upsdk_ota_app_name = 2131165246;
        public static final int upsdk_ota_cancel = 2131165247;
        public static final int upsdk_ota_force_cancel_new = 2131165248;
        public static final int upsdk_ota_notify_updatebtn = 2131165249;
        public static final int upsdk_ota_title = 2131165250;
        public static final int upsdk_update_check_no_new_version = 2131165251;
        public static final int upsdk_updating = 2131165252;
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131427568;
    }
}
