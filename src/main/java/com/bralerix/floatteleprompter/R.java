package com.bralerix.floatteleprompter;

public final class R {
    private R() {
    }

    public static final class anim {
        // Debian's aapt keeps type 0x01 for attr, so this anim is pinned at 0x7f02000c.
        public static int anim_countdown = 2130837516;
        public static int dialog_bottom_in = 2130771997;
        public static int dialog_bottom_out = 2130771998;

        private anim() {
        }
    }

    public static final class attr {
        public static int roundHeight = 2130903856;
        public static int roundWidth = 2130903858;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_color = 2131034145;
        public static int bg_float = 2131034146;
        public static int black = 2131034147;
        public static int color_a = 2131034161;
        public static int color_b = 2131034162;
        public static int color_blue = 2131034163;
        public static int color_c = 2131034164;
        public static int color_d = 2131034165;
        public static int color_e = 2131034166;
        public static int color_f = 2131034167;
        public static int color_g = 2131034168;
        public static int color_green = 2131034169;
        public static int color_h = 2131034170;
        public static int color_kk = 2131034171;
        public static int color_oo = 2131034172;
        public static int color_red = 2131034173;
        public static int color_selet = 2131034174;
        public static int color_yellow = 2131034175;
        public static int theme_color = 2131034716;
        public static int tr_black = 2131034719;
        public static int url_color = 2131034720;
        public static int white = 2131034721;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_bub = 2131165271;
        public static int bg_cm = 2131165272;
        public static int bg_ct = 2131165273;
        public static int bg_dialog = 2131165274;
        public static int bg_float = 2131165275;
        public static int bg_premiss = 2131165276;
        public static int bg_refresh = 2131165277;
        public static int bg_start = 2131165278;
        public static int bg_tips = 2131165279;
        public static int bg_welcome_default = 2131165280;
        public static int common_dialog_shape = 2131165289;
        public static int ic_launcher_background = 2131165297;
        public static int progressbar = 2131165346;
        public static int seekbar_progress = 2131165347;
        public static int shape_dialog_bg = 2131165348;
        public static int shape_refresh_bg = 2131165349;
        public static int update_dialog_shape = 2131165354;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_send = 2131230818;
        public static int et_bt = 2131230899;
        public static int et_content = 2131230900;
        public static int et_title = 2131230901;
        public static int insider_line = 2131230941;
        public static int iv_back = 2131230950;
        public static int iv_change = 2131230951;
        public static int iv_clear = 2131230952;
        public static int iv_close = 2131230953;
        public static int iv_edit = 2131230954;
        public static int iv_header = 2131230955;
        public static int iv_help = 2131230956;
        public static int iv_home = 2131230957;
        public static int iv_move = 2131230958;
        public static int iv_play = 2131230959;
        public static int iv_set = 2131230960;
        public static int iv_vip_level = 2131230961;
        public static int line = 2131230969;
        public static int ll_content = 2131230975;
        public static int pb_load = 2131231065;
        public static int rl_add = 2131231081;
        public static int rl_clear = 2131231082;
        public static int rl_content = 2131231083;
        public static int rl_left = 2131231084;
        public static int rl_login = 2131231085;
        public static int rl_opin = 2131231086;
        public static int rl_title = 2131231087;
        public static int root = 2131231088;
        public static int rv_color = 2131231091;
        public static int rv_tips = 2131231092;
        public static int sb_cd = 2131231096;
        public static int sb_size = 2131231097;
        public static int sb_speed = 2131231098;
        public static int splash_container = 2131231136;
        public static int sv_scroll = 2131231158;
        public static int tv_cancel = 2131231209;
        public static int tv_cd = 2131231210;
        public static int tv_confirm = 2131231211;
        public static int tv_content = 2131231212;
        public static int tv_copy = 2131231213;
        public static int tv_countdown = 2131231214;
        public static int tv_delete = 2131231215;
        public static int tv_edit = 2131231216;
        public static int tv_font_name = 2131231217;
        public static int tv_fw = 2131231218;
        public static int tv_load_dialog = 2131231219;
        public static int tv_msg = 2131231220;
        public static int tv_no_net = 2131231221;
        public static int tv_num = 2131231222;
        public static int tv_save = 2131231223;
        public static int tv_size = 2131231224;
        public static int tv_speed = 2131231225;
        public static int tv_start = 2131231226;
        public static int tv_status_bar = 2131231227;
        public static int tv_text = 2131231228;
        public static int tv_title = 2131231229;
        public static int tv_username = 2131231230;
        public static int tv_ys = 2131231231;
        public static int webview = 2131231245;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_edit = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_opin = 2131427358;
        public static int activity_splash = 2131427359;
        public static int activity_teleprompter = 2131427360;
        public static int activity_webview = 2131427361;
        public static int dialog_agreement = 2131427378;
        public static int dialog_bottom = 2131427379;
        public static int dialog_cancel = 2131427380;
        public static int dialog_premiss = 2131427381;
        public static int dialog_setting = 2131427382;
        public static int float_window = 2131427383;
        public static int item_color = 2131427384;
        public static int item_tips = 2131427385;
        public static int layout_refresh = 2131427386;
        public static int loading = 2131427387;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
        public static int icon_add = 2131558403;
        public static int icon_back = 2131558404;
        public static int icon_cc = 2131558405;
        public static int icon_changer = 2131558406;
        public static int icon_clear = 2131558407;
        public static int icon_close = 2131558408;
        public static int icon_logo = 2131558409;
        public static int icon_mm = 2131558410;
        public static int icon_more = 2131558411;
        public static int icon_move = 2131558412;
        public static int icon_opin = 2131558413;
        public static int icon_pause = 2131558414;
        public static int icon_play = 2131558415;
        public static int icon_premiss = 2131558416;
        public static int icon_refresh = 2131558417;
        public static int icon_right = 2131558418;
        public static int icon_set = 2131558419;
        public static int icon_video = 2131558420;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int str_fw = 2131689604;
        public static int str_rule = 2131689605;
        public static int str_rule_content = 2131689606;
        public static int str_ys = 2131689607;

        private string() {
        }
    }

    public static final class style {
        public static int AnimBottom = 2131755011;
        public static int Base_Theme_FloatTeleprompter = 2131755099;
        public static int CustomDialog = 2131755286;
        public static int ShareDialog = 2131755370;
        public static int Theme_FloatTeleprompter = 2131755512;
        public static int commonDialog_style = 2131756031;

        private style() {
        }
    }

    public static final class styleable {
        public static int RoundAngleImageView_roundHeight = 0;
        public static int RoundAngleImageView_roundWidth = 1;
        public static int[] RoundAngleImageView = {R.attr.roundHeight, R.attr.roundWidth};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
