/*
 * Six mapping hooks, each turning a package, component, system property, localized string,
 * permission or class name into a mapped string.
 */
package com.huawei.appgallery.quicknotekit;

public interface StringTransformer {
    String mapPackageName(String input);

    String mapComponentName(String value);

    String mapSystemProperty(String value);

    String mapLocalizedString(String namespace, String name);

    String mapPermission(String input);

    String mapClassName(String input);
}
