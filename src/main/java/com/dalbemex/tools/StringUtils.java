/*
 * Masks phone numbers for display.
 */
package com.dalbemex.tools;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 手机号中间四位打码：138****8000
     */
    public static String encryptPhoneNum(String phone) {
        // Under 7 characters comes back unchanged; exactly 7, "1234567", gives "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
