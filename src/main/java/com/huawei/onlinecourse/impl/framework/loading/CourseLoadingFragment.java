/*
 * Base fragment for screens that show a loading, error and retry state through
 * DefaultLoadingController. The layout comes from the protocol's LoadingRequest when it gives a
 * non-zero id, and otherwise the default loading layout is used. After inflation, the controller
 * binds to the root view, and its click listener reruns executeRequests, so tapping the error
 * state retries the fragment's requests. LoadingView calls are forwarded to the controller.
 */
package com.huawei.onlinecourse.impl.framework.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.fragment.DefaultLoadingController;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class CourseLoadingFragment<T extends LoadingRequestHolder> extends TaskFragment<T> implements LoadingView {
    private DefaultLoadingController loadingHelper;

    public CourseLoadingFragment() {
        DefaultLoadingController defaultLoadingController = new DefaultLoadingController();
        this.loadingHelper = defaultLoadingController;
    }

    @Override
    public void setLoadingStatus(int errorCode, boolean flag) {
        // Passes the error code and flag to the controller unchanged.
        loadingHelper.showError(errorCode, flag);
    }

    // Layout id supplied by the protocol's request, or 0 if none
    protected int initServerAgent() {
        // A missing protocol or request leaves the result at 0.
        LoadingRequestHolder loadingRequestHolder = (LoadingRequestHolder) getProtocol();
        if (loadingRequestHolder != null) {
            LoadingRequestHolder.LoadingRequest request = loadingRequestHolder.getRequest();
            if (request != null) {
                return request.getLayoutId();
            }
        }
        return 0;
    }

    protected int resolveLayoutId() {
        int initServerAgent = initServerAgent();
        // Example: a request left at its default layoutId of 0 falls back to loading_fragment.
        return initServerAgent != 0 ? initServerAgent : CourseLayoutRes.loading_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(resolveLayoutId(), viewGroup, false);
        // Insets padding and a white background are applied to the root before the controller
        // binds to it.
        ScreenUiHelper.applyPaddingInsets(inflate);
        inflate.setBackgroundColor(getResources().getColor(CourseColorRes.emui_white));
        loadingHelper.bindViews(inflate);
        // A tap reruns executeRequests from TaskFragment.
        loadingHelper.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                executeRequests();
            }
        });
        return inflate;
    }

    @Override
    public void setVisibility(int visibility) {
        this.loadingHelper.setRootVisibility(visibility);
    }
}
