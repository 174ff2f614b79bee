package com.huawei.appgallery.jsonkit.api.annotation;

/**
 * Print level of a field marked with PrintAnnotation.
 */
public enum PrintLevel {
    PRINTABLE
}
