package com.huawei.sns.ui.conversation;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.chat.manager.GroupSyncHelper;
import com.huawei.sns.logic.group.GroupLabelUtil;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.util.GroupTagStyler;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.ui.widget.RedPointTextView;
import com.huawei.sns.util.OrganizationUtils;
import com.huawei.sns.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cursor adapter for the conversation list.
 */
public class ConversationAdapter extends CursorAdapter {

    /**
     * Value of LIVE_STATUS that shows the live tag. Any other value hides it.
     */
    public static final String GROUP_LIVE = "1";

    /**
     * JSON key read from the conversation's link-title attributes.
     */
    public static final String LIVE_STATUS = "livecastStatus";
    private static final String TAG = "ConversationAdapter";

    private final LayoutInflater mFactory;

    private RefreshCallback refresh;

    private Context mContext;

    /**
     * Zero until the first global layout measures friendLayout. After that one value serves every
     * row.
     */
    private int chatLogWidth;

    /**
     * Name width for special rows: friendLayout width minus group tag width minus a margin. For
     * example, 600 - 120 - 18 = 462 px. Computed once, after the tag has been measured.
     */
    private int friendNameWidth;

    /**
     * Measured from the first friendLog that reports a non-zero width, then reused for every row.
     */
    private float widthTv;

    /**
     * Makes sure the refresh for an unmeasured group tag is requested only once.
     */
    private boolean refreshFlag;

    private ContentChangedListener mOnContentChangedListener;



