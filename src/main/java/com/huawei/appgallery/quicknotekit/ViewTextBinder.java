/*
 * Puts a single text, or a top and bottom text pair, onto a view.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public interface ViewTextBinder<T extends View> {
    void setText(T view, String text);
    void setTextPair(T view, String topText, String bottomText);
}
