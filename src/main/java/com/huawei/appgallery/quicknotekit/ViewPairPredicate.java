/*
 * Decides whether two views match, given a touch event snapshot.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public interface ViewPairPredicate {
    boolean matches(View v, View w, TouchEventSnapshot snapshot);
}
