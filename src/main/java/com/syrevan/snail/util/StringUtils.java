package com.syrevan.snail.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Example: {0x0A, 0xFF} becomes "0AFF". The pad keeps each byte at two digits.
     */
    public static String bytesToHex(byte[] paramArrayOfByte) {
        StringBuilder localStringBuilder = new StringBuilder(2 * paramArrayOfByte.length);
        int j = paramArrayOfByte.length;
        for (int i = 0; i < j; ++i) {
            int k = 0xFF & paramArrayOfByte[i];
            if (k < 16)
                localStringBuilder.append('0');
            localStringBuilder.append(Integer.toHexString(k));
        }
        // Uses the default locale; some locales change case mapping for letters.
        return localStringBuilder.toString().toUpperCase(Locale.getDefault());
    }

    public static String defaultIfNull(String str, String defaultStr) {
        return isNullString(str) ? defaultStr : str;
    }

    public static String nullToEmpty(String paramString) {
        if (paramString == null)
            return "";
        return paramString;
    }

    /**
     * Returns the part after the province unless the first part is itself a city, as with
     * municipalities. Returns "" when there is no match or on error.
     */
    public static String extractCity(String fullAddress) {
        try {
            Matcher matcher = Pattern.compile("(.*?省|.*?自治区|.*?行政区|.*?市)(.*?市|.*?自治州|.*?区|.*?县|.*?地区|.*?行政单位|.+盟|市辖区)").matcher(fullAddress);
            if (matcher.find()) {
                String province = matcher.group(1);
                if (province != null && province.endsWith("市")) {
                    return province.trim();
                }
                String city = matcher.group(2);
                return defaultIfNull(city.trim(), "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Expects even length and hex digits. An odd length throws at the last pair, and invalid
     * characters give -1 digits.
     */
    public static byte[] hexToBytes(String paramString) {
        int j = paramString.length();
        byte[] arrayOfByte = new byte[j / 2];
        for (int i = 0; i < j; i += 2)
            arrayOfByte[i / 2] = (byte) ((Character.digit(paramString.charAt(i), 16) << 4) + Character.digit(paramString.charAt(i + 1), 16));
        return arrayOfByte;
    }

    public static boolean isBlank(CharSequence seq) {
        return TextUtils.isEmpty(seq) || seq.toString().trim().length() == 0;
    }

    /**
     * The literal text "null" in any case counts as null, for values that were serialized as text.
     */
    public static boolean isNullString(String paramString) {
        if ((paramString == null) || ("null".equalsIgnoreCase(paramString)))
            return true;
        return false;
    }
}
