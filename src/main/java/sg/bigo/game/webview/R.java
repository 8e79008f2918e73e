package sg.bigo.game.webview;

public final class R {
    public static final class layout {
        public static final int activity_web_view = 2080505856;
        public static final int layout_top = 2080505857;
    }

    public static final class id {
        public static final int action_bar_back_btn = 2080440320;
        public static final int action_bar_back_sub_title = 2080440321;
        public static final int action_bar_back_title = 2080440322;
        public static final int action_bar_more_func = 2080440323;
        public static final int cl_top = 2080440324;
        public static final int pb_top = 2080440325;
        public static final int web_view = 2080440326;
    }
}
