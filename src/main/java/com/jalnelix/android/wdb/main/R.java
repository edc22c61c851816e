package com.jalnelix.android.wdb.main;

public final class R {
  public static final class anim {
    public static final int wdb_main_slide_in_from_bottom = 0x75010000;
    public static final int wdb_main_slide_out_from_top = 0x75010001;
  }

  public static final class color {
    public static final int wdb_main_black = 0x75020000;
    public static final int wdb_main_f8 = 0x75020001;
    public static final int wdb_main_gray = 0x75020002;
    public static final int wdb_main_gray03 = 0x75020003;
    public static final int wdb_main_gray27 = 0x75020004;
    public static final int wdb_main_line = 0x75020005;
    public static final int wdb_main_standar_color = 0x75020006;
    public static final int wdb_main_tab_text_color = 0x75020007;
    public static final int wdb_main_titlebar_bg = 0x75020008;
    public static final int wdb_main_trans = 0x75020009;
    public static final int wdb_main_white = 0x7502000a;
  }

  public static final class dimen {
    public static final int wdb_main_dp00 = 0x75030000;
    public static final int wdb_main_split_line_size = 0x75030001;
    public static final int wdb_main_tabbar_height = 0x75030002;
    public static final int wdb_main_titlebar_height = 0x75030003;
  }

  public static final class drawable {
    public static final int wdb_main_arrow = 0x75040000;
    public static final int wdb_main_bg_e9eb_round9 = 0x75040001;
    public static final int wdb_main_bg_f8_round9 = 0x75040002;
    public static final int wdb_main_bg_ff_round9 = 0x75040003;
    public static final int wdb_main_bg_notice_dialog = 0x75040004;
    public static final int wdb_main_bg_red_bag_ok_btn = 0x75040005;
    public static final int wdb_main_bg_red_round8 = 0x75040006;
    public static final int wdb_main_bg_round9 = 0x75040007;
    public static final int wdb_main_bg_qualator_placeholder = 0x75040008;
    public static final int wdb_main_bubble_bg = 0x75040009;
    public static final int wdb_main_cart_common = 0x7504000a;
    public static final int wdb_main_cart_selected = 0x7504000b;
    public static final int wdb_main_default_place_holder = 0x7504000c;
    public static final int wdb_main_divider_1px = 0x7504000d;
    public static final int wdb_main_find_common = 0x7504000e;
    public static final int wdb_main_find_selected = 0x7504000f;
    public static final int wdb_main_follow_common = 0x75040010;
    public static final int wdb_main_follow_selected = 0x75040011;
    public static final int wdb_main_ic_red_dot = 0x75040012;
    public static final int wdb_main_icon_close_white = 0x75040013;
    public static final int wdb_main_img_cover_layer2 = 0x75040014;
    public static final int wdb_main_left_arrow_black = 0x75040015;
    public static final int wdb_main_mine_common = 0x75040016;
    public static final int wdb_main_mine_selected = 0x75040017;
    public static final int wdb_main_msg_common = 0x75040018;
    public static final int wdb_main_msg_selected = 0x75040019;
    public static final int wdb_main_no_insterested = 0x7504001a;
    public static final int wdb_main_no_see = 0x7504001b;
    public static final int wdb_main_no_show = 0x7504001c;
    public static final int wdb_main_num_new = 0x7504001d;
    public static final int wdb_main_pic_unfit = 0x7504001e;
    public static final int wdb_main_red_bag_guide_icon = 0x7504001f;
    public static final int wdb_main_right_arrow_black = 0x75040020;
    public static final int wdb_main_selector_item_color = 0x75040021;
    public static final int wdb_main_selector_item_round9_color = 0x75040022;
    public static final int wdb_main_selector_text_background = 0x75040023;
    public static final int wdb_main_selector_text_color = 0x75040024;
    public static final int wdb_main_tab_attention_selector = 0x75040025;
    public static final int wdb_main_tab_background = 0x75040026;
    public static final int wdb_main_tab_cart_selector = 0x75040027;
    public static final int wdb_main_tab_category_default = 0x75040028;
    public static final int wdb_main_tab_category_selected = 0x75040029;
    public static final int wdb_main_tab_category_selector = 0x7504002a;
    public static final int wdb_main_tab_home_selector = 0x7504002b;
    public static final int wdb_main_tab_message_selector = 0x7504002c;
    public static final int wdb_main_tab_mine_gif = 0x7504002d;
    public static final int wdb_main_tab_mine_selector = 0x7504002e;
    public static final int wdb_main_video_place_holder = 0x7504002f;
    public static final int wdb_main_white_15 = 0x75040030;
  }

