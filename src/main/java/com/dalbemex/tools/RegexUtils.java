/*
 * Input checks: emptiness tests for objects and strings, plus whole-string pattern matches for
 * mobile numbers and email addresses.
 */
package com.dalbemex.tools;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 正则与判空工具
 */
public class RegexUtils {
    /**
     * A 1, then 3 to 9, then nine digits: "13800138000" passes, "12800138000" fails.
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * null、空字符串、空集合、空 Map 为 true
     */
    public static boolean isNullOrEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Whitespace counts as content, so " " is not empty.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other type, an empty array included, counts as not empty.
        return false;
    }

    /**
     * 任意一个为空即为 true
     */
    public static boolean isNullOrEmpty(String... values) {
        if (values == null) {
            return true;
        }
        // A single String argument resolves to the Object overload instead, with the same result;
        // no arguments at all returns false.
        for (String value : values) {
            if (value == null || value.length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 手机号（大陆 11 位）
     */
    public static boolean isMobileExact(String input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }

    public static boolean isEmail(String input) {
        return input != null && EMAIL.matcher(input).matches();
    }
}
