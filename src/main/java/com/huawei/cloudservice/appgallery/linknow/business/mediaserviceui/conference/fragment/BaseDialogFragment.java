/*
 * Base class for full-screen dialog fragments in the conference UI. Showing is synchronous and
 * first removes a stale instance. The dialog is match-parent with a translucent status bar.
 * Subclass hooks run in lifecycle order: onAttach stores the context and the mediator,
 * onViewCreated calls initViews, and the first onResume after each view creation calls onFirstLoad
 * and then onLoadData. The class also offers a time-based guard against repeated clicks.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Dialog fragment的基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * True until the hooks run in onResume. It is reset in onDestroyView so that a recreated view
     * loads again.
     */
    private boolean loadPending = true;

    protected Context context;

    /**
     * Time in milliseconds of the last click accepted by isRepeatClick; it starts at 0.
     */
    private long lastClickTime;

    protected InMeetingMediatorImpl conferenceController;

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isShowing()) {
            return;
        }
        // Removing the fragment with an immediate commit first keeps showNow from acting on an
        // instance that is already added.
        if (isAdded() || manager.findFragmentByTag(tag) != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this);
            transaction.commitNowAllowingStateLoss();
        }
        // An IllegalStateException from showNow is logged and not rethrown, so show can return
        // without the dialog appearing.
        try {
            super.showNow(manager, tag);
        } catch (IllegalStateException e) {
            Logger.e("BaseFragment", tag + " showNow is error");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),
            StyleIds3.conf_dialog_fragment);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        // The status bar is styled only when an activity is attached.
        if (getActivity() != null) {
            StatusBarUtils.setTranslucentStatusBar(getActivity(),
                dialog.getWindow(), ConfColorResources.emui_white);
        }
        return dialog;
    }

    /**
     * 判断短时间内时候出现连续点击事件（防抖动）
     *
     * @param interval 间隔
     * @return true 间隔时间内出现连续点击 | false 未出现连续点击
     */
    public boolean isRepeatClick(long interval) {
        long currentTime = System.currentTimeMillis();
        // If the clock moved back, lastClickTime becomes exactly interval before now. The
        // difference then equals interval, which is not greater than it, so this click counts as a
        // repeat, and the next click more than interval later passes.
        if (currentTime < lastClickTime) {
            lastClickTime = currentTime - interval;
        }
        // Example with interval 500: a click at 10000 after one at 9000 is accepted and recorded.
        // A click at 10300 returns true and leaves 10000 in place, so the window is measured from
        // the last accepted click.
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    /**
     * On first load.
     */
    protected void onFirstLoad() {
    }

    /**
     * 数据加载
     */
    protected void onLoadData() {

    }

    /**
     * 判断是否显示
     *
     * @return true | false
     */
    public boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    /**
     * 初始化view
     *
     * @param rootView view
     */
    protected void initViews(View rootView) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.conferenceController = InMeetingMediatorImpl.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadPending = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hooks run in this order once per view; later resumes skip them.
        if (loadPending) {
            onFirstLoad();
            onLoadData();
            loadPending = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

}
