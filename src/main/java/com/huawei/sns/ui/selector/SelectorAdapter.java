/*
 * Binds User rows of a selector list to recycled views that hold an avatar, title, subtitle,
 * description, checkbox and divider. Selection lives in selectedList and ignored users in
 * ignoreList, both keyed by user id. setSelected and setIgnoreList change these lists, and getView
 * reads them while binding to set each checkbox's checked and enabled state. isEnabled keeps
 * ignored rows from being clicked. Single-select mode hides the checkbox, and search beans get
 * highlighted title and description text through a SearchHighlightHelper built per bean.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.DimensionRes;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.user.viewholder.SearchHighlightHelper;
import com.huawei.sns.ui.widget.FastSearchListViewAdapter;

import java.util.ArrayList;

/**
 * Base selector list adapter.
 */
public class SelectorAdapter extends FastSearchListViewAdapter {

    /**
     * 27 labels: "#" followed by A to Z.
     */
    private static final String LETTER_ARRAYS[] = {
            "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"
    };

    /**
     * Selected user ids; setSelected keeps this list free of duplicates.
     */
    protected ArrayList<Long> selectedList = new ArrayList<>();

    /**
     * Stays null until setIgnoreList is first called; every reader in this class checks for null.
     */
    protected ArrayList<Long> ignoreList = null;

    protected boolean isSingleSelect = false;

    /**
     * Set by setNeedRightMargin; when false, each newly inflated row's bottom line gets the
     * sns_zero_right right margin.
     */
    protected boolean isREnd = false;

    /**
     * A value of 1 turns on the site check in setMultiSelect; any other value skips it.
     */
    protected int crossSiteMode = 0;

    public SelectorAdapter(Context ctx, ArrayList<User> list, boolean search) {
        super(ctx, list, search);
    }

    /**
     * Order matters: the checked state comes from selectedList, then ignored ids are forced
     * checked and disabled, then the cross-site check may disable the box again. Enabled is reset
     * to true first because a recycled row may carry a disabled box from another user.
     */
    private void setMultiSelect(ViewHolder viewHolder, User bean) {
        if (selectedList != null) {
            viewHolder.checkBox.setChecked(selectedList.contains(bean.getUserId()));
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        viewHolder.checkBox.setEnabled(true);
        if (ignoreList != null) {
            if (ignoreList.contains(bean.getUserId())) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.checkBox.setEnabled(false);
            } else {
                viewHolder.checkBox.setEnabled(true);
            }
        }

        // With crossSiteMode 1, a user whose getSiteId differs from the account's site is
        // disabled. This runs last, so it overrides the enabled state set above.
        int accountSiteID = AccountManager.getInstance().getAccountInfo().getStatus();
        if (crossSiteMode == 1 && accountSiteID != bean.getSiteId()) {
            viewHolder.checkBox.setEnabled(false);
        }
    }

