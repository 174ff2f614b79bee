/*
 * Inflates a forward-and-delete menu layout into this LinearLayout and records the inner menu
 * view's width and height after its first global layout. Only the two-argument constructor
 * inflates the menu and registers the size listener; callers read the size through the getters.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

public class MessageForwardAndDeleteMenuView extends LinearLayout {

    private int menuHeight;

    private int menuWidth;

    private View menuView;

    public MessageForwardAndDeleteMenuView(Context context) {
        super(context);
    }

    public MessageForwardAndDeleteMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateMenu(context);
        observeLayoutSize();
    }

    private void observeLayoutSize() {
        // menuHeight is still 0 when this runs from the constructor, so the listener is registered
        // then.
        if (menuHeight > 0) {
            return;
        }
        menuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so that only the size from the first layout is
                // captured.
                menuView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                menuHeight = menuView.getHeight();
                menuWidth = menuView.getWidth();
            }
        });
    }

    private void inflateMenu(Context context) {
        int layout_id = SnsLayoutRes.sns_message_forword_and_delete_layout;
        View view = LayoutInflater.from(context).inflate(layout_id, this);
        menuView = view.findViewById(ResourceIds27.sns_message_share_and_delete);
    }

    /**
     * Returns 0 until the first global layout of the menu view has run, and likewise for
     * getMenuWidth.
     */
    public int getMenuHeight() {
        return menuHeight;
    }

    public int getMenuWidth() {
        return menuWidth;
    }
}
