/*
 * Empty marker interface that declares no members and only tags implementing types.
 */
package com.huawei.quickcard.quickcard.layout;

public interface LayoutMarker {
}
