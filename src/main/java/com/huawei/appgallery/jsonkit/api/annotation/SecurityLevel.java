package com.huawei.appgallery.jsonkit.api.annotation;

/**
 * Security level of a field marked with SecurityAnnotation; a PRIVACY field is masked in logs.
 */
public enum SecurityLevel {
    PRIVACY
}
