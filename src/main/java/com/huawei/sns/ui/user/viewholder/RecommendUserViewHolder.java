/*
 * Shows a recommended-friends card with a title, up to five avatars sized to the available width,
 * and the total recommendation count. knownUserIds keeps the ids from the last bind, so bindCard
 * returns early when the same users arrive in the same order and avoids re-inflating avatars.
 * Avatars are added in a posted Runnable because the layout's width is only known after layout.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserViewHolder extends FunctionViewHolder {
    private TextView titleView8;
    private LinearLayout headIconLayout;
    private TextView countView;
    /**
     * Ids of the users last rendered, stored as strings; bindCard clears and refills it in one
     * step.
     */
    private List<String> knownUserIds = new ArrayList<>();

    public RecommendUserViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Returns true if nothing has been remembered yet, the sizes differ, or any id differs at its
     * position. The check compares in order, so [a, b] after [b, a] counts as changed.
     */
    private boolean hasUserListChanged(List<UserNotify> users) {
        if (knownUserIds.size() == 0) {
            return true;
        }
        if (users.size() != knownUserIds.size()) {
            return true;
        }
        for (int i = 0; i < users.size(); i++) {
            if (!knownUserIds.get(i).equals(String.valueOf(users.get(i).getUserId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends without clearing, so callers must clear knownUserIds first.
     */
    private void rememberUsers(List<UserNotify> users) {
        for (UserNotify user : users) {
            knownUserIds.add(String.valueOf(user.getUserId()));
        }
    }

    @Override
    public void bindView(View lay) {
        titleView8 = lay.findViewById(ResourceIds27.title_textview);
        headIconLayout = lay.findViewById(ResourceIds27.recommend_head_icon_layout);
        countView = lay.findViewById(ResourceIds27.count_view);
    }

    @Override
    public void bindCard(FunctionBaseCardBean bean) {
        if (titleView8 == null || headIconLayout == null || countView == null) {
            HwsnsLogger.info("RecommendUserViewHolder", "view is null");
            return;
        }

        if (!(bean instanceof RecommendUserCardBean)) {
            return;
        }
        final RecommendUserCardBean itemWrapper = (RecommendUserCardBean) bean;
        // A null or empty list leaves the previous content and the remembered ids untouched.
        if ((itemWrapper.users == null) || (itemWrapper.users.size() <= 0)) {
            return;
        }
        if (!hasUserListChanged(itemWrapper.users)) {
            return;
        }

        // Cleared before remembering; otherwise the ids would pile up and the size check would
        // always report a change.
        knownUserIds.clear();
        rememberUsers(itemWrapper.users);

        // Old avatars are dropped at once; the posted task rebuilds them.
        headIconLayout.removeAllViews();

        int count = itemWrapper.users.size();
        String title = context.getResources().getString(SnsResource.sns_recommon_friend_remind);
        // Keeps only the text before a full-width colon and ends it with an ASCII colon, e.g.
        // "ABC：xyz" becomes "ABC:". An index of 0 or -1 leaves the string unchanged.
        int index = title.indexOf("：");
        if (index > 0) {
            title = title.substring(0, index);
            title += ":";
        }
        titleView8.setText(title);

        // Caps avatars at five; the width limit is applied later in the posted task.
        int maxCount = Math.min(count, 5);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Posted so it runs after layout, when getWidth returns the real width; at bind time the
        // width may still be 0.
        headIconLayout.post(new Runnable() {
            @Override
            public void run() {
                // only as many heads as fit into the layout width
                int largestCount =
                    headIconLayout.getWidth() / DensityUtil.dp2px(RecommendUserViewHolder.this.context, 44.0f);
                // E.g. a 300 px layout at density 1.0 fits 300 / 44 = 6 heads, which maxCount caps
                // to 5; a width of 0 draws none.
                int count = Math.min(largestCount, maxCount);
                // Cleared again so that, when several posted tasks run, each starts from an empty
                // layout instead of appending.
                headIconLayout.removeAllViews();
                for (int i = 0; i < count; i++) {
                    UserNotify user = itemWrapper.users.get(i);

                    View userIconView = inflater.inflate(SnsLayoutRes.sns_recommond_item_head, null);
                    ImageView imageView =
                            userIconView.findViewById(ResourceIds27.recommend_image_head);
                    // A null entry in the list gets the default avatar.
                    if (user != null) {
                        HeadImageManager.displayHeadImageWithLoad(user.getUserId(), imageView,
                                user.getOldImageUrl(), user.getImageUrl(), user.getImageDownloadUrl());
                    } else {
                        AvatarImageHelper.loadAvatar(imageView,
                                AvatarImageHelper.getDefaultAvatarRes());
                    }
                    headIconLayout.addView(userIconView);
                }
            }
        });

        // The label shows the full list size, not the number of avatars drawn.
        if (count > 0) {
            countView.setText(String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * equals and hashCode defer to User, so the users list plays no part in equality.
     */
    public static class RecommendUserCardBean extends User {
        private List<UserNotify> users = null;

        @Override
        public boolean equals(Object object) {
            return super.equals(object);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }
}
