/*
 * Creates a new SimpleDateFormat on every call, with the default locale and time zone, so threads
 * never share one formatter. parseDate gives null when the text does not match the pattern.
 */
package com.hj.ssn.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 解析失败时为null */
	public static Date parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
