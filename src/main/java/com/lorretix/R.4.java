package com.lorretix;

public final class R {



	public static final class drawable{

		public static final int a = 0x7f020000;

		public static final int aa_photo_empty = 0x7f020001;

		public static final int add_photo2 = 0x7f020002;

		public static final int adjust_l = 0x7f020003;

		public static final int adjust_r = 0x7f020004;

		public static final int adjustnight_btn = 0x7f020005;

		public static final int adjustnight_btn3 = 0x7f020006;

		public static final int ads_empty_bg = 0x7f020007;

		public static final int apart_line = 0x7f020008;

		public static final int lorretix_logo = 0x7f020009;

		public static final int lorretix_pull_down_icon = 0x7f02000a;

		public static final int lorretix_pull_loading = 0x7f02000b;

		public static final int lorretix_pull_release_icon = 0x7f02000c;

		public static final int lorretix_search_icon = 0x7f02000d;

		public static final int banner_empty = 0x7f02000e;

		public static final int banner_hide = 0x7f02000f;

		public static final int banner_mid_empty = 0x7f020010;

		public static final int bg = 0x7f020011;

		public static final int bg_careame = 0x7f020012;

		public static final int bg_image = 0x7f020013;

		public static final int bg_photo_empty = 0x7f020014;

		public static final int big_button_bg = 0x7f020015;

		public static final int both_follow = 0x7f020016;

		public static final int btn_actionbar_bg_trans = 0x7f020017;

		public static final int btn_add_lucky = 0x7f020018;

		public static final int btn_add_lucky_normal = 0x7f020019;

		public static final int btn_add_lucky_pressed = 0x7f02001a;

		public static final int btn_back_bg = 0x7f02001b;

		public static final int btn_back_nor = 0x7f02001c;

		public static final int btn_back_sel = 0x7f02001d;

		public static final int btn_change = 0x7f02001e;

		public static final int btn_change_normal = 0x7f02001f;

		public static final int btn_change_pressed = 0x7f020020;

		public static final int btn_close_window = 0x7f020021;

		public static final int btn_delete_bg = 0x7f020022;

		public static final int btn_delete_nor = 0x7f020023;

		public static final int btn_delete_sel = 0x7f020024;

		public static final int btn_download_bg = 0x7f020025;

		public static final int btn_download_nor = 0x7f020026;

		public static final int btn_download_sel = 0x7f020027;

		public static final int btn_edit_clear_bg = 0x7f020028;

		public static final int btn_edit_clear_nor = 0x7f020029;

		public static final int btn_edit_clear_sel = 0x7f02002a;

		public static final int btn_icon_more = 0x7f02002b;

		public static final int btn_image_modify_ok = 0x7f02002c;

		public static final int btn_image_modify_ok_normal = 0x7f02002d;

		public static final int btn_image_modify_ok_pressed = 0x7f02002e;

		public static final int btn_image_modify_rotate = 0x7f02002f;

		public static final int btn_image_modify_rotate_normal = 0x7f020030;

		public static final int btn_image_modify_rotate_pressed = 0x7f020031;

		public static final int btn_photo_ok = 0x7f020032;

		public static final int btn_photo_ok_normal = 0x7f020033;

		public static final int btn_photo_ok_pressed = 0x7f020034;

		public static final int btn_share_bg = 0x7f020035;

		public static final int btn_share_nor = 0x7f020036;

		public static final int btn_share_sel = 0x7f020037;

		public static final int btn_topic_enter2 = 0x7f020038;

		public static final int caogaoxiang_del = 0x7f020039;

		public static final int caogaoxiang_haspic = 0x7f02003a;

		public static final int check_more_bg = 0x7f02003b;

		public static final int check_share = 0x7f02003c;

		public static final int choice_share = 0x7f02003d;

		public static final int com_sina_weibo_sdk_button_blue = 0x7f02003e;

