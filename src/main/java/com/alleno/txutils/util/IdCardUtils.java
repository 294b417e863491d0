package com.alleno.txutils.util;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Mainland resident ID numbers (18 characters: area, birth date yyyyMMdd, sequence, check digit)
 * and ages from them or from a "yyyy-MM-dd" birthday.
 */
public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";
    private static final Pattern FORM = Pattern.compile("\\d{17}[\\dXx]");

    /** 18 characters of the right form, a real birth date and the right check digit. */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !FORM.matcher(idCard).matches() || birth(idCard.substring(6, 14)) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_DIGITS.charAt(sum % 11);
    }

    public static int getIdCardLength(String idCard) {
        return idCard == null ? 0 : idCard.trim().length();
    }

    /** Whole years since the birth date in an 18-character ID number or a "yyyy-MM-dd" birthday; -1 when there is none. */
    public static int getAge(String idCardOrBirthday) {
        if (idCardOrBirthday == null) {
            return -1;
        }
        String s = idCardOrBirthday.trim();
        Calendar birth = birth(s.length() == 18 ? s.substring(6, 14) : s.replace("-", ""));
        if (birth == null) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /** 18 or older by the "yyyy-MM-dd" birthday (or ID number). */
    public static boolean isAdult(String birthday) {
        return getAge(birthday) >= 18;
    }

    private static Calendar birth(String yyyyMMdd) {
        if (yyyyMMdd.length() != 8 || !yyyyMMdd.matches("\\d{8}")) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setLenient(false);
        c.clear();
        c.set(Integer.parseInt(yyyyMMdd.substring(0, 4)), Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1,
                Integer.parseInt(yyyyMMdd.substring(6, 8)));
        try {
            c.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return c.after(Calendar.getInstance()) ? null : c;
    }
}
