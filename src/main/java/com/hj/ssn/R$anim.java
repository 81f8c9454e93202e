package com.hj.ssn;

/** 动画. */
public final class R$anim {
	/**
	 * These are resource IDs, not animation data. Each value is 0x7f (the app package), then 04
	 * (the type byte shared by every animation here), then a 16-bit entry index. Indices run
	 * 0x0000 to 0x0017 with no gaps, so every ID is unique.
	 */
	public static final int popup_enter = 0x7f040000;
	public static final int push_left_in = 0x7f040001;
	public static final int push_left_out = 0x7f040002;
	public static final int push_right_in = 0x7f040003;
	public static final int push_right_out = 0x7f040004;
	public static final int re_button_rotate = 0x7f040005;
	public static final int slide_bottom_to_top = 0x7f040006;
	public static final int umeng_xp_fade_in = 0x7f040007;
	public static final int umeng_xp_fade_out = 0x7f040008;
	public static final int umeng_xp_large_gallery_in = 0x7f040009;
	public static final int umeng_xp_progressbar = 0x7f04000a;
	public static final int umeng_xp_push_down_out = 0x7f04000b;
	public static final int umeng_xp_push_up_in = 0x7f04000c;
	public static final int umeng_xp_push_up_out = 0x7f04000d;
	public static final int umeng_xp_slide_in_from_bottom = 0x7f04000e;
	public static final int umeng_xp_slide_in_from_left = 0x7f04000f;
	public static final int umeng_xp_slide_in_from_right = 0x7f040010;
	public static final int umeng_xp_slide_in_from_top = 0x7f040011;
	public static final int umeng_xp_slide_out_from_bottom = 0x7f040012;
	public static final int umeng_xp_slide_out_from_left = 0x7f040013;
	public static final int umeng_xp_slide_out_from_right = 0x7f040014;
	public static final int umeng_xp_slide_out_from_top = 0x7f040015;
	public static final int umeng_xp_zoom_in = 0x7f040016;
	public static final int umeng_xp_zoom_out = 0x7f040017;
}