		public static final int com_sina_weibo_sdk_button_grey = 0x7f02003f;

		public static final int com_sina_weibo_sdk_login_button_with_account_text = 0x7f020040;

		public static final int com_sina_weibo_sdk_login_button_with_frame_logo = 0x7f020041;

		public static final int com_sina_weibo_sdk_login_button_with_original_logo = 0x7f020042;

		public static final int commend_btn_bg = 0x7f020043;

		public static final int commend_icon = 0x7f020044;

		public static final int creame_image = 0x7f020045;

		public static final int default_circle_icon = 0x7f020047;

		public static final int default_gang_icon = 0x7f020048;

		public static final int default_icon = 0x7f020049;

		public static final int default_person_circle_icon = 0x7f02004a;

		public static final int default_person_icon = 0x7f02004b;

		public static final int default_person_round_icon = 0x7f02004c;

		public static final int default_ptr_flip = 0x7f02004d;

		public static final int default_ptr_rotate = 0x7f02004e;

		public static final int default_round_icon = 0x7f02004f;

		public static final int delete_btn = 0x7f020050;

		public static final int discovery_lunbo = 0x7f020051;

		public static final int discovery_lunbobai = 0x7f020052;

		public static final int discovery_page_indicator_bg = 0x7f020053;

		public static final int emoji_23e283a3 = 0x7f020054;

		public static final int emoji_30e283a3 = 0x7f020055;

		public static final int emoji_31e283a3 = 0x7f020056;

		public static final int emoji_32e283a3 = 0x7f020057;

		public static final int emoji_33e283a3 = 0x7f020058;

		public static final int emoji_34e283a3 = 0x7f020059;

		public static final int emoji_35e283a3 = 0x7f02005a;

		public static final int emoji_36e283a3 = 0x7f02005b;

		public static final int emoji_37e283a3 = 0x7f02005c;

		public static final int emoji_38e283a3 = 0x7f02005d;

		public static final int emoji_39e283a3 = 0x7f02005e;

		public static final int emoji_bg = 0x7f02005f;

		public static final int emoji_c2a9 = 0x7f020060;

		public static final int emoji_c2ae = 0x7f020061;

		/** 表情键盘删除图 */
		public static final int emoji_delete = 0x7f020062;

		public static final int emoji_e280bcefb88f = 0x7f020063;

		public static final int emoji_e28189efb88f = 0x7f020064;

		public static final int emoji_e284a2 = 0x7f020065;

		public static final int emoji_e284b9efb88f = 0x7f020066;

		public static final int emoji_e28694efb88f = 0x7f020067;

		public static final int emoji_e28695efb88f = 0x7f020068;

		public static final int emoji_e28696efb88f = 0x7f020069;

		public static final int emoji_e28697efb88f = 0x7f02006a;

		public static final int emoji_e28698efb88f = 0x7f02006b;

		public static final int emoji_e28699efb88f = 0x7f02006c;

		public static final int emoji_e286a9efb88f = 0x7f02006d;

		public static final int emoji_e286aaefb88f = 0x7f02006e;

		public static final int emoji_e28c9aefb88f = 0x7f02006f;

		public static final int emoji_e28c9befb88f = 0x7f020070;

		public static final int emoji_e28fa9 = 0x7f020071;

		public static final int emoji_e28faa = 0x7f020072;

		public static final int emoji_e28fab = 0x7f020073;

		public static final int emoji_e28fac = 0x7f020074;

		public static final int emoji_e28fb0 = 0x7f020075;

		public static final int emoji_e28fb3 = 0x7f020076;

		public static final int emoji_e29382efb88f = 0x7f020077;

		public static final int emoji_e296aaefb88f = 0x7f020078;

		public static final int emoji_e296abefb88f = 0x7f020079;

		public static final int emoji_e296b6efb88f = 0x7f02007a;

		public static final int emoji_e29780efb88f = 0x7f02007b;

