/*
 * Shows a bubble popup above an anchor view that gives a pluralized count of raised hands and a
 * link that opens the user list and closes the popup. showPopWindow first removes any earlier
 * popup, then inflates and measures the content so its size is known before display. Placement is
 * posted to the anchor, and a second post to the shown content aims the bubble arrow at the
 * anchor's center. popShowing tracks visibility and is cleared by the dismiss listener or by
 * dismissPopWindow.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.PluralResources;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.uikit.phone.hwbubblelayout.widget.HwBubbleLayout;

/**
 * Pop window reminding of raised hands
 *
 */
public class ConfUserHandsUpRemindPopWindow implements PopupWindow.OnDismissListener
{

    private static final String TAG = "ConfUserHandsUp"
        + "RemindPopWindow";

    /**
     * Set true as soon as showPopWindow returns, even though the actual display happens later in a
     * posted task.
     */
    private boolean popShowing = false;

    private CustomPopWindow popWindow;

    /**
     * Registered as the popup's dismiss listener, so outside touches also clear the flag.
     */
    @Override
    public void onDismiss()
    {

        popShowing = false;
    }

    /**
     * Close pop window
     */
    public void dismissPopWindow()
    {
        if (popWindow != null)
        {
            popWindow.dismiss();
            popWindow = null;
            popShowing = false;
        }
    }

    /**
     * Display window
     *
     * @param anchorView anchorView of pop_window
     * @param handsUpNum handsUpNum
     */
    public void showPopWindow(View anchorView, int handsUpNum)
    {
        if (anchorView == null)
        {
            Logger.e(TAG, "showPopWindow, anchorView is null");
            return;
        }

        // Removes any earlier popup so at most one instance is referenced at a time.
        dismissPopWindow();

        // Set view show
        View view = View.inflate(anchorView.getContext(), LayoutRes2.conf_handsup_remind_window, null);

        TextView textView = view.findViewById(QuickNoteViewIds2.tx_hands_up_number);

        // The count is passed twice: once to pick the plural form and once to fill the
        // placeholder, so 3 gives the plural text with 3 in it.
        textView.setText(anchorView.getContext().getResources().getQuantityString(PluralResources.conf_few_hands_up_tips
            , handsUpNum, handsUpNum));

        TextView quickLookUp = view.findViewById(QuickNoteViewIds2.conf_hands_up_remind);
        quickLookUp.setOnClickListener(v ->
        {
            showUserList(anchorView);
        });

        popWindow = new CustomPopWindow.PopupWindowBuilder(anchorView.getContext()).setView(view)
            .setFocusable(true).setOutsideTouchable(true).setOnDismissListener(this).create();

        HwBubbleLayout bg = view.findViewById(QuickNoteViewIds2.user_hands_tips_layout);

        // Measured with unspecified specs to get the natural size used for centering before the
        // popup exists on screen.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = view.getMeasuredWidth();
        int popHeight = view.getMeasuredHeight();

        // Posted so the anchor has been laid out; the null check skips display if the popup was
        // dismissed meanwhile.
        anchorView.post(() ->
        {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            if (popWindow != null)
            {
                // x = anchor left + half anchor width − half popup width, and y = anchor top −
                // popup height, so the popup sits centered above. Example: anchor at x=100, width
                // 80, popup width 200 gives x=40.
                popWindow.showAtLocation(anchorView, 0,
                    location[0] + anchorView.getWidth() / 2 - popWidth / 2, location[1] - popHeight);

                // Point the bubble arrow at the horizontal center of the anchor view
                int[] popWindowLoc = new int[2];
                View popWindowView = view.findViewById(QuickNoteViewIds2.ll_user_hands_pop_window);
                popWindowView.post(() ->
                {
                    popWindowView.getLocationOnScreen(popWindowLoc);
                    // The arrow offset is the distance from the popup's left edge to the anchor's
                    // center, scaled by bubble width over popup width. Example: center 140, popup
                    // at 40 gives 100; with a bubble width of 180 and a popup width of 200, the
                    // rate is 0.9, giving 90.
                    float rate = ((1.0f * bg.getBubbleWidth()) / popWidth);
                    int tmpPosition = Math.round(rate * (location[0] + anchorView.getWidth() / 2 - popWindowLoc[0]));
                    bg.setArrowPositionCenter(false);
                    bg.setArrowPosition(tmpPosition);
                });
            }

        });
        popShowing = true;
    }

    /**
     * Showing pop window or not
     *
     * @return boolean
     */
    public boolean isPopWindowShowing()
    {
        return popShowing;
    }

    private void showUserList(View anchorView)
    {
        // Shows the user list only when an in-meeting view exists, then always closes this popup.
        Object coreView = InMeetingMediatorImpl.getInstance().getInMeetingView();
        if(coreView!=null)
        {
            InMeetingMediatorImpl.getInstance().getInMeetingView().showUserList(anchorView);
        }
        dismissPopWindow();
    }

}
