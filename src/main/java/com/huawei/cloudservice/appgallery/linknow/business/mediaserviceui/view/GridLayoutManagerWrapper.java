/*
 * A GridLayoutManager that catches an IndexOutOfBoundsException thrown while laying out children,
 * logs its class name and returns; other exceptions still propagate.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * 封装GridLayoutManager, add trycatch to catch
 * java.lang.IndexOutOfBoundsException
 *
 */

public class GridLayoutManagerWrapper extends GridLayoutManager {
    private static final String TAG = "GridLayoutManagerWrapper";

    public GridLayoutManagerWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The layout call ends here without rethrowing, and only the exception's class name is
            // logged.
            Logger.e(TAG, e.getClass().getSimpleName());
        }
    }
}
