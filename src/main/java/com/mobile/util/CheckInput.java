package com.mobile.util;

import java.util.regex.Pattern;

/**
 * Checks of text the user types.
 */
public class CheckInput {
	/**
	 * Characters a caption may not hold.
	 */
	private static final String SPEC_CHARS = "`~!@#$%^&*+=|\\{}[]':;\"<>/?";

	/**
	 * True when str holds none of SPEC_CHARS (spaces and other text are allowed).
	 */
	public static boolean CheckSpecAsc(String str) {
		// null holds no special character and so passes.
		if (str == null)
			return true;
		for (int i = 0; i < str.length(); i++) {
			// The backslash and the double quote are in SPEC_CHARS as single characters.
			if (SPEC_CHARS.indexOf(str.charAt(i)) >= 0)
				return false;
		}
		return true;
	}

	/**
	 * True when str holds a Chinese character (U+4E00 to U+9FA5).
	 */
	public static boolean checkChinese(String str) {
		// null holds no Chinese character.
		if (str == null)
			return false;
		// find looks anywhere in str, e.g. "ab中" gives true.
		return Pattern.compile("[\u4E00-\u9FA5]").matcher(str).find();
	}
}
