/*
 * Fragment that inflates its loading layout, taking the request's layout id when one is set and a
 * default otherwise, applies insets and a white background, and hands the root to its own
 * DefaultLoadingController, whose retry taps rerun executeRequests.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.quicknotekit.LoadingProtocol;
import com.huawei.welinknow.R;

/**
 * {@code TaskFragment}的加载页面实现，
 * 加载视图由{@link DefaultLoadingController}控制，
 * 点击重试时重新执行请求
 *
 * @param <T> 请求数据的持有类型
 */
public class LoadingFragment<T extends LoadingProtocol> extends TaskFragment<T>
        implements LoadingStateListener {

    private DefaultLoadingController loadingController;

    /**
     * One controller per fragment outlives view recreation, so a new root gets the last error
     * state replayed by bindViews.
     */
    public LoadingFragment() {
        this.loadingController = new DefaultLoadingController();
    }

    /**
     * 返回自定义的加载布局id，在{@link #getLayoutId()}中被调用
     *
     * @return 自定义的加载布局id，0表示使用默认布局
     */
    protected int initServerAgent() {
        // Returns 0 when there is no protocol or no request, which getLayoutId treats as a call
        // for the default layout.
        LoadingProtocol protocol = getProtocol();
        if (protocol != null) {
            LoadingProtocol.Request request = protocol.getRequest();
            if (request != null) {
                return request.getLayoutId();
            }
        }
        return 0;
    }

    protected int getLayoutId() {
        int loadingLayoutId = initServerAgent();
        if (loadingLayoutId != 0) {
            return loadingLayoutId;
        }
        return R.layout.ty_loading_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here; the fragment framework adds the returned view to the container.
        View root = inflater.inflate(getLayoutId(), container, false);
        ScreenUiHelper.applyPaddingInsets(root);
        root.setBackgroundColor(getResources().getColor(R.color.emui_white));
        return initView(root);
    }

    private View initView(View v) {
        loadingController.bindViews(v);
        // The controller already shows the spinner before calling this listener, so the retry only
        // needs to rerun the requests.
        loadingController.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                executeRequests();
            }
        });
        return v;
    }
}
