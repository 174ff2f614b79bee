package com.huawei.sns.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.ItemActionListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The page of friend requests: the stored user notifications, newest first. Taps open the
 * requester, the card's button answers the request, and a long press offers deletion.
 */
public class UserNotifyFragment extends FunctionFragment implements ItemActionListener {
    /**
     * What the event handler and the deletion task post once the stored notifications changed.
     */
    private static final int MSG_NOTIFY_CHANGED = 594;

    /**
     * What the deletion task posts when the server refused it.
     */
    private static final int MSG_DELETE_FAILED = 354;

    /**
     * What the user observer posts once a stored user changed, such as a requester made a friend.
     */
    private static final int MSG_USER_CHANGED = 4129;

    private final Handler handler = new FragmentHandler(this);

    /**
     * An accepted request's row shows its requester as added. Registered while the view exists.
     */
    private final UserDataObserver userObserver = new UserDataObserver(handler);

    private UserNotifyDataProvider notifyProvider;

    private UserNotifyEventHandler eventHandler;

    /**
     * A request opened from its row or its card is stored as read. Registered while the view
     * exists.
     */
    private final BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final long userId = intent.getLongExtra("readNotifyUserId", 0L);
            TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
                @Override
                public Boolean transform(Cancellable cancellable) {
                    return NotifyManager.getInstance().markNotifyRead(userId);
                }
            });
        }
    };

    public static UserNotifyFragment newInstance() {
        return new UserNotifyFragment();
    }

    /**
     * Reads the notifications in the background and shows them on the main thread.
     */
    public void refreshUserNotify() {
        TaskExecutor2.getInstance().submit(new Transformer<List<UserNotify>>() {
            @Override
            public List<UserNotify> transform(Cancellable cancellable) {
                return NotifyManager.getInstance().getNotifyListReversed();
            }
        }, new TaskCallback<List<UserNotify>>() {
            @Override
            public void onResult(final TaskFuture<List<UserNotify>> result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notifyProvider != null && isAdded()) {
                            notifyProvider.setNotifyList(result.get());
                        }
                    }
                });
            }
        });
    }

    private UserNotifyEventHandler getEventHandler() {
        if (eventHandler == null) {
            eventHandler = new UserNotifyEventHandler(getActivity(), handler, this);
        }
        return eventHandler;
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        notifyProvider = new UserNotifyDataProvider(getActivity());
        return notifyProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(readReceiver,
                new IntentFilter("com.huawei.sns.local_action_read_notify"));
        getActivity().getContentResolver().registerContentObserver(UserTable.contentUri, true, userObserver);
        refreshUserNotify();
        return view;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(readReceiver);
        getActivity().getContentResolver().unregisterContentObserver(userObserver);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        // A quick double tap opens the requester once.
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }
        getEventHandler().handleCardClick(holder);
    }

    @Override
    public void onItemEvent(View view, FunctionViewHolder holder) {
        getEventHandler().handleCardAction(holder);
    }

    @Override
    public void onItemLongClick(FunctionViewHolder holder) {
        getEventHandler().showMenu(holder);
    }

    @Override
    public int getTouchRawX() {
        return 0;
    }

    @Override
    public int getTouchRawY() {
        return 0;
    }

    @Override
    public boolean isKeyboardShown() {
        return false;
    }

    private static class FragmentHandler extends Handler {
        private final WeakReference<UserNotifyFragment> fragmentRef;

        FragmentHandler(UserNotifyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserNotifyFragment fragment = fragmentRef.get();
            FragmentActivity activity = fragment == null ? null : fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == MSG_NOTIFY_CHANGED || msg.what == MSG_USER_CHANGED) {
                fragment.refreshUserNotify();
            } else if (msg.what == MSG_DELETE_FAILED) {
                ToastUtils2.showToastRes(activity, SnsResource.sns_server_failed);
            }
        }
    }
}
