/*
 * Empty marker interface with no members to implement.
 */
package com.huawei.welinklite.framework.widget;

public interface WidgetMarker {
}