		public static final int emoji_e297bbefb88f = 0x7f02007c;

		public static final int emoji_e297bcefb88f = 0x7f02007d;

		public static final int emoji_e297bdefb88f = 0x7f02007e;

		public static final int emoji_e297beefb88f = 0x7f02007f;

		public static final int emoji_e29880efb88f = 0x7f020080; 

		public static final int emoji_e29881efb88f = 0x7f020081;

		public static final int emoji_e2988eefb88f = 0x7f020082;

		public static final int emoji_e29891efb88f = 0x7f020083;

		public static final int emoji_e29894efb88f = 0x7f020084;

		public static final int emoji_e29895efb88f = 0x7f020085;

		public static final int emoji_e2989defb88f = 0x7f020086;

		public static final int emoji_e298baefb88f = 0x7f020087;

		public static final int emoji_e29988efb88f = 0x7f020088;

		public static final int emoji_e29989efb88f = 0x7f020089;

		public static final int emoji_e2998aefb88f = 0x7f02008a;

		public static final int emoji_e2998befb88f = 0x7f02008b;

		public static final int emoji_e2998cefb88f = 0x7f02008c;

		public static final int emoji_e2998defb88f = 0x7f02008d;

		public static final int emoji_e2998eefb88f = 0x7f02008e;

		public static final int emoji_e2998fefb88f = 0x7f02008f;

		public static final int emoji_e29990efb88f = 0x7f020090;

		public static final int emoji_e29991efb88f = 0x7f020091;

		public static final int emoji_e29992efb88f = 0x7f020092;

		public static final int emoji_e29993efb88f = 0x7f020093;

		public static final int emoji_e299a0efb88f = 0x7f020094;

		public static final int emoji_e299a3efb88f = 0x7f020095;

		public static final int emoji_e299a5efb88f = 0x7f020096;

		public static final int emoji_e299a6efb88f = 0x7f020097;

		public static final int emoji_e299a8efb88f = 0x7f020098;

		public static final int emoji_e299bbefb88f = 0x7f020099;

		public static final int emoji_e299bfefb88f = 0x7f02009a;

		public static final int emoji_e29a93efb88f = 0x7f02009b;

		public static final int emoji_e29aa0efb88f = 0x7f02009c;

		public static final int emoji_e29aa1efb88f = 0x7f02009d;

		public static final int emoji_e29aaaefb88f = 0x7f02009e;

		public static final int emoji_e29aabefb88f = 0x7f02009f;

		public static final int emoji_e29abdefb88f = 0x7f0200a0;

		public static final int emoji_e29abeefb88f = 0x7f0200a1;

		public static final int emoji_e29b84efb88f = 0x7f0200a2;

		public static final int emoji_e29b85efb88f = 0x7f0200a3;

		public static final int emoji_e29b8e = 0x7f0200a4;

		public static final int emoji_e29b94efb88f = 0x7f0200a5;

		public static final int emoji_e29baaefb88f = 0x7f0200a6;

		public static final int emoji_e29bb2efb88f = 0x7f0200a7;

		public static final int emoji_e29bb3efb88f = 0x7f0200a8;

		public static final int emoji_e29bb5efb88f = 0x7f0200a9;

		public static final int emoji_e29bbaefb88f = 0x7f0200aa;

		public static final int emoji_e29bbdefb88f = 0x7f0200ab;

		public static final int emoji_e29c82efb88f = 0x7f0200ac;

		public static final int emoji_e29c85 = 0x7f0200ad;

		public static final int emoji_e29c88efb88f = 0x7f0200ae;

		public static final int emoji_e29c89efb88f = 0x7f0200af;

		public static final int emoji_e29c8a = 0x7f0200b0;

		public static final int emoji_e29c8b = 0x7f0200b1;

		public static final int emoji_e29c8cefb88f = 0x7f0200b2;

		public static final int emoji_e29c8fefb88f = 0x7f0200b3;

