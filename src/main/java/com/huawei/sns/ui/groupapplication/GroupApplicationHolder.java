/*
 * Binds one join-request notification card into a list row. bindView caches the child views, and
 * bindCard then sets the divider, attaches one shared ItemActionListener and fills in the texts,
 * the button state and the avatar. Taps are sent by view id to the notification's own
 * GroupNotifyListener. A long press opens a pop-up menu built from a string array, and any item
 * picked there leads to onApplyReceived. bindView must run before bindCard, because every bind
 * step dereferences the cached views.
 */
package com.huawei.sns.ui.groupapplication;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.model.group.GroupNotifyListener;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.widget.CustomFontTextView;
import com.huawei.sns.ui.widget.GroupApplicationPopWindow;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 团队申请列表的ViewHolder
 *
 */
public class GroupApplicationHolder extends FunctionViewHolder {
    private ImageView avatarView;

    private Button acceptButton;

    private CustomFontTextView nicknameView;

    private CustomFontTextView applicationView;

    private CustomFontTextView causeView;

    /**
     * Row root. It only gets a long-click handler, so a plain tap on it reaches none of the
     * listener's branches.
     */
    private RelativeLayout groupParent;

    private LinearLayout contentLayout;

    public GroupApplicationHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Without a GroupNotifyListener nothing is attached, so handlers set by an earlier bindCard on
     * these same views stay in place.
     */
    private void bindListeners(GroupNotify groupNotify) {
        if (groupNotify == null || groupNotify.getListener() == null) {
            // 绑定事件场景，listener不为空
            return;
        }
        // One instance is registered five times. onClick tells the sources apart by view id, and
        // every long press goes to the same menu.
        ItemActionListener listener = new ItemActionListener(context, groupNotify);
        avatarView.setOnClickListener(listener);
        contentLayout.setOnClickListener(listener);
        acceptButton.setOnClickListener(listener);
        groupParent.setOnLongClickListener(listener);
        contentLayout.setOnLongClickListener(listener);
    }

    /**
     * 根据GroupNotify的通知消息类型，设置同意按钮的字样
     */
    private void bindButton(GroupNotify groupNotify) {
        // Types 20 and 23 enable the button with the agree label. Types 21 and 24 disable it with
        // the approved label, and 1001 disables it with the expired label. Any other type leaves
        // both the text and the enabled state as a previous bind set them.
        switch (groupNotify.getCardType()) {
            case 20:
            case 23:
                acceptButton.setText(SnsResource.sns_group_application_agree_button);
                acceptButton.setEnabled(true);
                break;
            case 21:
            case 24:
                acceptButton.setText(SnsResource.sns_group_application_approved_button);
                acceptButton.setEnabled(false);
                break;
            case 1001:
                acceptButton.setText(SnsResource.sns_group_application_expired_button);
                acceptButton.setEnabled(false);
                break;
            default: break;
        }
    }

    /**
     * A null card is only logged, so the row keeps the content of whatever it showed before.
     */
    private void bindContent(GroupNotify groupNotify) {
        if (groupNotify == null) {
            HwsnsLogger.info("GroupApplicationHolder", "groupNotify is null");
            return;
        }
        bindButton(groupNotify);
        String application;
        // Visibility is reset first, so a row whose cause line was hidden for an earlier card
        // shows it again when needed.
        causeView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(groupNotify.getAttachment())) {
            application = String.format(Locale.ROOT, context.getResources().getString(SnsResource
                            .sns_group_application_cause), groupNotify.getAttachment());
            causeView.setText(application);
        } else {
            // No attachment: types 19 to 21 hide the cause line. Every other type still shows the
            // cause label, formatted with an empty argument. For example, type 23 shows a label
            // with a blank reason, while type 20 hides the line.
            if (!needsCause(groupNotify)) {
                causeView.setVisibility(View.GONE);
            } else {
                application = String.format(Locale.ROOT, context.getResources().getString(SnsResource
                        .sns_group_application_cause), "");
                causeView.setText(application);
            }
        }
        // The join line is always written, with the inviter name substituted. Locale.ROOT keeps
        // the formatting the same whatever the device locale is.
        application = String.format(Locale.ROOT, context.getResources().getString(SnsResource.sns_group_application_join),
                groupNotify.getInviterName());
        applicationView.setText(application);

