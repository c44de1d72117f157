package com.example.paydemo;

public final class R {

    public static final class style {
        public static final int AppTheme = 2131427614;
        public static final int vivo_game_common_dialog = 2131427615;
    }

    public static final class string {
        public static final int VIVO_APPID = 2131361815;
        public static final int VIVO_APPKEY = 2131361816;
        public static final int VIVO_STOREID = 2131361817;
        public static final int app_name = 2131361818;
        public static final int vivo_app_name = 2131361819;
        public static final int vivo_union_shortcut_game_calendar = 2131361820;
        public static final int vivo_union_shortcut_game_forum = 2131361821;
        public static final int vivo_union_shortcut_game_welfare = 2131361822;
        public static final int vivo_union_shortcut_hot_news = 2131361823;
        public static final int vivo_union_shortcut_player_video = 2131361824;
        public static final int vivo_union_shortcut_user_remarks = 2131361825;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492865;
    }

    public static final class layout {
        public static final int activity_experience = 2131296287;
        public static final int activity_game_idle_task = 2131296288;
        public static final int activity_main = 2131296289;
        public static final int activity_other_features = 2131296290;
        public static final int vivo_game_common_dialog = 2131296291;
    }

    public static final class id {
        public static final int authentic = 2131165267;
        public static final int cancel_vibrate = 2131165268;
        public static final int end_task = 2131165269;
        public static final int fail_task = 2131165270;
        public static final int fill_real_name = 2131165271;
        public static final int game_idle_tasks = 2131165272;
        public static final int game_task_type = 2131165273;
        public static final int game_vibrate = 2131165274;
        public static final int get_channel_info = 2131165275;
        public static final int jump_experience_page = 2131165276;
        public static final int login = 2131165277;
        public static final int login_pay = 2131165278;
        public static final int progress_task = 2131165279;
        public static final int query_face = 2131165280;
        public static final int query_vibrate_status = 2131165281;
        public static final int register_secretary = 2131165282;
        public static final int secretary_unread_dot = 2131165283;
        public static final int show_cool_light_high = 2131165284;
        public static final int show_cool_light_low = 2131165285;
        public static final int show_cool_light_middle = 2131165286;
        public static final int show_other_features = 2131165287;
        public static final int show_secretary = 2131165288;
        public static final int start_task = 2131165289;
        public static final int vibrate_id = 2131165290;
        public static final int vivo_game_common_dialog_button_view = 2131165291;
        public static final int vivo_game_dialog_button_cancel = 2131165292;
        public static final int vivo_game_dialog_button_ok = 2131165293;
        public static final int vivo_game_dialog_message = 2131165294;
        public static final int vivo_game_dialog_title = 2131165295;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131099709;
        public static final int red_point_bg = 2131099710;
        public static final int vivo_game_dialog_bg = 2131099711;
        public static final int vivo_game_dialog_cancel = 2131099712;
        public static final int vivo_game_dialog_ok = 2131099713;
        public static final int vivo_union_shortcut_default = 2131099714;
        public static final int vivo_union_shortcut_game_calendar = 2131099715;
        public static final int vivo_union_shortcut_game_forum = 2131099716;
        public static final int vivo_union_shortcut_game_welfare = 2131099717;
        public static final int vivo_union_shortcut_hot_news = 2131099718;
        public static final int vivo_union_shortcut_player_video = 2131099719;
        public static final int vivo_union_shortcut_user_remarks = 2131099720;
    }

    public static final class color {
        public static final int colorAccent = 2130968641;
        public static final int colorPrimary = 2130968642;
        public static final int colorPrimaryDark = 2130968643;
    }

    public static final class array {
        public static final int game_task_type = 2131689473;
    }
}
