/*
 * Shows a bubble tip above an anchor view for the chairman until the tip is first dismissed.
 * showTips checks a persisted flag in IsFlagStore, builds a focusable popup that closes on outside
 * touch, measures its content and posts the positioning to the anchor. onDismiss clears
 * tipsShowing and stores false in the flag, so later showTips calls only log.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.uikit.phone.hwbubblelayout.widget.HwBubbleLayout;

/// <summary>
/// Add new user guide help.
/// </summary>
public class ConfAddUserTipsPopWindow implements PopupWindow.OnDismissListener {
    private CustomPopWindow popWindow;

    /// <summary>
    /// Whether the guide is showing
    /// </summary>
    private boolean tipsShowing = false;

    public void dismissTips() {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    public void showTips(View anchor) {
        if (anchor == null) {
            Logger.d("ConfAddUserTipsPopWindo", "anchor view has init");
            return;
        }
        // The flag defaults to true, so a tip never dismissed before is shown; both a true flag
        // and chairman status are required.
        if (IsFlagStore.getInstance().getBoolean("has_show_add_user_tips", true) && ConferenceDataManager.getInstance().isChairman()) {
            tipsShowing = true;
            if (popWindow != null) {
                popWindow.dismiss();
            }
            View contentView = View.inflate(anchor.getContext(), LayoutRes2.conference_popupwindow_user_join_as_firsttime, null);
            popWindow = new CustomPopWindow.PopupWindowBuilder(anchor.getContext())
                    .setView(contentView)
                    .setFocusable( true )
                    .setOutsideTouchable( true )
                    .create();
            popWindow.getPopupWindow().setOnDismissListener(this);
            HwBubbleLayout tipsView = contentView.findViewById(QuickNoteViewIds2.message_tips_layout);
            // UNSPECIFIED measurement gives the content's natural size, needed to center the
            // bubble before it is shown.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final int popViewWidth = contentView.getMeasuredWidth();
            final int popViewHeight = contentView.getMeasuredHeight();
            // Posted so the anchor's window location is read after layout has run.
            anchor.post(() -> {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                if (popWindow != null) {
                    // Centers the bubble horizontally over the anchor and places its bottom at the
                    // anchor's top edge; for example, an anchor at (100, 800), 60 wide, with a
                    // 200x80 bubble gives x = 100 + 30 - 100 = 30 and y = 800 - 80 = 720.
                    int taskAdd = location[0] + anchor.getWidth() / 2 - popViewWidth / 2;
                    int taskHeight = location[1] - popViewHeight;
                    popWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, taskAdd, taskHeight);
                    // auto center arrow
                    tipsView.setArrowPositionCenter(true);
                }
            });
        } else {
            Logger.d("ConfAddUserTipsPopWindo", "has show tips or is not host");
        }
    }

    /**
     * Becomes true as soon as showTips decides to show, before the posted show runs.
     */
    public boolean isTipsShowing() {
        return tipsShowing;
    }

    @Override
    public void onDismiss() {
        tipsShowing = false;
        IsFlagStore.getInstance().putBoolean("has_show_add_user_tips", false);
    }
}
