package com.hj.ssn;

/** 尺寸. */
public final class R$dimen {

	/**
	 * Dimension IDs share type byte 09 and run from 0x0000 to 0x001e with no gaps or repeats. A
	 * new field must take an unused index, because a reused one would make two names resolve to
	 * one dimension.
	 */
	public static final int button_height = 0x7f090000;
	public static final int msg_tab_font_size = 0x7f090002;
	public static final int bottom_tab_font_size = 0x7f090001;
	public static final int bottom_tab_padding_up = 0x7f090003;
	public static final int bottom_tab_padding_bottom = 0x7f090004;
	public static final int bottom_tab_padding_drawable = 0x7f090005;
	public static final int switch_logo_bottom_padding = 0x7f090006;
	/**
	 * Field order does not follow index order: index 0x08 is declared before 0x07.
	 */
	public static final int title_height = 0x7f090008;
	public static final int sta_height = 0x7f090007;
	public static final int new_blog_size = 0x7f090009;
	public static final int emotion_view_height = 0x7f09000b;
	public static final int emotion_item_view_height = 0x7f09000a;
	public static final int edittext_height = 0x7f09000e;
	public static final int input_font_size = 0x7f09000d;
	public static final int splash_test_center_margin_right = 0x7f09000c;
	public static final int pop_x = 0x7f09000f;
	public static final int pop_y = 0x7f090010;
	public static final int pop_h_x = 0x7f090011;
	public static final int pop_h_y = 0x7f090012;
	public static final int pop_layout_x = 0x7f090013;
	public static final int pop_layout_y = 0x7f090014;
	public static final int square_9_sousuo = 0x7f090015;
	public static final int square_grid_vs = 0x7f090016;
	public static final int splash_test_top_margin_top = 0x7f090017;
	public static final int listviewheight = 0x7f090018;
	/** 表情框. */
	public static final int emotion_popup_height = 0x7f090019;
	/** 表情框. */
	public static final int emotion_popup_width = 0x7f09001a;

	public static final int mBtnEditOrAttend_padding_left = 0x7f09001b;

	public static final int register_column_width = 0x7f09001c;
	/** 注册主页面的font size. */
	public static final int register_input_font_size = 0x7f09001d;
	public static final int register_edittext_height = 0x7f09001e;
}
