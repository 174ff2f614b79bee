/*
 * Shows live chat messages in a RecyclerView, one row per ImMsgWrapper with a text view and an
 * avatar. Each bind reads the message's "ImTypeKey" extra. For "MSG_TYPE" the row shows "nickname:
 * content" with the content part in white, plus the avatar. For every other type the row shows
 * only the content in the tips color, and the avatar appears only for the welcome type. All paths
 * end in applyMessageStyle, which picks the row background from whiteBackground and applies the
 * color span. setMessages and setWhiteBackground replace state and rebind every row.
 */
package com.huawei.appgallery.liveservice.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.LiveServiceColorResources;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

import java.util.List;
import java.util.Locale;

public class BulletScreenMsgAdapter extends RecyclerView.Adapter<BulletScreenMsgAdapter.MsgViewHolder> {
    private final Context context;
    private List<ImMsgWrapper> messages;
    /**
     * Picks which background drawable applyMessageStyle uses; changed only through
     * setWhiteBackground.
     */
    private boolean whiteBackground;
    private LayoutInflater inflater;
    
    public BulletScreenMsgAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Colors the range from highlightStart to the end of message, and sets the row background on
     * each bind so recycled rows follow the current whiteBackground.
     */
    private void applyMessageStyle(MsgViewHolder holder, SpannableString message, int highlightStart, int color) {
        if (message == null || holder.textView == null) {
            return;
        }
        holder.itemView.setBackgroundResource(whiteBackground
                ? DrawableIds.live_bullet_screen_white_item_background
                : DrawableIds.live_bullet_screen_item_background);
        // A SPAN_EXCLUSIVE_EXCLUSIVE span covering [highlightStart, length). Text before
        // highlightStart keeps the TextView's default color.
        message.setSpan(new ForegroundColorSpan(color), highlightStart, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.textView.setText(message);
    }

    private void bindNicknameMessage(ImMsgWrapper message, MsgViewHolder holder) {
        if (message == null || holder.textView == null) {
            return;
        }

        String nickname = message.fromNickName;
        String content = message.content;
        // A message with an empty nickname or empty content returns without touching the row's
        // text, avatar or background.
        if (StringUtils2.isEmpty(nickname) || StringUtils2.isEmpty(content)) {
            return;
        }

        // Locale.ENGLISH keeps the format independent of the device locale. With nickname "Ann"
        // and content "hi", combined is "Ann: hi" and highlightStart is 3+1=4. The white span then
        // covers " hi", while "Ann:" keeps the default color.
        String combined = String.format(Locale.ENGLISH, "%s: %s", nickname, content);
        SpannableString spannableString = new SpannableString(combined);
        applyMessageStyle(holder, spannableString, nickname.length() + 1, context.getResources().getColor(LiveServiceColorResources.liveservice_white));
        // message.extras must be non-null, and the "ImAvatarKey" value must be a String or the
        // cast throws.
        String avatarUrl = (String) message.extras.get("ImAvatarKey");
        // Made visible here because the other path may have set GONE on this recycled holder.
        holder.avatarView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(avatarUrl)) {
            holder.avatarView.setImageResource(DrawableIds.live_service_user_header);
        } else {
            ImageLoader.displayWithPlaceholder(holder.avatarView, avatarUrl, "head_default_icon");
        }
    }


    /**
     * Colors the whole content (start 0). The nickname is checked even though it is not displayed,
     * so a message without a nickname shows no text.
     */
    private void bindPlainMessage(ImMsgWrapper message, MsgViewHolder holder, int color) {
        if (message == null || holder.textView == null) {
            return;
        }

        String nickname = message.fromNickName;
        String content = message.content;
        if (StringUtils2.isEmpty(nickname) || StringUtils2.isEmpty(content)) {
            return;
        }

        SpannableString spannableString = new SpannableString(message.content);
        applyMessageStyle(holder, spannableString, 0, color);
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        // Copied into a local before the null check and the get call.
        List<ImMsgWrapper> messageList = messages;
        if (messageList == null) {
            return;
        }

        ImMsgWrapper message = messageList.get(position);
        if (message == null) {
            return;
        }

        // Any type other than "MSG_TYPE", including a missing one, takes the plain path below.
        String type = (String) message.extras.get("ImTypeKey");
        if (StringUtils2.equalsNullSafe(type, "MSG_TYPE")) {
            bindNicknameMessage(message, holder);
        } else {
            boolean isBroadcastUserJoin = StringUtils2.equalsNullSafe(type, "AUDIENCE_MSG_TYPE_WELCOME");
            if (isBroadcastUserJoin) {
                // Only welcome messages load an avatar; the URL comes from the same "ImAvatarKey"
                // extra as nickname messages.
                String avatarUrl = (String) message.extras.get("ImAvatarKey");
                if (TextUtils.isEmpty(avatarUrl)) {
                    holder.avatarView.setImageResource(DrawableIds.live_service_user_header);
                } else {
                    ImageLoader.displayWithPlaceholder(holder.avatarView, avatarUrl, "head_default_icon");
                }
            }

            // Non-welcome plain rows hide the avatar, so a holder reused from a nickname row does
            // not show a stale picture.
            holder.avatarView.setVisibility(isBroadcastUserJoin ? View.VISIBLE : View.GONE);
            bindPlainMessage(message, holder, context.getResources().getColor(LiveServiceColorResources.liveservice_tips_color));
        }
    }
    
    public void setWhiteBackground(boolean whiteBackground) {
        this.whiteBackground = whiteBackground;
        // Rebinds every row, so the background change reaches rows already on screen.
        notifyDataSetChanged();
    }
    
    public void setMessages(List<ImMsgWrapper> messages) {
        // Keeps the caller's list by reference. Later changes to that list show only after another
        // notify call.
        this.messages = messages;
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        // A null list means zero rows, so onBindViewHolder is not reached with no list.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }
    
    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rootView = this.inflater.inflate(ResLayout.live_service_bulletscreen_item, parent, false);
        return new MsgViewHolder(rootView);
    }
    
    /**
     * Caches the two looked-up views. textView is null-checked before use in the bind methods;
     * avatarView is used without a check.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView avatarView;
        
        public MsgViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView)itemView.findViewById(ViewIdConstants.bullet_screen_msg__textview);
            this.avatarView = (ImageView)itemView.findViewById(ViewIdConstants.bullet_screen_msg_avatar);
        }
    }
}
