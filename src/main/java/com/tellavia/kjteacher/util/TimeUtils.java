/*
 * Date helpers on the device clock and time zone: format shifts today by a day count and renders
 * it, parse reads a pattern with a new SimpleDateFormat on each call, and the comparisons return
 * false for input they cannot parse.
 */
package com.tellavia.kjteacher.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	private static String format(String pattern, int days) {
		Calendar calendar = Calendar.getInstance();
		// Adding days rolls over month and year ends, so the 31st of a 31-day month plus 1 gives
		// the 1st of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
	}

	private static Date parse(String pattern, String time) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
	}

	/** 今天，yyyy-MM-dd */
	public static String getToday() {
		return format("yyyy-MM-dd", 0);
	}

	/** n 天后，yyyy-MM-dd */
	public static String getAfterDay3(int n) {
		return format("yyyy-MM-dd", n);
	}

	/** 今天，MM-dd */
	public static String getTodayDate() {
		return format("MM-dd", 0);
	}

	/** n 天后，MM-dd */
	public static String getAfterDay2(int n) {
		return format("MM-dd", n);
	}

	public static String getNowTime() {
		return format("yyyy-MM-dd HH:mm:ss", 0);
	}

	/** 时间 a 是否早于时间 b，格式 yyyy-MM-dd HH:mm:ss */
	public static boolean comparedDateSS(String a, String b) {
		try {
			return parse("yyyy-MM-dd HH:mm:ss", a).before(parse("yyyy-MM-dd HH:mm:ss", b));
		} catch (ParseException e) {
			// Input that cannot be parsed gives false, the same answer as not earlier.
			return false;
		}
	}

	/** 时间（yyyy-MM-dd HH:mm）是否还未到 */
	public static boolean compareDate(String time) {
		try {
			// parse(String) stops once the pattern is matched, so any text after HH:mm is ignored.
			return parse("yyyy-MM-dd HH:mm", time).after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
