/*
 * A LinearLayoutManager whose child layout pass swallows exceptions. An IndexOutOfBoundsException
 * is only logged. Any other Throwable is logged and, when the manager was built with an
 * InMeetingActivity context, makes that activity hide its controls. In both cases the call returns
 * without rethrowing.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * 捕获RecyclerView布局时抛出的IndexOutOfBoundsException等异常
 *
 */

public class FixLinearLayoutManger extends LinearLayoutManager {
    private static final String TAG = FixLinearLayoutManger.class.getSimpleName();

    /**
     * Kept only for the InMeetingActivity check in onLayoutChildren.
     */
    private Context context;

    public FixLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    public FixLinearLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only the exception's class name is logged, not its message.
            Logger.e(TAG, "onLayoutChildren error," + e.getClass().getSimpleName());
        } catch (Throwable t) {
            Logger.e(TAG, "onLayoutChildren error," + t.getClass().getSimpleName());
            if (context instanceof InMeetingActivity) {
                ((InMeetingActivity)context).hideControls();
            }
        }
    }
}
