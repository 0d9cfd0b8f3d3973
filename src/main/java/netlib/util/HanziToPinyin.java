/*
 * Splits a string into one Token per UTF-16 char. A char gets a lower-case initial when its GB2312
 * encoding is two bytes and falls in a range; otherwise it is paired with itself. firstLetter
 * joins the two bytes into a 16-bit code and scans LETTERS, where letter i covers codes from
 * BOUNDARIES[i] up to, but not including, BOUNDARIES[i + 1].
 */
package netlib.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 汉字转拼音首字母, 用于按名称首字母建立索引。
 * 一级汉字按 GB2312 编码区间确定声母首字母; 其他字符原样作为一个 Token
 */
public class HanziToPinyin {

	/** GB2312 一级汉字中各首字母的起始编码, 与 LETTERS 一一对应 */
	private static final int[] BOUNDARIES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
			0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
			0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
	/**
	 * One letter fewer than BOUNDARIES, so BOUNDARIES[i + 1] stays in range on every loop pass.
	 */
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

	private static final HanziToPinyin instance = new HanziToPinyin();

	public static HanziToPinyin getInstance() {
		return instance;
	}

	public static class Token {
		/** 原字符 */
		public String source;
		/** 拼音首字母 (汉字) 或原字符 */
		public String target;

		public Token(String source, String target) {
			this.source = source;
			this.target = target;
		}

		@Override
		public String toString() {
			return source + "->" + target;
		}
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		for (int i = 0; i < input.length(); i++) {
			String c = input.substring(i, i + 1);
			String letter = firstLetter(c);
			tokens.add(new Token(c, letter == null ? c : letter));
		}
		return tokens;
	}

	private String firstLetter(String c) {
		byte[] bytes;
		try {
			bytes = c.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		// ASCII encodes to one byte, so letters and digits keep themselves as target.
		if (bytes.length != 2) {
			return null;
		}
		// Masks with 0xFF because Java bytes are signed: byte -80 becomes 176, so bytes 0xB0 and
		// 0xA1 join into 0xB0A1. That is BOUNDARIES[0], which maps to a.
		int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
		for (int i = 0; i < LETTERS.length(); i++) {
			if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
				return LETTERS.substring(i, i + 1);
			}
		}
		// Codes below BOUNDARIES[0], or at or above the last boundary, give null.
		return null;
	}
}
