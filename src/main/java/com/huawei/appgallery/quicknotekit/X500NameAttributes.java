package com.huawei.appgallery.quicknotekit;

import java.util.Locale;

import javax.security.auth.x500.X500Principal;

/**
 * Reads attribute values from a certificate's distinguished name in its RFC 2253 form, where the
 * most specific attribute comes first.
 */
public final class X500NameAttributes {
    private final String name;

    public X500NameAttributes(X500Principal principal) {
        this.name = principal.getName(X500Principal.RFC2253);
    }

    /**
     * The first value of the attribute type, compared without case, with escapes and quotes
     * removed; null when the name has no such attribute.
     */
    public String getAttribute(String type) {
        int pos = 0;
        int length = name.length();
        while (pos < length) {
            int equals = name.indexOf('=', pos);
            if (equals < 0) {
                return null;
            }
            String attributeType = name.substring(pos, equals).trim();
            StringBuilder value = new StringBuilder();
            int i = equals + 1;
            boolean quoted = i < length && name.charAt(i) == '"';
            if (quoted) {
                i++;
            }
            for (; i < length; i++) {
                char c = name.charAt(i);
                if (c == '\\' && i + 1 < length) {
                    value.append(name.charAt(++i));
                } else if (quoted && c == '"') {
                    quoted = false;
                } else if (!quoted && (c == ',' || c == '+')) {
                    break;
                } else {
                    value.append(c);
                }
            }
            if (attributeType.toLowerCase(Locale.ROOT).equals(type.toLowerCase(Locale.ROOT))) {
                return value.toString();
            }
            pos = i + 1;
        }
        return null;
    }
}
