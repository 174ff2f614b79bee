/*
 * Contract for a floating view: inflate it, position it, set a click listener, show it, reset it
 * and check whether it is showing.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.LayoutInflater;
import android.view.View;

public interface FloatingWindow {
    View createView(LayoutInflater inflater);

    void setPosition(int sourceId);

    void setClickListener(View.OnClickListener clickListener);

    boolean isShowing();

    void reset();

    void show();

}
