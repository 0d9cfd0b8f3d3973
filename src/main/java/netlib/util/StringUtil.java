package netlib.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 把 s 中下标 start 到 end (含 end) 的字符换成 c, 如手机号中间四位打码
	 */
	public static String replace(int start, int end, char c, String s) {
		StringBuilder sb = new StringBuilder(s);
		// Indices past the end are skipped, e.g. replace(3, 6, '*', "13800000001") gives
		// "138****0001".
		for (int i = start; i <= end && i < sb.length(); i++) {
			sb.setCharAt(i, c);
		}
		return sb.toString();
	}
}
