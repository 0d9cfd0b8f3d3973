/*
 * Checks strings against fixed patterns with String.matches, which requires the whole string to
 * match; a null argument throws NullPointerException.
 */
package com.cn.melvono.jusfoun.service.utils;

/**
 * 手机号、传真、邮箱、数字的格式校验
 */
public class RegularUtils {

    public static boolean checkMobile(String mobile) {
        // Eleven digits: a 1, then 3 to 9, then nine more; for example 13812345678 passes.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 传真: 7-8 位号码, 可带区号, 如 010-12345678
     */
    public static boolean checkFax(String fax) {
        return fax.matches("(0\\d{2,3}-?)?\\d{7,8}");
    }

    public static boolean checkEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean checkDigit(String digit) {
        // An empty string fails, since at least one digit is required.
        return digit.matches("\\d+");
    }
}
