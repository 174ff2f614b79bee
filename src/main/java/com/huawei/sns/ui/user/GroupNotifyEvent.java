/*
 * Handles taps and long presses on group-notification cards for one Activity. A tap first runs
 * GroupNotifyManager.markRead on TaskExecutor2 and, when that finishes, sends message 0x00000312
 * to the shared Handler. It then opens either the group chat or the agree-join page, depending on
 * the card type. A long press fills a reused menu list from a string array and shows a
 * ChatListPopWindow. Any menu item in that window passes the single notify to
 * GroupNotifyManager.showNotifies.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.group.AgreeJoinGroupActivity;
import com.huawei.sns.ui.widget.ChatListPopWindow;
import com.huawei.sns.ui.widget.ItemActionListener;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupNotifyEvent {
    /**
     * Reused across showPopMenu calls: it is cleared and refilled each time, so it only ever holds
     * the latest menu.
     */
    private ArrayList<PopupMenuItem> menuList = new ArrayList<>();

    private Activity activity;

    private Handler handler;

    private ItemActionListener menuHost;

    public GroupNotifyEvent(Activity activity, Handler handler, ItemActionListener iListener) {
        this.activity = activity;
        this.handler = handler;
        this.menuHost = iListener;
    }

    /**
     * Wraps the markRead call for one notify, keyed by its group ID and user ID, so refreshNotify
     * can hand it to TaskExecutor2.
     */
    private static Transformer<Boolean> buildMemberCheck(final GroupNotify notify) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                return GroupNotifyManager.getInstance().markRead(notify.getGroupId(), notify.getUserId());
            }
        };
    }

    private void openGroupChat(Context context, GroupNotify notify) {
        Intent intent = new Intent();
        intent.setClass(context, GroupChatActivity.class);
        intent.putExtra("groupId", notify.getGroupId());
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * Cards that are null or not a GroupNotify are ignored, and no message is sent for them.
     */
    private void refreshNotify(FunctionBaseCardBean bean) {
        if (bean == null || !(bean instanceof GroupNotify)) {
            return;
        }
        final GroupNotify notify = (GroupNotify) bean;
        TaskExecutor2.getInstance().execute(buildMemberCheck(notify), new TaskCallback<Boolean>() {
            @Override
            public void onResult(TaskFuture<Boolean> future) {
                Message message = handler.obtainMessage();
                message.what = 0x00000312;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Passes the group ID, two display strings, the card type and the applicant's user ID. A
     * missing target activity is caught and logged.
     */
    private void openAgreeJoinPage(Context context, GroupNotify notify) {
        try {
            Intent intent = new Intent(context, AgreeJoinGroupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("groupId", notify.getGroupId());
            bundle.putString("groupName", notify.getInviterName());
            bundle.putString("inviteName", notify.getDisplayName());
            bundle.putInt("memberTeamType", notify.getCardType());
            bundle.putLong("applyUserId", notify.getUserId());
            intent.putExtras(bundle);
            IntentUtils.safeStartActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.error("UserNotifyEvent", "toDetailPage startActivity meet a exception.");
        }
    }

    public void onItemClick(FunctionViewHolder holder) {
        FunctionBaseCardBean bean = holder.getCard();
        if (bean.getEventType() == FunctionEventInterface.EventType.GROUP_DETAIL_INFO
                && (bean instanceof GroupNotify)) {
            GroupNotify notify = (GroupNotify) bean;
            // The refresh starts before navigation for every matching card. That includes type 2
            // cards whose chat is not opened because of the minor setting.
            refreshNotify(bean);
            if (notify.getCardType() == 2) {
                // When SettingManager reports a minor, a type 2 card opens nothing; the refresh
                // above still runs.
                if (!SettingManager.getInstance().isMinor()) {
                    openGroupChat(activity, notify);
                }
            } else {
                openAgreeJoinPage(activity, notify);
            }
        }
    }

    /**
     * Only GROUP_DETAIL_INFO cards backed by a GroupNotify get a menu; all other cards return
     * silently.
     */
    public void showPopMenu(FunctionViewHolder holder) {
        FunctionBaseCardBean bean = holder.getCard();
        if (bean.getEventType() != FunctionEventInterface.EventType.GROUP_DETAIL_INFO) {
            return;
        }
        if (!(bean instanceof GroupNotify)) {
            return;
        }
        final GroupNotify notify = (GroupNotify) bean;
        String[] deletes = activity.getResources().getStringArray(LayoutIds2.delete);
        menuList.clear();
        for (String s : deletes) {
            PopupMenuItem menuItem = new PopupMenuItem();
            menuItem.setMenuName(s);
            menuList.add(menuItem);
        }
        // If the string array is empty there is nothing to show, so it logs and shows no window.
        if (menuList.size() <= 0) {
            HwsnsLogger.info("TeamNotifyFragmentEvent", "menuList.size()<= 0");
            return;
        }
        ChatListPopWindow popWindow = new ChatListPopWindow(activity, menuHost, new HwPopWindow.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int i) {
                GroupNotifyManager.getInstance().showNotifies(null, activity, Arrays.asList(notify));
            }
        });
        popWindow.setMenuItems(menuList);
        // The window is shown and then anchored to the long-pressed item's view.
        popWindow.showMenu();
        popWindow.showAt(holder.getItemView());
    }
}
