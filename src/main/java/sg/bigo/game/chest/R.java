package sg.bigo.game.chest;

public final class R {
    public static final class drawable {
        public static final int df_chest_bg_chest_open_tip=0x7e010000;
        public static final int df_chest_ic_chest=0x7e010001;
    }
    public static final class id {
        public static final int cl_open_coin=0x7e020000;
        public static final int cl_tip=0x7e020001;
        public static final int dialog_exit=0x7e020002;
        public static final int iv_add_coin=0x7e020003;
        public static final int iv_open_coin=0x7e020004;
        public static final int tv_add_coin=0x7e020005;
        public static final int tv_open_coin=0x7e020006;
        public static final int tv_time=0x7e020007;
        public static final int tv_tip=0x7e020008;
    }
    public static final class layout {
        public static final int df_chest_fragment_chest=0x7e030000;
    }
    public static final class string {
        public static final int df_chest_treasure_box_tip=0x7e040000;
        public static final int df_chest_treasure_open_0=0x7e040001;
        public static final int df_chest_treasure_open_coin=0x7e040002;
        public static final int df_chest_treasure_open_free=0x7e040003;
    }
}
