package com.huawei.appgallery.quicknotekit;

/**
 * Contract only; this interface fixes no behaviour, null handling included.
 */
public interface StringTransformer {
    String encodeUrl(String input);

    String trimValue(String value);

    String escapeHtml(String value);

    String buildKey(String namespace, String name);

    String decodeUrl(String input);

    String unescapeHtml(String input);
}
