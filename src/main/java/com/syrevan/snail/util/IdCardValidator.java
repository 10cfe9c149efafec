package com.syrevan.snail.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IdCardValidator {

    private static byte weights[] = new byte[17];

    /**
     * Expects at least eight characters in yyyyMMdd order; shorter input throws
     * StringIndexOutOfBoundsException rather than returning false.
     */
    private static boolean isValidBirthDate(String paramString) {
        boolean i = false;
        String str = paramString.substring(0, 4) + "-" + paramString.substring(4, 6) + "-" + paramString.substring(6, 8);
        System.out.println(str);
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The parser is lenient by default, so a value like 19991340 rolls over to a later
            // real date and still passes.
            Date localDate = localSimpleDateFormat.parse(str);
            if (null != localDate) {
                i = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return i;
    }

    /**
     * Only 18-character input can pass: 15 characters flag the old form, but hasValidLength then
     * rejects it.
     */
    public static boolean isValidIdCard(String idCard) {
        // Rebuilt on every call because the weights array starts as zeros.
        initWeights();
        boolean isValidCard = false;

        int length = idCard.length();
        switch (length) {
            case 15:
                isValidCard = false;
                break;
            case 18:
                isValidCard = true;
                break;
            default:
                return false;
        }
        if (!hasValidLength(idCard, isValidCard))
            return false;
        String str = extractBirthDate(idCard, isValidCard);
        if (!isValidBirthDate(str)) {
            return false;
        }
        // The check code is uppercase, so an ID ending in a lowercase x fails here.
        if (isValidCard && (!(computeCheckCode(idCard).equals(idCard.substring(idCard.length() - 1, idCard.length()))))) {
            return false;
        }
        return true;
    }

    private static boolean hasValidLength(String paramString, boolean isValidCard) {
        if (paramString.length() != 18) {
            return false;
        }
        return true;
    }

    private static String computeCheckCode(String paramString) {
        int i = 0;
        // A non-digit among the first 17 characters adds nothing to the sum and is logged instead
        // of rejecting the input.
        for (int j = 0; j < 17; ) {
            try {
                i += Integer.parseInt(paramString.substring(j, j + 1)) * weights[j];
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            ++j;
        }
        // Example: a sum of 200 gives 200 % 11 = 2, which selects "X" from the table.
        i %= 11;
        return "10X98765432".substring(i, i + 1);
    }

    private static String extractBirthDate(String paramString, boolean isValidCard) {
        String str = "";
        if (isValidCard) {
            str = paramString.substring(6, 14);
            return str;
        }

        // Old 15-character numbers carry a six-digit yyMMdd birth date, read here as 19yy.
        str = "19" + paramString.substring(6, 12);

        return str;
    }

    /**
     * Weight i is 2^(17-i) mod 11, so the first weight is 131072 % 11 = 7 and the last is 2 % 11 =
     * 2.
     */
    private static void initWeights() {
        for (int i = 0; i < weights.length; ++i) {
            weights[i] = (byte) (((int) Math.pow(2.0, weights.length - i)) % 11);
        }

    }
}