		public static final int emoji_e29c92efb88f = 0x7f0200b4;

		public static final int emoji_e29c94efb88f = 0x7f0200b5;

		public static final int emoji_e29c96efb88f = 0x7f0200b6;

		public static final int emoji_e29ca8 = 0x7f0200b7;

		public static final int emoji_e29cb3efb88f = 0x7f0200b8;

		public static final int emoji_e29cb4efb88f = 0x7f0200b9;

		public static final int emoji_e29d84efb88f = 0x7f0200ba;

		public static final int emoji_e29d87efb88f = 0x7f0200bb;

		public static final int emoji_e29d8c = 0x7f0200bc;

		public static final int emoji_e29d8e = 0x7f0200bd;

		public static final int emoji_e29d93 = 0x7f0200be;

		public static final int emoji_e29d94 = 0x7f0200bf;

		public static final int emoji_e29d95 = 0x7f0200c0;

		public static final int emoji_e29d97efb88f = 0x7f0200c1;

		public static final int emoji_e29da4efb88f = 0x7f0200c2;

		public static final int emoji_e29e95 = 0x7f0200c3;

		public static final int emoji_e29e96 = 0x7f0200c4;

		public static final int emoji_e29e97 = 0x7f0200c5;

		public static final int emoji_e29ea1efb88f = 0x7f0200c6;

		public static final int emoji_e29eb0 = 0x7f0200c7;

		public static final int emoji_e29ebf = 0x7f0200c8;

		public static final int emoji_e2a4b4efb88f = 0x7f0200c9;

		public static final int emoji_e2a4b5efb88f = 0x7f0200ca;

		public static final int emoji_e2ac85efb88f = 0x7f0200cb;

		public static final int emoji_e2ac86efb88f = 0x7f0200cc;

		public static final int emoji_e2ac87efb88f = 0x7f0200cd;

		public static final int emoji_e2ac9befb88f = 0x7f0200ce;

		public static final int emoji_e2ac9cefb88f = 0x7f0200cf;

		public static final int emoji_e2ad90efb88f = 0x7f0200d0;

		public static final int emoji_e2ad95efb88f = 0x7f0200d1;

		public static final int emoji_e380b0 = 0x7f0200d2;

		public static final int emoji_e380bdefb88f = 0x7f0200d3;

		public static final int emoji_e38a97efb88f = 0x7f0200d4;

		public static final int emoji_e38a99efb88f = 0x7f0200d5;

		public static final int emoji_f09f8084efb88f = 0x7f0200d6;

		public static final int emoji_f09f838f = 0x7f0200d7;

		public static final int emoji_f09f85b0 = 0x7f0200d8;

		public static final int emoji_f09f85b1 = 0x7f0200d9;

		public static final int emoji_f09f85be = 0x7f0200da;

		public static final int emoji_f09f85bfefb88f = 0x7f0200db;

		public static final int emoji_f09f868e = 0x7f0200dc;

		public static final int emoji_f09f8691 = 0x7f0200dd;

		public static final int emoji_f09f8692 = 0x7f0200de;

		public static final int emoji_f09f8693 = 0x7f0200df;

		public static final int emoji_f09f8694 = 0x7f0200e0;

		public static final int emoji_f09f8695 = 0x7f0200e1;

		public static final int emoji_f09f8696 = 0x7f0200e2;

		public static final int emoji_f09f8697 = 0x7f0200e3;

		public static final int emoji_f09f8698 = 0x7f0200e4;

		public static final int emoji_f09f8699 = 0x7f0200e5;

		public static final int emoji_f09f869a = 0x7f0200e6;

		public static final int emoji_f09f87a8f09f87b3 = 0x7f0200e7;

		public static final int emoji_f09f87a9f09f87aa = 0x7f0200e8;

		public static final int emoji_f09f87aaf09f87b8 = 0x7f0200e9;