    private void setSubTitleSpan(ViewHolder viewHolder, SNSSearchBean searchUserBean, SearchHighlightHelper
            highlightHelper) {
        // Without a display name, both subtitle and description are hidden; otherwise the
        // description shows, and the subtitle shows the nickname only when one exists.
        if (!TextUtils.isEmpty(searchUserBean.getDisplayName())) {
            viewHolder.descView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(searchUserBean.getNickname())) {
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                viewHolder.subtitleView.setText(searchUserBean.getNickname());
            } else {
                viewHolder.subtitleView.setVisibility(View.GONE);
            }
            // A getFriendCount of 3 shows the plain display name; any other value shows the
            // highlighted name span.
            if (searchUserBean.getFriendCount() != 3) {
                viewHolder.descView.setText(highlightHelper.buildNameSpannable());
            } else {
                viewHolder.descView.setText(searchUserBean.getDisplayName());
            }
        } else {
            viewHolder.subtitleView.setVisibility(View.GONE);
            viewHolder.descView.setVisibility(View.GONE);
        }
    }

    private void setTitleSpan(ViewHolder viewHolder, SNSSearchBean searchUserBean, SearchHighlightHelper
            highlightHelper) {
        // The text is set to empty rather than left alone, so a recycled row never keeps an
        // earlier title.
        if (!TextUtils.isEmpty(searchUserBean.getSearchKeyword())) {
            viewHolder.titleView.setText(highlightHelper.buildDescriptionSpannable());
        } else {
            viewHolder.titleView.setText("");
        }
    }

    public int getSelectedCount() {
        // Guards against a null selectedList by returning 0.
        if (selectedList == null) {
            return 0;
        }

        return selectedList.size();
    }

    public ArrayList<User> getSelectedUserList() {
        // The result follows selectedList order. For each id only the first matching user in
        // userList is taken, and ids with no match are skipped. The cost grows with the number of
        // selected ids times the number of users.
        ArrayList<User> resList = new ArrayList<>();
        for (Long id : selectedList) {
            for (User user : userList) {
                if (user.getUserId() == id) {
                    resList.add(user);
                    break;
                }
            }
        }
        return resList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no items, the given convertView is returned unchanged, even if it is null.
        if (this.getCount() == 0) {
            return convertView;
        }

        ViewHolder viewHolder;
        // Holder pattern: the views are looked up once at inflation and stored in the tag, then
        // reused when a row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(SnsLayoutRes.sns_friendselector_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(ResourceIds27.image_head);
            viewHolder.titleView = (TextView) convertView.findViewById(ResourceIds27.txt_name);
            viewHolder.descView = (TextView) convertView.findViewById(ResourceIds27.txt_extra);
            viewHolder.subtitleView = (TextView) convertView.findViewById(ResourceIds27.subtip_textview);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(ResourceIds27.checkbox_status_btn);
            viewHolder.checkBox.setVisibility(View.VISIBLE);

            viewHolder.bottomLine = convertView.findViewById(ResourceIds27.bottom_line);
            // The margin is applied only at inflation, so changing isREnd later affects only rows
            // created afterwards.
            if (!isREnd) {
                RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) viewHolder
                        .bottomLine.getLayoutParams();
                lineLayoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(
                        DimensionRes.sns_zero_right);
                viewHolder.bottomLine.setLayoutParams(lineLayoutParams);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        User crowdCirclesData = this.getItem(position);
        if (crowdCirclesData != null) {
            HeadImageManager.displayHeadImageWithLoad(crowdCirclesData.getUserId(), viewHolder.avatar,
                    crowdCirclesData.getThumbUrl(), crowdCirclesData.getAvatarUrl(), crowdCirclesData.getPhone());

            // setTitle does nothing in this class, so no title text is set here unless it is
            // overridden.
            setTitle(viewHolder, crowdCirclesData);

            // In single-select mode the checkbox is made invisible and its checked state is not
            // updated.
            if (!isSingleSelect) {
                setMultiSelect(viewHolder, crowdCirclesData);
            } else {
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
            }
        } else {
            // A null item leaves whatever the recycled view showed before; only the divider below
            // is updated.
            HwsnsLogger.warn("SelectorAdapter", "user at " + position + " is null.");
        }
        // The divider is hidden under the last row only; e.g. with 5 items, position 4 gets GONE.
        int lineVisibility = this.getCount() - 1 == position ? View.GONE : View.VISIBLE;
        viewHolder.bottomLine.setVisibility(lineVisibility);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Ignored users cannot be clicked; every other row defers to the superclass.
        User user = getItem(position);
        if (user != null && ignoreList != null && ignoreList.contains(user.getUserId())) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * Empty in this class.
     */
    protected void setCheckBtnEnable(View relativeLayout, long userId) {

    }

    public void setCrossSiteMode(int crossSiteMode) {
        this.crossSiteMode = crossSiteMode;
    }

    public void setIgnoreList(long[] ids) {
        // The list is created on the first call; later calls clear and refill the same list, and
        // null ids leave it empty.
        if (ignoreList == null) {
            ignoreList = new ArrayList<>();
        }
        ignoreList.clear();
        if (ids != null) {
            for (long id : ids) {
                ignoreList.add(id);
            }
        }
    }

    public void setNeedRightMargin(boolean isRight) {
        isREnd = isRight;
    }

    protected void setSearchTitleAndSubTitle(ViewHolder viewHolder, SNSSearchBean searchUserBean) {
        // One helper built from the bean serves both the title and the subtitle spans.
        SearchHighlightHelper
                highlightHelper
                = new SearchHighlightHelper(mContext, searchUserBean);
        setTitleSpan(viewHolder, searchUserBean, highlightHelper);
        setSubTitleSpan(viewHolder, searchUserBean, highlightHelper);
    }

    /**
     * Works the same way when repeated in either direction: adding skips ids already present, and
     * remove boxes userId to Long so it removes by value rather than by index.
     */
    public void setSelected(long userId, boolean isSelected) {
        if (isSelected) {
            if (!selectedList.contains(userId)) {
                selectedList.add(userId);
            }
        } else {
            if (selectedList.contains(userId)) {
                selectedList.remove(userId);
            }
        }
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    protected void setTitle(ViewHolder viewHolder, User crowdCirclesData) {

    }

    /**
     * Cached row views, stored in each row's tag by getView.
     */
    public static class ViewHolder {
        public ImageView avatar = null;

        public TextView titleView = null;
        public TextView subtitleView = null;
        public TextView descView = null;

        public CheckBox checkBox = null;

        /**
         * Package-private, unlike the other fields; getView hides it under the last row.
         */
        View bottomLine = null;
    }
}