        long headId;
        ImageView avatar;
        String url;
        String size;
        // Outside invites take the name from extra info, falling back to a placeholder text, and
        // pass changeUserId and detail to the image loader. Other invites use userId and photo. The url
        // and size arguments always get the same value.
        if (groupNotify.isOutsideInvite()) {
            String nickname = groupNotify.getExtraInfo();
            // Outside invites with no extra info fall back to the no-nickname string from the
            // application context.
            if (TextUtils.isEmpty(nickname)) {
                nickname = AppContext2.getAppContext().getString(SnsResource.sns_no_nickname);
            }
            nicknameView.setText(nickname);
            headId = groupNotify.getChangeUserId();
            avatar = avatarView;
            url = groupNotify.getDetail();
            size = groupNotify.getDetail();
        } else {
            nicknameView.setText(groupNotify.getNickname());
            headId = groupNotify.getUserId();
            avatar = avatarView;
            url = groupNotify.getPhoto();
            size = groupNotify.getPhoto();
        }
        // A single call serves both branches, with null as the third argument in each case.
        HeadImageManager.displayHeadImageWithLoad(headId, avatar, null, url, size);
    }

    /**
     * Returns false only for card types 19, 20 and 21, and true for all others, including 23, 24
     * and 1001.
     */
    private boolean needsCause(GroupNotify groupNotify) {
        switch (groupNotify.getCardType()) {
            case 19:
            case 20:
            case 21:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void bindView(View view) {
        groupParent = view.findViewById(ResourceIds27.group_parent);
        avatarView = view.findViewById(ResourceIds27.user_head_imageview);
        acceptButton = view.findViewById(ResourceIds27.button_accept);
        nicknameView = view.findViewById(ResourceIds27.nickname_textview);
        applicationView = view.findViewById(ResourceIds27.application_textview);
        causeView = view.findViewById(ResourceIds27.application_cause_textview);
        contentLayout = view.findViewById(ResourceIds27.content_layout);
        // dividerView is an inherited field. It must be set here because setDividerVisible in
        // bindCard relies on it.
        dividerView = view.findViewById(ResourceIds27.sns_list_divider);
    }

    @Override
    public void bindCard(FunctionBaseCardBean card) {
        // Cards of other types are ignored, and the row keeps its previous bindings.
        if (!(card instanceof GroupNotify)) {
            return;
        }
        setDividerVisible(card.isShowDivider());
        GroupNotify groupNotify = (GroupNotify) card;
        //绑定监听
        bindListeners(groupNotify);
        //content具体内容
        bindContent(groupNotify);
    }

    /**
     * 团队申请长按菜单点击跳转
     */
    static class GroupNotifyMenuListener implements HwPopWindow.OnMenuItemClickListener {

        /**
         * The notification whose long-press menu was opened. Its listener is read at click time,
         * not at construction.
         */
        private final GroupNotify notify;

        private GroupNotifyMenuListener(GroupNotify notify) {
            this.notify = notify;
        }

        @Override
        public void onMenuItemClick(int position) {
            // The position is ignored: every menu item makes the same onApplyReceived call, and
            // nothing happens if the listener has since become null.
            GroupNotifyListener listener = notify.getListener();
            if (listener != null) {
                listener.onApplyReceived(notify);
            }
        }
    }

    /**
     * Row-scoped click and long-click handler. A new one is made on every bindCard that has a
     * listener, so the menu items are rebuilt each time.
     */
    static class ItemActionListener implements View.OnLongClickListener, View.OnClickListener {
        private final Context context;

        private final GroupNotify notify;

        private final ArrayList<PopupMenuItem> menuItems = new ArrayList<>();

        private ItemActionListener(Context context, GroupNotify notify) {
            this.context = context;
            this.notify = notify;
            // Each string in the array becomes one menu item with only its name set. The order of
            // the array is the order of the menu.
            String[] operations = context.getResources().getStringArray(LayoutIds2.group_application_1_item);
            for (String operation : operations) {
                PopupMenuItem menuItem = new PopupMenuItem();
                menuItem.setMenuName(operation);
                menuItems.add(menuItem);
            }
        }

        private void showMenu(GroupNotify groupNotify, View anchor) {
            // Outside GroupApplicationActivity no menu appears, but onLongClick still returns
            // true, so the long press is consumed anyway.
            if (!(context instanceof GroupApplicationActivity)) {
                // popWindow只需要在GroupApplicationActivity中使用
                return;
            }
            GroupApplicationActivity context = (GroupApplicationActivity) this.context;
            // A new pop-up window is created on each long press, anchored to the pressed view.
            // showMenu is called before showAt.
            GroupApplicationPopWindow mPopWindow = new GroupApplicationPopWindow(context, new GroupNotifyMenuListener(groupNotify));
            mPopWindow.setMenuItems(menuItems);
            mPopWindow.showMenu();
            mPopWindow.showAt(anchor);
        }

        @Override
        public void onClick(View view) {
            // Tapping the avatar calls onAccepted, the content area calls onRejected, and the
            // button calls onInviteReceived. Taps on any other id do nothing.
            GroupNotifyListener listener = notify.getListener();
            if (listener == null) {
                HwsnsLogger.error("GroupApplicationHolder", "listener is null");
                return;
            }
            if (view.getId() == ResourceIds27.user_head_imageview) {
                listener.onAccepted(notify);
            } else if (view.getId() == ResourceIds27.content_layout) {
                listener.onRejected(notify);
            } else if (view.getId() == ResourceIds27.button_accept) {
                listener.onInviteReceived(notify);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            showMenu(notify, view);
            // Returning true consumes the long press, so no click is delivered when the finger
            // lifts.
            return true;
        }
    }
}
