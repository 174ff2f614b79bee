package com.huawei.appgallery.quicknotekit;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A card expression "${...}": the script inside the braces, and the data paths it reads (such as
 * "item.title" in "${item.title + ' ' + count}"), through which a binding learns which data
 * changes concern it.
 */
public final class ParamEncoder {
    private static final Set<String> WORDS = new LinkedHashSet<>(java.util.Arrays.asList(
            "true", "false", "null", "undefined", "typeof", "instanceof", "new", "in", "this"));

    private final String source;

    private final Set<String> keys;

    private ParamEncoder(String source, Set<String> keys) {
        this.source = source;
        this.keys = keys;
    }

    /**
     * Text without the "${" "}" wrapper is taken as the script itself.
     */
    public static ParamEncoder encode(String text) {
        String script = text.trim();
        if (script.startsWith("${") && script.endsWith("}")) {
            script = script.substring(2, script.length() - 1).trim();
        }
        return new ParamEncoder(script, Collections.unmodifiableSet(collectKeys(script)));
    }

    public String getSource() {
        return source;
    }

    public Set<String> getKeys() {
        return keys;
    }

    /**
     * The paths that read the card's extra data ("$extra" and below).
     */
    public Set<String> getExtraKeys() {
        Set<String> extraKeys = new LinkedHashSet<>();
        for (String key : keys) {
            if (key.equals("$extra") || key.startsWith("$extra.")) {
                extraKeys.add(key);
            }
        }
        return extraKeys;
    }

    /**
     * Dotted names outside string literals, except keywords and members of other values (a name
     * right after a '.' that closes a call or index, as in "list[0].name", is not a path of its
     * own).
     */
    private static Set<String> collectKeys(String script) {
        Set<String> result = new LinkedHashSet<>();
        int i = 0;
        int length = script.length();
        while (i < length) {
            char c = script.charAt(i);
            if (c == '\'' || c == '"') {
                int end = i + 1;
                while (end < length && script.charAt(end) != c) {
                    end += script.charAt(end) == '\\' ? 2 : 1;
                }
                i = end + 1;
            } else if (Character.isJavaIdentifierStart(c) && (i == 0 || script.charAt(i - 1) != '.')) {
                int end = i;
                while (end < length && (Character.isJavaIdentifierPart(script.charAt(end))
                        || (script.charAt(end) == '.' && end + 1 < length
                        && Character.isJavaIdentifierStart(script.charAt(end + 1))))) {
                    end++;
                }
                String name = script.substring(i, end);
                if (!WORDS.contains(name)) {
                    result.add(name);
                }
                i = end;
            } else if (Character.isDigit(c)) {
                while (i < length && (Character.isLetterOrDigit(script.charAt(i)) || script.charAt(i) == '.')) {
                    i++;
                }
            } else {
                i++;
            }
        }
        return result;
    }
}
