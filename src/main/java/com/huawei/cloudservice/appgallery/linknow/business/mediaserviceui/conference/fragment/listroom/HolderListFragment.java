/*
 * Shows the users held in the conference waiting room, with per-user admit and remove actions plus
 * batch admit-all and remove-all buttons. The list is seeded from ConferenceDataManager in
 * onCreateView and later replaced by onUsersLoaded or onUserListRefresh, which both go through
 * updateAdapter. updateAdapter submits the data to the adapter and mirrors it into mHolderList.
 * Every action calls agreeWaitingUsers on the controller, with flag 1 to admit and 0 to remove,
 * and shows a success toast only when the call returns 0. Click positions index mHolderList, so it
 * must match what the adapter shows.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.ConferenceRoomListBinding;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.AttendeeAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.BaseDialogFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.FixLinearLayoutManger;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;

import java.util.ArrayList;
import java.util.List;

public class HolderListFragment extends BaseDialogFragment implements UserListClickListener,
    UserListDataListener {
    private static final String TAG = "HolderListFragment";

    private ConferenceRoomListBinding mViewBinding;

    /**
     * Local copy of the shown waiting users; the adapter is built over it, and the click handlers
     * and batch actions read from it.
     */
    private List<ConfUserInfo> mHolderList = new ArrayList<>();

    private AttendeeAdapter mAdapter;

    /**
     * Before initViews has created the adapter, data is only logged and dropped. The identity
     * check skips copying when data is mHolderList itself, since clearing that list first would
     * leave nothing to copy.
     */
    private void updateAdapter(List<ConfUserInfo> data) {
        if (mAdapter == null) {
            Logger.e(TAG, "diff data adapter is null");
            return;
        }
        mAdapter.submitList(data);
        if (mHolderList != data) {
            mHolderList.clear();
            mHolderList.addAll(data);
        }
    }

    /**
     * Wraps one user in a list and maps isRemove true to flag 0 and false to flag 1. A null user
     * or missing controller shows the failure toast, while a nonzero result shows no toast.
     */
    private void setUserPermission(ConfUserInfo data, boolean isRemove) {
        if (null == data || null == conferenceController) {
            ToastUtil.showShortToastRes(context,
                ConfStringResources.uconference_operation_failure);
            return;
        }
        List<ConfUserInfo> attendees = new ArrayList<>();
        attendees.add(data);
        int errorPer = conferenceController.agreeWaitingUsers(attendees, isRemove ? 0 : 1);
        if (errorPer == 0) {
            ToastUtil.showShortToastRes(context,
                ConfStringResources.uconference_operation_success);
        }
    }

    private void updateBottomView() {
        Logger.d(TAG, "update Bottom View");
    }

    /**
     * Sends every user in mHolderList in one call with the same flag; an empty list makes no call
     * and shows no toast.
     */
    private void changeAllPermission(boolean isRemove) {
        if (conferenceController == null) {
            ToastUtil.showShortToastRes(context,
                ConfStringResources.uconference_operation_failure);
            return;
        }

        if (!CollectionUtil.isEmpty(mHolderList)) {
            int errorPer = conferenceController.agreeWaitingUsers(mHolderList, isRemove ? 0 : 1);
            if (errorPer == 0) {
                ToastUtil.showShortToastRes(context,
                    ConfStringResources.uconference_operation_success);
            }
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        Logger.e(TAG, "init View");
        // Without a binding nothing is wired, so the adapter stays null and updateAdapter keeps
        // dropping data.
        if (mViewBinding == null) {
            return;
        }

        HwScrollbarHelper.bindRecyclerView(mViewBinding.recyclerView,
            mViewBinding.scrollbarView);
        mViewBinding.recyclerView.enableOverScroll(false);
        updateBottomView();
        mViewBinding.recyclerView.setLayoutManager(new FixLinearLayoutManger(context));
        mAdapter = new AttendeeAdapter(context, mHolderList);
        mAdapter.setOnAttendeeClickListener(new AttendeeAdapter.OnAttendeeClickListener() {
            @Override
            public void onAttendeeClick(View view, int position, int type) {
                // Out-of-range positions are logged and ignored, which guards the mHolderList.get
                // calls below.
                if (position < 0 || position >= mHolderList.size()) {
                    Logger.w(TAG, "item click" + position);
                    return;
                }
                String txt;
                // Type 1000 only logs; 1001 admits that user at once; 1002 opens a confirmation
                // dialog before removing the user.
                switch (type) {
                    case 1000:
                        txt = "type item view";
                        Logger.i(TAG, txt);
                        break;
                    case 1001:
                        txt = "type item permission";
                        Logger.i(TAG, txt);
                        setUserPermission(mHolderList.get(position), false);
                        break;
                    case 1002:
                        txt = "type item remove";
                        Logger.i(TAG, txt);
                        showRemoveDialog(position);
                        break;
                    default:
                        txt = "other view";
                        Logger.i(TAG, txt);
                        break;
                }
            }
        });

        mViewBinding.recyclerView.setAdapter(mAdapter);
    }

    /**
     * The bounds are rechecked because the dialog reads the list again. The user is captured now,
     * so the confirm button acts on this user even if the list changes while the dialog is open.
     */
    private void showRemoveDialog(int position) {
        if (position < 0 || position >= mHolderList.size()) {
            Logger.e(TAG, "showRemoveDialog out of index " + position);
            return;
        }
        final ConfUserInfo attendee = mHolderList.get(position);
        // A null nickname is shown as an empty string in the message.
        String nickName = attendee.getNickName() == null ? "" : attendee.getNickName();
        // Width -1 is the value of MATCH_PARENT, giving a full-width dialog anchored at the
        // bottom.
        new HwDialog.Builder(context)
            .setHeight(LayoutParams.WRAP_CONTENT)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageWithHint(
                getString(ConfStringResources.conf_holding_remove_some_one, nickName),
                getString(ConfStringResources.conf_holding_remove_some_one_des))
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel,
                (dialog, which) -> {
                    dialog.dismiss();
                })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok,
                (dialog, which) -> {
                    setUserPermission(attendee, true);
                    dialog.dismiss();
                })
            .create().show();
    }

    /**
     * One builder serves both batch actions, and only the message differs. Remove-all gets a title
     * with a hint line, while admit-all gets a message without a title. The confirm button calls
     * changeAllPermission, which reads mHolderList when the button is tapped.
     */
    private void showBatchDialog(boolean isRemoveAll) {
        HwDialog.Builder builder = new HwDialog.Builder(context)
            .setHeight(LayoutParams.WRAP_CONTENT)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel,
                (dialog, which) -> {
                    dialog.dismiss();
                })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok,
                (dialog, which) -> {
                    changeAllPermission(isRemoveAll);
                    dialog.dismiss();
                });
        if (isRemoveAll) {
            builder.setMessageWithHint(
                getString(ConfStringResources.conf_holding_remove_all_user),
                getString(ConfStringResources.conf_holding_remove_some_one_des));
        } else {
            builder.setMessageWithoutTitle(
                getString(ConfStringResources.conf_holding_permission_all_user));
        }
        builder.create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Logger.d(TAG, "on create view");
        mViewBinding = DataBindingUtil
            .inflate(inflater, LayoutRes2.uconf_framgent_holder_list, container, false);
        // The layout's primary and secondary buttons are routed to this fragment through the
        // presenter binding.
        mViewBinding.setPresenter((UserListClickListener) this);
        mHolderList.clear();
        mHolderList.addAll(ConferenceDataManager.getInstance().getSortedWaitingRoomUsers());
        return mViewBinding.getRoot();
    }

    /**
     * Secondary button: admit everyone in the list after confirmation; an empty list does nothing.
     */
    @Override
    public void onSecondaryClick(View view) {
        Logger.d(TAG, "permission All");
        if (CollectionUtil.isEmpty(mHolderList)) {
            return;
        }
        showBatchDialog(false);
    }

    /**
     * Primary button: remove everyone in the list after confirmation; an empty list does nothing.
     */
    @Override
    public void onPrimaryClick(View view) {
        Logger.d(TAG, "remove All");
        if (CollectionUtil.isEmpty(mHolderList)) {
            return;
        }
        showBatchDialog(true);
    }

    /**
     * 暂存用户列表变化
     *
     * @param holderUsers 暂存用户
     */
    @Override
    public void onUsersLoaded(List<ConfUserInfo> holderUsers) {
        Logger.d(TAG, "on Holder User List Data Change");
        // A null list is treated as empty, which clears the shown list.
        if (holderUsers == null) {
            holderUsers = new ArrayList<>();
        }

        updateAdapter(holderUsers);
    }

    @Override
    public void onUserListRefresh() {
        Logger.d(TAG, "onUpdateHolderList");
        // Here the manager's getWaitingRoomUsers is used, where onCreateView uses
        // getSortedWaitingRoomUsers. The result is wrapped in a fresh ArrayList before being
        // handed on.
        updateAdapter(new ArrayList<>(ConferenceDataManager.getInstance().getWaitingRoomUsers()));
    }
}
