package com.huawei.appgallery.quicknotekit;

/**
 * Brings phone numbers into the one form in which the SNS server and the contact matching compare
 * them, and signs them: only the digits are kept, and a leading "+" becomes the international
 * prefix "00" ("+86 138-0000" gives "00861380000").
 */
public final class PhoneNumberNormalizer {
    private PhoneNumberNormalizer() {
    }

    /**
     * Null gives "".
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        String trimmed = phoneNumber.trim();
        StringBuilder builder = new StringBuilder(trimmed.length() + 1);
        if (trimmed.startsWith("+")) {
            builder.append("00");
        }
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * The digest of the normalised number (upper-case SHA-256 hex), so that numbers are matched
     * without being sent in plain text; null for an empty number.
     */
    public static String signPhoneNumber(String phoneNumber) {
        return HashUtils.sha256Upper(normalizePhoneNumber(phoneNumber));
    }
}
