/*
 * Checks an 18-character identity number in three steps: the length, a birth date in characters
 * 6–13 that must parse as yyyy-MM-dd, and a last character that must equal a check code computed
 * from the first 17 digits. The weights are recomputed into a shared static array before each
 * check. Fifteen-character input gets past the switch but is then rejected by the length check, so
 * only 18-character strings can pass.
 */
package com.syrevan.snail.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IdCardValidator {

    /**
     * Shared by every caller and filled by initWeights at the start of each isValidIdCard call.
     */
    private static byte weights[] = new byte[17];

    /**
     * Expects at least eight characters in yyyyMMdd form and inserts dashes before parsing.
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing;
     * the parse mainly rejects non-numeric text.
     */
    private static boolean isValidBirthDate(String birthDate) {
        boolean valid = false;
        String dashedDate = birthDate.substring(0, 4) + "-" + birthDate.substring(4, 6) + "-" + birthDate.substring(6, 8);
        System.out.println(dashedDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = dateFormat.parse(dashedDate);
            if (null != date) {
                valid = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return valid;
    }

    public static boolean isValidIdCard(String idCard) {
        initWeights();
        boolean isValidCard = false;

        int length = idCard.length();
        switch (length) {
            // The false flag only steers the birth-date extraction; hasValidLength rejects this
            // length right after.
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
        String birthDate = extractBirthDate(idCard, isValidCard);
        if (!isValidBirthDate(birthDate)) {
            return false;
        }
        // The comparison is a case-sensitive string equality, so a trailing lowercase "x" does not
        // match a computed "X".
        if (isValidCard && (!(computeCheckCode(idCard).equals(idCard.substring(idCard.length() - 1, idCard.length()))))) {
            return false;
        }
        return true;
    }

    private static boolean hasValidLength(String idCard, boolean isValidCard) {
        if (idCard.length() != 18) {
            return false;
        }
        return true;
    }

    /**
     * Sums each of the first 17 digits times its weight, takes the sum mod 11, and uses that as an
     * index into the check-character table. For example, a remainder of 2 gives "X". A non-digit
     * throws NumberFormatException, which is caught, so that position adds nothing to the sum.
     */
    private static String computeCheckCode(String idCard) {
        int sum = 0;
        for (int j = 0; j < 17; ) {
            try {
                sum += Integer.parseInt(idCard.substring(j, j + 1)) * weights[j];
            } catch (Exception e) {
                e.printStackTrace();
            }
            ++j;
        }
        sum %= 11;
        return "10X98765432".substring(sum, sum + 1);
    }

    private static String extractBirthDate(String idCard, boolean isValidCard) {
        String birthDate = "";
        if (isValidCard) {
            birthDate = idCard.substring(6, 14);
            return birthDate;
        }

        // This branch handles fifteen-character numbers, which hold a six-digit date; "19" is
        // prefixed to make it eight digits.
        birthDate = "19" + idCard.substring(6, 12);

        return birthDate;
    }

    private static void initWeights() {
        for (int i = 0; i < weights.length; ++i) {
            // weight[i] = 2^(17-i) mod 11. For i=0 that is 131072 mod 11 = 7, and for i=16 it is 2
            // mod 11 = 2.
            weights[i] = (byte) (((int) Math.pow(2.0, weights.length - i)) % 11);
        }

    }
}
