/*
 * StringTransformer that returns every input unchanged, exposed as one shared instance. Code given
 * this transformer behaves as if no mapping were applied.
 */
package com.huawei.appgallery.quicknotekit;

public class IdentityStringProcessor implements StringTransformer {
    private static IdentityStringProcessor INSTANCE = new IdentityStringProcessor();

    private IdentityStringProcessor() {
    }

    public static IdentityStringProcessor getInstance() {
        return INSTANCE;
    }

    @Override
    public String mapPackageName(String value) {
        return value;
    }

    @Override
    public String mapLocalizedString(String prefix, String key) {
        return key;
    }

    @Override
    public String mapPermission(String key) {
        return key;
    }

    @Override
    public String mapComponentName(String value) {
        return value;
    }

    @Override
    public String mapSystemProperty(String value) {
        return value;
    }

    @Override
    public String mapClassName(String trimmedValue) {
        return trimmedValue;
    }
}
