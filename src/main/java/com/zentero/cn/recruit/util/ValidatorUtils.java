/*
 * Checks mobile numbers, mail addresses and enrollment years against fixed regexes, rejecting
 * empty input before matching.
 */
package com.zentero.cn.recruit.util;

import java.util.regex.Pattern;

import roboguice.util.Strings;

public class ValidatorUtils {

    // 中国手机号 : ^1\d{10}$
    public static final String MOBILE_REGEX = "^1\\d{10}$";

    // mail ^\w+@\w+\.com$
    public static final String MAIL_REGEX = "^\\w+@\\w+\\.com$";

    /**
     * Accepts four-digit years from 2000 to 2099, so "2015" matches and "1999" fails.
     */
    public static final String ENCROLL_YEAR_REGEX = "^20\\d{2}$";

    public static boolean validateMobile(final String mobile) {
        if (Strings.isEmpty(mobile)) {
            return false;
        }
        // Pattern.matches must match the whole string, so "13800138000" passes and a twelfth digit
        // fails.
        return Pattern.matches(MOBILE_REGEX, mobile);
    }

    public static boolean validateMail(final String mail) {
        if (Strings.isEmpty(mail)) {
            return false;
        }
        return Pattern.matches(MAIL_REGEX, mail);
    }

    public static boolean validateEncrollYears(final String year) {
        if (Strings.isEmpty(year)) {
            return false;
        }
        return Pattern.matches(ENCROLL_YEAR_REGEX, year);
    }
}