    /**
     * Constructs new ConversationAdapter
     *
     * @param context context
     * @param cursor cursor
     * @param autoRequery autoRequery
     */
    public ConversationAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        mContext = context;
        mFactory = LayoutInflater.from(mContext);
    }

    /**
     * Chat type is checked before user type, so group chats always get the group image. User type
     * 28 loads by URL with a circle placeholder, and user type 2 gets the assistant icon.
     */
    private void displayAvatar(ViewHolder viewHolder, ConversationItem cursor) {
        if (cursor.getChatType() == 2) {
            GroupImageLoader.loadGroupImageByUrl(viewHolder.avatar,
                cursor.getUserId(), cursor.getImageUrl());
        } else if (cursor.getUserType() == 28) {
            ImageLoader.displayWithPlaceholder(
                viewHolder.avatar, cursor.getImageUrl(),
                "circle_default_icon");
        } else if (cursor.getUserType() == 2) {
            AvatarImageHelper.loadAvatar(viewHolder.avatar, DrawableResources7.sns_ic_group_assistant);
        } else {
            HeadImageManager.displayHeadImageWithLoad(cursor.getUserId(),
                viewHolder.avatar, cursor.getOldImageUrl(), cursor.getImageUrl(),
                cursor.getImageURLDownload());
        }
    }

    private void displayContent(ViewHolder viewHolder, ConversationItem cursor,
                                float maxWidth) {
        ConversationDisplayHelper conversationDisplayHelper = new ConversationDisplayHelper();
        conversationDisplayHelper.setEllipsizeWidth(maxWidth);
        setStateGone(viewHolder);
        // Type 1 is a single chat and type 2 a group chat. Other types bind no message line.
        if (cursor.getChatType() == 1) {
            conversationDisplayHelper.bindMessageLine(viewHolder, cursor);
        } else if (cursor.getChatType() == 2) {
            groupLive(viewHolder, cursor);
            CharSequence lastMsgText = ConversationDisplayHelper.getLastMessageSummary(cursor);
            // Line priority for groups: mention, then draft, then muted with unread, then the last
            // message.
            int atMeCount = cursor.getUnreadRefferedSelfMsgNumber();
            // group conversation item at me highest priority
            if (atMeCount > 0) {
                conversationDisplayHelper
                    .bindMentionText(viewHolder, cursor, lastMsgText);
            } else if (!StringUtil2.isEmptyOrBlank(cursor.getDraftText(), true)) {
                conversationDisplayHelper.bindDraftLine(viewHolder, cursor);
            } else if (cursor.getUndisturb() == 1 && cursor.getMessageUnreadNumber() > 1) {
                conversationDisplayHelper.bindUnreadText(viewHolder, cursor, lastMsgText);
            } else {
                conversationDisplayHelper.bindLastMessage(viewHolder, cursor, lastMsgText);
            }
        } else {
            HwsnsLogger.info(TAG, "No match");
        }
    }

    private void groupLive(ViewHolder viewHolder, ConversationItem cursor) {
        String srvAttributes = cursor.getLinkTitleValue();
        // Empty attributes hide the tag. getString throws when the key is absent, so a missing
        // livecastStatus ends in the catch.
        if (TextUtils.isEmpty(srvAttributes)) {
            viewHolder.getLiveTag().setVisibility(View.GONE);
            HwsnsLogger.info(TAG, "srvAttributes is null");
        } else {
            HwsnsLogger.info(TAG, "srvAttributes is not null");
            try {
                JSONObject srvAtt = new JSONObject(srvAttributes);
                String liveBroadcastStatus = srvAtt.getString(LIVE_STATUS);
                HwsnsLogger.info(TAG, "liveBroadcastStatus = " + liveBroadcastStatus);
                if (liveBroadcastStatus.equals(GROUP_LIVE)) {
                    viewHolder.getLiveTag().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getLiveTag().setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                HwsnsLogger.info(TAG, "status JSONException");
            }

        }
    }

    /**
     * Init view holder
     *
     * @param convertView convertView
     * @param viewHolder holder
     * @return view holder
     */
    private ViewHolder initViewHolder(View convertView, ViewHolder viewHolder) {
        // Runs once per recycled view. bindView reuses the holder it finds under the keyed tag.
        viewHolder.avatar =
            (ImageView) convertView.findViewById(ResourceIds27.chatlogs_friend_images);
        viewHolder.friendLayout = convertView.findViewById(ResourceIds27.chatlogs_friend);
        viewHolder.friendName = (TextView) convertView
            .findViewById(ResourceIds27.chatlogs_friend_name);
        viewHolder.groupTag = (TextView) convertView
            .findViewById(ResourceIds27.text_tag_group);
        viewHolder.friendLog = (TextView) convertView.findViewById(ResourceIds27.chatlogs_friend_log);
        viewHolder.sendingState = (ImageView) convertView.findViewById(ResourceIds27.sending_state);
        viewHolder.failedState = (ImageView) convertView.findViewById(ResourceIds27.failed_state);
        viewHolder.timeText = (TextView) convertView.findViewById(ResourceIds27.chatlogs_time);
        viewHolder.unreadNum = (RedPointTextView) convertView
            .findViewById(ResourceIds27.chatlogs_friend_unreadnum);
        viewHolder.unreadUnremind = (TextView) convertView
            .findViewById(ResourceIds27.chatlogs_friend_unreadnum_unremind);
        viewHolder.remindIcon = (ImageView) convertView.findViewById(ResourceIds27.chatlogs_is_remind);
        viewHolder.liveTag = (TextView) convertView.findViewById(ResourceIds27.text_tag_live);
        // The live label is wrapped in square brackets before it is set on the tag.
        String liveLabel = AppContext2.getAppContext().getString(
            SnsResource.sns_teamservice_live);
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(liveLabel);
        builder.append("]");
        viewHolder.liveTag.setText(builder.toString());
        viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(ResourceIds27.chatlogs_item);
        // A keyed tag is used because bindView puts the ConversationItem in the plain tag.
        convertView.setTag(ResourceIds27.chatlogs_friend_name, viewHolder);
        return viewHolder;
    }

    private void setFriendName(final ViewHolder holder, ConversationItem conversationItem, Context context) {
        holder.groupTag.setVisibility(View.GONE);
        // Before the first measurement, the name is set from a one-shot global layout listener
        // using the measured friendLayout width. The listener removes itself after it runs.
        if (chatLogWidth <= 0) {
            final String name = conversationItem.getName();
            ViewTreeObserver vto = holder.friendLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = holder.friendLayout.getMeasuredWidth();
                    // Stores the width on the adapter so later rows take the direct branch.
                    setChatLogWidth(width);
                    holder.friendName.setMaxWidth(chatLogWidth);
                    UserUtils.setEllipsizedText(holder.friendName, name,
                        chatLogWidth, TextUtils.TruncateAt.END);
                    holder.friendName.setVisibility(View.VISIBLE);
                    // removeOnGlobalLayoutListener exists from API 16; older releases only have
                    // the deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.friendLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        holder.friendLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    HwsnsLogger.warn(TAG, "onGlobalLayout: width = " + chatLogWidth);
                }
            });
        } else {
            holder.friendName.setMaxWidth(chatLogWidth);
            UserUtils.setEllipsizedText(holder.friendName, conversationItem.getName(),
                chatLogWidth, TextUtils.TruncateAt.END);
            holder.friendName.setVisibility(View.VISIBLE);
        }
    }

    private void setGrpTag(final ViewHolder holder, final ConversationItem conversationItem, Context context) {
        String label = null;
        String srvAttributes = conversationItem.getLinkTitleValue();
        if (!TextUtils.isEmpty(srvAttributes)) {
            label = GroupLabelUtil.getGroupLabelFromAttributes(context, srvAttributes);
        }
        String labelText = TextUtils.isEmpty(label)
            ? context.getResources().getString(SnsResource.sns_team) : label;
        holder.groupTag.setVisibility(View.VISIBLE);
        holder.groupTag.setText(labelText);
        Group group = GroupManager.getInstance().getGroupById(conversationItem.getUserId());
        GroupTagStyler.applyGroupTagStyle(context, holder.groupTag, group);
        // Once the tag has a measured width, the name width is fixed and the list is asked to
        // refresh. Earlier rows are then rebound with that width.
        if (friendNameWidth <= 0 && holder.groupTag.getMeasuredWidth() != 0) {
            // Gap kept between the name and the group tag.
            int dp6 = UiUtil.dpToPx(mContext, mContext.getResources().getDimension(
                DimenRes.emui_dimens_text_margin_fifth));
            friendNameWidth = holder.friendLayout.getMeasuredWidth()
                - holder.groupTag.getMeasuredWidth() - dp6;
            if (refresh != null) {
                refresh.refresh();
            }
        }
        // The tag is not measured yet, so one refresh is requested so rows bind again after
        // layout.
        if (holder.groupTag.getMeasuredWidth() == 0 && !refreshFlag) {
            if (refresh != null) {
                refresh.refresh();
            }
            refreshFlag = true;
        }
        // Until the tag is measured, friendNameWidth is 0.
        holder.friendName.setMaxWidth(friendNameWidth);
        UserUtils.setEllipsizedText(holder.friendName, conversationItem.getName(),
            friendNameWidth, TextUtils.TruncateAt.END);
    }

    private void setName(final ViewHolder holder,
                         final ConversationItem conversationItem, Context context) {
        // An empty group name starts a group refresh. The row is still bound with the empty name.
        if (conversationItem.getChatType() == 2 &&
            TextUtils.isEmpty(conversationItem.getName())) {
            HwsnsLogger.warn(TAG, "conversation name is empty");
            GroupSyncHelper.refreshGroup(conversationItem.getUserId(), false);
        }
        // Special conversations show a group tag. Organisation accounts whose name is the
        // no-nickname placeholder get the org nickname loaded asynchronously. The callback writes
        // it into the item and then sets the name.
        if (conversationItem.isSpecial()) {
            setGrpTag(holder, conversationItem, context);
        } else if (UserSession.getInstance().isAccountOrg() &&
            TextUtils.equals(conversationItem.getName(), mContext.getString(SnsResource.sns_no_nickname))) {
            OrganizationUtils.getOrgUserNickName(conversationItem.getUserId(), orgName -> {
                conversationItem.setName(orgName);
                setFriendName(holder, conversationItem, context);
            });
        } else {
            setFriendName(holder, conversationItem, context);
        }
    }

    private void setStateGone(ViewHolder viewHolder) {
        if (viewHolder.getSendingState() != null) {
            viewHolder.getSendingState().setVisibility(View.GONE);
        }
        if (viewHolder.getFailedState() != null) {
            viewHolder.getFailedState().setVisibility(View.GONE);
        }
    }

    private void setTop(ViewHolder viewHolder, ConversationItem conversationItem) {
        // An empty top value or "0" means not pinned. Any other value shades the row with 10%
        // black in dark theme and 5% otherwise.
        if (!TextUtils.isEmpty(conversationItem.getTop()) && !"0".equals(conversationItem.getTop())) {
            boolean isDarkTheme = EmuiHelper.isDarkTheme(mContext);
            viewHolder.itemLayout.setBackgroundColor(isDarkTheme ?
                mContext.getColor(ColorRes3.sns_black_10_percent) : mContext.getColor(ColorRes3.sns_black_5_percent));
        } else {
            viewHolder.itemLayout.setBackground(null);
        }
    }

    private void setUnread(ViewHolder viewHolder, ConversationItem cursor) {
        // Muted rows never show the count badge. They show the remind icon, plus the unremind
        // marker while unread is above 0.
        if (cursor.getUndisturb() == 1) {
            viewHolder.unreadNum.setVisibility(View.GONE);
            viewHolder.remindIcon.setVisibility(View.VISIBLE);
            if (cursor.getMessageUnreadNumber() == 0) {
                viewHolder.unreadUnremind.setVisibility(View.GONE);
            } else {
                viewHolder.unreadUnremind.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.remindIcon.setVisibility(View.GONE);
            viewHolder.unreadUnremind.setVisibility(View.GONE);
            if (cursor.getMessageUnreadNumber() == 0) {
                viewHolder.unreadNum.setVisibility(View.GONE);
            } else {
                viewHolder.unreadNum.setVisibility(View.VISIBLE);
                String unreadCount = CountFormatter
                    .format(ConversationDisplayHelper.getUnreadCountText(cursor.getMessageUnreadNumber()));
                // An empty formatted count leaves the badge text as it was.
                if (!TextUtils.isEmpty(unreadCount)) {
                    viewHolder.unreadNum.setText(unreadCount);
                }
            }
        }
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        // A null cursor binds nothing and leaves the recycled view as it was.
        if (cursor == null) {
            return;
        }
        ViewHolder viewHolder;
        if (convertView.getTag(ResourceIds27.chatlogs_friend_name) == null) {
            viewHolder = new ViewHolder();
            initViewHolder(convertView, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(ResourceIds27.chatlogs_friend_name);
        }
        ConversationItem conversationItem = ConversationItem.fromCursor(cursor);
        convertView.setTag(conversationItem);
        if (!TextUtils.isEmpty(conversationItem.getLastMessageDate())) {
            viewHolder.timeText.setText(TimeFormatUtils.formatConversationTime(conversationItem
                .getLastMessageDate()));
        }
        // Re-read on each bind until it is non-zero, because rows bound before layout measure 0.
        if (widthTv == 0f && viewHolder.friendLog != null) {
            widthTv = viewHolder.friendLog.getMeasuredWidth();
        }
        displayContent(viewHolder, conversationItem, widthTv);
        displayAvatar(viewHolder, conversationItem);
        setUnread(viewHolder, conversationItem);
        setTop(viewHolder, conversationItem);
        // Bound last, because setGrpTag may request a list refresh.
        setName(viewHolder, conversationItem, context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mFactory.inflate(SnsLayoutRes.sns_conversation_item_for_single, parent, false);
    }

    @Override
    protected void onContentChanged() {
        if (mOnContentChangedListener != null) {
            mOnContentChangedListener.onChanged(this);
        }
    }

    /**
     * @param width width available for the conversation name
     */
    public void setChatLogWidth(int width) {
        // A value of 0 or less keeps setFriendName on the deferred layout path.
        chatLogWidth = width;
    }

    /**
     * @param onContentChangedListener listener notified when the content changes
     */
    public void setOnContentChangedListener(ContentChangedListener onContentChangedListener) {
        mOnContentChangedListener = onContentChangedListener;
    }

    /**
     * @param refresh callback asked to refresh the list after the group tag is measured
     */
    public void setRefresh(RefreshCallback refresh) {
        this.refresh = refresh;
    }

    /**
     * Listener for content changes of the adapter.
     */
    public interface ContentChangedListener {
        void onChanged(ConversationAdapter adapter);
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder {
        private ImageView avatar;

        private View friendLayout;

        private TextView friendName;

        private TextView groupTag;

        private TextView friendLog;

        private RedPointTextView unreadNum;

        private TextView unreadUnremind;

        private ImageView remindIcon;

        private ImageView sendingState;

        private ImageView failedState;

        private TextView timeText;

        private TextView liveTag;

        private RelativeLayout itemLayout;

        public ImageView getFailedState() {
            return failedState;
        }

        public TextView getLogText() {
            return friendLog;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public ImageView getSendingState() {
            return sendingState;
        }

        public TextView getLiveTag() {
            return liveTag;
        }
    }

    /**
     * Callback that refreshes the list.
     */
    interface RefreshCallback {
        void refresh();
    }
}
