/*
 * Small string helpers: hex encoding in both directions, null and blank checks that also treat the
 * text "null" as missing, and extraction of a city name from a Chinese address.
 */
package com.syrevan.snail.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Each byte becomes two hex digits, with a zero pad below 16. For example, {0x0A, 0xFF} gives
     * "0AFF", upper-cased with the default locale.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(2 * bytes.length);
        int length = bytes.length;
        for (int i = 0; i < length; ++i) {
            int value = 0xFF & bytes[i];
            if (value < 16)
                hex.append('0');
            hex.append(Integer.toHexString(value));
        }
        return hex.toString().toUpperCase(Locale.getDefault());
    }

    public static String defaultIfNull(String value, String defaultStr) {
        // Treats both null and the literal text "null" in any case as missing.
        return isNullString(value) ? defaultStr : value;
    }

    public static String nullToEmpty(String value) {
        if (value == null)
            return "";
        return value;
    }

    public static String extractCity(String fullAddress) {
        try {
            // Group 1 takes the shortest prefix up to the first province-level suffix, and group 2
            // the next city-level part. For "广东省深圳市南山区", group 1 is "广东省" and group 2 is "深圳市", so
            // "深圳市" is returned. For "北京市朝阳区", group 1 ends with 市 and is returned as is. A null
            // address throws inside the try and yields "".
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
     * Expects an even-length string, and an odd length throws. Each pair of characters becomes one
     * byte, so "0AFF" gives {0x0A, (byte) 0xFF}.
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2)
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        return bytes;
    }

    public static boolean isBlank(CharSequence seq) {
        // True for null, empty, or whitespace-only text.
        return TextUtils.isEmpty(seq) || seq.toString().trim().length() == 0;
    }

    public static boolean isNullString(String value) {
        if ((value == null) || ("null".equalsIgnoreCase(value)))
            return true;
        return false;
    }
}
