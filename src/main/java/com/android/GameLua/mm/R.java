package com.android.GameLua.mm;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int asdk_fan_bg = 2130837504;
        public static final int asdk_fan_button = 2130837505;
        public static final int icon = 2130837506;
        public static final int upomp_bypay_btn_big_bg = 2130837507;
        public static final int upomp_bypay_btn_big_bg_click = 2130837508;
        public static final int upomp_bypay_btn_esc_bg = 2130837509;
        public static final int upomp_bypay_btn_esc_bg_click = 2130837510;
        public static final int upomp_bypay_btn_small_bg = 2130837511;
        public static final int upomp_bypay_btn_small_bg_click = 2130837512;
        public static final int upomp_bypay_btn_webv = 2130837513;
        public static final int upomp_bypay_btn_xzm = 2130837514;
        public static final int upomp_bypay_btn_xzm_click = 2130837515;
        public static final int upomp_bypay_card_btn_1 = 2130837516;
        public static final int upomp_bypay_card_btn_1_on = 2130837517;
        public static final int upomp_bypay_card_btn_1a = 2130837518;
        public static final int upomp_bypay_card_btn_2 = 2130837519;
        public static final int upomp_bypay_card_btn_2_on = 2130837520;
        public static final int upomp_bypay_card_btn_3 = 2130837521;
        public static final int upomp_bypay_card_btn_3_on = 2130837522;
        public static final int upomp_bypay_card_btn_4 = 2130837523;
        public static final int upomp_bypay_card_btn_4_on = 2130837524;
        public static final int upomp_bypay_card_btn_bg = 2130837525;
        public static final int upomp_bypay_card_info_bg = 2130837526;
        public static final int upomp_bypay_card_info_bot = 2130837527;
        public static final int upomp_bypay_card_info_title = 2130837528;
        public static final int upomp_bypay_card_list_bg = 2130837529;
        public static final int upomp_bypay_card_list_bg_click = 2130837530;
        public static final int upomp_bypay_icon_what = 2130837531;
        public static final int upomp_bypay_input_bg = 2130837532;
        public static final int upomp_bypay_input_bg_on = 2130837533;
        public static final int upomp_bypay_input_btn_2 = 2130837534;
        public static final int upomp_bypay_input_btn_2_click = 2130837535;
        public static final int upomp_bypay_input_btn_4 = 2130837536;
        public static final int upomp_bypay_input_btn_4_click = 2130837537;
        public static final int upomp_bypay_input_btn_hq = 2130837538;
        public static final int upomp_bypay_input_btn_hq_click = 2130837539;
        public static final int upomp_bypay_keyboard_bg = 2130837540;
        public static final int upomp_bypay_keyboard_btn1_default = 2130837541;
        public static final int upomp_bypay_keyboard_btn1_on = 2130837542;
        public static final int upomp_bypay_keyboard_btn_clear_default = 2130837543;
        public static final int upomp_bypay_keyboard_btn_clear_on = 2130837544;
        public static final int upomp_bypay_keyboard_btn_enter_default = 2130837545;
        public static final int upomp_bypay_keyboard_btn_enter_on = 2130837546;
        public static final int upomp_bypay_keyboard_fh_bg = 2130837547;
        public static final int upomp_bypay_keyboard_fh_bg_on = 2130837548;
        public static final int upomp_bypay_keyboard_input_bg = 2130837549;
        public static final int upomp_bypay_keyboard_letter_a1 = 2130837550;
        public static final int upomp_bypay_keyboard_letter_a2 = 2130837551;
        public static final int upomp_bypay_keyboard_letter_bg = 2130837552;
        public static final int upomp_bypay_keyboard_letter_bg_on = 2130837553;
        public static final int upomp_bypay_keyboard_letter_clear_bg = 2130837554;
        public static final int upomp_bypay_keyboard_letter_clear_bg_on = 2130837555;
        public static final int upomp_bypay_keyboard_nav_bg = 2130837556;
        public static final int upomp_bypay_keyboard_number_bg = 2130837557;
        public static final int upomp_bypay_keyboard_number_bg_on = 2130837558;
        public static final int upomp_bypay_keyboard_pw_bg = 2130837559;
        public static final int upomp_bypay_loading = 2130837560;
        public static final int upomp_bypay_loading_bg = 2130837561;
        public static final int upomp_bypay_loading_bg2 = 2130837562;
        public static final int upomp_bypay_loading_dialog = 2130837563;
        public static final int upomp_bypay_main_bg = 2130837564;
        public static final int upomp_bypay_member_btn_bg = 2130837565;
        public static final int upomp_bypay_nav1_click = 2130837566;
        public static final int upomp_bypay_nav1_default = 2130837567;
        public static final int upomp_bypay_nav1_on = 2130837568;
        public static final int upomp_bypay_nav2_click = 2130837569;
        public static final int upomp_bypay_nav2_default = 2130837570;
        public static final int upomp_bypay_nav2_on = 2130837571;
        public static final int upomp_bypay_nav3_click = 2130837572;
        public static final int upomp_bypay_nav3_default = 2130837573;
        public static final int upomp_bypay_nav3_on = 2130837574;
        public static final int upomp_bypay_nav4_click = 2130837575;
        public static final int upomp_bypay_nav4_default = 2130837576;
        public static final int upomp_bypay_psw_bg = 2130837577;
        public static final int upomp_bypay_select_card_add = 2130837578;
        public static final int upomp_bypay_select_card_bg = 2130837579;
        public static final int upomp_bypay_select_card_default_bg = 2130837580;
        public static final int upomp_bypay_select_card_on_bg = 2130837581;
        public static final int upomp_bypay_select_dx = 2130837582;
        public static final int upomp_bypay_select_dx_on = 2130837583;
        public static final int upomp_bypay_select_month = 2130837584;
        public static final int upomp_bypay_select_month_on = 2130837585;
        public static final int upomp_bypay_select_year = 2130837586;
        public static final int upomp_bypay_select_year_on = 2130837587;
        public static final int upomp_bypay_spinner = 2130837588;
        public static final int upomp_bypay_sub10_default = 2130837589;
        public static final int upomp_bypay_sub10_on = 2130837590;
        public static final int upomp_bypay_sub11_default = 2130837591;
        public static final int upomp_bypay_sub11_on = 2130837592;
        public static final int upomp_bypay_sub1_click = 2130837593;
        public static final int upomp_bypay_sub1_default = 2130837594;
        public static final int upomp_bypay_sub1_on = 2130837595;
        public static final int upomp_bypay_sub2_click = 2130837596;
        public static final int upomp_bypay_sub2_default = 2130837597;
        public static final int upomp_bypay_sub2_on = 2130837598;
        public static final int upomp_bypay_sub3_click = 2130837599;
        public static final int upomp_bypay_sub3_default = 2130837600;
        public static final int upomp_bypay_sub3_on = 2130837601;
        public static final int upomp_bypay_sub_bg = 2130837602;
        public static final int upomp_bypay_tips3_bg = 2130837603;
        public static final int upomp_bypay_tips3_bot = 2130837604;
        public static final int upomp_bypay_tips3_top1 = 2130837605;
        public static final int upomp_bypay_tips3_top2 = 2130837606;
        public static final int upomp_bypay_tips3_top3 = 2130837607;
        public static final int upomp_bypay_tips_bg = 2130837608;
        public static final int upomp_bypay_tips_bot = 2130837609;
        public static final int upomp_bypay_tips_title = 2130837610;
        public static final int upomp_bypay_title_bg = 2130837611;
        public static final int upomp_bypay_title_logo = 2130837612;
        public static final int upomp_bypay_toast_bg = 2130837613;
        public static final int upomp_bypay_user_title_bg1 = 2130837614;
        public static final int upomp_bypay_user_title_bg2 = 2130837615;
        public static final int upomp_bypay_user_title_icon = 2130837616;
        public static final int upomp_bypay_view_xy = 2130837617;
        public static final int upomp_bypay_xieyi_select_1 = 2130837618;
        public static final int upomp_bypay_xieyi_select_2 = 2130837619;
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
