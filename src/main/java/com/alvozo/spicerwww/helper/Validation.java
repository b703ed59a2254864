/*
 * Stateless static predicates for user-entered strings, each answering true or false from a null
 * or empty check, length bounds or a regular expression; the only shared state is one pattern
 * compiled once for the class.
 */
package com.alvozo.spicerwww.helper;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public class Validation {


    /**
     * Used with find(), but the ^ and $ anchors still force a whole-string match of twelve digits
     * whose first is 2 to 9, so 234567890123 passes and 123456789012 fails.
     */
    private static Pattern aadhaarPattern = Pattern.compile("^[2-9]{1}[0-9]{11}$");


    public static final boolean isValidEmail(CharSequence email) {
        // TextUtils.isEmpty treats both null and zero length as empty, so the matcher never
        // receives null.
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    public static boolean isValidPassword(String password) {
        if (password != null) {
            // Note: Password should be at least four characters
            return (password.length() >= 4);
        }
        return false;
    }

    public static boolean isGmailOTP(String otp) {
        if (otp != null) {
            return (otp.length() == 4);
        }
        return false;
    }

    /**
     * Unlike the null-checked methods, a null argument here throws NullPointerException from
     * length().
     */
    public static boolean isTextEmpty(String text) {
        if (text.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidName(String name) {
        if (name != null) {
            // Note: Name should be at least one character
            return (name.length() >= 1);
        }
        return false;
    }

    public static boolean isValidMobile(String phone) {
        // Counts characters of any kind, so "12345" fails and "+919876543210" passes at exactly
        // 13; null throws.
        return phone.length() >= 6 && phone.length() <= 13;
    }

    public static boolean isValidMobileNumber(String phone) {
        final Pattern phoneNumberPattern = Pattern.compile("^[6-9]\\d{9}$");
        return phoneNumberPattern.matcher(phone).matches();
    }

    public static boolean isAdharValidName(String aadhar) {
        return aadhaarPattern.matcher(aadhar).find();
    }


}
