/*
 * Shows one of three exception states (loading, no network or no data) in place of a separate data
 * view, and lets the user retry. The constructor inflates the state layouts into this view and
 * adds this view to the given container. setStatus then either hides the data view and shows the
 * container with exactly one state layout visible, or does the reverse. Taps on the no-data or
 * no-network layouts are passed to the registered OnReloadingListener.
 */
package com.huawei.onlinecourse.impl.framework.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 用于处理异常状态的自定义View
 */
public class CourseExceptionView extends RelativeLayout {

    private Context context;

    private HwTextView tipText;

    private View inflatedView;

    private LinearLayout loadingLayout;

    private LinearLayout noDataLayout;

    private LinearLayout netWorkLayout;

    private String noDataText;

    // 刷新数据监听
    private OnReloadingListener reloadListener;

    // 异常状态容器View
    private View contentView;

    // 正常数据View
    private View dataView;

    private ViewGroup container;

    /**
     * 构造函数
     *
     * @param context 需要用到的{@link Context}
     */
    public CourseExceptionView(Context context, ViewGroup container, View dataView) {
        super(context);
        this.context = context;
        // With this as root, View.inflate attaches the layout to this view and returns this view,
        // so inflatedView is this. The findViewById calls below therefore search the inflated
        // children.
        inflatedView = inflate(this.context, CourseLayoutRes.course_exception_layout, this);
        this.container = container;
        this.container.addView(inflatedView);
        loadingLayout = (LinearLayout) findViewById(ViewIds8.loading_layout);
        noDataLayout = (LinearLayout) findViewById(ViewIds8.no_data_layout);
        netWorkLayout = (LinearLayout) findViewById(ViewIds8.net_work_layout);
        tipText = (HwTextView) findViewById(ViewIds8.course_exception_tip);
        // The whole container is what setStatus shows and hides, so this view is hidden along with
        // it whenever the data view is shown.
        contentView = container;
        this.dataView = dataView;
        // 获取默认的no data时文本
        noDataText = getResources().getString(StringRes2.footer_load_prompt_failed);
        // Retry taps are ignored until setOnReloadingListener is called. The loading layout gets
        // no click handler.
        noDataLayout.setOnClickListener(view -> {
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        });
        netWorkLayout.setOnClickListener(view -> {
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        });
    }

    // 显示正在加载布局
    private void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        noDataLayout.setVisibility(GONE);
        netWorkLayout.setVisibility(GONE);
    }

    // 显示无数据布局
    private void showNoData() {
        loadingLayout.setVisibility(GONE);
        noDataLayout.setVisibility(VISIBLE);
        netWorkLayout.setVisibility(GONE);
        // The tip text is applied only here, so a text set through setNoDataDesc appears on the
        // next no_data status, not at once.
        tipText.setText(noDataText);
    }

    // 显示无网络布局
    private void showNoNetwork() {
        loadingLayout.setVisibility(GONE);
        noDataLayout.setVisibility(GONE);
        netWorkLayout.setVisibility(VISIBLE);
    }

    private void showExceptionView() {
        dataView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    /**
     * 设置View的状态
     *
     * @param flag 状态值
     */
    public void setStatus(String flag) {
        // A null flag throws NullPointerException, as any switch on a String does. Any string
        // other than the three cases falls to the default branch and shows the data view.
        switch (flag) {
            case "show_loading":
                showExceptionView();
                showLoading();
                break;
            case "no_network":
                showExceptionView();
                showNoNetwork();
                break;
            case "no_data":
                showExceptionView();
                showNoData();
                break;
            default:
                // 显示正常数据视图
                dataView.setVisibility(VISIBLE);
                contentView.setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置没有数据时显示的信息
     *
     * @param stringId 字符串资源ID
     */
    public void setNoDataDesc(int stringId) {
        noDataText = getResources().getString(stringId);
    }

    /**
     * 设置监听
     *
     * @param listener {@link OnReloadingListener}
     */
    public void setOnReloadingListener(OnReloadingListener listener) {
        this.reloadListener = listener;
    }

    /**
     * 重新加载数据监听类
     */
    public interface OnReloadingListener {
        /**
         * 重新加载数据
         */
        void onReload();
    }

}
