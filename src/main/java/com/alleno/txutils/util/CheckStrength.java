package com.alleno.txutils.util;

/**
 * Password strength as a score from 0 to 7: one point for each kind of character used (digits,
 * lower case, upper case, others) and one for each length reached (6, 8, 12). The password screens
 * read below 4 as weak, 4 to 6 as medium and above 6 as strong: "123456" scores 2, "abc12345" 4,
 * "Abc12345!xyz" 7.
 */
public class CheckStrength {

    public static int checkPasswordStrength(String password) {
        if (password == null) {
            return 0;
        }
        boolean digit = false;
        boolean lower = false;
        boolean upper = false;
        boolean other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                other = true;
            }
        }
        int score = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        int length = password.length();
        return score + (length >= 6 ? 1 : 0) + (length >= 8 ? 1 : 0) + (length >= 12 ? 1 : 0);
    }

    public static int getStrength(String password) {
        return checkPasswordStrength(password);
    }

    public static int getLevel(String password) {
        return checkPasswordStrength(password);
    }
}
