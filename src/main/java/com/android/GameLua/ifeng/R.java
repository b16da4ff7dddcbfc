package com.android.GameLua.ifeng;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int asdk_fan_bg=0x7f020000;
        public static final int asdk_fan_button=0x7f020001;
        public static final int dcn_anwser=0x7f020002;
        public static final int dcn_back=0x7f020003;
        public static final int dcn_back_choosed=0x7f020004;
        public static final int dcn_bg_dialog=0x7f020005;
        public static final int dcn_btn_help_normal=0x7f020006;
        public static final int dcn_btn_help_pressed=0x7f020007;
        public static final int dcn_btn_pay_normal=0x7f020008;
        public static final int dcn_btn_pay_pressed=0x7f020009;
        public static final int dcn_button_green=0x7f02000a;
        public static final int dcn_button_green_choosed=0x7f02000b;
        public static final int dcn_dj_logo=0x7f02000c;
        public static final int dcn_edit=0x7f02000d;
        public static final int dcn_edit_down=0x7f02000e;
        public static final int dcn_edit_up=0x7f02000f;
        public static final int dcn_error_icon=0x7f020010;
        public static final int dcn_expand=0x7f020011;
        public static final int dcn_floating_icon_normal=0x7f020012;
        public static final int dcn_floating_icon_pressed=0x7f020013;
        public static final int dcn_floating_menu_bg=0x7f020014;
        public static final int dcn_floating_menu_center_normal=0x7f020015;
        public static final int dcn_floating_menu_center_pressed=0x7f020016;
        public static final int dcn_floating_menu_hide_normal=0x7f020017;
        public static final int dcn_floating_menu_hide_pressed=0x7f020018;
        public static final int dcn_floating_menu_recharge_normal=0x7f020019;
        public static final int dcn_floating_menu_recharge_pressed=0x7f02001a;
        public static final int dcn_get_back_choosed=0x7f02001b;
        public static final int dcn_get_back_unchoosed=0x7f02001c;
        public static final int dcn_hide_user=0x7f02001d;
        public static final int dcn_icon_bg=0x7f02001e;
        public static final int dcn_icon_default=0x7f02001f;
        public static final int dcn_icon_freedback=0x7f020020;
        public static final int dcn_icon_go=0x7f020021;
        public static final int dcn_icon_item_11=0x7f020022;
        public static final int dcn_icon_item_12=0x7f020023;
        public static final int dcn_icon_item_21=0x7f020024;
        public static final int dcn_icon_item_22=0x7f020025;
        public static final int dcn_icon_item_31=0x7f020026;
        public static final int dcn_icon_item_32=0x7f020027;
        public static final int dcn_icon_progress=0x7f020028;
        public static final int dcn_icon_user=0x7f020029;
        public static final int dcn_img_chapter_down_normal=0x7f02002a;
        public static final int dcn_img_chapter_down_pressed=0x7f02002b;
        public static final int dcn_img_chapter_up_normal=0x7f02002c;
        public static final int dcn_img_chapter_up_pressed=0x7f02002d;
        public static final int dcn_img_help_first_level_divider=0x7f02002e;
        public static final int dcn_img_help_second_level_divider=0x7f02002f;
        public static final int dcn_info_bg=0x7f020030;
        public static final int dcn_info_title_line=0x7f020031;
        public static final int dcn_line_listview=0x7f020032;
        public static final int dcn_login_button_blue=0x7f020033;
        public static final int dcn_login_button_blue_choosed=0x7f020034;
        public static final int dcn_login_button_lh=0x7f020035;
        public static final int dcn_login_button_lh_choosed=0x7f020036;
        public static final int dcn_login_button_orange=0x7f020037;
        public static final int dcn_login_button_orange_choosed=0x7f020038;
        public static final int dcn_login_checkbox=0x7f020039;
        public static final int dcn_login_checkbox_choosed=0x7f02003a;
        public static final int dcn_login_group=0x7f02003b;
        public static final int dcn_login_title_bg=0x7f02003c;
        public static final int dcn_login_title_button=0x7f02003d;
        public static final int dcn_login_title_tag=0x7f02003e;
        public static final int dcn_logind=0x7f02003f;
        public static final int dcn_logind_bg=0x7f020040;
        public static final int dcn_logo=0x7f020041;
        public static final int dcn_money=0x7f020042;
        public static final int dcn_msg_bg=0x7f020043;
        public static final int dcn_open_user=0x7f020044;
        public static final int dcn_password=0x7f020045;
        public static final int dcn_phone=0x7f020046;
        public static final int dcn_proving=0x7f020047;
        public static final int dcn_proving_phone=0x7f020048;
        public static final int dcn_proving_phone_choosed=0x7f020049;
        public static final int dcn_proving_phone_invisible=0x7f02004a;
        public static final int dcn_question=0x7f02004b;
        public static final int dcn_retract=0x7f02004c;
        public static final int dcn_star_0=0x7f02004d;
        public static final int dcn_star_1=0x7f02004e;
        public static final int dcn_star_2=0x7f02004f;
        public static final int dcn_star_3=0x7f020050;
        public static final int dcn_star_4=0x7f020051;
        public static final int dcn_star_5=0x7f020052;
        public static final int dcn_title_game=0x7f020053;
        public static final int dcn_title_game_choosed=0x7f020054;
        public static final int dcn_title_line=0x7f020055;
        public static final int dcn_title_line_2=0x7f020056;
        public static final int dcn_title_line_choosed=0x7f020057;
        public static final int dcn_title_main=0x7f020058;
        public static final int dcn_title_main_choosed=0x7f020059;
        public static final int dcn_title_more=0x7f02005a;
        public static final int dcn_title_more_choosed=0x7f02005b;
        public static final int dcn_title_msg=0x7f02005c;
        public static final int dcn_title_msg_choosed=0x7f02005d;
        public static final int dcn_transparent=0x7f02005e;
        public static final int dcn_user=0x7f02005f;
        public static final int dcn_user_delete=0x7f020060;
        public static final int dcn_user_item_bg=0x7f020061;
        public static final int dcn_user_item_choosed_bg=0x7f020062;
        public static final int ic_launcher=0x7f020063;
        public static final int icon=0x7f020064;
        public static final int info=0x7f020065;
        public static final int infoicon=0x7f020066;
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
