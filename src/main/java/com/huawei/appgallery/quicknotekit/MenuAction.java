/*
 * Callback contract with one method that acts on an Activity.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public interface MenuAction {
    void onActivity(Activity output);
}
