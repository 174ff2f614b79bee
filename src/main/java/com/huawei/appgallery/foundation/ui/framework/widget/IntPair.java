/*
 * Holds two package-private mutable int fields and has no behavior of its own.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

class IntPair {

    int first;

    int second;

}