		public static final int emoji_f09f87abf09f87b7 = 0x7f0200ea;

		public static final int emoji_f09f87acf09f87a7 = 0x7f0200eb;

		public static final int emoji_f09f87aef09f87b9 = 0x7f0200ec;

		public static final int emoji_f09f87aff09f87b5 = 0x7f0200ed;

		public static final int emoji_f09f87b0f09f87b7 = 0x7f0200ee;

		public static final int emoji_f09f87b7f09f87ba = 0x7f0200ef;

		public static final int emoji_f09f87baf09f87b8 = 0x7f0200f0;

		public static final int emoji_f09f8881 = 0x7f0200f1;

		public static final int emoji_f09f8882 = 0x7f0200f2;

		public static final int emoji_f09f889aefb88f = 0x7f0200f3;

		public static final int emoji_f09f88afefb88f = 0x7f0200f4;

		public static final int emoji_f09f88b2 = 0x7f0200f5;

		public static final int emoji_f09f88b3 = 0x7f0200f6;

		public static final int emoji_f09f88b4 = 0x7f0200f7;

		public static final int emoji_f09f88b5 = 0x7f0200f8;

		public static final int emoji_f09f88b6 = 0x7f0200f9;

		public static final int emoji_f09f88b7 = 0x7f0200fa;

		public static final int emoji_f09f88b8 = 0x7f0200fb;

		public static final int emoji_f09f88b9 = 0x7f0200fc;

		public static final int emoji_f09f88ba = 0x7f0200fd;

		public static final int emoji_f09f8990 = 0x7f0200fe;

		public static final int emoji_f09f8991 = 0x7f0200ff;

		public static final int emoji_f09f8c80 = 0x7f020100;

		public static final int emoji_f09f8c81 = 0x7f020101;

		public static final int emoji_f09f8c82 = 0x7f020102;

		public static final int emoji_f09f8c83 = 0x7f020103;

		public static final int emoji_f09f8c84 = 0x7f020104;

		public static final int emoji_f09f8c85 = 0x7f020105;

		public static final int emoji_f09f8c86 = 0x7f020106;

		public static final int emoji_f09f8c87 = 0x7f020107;

		public static final int emoji_f09f8c88 = 0x7f020108;

		public static final int emoji_f09f8c89 = 0x7f020109;

		public static final int emoji_f09f8c8a = 0x7f02010a;

		public static final int emoji_f09f8c8b = 0x7f02010b;

		public static final int emoji_f09f8c8c = 0x7f02010c;

		public static final int emoji_f09f8c8d = 0x7f02010d;

		public static final int emoji_f09f8c8e = 0x7f02010e;

		public static final int emoji_f09f8c8f = 0x7f02010f;

		public static final int emoji_f09f8c90 = 0x7f020110;

		public static final int emoji_f09f8c91 = 0x7f020111;

		public static final int emoji_f09f8c92 = 0x7f020112;

		public static final int emoji_f09f8c93 = 0x7f020113;

		public static final int emoji_f09f8c94 = 0x7f020114;

		public static final int emoji_f09f8c95 = 0x7f020115;

		public static final int emoji_f09f8c96 = 0x7f020116;

		public static final int emoji_f09f8c97 = 0x7f020117;

		public static final int emoji_f09f8c98 = 0x7f020118;

		public static final int emoji_f09f8c99 = 0x7f020119;

		public static final int emoji_f09f8c9a = 0x7f02011a;

		public static final int emoji_f09f8c9b = 0x7f02011b;

		public static final int emoji_f09f8c9c = 0x7f02011c;

		public static final int emoji_f09f8c9d = 0x7f02011d;

		public static final int emoji_f09f8c9e = 0x7f02011e;

		public static final int emoji_f09f8c9f = 0x7f02011f;

		public static final int emoji_f09f8ca0 = 0x7f020120;

		public static final int emoji_f09f8cb0 = 0x7f020121;

