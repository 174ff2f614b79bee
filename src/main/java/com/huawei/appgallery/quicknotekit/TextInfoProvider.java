/*
 * Contract for objects exposing a title, subtitle and description as strings.
 */
package com.huawei.appgallery.quicknotekit;

public interface TextInfoProvider {
    String getTitle();

    String getSubtitle();

    String getDescription();
}
