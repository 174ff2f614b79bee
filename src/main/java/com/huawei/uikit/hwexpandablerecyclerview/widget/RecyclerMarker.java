/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package com.huawei.uikit.hwexpandablerecyclerview.widget;

class RecyclerMarker {
}