		public static final int emoji_f09f8cb1 = 0x7f020122;

		public static final int emoji_f09f8cb2 = 0x7f020123;

		public static final int emoji_f09f8cb3 = 0x7f020124;

		public static final int emoji_f09f8cb4 = 0x7f020125;

		public static final int emoji_f09f8cb5 = 0x7f020126;

		public static final int emoji_f09f8cb7 = 0x7f020127;

		public static final int emoji_f09f8cb8 = 0x7f020128;

		public static final int emoji_f09f8cb9 = 0x7f020129;

		public static final int emoji_f09f8cba = 0x7f02012a;

		public static final int emoji_f09f8cbb = 0x7f02012b;
		
		public static final int emoji_f09f8cbc = 0x7f02012c;

		public static final int emoji_f09f8cbd = 0x7f02012d;

		public static final int emoji_f09f8cbe = 0x7f02012e;

		public static final int emoji_f09f8cbf = 0x7f02012f;

		public static final int emoji_f09f8d80 = 0x7f020130;

		public static final int emoji_f09f8d81 = 0x7f020131;

		public static final int emoji_f09f8d82 = 0x7f020132;

		public static final int emoji_f09f8d83 = 0x7f020133;

		public static final int emoji_f09f8d84 = 0x7f020134;

		public static final int emoji_f09f8d85 = 0x7f020135;

		public static final int emoji_f09f8d86 = 0x7f020136;

		public static final int emoji_f09f8d87 = 0x7f020137;

		public static final int emoji_f09f8d88 = 0x7f020138;

		public static final int emoji_f09f8d89 = 0x7f020139;

		public static final int emoji_f09f8d8a = 0x7f02013a;

		public static final int emoji_f09f8d8b = 0x7f02013b;

		public static final int emoji_f09f8d8c = 0x7f02013c;

		public static final int emoji_f09f8d8d = 0x7f02013d;

		public static final int emoji_f09f8d8e = 0x7f02013e;

		public static final int emoji_f09f8d8f = 0x7f02013f;

		public static final int emoji_f09f8d90 = 0x7f020140;

		public static final int emoji_f09f8d91 = 0x7f020141;

		public static final int emoji_f09f8d92 = 0x7f020142;

		public static final int emoji_f09f8d93 = 0x7f020143;

		public static final int emoji_f09f8d94 = 0x7f020144;

		public static final int emoji_f09f8d95 = 0x7f020145;

		public static final int emoji_f09f8d96 = 0x7f020146;

		public static final int emoji_f09f8d97 = 0x7f020147;

		public static final int emoji_f09f8d98 = 0x7f020148;

		public static final int emoji_f09f8d99 = 0x7f020149;

		public static final int emoji_f09f8d9a = 0x7f02014a;

		public static final int emoji_f09f8d9b = 0x7f02014b;

		public static final int emoji_f09f8d9c = 0x7f02014c;
		
		public static final int emoji_f09f8d9d = 0x7f02014d;
		
		public static final int emoji_f09f8d9e = 0x7f02014e;

		public static final int emoji_f09f8d9f = 0x7f02014f;

		public static final int emoji_f09f8da0 = 0x7f020150;

		public static final int emoji_f09f8da1 = 0x7f020151;

		public static final int emoji_f09f8da2 = 0x7f020152;

		public static final int emoji_f09f8da3 = 0x7f020153;

		public static final int emoji_f09f8da4 = 0x7f020154;

		public static final int emoji_f09f8da5 = 0x7f020155;

		public static final int emoji_f09f8da6 = 0x7f020156;

		public static final int emoji_f09f8da7 = 0x7f020157;

		public static final int emoji_f09f8da8 = 0x7f020158;

		public static final int emoji_f09f8da9 = 0x7f020159;

		public static final int emoji_f09f8daa = 0x7f02015a;

		public static final int emoji_f09f8dab = 0x7f02015b;

