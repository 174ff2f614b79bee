package com.huawei.appgallery.quicknotekit;

/**
 * Escapes text for use in XML element content or attribute values of message bodies.
 */
public final class XmlEscaper {
    private XmlEscaper() {
    }

    /**
     * Replaces the five XML special characters by their entities; null gives an empty string.
     */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                case '\'':
                    builder.append("&apos;");
                    break;
                default:
                    builder.append(ch);
                    break;
            }
        }
        return builder.toString();
    }
}
