/*
 * Formats numbers and money for display: it trims trailing zeros, rounds to zero or two decimals,
 * turns fen into yuan by dividing by 100, and adds grouping separators or the yuan sign. Every
 * method builds its own DecimalFormat or NumberFormat except moneyCurrencyFormat, which reuses the
 * static CURRENCY_FORMAT.
 */
package com.evneno.shxt.develop.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtil {

	public static String subZeroAndDot(String s) {
		// Only strings with a dot after the first character are trimmed, so "100" keeps its zeros;
		// "1.500" becomes "1.5", and "2.00" becomes "2." and then "2".
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return s;
	}

	/**
	 * 格式化为整数，不保留小数
	 *
	 * @param data
	 * @return
	 */
	public static String formatDecimalInt(double data) {
		return new DecimalFormat("###").format(data);
	}

	/**
	 * 数字标准格式化，保留两位小数，四舍五入
	 *
	 * @param data
	 * @return
	 */
	public static String formatDecimal(double data) {
		// DecimalFormat rounds HALF_EVEN by default: 0.125 gives "0.12" and 0.375 gives "0.38".
		return new DecimalFormat("0.00").format(data);
	}

	/**
	 * 数字标准格式化，保留两位小数，四舍五入
	 *
	 * @param data
	 * @return
	 */
	public static String formatDecimal(String data) {
		return new DecimalFormat("0.00").format(Double.parseDouble(data));
	}

	/**
	 * 数字标准格式化，保留两位小数，四舍五入
	 *
	 * @param data
	 * @return
	 */
	public static String formatDecimal(long data) {
		return new DecimalFormat("0.00").format(data);
	}

	/**
	 * 分转元
	 *
	 * @param money
	 * @return
	 */
	public static double FenToYuan(long money) {
		return money / 100.0;
	}

	/**
	 * 分转元
	 *
	 * @param money
	 * @return
	 */
	public static double FenToYuan(double money) {
		return money / 100.0;
	}

	public static String parseMoney(long money) {
		// Groups digits by three with two fixed decimals, so 123456789 fen becomes "1,234,567.89".
		DecimalFormat df = new DecimalFormat(",###,##0.00");
		BigDecimal bd = new BigDecimal(FenToYuan(money));
		return df.format(bd);
	}

	public static String parseMoney(String money, boolean cents) {
		// Throws NumberFormatException for non-numeric text; when cents is true the value is read
		// as fen and divided by 100 first.
		double dmoney = Double.valueOf(money);
		DecimalFormat df = new DecimalFormat(",###,##0.00");
		if (cents) {
			dmoney = FenToYuan(dmoney);
		}
		BigDecimal bd = new BigDecimal(dmoney);
		return df.format(bd);
	}

	public static String parseMoney(String pattern, double money) {
		DecimalFormat df = new DecimalFormat(pattern);
		BigDecimal bd = new BigDecimal(money);
		return df.format(bd);
	}

	private final static NumberFormat CURRENCY_FORMAT = NumberFormat
			.getCurrencyInstance(Locale.CHINA);

	/**
	 * 按人民币货币格式格式化金额，添加￥货币符号
	 *
	 * @param money
	 *            金额
	 * @return 类似于 ￥60,000.00 的金额
	 */
	public static String moneyCurrencyFormat(int money) {
		return CURRENCY_FORMAT.format(new BigDecimal(money));
	}
	/**
	 * 按默认地区的数字格式格式化（千分位）
	 *
	 * @param number
	 * @return
	 */
	public static String semicolonFormat(int number) {
		// Uses the device's default locale, so the separators vary; an English locale gives
		// "1,234,567".
		return NumberFormat.getNumberInstance().format(number);
	}

}
