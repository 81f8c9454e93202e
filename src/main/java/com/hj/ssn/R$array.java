package com.hj.ssn;

/** 选项. */
public final class R$array {
	public static final int insert_pic_select = 0x7f070000;
	public static final int dialog_item = 0x7f070001;

	public static final int entries_interval = 0x7f070002;
	/**
	 * Field order need not follow ID order: 0x7f070005 comes before 0x7f070003. Only the values
	 * themselves identify each array.
	 */
	public static final int entries_list_preference = 0x7f070005;
	public static final int values_interval = 0x7f070003;

	public static final int entriesvalue_list_preference = 0x7f070006;

	public static final int category_reming_arrsy = 0x7f070004;

	public static final int categories_screen = 0x7f070007;
	public static final int categories_screenicon = 0x7f070008;
	public static final int UMageList = 0x7f070009;
	public static final int UMgenderList = 0x7f07000a;
}
