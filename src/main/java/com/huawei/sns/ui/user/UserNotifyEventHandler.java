/*
 * Handles clicks and actions on cards of the user notification list. A click opens a user's detail
 * page or the add-contacts screen, and a click on an unread notification first marks it read and
 * sends a local broadcast with the user id. An action on a notification card shows a delete menu.
 * Choosing its item runs a background task that either marks the notification and hands it to a
 * delete processor, or passes it to NotifyManager, and then posts message 594 to the handler.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.DelUserNotifyListTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.widget.ChatListPopWindow;
import com.huawei.sns.ui.widget.ItemActionListener;
import com.huawei.sns.util.AppUtils;

import java.util.ArrayList;

public class UserNotifyEventHandler {
    private Activity mActivity;

    private Handler mHandler;

    /**
     * Refilled from the delete string array each time showMenu runs.
     */
    private ArrayList<PopupMenuItem> mMenuItems = new ArrayList<PopupMenuItem>();

    /**
     * Created on first use by getNotifyProcessor and reused afterwards.
     */
    private DelUserNotifyListTask mDelNotifyProcessor = null;

    private ItemActionListener mHost;

    public UserNotifyEventHandler(Activity activity, Handler handler, ItemActionListener host) {
        mActivity = activity;
        mHandler = handler;
        mHost = host;
    }

    public void handleCardClick(FunctionViewHolder holder) {
        FunctionBaseCardBean bean = holder.getCard();
        if (bean.getEventType() == FunctionEventInterface.EventType.USER_DETAIL_INFO) {
            // User cards that are not notifications fall back to openUserDetail with its fixed
            // phone-book values.
            final UserNotify notify = (bean instanceof UserNotify) ? (UserNotify) bean : null;
            if (null != notify) {
                Intent intent = new Intent(mActivity, UserDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle bundle = new Bundle();
                bundle.putLong("bundleKeyUserId", notify.getUserId());
                // Source type 1 and the suggest channel are what a detail page opened from a
                // notification receives.
                bundle.putInt("bundleKeysrcType", 1);
                bundle.putInt("bundleKeyFriendAddType", User.Channel.SUGGEST.ordinal());
                // Only unread notifications are updated and broadcast, so reopening a read one
                // sends nothing; the read flag is set on the card object itself.
                if (!notify.isRead()) {
                    notify.setRead(true);
                    HwsnsLogger.info("UserNotifyFragmentEvent", "notifyList updateUnReadUserNotify");
                    Intent newIntent = new Intent("com.huawei.sns.local_action_read_notify");
                    newIntent.putExtra("readNotifyUserId", notify.getUserId());
                    BroadcastManager.sendLocalBroadcast(newIntent);
                }
                // origins holds the friend origin at index 0 and the own origin at index 1, both
                // derived from the notification's type.
                final Origin[] origins = Origin.matchUserNotifyType(notify);
                bundle.putParcelable("sns_frd_origin", origins[0]);
                bundle.putParcelable("sns_my_origin", origins[1]);

                intent.putExtras(bundle);
                IntentUtils.safeStartActivity(mActivity, intent);
                HwsnsLogger.info("UserNotifyFragmentEvent", "notifyList start UserDetailActivity");
            } else {
                openUserDetail(mActivity, holder);
            }
        } else if (bean.getEventType() == FunctionEventInterface.EventType.CONTACT_PAGE) {
            Intent intent = new Intent(mActivity, AddContactsActivity.class);
            // This is the same key AddContactsEventHandler uses, with a value naming the
            // notification list as the origin.
            intent.putExtra("keyOpenContactMatchFromWhere",
                    "openContactMatchFromUserNotify");
            IntentUtils.safeStartActivity(mActivity, intent);
        } else {
            HwsnsLogger.debug("UserNotifyFragmentEvent", "do nothing.");
        }
    }

    public void handleCardAction(FunctionViewHolder holder) {
        FunctionBaseCardBean bean = holder.getCard();
        if (bean.getEventType() == FunctionEventInterface.EventType.USER_DETAIL_INFO) {
            // Only notification cards get the menu; other user cards open the detail page instead.
            if (bean instanceof UserNotify) {
                showMenu(holder);
            } else {
                openUserDetail(mActivity, holder);
            }
        } else if (bean.getEventType() == FunctionEventInterface.EventType.CONTACT_PAGE) {
            Intent intent = new Intent(mActivity, AddContactsActivity.class);
            intent.putExtra("keyOpenContactMatchFromWhere",
                    "openContactMatchFromUserNotify");
            IntentUtils.safeStartActivity(mActivity, intent);
        } else {
            HwsnsLogger.debug("UserNotifyFragmentEvent", "do nothing.");
        }
    }

    public void showMenu(FunctionViewHolder holder) {
        final FunctionBaseCardBean card = holder.getCard();
        // Every item of the delete array triggers the same action, because the click listener
        // ignores the position.
        String[] menu = mActivity.getResources().getStringArray(LayoutIds2.delete);
        mMenuItems.clear();
        for (String s : menu) {
            final PopupMenuItem item = new PopupMenuItem();
            item.setMenuName(s);
            mMenuItems.add(item);
        }
        if (mMenuItems.size() <= 0) {
            HwsnsLogger.info("UserNotifyFragmentEvent", "menuList.size()<= 0");
            return;
        }

        ChatListPopWindow popWindow = new ChatListPopWindow(mActivity, mHost,
                new HwPopWindow.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        sendNotifyRequest(card);
                    }
                });
        popWindow.setMenuItems(mMenuItems);
        popWindow.showMenu();
        popWindow.showAt(holder.getItemView());
    }

    /**
     * open user detail
     *
     * @param activity Activity
     */
    private void openUserDetail(Activity activity, FunctionViewHolder holder) {
        FunctionBaseCardBean bean = holder.getCard();
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        // Without a search bean no user id is put, so the detail page receives only the fixed
        // source type, channel and origins.
        if (bean instanceof SNSSearchBean) {
            bundle.putLong("bundleKeyUserId", ((SNSSearchBean) bean).getUserId());
        }
        bundle.putInt("bundleKeysrcType", 6);
        bundle.putInt("bundleKeyFriendAddType", User.Channel.PHONE_BOOK.ordinal());

        bundle.putParcelable("sns_frd_origin",
                new Origin(0));
        bundle.putParcelable("sns_my_origin",
                new Origin(1));
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(activity, intent);
    }

    private void sendNotifyRequest(FunctionBaseCardBean baseCard) {
        if (baseCard != null && baseCard instanceof UserNotify) {
            UserNotify card = (UserNotify) baseCard;
            Transformer<Void> task = buildNotifyTask(card);
            TaskDispatcher.getInstance().dispatch(task, new TaskCallback<Void>() {
                @Override
                public void onResult(TaskFuture<Void> task) {
                    // Posted on every completion, because the future is never inspected; the
                    // handler receives 594 with no data.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 594;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    private Transformer<Void> buildNotifyTask(final UserNotify notify) {
        return new Transformer<Void>() {

            @Override
            public Void transform(Cancellable cancellable) {
                // When AppUtils.isEnabled() is true, the notification goes as a one-item list to
                // the shared processor; otherwise it is handed to
                // NotifyManager.deleteNotifyWithNotes.
                if (AppUtils.isEnabled()) {
                    ArrayList<UserNotify> list = new ArrayList<UserNotify>();
                    // The status is set on the caller's object before it is listed, so the card in
                    // the list changes too.
                    notify.setStatus(1);
                    list.add(notify);
                    DelUserNotifyListTask processor = getNotifyProcessor();
                    processor.execute(list);
                } else {
                    NotifyManager.getInstance().deleteNotifyWithNotes(notify);
                }
                return null;
            }

        };
    }

    private DelUserNotifyListTask getNotifyProcessor() {
        if (mDelNotifyProcessor == null) {
            mDelNotifyProcessor = new DelUserNotifyListTask(mHandler, true);
        }
        return mDelNotifyProcessor;
    }
}