  public static final class id {
    public static final int bubble_text = 0x75050000;
    public static final int clickimg = 0x75050001;
    public static final int container = 0x75050002;
    public static final int content_image = 0x75050003;
    public static final int content_top = 0x75050004;
    public static final int content_tv = 0x75050005;
    public static final int cover = 0x75050006;
    public static final int image_icon = 0x75050007;
    public static final int img_close = 0x75050008;
    public static final int img_drainage = 0x75050009;
    public static final int item_price = 0x7505000a;
    public static final int ivClose = 0x7505000b;
    public static final int ivIcon = 0x7505000c;
    public static final int ivIconArrow = 0x7505000d;
    public static final int jump_to_see = 0x7505000e;
    public static final int layout_block_word = 0x7505000f;
    public static final int layout_bottom = 0x75050010;
    public static final int layout_bottom_view = 0x75050011;
    public static final int layout_drainage = 0x75050012;
    public static final int layout_first_class = 0x75050013;
    public static final int layout_top = 0x75050014;
    public static final int ll_root = 0x75050015;
    public static final int lottie_animation_view = 0x75050016;
    public static final int open_btn = 0x75050017;
    public static final int page_notice_layout = 0x75050018;
    public static final int person_image = 0x75050019;
    public static final int person_layout = 0x7505001a;
    public static final int person_name = 0x7505001b;
    public static final int realtabcontent = 0x7505001c;
    public static final int recyclerBlockWord = 0x7505001d;
    public static final int sharer_layout = 0x7505001e;
    public static final int shop_iv = 0x7505001f;
    public static final int shop_tv = 0x75050020;
    public static final int tab_bubble_img = 0x75050021;
    public static final int tab_gif = 0x75050022;
    public static final int tabdesc = 0x75050023;
    public static final int tabimg = 0x75050024;
    public static final int tabnew_count = 0x75050025;
    public static final int tabnew_notice = 0x75050026;
    public static final int title = 0x75050027;
    public static final int title_tv = 0x75050028;
    public static final int tvCancel = 0x75050029;
    public static final int tvKey = 0x7505002a;
    public static final int tvSubTitle = 0x7505002b;
    public static final int tvTitle = 0x7505002c;
    public static final int tv_content = 0x7505002d;
    public static final int tv_ok = 0x7505002e;
    public static final int user_head = 0x7505002f;
    public static final int user_name = 0x75050030;
  }

  public static final class layout {
    public static final int wdb_main_activity_nav_feedback = 0x75060000;
    public static final int wdb_main_activity_passphase = 0x75060001;
    public static final int wdb_main_activity_passphase_default = 0x75060002;
    public static final int wdb_main_bubble_layout = 0x75060003;
    public static final int wdb_main_dialog_old_user_notice = 0x75060004;
    public static final int wdb_main_fragment_tabs = 0x75060005;
    public static final int wdb_main_red_bag_guide_layer = 0x75060006;
    public static final int wdb_main_tab_item = 0x75060007;
    public static final int wdb_main_view_bottom_block_word = 0x75060008;
    public static final int wdb_main_view_bottom_button = 0x75060009;
    public static final int wdb_main_view_item_block_word = 0x7506000a;
    public static final int wdb_main_view_passphase_common = 0x7506000b;
    public static final int wdb_main_view_passphase_dynamic_content = 0x7506000c;
    public static final int wdb_main_view_passphase_item = 0x7506000d;
    public static final int wdb_main_view_passphase_person = 0x7506000e;
    public static final int wdb_main_view_passphase_shop = 0x7506000f;
  }

  public static final class string {
    public static final int wdb_main_allow = 0x75070000;
    public static final int wdb_main_disallow = 0x75070001;
    public static final int wdb_main_privacy_new_title = 0x75070002;
    public static final int wdb_main_privacy_old_title = 0x75070003;
    public static final int wdb_main_system_notice_content = 0x75070004;
    public static final int wdb_main_system_notice_title = 0x75070005;
  }

  public static final class style {
    public static final int wdb_main_bottom_dialog_animation = 0x75080000;
    public static final int wdb_main_bottom_dialog_style = 0x75080001;
    public static final int wdb_main_tab_text = 0x75080002;
  }
}
