package com.android.GameLua.anzhi;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int asdk_fan_bg=0x7f020000;
        public static final int asdk_fan_button=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int upomp_bypay_btn_big_bg=0x7f020003;
        public static final int upomp_bypay_btn_big_bg_click=0x7f020004;
        public static final int upomp_bypay_btn_esc_bg=0x7f020005;
        public static final int upomp_bypay_btn_esc_bg_click=0x7f020006;
        public static final int upomp_bypay_btn_small_bg=0x7f020007;
        public static final int upomp_bypay_btn_small_bg_click=0x7f020008;
        public static final int upomp_bypay_btn_webv=0x7f020009;
        public static final int upomp_bypay_btn_xzm=0x7f02000a;
        public static final int upomp_bypay_btn_xzm_click=0x7f02000b;
        public static final int upomp_bypay_card_btn_1=0x7f02000c;
        public static final int upomp_bypay_card_btn_1_on=0x7f02000d;
        public static final int upomp_bypay_card_btn_1a=0x7f02000e;
        public static final int upomp_bypay_card_btn_2=0x7f02000f;
        public static final int upomp_bypay_card_btn_2_on=0x7f020010;
        public static final int upomp_bypay_card_btn_3=0x7f020011;
        public static final int upomp_bypay_card_btn_3_on=0x7f020012;
        public static final int upomp_bypay_card_btn_4=0x7f020013;
        public static final int upomp_bypay_card_btn_4_on=0x7f020014;
        public static final int upomp_bypay_card_btn_bg=0x7f020015;
        public static final int upomp_bypay_card_info_bg=0x7f020016;
        public static final int upomp_bypay_card_info_bot=0x7f020017;
        public static final int upomp_bypay_card_info_title=0x7f020018;
        public static final int upomp_bypay_card_list_bg=0x7f020019;
        public static final int upomp_bypay_card_list_bg_click=0x7f02001a;
        public static final int upomp_bypay_icon_what=0x7f02001b;
        public static final int upomp_bypay_input_bg=0x7f02001c;
        public static final int upomp_bypay_input_bg_on=0x7f02001d;
        public static final int upomp_bypay_input_btn_2=0x7f02001e;
        public static final int upomp_bypay_input_btn_2_click=0x7f02001f;
        public static final int upomp_bypay_input_btn_4=0x7f020020;
        public static final int upomp_bypay_input_btn_4_click=0x7f020021;
        public static final int upomp_bypay_input_btn_hq=0x7f020022;
        public static final int upomp_bypay_input_btn_hq_click=0x7f020023;
        public static final int upomp_bypay_keyboard_bg=0x7f020024;
        public static final int upomp_bypay_keyboard_btn1_default=0x7f020025;
        public static final int upomp_bypay_keyboard_btn1_on=0x7f020026;
        public static final int upomp_bypay_keyboard_btn_clear_default=0x7f020027;
        public static final int upomp_bypay_keyboard_btn_clear_on=0x7f020028;
        public static final int upomp_bypay_keyboard_btn_enter_default=0x7f020029;
        public static final int upomp_bypay_keyboard_btn_enter_on=0x7f02002a;
        public static final int upomp_bypay_keyboard_fh_bg=0x7f02002b;
        public static final int upomp_bypay_keyboard_fh_bg_on=0x7f02002c;
        public static final int upomp_bypay_keyboard_input_bg=0x7f02002d;
        public static final int upomp_bypay_keyboard_letter_a1=0x7f02002e;
        public static final int upomp_bypay_keyboard_letter_a2=0x7f02002f;
        public static final int upomp_bypay_keyboard_letter_bg=0x7f020030;
        public static final int upomp_bypay_keyboard_letter_bg_on=0x7f020031;
        public static final int upomp_bypay_keyboard_letter_clear_bg=0x7f020032;
        public static final int upomp_bypay_keyboard_letter_clear_bg_on=0x7f020033;
        public static final int upomp_bypay_keyboard_nav_bg=0x7f020034;
        public static final int upomp_bypay_keyboard_number_bg=0x7f020035;
        public static final int upomp_bypay_keyboard_number_bg_on=0x7f020036;
        public static final int upomp_bypay_keyboard_pw_bg=0x7f020037;
        public static final int upomp_bypay_loading=0x7f020038;
        public static final int upomp_bypay_loading_bg=0x7f020039;
        public static final int upomp_bypay_loading_bg2=0x7f02003a;
        public static final int upomp_bypay_loading_dialog=0x7f02003b;
        public static final int upomp_bypay_main_bg=0x7f02003c;
        public static final int upomp_bypay_member_btn_bg=0x7f02003d;
        public static final int upomp_bypay_nav1_click=0x7f02003e;
        public static final int upomp_bypay_nav1_default=0x7f02003f;
        public static final int upomp_bypay_nav1_on=0x7f020040;
        public static final int upomp_bypay_nav2_click=0x7f020041;
        public static final int upomp_bypay_nav2_default=0x7f020042;
        public static final int upomp_bypay_nav2_on=0x7f020043;
        public static final int upomp_bypay_nav3_click=0x7f020044;
        public static final int upomp_bypay_nav3_default=0x7f020045;
        public static final int upomp_bypay_nav3_on=0x7f020046;
        public static final int upomp_bypay_nav4_click=0x7f020047;
        public static final int upomp_bypay_nav4_default=0x7f020048;
        public static final int upomp_bypay_psw_bg=0x7f020049;
        public static final int upomp_bypay_select_card_add=0x7f02004a;
        public static final int upomp_bypay_select_card_bg=0x7f02004b;
        public static final int upomp_bypay_select_card_default_bg=0x7f02004c;
        public static final int upomp_bypay_select_card_on_bg=0x7f02004d;
        public static final int upomp_bypay_select_dx=0x7f02004e;
        public static final int upomp_bypay_select_dx_on=0x7f02004f;
        public static final int upomp_bypay_select_month=0x7f020050;
        public static final int upomp_bypay_select_month_on=0x7f020051;
        public static final int upomp_bypay_select_year=0x7f020052;
        public static final int upomp_bypay_select_year_on=0x7f020053;
        public static final int upomp_bypay_spinner=0x7f020054;
        public static final int upomp_bypay_sub10_default=0x7f020055;
        public static final int upomp_bypay_sub10_on=0x7f020056;
        public static final int upomp_bypay_sub11_default=0x7f020057;
        public static final int upomp_bypay_sub11_on=0x7f020058;
        public static final int upomp_bypay_sub1_click=0x7f020059;
        public static final int upomp_bypay_sub1_default=0x7f02005a;
        public static final int upomp_bypay_sub1_on=0x7f02005b;
        public static final int upomp_bypay_sub2_click=0x7f02005c;
        public static final int upomp_bypay_sub2_default=0x7f02005d;
        public static final int upomp_bypay_sub2_on=0x7f02005e;
        public static final int upomp_bypay_sub3_click=0x7f02005f;
        public static final int upomp_bypay_sub3_default=0x7f020060;
        public static final int upomp_bypay_sub3_on=0x7f020061;
        public static final int upomp_bypay_sub_bg=0x7f020062;
        public static final int upomp_bypay_tips3_bg=0x7f020063;
        public static final int upomp_bypay_tips3_bot=0x7f020064;
        public static final int upomp_bypay_tips3_top1=0x7f020065;
        public static final int upomp_bypay_tips3_top2=0x7f020066;
        public static final int upomp_bypay_tips3_top3=0x7f020067;
        public static final int upomp_bypay_tips_bg=0x7f020068;
        public static final int upomp_bypay_tips_bot=0x7f020069;
        public static final int upomp_bypay_tips_title=0x7f02006a;
        public static final int upomp_bypay_title_bg=0x7f02006b;
        public static final int upomp_bypay_title_logo=0x7f02006c;
        public static final int upomp_bypay_toast_bg=0x7f02006d;
        public static final int upomp_bypay_user_title_bg1=0x7f02006e;
        public static final int upomp_bypay_user_title_bg2=0x7f02006f;
        public static final int upomp_bypay_user_title_icon=0x7f020070;
        public static final int upomp_bypay_view_xy=0x7f020071;
        public static final int upomp_bypay_xieyi_select_1=0x7f020072;
        public static final int upomp_bypay_xieyi_select_2=0x7f020073;
    }
    public static final class id {
        public static final int webView=0x7f050000;
    }
    public static final class layout {
        public static final int web_view=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
