package sg.bigo.game.shop;

public final class R {

	public static final class drawable {
		public static final int bg_shop = 2097217536;
		public static final int bg_shop_item = 2097217537;
		public static final int bg_shop_tab = 2097217538;
		public static final int ic_diamond_topbar = 2097217539;
		public static final int shop_asset_count_bg = 2097217540;
		public static final int shop_content_bg = 2097217541;
		public static final int shop_item_bottom = 2097217542;
		public static final int shop_tab_bg = 2097217543;
		public static final int shop_tab_divider = 2097217544;
		public static final int shop_tab_select_coin = 2097217545;
		public static final int shop_tab_select_diamond = 2097217546;
		public static final int shop_tab_select_vitality = 2097217547;
		public static final int shop_top_title = 2097217548;
	}

	public static final class id {
		public static final int add_coin_anim_view = 2097283072;
		public static final int cl_coin_tab = 2097283073;
		public static final int cl_diamond = 2097283074;
		public static final int cl_diamond_tab = 2097283075;
		public static final int cl_game_coin = 2097283076;
		public static final int cl_root = 2097283077;
		public static final int cl_tabs = 2097283078;
		public static final int cl_vitality_tab = 2097283079;
		public static final int fl_button = 2097283080;
		public static final int fl_content = 2097283081;
		public static final int item_bottom = 2097283082;
		public static final int iv_add_coin = 2097283083;
		public static final int iv_add_diamond = 2097283084;
		public static final int iv_exit = 2097283085;
		public static final int iv_heart_left = 2097283086;
		public static final int iv_heart_left_bottom = 2097283087;
		public static final int iv_heart_right = 2097283088;
		public static final int iv_heart_right_bottom = 2097283089;
		public static final int iv_icon = 2097283090;
		public static final int iv_top_title = 2097283091;
		public static final int iv_vitality_value_bg = 2097283092;
		public static final int mainpage_pager = 2097283093;
		public static final int material_refresh_layout = 2097283094;
		public static final int recycler_view = 2097283095;
		public static final int rl_animation_bg = 2097283096;
		public static final int rl_rest_time = 2097283097;
		public static final int rl_vitality_heart = 2097283098;
		public static final int tv_button = 2097283099;
		public static final int tv_count = 2097283100;
		public static final int tv_empty_hint = 2097283101;
		public static final int tv_sure = 2097283102;
		public static final int tv_task_left = 2097283103;
		public static final int tv_task_right = 2097283104;
		public static final int tv_title = 2097283105;
		public static final int tv_vitality_exhaustion = 2097283106;
		public static final int tv_vitality_exhaustion_rest_time = 2097283107;
		public static final int tv_vitality_middle_title = 2097283108;
		public static final int tv_vitality_value = 2097283109;
		public static final int view_content = 2097283110;
		public static final int view_game_coin = 2097283111;
		public static final int view_heart_left = 2097283112;
		public static final int view_heart_right = 2097283113;
		public static final int view_task = 2097283114;
		public static final int view_vitality = 2097283115;
	}

	public static final class layout {
		public static final int dialog_daily_reward = 2097348608;
		public static final int dialog_vitality = 2097348609;
		public static final int fragment_coin_shop = 2097348610;
		public static final int fragment_diamond_shop = 2097348611;
		public static final int fragment_shop = 2097348612;
		public static final int item_shop_coin = 2097348613;
		public static final int layout_recharge_empty = 2097348614;
		public static final int layout_shop_tab = 2097348615;
		public static final int material_freshable_recyclerview = 2097348616;
	}

	public static final class string {
		public static final int coin_not_enough = 2097414144;
		public static final int coins = 2097414145;
		public static final int diamond_exchange_coin = 2097414146;
		public static final int diamond_exchange_coin_success = 2097414147;
		public static final int diamond_exchange_vitality = 2097414148;
		public static final int diamond_exchange_vitality_success = 2097414149;
		public static final int diamond_not_enough = 2097414150;
		public static final int diamonds = 2097414151;
		public static final int exchange_failed = 2097414152;
		public static final int get_more_coins = 2097414153;
		public static final int lives = 2097414154;
		public static final int recharge_empty_gp_not_support = 2097414155;
		public static final int recharge_init_fail = 2097414156;
		public static final int str_daily_reward_title = 2097414157;
		public static final int str_vitality_current_vitality = 2097414158;
		public static final int str_vitality_next_vitality_rest_time = 2097414159;
		public static final int str_vitality_strength = 2097414160;
		public static final int str_vitality_vitality_max_desc = 2097414161;
		public static final int toast_recharge_buy_success = 2097414162;
		public static final int toast_recharge_info_expired = 2097414163;
		public static final int toast_recharge_wait_finish_last = 2097414164;
	}
}
