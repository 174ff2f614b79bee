package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.welinklite.service.accountmanage.handler.AccountManageHandler;
import com.huawei.welinknow.R;

/**
 * Binds the account list screen's views to its view model and handler.
 */
public final class DataBindingUtils {
    private DataBindingUtils() {
    }

    /**
     * The list shows only while there are accounts to list.
     */
    public static void bind(RecyclerView recyclerView, UserSessionViewModel viewModel) {
        boolean shown = viewModel != null && viewModel.hasAccounts();
        recyclerView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the picture of the account in use.
     */
    public static void bind(ImageView imageView, UserSessionViewModel viewModel) {
        String url = viewModel != null ? viewModel.getUserImageUrl() : null;
        if (url != null) {
            ImageLoader.display(imageView, url);
        }
    }

    /**
     * The bar shows the name of the row that opens the list; its back, search and share taps go to the screen, once
     * the screen's handler is set.
     */
    public static void bind(CourseCustomActionBar actionBar, AccountManageHandler handler) {
        actionBar.setTitle(R.string.b3q);
        actionBar.setTitleAlpha(1.0f);
        Activity activity = ActivityUtil.findActivity(actionBar.getContext());
        if (handler != null && activity instanceof TopBarClickListener) {
            actionBar.setCourseActionbarClickListener((TopBarClickListener) activity);
        }
    }
}