		public static final int emoji_f09f8dac = 0x7f02015c;

		public static final int emoji_f09f8dad = 0x7f02015d;

		public static final int emoji_f09f8dae = 0x7f02015e;

		public static final int emoji_f09f8daf = 0x7f02015f;

		public static final int emoji_f09f8db0 = 0x7f020160;

		public static final int emoji_f09f8db1 = 0x7f020161;

		public static final int emoji_f09f8db2 = 0x7f020162;

		public static final int emoji_f09f8db3 = 0x7f020163;

		public static final int emoji_f09f8db4 = 0x7f020164;

		public static final int emoji_f09f8db5 = 0x7f020165;

		public static final int emoji_f09f8db6 = 0x7f020166;

		public static final int emoji_f09f8db7 = 0x7f020167;

		public static final int emoji_f09f8db8 = 0x7f020168;

		public static final int emoji_f09f8db9 = 0x7f020169;

		public static final int emoji_f09f8dba = 0x7f02016a;

		public static final int emoji_f09f8dbb = 0x7f02016b;

		public static final int emoji_f09f8dbc = 0x7f02016c;

		public static final int emoji_f09f8e80 = 0x7f02016d;

		public static final int emoji_f09f8e81 = 0x7f02016e;

		public static final int emoji_f09f8e82 = 0x7f02016f;

		public static final int emoji_f09f8e83 = 0x7f020170;

		public static final int emoji_f09f8e84 = 0x7f020171;

		public static final int emoji_f09f8e85 = 0x7f020172;

		public static final int emoji_f09f8e86 = 0x7f020173;

		public static final int emoji_f09f8e87 = 0x7f020174;

		public static final int emoji_f09f8e88 = 0x7f020175;

		public static final int emoji_f09f8e89 = 0x7f020176;

		public static final int emoji_f09f8e8a = 0x7f020177;

		public static final int emoji_f09f8e8b = 0x7f020178;

		public static final int emoji_f09f8e8c = 0x7f020179;

		public static final int emoji_f09f8e8d = 0x7f02017a;

		public static final int emoji_f09f8e8e = 0x7f02017b;

		public static final int emoji_f09f8e8f = 0x7f02017c;

		public static final int emoji_f09f8e90 = 0x7f02017d;

		public static final int emoji_f09f8e91 = 0x7f02017e;

		public static final int emoji_f09f8e92 = 0x7f02017f;

		public static final int emoji_f09f8e93 = 0x7f020180;

		public static final int emoji_f09f8ea0 = 0x7f020181;

		public static final int emoji_f09f8ea1 = 0x7f020182;

		public static final int emoji_f09f8ea2 = 0x7f020183;

		public static final int emoji_f09f8ea3 = 0x7f020184;

		public static final int emoji_f09f8ea4 = 0x7f020185;

		public static final int emoji_f09f8ea5 = 0x7f020186;

		public static final int emoji_f09f8ea6 = 0x7f020187;

		public static final int emoji_f09f8ea7 = 0x7f020188;

		public static final int emoji_f09f8ea8 = 0x7f020189;

		public static final int emoji_f09f8ea9 = 0x7f02018a;

		public static final int emoji_f09f8eaa = 0x7f02018b;

		public static final int emoji_f09f8eab = 0x7f02018c;

		public static final int emoji_f09f8eac = 0x7f02018d;

		public static final int emoji_f09f8ead = 0x7f02018e;

		public static final int emoji_f09f8eae = 0x7f02018f;

		public static final int emoji_f09f8eaf = 0x7f020190;

		public static final int emoji_f09f8eb0 = 0x7f020191;

		public static final int emoji_f09f8eb1 = 0x7f020192;

		public static final int emoji_f09f8eb2 = 0x7f020193;

		public static final int emoji_f09f8eb3 = 0x7f020194;

		public static final int emoji_f09f8eb4 = 0x7f020195;
	}
}
