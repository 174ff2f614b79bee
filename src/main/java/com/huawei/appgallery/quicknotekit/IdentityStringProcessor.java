package com.huawei.appgallery.quicknotekit;

/**
 * Shared transformer that changes nothing: every method returns its input as given.
 */
public class IdentityStringProcessor implements StringTransformer {
    private static IdentityStringProcessor INSTANCE = new IdentityStringProcessor();

    private IdentityStringProcessor() {
    }

    public static IdentityStringProcessor getInstance() {
        return INSTANCE;
    }

    @Override
    public String encodeUrl(String value) {
        return value;
    }

    @Override
    public String buildKey(String prefix, String key) {
        return key;
    }

    @Override
    public String decodeUrl(String key) {
        return key;
    }

    @Override
    public String trimValue(String value) {
        return value;
    }

    @Override
    public String escapeHtml(String value) {
        return value;
    }

    @Override
    public String unescapeHtml(String trimmedValue) {
        return trimmedValue;
    }
}
