package com.hj.ssn;

/** 颜色. */
public final class R$color {
	/**
	 * All colors share type byte 08. Fields are declared out of index order (white is 0x7f080000).
	 * Lookups use only the value, so reordering fields changes nothing.
	 */
	public static final int black = 0x7f080001;
	public static final int blue = 0x7f080002;
	public static final int white = 0x7f080000;
	public static final int tmgray = 0x7f080003;
	public static final int darkgray = 0x7f080005;
	public static final int pinglun = 0x7f080004;
	public static final int usname = 0x7f080007;
	public static final int wbcontent = 0x7f080006;
	public static final int rtcontent = 0x7f080008;
	public static final int textcolor = 0x7f080009;
	public static final int bg = 0x7f08000a;
	public static final int editcolor = 0x7f08000b;
	public static final int orange = 0x7f08000c;
	public static final int icon_text = 0x7f08000d;
	public static final int publish_btn_text_color = 0x7f08000e;
	public static final int registsquare_list_item_text = 0x7f08000f;
	public static final int user_info_count_text = 0x7f080010;
	public static final int user_info_name_text = 0x7f080011;
}
