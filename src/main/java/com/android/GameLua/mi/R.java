package com.android.GameLua.mi;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int asdk_fan_bg = 2130837504;
        public static final int asdk_fan_button = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int icon = 2130837507;
        public static final int pay_account_select = 2130837508;
        public static final int pay_all_user_del_button = 2130837509;
        public static final int pay_all_user_mark = 2130837510;
        public static final int pay_blue_button_bg = 2130837511;
        public static final int pay_blue_button_bg_pressed = 2130837512;
        public static final int pay_charge_alibaba = 2130837513;
        public static final int pay_charge_alibaba_pressed = 2130837514;
        public static final int pay_charge_mobile_card = 2130837515;
        public static final int pay_charge_mobile_card_pressed = 2130837516;
        public static final int pay_circle_loading0 = 2130837517;
        public static final int pay_circle_loading1 = 2130837518;
        public static final int pay_circle_loading10 = 2130837519;
        public static final int pay_circle_loading11 = 2130837520;
        public static final int pay_circle_loading12 = 2130837521;
        public static final int pay_circle_loading13 = 2130837522;
        public static final int pay_circle_loading14 = 2130837523;
        public static final int pay_circle_loading15 = 2130837524;
        public static final int pay_circle_loading16 = 2130837525;
        public static final int pay_circle_loading2 = 2130837526;
        public static final int pay_circle_loading3 = 2130837527;
        public static final int pay_circle_loading4 = 2130837528;
        public static final int pay_circle_loading5 = 2130837529;
        public static final int pay_circle_loading6 = 2130837530;
        public static final int pay_circle_loading7 = 2130837531;
        public static final int pay_circle_loading8 = 2130837532;
        public static final int pay_circle_loading9 = 2130837533;
        public static final int pay_common_bg = 2130837534;
        public static final int pay_common_title_bar_background = 2130837535;
        public static final int pay_common_title_bar_button = 2130837536;
        public static final int pay_common_title_bar_button_pressed = 2130837537;
        public static final int pay_common_title_bar_help_button = 2130837538;
        public static final int pay_common_title_bar_help_button_pressed = 2130837539;
        public static final int pay_edittext_fail_flag = 2130837540;
        public static final int pay_edittext_success_flag = 2130837541;
        public static final int pay_gray_button_bg = 2130837542;
        public static final int pay_green_button_bg = 2130837543;
        public static final int pay_green_button_bg_pressed = 2130837544;
        public static final int pay_info_icon = 2130837545;
        public static final int pay_kugou_logo = 2130837546;
        public static final int pay_mobile_card_bg = 2130837547;
        public static final int pay_mobile_card_bg_pressed = 2130837548;
        public static final int pay_money_select = 2130837549;
        public static final int pay_recommend_user_name_tips = 2130837550;
        public static final int pay_sp_bg = 2130837551;
        public static final int pay_text_clear = 2130837552;
        public static final int pay_welcome_bg = 2130837553;
        public static final int pay_white_button_bg = 2130837554;
        public static final int pay_white_button_bg_pressed = 2130837555;
        public static final int pay_yello_bg = 2130837556;
    }

    public static final class id {
        public static final int webView = 2131034112;
    }

    public static final class layout {
        public static final int web_view = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2130968576;
    }
}
