package sg.bigo.game.settings;

public final class R {

	public static final class string {

		public static final int content = 0x7d030000;

		public static final int content_tips = 0x7d030001;

		public static final int dialog_select_language_title = 0x7d030002;

		public static final int dialog_setting_title = 0x7d030003;

		public static final int email_optional = 0x7d030004;

		public static final int feeback_empty_content_tips = 0x7d030005;

		public static final int logout = 0x7d030006;

		public static final int logout_dialog_content = 0x7d030007;

		public static final int str_setting_gender = 0x7d030008;

		public static final int str_setting_gender_female = 0x7d030009;

		public static final int str_setting_gender_male = 0x7d03000a;

		public static final int str_setting_gender_tip_bottom = 0x7d03000b;

		public static final int str_setting_gender_tip_top = 0x7d03000c;

		public static final int str_settings_btn_music = 0x7d03000d;

		public static final int str_settings_btn_sound = 0x7d03000e;

		public static final int str_settings_btn_vibration = 0x7d03000f;

		public static final int str_settings_function_fb_logout = 0x7d030010;

		public static final int str_settings_language = 0x7d030011;

		public static final int str_settings_language_english = 0x7d030012;

		public static final int str_settings_language_india = 0x7d030013;

		public static final int str_settings_language_indonesian = 0x7d030014;

	}

	public static final class layout {

		public static final int dialog_feedback = 0x7d020000;

		public static final int dialog_select_language = 0x7d020001;

		public static final int dialog_setting_gender = 0x7d020002;

		public static final int fragment_setting = 0x7d020003;

	}

	public static final class id {

		public static final int cl_english = 0x7d010000;

		public static final int cl_gender_female = 0x7d010001;

		public static final int cl_gender_male = 0x7d010002;

		public static final int cl_indian = 0x7d010003;

		public static final int cl_indonesian = 0x7d010004;

		public static final int dialog_feedback_content = 0x7d010005;

		public static final int dialog_feedback_email = 0x7d010006;

		public static final int dialog_feedback_send = 0x7d010007;

		public static final int iv_english = 0x7d010008;

		public static final int iv_fb_logo = 0x7d010009;

		public static final int iv_female = 0x7d01000a;

		public static final int iv_func_english = 0x7d01000b;

		public static final int iv_func_female = 0x7d01000c;

		public static final int iv_func_indian = 0x7d01000d;

		public static final int iv_func_indonesian = 0x7d01000e;

		public static final int iv_func_male = 0x7d01000f;

		public static final int iv_indian = 0x7d010010;

		public static final int iv_indonesian = 0x7d010011;

		public static final int iv_male = 0x7d010012;

		public static final int iv_settings_btn_music = 0x7d010013;

		public static final int iv_settings_btn_sound = 0x7d010014;

		public static final int iv_settings_btn_vibration = 0x7d010015;

		public static final int iv_settings_language_english = 0x7d010016;

		public static final int iv_settings_language_india = 0x7d010017;

		public static final int iv_settings_language_indonesian = 0x7d010018;

		public static final int rl_settings_function_fb_login = 0x7d010019;

		public static final int tv_english = 0x7d01001a;

		public static final int tv_female = 0x7d01001b;

		public static final int tv_indian = 0x7d01001c;

		public static final int tv_indonesian = 0x7d01001d;

		public static final int tv_male = 0x7d01001e;

		public static final int tv_setting_version = 0x7d01001f;

		public static final int tv_settings_btn_music = 0x7d010020;

		public static final int tv_settings_btn_sound = 0x7d010021;

		public static final int tv_settings_btn_vibration = 0x7d010022;

		public static final int tv_settings_debug = 0x7d010023;

		public static final int tv_settings_function_fb_login = 0x7d010024;

		public static final int tv_settings_function_feedback = 0x7d010025;

		public static final int tv_settings_function_privacy = 0x7d010026;

		public static final int tv_settings_function_rules = 0x7d010027;

		public static final int tv_settings_language_english = 0x7d010028;

		public static final int tv_settings_language_india = 0x7d010029;

		public static final int tv_settings_language_indonesian = 0x7d01002a;

		public static final int tv_sure = 0x7d01002b;

		public static final int tv_tip_bottom = 0x7d01002c;

		public static final int tv_tip_top = 0x7d01002d;

	}
}
